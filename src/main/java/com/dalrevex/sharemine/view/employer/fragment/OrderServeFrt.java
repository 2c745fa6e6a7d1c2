/*
 * Shows the employer's orders of list type "2" in a paged pull-to-refresh list. It works the same
 * way as the waiting-orders list, with three differences: both row buttons are hidden, the details
 * screen is opened with status "5", and requests and reloads use type "2". The shared pageNo field
 * ties onResume, onRefresh and onLoadMore to myOrderType, whose reply either goes to the adapter's
 * pullRefresh or is appended through pullLoad. Each row's left button opens a cancel dialog whose
 * confirm button calls refunding, and a successful refund reloads page 1.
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

public class OrderServeFrt extends BaseFragment implements XListView.IXListViewListener {


    @BindView(R.id.mListView)
    XListView mListView;
    /**
     * Holds the ButterKnife binding made in onCreateView. onDestroyView releases it, and after
     * that the bound views such as llempty are null, which the network callback has to allow for.
     */
    Unbinder unbinder;

    private BaseQuickAdapter<MyOrder.DataBean> adapter;
    @BindView(R.id.llempty)
    LinearLayout llempty;
    /**
     * The page last requested. onResume, onRefresh and a successful refund reset it to 1, and
     * onLoadMore advances it. When a later page fails, myOrderType's onError steps it back.
     */
    private int pageNo=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout goes through the base class's createView, and ButterKnife binds
        // against the view that createView returns.
        View view = super.createView(inflater.inflate(R.layout.fragment_order, container, false));
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void findWidgets() {
        // Both pull gestures are enabled, and this fragment registers as their listener, so
        // pulling calls onRefresh and onLoadMore below.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
    }

    @Override
    protected void asyncRetrive() {
    }

    @Override
    protected void initComponent() {

        // Only the three-argument convert fills in a row; the two-argument one is left empty.
        adapter = new BaseQuickAdapter<MyOrder.DataBean>(getActivity(), mListView, R.layout.item_order) {
            @Override
            public void convert(BaseViewHolder holder, MyOrder.DataBean item) {

            }

            @Override
            public void convert(final BaseViewHolder holder, final MyOrder.DataBean item, int response) {
                super.convert(holder, item, response);

                // Rows are reused, so every bind resets both buttons: the left one always gets the
                // cancel label, and the right one is emptied and hidden.
                TextView tvLeftBt = (TextView) holder.getView(R.id.tvLeftBt);
                TextView tvRightBt = (TextView) holder.getView(R.id.tvRightBt);
                TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
                ImageView ivCamera=(ImageView)holder.getView(R.id.ivCamera);
                tvStatus.setText("待服务");
                tvLeftBt.setText("取消订单");
                tvRightBt.setText("");
                tvRightBt.setVisibility(View.GONE);
                holder.setText(R.id.tvName, item.getServiceName());
                holder.setText(R.id.tvOrderNum, item.getOrderNo());
                holder.setText(R.id.tvTotalPrice, item.getPrice());



                // The server's status name overwrites the fixed text written into tvStatus a few
                // lines above.
                holder.setText(R.id.tvStatus, item.getStatusX().getName());
                holder.setText(R.id.tvSerUser, item.getServePerson().getName());
                LinearLayout llTime = (LinearLayout) holder.getView(R.id.llTime);
                // Orders without a product show only the time row. Orders with a product also show
                // the site row and an address.
                if (item.getProduct() == null) {
                    llTime.setVisibility(View.VISIBLE );
                    holder.getView(R.id.lvSite).setVisibility(View.GONE);
                    holder.getView(R.id.tvAddress).setVisibility(View.GONE);
                    // serviceTime: a date followed by comma-separated hour ranges
                    if (item.getServiceTime().contains(",")) {
                        String[] time = item.getServiceTime().split(",");

                        // Everything after the first comma, which is the hour ranges without the
                        // leading date part.
                        String dateTime = item.getServiceTime()
                                .substring(item.getServiceTime().indexOf(",") + 1);
                        if (dateTime.contains(",")) {
                            String[] date = dateTime.split(",");
                            if (date != null && date.length > 0) {
                                // Several ranges are collapsed into one span, from the start of
                                // the first range to the end of the last. For example,
                                // "D,8-9,9-10,10-11" gives time[0] "D", date
                                // ["8-9","9-10","10-11"], and the text "D 8:00-11:00" followed by
                                // an ideographic space.
                                String start = date[0];
                                String[] startArray = start.split("-");
                                String end = date[date.length - 1];
                                String[] endArray = end.split("-");
                                String real = startArray[0] + ":00" + "-" + endArray[1]
                                        + ":00"+"\u3000";

                                holder.setText(R.id.tvDate, time[0] + " " + real);
                            } else {
                                String start = date[1];
                                String[] startArray = start.split("-");
                                String real = startArray[0] + ":00" + "-" + startArray[1]
                                        + ":00" +"\u3000";
                                holder.setText(R.id.tvDate, time[0] + " " + real);
                            }
                        } else {
                            // A single range is shown on its own: "D,14-15" becomes "D
                            // 14:00-15:00", without the trailing ideographic space.
                            String[] start = dateTime.split("-");
                            holder.setText(R.id.tvDate, time[0] + " " + start[0] + ":00"
                                    + "-" + start[1] + ":00");
                        }

                    } else {
                        // With no comma, the raw serviceTime string is shown unchanged.
                        holder.setText(R.id.tvDate, item.getServiceTime());
                    }

                } else {
                    holder.getView(R.id.lvSite).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tvAddress).setVisibility(View.VISIBLE);
                    llTime.setVisibility(View.VISIBLE);
                    holder.getView(R.id.lvSite).setVisibility(View.VISIBLE);
                    // The address comes from getAddress when it is present and otherwise from
                    // getCarAddress. The detail and the door number are joined with no separator
                    // between them.
                    if (item.getAddress()==null){
                        holder.setText(R.id.tvAddress, item.getCarAddress().getAddressDetail()+item.getCarAddress().getDoorNum());
                    }else{
                        holder.setText(R.id.tvAddress, item.getAddress().getAddressDetail()+item.getAddress().getDoorNum());
                    }


                    // serviceTime: a date followed by comma-separated hour ranges
                    if (item.getServiceTime().contains(",")) {
                    // Applies the same time formatting as the product-less branch, with the same
                    // worked results.
                    String[] time = item.getServiceTime().split(",");

                    String dateTime = item.getServiceTime()
                            .substring(item.getServiceTime().indexOf(",") + 1);
                    if (dateTime.contains(",")) {
                        String[] date = dateTime.split(",");
                        if (date != null && date.length > 0) {
                            String start = date[0];
                            String[] startArray = start.split("-");
                            String end = date[date.length - 1];
                            String[] endArray = end.split("-");
                            String real = startArray[0] + ":00" + "-" + endArray[1]
                                    + ":00"+"\u3000";

                            holder.setText(R.id.tvDate, time[0] + " " + real);
                        } else {
                            String start = date[1];
                            String[] startArray = start.split("-");
                            String real = startArray[0] + ":00" + "-" + startArray[1]
                                    + ":00" +"\u3000";
                            holder.setText(R.id.tvDate, time[0] + " " + real);
                        }
                    } else {
                        String[] start = dateTime.split("-");
                        holder.setText(R.id.tvDate, time[0] + " " + start[0] + ":00"
                                + "-" + start[1] + ":00");
                    }

                } else {
                    holder.setText(R.id.tvDate, item.getServiceTime());
                }

                }
                // The camera icon is visible only for orders with isNeedVideo set.
                if (item.isNeedVideo()){
                    ivCamera.setVisibility(View.VISIBLE);
                }else{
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

                // Tapping the left button opens a confirmation dialog. Only its confirm button
                // sends the refund request, and its cancel button just closes the dialog.
                tvLeftBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MiddleView middleView = new MiddleView(getActivity(), R.layout.cancel_order_layout);
                        TextView tvCancel = (TextView) middleView.getView().findViewById(R.id.tvCancel);
                        TextView tvConfirm = (TextView) middleView.getView().findViewById(R.id.tvConfirm);
                        TextView tvDesc = (TextView) middleView.getView().findViewById(R.id.tvDesc);
                        // The refund percent stored in the session fills the format argument of
                        // the refound string; for example, 80 becomes "80%".
                        tvDesc.setText(String.format(getResources().getString(R.string.refound), SessionUtils.getRefundPercent() + "%"));
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                middleView.dismissMiddleView();
                            }
                        });
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            // The request is sent first and then the dialog closes at once; the
                            // outcome arrives later in refunding's callbacks.
                            refunding("order/refunding", String.valueOf(item.getId()));
                            middleView.dismissMiddleView();
                            }
                        });
                        middleView.showModdleView(false);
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
                String type="0";
                // The list position counts the XListView header row, so the adapter index is
                // position - 1. Orders without a product go to the details screen as type "0", and
                // all others as "2".
                if (adapter.getItem(position - 1).getProduct()==null){
                    type="0";
                }else{
                    type = "2";
                }

                // The details screen receives the type, status "1" and the order object itself,
                // cast to Serializable so it can travel in the intent.
                List<ParamUtils.NameValue> list = ParamUtils.build()
                        .put("type", type).put("status","1")
                        .put("object", (Serializable) adapter.getItem(position - 1))
                        .create();
                IntentUtils.startAtyWithParams(getActivity(), OrderDetailsAty.class,list);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the ButterKnife fields are null, so any late network reply must check views
        // before touching them.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // A pull-down always restarts at page 1.
        pageNo = 1;
        myOrderType("center/myOrderType", "1", SessionUtils.getUserId(), pageNo);
    }

    @Override
    public void onLoadMore() {
        // The field is advanced before the request goes out. If this page fails, onError in
        // myOrderType steps it back so the next pull-up asks for the same page again.
        pageNo++;
        myOrderType("center/myOrderType", "1", SessionUtils.getUserId(), pageNo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, so the list content is replaced.
        pageNo = 1;
        myOrderType("center/myOrderType", "1", SessionUtils.getUserId(), pageNo);
    }

    /**
     * Posts empId, pageNo and the list type to the order endpoint. The final pageNo parameter
     * shadows the field, so each callback knows which page it asked for even if the field has
     * moved on since.
     */
    private void myOrderType(String uri, String type, String empId, final int pageNo) {
        Map<String, String> map = new HashMap<>();
        map.put("empId", empId);
        map.put("pageNo", String.valueOf(pageNo));
        map.put("type", type);
        ApiCall.callPost(uri, map, new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed page is rolled back only if it is a later page and the field still
                // holds that page number. For example, with the field at 3 and page 3 failing, the
                // field returns to 2; if a refresh has already reset it to 1, nothing changes.
                if (pageNo > 1 && OrderServeFrt.this.pageNo == pageNo) {
                    OrderServeFrt.this.pageNo--;
                }
            }

            @Override
            public void useFull(String string) {
                Gson gson = new Gson();
                MyOrder useFull = gson.fromJson(string, MyOrder.class);
                // A page-1 reply toggles the empty view and goes to pullRefresh. Later pages go to
                // pullLoad and leave the empty view as it is.
                if (pageNo == 1) {
                    if (useFull.getData().size() == 0) {
                        // llempty is null once onDestroyView has unbound the views, and a reply
                        // can still arrive after that.
                        if (llempty != null) {
                            llempty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (llempty != null) {
                            llempty.setVisibility(View.GONE);
                        }
                    }
                    adapter.pullRefresh(useFull.getData());
                } else {
                    adapter.pullLoad(useFull.getData());
                }
            }
        });
    }

    /**
     * Sends a refund request for one order, with type "1". Every way the call ends (onError, error
     * or useFull) dismisses the loading dialog that onBefore opened under the same "refunding"
     * tag.
     */
    private void refunding(String uri, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", id);
        map.put("type", "1");
        ApiCall.callPost(uri, map, new ApiCall.StringCallBack() {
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
                // On success, a toast confirms the request and the list reloads from page 1 so it
                // shows the order's updated state.
                ToastUtils.custom("提交成功");
                pageNo = 1;
                myOrderType("center/myOrderType", "1", SessionUtils.getUserId(), pageNo);

            }
        });
    }
}
