/*
 * Shows a paged, pull-to-refresh list of the user's orders fetched from "center/myOrderType" with
 * type "2", labelling each row 服务中. Paging works through the int pageNo field: onResume and
 * onRefresh reset it to 1, onLoadMore raises it, and a failed later-page request steps it back. A
 * page-1 response refills the adapter and toggles the empty view, while other pages go to
 * pullLoad. Each row's tvCancel view opens a confirmation dialog that calls refunding, which posts
 * to "order/refunding" and reloads from page 1 on success. Clicking a row opens one of two detail
 * activities, depending on whether the order has a product.
 */
package com.dalrevex.sharemine.view.normal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dalrevex.sharemine.view.normal.ui.OrderServiceDoingActivity;
import com.dalrevex.sharemine.view.widget.MiddleView;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 服务中
 */

public class OrderOnServicingFrt extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Assigned in findWidgets; initComponent and initListener dereference it, so it must be set
     * first.
     */
    XListView mListView;

    /**
     * 1-based page cursor shared by onResume, onRefresh, onLoadMore, the error rollback, and the
     * reload after refunding.
     */
    private int pageNo = 1;
    private BaseQuickAdapter<OrderListBean.DataBean> adapter;
    /**
     * Shown only when a page-1 response is empty.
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
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from a detail screen or the cancel flow,
        // starting again from page 1.
        pageNo = 1;
        getData();
    }

    protected void getData() {
        // The type "2" value selects which orders the server returns for this tab.
        getData("center/myOrderType", SessionUtils.getUserId(), pageNo + "", "2");
    }

    /**
     * pageNo is final so the callbacks can compare the requested page with the field when the
     * result arrives.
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
                // Example: the field goes from 2 to 3, the request for "3" fails, and the field
                // returns to 2. If a refresh has since reset the field to 1, the check fails and
                // nothing changes.
                if (OrderOnServicingFrt.this.pageNo > 1 && pageNo.equals(OrderOnServicingFrt.this.pageNo + "")) {
                    OrderOnServicingFrt.this.pageNo--;
                }
            }

            @Override
            public void useFull(String s) {
                // The parsed body must carry a non-null data list, because getData().size() is
                // read directly.
                OrderListBean bean = new Gson().fromJson(s, OrderListBean.class);
                // The String parameter pageNo shadows the int field. The page this request asked
                // for decides whether the response replaces or appends.
                if ("1".equals(pageNo)) {
                    if (bean.getData().size() == 0) {
                        llempty.setVisibility(View.VISIBLE);
                    } else {
                        llempty.setVisibility(View.GONE);
                    }
                    // Page 1 goes through pullRefresh, and any other page goes through pullLoad.
                    adapter.pullRefresh(bean.getData());
                } else {
                    adapter.pullLoad(bean.getData());
                }
            }
        });
    }

    @Override
    protected void initComponent() {
        // Every row field is set in each convert call so recycled row views show no values left
        // from another order.
        adapter = new BaseQuickAdapter<OrderListBean.DataBean>(getActivity(), mListView, R.layout.item_service_order) {
            @Override
            public void convert(BaseViewHolder helper, OrderListBean.DataBean item) {
                helper.setText(R.id.tv_order_state, "服务中");
                helper.setText(R.id.tvRightBt, "确认完成");
                // tvCancel is made visible and then hidden in the same bind, so it ends up hidden.
                helper.setText(R.id.tvTotalPrice, item.getServePrice());
                helper.getView(R.id.tvCancel).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_service_name, item.getServiceName());
                helper.getView(R.id.tvCancel).setVisibility(View.GONE);
                // Without a product, the row shows the formatted creation time and a contact. With
                // a product, it shows the service time and an address.
                if (item.getProduct() == null) {
                    helper.getView(R.id.lvName).setVisibility(View.VISIBLE);
                    helper.getView(R.id.lvSite).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_item_start_time, DateUtil.timet("yyyy-MM-dd HH:mm", item.getCreateTime()));
                    helper.setText(R.id.tvName, item.getContactName());
                    if (item.getContactType() == null) {
                        helper.setText(R.id.tvType, "QQ");
                        helper.setText(R.id.tvCity, item.getContact());
                    } else {
                        helper.setText(R.id.tvType, item.getContactType().getName());
                        // Only 手机 contacts pass through CommonUtils.hidePhoneNum; other contact
                        // types are shown unchanged.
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
                        // Example: "D,8-9,9-10" yields split[0] "D" and item1 "8-9,9-10". The
                        // first start and the last end give "D 8:00-10:00" with a trailing
                        // full-width space. "D,14-15" gives "D 14:00-15:00", and a value with no
                        // comma is shown as it is.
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

                    // The door number is appended straight after the address detail, with no
                    // separator.
                    if (item.getAddress() == null) {
                        helper.setText(R.id.tvName, item.getCarAddress().getName());
                        helper.setText(R.id.tvCity, item.getCarAddress().getAddressDetail() + item.getCarAddress().getDoorNum());
                    } else {
                        helper.setText(R.id.tvName, item.getAddress().getName());
                        helper.setText(R.id.tvCity, item.getAddress().getAddressDetail() + item.getAddress().getDoorNum());
                    }
                    helper.setText(R.id.tvType, "地址");
                }

                // A new listener is set on each bind, replacing the one from the order this
                // recycled view showed before, so the captured item is the one just bound.
                helper.getView(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new dialog is inflated on every click, and its three views are looked
                        // up inside that dialog's own layout.
                        MiddleView middleView = new MiddleView(getActivity(), R.layout.cancel_order_layout);
                        TextView tvCancel = (TextView) middleView.getView().findViewById(R.id.tvCancel);
                        TextView tvConfirm = (TextView) middleView.getView().findViewById(R.id.tvConfirm);
                        TextView tvDesc = (TextView) middleView.getView().findViewById(R.id.tvDesc);
                        tvDesc.setText("取消订单平台会扣除您一定的信任值，请确认是否取消该订单？");

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                middleView.dismissMiddleView();
                            }
                        });

                        // The dialog closes right after the request is sent. The loading indicator
                        // and the reload are handled by the callbacks in refunding.
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refunding("order/refunding", item.getId() + "");
                                middleView.dismissMiddleView();
                            }
                        });

                        // The false argument is passed to showModdleView when the dialog is
                        // displayed.
                        middleView.showModdleView(false);
                    }
                });

            }
        };

        mListView.setAdapter(adapter);
    }

    /**
     * Posts the order id with type "2". A loading indicator keyed "refunding" is shown in onBefore
     * and dismissed in onError, error and useFull.
     */
    private void refunding(String url, String orderId) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("type", "2");
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(getActivity(), "refunding");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("refunding");
            }

            @Override
            public void useFull(String s) {
                super.useFull(s);
                DialogUtils.dismissLoading("refunding");
                ToastUtils.custom("提交成功");
                // Only a successful submit shows the toast and reloads from page 1, so the
                // refunded order's new state is fetched.
                pageNo = 1;
                getData();
            }

            @Override
            public void error(String s) {
                super.error(s);
                DialogUtils.dismissLoading("refunding");
            }
        });
    }

    /**
     * Extras for the detail screen, rebuilt on each row click.
     */
    List<ParamUtils.NameValue> extrasList;

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderListBean.DataBean item = (OrderListBean.DataBean) parent.getItemAtPosition(position);
                // Both targets receive the bean under "list". Non-product orders also get type "1"
                // and status "0" and open OrderEmotionalDoingActivity.
                if (item.getProduct() == null) {
                    extrasList = ParamUtils.build().put("type", "1").put("status", "0").put("list", item).create();
                    IntentUtils.startAtyWithParams(getActivity(), OrderEmotionalDoingActivity.class, extrasList);
                } else {
                    extrasList = ParamUtils.build().put("list", item).create();
                    IntentUtils.startAtyWithParams(getActivity(), OrderServiceDoingActivity.class, extrasList);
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
        // Restarts paging, so the page-1 response replaces the rows.
        pageNo = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The increment happens before the request, and a failed request rolls it back in onError.
        pageNo++;
        getData();
    }


    /**
     * Posts the order id to the given url with a loading indicator keyed "cancelOrder". On success
     * it reloads from page 1 without a toast.
     */
    private void cancelOrder(String url, String orderId) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        // Sends type "1" when the session type is "emp" and "2" for any other type; a null session
        // type would throw here.
        if (SessionUtils.getType().equals("emp")) {
            params.put("type", "1");
        } else {
            params.put("type", "2");
        }

        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(getActivity(), "cancelOrder");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("cancelOrder");
            }

            @Override
            public void useFull(String s) {
                DialogUtils.dismissLoading("cancelOrder");
                pageNo = 1;
                getData();
            }

            @Override
            public void error(String s) {
                super.error(s);
                DialogUtils.dismissLoading("cancelOrder");
            }
        });
    }
}
