/*
 * Shows the employer's orders of list type "2" in a paged pull-to-refresh list. It follows the
 * same pattern as the waiting-orders list, except that both row buttons are hidden and the details
 * screen is opened with status "5". onResume, onRefresh and onLoadMore set the shared pageNo field
 * and call myOrderType, whose reply either goes to pullRefresh for page 1 or is appended through
 * pullLoad. A cancel dialog wired to the left button calls refunding, and a successful refund
 * reloads page 1 of this list.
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

public class OrderServiceingFrt extends BaseFragment implements XListView.IXListViewListener{


    @BindView(R.id.mListView)
    XListView mListView;
    /**
     * Set in onCreateView and released in onDestroyView. From then on, the bound views are null,
     * which is why the reply handler checks llempty.
     */
    Unbinder unbinder;

    /**
     * The page last requested. It is reset to 1 on resume, on refresh and after a refund, advanced
     * by onLoadMore, and stepped back when a later page fails.
     */
    private int pageNo=1;
    private BaseQuickAdapter<MyOrder.DataBean> adapter;
    @BindView(R.id.llempty)
    LinearLayout llempty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds against the view returned by the base class's createView, which wraps
        // the inflated layout.
        View view = super.createView(inflater.inflate(R.layout.fragment_order, container, false));
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void findWidgets() {
        // Both pull gestures report back to this fragment's onRefresh and onLoadMore.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
    }

    @Override
    protected void asyncRetrive() {
    }

    @Override
    protected void initComponent() {

        // Row binder for this list. The two-argument convert is empty, and all the work is in the
        // three-argument one.
        adapter = new BaseQuickAdapter<MyOrder.DataBean>(getActivity(), mListView, R.layout.item_order) {
            @Override
            public void convert(BaseViewHolder holder, MyOrder.DataBean item) {

            }

            @Override
            public void convert(BaseViewHolder holder, final MyOrder.DataBean item, int response) {
                super.convert(holder, item, response);

                TextView tvLeftBt = (TextView) holder.getView(R.id.tvLeftBt);
                TextView tvRightBt = (TextView) holder.getView(R.id.tvRightBt);
                TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
                ImageView ivCamera=(ImageView)holder.getView(R.id.ivCamera);
                // Reused rows are reset on each bind: both action buttons are emptied and hidden,
                // so no action is offered from the row itself.
                tvLeftBt.setText("");
                tvRightBt.setText("");
                tvLeftBt.setVisibility(View.GONE);
                tvRightBt.setVisibility(View.GONE);
                holder.setText(R.id.tvName, item.getServiceName());
                holder.setText(R.id.tvOrderNum, item.getOrderNo());
                holder.setText(R.id.tvTotalPrice, item.getPrice());

                // tvStatus shows the status name sent by the server.
                holder.setText(R.id.tvStatus, item.getStatusX().getName());
                holder.setText(R.id.tvSerUser, item.getServePerson().getName());
                LinearLayout llTime = (LinearLayout) holder.getView(R.id.llTime);
                // The camera icon is visible only when isNeedVideo is true.
                if (item.isNeedVideo()){
                    ivCamera.setVisibility(View.VISIBLE);
                }else{
                    ivCamera.setVisibility(View.GONE);
                }

                // Without a product, only the time row is shown; with a product, the site row and
                // the address are shown too.
                if (item.getProduct() == null) {
                    llTime.setVisibility(View.VISIBLE );
                    holder.getView(R.id.lvSite).setVisibility(View.GONE);
                    holder.getView(R.id.tvAddress).setVisibility(View.GONE);
                    // serviceTime: a date followed by comma-separated hour ranges
                    if (item.getServiceTime().contains(",")) {
                        String[] time = item.getServiceTime().split(",");

                        // Drops the date part and everything up to the first comma, leaving only
                        // the hour ranges.
                        String dateTime = item.getServiceTime()
                                .substring(item.getServiceTime().indexOf(",") + 1);
                        if (dateTime.contains(",")) {

                            String[] date = dateTime.split(",");
                            if (date != null && date.length > 0) {
                                // Joins the first range's start and the last range's end. For
                                // example, "D,9-10,10-11" becomes "D 9:00-11:00" followed by an
                                // ideographic space.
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
                            // A lone range such as "D,14-15" becomes "D 14:00-15:00" without the
                            // trailing space.
                            String[] start = dateTime.split("-");
                            holder.setText(R.id.tvDate, time[0] + " " + start[0] + ":00"
                                    + "-" + start[1] + ":00");
                        }

                    } else {
                        // A serviceTime with no comma is shown exactly as received.
                        holder.setText(R.id.tvDate, item.getServiceTime());
                    }

                }else{
                    holder.getView(R.id.lvSite).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tvAddress).setVisibility(View.VISIBLE);
                    llTime.setVisibility(View.VISIBLE);
                    holder.getView(R.id.lvSite).setVisibility(View.VISIBLE);
                    // getCarAddress is used when getAddress is null. The detail and the door
                    // number are concatenated directly, with no separator.
                    if (item.getAddress()==null){
                        holder.setText(R.id.tvAddress, item.getCarAddress().getAddressDetail()+item.getCarAddress().getDoorNum());
                    }else{
                        holder.setText(R.id.tvAddress, item.getAddress().getAddressDetail()+item.getAddress().getDoorNum());
                    }

                    // serviceTime: a date followed by comma-separated hour ranges
                    if (item.getServiceTime().contains(",")) {
                        // Applies the same formatting as the product-less branch, with the same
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



                // The cancel dialog is wired here just as in the waiting list, so it opens only if
                // the left button is visible and tapped.
                tvLeftBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MiddleView middleView = new MiddleView(getActivity(), R.layout.cancel_order_layout);
                        TextView tvCancel = (TextView) middleView.getView().findViewById(R.id.tvCancel);
                        TextView tvConfirm = (TextView) middleView.getView().findViewById(R.id.tvConfirm);
                        TextView tvDesc = (TextView) middleView.getView().findViewById(R.id.tvDesc);
                        // Fills the refound text with the session's refund percent followed by
                        // "%".
                        tvDesc.setText(String.format(getResources().getString(R.string.refound),SessionUtils.getRefundPercent()+"%"));

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                middleView.dismissMiddleView();
                            }
                        });
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the refund request and then closes the dialog straight
                                // away; the result is handled in refunding.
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
                // The position includes the XListView header row, hence position - 1. Orders
                // without a product map to type "0", and all others to "2".
                if (adapter.getItem(position - 1).getProduct()==null){
                    type="0";
                }else{
                    type = "2";
                }

                // The details screen gets status "5" for this list, along with the type and the
                // serialized order.
                List<ParamUtils.NameValue> list = ParamUtils.build()
                        .put("type", type).put("status","5")
                        .put("object", (Serializable) adapter.getItem(position - 1))
                        .create();
                IntentUtils.startAtyWithParams(getActivity(), OrderDetailsAty.class,list);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound fields are null until the view is created again.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // A pull-down restarts from page 1 of list type "2".
        pageNo=1;
        myOrderType("center/myOrderType","2", SessionUtils.getUserId(),pageNo);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request is sent; on failure, onError in myOrderType restores it.
        pageNo++;
        myOrderType("center/myOrderType","2", SessionUtils.getUserId(),pageNo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on resume so the list content is replaced.
        pageNo=1;
        myOrderType("center/myOrderType","2", SessionUtils.getUserId(),pageNo);
    }

    /**
     * Posts empId, pageNo and the list type. The final pageNo parameter is the page this call
     * asked for, which the callbacks compare with the field because the field can change while the
     * request is in flight.
     */
    private void myOrderType(String uri, String type, String empId, final int pageNo){
        Map<String, String> map = new HashMap<>();
        map.put("empId", empId);
        map.put("pageNo", String.valueOf(pageNo));
        map.put("type",type);
        ApiCall.callPost(uri, map , new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Rolls back only a failed later page that is still current. For example, with the
                // field at 2 and page 2 failing, the field goes back to 1; if a refresh has moved
                // it meanwhile, it is left alone.
                if (pageNo > 1 && OrderServiceingFrt.this.pageNo == pageNo) {
                    OrderServiceingFrt.this.pageNo = pageNo - 1;
                }
            }

            @Override
            public void useFull(String string) {
                Gson gson = new Gson();
                MyOrder useFull = gson.fromJson(string, MyOrder.class);
                // A page-1 reply sets the empty view's visibility from the data size and hands the
                // data to pullRefresh. Later pages go to pullLoad.
                if (pageNo==1){
                    if (useFull.getData().size()==0){
                        // A null check is needed because the reply can land after onDestroyView
                        // has unbound the views.
                        if(llempty!=null) {
                            llempty.setVisibility(View.VISIBLE);
                        }
                    }else{
                        if(llempty!=null){
                            llempty.setVisibility(View.GONE);
                        }
                    }
                    adapter.pullRefresh(useFull.getData());
                }else{
                    adapter.pullLoad(useFull.getData());
                }
            }
        });
    }
    /**
     * Requests a refund for one order with type "1". The loading dialog opened in onBefore under
     * the "refunding" tag is dismissed in onError, error and useFull alike.
     */
    private void refunding(String uri,String id){
        Map<String, String> map = new HashMap<>();
        map.put("orderId", id);
        map.put("type","1");
        ApiCall.callPost(uri, map , new ApiCall.StringCallBack() {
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
                // After a successful refund, the toast confirms it and this list reloads from page
                // 1 so the change is visible.
                ToastUtils.custom("提交成功");
                pageNo = 1;
                myOrderType("center/myOrderType", "2", SessionUtils.getUserId(), pageNo);

            }
        });
    }
}
