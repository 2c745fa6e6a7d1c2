/*
 * Shows the signed-in user's orders that are waiting for service as a paged list that reloads from
 * page 1 on resume, on pull-to-refresh and after a start or cancel request succeeds, and loads the
 * next page on load-more. getData posts the user id, page number and a fixed type to
 * "center/myOrderType", then replaces or extends the adapter's rows from the Gson-parsed reply.
 * Each row can start the service after a confirm dialog, or cancel the order through a popup that
 * posts to "order/refunding". Tapping a row opens one of two detail screens, chosen by whether the
 * order has a product. The pageNo field is shared by the list listeners and the network callbacks,
 * which move it forward, reset it, or roll it back after a failed load.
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
import com.dalrevex.dialog.RLAlertDialog;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.OrderListBean;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.CommonUtils;
import com.dalrevex.sharemine.view.base.BaseFragment;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.normal.ui.OrderEmotionalDoingActivity;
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

//待服务
public class OrderWaittForServiceFrt extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Looked up by id in findWidgets rather than bound, and used as both the refresh/load-more
     * source and the adapter's host list.
     */
    XListView mListView;
    private BaseQuickAdapter<OrderListBean.DataBean> adapter;
    /**
     * One-based page counter. onLoadMore raises it before the request is sent, and onError lowers
     * it again if that page fails.
     */
    private int pageNo = 1;
    /**
     * Rebuilt on every row tap and handed to the next detail screen as intent extras.
     */
    private List<ParamUtils.NameValue> extrasList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_order, container, false);
        return super.createView(view);
    }

    /**
     * Empty-state view. Only a page-1 reply sets its visibility, so an empty later page leaves it
     * as it was.
     */
    @BindView(R.id.llempty)
    LinearLayout llempty;
    /**
     * Turns on both pull-to-refresh and load-more. This fragment receives both gestures through
     * onRefresh and onLoadMore.
     */
    @Override
    protected void findWidgets() {
        mListView = (XListView) findView(R.id.mListView);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
    }
    @Override
    public void onResume() {
        // Reloads every time the fragment becomes visible again, starting from page 1.
        super.onResume();
        pageNo = 1;
        getData();
    }

    protected void getData() {
        // The user id is sent under the "serveId" key, and the type is always "1" for this list.
        getData("center/myOrderType", SessionUtils.getUserId(), pageNo + "", "1");
    }

    /**
     * The pageNo parameter hides the field. It is final so the callbacks can compare the page this
     * request asked for with the page the fragment is on now.
     */
    protected void getData(String url, String userId, final String pageNo, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serveId", userId);
        map.put("pageNo", pageNo);
        map.put("type", type);
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog is tagged "getData", so every dismiss in this callback must
                // use the same tag.
                DialogUtils.showLoading(getActivity(), "getData");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("getData");
                // Rolls back a failed load-more so that the next load-more asks for the same page
                // again. Example: pageNo goes from 2 to 3, the request fails, and pageNo returns
                // to 2; the next onLoadMore requests 3 again. A failed page 1 is left as it is, as
                // is a page that a later refresh has already replaced.
                if (!"1".equals(pageNo) && pageNo.equals("" + OrderWaittForServiceFrt.this.pageNo)) {
                    OrderWaittForServiceFrt.this.pageNo--;
                }
            }

            @Override
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("getData");
            }

            @Override
            public void useFull(String json) {
                DialogUtils.dismissLoading("getData");
                OrderListBean dataBean = new Gson().fromJson(json, OrderListBean.class);
                // Tests the page this request asked for. On page 1 the reply replaces the list; any
                // later page is appended.
                if ("1".equals(pageNo)) {
                    // The empty view is decided only from the page-1 reply, since that reply holds
                    // the whole new list.
                    if (dataBean.getData().size() == 0) {
                        llempty.setVisibility(View.VISIBLE);
                    } else {
                        llempty.setVisibility(View.GONE);
                    }
                    adapter.pullRefresh(dataBean.getData());
                } else {
                    adapter.pullLoad(dataBean.getData());
                }
            }
        });
    }

    @Override
    protected void initComponent() {
        // Binds each order row. Every row in this list gets the same state label, a "start
        // service" button and a visible cancel button.
        adapter = new BaseQuickAdapter<OrderListBean.DataBean>(getActivity(), mListView, R.layout.item_service_order) {
            @Override
            public void convert(BaseViewHolder holder, final OrderListBean.DataBean item) {
                holder.setText(R.id.tv_order_state, "待服务");
                holder.setText(R.id.tvRightBt, "开始服务");
                holder.getView(R.id.tvCancel).setVisibility(View.VISIBLE);
                holder.setText(R.id.tvTotalPrice, item.getServePrice());
                holder.setText(R.id.tv_service_name, item.getServiceName());
                //开始服务
                holder.getView(R.id.tvRightBt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new RLAlertDialog(getActivity(), "提示", "确认开始服务", "取消", "确定", new RLAlertDialog.Listener() {
                            @Override
                            public void onRightClick() {
                                // Called only when the dialog's right-hand confirm button is
                                // pressed; the left-hand cancel button does nothing.
                                submitData("center/serve/startServe", item.getId());
                            }

                            @Override
                            public void onLeftClick() {
                            }
                        }).show();
                    }
                });

                //取消
                holder.getView(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a cancel confirmation popup from its own layout and warns that
                        // cancelling costs the user trust value. Only the confirm button sends the
                        // request.
                        final MiddleView middleView = new MiddleView(getActivity(), R.layout.cancel_order_layout);
                        TextView cancel = (TextView) middleView.getView().findViewById(R.id.tvCancel);
                        TextView confirm = (TextView) middleView.getView().findViewById(R.id.tvConfirm);
                        TextView tvDesc = (TextView) middleView.getView().findViewById(R.id.tvDesc);
                        tvDesc.setText("取消订单平台会扣除您一定的信任值，请确认是否取消该订单？");
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                middleView.dismissMiddleView();
                            }
                        });
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //发送请求
                                refunding("order/refunding", String.valueOf(item.getId()));
                                // The popup is closed right after the request is queued. Success
                                // or failure is shown later by the refunding callbacks.
                                middleView.dismissMiddleView();
                            }
                        });
                        middleView.showModdleView(false);
                    }
                });

                // Orders without a product show their creation time and a contact. A null contact
                // type is labelled "QQ", and a contact whose type name is "手机" (mobile phone) is
                // masked with hidePhoneNum before display.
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
                    holder.getView(R.id.lvName).setVisibility(View.VISIBLE);
                    holder.getView(R.id.lvSite).setVisibility(View.VISIBLE);
                    // The service time is either shown as-is when it has no comma, or read as a
                    // day followed by comma-separated "start-end" hour ranges that are merged into
                    // one span.
                    if(!(item.getServiceTime().contains(","))){
                        holder.setText(R.id.tv_item_start_time, item.getServiceTime());
                    }else{
                        String[] sp = item.getServiceTime().split(",");
                        String str2 = item.getServiceTime().substring(item.getServiceTime().indexOf(",") + 1);
                        // Several ranges: the start hour of the first range and the end hour of
                        // the last are joined. Example: "D,9-10,10-11,11-12" gives str2
                        // "9-10,10-11,11-12" and shows "D 9:00-12:00" followed by a full-width
                        // space.
                        if (str2.contains(",")) {
                            String[] sp2 = str2.split(",");
                            if (sp2 != null && sp2.length > 0) {
                                String[] one = sp2[0].split("-");
                                String[] two = sp2[sp2.length - 1].split("-");
                                String st = one[0] + ":00-" + two[1] + ":00　";
                                holder.setText(R.id.tv_item_start_time, sp[0] + " " + st);
                            } else {
                                String[] one = sp2[1].split("-");
                                String st = one[0] + ":00-" + one[1] + ":00　";
                                holder.setText(R.id.tv_item_start_time, sp[0] + " " + st);
                            }
                        } else {
                            // A single range: "D,9-10" shows "D 9:00-10:00".
                            String[] sp3 = str2.split("-");
                            String st2 = sp3[0] + ":00-" + sp3[1] + ":00";
                            holder.setText(R.id.tv_item_start_time, sp[0] + " " + st2);
                        }
                    }
                    // The order's own address is used when present; otherwise the car address
                    // fills the name and detail fields. Either way the type label reads "地址"
                    // (address).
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
        // Setting the adapter on the list completes the setup.
        mListView.setAdapter(adapter);
    }

    /**
     * Cancels an order by posting its id with type "2". On success it shows a toast and reloads
     * from page 1 so the cancelled order drops out of the list.
     */
    private void refunding(String url, String orderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("type", "2");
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
            public void useFull(String json) {
                super.useFull(json);
                DialogUtils.dismissLoading("refunding");
                ToastUtils.custom("提交成功");
                // The page is reset first so that getData requests page 1 and its reply replaces
                // the list instead of appending to it.
                pageNo=1;
                getData();
            }
        });
    }

    @Override
    protected void initListener() {
        // Opens the detail screen that matches the order. Product-less orders go to the
        // emotional-service screen with type and status "0", and all other orders go to the
        // service-start screen. Both receive the order under the "list" key.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object is read back from the list view at the tapped position, so it is
                // the same DataBean the adapter bound.
                OrderListBean.DataBean item = (OrderListBean.DataBean) parent.getItemAtPosition(position);

                if (item.getProduct() == null) {
                    extrasList = ParamUtils.build()
                            .put("type", "0")
                            .put("status","0")
                            .put("list", item)
                            .create();
                    IntentUtils.startAtyWithParams(getActivity(), OrderEmotionalDoingActivity.class, extrasList);
                } else {
                    extrasList = ParamUtils.build()
                            .put("list", item)
                            .create();
                    IntentUtils.startAtyWithParams(getActivity(), OrderServiceStartActivity.class, extrasList);
                }
            }
        });
    }

    /**
     * Starts the service for an order. The orderId is the only parameter, and a successful reply
     * reloads page 1 so the started order leaves this list.
     */
    protected void submitData(String url, String orderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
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
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("submitData");
            }

            @Override
            public void useFull(String json) {
                DialogUtils.dismissLoading("submitData");
                // The reset makes the reload replace the rows instead of appending them.
                pageNo = 1;
                getData();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Pull-to-refresh always starts over from page 1, so the reply replaces the list and updates
     * the empty view.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        getData();
    }

    /**
     * The counter is raised before the request. This is why getData's onError compares pages and
     * rolls the counter back when the load fails.
     */
    @Override
    public void onLoadMore() {
        pageNo += 1;
        getData();
    }
}
