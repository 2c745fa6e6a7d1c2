/*
 * Shows a paged list of the signed-in user's orders of type "7" from center/myOrderType, each row
 * labelled "待服务" with the button text "开始服务". onResume and onRefresh reset pageNo to 1 and
 * onLoadMore raises it, then getData posts the request. getData's reply replaces the rows for page
 * 1 and extends them otherwise, and a failed later page steps pageNo back. This list has no empty
 * view. Tapping a row opens OrderEmotionalDoingActivity or OrderServiceStartActivity, chosen by
 * whether the order has a product.
 */
package com.dalrevex.sharemine.view.normal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.OrderListBean;
import com.dalrevex.sharemine.db.MyDBHelper;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.CommonUtils;
import com.dalrevex.sharemine.view.base.BaseFragment;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.normal.ui.OrderEmotionalDoingActivity;
import com.dalrevex.sharemine.view.normal.ui.OrderServiceStartActivity;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.XListView;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class OrderToHomeFrt extends BaseFragment implements XListView.IXListViewListener {
    XListView mListView;
    /**
     * Next page to request: 1 after resume or refresh, raised by onLoadMore, lowered by onError
     * when that page fails.
     */
    private int pageNo = 1;
    private List<ParamUtils.NameValue> extrasList;
    private BaseQuickAdapter<OrderListBean.DataBean> adapter;
    private MyDBHelper myDBHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.createView(inflater.inflate(R.layout.fragment_service_order, container, false));
        return view;
    }

    @Override
    protected void findWidgets() {
        // The fragment listens to the list's pull gestures, which call onRefresh and onLoadMore.
        mListView = (XListView) findView(R.id.mListView);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Going back to page 1 makes the reply replace the rows instead of appending to them.
        pageNo = 1;
        getData();
    }

    protected void getData() {
        // The user id is sent as serveId, along with the page as text and type "7".
        getData("center/myOrderType", SessionUtils.getUserId(), "" + pageNo, "7");
    }

    /**
     * The pageNo parameter shadows the field. The response handler uses the page of its own
     * request.
     */
    protected void getData(final String url, String id, String pageNo, String type) {
        final String requestedPage = pageNo;
        HashMap params = new HashMap();
        params.put("serveId", id);
        params.put("pageNo", pageNo);
        params.put("type", type);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Compares numerically rather than against "1". For example, with the field at 2,
                // a failed request for "2" brings it back to 1, so the next pull-up asks for 2
                // again.
                if (OrderToHomeFrt.this.pageNo > 1 && String.valueOf(OrderToHomeFrt.this.pageNo).equals(requestedPage)) {
                    OrderToHomeFrt.this.pageNo--;
                }
            }

            @Override
            public void error(String msg) {
                super.error(msg);

            }

            @Override
            public void useFull(String result) {
                Gson gson = new Gson();
                // The reply body is mapped onto OrderListBean; its getData() list holds this
                // page's rows.
                OrderListBean mData = gson.fromJson(result, OrderListBean.class);

                // Page 1 replaces the adapter's rows and any other page is appended, with no
                // empty-view handling here.
                if ("1".equals(requestedPage)) {
                    adapter.pullRefresh(mData.getData());
                } else {
                    adapter.pullLoad(mData.getData());
                }

            }
        });
    }

    @Override
    protected void initComponent() {
        myDBHelper = new MyDBHelper(getActivity());
        adapter = new BaseQuickAdapter<OrderListBean.DataBean>(getActivity(), mListView, R.layout.item_service_order) {

            @Override
            public void convert(BaseViewHolder holder, OrderListBean.DataBean item) {

                // The state and button texts are fixed, and the price comes from getTotalPrice,
                // whereas the other two lists use getServePrice.
                holder.setText(R.id.tv_order_state, "待服务");
                holder.setText(R.id.tvRightBt, "开始服务");
                holder.setText(R.id.tvTotalPrice, item.getTotalPrice());
                holder.setText(R.id.tv_service_name, item.getServiceName());

                if (item.getProduct() == null) {
                    holder.getView(R.id.lvName).setVisibility(View.VISIBLE);
                    holder.getView(R.id.lvSite).setVisibility(View.VISIBLE);
                    //时间
                    holder.setText(R.id.tv_item_start_time, DateUtil.timet("yyyy-MM-dd HH:mm", item.getCreateTime()));
                    holder.setText(R.id.tvName, item.getContactName());
                    if (item.getContactType() == null) {
                        // A missing contact type shows the contact in parentheses after "QQ" and
                        // again in tvCity.
                        holder.setText(R.id.tvType, "QQ" + "(" + item.getContact() + ")");
                        holder.setText(R.id.tvCity, item.getContact());
                    } else {
                        holder.setText(R.id.tvType, item.getContactType().getName());
                        if (item.getContactType().getName().equals("手机")) {
                            holder.setText(R.id.tvCity, CommonUtils.hidePhoneNum(item.getContact()));
                        } else {
                            holder.setText(R.id.tvCity, item.getContact());
                        }
                    }
                } else {
                    holder.getView(R.id.lvName).setVisibility(View.VISIBLE);
                    holder.getView(R.id.lvSite).setVisibility(View.VISIBLE);
                    //服务时间
                    if (item.getServiceTime().contains("-")) {
                        if (!item.getServiceTime().contains(",")) {
                            holder.setText(R.id.tv_item_start_time, item.getServiceTime());
                        } else {
                            //07-28,18-20,
                            String[] times = item.getServiceTime().split(",");
                            //18-20
                            String[] timeSelect = times[1].split("-");
                            //18
                            String start_time = "";
                            // A one-digit hour such as "9" becomes "09:00", and a two-digit one
                            // such as "18" becomes "18:00".
                            if (timeSelect[0].length() == 1) {
                                start_time = "0" + timeSelect[0] + ":00";
                            } else {
                                start_time = timeSelect[0] + ":00";
                            }

                            String stop_time = "";
                            if (timeSelect[1].length() == 1) {
                                stop_time = "0" + timeSelect[1] + ":00";
                            } else {
                                stop_time = timeSelect[1] + ":00";
                            }

                            //07-28  18:00-20:00
                            String helpTime = times[0] + "  " + start_time + "-" + stop_time;

                            holder.setText(R.id.tv_item_start_time, helpTime);

                        }
                    } else {
                        holder.setText(R.id.tv_item_start_time, item.getServiceTime());
                    }
                    // With no address, only the car address detail is shown, and tvName is cleared
                    // in this branch.
                    if (item.getAddress() == null) {
                        holder.setText(R.id.tvCity, item.getCarAddress().getAddressDetail());
                        holder.setText(R.id.tvName, "");
                    } else {
                        // Only the address detail is shown, without the door number that the other
                        // two lists append.
                        holder.setText(R.id.tvCity, item.getAddress().getAddressDetail());
                        holder.setText(R.id.tvName, item.getAddress().getName());
                    }
                    holder.setText(R.id.tvType, "地址");
                }

            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderListBean.DataBean temp = (OrderListBean.DataBean) parent.getItemAtPosition(position);
                // Orders without a product open OrderEmotionalDoingActivity with type "0" and
                // status "0"; the rest open OrderServiceStartActivity with only the order.
                if (temp.getProduct() == null) {
                    extrasList = ParamUtils.build().put("type", "0").put("status", "0").put("list", temp).create();
                    IntentUtils.startAtyWithParams(getActivity(), OrderEmotionalDoingActivity.class, extrasList);
                } else {
                    extrasList = ParamUtils.build().put("list", temp).create();
                    IntentUtils.startAtyWithParams(getActivity(), OrderServiceStartActivity.class, extrasList);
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
        pageNo = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Advances first, so a failure in onError can return to the previous page.
        pageNo++;
        getData();
    }
}
