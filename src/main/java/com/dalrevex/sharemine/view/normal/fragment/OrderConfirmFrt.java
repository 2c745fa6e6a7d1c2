/*
 * Shows a paged, pull-to-refresh list of the user's orders, fetched from "center/myOrderType" with
 * type "3", and labels every row 待确认. findWidgets sets this fragment as the XListView's refresh
 * and load-more listener. initComponent builds the adapter that binds each order to a row, and
 * initListener opens a detail screen chosen by whether the order has a product. The int pageNo
 * field is the shared paging cursor: onResume and onRefresh reset it to 1, onLoadMore raises it,
 * getData sends its value, and a failed later-page request steps it back by one. A page-1 response
 * refills the adapter and toggles the empty view, while any other page goes to pullLoad.
 */
package com.dalrevex.sharemine.view.normal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.OrderListBean;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.CommonUtils;
import com.dalrevex.sharemine.view.base.BaseFragment;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.normal.ui.OrderEmotionalDoingActivity;
import com.dalrevex.sharemine.view.normal.ui.OrderServiceConfirmAty;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 待确认
 */

public class OrderConfirmFrt extends BaseFragment implements XListView.IXListViewListener {


    /**
     * Assigned in findWidgets; initComponent and initListener both dereference it, so it must be
     * set before they run.
     */
    XListView mListView;

    /**
     * 1-based number of the page to request next.
     */
    private int pageNo = 1;
    private BaseQuickAdapter<OrderListBean.DataBean> adapter;
    /**
     * Empty-state view, made visible only when a page-1 response has no orders.
     */
    @BindView(R.id.llempty)
    LinearLayout llempty;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.createView(inflater.inflate(R.layout.fragment_service_order, container, false));
    }

    @Override
    protected void findWidgets() {
        mListView = (XListView) findView(R.id.mListView);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, including the return from a detail screen
        // opened by an item click.
        pageNo = 1;
        getData();
    }

    /**
     * The page number is turned into a string at call time, so with pageNo at 2 the request sends
     * "2".
     */
    protected void getData() {
        getData("center/myOrderType", SessionUtils.getUserId(), pageNo + "", "3");
    }

    /**
     * The pageNo parameter is final so the callbacks can tell which page this request asked for,
     * whatever the field holds by then.
     */
    protected void getData(final String path, String userId, final String pageNo, String tag) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("serveId", userId);
        params.put("pageNo", pageNo);
        params.put("type", tag);
        ApiCall.callPost(path, params, new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Steps the cursor back only when a later page failed and the field still names
                // that page. For example, onLoadMore raises 2 to 3, the request for "3" fails, and
                // the field drops back to 2 so the next load-more asks for 3 again. If a refresh
                // has already reset the field to 1, nothing changes.
                if (OrderConfirmFrt.this.pageNo > 1 && String.valueOf(OrderConfirmFrt.this.pageNo).equals(pageNo)) {
                    OrderConfirmFrt.this.pageNo--;
                }
            }

            @Override
            public void useFull(String s) {
                // Reads getData() from the parsed body without a null check, so the response must
                // carry a data list.
                OrderListBean bean = new Gson().fromJson(s, OrderListBean.class);
                // The String parameter pageNo shadows the int field. It holds the page the request
                // was sent for, not the field's value when the response arrives.
                if ("1".equals(pageNo)) {
                    if (bean.getData().size() == 0) {
                        llempty.setVisibility(View.VISIBLE);
                    } else {
                        llempty.setVisibility(View.GONE);
                    }
                    // The requested page picks the adapter call: page 1 goes through pullRefresh,
                    // and every other page goes through pullLoad.
                    adapter.pullRefresh(bean.getData());
                } else {
                    adapter.pullLoad(bean.getData());
                }
            }
        });
    }

    @Override
    protected void initComponent() {
        // convert runs once per bound row and sets every field the row shows, because recycled
        // views may still carry values from another order.
        adapter = new BaseQuickAdapter<OrderListBean.DataBean>(getActivity(), mListView, R.layout.item_service_order) {
            @Override
            public void convert(BaseViewHolder helper, OrderListBean.DataBean item) {
                helper.setText(R.id.tv_order_state, "待确认");
                helper.setText(R.id.tvRightBt, "确认完成");
                // The right-hand button gets its label but stays hidden in this tab.
                helper.getView(R.id.tvRightBt).setVisibility(View.GONE);
                helper.setText(R.id.tvTotalPrice, item.getServePrice());
                helper.setText(R.id.tv_service_name, item.getServiceName());
                // Orders without a product show the creation time and a contact. Orders with a
                // product show the booked service time and an address.
                if (item.getProduct() == null) {

                    helper.getView(R.id.lvName).setVisibility(View.VISIBLE);
                    helper.getView(R.id.lvSite).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_item_start_time, DateUtil.timet("yyyy-MM-dd HH:mm", item.getCreateTime()));

                    helper.setText(R.id.tvName, item.getContactName());
                    // A null contact type is shown as QQ, with the raw contact beside it.
                    if (item.getContactType() == null) {
                        helper.setText(R.id.tvType, "QQ");
                        helper.setText(R.id.tvCity, item.getContact());
                    } else {
                        helper.setText(R.id.tvType, item.getContactType().getName());
                        // Only phone contacts (type name 手机) are masked through
                        // CommonUtils.hidePhoneNum.
                        if (item.getContactType().getName().equals("手机")) {
                            helper.setText(R.id.tvCity, CommonUtils.hidePhoneNum(item.getContact()));
                        } else {
                            helper.setText(R.id.tvCity, item.getContact());
                        }
                    }
                } else {
                    helper.getView(R.id.lvName).setVisibility(View.VISIBLE);
                    helper.getView(R.id.lvSite).setVisibility(View.VISIBLE);
                    // service time: a date, then comma-separated hour ranges ("from-to")
                    if (!item.getServiceTime().contains(",")) {
                        helper.setText(R.id.tv_item_start_time, item.getServiceTime());
                    } else {
                        // Example: "D,9-10,10-11,11-12" gives split[0] "D" and item1
                        // "9-10,10-11,11-12". The first range's start and the last range's end
                        // produce "D 9:00-12:00" plus a trailing full-width space. A single range
                        // such as "D,14-15" takes the branch below and gives "D 14:00-15:00".
                        String[] split = (item.getServiceTime()).split(",");
                        String item1 = (item.getServiceTime()).substring((item.getServiceTime()).indexOf(",") + 1, item.getServiceTime().length());
                        if (item1.contains(",")) {
                            String[] item2 = item1.split(",");
                            if (item2 != null && item2.length > 0) {
                                String[] split1 = item2[0].split("-");
                                String[] split2 = item2[item2.length - 1].split("-");
                                String str = split1[0] + ":00" + "-" + split2[1] + ":00" + "　";
                                helper.setText(R.id.tv_item_start_time, split[0] + " " + str);
                            } else {
                                String[] split1 = item2[1].split("-");
                                String str = split1[0] + ":00" + "-" + split1[1] + ":00" + "　";
                                helper.setText(R.id.tv_item_start_time, split[0] + " " + str);
                            }
                        } else {
                            String[] item2 = item1.split("-");
                            helper.setText(R.id.tv_item_start_time, split[0] + " " + item2[0] + ":00" + "-" + item2[1] + ":00");
                        }
                    }

                    // When the address is null, the name and detail come from carAddress instead.
                    if (item.getAddress() == null) {
                        helper.setText(R.id.tvName, item.getCarAddress().getName());
                        helper.setText(R.id.tvCity, item.getCarAddress().getAddressDetail());
                    } else {
                        helper.setText(R.id.tvCity, item.getAddress().getAddressDetail());
                        helper.setText(R.id.tvName, item.getAddress().getName());
                    }
                    helper.setText(R.id.tvType, "地址");
                }


            }
        };

        mListView.setAdapter(adapter);
    }

    /**
     * Extras for the detail screen, rebuilt on every item click.
     */
    List<ParamUtils.NameValue> extrasList;

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderListBean.DataBean item = (OrderListBean.DataBean) parent.getItemAtPosition(position);
                // Both targets receive the clicked bean under "list". Non-product orders also get
                // type "4" and status "0".
                if (item.getProduct() == null) {
                    extrasList = ParamUtils.build().put("type", "4").put("status", "0").put("list", item).create();
                    IntentUtils.startAtyWithParams(getActivity(), OrderEmotionalDoingActivity.class, extrasList);
                } else {
                    extrasList = ParamUtils.build().put("list", item).create();
                    IntentUtils.startAtyWithParams(getActivity(), OrderServiceConfirmAty.class, extrasList);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1, so the response replaces the list.
        pageNo = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The increment happens before the request. If the request fails, onError undoes it.
        pageNo++;
        getData();
    }
}
