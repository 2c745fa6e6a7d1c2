/*
 * Shows a paged, pull-to-refresh list of orders fetched from center/myOrderType with type "3" for
 * the session's user id, and lets the user confirm an order as finished or ask for a refund from
 * each row. onResume, onRefresh and both row actions reload from page 1. onLoadMore advances the
 * shared pageNo field, and myOrderType rolls it back if that page fails. The adapter turns each
 * bean's service time string into a day plus an hour range and wires the row buttons to
 * confirmFinish or refunding. Each of those posts the order id, shows a keyed loading dialog and
 * reloads the list on success. Tapping a row opens OrderDetailsAty with that row's bean.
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
import com.dalrevex.sharemine.view.widget.MiddleView;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.XListView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Implements IXListViewListener so the list's pull-down and pull-up gestures reach onRefresh and
 * onLoadMore once findWidgets registers this fragment.
 */
public class OrderAffirmFrt extends BaseFragment implements XListView.IXListViewListener {
    @BindView(R.id.mListView)
    XListView mListView;
    Unbinder unbinder;
    private BaseQuickAdapter<MyOrder.DataBean> adapter;
    /**
     * Page of the last request. The value 1 means the list is being replaced rather than extended.
     * Every request path writes it, and myOrderType's parameter of the same name shadows it.
     */
    private int pageNo = 1;
    @BindView(R.id.llempty)
    LinearLayout llempty;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The inflated layout goes through BaseFragment.createView before ButterKnife binds
        // mListView and llempty. The binder is kept so onDestroyView can release it.
        View view = super.createView(inflater.inflate(R.layout.fragment_order, container, false));
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void findWidgets() {
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        // Without this listener the refresh and load-more gestures would not call back into this
        // fragment.
        mListView.setXListViewListener(this);
    }

    @Override
    protected void initComponent() {
        // One adapter lives for the whole fragment and binds MyOrder.DataBean items into the
        // item_order layout.
        adapter = new BaseQuickAdapter<MyOrder.DataBean>(getActivity(), mListView, R.layout.item_order) {

            // The two-argument overload is left empty. All binding happens in the position-aware
            // overload below, which calls super first.
            @Override
            public void convert(BaseViewHolder holder, MyOrder.DataBean bean) {

            }

            @Override
            public void convert(BaseViewHolder holder, final MyOrder.DataBean item, int position) {
                super.convert(holder, item, position);
                final TextView tvLeftBt = holder.getView(R.id.tvLeftBt);
                final TextView tvRightBt = holder.getView(R.id.tvRightBt);

                TextView tvStatus = holder.getView(R.id.tvStatus);
                ImageView ivCamera = holder.getView(R.id.ivCamera);


                // Per-row defaults: a fixed status label in blue, the left button hidden, and the
                // right button given the exact label its click handler compares against further
                // down.
                tvStatus.setText("待确认");
                tvStatus.setTextColor(getResources().getColor(R.color.font_blue));
                tvLeftBt.setVisibility(View.GONE);
                tvRightBt.setText("确认完成");

                holder.setText(R.id.tvName, item.getServiceName());
                holder.setText(R.id.tvOrderNum, item.getOrderNo());
                holder.setText(R.id.tvTotalPrice, item.getPrice());
                // Replaces the default status text with the server's status name. The blue color
                // set above stays.
                holder.setText(R.id.tvStatus, item.getStatusX().getName());
                holder.setText(R.id.tvSerUser, item.getServePerson().getName());
                LinearLayout llTime = holder.getView(R.id.llTime);


                if (item.isNeedVideo()) {
                    ivCamera.setVisibility(View.VISIBLE);
                } else {
                    ivCamera.setVisibility(View.GONE);
                }


                // Rows without a product hide the site and address views and show only the time.
                // Rows with a product show the site, the address and the time.
                if (item.getProduct() == null) {
                    llTime.setVisibility(View.VISIBLE);
                    holder.getView(R.id.lvSite).setVisibility(View.GONE);
                    holder.getView(R.id.tvAddress).setVisibility(View.GONE);
                    // Worked example: "D,8-9,9-10,10-11" splits with "D" first. The remainder
                    // after the first comma is "8-9,9-10,10-11".
                    if (item.getServiceTime().contains(",")) {
                        String[] strArrays = item.getServiceTime().split(",");
                        String date = item.getServiceTime().substring(item.getServiceTime().indexOf(",") + 1);
                        // Several hour slots follow the day. Only the first slot's start and the
                        // last slot's end are shown, so the example becomes "D 8:00-11:00"
                        // followed by a full-width space.
                        if (date.contains(",")) {
                            String[] rawArrays = date.split(",");
                            if (rawArrays != null && rawArrays.length > 0) {
                                String start = rawArrays[0].split("-")[0];
                                String end = rawArrays[rawArrays.length - 1].split("-")[1];
                                date = start + ":00-" + end + ":00　";
                                holder.setText(R.id.tvDate, strArrays[0] + " " + date);
                            } else {
                                String start = rawArrays[1].split("-")[0];
                                String end = rawArrays[1].split("-")[1];
                                date = start + ":00-" + end + ":00　";
                                holder.setText(R.id.tvDate, strArrays[0] + " " + date);
                            }
                        } else {
                            // Single slot: "D,14-16" leaves "14-16", which splits into 14 and 16
                            // and gives "D 14:00-16:00".
                            String[] arrays = date.split("-");
                            holder.setText(R.id.tvDate, strArrays[0] + " " + arrays[0] + ":00-" + arrays[1] + ":00");
                        }
                    } else {
                        // A string with no comma is shown unchanged.
                        holder.setText(R.id.tvDate, item.getServiceTime());
                    }
                } else {
                    holder.getView(R.id.lvSite).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tvAddress).setVisibility(View.VISIBLE);
                    llTime.setVisibility(View.VISIBLE);
                    holder.getView(R.id.lvSite).setVisibility(View.VISIBLE);
                    // The address falls back to the car address when the plain address is null.
                    // Detail and door number are joined with no separator.
                    if (item.getAddress() == null) {
                        holder.setText(R.id.tvAddress, item.getCarAddress().getAddressDetail() + item.getCarAddress()
                                .getDoorNum());
                    } else {
                        holder.setText(R.id.tvAddress, item.getAddress().getAddressDetail() + item.getAddress()
                                .getDoorNum());
                    }

                    // Same time formatting as the product-less branch, so a change to one should
                    // be mirrored in the other.
                    if (item.getServiceTime().contains(",")) {
                        String[] arrays1 = item.getServiceTime().split(",");
                        String str = item.getServiceTime().substring(item.getServiceTime().indexOf(",") + 1);
                        if (str.contains(",")) {
                            String[] arrays = str.split(",");
                            if (arrays != null && arrays.length > 0) {
                                String start = arrays[0].split("-")[0];
                                String end = arrays[arrays.length - 1].split("-")[1];
                                String time = start + ":00-" + end + ":00　";
                                holder.setText(R.id.tvDate, arrays1[0] + " " + time);
                            } else {
                                String start = arrays[1].split("-")[0];
                                String end = arrays[1].split("-")[1];
                                String time = start + ":00-" + end + ":00　";
                                holder.setText(R.id.tvDate, arrays1[0] + " " + time);
                            }
                        } else {
                            String[] arrays = str.split("-");
                            holder.setText(R.id.tvDate, arrays1[0] + " " + arrays[0] + ":00-" + arrays[1] + ":00");
                        }
                    } else {
                        holder.setText(R.id.tvDate, item.getServiceTime());
                    }
                }
                tvLeftBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refund confirmation dialog. Its description fills the refound string
                        // resource with the session's refund percent plus a percent sign, so 30
                        // becomes "30%".
                        final MiddleView middleView = new MiddleView(getActivity(), R.layout.cancel_order_layout);
                        TextView tvCancel = (TextView) middleView.getView().findViewById(R.id.tvCancel);
                        TextView tvConfirm = (TextView) middleView.getView().findViewById(R.id.tvConfirm);
                        TextView tvDesc = (TextView) middleView.getView().findViewById(R.id.tvDesc);
                        tvDesc.setText(String.format(getResources().getString(R.string.refound), SessionUtils
                                .getRefundPercent() + "%"));
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                middleView.dismissMiddleView();
                            }
                        });
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The request is posted before the dialog closes. The list only
                                // refreshes later, through refunding's success callback.
                                refunding("order/refunding", String.valueOf(item.getId()));
                                middleView.dismissMiddleView();
                            }
                        });
                        middleView.showModdleView(false);
                    }
                });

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
                // Acts only while the button still shows the confirm label set above. Choosing the
                // right option in the dialog posts the order id to center/emp/confirmFinish, and
                // the left option does nothing.
                tvRightBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tvRightBt.getText().toString().equals("确认完成")) {
                            new RLAlertDialog(getActivity(), "提示", "您确认当前服务完成吗？", "取消", "确定", new RLAlertDialog
                                    .Listener() {
                                @Override
                                public void onRightClick() {
                                    confirmFinish("center/emp/confirmFinish", String.valueOf(item.getId()));
                                }

                                @Override
                                public void onLeftClick() {

                                }
                            }).show();
                        }
                    }
                });
            }
        };
        mListView.setAdapter(adapter);
    }

    /**
     * Posts orderId to the given url. The loading dialog is keyed by "confirmFinish", and the
     * transport error, the server error and success each dismiss that same key.
     */
    private void confirmFinish(String url, String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(getActivity(), "confirmFinish");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("confirmFinish");
            }

            @Override
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("confirmFinish");
            }

            @Override
            public void useFull(String s) {
                DialogUtils.dismissLoading("confirmFinish");
                // On success the list is reloaded from page 1 so the confirmed order's new state
                // is fetched.
                pageNo = 1;
                myOrderType("center/myOrderType", "3", SessionUtils.getUserId(), pageNo);
            }
        });
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list header takes position 0
                int index = position - 1;
                String type = "2";
                // The details screen gets type "0" for rows without a product and "2" otherwise.
                // Status is always "2".
                if (adapter.getItem(index).getProduct() == null) {
                    type = "0";
                }

                // The bean itself is passed to OrderDetailsAty as a Serializable extra, together
                // with the two strings.
                List<ParamUtils.NameValue> params = ParamUtils.build().put("type", type).put("status", "2").put
                        ("object", (Serializable) adapter.getItem(index)).create();
                IntentUtils.startAtyWithParams(getActivity(), OrderDetailsAty.class, params);
            }
        });
    }

    @Override
    protected void asyncRetrive() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife clears the bound views here. That is why myOrderType checks llempty for null
        // when a response arrives after the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // A pull-down restarts at page 1, so the response goes through the replace path in
        // myOrderType.
        pageNo = 1;
        myOrderType("center/myOrderType", "3", SessionUtils.getUserId(), pageNo);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request is sent. myOrderType's error path undoes this if the page
        // fails.
        pageNo++;
        myOrderType("center/myOrderType", "3", SessionUtils.getUserId(), pageNo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1, so the list is replaced instead of extended.
        pageNo = 1;
        myOrderType("center/myOrderType", "3", SessionUtils.getUserId(), pageNo);
    }

    /**
     * The final parameter pageNo shadows the field. Callbacks therefore see the page this request
     * was for, not whatever the field holds when the response arrives.
     */
    private void myOrderType(String url, String type, String empId, final int pageNo) {
        Map<String, String> map = new HashMap<>();
        map.put("empId", empId);
        map.put("pageNo", String.valueOf(pageNo));
        map.put("type", type);
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Rolls the field back only for a failed later page, and only if no newer request
                // has changed it. For example, if page 3 fails while the field is still 3, the
                // field becomes 2, and the next load-more retries page 3.
                if (pageNo > 1 && OrderAffirmFrt.this.pageNo == pageNo) {
                    OrderAffirmFrt.this.pageNo = pageNo - 1;
                }
            }

            @Override
            public void useFull(String s) {
                // Page 1 shows or hides the empty view depending on whether the data list is
                // empty, then goes through pullRefresh. Later pages go through pullLoad.
                MyOrder dts = new Gson().fromJson(s, MyOrder.class);
                if (pageNo == 1) {
                    if (dts.getData().size() == 0) {
                        if (llempty != null) {
                            llempty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (llempty != null) {
                            llempty.setVisibility(View.GONE);
                        }
                    }
                    adapter.pullRefresh(dts.getData());
                } else {
                    adapter.pullLoad(dts.getData());
                }
            }
        });
    }

    /**
     * Posts orderId with type "1". Like confirmFinish, it keys its loading dialog, here by
     * "refunding", and dismisses it on every outcome.
     */
    private void refunding(String url, String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("type", "1");
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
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
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("refunding");
            }

            @Override
            public void useFull(String s) {
                super.useFull(s);
                DialogUtils.dismissLoading("refunding");
                // Success shows a toast with a fixed message and reloads page 1 so the refunded
                // order's state is refetched.
                ToastUtils.custom("提交成功");
                pageNo = 1;
                myOrderType("center/myOrderType", "3", SessionUtils.getUserId(), pageNo);
            }
        });
    }
}
