/*
 * Shows a service provider's paged list of all orders, fetched from "center/emp/myOrderAll" with
 * the session user id as serveId, and opens a detail screen for a tapped order based on its status
 * name and whether it has a product. onResume, onRefresh and the success callbacks of the
 * start-service and refund requests all reset pageNo to 1 and fetch again, while onLoadMore
 * increments it. The myOrderAll callback replaces the adapter's rows on page 1 and appends them on
 * later pages. Each row's convert step sets its action buttons from the status: the right button
 * either posts startServe after a confirm dialog or opens the same screen a row tap would, and the
 * cancel button posts a refund request. Rows without a product show creation time and contact
 * details, while rows with one show a parsed service-time range and an address.
 */
package com.dalrevex.sharemine.view.normal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dalrevex.dialog.RLAlertDialog;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.OrderListBean;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.CommonUtils;
import com.dalrevex.sharemine.view.base.BaseFragment;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.normal.ui.OrderEmotionalDoingActivity;
import com.dalrevex.sharemine.view.normal.ui.OrderServiceConfirmAty;
import com.dalrevex.sharemine.view.normal.ui.OrderServiceDoingActivity;
import com.dalrevex.sharemine.view.normal.ui.OrderServiceFinishedAty;
import com.dalrevex.sharemine.view.normal.ui.OrderServiceGoCommentAty;
import com.dalrevex.sharemine.view.normal.ui.OrderServiceOtherActivity;
import com.dalrevex.sharemine.view.normal.ui.OrderServiceStartActivity;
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

import okhttp3.Call;
import okhttp3.Request;

/**
 * Implementing IXListViewListener lets the list send pull-to-refresh and load-more gestures to
 * onRefresh and onLoadMore once initComponent registers this fragment.
 */
public class WholeOrderFragment extends BaseFragment implements XListView.IXListViewListener {

    @BindView(R.id.mListView)
    XListView mListView;
    /**
     * Built in initComponent and filled only from the myOrderAll success callback, with
     * pullRefresh for page 1 and pullLoad for later pages.
     */
    private BaseQuickAdapter<OrderListBean.DataBean> adapter;
    /**
     * A 1-based page index sent as "pageNo". Refresh paths set it to 1, onLoadMore increments it,
     * and the myOrderAll error callbacks roll back a failed increment.
     */
    private int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createView(inflater.inflate(R.layout.fragment_whole_order, container, false));
    }

    @Override

    public void onResume() {
        super.onResume();
        // Reset before fetching so that returning to this screen reloads the first page and
        // replaces the list, instead of appending whatever page was reached last.
        pageNo = 1;
        getData();
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderListBean.DataBean item = (OrderListBean.DataBean) parent.getItemAtPosition(position);
                Class cls;
                ParamUtils utils = ParamUtils.build();
                // Orders without a product all open OrderEmotionalDoingActivity, and the status
                // travels as a "type" string with "status" fixed at "0". For example, "服务中" gives
                // type "1", and any name not listed gives type "10".
                if (item.getProduct() == null) {
                    if (item.getStatus().getName().equals("待服务")) {
                        utils.put("type", "0").put("status", "0");
                    } else if (item.getStatus().getName().equals("服务中")) {
                        utils.put("type", "1").put("status", "0");
                    } else if (item.getStatus().getName().equals("待确认")) {
                        utils.put("type", "4").put("status", "0");
                    } else if (item.getStatus().getName().equals("已完成")) {
                        utils.put("type", "3").put("status", "0");
                    } else if (item.getStatus().getName().equals("服务人员待评价")) {
                        utils.put("type", "2").put("status", "0");
                    } else {
                        utils.put("type", "10").put("status", "0");
                    }
                    // The whole order bean is passed under "list" on both branches, so the target
                    // screen gets the row's data without fetching it again.
                    utils.put("list", item);
                    List<ParamUtils.NameValue> list = utils.create();
                    IntentUtils.startAtyWithParams(getActivity(), OrderEmotionalDoingActivity.class, list);
                } else {
                    List<ParamUtils.NameValue> list = utils.put("list", item).create();
                    if (item.getStatus().getName().equals("待服务")) {
                        cls = OrderServiceStartActivity.class;
                    } else if (item.getStatus().getName().equals("服务中")) {
                        cls = OrderServiceDoingActivity.class;
                    } else if (item.getStatus().getName().equals("待确认")) {
                        cls = OrderServiceConfirmAty.class;
                    } else if (item.getStatus().getName().equals("已完成")) {
                        cls = OrderServiceFinishedAty.class;
                    } else if (item.getStatus().getName().equals("服务人员待评价")) {
                        cls = OrderServiceGoCommentAty.class;
                    } else {
                        cls = OrderServiceOtherActivity.class;
                    }
                    IntentUtils.startAtyWithParams(getActivity(), cls, list);
                }
            }
        });
    }

    @Override
    protected void initComponent() {
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        // convert runs for each bound row. Every status branch below sets the visibility of both
        // buttons, so a row view bound again for another order does not keep buttons from its
        // earlier item.
        adapter = new BaseQuickAdapter<OrderListBean.DataBean>(getActivity(), mListView, R.layout.item_service_order) {
            @Override
            public void convert(BaseViewHolder holder, final OrderListBean.DataBean item) {

                // The status name is the only input deciding which buttons appear and which label
                // the right button shows.
                holder.setText(R.id.tv_order_state, item.getStatus().getName());
                if (item.getStatus().getName().equals("已完成")) {
                    holder.getView(R.id.tvRightBt).setVisibility(View.GONE);
                    holder.getView(R.id.tvCancel).setVisibility(View.GONE);
                } else if (item.getStatus().getName().equals("待服务")) {
                    holder.getView(R.id.tvRightBt).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tvCancel).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tvRightBt, "开始服务");
                } else if (item.getStatus().getName().equals("服务中")) {
                    holder.getView(R.id.tvRightBt).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tvCancel).setVisibility(View.GONE);
                    holder.setText(R.id.tvRightBt, "确认完成");
                } else if (item.getStatus().getName().equals("服务人员待评价")) {
                    holder.getView(R.id.tvCancel).setVisibility(View.GONE);
                    holder.getView(R.id.tvRightBt).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tvRightBt, "去评论");
                } else {
                    holder.getView(R.id.tvCancel).setVisibility(View.GONE);
                    holder.getView(R.id.tvRightBt).setVisibility(View.GONE);
                }
                holder.setText(R.id.tvTotalPrice, item.getServePrice());
                holder.setText(R.id.tv_service_name, item.getServiceName());

                // The listener is set again on each bind so that it captures this row's item
                // rather than the item from an earlier bind.
                holder.getView(R.id.tvRightBt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only "待服务" asks for confirmation and then posts startServe. Every other
                        // status opens the same detail screen a row tap would, using the same type
                        // and activity mapping as initListener.
                        if (item.getStatus().getName().equals("待服务")) {
                            new RLAlertDialog(getActivity(), "提示", "确认开始服务", "取消", "确定", new RLAlertDialog.Listener() {
                                @Override
                                public void onRightClick() {
                                    // submitData reloads page 1 on success, so the row's status
                                    // and buttons update after the service starts.
                                    submitData("center/serve/startServe", item.getId());
                                }

                                @Override
                                public void onLeftClick() {

                                }
                            }).show();
                        } else {
                            ParamUtils utils = ParamUtils.build();
                            Class cls;
                            if (item.getProduct() == null) {
                                if (item.getStatus().getName().equals("待服务")) {
                                    utils.put("type", "0").put("status", "0");
                                } else if (item.getStatus().getName().equals("服务中")) {
                                    utils.put("type", "1").put("status", "0");
                                } else if (item.getStatus().getName().equals("待确认")) {
                                    utils.put("type", "4").put("status", "0");
                                } else if (item.getStatus().getName().equals("已完成")) {
                                    utils.put("type", "3").put("status", "0");
                                } else if (item.getStatus().getName().equals("服务人员待评价")) {
                                    utils.put("type", "2").put("status", "0");
                                } else {
                                    utils.put("type", "10").put("status", "0");
                                }
                                utils.put("list", item);
                                List<ParamUtils.NameValue> list = utils.create();
                                IntentUtils.startAtyWithParams(getActivity(), OrderEmotionalDoingActivity.class, list);
                            } else {
                                List<ParamUtils.NameValue> list = utils.put("list", item).create();
                                if (item.getStatus().getName().equals("待服务")) {
                                    cls = OrderServiceStartActivity.class;
                                } else if (item.getStatus().getName().equals("服务中")) {
                                    cls = OrderServiceDoingActivity.class;
                                } else if (item.getStatus().getName().equals("待确认")) {
                                    cls = OrderServiceConfirmAty.class;
                                } else if (item.getStatus().getName().equals("已完成")) {
                                    cls = OrderServiceFinishedAty.class;
                                } else if (item.getStatus().getName().equals("服务人员待评价")) {
                                    cls = OrderServiceGoCommentAty.class;
                                } else {
                                    cls = OrderServiceOtherActivity.class;
                                }
                                IntentUtils.startAtyWithParams(getActivity(), cls, list);
                            }
                        }
                    }
                });

                holder.getView(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // convert makes this button visible only for "待服务" rows, but the check
                        // here also accepts "服务中". A click on any other status does nothing.
                        if (item.getStatus().getName().equals("待服务") || item.getStatus().getName().equals("服务中")) {
                            final MiddleView middleView = new MiddleView(getActivity(), R.layout.cancel_order_layout);
                            TextView tvCancel = (TextView) middleView.getView().findViewById(R.id.tvCancel);
                            TextView tvConfirm = (TextView) middleView.getView().findViewById(R.id.tvConfirm);
                            TextView tvDesc = (TextView) middleView.getView().findViewById(R.id.tvDesc);
                            // The prompt warns that cancelling costs the provider some trust
                            // value; the user must press tvConfirm before any request is sent.
                            tvDesc.setText("取消订单平台会扣除您一定的信任值，请确认是否取消该订单？");
                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    middleView.dismissMiddleView();
                                }
                            });
                            tvConfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The order id is converted with String.valueOf because
                                    // refunding takes a String. The request's own loading dialog
                                    // and page-1 reload handle the outcome after this popup
                                    // closes.
                                    refunding("order/refunding", String.valueOf(item.getId()));
                                    middleView.dismissMiddleView();
                                }
                            });
                            middleView.showModdleView(false);
                        }

                    }
                });
                // Rows without a product show the creation time formatted as "yyyy-MM-dd HH:mm"
                // and the contact. A null contact type is labelled "QQ", and a "手机" contact is
                // masked through CommonUtils.hidePhoneNum.
                if (item.getProduct() == null) {
                    holder.getView(R.id.lvName).setVisibility(View.VISIBLE);
                    holder.getView(R.id.lvSite).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_item_start_time, DateUtil.timet("yyyy-MM-dd HH:mm", item.getCreateTime()));
                    holder.setText(R.id.tvName, item.getContactName());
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
                    // Both detail rows are made visible on this branch as well, so a view reused
                    // from either kind of order shows them.
                    holder.getView(R.id.lvName).setVisibility(View.VISIBLE);
                    holder.getView(R.id.lvSite).setVisibility(View.VISIBLE);
                    // serviceTime is a date followed by comma-separated "start-end" hour slots.
                    // With no comma it is shown as is. With several slots, e.g.
                    // "D,9-10,10-11,11-12", the text becomes the first slot's start and the last
                    // slot's end: "D 9:00-12:00" plus a full-width space.
                    if (!item.getServiceTime().contains(",")) {
                        holder.setText(R.id.tv_item_start_time, item.getServiceTime());
                    } else {
                        String[] split = item.getServiceTime().split(",");
                        String s = item.getServiceTime().substring(item.getServiceTime().indexOf(",") + 1);
                        if (s.contains(",")) {
                            String[] split1 = s.split(",");
                            if (split1 != null && split1.length > 0) {
                                String[] s1 = split1[0].split("-");
                                String[] s2 = split1[split1.length - 1].split("-");
                                String time = s1[0] + ":00-" + s2[1] + ":00　";
                                holder.setText(R.id.tv_item_start_time, split[0] + " " + time);
                            } else {
                                String[] s1 = split1[1].split("-");
                                String time = s1[0] + ":00-" + s1[1] + ":00　";
                                holder.setText(R.id.tv_item_start_time, split[0] + " " + time);
                            }
                        } else {
                            String[] split1 = s.split("-");
                            holder.setText(R.id.tv_item_start_time, split[0] + " " + split1[0] + ":00-" + split1[1] + ":00");
                        }
                    }
                    // The name and address come from carAddress when address is null. The detail
                    // and door number are joined with no separator between them.
                    if (item.getAddress() == null) {
                        holder.setText(R.id.tvName, item.getCarAddress().getName());
                        holder.setText(R.id.tvCity, item.getCarAddress().getAddressDetail() + item.getCarAddress().getDoorNum());
                    } else {
                        holder.setText(R.id.tvName, item.getAddress().getName());
                        holder.setText(R.id.tvCity, item.getAddress().getAddressDetail() + item.getAddress().getDoorNum());
                    }
                    holder.setText(R.id.tvType, "地址");
                }
            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always starts again from page 1, and the page-1 branch of the callback
        // replaces the list.
        pageNo = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request. If the request fails, the error callbacks in
        // myOrderAll step it back so that the next load-more asks for the same page again.
        pageNo++;
        getData();
    }

    /**
     * Bound like mListView. The myOrderAll success callback checks it for null before showing or
     * hiding it.
     */
    @BindView(R.id.llempty)
    LinearLayout llempty;

    protected void getData() {
        // Always requests the page currently held in the pageNo field, for the user id held in the
        // session.
        myOrderAll("center/emp/myOrderAll", SessionUtils.getUserId(), pageNo);
    }

    /**
     * The final pageNo parameter shadows the field. The callbacks compare this captured value with
     * WholeOrderFragment.this.pageNo to tell whether the field still refers to this request.
     */
    private void myOrderAll(String url, String providerId, final int pageNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("serveId", providerId);
        params.put("pageNo", String.valueOf(pageNo));
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog is tagged "myOrderAll", and each callback dismisses the
                // dialog by that same tag.
                DialogUtils.showLoading(getActivity(), "myOrderAll");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("myOrderAll");
                // The field is rolled back only for a failed page above 1 that is still current.
                // For example, if a load-more from 2 to 3 fails, it returns to 2. If a refresh set
                // the field to 1 in the meantime, 1 differs from 3 and the field is left alone.
                if (pageNo > 1 && WholeOrderFragment.this.pageNo == pageNo) {
                    WholeOrderFragment.this.pageNo--;
                }
            }

            @Override
            public void error(String error) {
                super.error(error);
                DialogUtils.dismissLoading("myOrderAll");
                if (pageNo > 1 && WholeOrderFragment.this.pageNo == pageNo) {
                    WholeOrderFragment.this.pageNo--;
                }
            }

            @Override
            public void useFull(String useFullJson) {
                DialogUtils.dismissLoading("myOrderAll");
                OrderListBean bean = new Gson().fromJson(useFullJson, OrderListBean.class);
                // Page 1 replaces the adapter's data and shows the empty view only when the list
                // is empty. Later pages append with pullLoad and leave the empty view as it is.
                if (pageNo == 1) {
                    if (bean.getData().size() == 0) {
                        if (llempty != null) {
                            llempty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (llempty != null) {
                            llempty.setVisibility(View.GONE);
                        }
                    }
                    adapter.pullRefresh(bean.getData());
                } else {
                    adapter.pullLoad(bean.getData());
                }
            }
        });
    }

    /**
     * 服务提供人员主动退款
     *
     * @param url
     * @param orderId
     */
    private void refunding(String url, String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // Posts the order id with a fixed "type" of "2".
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
            public void error(String error) {
                super.error(error);
                DialogUtils.dismissLoading("refunding");
            }

            @Override
            public void useFull(String useFullJson) {
                super.useFull(useFullJson);
                DialogUtils.dismissLoading("refunding");
                ToastUtils.custom("提交成功");
                // After a successful refund, page 1 is reloaded so the cancelled order's new
                // status and buttons appear.
                pageNo = 1;
                getData();
            }
        });
    }

    /**
     * 开始服务
     *
     * @param url
     * @param orderid
     */
    protected void submitData(String url, String orderid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderid);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(getActivity(), "submitData");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("submitData");
            }

            @Override
            public void error(String error) {
                super.error(error);
                DialogUtils.dismissLoading("submitData");
            }

            @Override
            public void useFull(String useFullJson) {
                DialogUtils.dismissLoading("submitData");
                // After a successful start, page 1 is reloaded so the row moves to its new status.
                // Failure only dismisses the dialog and leaves the list unchanged.
                pageNo = 1;
                getData();
            }
        });
    }
}
