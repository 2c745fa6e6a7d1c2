/*
 * Shows the employer's orders of list type "4" in a paged pull-to-refresh list, where each row has
 * a reward button and, when the order's status name equals "雇主待评价", an evaluate button. onResume
 * and pull-to-refresh reset pageNo to 1 and load-more raises it; both paths go through
 * myOrderType, which posts to center/myOrderType and either replaces or appends the adapter's rows
 * depending on the page it asked for. The adapter's three-argument convert fills each row, formats
 * the service time and picks a time-only or an address layout by whether the order has a product.
 * Tapping a row opens the order details screen with a type code, a status code and the order
 * object itself.
 */
package com.dalrevex.sharemine.view.employer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.MyOrder;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseFragment;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.employer.ui.OrderAppraiseAty;
import com.dalrevex.sharemine.view.employer.ui.OrderDetailsAty;
import com.dalrevex.sharemine.view.employer.ui.RewardAty;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.XListView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OrderCommentFrt extends BaseFragment implements XListView.IXListViewListener {
    @BindView(R.id.mListView)
    XListView mListView;
    @BindView(R.id.llempty)
    LinearLayout llempty;
    Unbinder unbinder;
    /**
     * Page of the most recent request: set to 1 by a refresh, raised by one on load-more, and
     * lowered again if that load-more request fails.
     */
    private int pageNo = 1;
    private BaseQuickAdapter<MyOrder.DataBean> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.createView(inflater.inflate(R.layout.fragment_order, container, false));
        // The binder is kept so onDestroyView can release the views; once unbound the bound fields
        // are null, which is why the response handler checks llempty before using it.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void findWidgets() {
        // Turns on both pull-to-refresh and load-more, and routes their callbacks to onRefresh and
        // onLoadMore below.
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
    }

    @Override
    protected void initComponent() {
        // Rows use item_order; the two-argument convert is left empty and each row is filled by
        // the three-argument overload, which calls super first.
        adapter = new BaseQuickAdapter<MyOrder.DataBean>(getActivity(), mListView, R.layout.item_order) {
            @Override
            public void convert(BaseViewHolder holder, MyOrder.DataBean item) {

            }

            @Override
            public void convert(BaseViewHolder holder, final MyOrder.DataBean item, int i) {
                super.convert(holder, item, i);
                TextView tvLeftBt = holder.getView(R.id.tvLeftBt);
                TextView tvRightBt = holder.getView(R.id.tvRightBt);
                TextView tvStatus = holder.getView(R.id.tvStatus);
                ImageView ivCamera = holder.getView(R.id.ivCamera);


                // This status text is replaced a few lines below by the server's status name, so
                // only the blue colour lasts.
                tvStatus.setText("待评价");
                tvStatus.setTextColor(getResources().getColor(R.color.font_blue));
                tvLeftBt.setText("去打赏");
                tvLeftBt.setVisibility(View.VISIBLE);
                // Visibility is set in both branches, so the evaluate button's state depends only
                // on this item's status name.
                if (item.getStatusX().getName().equals("雇主待评价")){
                    tvRightBt.setText("去评价");
                    tvRightBt.setVisibility(View.VISIBLE);
                }else {
                    tvRightBt.setVisibility(View.GONE);
                }
                holder.setText(R.id.tvName, item.getServiceName());
                holder.setText(R.id.tvOrderNum, item.getOrderNo());
                holder.setText(R.id.tvTotalPrice, item.getPrice());
                holder.setText(R.id.tvStatus, item.getStatusX().getName());
                holder.setText(R.id.tvSerUser, item.getServePerson().getName());

                LinearLayout llTime = holder.getView(R.id.llTime);
                // Orders without a product use the time-only layout: the site and address views
                // are hidden.
                if (item.getProduct() == null) {
                    llTime.setVisibility(View.VISIBLE);
                    holder.getView(R.id.lvSite).setVisibility(View.GONE);
                    holder.getView(R.id.tvAddress).setVisibility(View.GONE);
                    // Service time is the date followed by comma-separated hour ranges
                    if (item.getServiceTime().contains(",")) {
                        String[] arr = item.getServiceTime().split(",");
                        // tempTime is everything after the first comma; for "D,8-9,9-10" arr[0] is
                        // "D" and tempTime is "8-9,9-10".
                        String tempTime = item.getServiceTime().substring(item.getServiceTime().indexOf(",") + 1);
                        if (tempTime.contains(",")) {
                            String[] timeArr = tempTime.split(",");
                            if (timeArr != null && timeArr.length > 0) {
                                // Joins the start of the first range with the end of the last:
                                // "8-9" and "9-10" give "8:00-10:00" plus a full-width space, so
                                // the row reads "D 8:00-10:00".
                                String[] arr1 = timeArr[0].split("-");
                                String[] arr2 = timeArr[timeArr.length - 1].split("-");
                                String time = arr1[0] + ":00-" + arr2[1] + ":00　";
                                holder.setText(R.id.tvDate, arr[0] + " " + time);
                            } else {
                                String[] arr1 = timeArr[1].split("-");
                                String time = arr1[0] + ":00-" + arr1[1] + ":00　";
                                holder.setText(R.id.tvDate, arr[0] + " " + time);
                            }
                        } else {
                            // A single range after the date: "D,8-9" gives tempTime "8-9" and the
                            // row reads "D 8:00-9:00".
                            String[] timeArr1 = tempTime.split("-");
                            holder.setText(R.id.tvDate, arr[0] + " " + timeArr1[0] + ":00-" + timeArr1[1] + ":00");
                        }
                    } else {
                        // With no comma the service time is shown exactly as received.
                        holder.setText(R.id.tvDate, item.getServiceTime());
                    }
                } else {
                    holder.getView(R.id.lvSite).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tvAddress).setVisibility(View.VISIBLE);
                    llTime.setVisibility(View.VISIBLE);
                    holder.getView(R.id.lvSite).setVisibility(View.VISIBLE);
                    // When getAddress is null the car address is used instead; detail and door
                    // number are joined with no separator.
                    if (item.getAddress() == null) {
                        holder.setText(R.id.tvAddress, item.getCarAddress().getAddressDetail() + item.getCarAddress().getDoorNum());
                    } else {
                        holder.setText(R.id.tvAddress, item.getAddress().getAddressDetail() + item.getAddress().getDoorNum());
                    }
                    // Same service-time formatting as in the product-less branch above.
                    if (item.getServiceTime().contains(",")) {
                        String[] arr = item.getServiceTime().split(",");
                        String tempTime = item.getServiceTime().substring(item.getServiceTime().indexOf(",") + 1);
                        if (tempTime.contains(",")) {
                            String[] timeArr = tempTime.split(",");
                            if (timeArr != null && timeArr.length > 0) {
                                String[] arr1 = timeArr[0].split("-");
                                String[] arr2 = timeArr[timeArr.length - 1].split("-");
                                String time = arr1[0] + ":00-" + arr2[1] + ":00　";
                                holder.setText(R.id.tvDate, arr[0] + " " + time);
                            } else {
                                String[] arr1 = timeArr[1].split("-");
                                String time = arr1[0] + ":00-" + arr1[1] + ":00　";
                                holder.setText(R.id.tvDate, arr[0] + " " + time);
                            }
                        } else {
                            String[] timeArr1 = tempTime.split("-");
                            holder.setText(R.id.tvDate, arr[0] + " " + timeArr1[0] + ":00-" + timeArr1[1] + ":00");
                        }
                    } else {
                        holder.setText(R.id.tvDate, item.getServiceTime());
                    }
                }
                if (item.isNeedVideo()) {
                    ivCamera.setVisibility(View.VISIBLE);
                } else {
                    ivCamera.setVisibility(View.GONE);
                }
                if (tvRightBt.getText().toString().equals("取消订单")) {
                    tvRightBt.setBackgroundResource(R.drawable.bg_button);
                } else {
                    tvRightBt.setBackgroundResource(R.drawable.bg_button);
                }
                if (tvLeftBt.getText().toString().equals("取消订单")) {
                    tvLeftBt.setBackgroundResource(R.drawable.bg_button);
                } else {
                    tvLeftBt.setBackgroundResource(R.drawable.bg_button);
                }
                // The reward button starts RewardAty for a result with request code 1001, passing
                // serveId, orderId and orderNo as strings.
                tvLeftBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ParamUtils paramUtils = ParamUtils.build();
                        paramUtils.put("serveId",String.valueOf(item.getServePerson().getId()));
                        paramUtils.put("orderId",String.valueOf(item.getId()));
                        paramUtils.put("orderNo",item.getOrderNo());
                        IntentUtils.startAtyForResult(getActivity(), RewardAty.class, 1001,paramUtils.create());
                    }
                });

                tvRightBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check reads the button's current text, not the item, so only a row
                        // labelled "去评价" opens OrderAppraiseAty (request code 1001, keys orderId
                        // and serverId).
                        if (tvRightBt.getText().toString().equals("去评价")){
                            ParamUtils paramUtils = ParamUtils.build();
                            paramUtils.put("orderId",String.valueOf(item.getId()));
                            paramUtils.put("serverId",String.valueOf(item.getServePerson().getId()));
                            IntentUtils.startAtyForResult(getActivity(), OrderAppraiseAty.class, 1001,paramUtils.create());
                        }
                    }
                });
            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Status code "3" is sent only for the "雇主待评价" status name; any other name sends
                // an empty string.
                String status = "";
                // position - 1 maps the clicked list position to the adapter index, so position 1
                // is the first order.
                if (adapter.getItem(position-1).getStatusX().getName().equals("雇主待评价")){
                    status = "3";
                }

                String type;
                // Type "0" for orders without a product, "2" for orders with one.
                if (adapter.getItem(position - 1).getProduct() == null) {
                    type = "0";
                } else {
                    type = "2";
                }
                List<ParamUtils.NameValue> params = ParamUtils.build()
                        .put("type", type)
                        .put("status", status)
                        .put("object", (Serializable) adapter.getItem(position - 1))
                        .create();
                IntentUtils.startAtyWithParams(getActivity(), OrderDetailsAty.class, params);
            }
        });
    }

    /**
     * Left empty; loading starts from onResume through onRefresh.
     */
    @Override
    protected void asyncRetrive() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, and the response replaces the list.
        pageNo = 1;
        myOrderType("center/myOrderType", "4", SessionUtils.getUserId(), pageNo);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; onError lowers it back if the request fails.
        pageNo = pageNo + 1;
        myOrderType("center/myOrderType", "4", SessionUtils.getUserId(), pageNo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on each resume, so results from the reward or evaluate screens show on
        // return.
        onRefresh();
    }

    /**
     * The final pageNo parameter shadows the field; the callbacks use it to know which page this
     * response belongs to, and compare it with the field through OrderCommentFrt.this.
     */
    private void myOrderType(String url, String orderType, String id, final int pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("empId", id);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("type", orderType);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Rolls back only a failed load-more that is still the latest request: if page 3
                // fails while the field is 3, it becomes 2 and the next load-more asks for 3
                // again; a failed page 1 or a page already superseded by a refresh is left alone.
                if (pageNo > 1 && OrderCommentFrt.this.pageNo == pageNo) {
                    OrderCommentFrt.this.pageNo = pageNo - 1;
                }
            }

            @Override
            public void useFull(String data) {
                // Page 1 replaces the adapter's rows and shows the empty view only when that page
                // has no orders; later pages are appended and leave the empty view as it is.
                MyOrder myOrder = new Gson().fromJson(data, MyOrder.class);
                if (pageNo == 1) {
                    if (myOrder.getData().size() == 0) {
                        if (llempty != null)
                            llempty.setVisibility(View.VISIBLE);
                    } else {
                        if (llempty != null)
                            llempty.setVisibility(View.GONE);
                    }
                    adapter.pullRefresh(myOrder.getData());
                } else {
                    adapter.pullLoad(myOrder.getData());
                }

            }
        });
    }
}
