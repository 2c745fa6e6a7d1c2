/*
 * Shows a paged list of the signed-in user's orders of type "6" from center/myOrderType, with
 * every row marked "已完成" in gray and its action button hidden. onResume and onRefresh reset pageNo
 * to 1 and onLoadMore raises it, each followed by getData. getData posts the request, and its
 * reply replaces the rows for page 1 or extends them for later pages, while a failed later page
 * steps pageNo back. Rows use one of two layouts depending on whether the order has a product. A
 * tap opens OrderEmotionalDoingActivity or OrderServiceFinishedAty with the order as the "list"
 * extra.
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
import com.dalrevex.sharemine.view.normal.ui.OrderServiceFinishedAty;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.XListView;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class OrderServiceFinishedFrt extends BaseFragment implements XListView.IXListViewListener {
    XListView mListView;
    @BindView(R.id.llempty)
    LinearLayout llempty;
    List<ParamUtils.NameValue> extrasList;
    /**
     * Next page to request. It is reset to 1 on resume and refresh, raised by onLoadMore, and
     * lowered again by onError when that page fails.
     */
    private int pageNo = 1;
    private BaseQuickAdapter<OrderListBean.DataBean> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.createView(inflater.inflate(R.layout.fragment_service_order, container, false));
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    protected void findWidgets() {
        // Registering this fragment as the XListView listener routes pull-down to onRefresh and
        // pull-up to onLoadMore; the list must exist before initComponent attaches the adapter.
        mListView = (XListView) findView(R.id.mListView);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page, so the list is replaced rather than appended to.
        pageNo = 1;
        getData();
    }

    protected void getData() {
        // Same endpoint and parameters as the other order lists, told apart only by type "6".
        getData("center/myOrderType", SessionUtils.getUserId(), "" + pageNo, 6 + "");
    }

    /**
     * The pageNo parameter shadows the field, and the response handler reads the parameter.
     */
    protected void getData(final String url, String id, final String pageNo, String type) {
        HashMap params = new HashMap();
        params.put("serveId", id);
        params.put("pageNo", pageNo);
        params.put("type", type);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failure rolls the field back only when this request was a later page that is
                // still current. For example, with the field at 4, a failed "4" sets it to 3, so
                // the next pull-up retries page 4.
                if (!"1".equals(pageNo) && ("" + OrderServiceFinishedFrt.this.pageNo).equals(pageNo)) {
                    OrderServiceFinishedFrt.this.pageNo--;
                }
            }

            @Override
            public void useFull(String result) {

                Gson gson = new Gson();
                OrderListBean mData = gson.fromJson(result, OrderListBean.class);

                // Page "1" goes to pullRefresh, which replaces the rows, and sets the empty view
                // from whether the list is empty. Any other page goes to pullLoad, which extends
                // the list and leaves the empty view alone.
                if ("1".equals(pageNo)) {
                if (mData.getData().size() == 0) {
                    llempty.setVisibility(View.VISIBLE);
                } else {
                    llempty.setVisibility(View.GONE);
                }
                    adapter.pullRefresh(mData.getData());
                } else {
                    adapter.pullLoad(mData.getData());
                }

            }
        });
    }

    @Override
    protected void initComponent() {

        adapter = new BaseQuickAdapter<OrderListBean.DataBean>(getActivity(), mListView, R.layout.item_service_order) {

            @Override
            public void convert(BaseViewHolder holder, OrderListBean.DataBean item) {
                // The state text and gray color are fixed, and the button is hidden on every row
                // with no status check, unlike OrderServiceCommentFrt.
                TextView tvRightBt = (TextView) holder.getView(R.id.tvRightBt);
                TextView orderState = (TextView) holder.getView(R.id.tv_order_state);
                orderState.setText("已完成");
                orderState.setTextColor(OrderServiceFinishedFrt.this.getResources().getColor(R.color.font_gray));
                tvRightBt.setVisibility(View.GONE);
                holder.setText(R.id.tvTotalPrice, item.getServePrice());
                holder.setText(R.id.tv_service_name, item.getServiceName());

                if (item.getProduct() == null) {
                    holder.getView(R.id.lvName).setVisibility(View.VISIBLE);
                    holder.getView(R.id.lvSite).setVisibility(View.VISIBLE);
                    //时间
                    holder.setText(R.id.tv_item_start_time, DateUtil.timet("yyyy-MM-dd HH:mm:ss", item.getCreateTime()));
                    holder.setText(R.id.tvName, item.getContactName());
                    // A missing contact type is labelled "QQ". A type named "手机" has its contact
                    // run through CommonUtils.hidePhoneNum, and other types show it unchanged.
                    if (item.getContactType() == null) {
                        holder.setText(R.id.tvType, "QQ");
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
                    //时间
                    if (!item.getServiceTime().contains(",")) {
                        holder.setText(R.id.tv_item_start_time, item.getServiceTime());
                    } else {
                        String[] times = item.getServiceTime().split(",");
                        //0.13,16-18,17-19,20-22  //区间时间选择
                        String timeChoose = item.getServiceTime().substring(item.getServiceTime().indexOf(",") + 1);
                        String total_Time = "";
                        if (timeChoose.contains(",")) {
                            String[] timeArr = timeChoose.split(",");
                            if (timeArr != null && timeArr.length > 0) {
                                //区间起始时间             区间结束时间
                                String[] startTime = timeArr[0].split("-");
                                String[] endTime = timeArr[timeArr.length - 1].split("-");
                                //日期+区间时间
                                total_Time = startTime[0] + ":00-" + endTime[1] + ":00　";
                                holder.setText(R.id.tv_item_start_time, times[0] + " " + total_Time);
                            } else {
                                String[] timeArr_temp = timeArr[1].split("-");
                                total_Time = timeArr_temp[0] + ":00-" + timeArr_temp[1] + ":00　";
                                holder.setText(R.id.tv_item_start_time, times[0] + " " + total_Time);
                            }

                        } else {
                            // With exactly one range after the date, each hour gets ":00", so
                            // "0.13,9-11" gives "0.13 9:00-11:00".
                            timeChoose = timeChoose.split("-")[0] + ":00-" + timeChoose.split("-")[1] + ":00";
                            holder.setText(R.id.tv_item_start_time, times[0] + " " + timeChoose);
                        }
                    }
                    // With no address, the name and the detail plus door number are read from the
                    // car address instead.
                    if (item.getAddress() == null) {
                        holder.setText(R.id.tvName, item.getCarAddress().getName());
                        holder.setText(R.id.tvCity, item.getCarAddress().getAddressDetail() + item.getCarAddress().getDoorNum());
                    } else {
                        holder.setText(R.id.tvCity, item.getAddress().getAddressDetail() + item.getAddress().getDoorNum());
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
                // Orders without a product open OrderEmotionalDoingActivity with type "3" and
                // status "0"; the rest open OrderServiceFinishedAty with only the order.
                OrderListBean.DataBean temp = (OrderListBean.DataBean) parent.getItemAtPosition(position);
                if (temp.getProduct() == null) {
                    extrasList = ParamUtils.build().put("type", "3").put("status", "0").put("list", temp).create();
                    IntentUtils.startAtyWithParams(getActivity(),
                            OrderEmotionalDoingActivity.class, extrasList);
                } else {
                    extrasList = ParamUtils.build().put("list", temp).create();
                    IntentUtils.startAtyWithParams(getActivity(),
                            OrderServiceFinishedAty.class, extrasList);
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
        // Raised before fetching; onError restores it if the request fails.
        pageNo++;
        getData();
    }


}
