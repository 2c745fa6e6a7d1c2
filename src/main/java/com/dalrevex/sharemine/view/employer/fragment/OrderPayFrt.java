/*
 * Shows the employer's orders of list type "0" in a paged list, where each row offers a pay button
 * and a cancel button. onResume and pull-to-refresh reset pageNo to 1 and load-more raises it; all
 * of them call myOrderType, which posts to center/myOrderType and replaces or appends the
 * adapter's rows depending on the page requested. The cancel button asks for confirmation, then
 * cancelOrder posts to center/emp/cancelOrder with a loading dialog keyed "cancelOrder" and, on
 * success, reloads page 1. Pay opens the payment screen, and tapping a row opens the order details
 * screen with the order object.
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
import com.dalrevex.dialog.RLAlertDialog;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.MyOrder;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseFragment;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.employer.ui.OrderDetailsAty;
import com.dalrevex.sharemine.view.employer.ui.OrderPayAty;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.XListView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class OrderPayFrt extends BaseFragment implements XListView.IXListViewListener {
    @BindView(R.id.mListView)
    XListView mListView;
    @BindView(R.id.llempty)
    LinearLayout llempty;
    Unbinder unbinder;

    /**
     * Page of the most recent request: 1 after a refresh, resume or cancel, raised by load-more
     * and lowered again if that load-more fails.
     */
    private int pageNo = 1;
    private BaseQuickAdapter<MyOrder.DataBean> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = super.createView(inflater.inflate(R.layout.fragment_order, container, false));
        // The binder is kept for onDestroyView; after unbinding, the bound fields are null, hence
        // the null check on llempty in the response handler.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void findWidgets() {
        // Enables load-more and routes the list's refresh and load-more callbacks to this
        // fragment.
        mListView.setPullLoadEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
    }

    @Override
    protected void initComponent() {
        // Rows use item_order; only the three-argument convert fills them, after calling super.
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

                // The status text set here is overwritten below by the server's status name; the
                // blue colour stays.
                tvStatus.setText("待付款");
                tvStatus.setTextColor(getResources().getColor(R.color.font_blue));
                tvLeftBt.setText("取消订单");
                tvRightBt.setText("去付款");

                holder.setText(R.id.tvName, item.getServiceName());
                holder.setText(R.id.tvOrderNum, item.getOrderNo());
                holder.setText(R.id.tvTotalPrice, item.getPrice());
                holder.setText(R.id.tvStatus, item.getStatusX().getName());
                holder.setText(R.id.tvSerUser, item.getServePerson().getName());

                LinearLayout llTime = holder.getView(R.id.llTime);

                // Pay opens OrderPayAty with orderId, price, orderNo and a "from" key whose value
                // is the literal "from".
                tvRightBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ParamUtils paramUtils = ParamUtils.build();
                        paramUtils.put("orderId", String.valueOf(item.getId()));
                        paramUtils.put("price", item.getPrice());
                        paramUtils.put("orderNo", item.getOrderNo());
                        paramUtils.put("from", "from");
                        IntentUtils.startAtyWithParams(getActivity(), OrderPayAty.class, paramUtils.create());
                    }
                });

                // The camera icon shows only for orders that need video.
                if (item.isNeedVideo()) {
                    ivCamera.setVisibility(View.VISIBLE);
                } else {
                    ivCamera.setVisibility(View.GONE);
                }

                // Orders without a product show only the service time; the site and address views
                // are hidden.
                if (item.getProduct() == null) {
                    llTime.setVisibility(View.VISIBLE);
                    holder.getView(R.id.lvSite).setVisibility(View.GONE);
                    holder.getView(R.id.tvAddress).setVisibility(View.GONE);

                    // Service time is the date followed by comma-separated hour ranges
                    if (item.getServiceTime().contains(",")) {
                        String[] arr = item.getServiceTime().split(",");
                        // tempTime is the text after the first comma; for "D,8-9,9-10" arr[0] is
                        // "D" and tempTime is "8-9,9-10".
                        String tempTime = item.getServiceTime().substring(item.getServiceTime().indexOf(",") + 1);
                        if (tempTime.contains(",")) {
                            String[] timeArr = tempTime.split(",");
                            if (timeArr != null && timeArr.length > 0) {
                                // Start of the first range and end of the last: "8-9" and "9-10"
                                // become "8:00-10:00" plus a full-width space, so the row shows "D
                                // 8:00-10:00".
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
                            // One range after the date: "D,8-9" shows "D 8:00-9:00".
                            String[] timeArr1 = tempTime.split("-");
                            holder.setText(R.id.tvDate, arr[0] + " " + timeArr1[0] + ":00-" + timeArr1[1] + ":00");
                        }
                    } else {
                        // A service time with no comma is shown unchanged.
                        holder.setText(R.id.tvDate, item.getServiceTime());
                    }
                } else {
                    holder.getView(R.id.lvSite).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tvAddress).setVisibility(View.VISIBLE);
                    llTime.setVisibility(View.VISIBLE);
                    holder.getView(R.id.lvSite).setVisibility(View.VISIBLE);
                    // Falls back to the car address when the order has no address; detail and door
                    // number are joined with no separator.
                    if (item.getAddress() == null) {
                        holder.setText(R.id.tvAddress, item.getCarAddress().getAddressDetail() + item.getCarAddress().getDoorNum());
                    } else {
                        holder.setText(R.id.tvAddress, item.getAddress().getAddressDetail() + item.getAddress().getDoorNum());
                    }

                    // Same service-time formatting as the product-less branch.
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

                holder.getView(R.id.tvLeftBt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel button only opens a confirmation dialog; the right-hand
                        // button calls cancelOrder for this item and the left one just closes the
                        // dialog.
                        final RLAlertDialog rl = new RLAlertDialog(getActivity(), "提示", "您确认取消订单吗？", "取消", "确定", new RLAlertDialog.Listener() {
                            @Override
                            public void onRightClick() {
                                cancelOrder("center/emp/cancelOrder", String.valueOf(item.getId()));
                            }

                            @Override
                            public void onLeftClick() {

                            }
                        });
                        rl.show();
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
                // Type "0" for orders without a product, "2" otherwise; status is always "0" for
                // this list.
                String type;
                // position - 1 turns the list position into an adapter index.
                if (adapter.getItem(position - 1).getProduct() == null) {
                    type = "0";
                } else {
                    type = "2";
                }
                List<ParamUtils.NameValue> params = ParamUtils.build()
                        .put("type", type)
                        .put("status", "0")
                        .put("object", (Serializable) adapter.getItem(position - 1))
                        .create();
                IntentUtils.startAtyWithParams(getActivity(), OrderDetailsAty.class, params);
            }
        });
    }

    /**
     * Left empty; the list is loaded from onResume.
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
        // A refresh restarts at page 1 and replaces the list with the response.
        pageNo = 1;
        myOrderType("center/myOrderType", "0", SessionUtils.getUserId(), pageNo);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request and rolled back by onError if the request fails.
        pageNo = pageNo + 1;
        myOrderType("center/myOrderType", "0", SessionUtils.getUserId(), pageNo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again from page 1 on every resume, so changes made on the payment
        // screen show when the user returns.
        pageNo = 1;
        myOrderType("center/myOrderType", "0", SessionUtils.getUserId(), pageNo);
    }

    /**
     * The final pageNo parameter shadows the field and tells the callbacks which page this
     * response is for; the field is reached through OrderPayFrt.this.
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
                // Undoes only a failed load-more that is still the latest request: the field 3
                // with page 3 failing becomes 2, so the next load-more retries page 3.
                if (pageNo > 1 && OrderPayFrt.this.pageNo == pageNo) {
                    OrderPayFrt.this.pageNo = pageNo - 1;
                }
            }

            @Override
            public void useFull(String data) {
                // Page 1 replaces the rows and toggles the empty view by whether it has any
                // orders; later pages are appended without touching the empty view.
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

    private void cancelOrder(String strUrl, String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);

        // Sends type "1" when the session type is "emp" and "2" for any other type.
        if (SessionUtils.getType().equals("emp")){
            params.put("type", "1");
        }else {
            params.put("type", "2");
        }
        ApiCall.callPost(strUrl, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog is tracked under the key "cancelOrder"; each of onError,
                // error and useFull dismisses it under the same key.
                DialogUtils.showLoading(getActivity(), "cancelOrder");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("cancelOrder");
            }

            @Override
            public void error(String error) {
                super.error(error);
                DialogUtils.dismissLoading("cancelOrder");
            }

            @Override
            public void useFull(String result) {
                // Here pageNo is the field, since cancelOrder has no page parameter; it is reset
                // so the reload replaces the list and a later load-more starts from page 2.
                pageNo = 1;
                DialogUtils.dismissLoading("cancelOrder");
                myOrderType("center/myOrderType", "0", SessionUtils.getUserId(), pageNo);
            }
        });
    }
}
