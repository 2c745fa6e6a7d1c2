/*
 * Presents the logged-in user's orders that the server returns for order type "8" as a
 * pull-to-refresh, load-more list, and opens an order's details when a row is tapped. The two
 * gestures adjust the shared pageNo field and call asyncRetrive. asyncRetrive posts user id, page
 * and type to "center/myOrderType"; its callback parses MyOrder and replaces the list for page 1
 * or appends for later pages. Row binding in convert shows address and a merged time range for
 * orders with a categorised product, and lists each time range otherwise.
 */
package com.dalrevex.sharemine.view.employer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.MyOrder;
import com.dalrevex.sharemine.db.MyDBHelper;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseFragment;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.employer.ui.OrderDetailsAty;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.XListView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**已退款*/
public class RefundedFrg extends BaseFragment implements XListView.IXListViewListener{
    /**
     * Bound by ButterKnife; pulling it calls onRefresh or onLoadMore once initComponent has set
     * this fragment as its listener.
     */
    @BindView(R.id.mListView)
    XListView mListView;
    /**
     * Empty-state panel, made visible only by an empty first page and hidden by a non-empty one.
     */
    @BindView(R.id.llempty)
    LinearLayout llempty;
    /**
     * Its items line up with the rows after the list header, an offset the click handler applies.
     */
    private BaseQuickAdapter<MyOrder.DataBean> adapter;
    /**
     * Page number for the next request; reset to 1 on refresh, incremented on load-more and
     * decremented when a later page fails.
     */
    private int pageNo=1;
    /**
     * Helper for the local database, created in initComponent from the hosting activity.
     */
    private MyDBHelper myDBHelper;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching, as the fragment manager adds it; createView from
        // the base class receives it and its result is returned.
        View view=inflater.inflate(R.layout.fragment_refunded_frg,container,false);
        return createView(view);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        myDBHelper = new MyDBHelper(getActivity());
        // With both gestures enabled and this fragment as listener, pull-down calls onRefresh and
        // pull-up calls onLoadMore.
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        // Rows can be recycled, so convert sets the visibility of the buttons, site, address, time
        // and camera views on each call rather than relying on an earlier order's state.
        adapter = new BaseQuickAdapter<MyOrder.DataBean>(getActivity(), mListView, R.layout.item_order_refund) {
            @Override
            public void convert(BaseViewHolder helper, final MyOrder.DataBean item) {
                TextView leftView=helper.getView(R.id.tvLeftBt);
                TextView rightView=helper.getView(R.id.tvRightBt);
                TextView statusView=helper.getView(R.id.tvStatus);
                ImageView ivCamera = helper.getView(R.id.ivCamera);
                helper.setText(R.id.tvName,item.getServiceName());
                helper.setText(R.id.tvOrderNum,item.getOrderNo());
                helper.setText(R.id.tvTotalPrice,item.getPrice());
                helper.setText(R.id.tvStatus,item.getStatusX().getName());
                helper.setText(R.id.tvSerUser,item.getServePerson().getName());
                LinearLayout llTime=helper.getView(R.id.llTime);
                String showTime = "";
                // Both action buttons of the row layout are hidden but keep their space, since
                // INVISIBLE is used.
                rightView.setVisibility(View.INVISIBLE);
                leftView.setVisibility(View.INVISIBLE);
                // The site and address rows appear only for an order whose product has a category
                // second type; a null product sends the order to the else branch.
                if (item.getProduct() != null && item.getProduct().getCategory().getSecondType() != null) {
                    helper.getView(R.id.lvSite).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tvAddress).setVisibility(View.VISIBLE);
                    llTime.setVisibility(View.VISIBLE);
                    helper.getView(R.id.lvSite).setVisibility(View.VISIBLE);
                    // A null regular address falls back to the car address; only its detail text
                    // is displayed.
                    if (item.getAddress() == null) {
                        helper.setText(R.id.tvAddress, item.getCarAddress().getAddressDetail());
                    } else {
                        helper.setText(R.id.tvAddress, item.getAddress().getAddressDetail());
                    }
                    // 服务时间格式：日期,时段1,时段2...，多个时段时显示首尾合并的时间范围
                    if (item.getServiceTime().contains(",")) {
                        // time[0] is the date before the first comma, and timeAll keeps the
                        // comma-separated hour ranges after it.
                        String time[] = item.getServiceTime().split(",");
                        String timeAll = item.getServiceTime().substring(item.getServiceTime().indexOf(",") + 1);
                        if (timeAll.contains(",")) {
                            String timeAllArr[] = timeAll.split(",");
                            if (timeAllArr != null && timeAllArr.length > 0) {
                                // Multiple ranges are merged from the first start to the last end:
                                // X,9-10,10-11,14-15 displays X 9:00-15:00 and a full-width space.
                                String times_one[] = timeAllArr[0].split("-");
                                String times_two[] = timeAllArr[timeAllArr.length - 1].split("-");

                                String showTime2 = times_one[0] + ":00-" + times_two[1] + ":00" +"　";
                                helper.setText(R.id.tvDate, time[0] + " " + showTime2);
                            } else {
                                String times_one[] = new String[2];
                                times_one = timeAllArr[1].split("-");
                                String showTime2 = times_one[0] + ":00-" + times_one[1] + ":00"+"　";
                                helper.setText(R.id.tvDate, time[0] + " " + showTime2);

                            }
                        } else {
                            // One range, as in X,9-10, displays as X 9:00-10:00.
                            String timeArr[] = timeAll.split("-");
                            helper.setText(R.id.tvDate, time[0] + " " + timeArr[0] + ":00-" + timeArr[1] + ":00");
                        }
                    } else {
                        // A service time with no comma is shown as received.
                        helper.setText(R.id.tvDate, item.getServiceTime());
                    }
                }else {
                    // Other orders drop the site and address rows from the layout and keep only
                    // the time row.
                    llTime.setVisibility(View.VISIBLE);
                    helper.getView(R.id.lvSite).setVisibility(View.GONE);
                    helper.getView(R.id.tvAddress).setVisibility(View.GONE);
                    if (item.getServiceTime().contains(",")) {
                        String strTime[] = item.getServiceTime().split(",");
                        String timeAll = item.getServiceTime().substring(item.getServiceTime().indexOf(",") + 1);
                        if (timeAll.contains(",")) {
                            String timeAllArr[] = timeAll.split(",");
                            // Ranges are listed one after another instead of merged: X,9-10,14-15
                            // shows X 9:00-10:00  14:00-15:00, two spaces after each.
                            for (int i = 0; i < timeAllArr.length; i++) {
                                String times[] = timeAllArr[i].split("-");
                                showTime += times[0] + ":00-" + times[1] + ":00" +"  ";
                            }
                            helper.setText(R.id.tvDate, strTime[0] + " " + showTime);
                        }else {
                            if (strTime[1] != null && strTime[1].contains("-")) {
                                // Only a single range containing a dash is written; otherwise
                                // tvDate is not set on this call.
                                String strTimeArr[] = strTime[1].split("-");
                                helper.setText(R.id.tvDate, strTime[0] + " " + strTimeArr[0] + ":00-" + strTimeArr[1] + ":00");
                            }
                        }
                    } else {
                        helper.setText(R.id.tvDate, item.getServiceTime());
                    }
                }

                // Orders needing video show the camera icon, all others hide it.
                if(item.isNeedVideo()){
                    ivCamera.setVisibility(View.VISIBLE);
                }else{
                    ivCamera.setVisibility(View.GONE);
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
                // 列表头部占据第 0 项
                String ordertype="";
                // Sends type 0 for an order with no product and type 2 otherwise, plus status 7
                // and the order object cast to Serializable, as extras built with ParamUtils.
                if (adapter.getItem(position-1).getProduct() == null)
                {
                    ordertype="0";
                }
                else{
                    ordertype="2";
                }
                List<ParamUtils.NameValue> list = ParamUtils.build().put("type",ordertype).put("status", "7").
                        put("object",(Serializable) adapter.getItem(position-1)).create();
                IntentUtils.startAtyWithParams(getActivity(), OrderDetailsAty.class,list);
            }
        });
    }

    @Override
    protected void asyncRetrive() {
        // Requests type 8 for the logged-in user at the page the field currently holds.
        myOrderType("center/myOrderType","8", SessionUtils.getUserId(),pageNo);
    }
    @Override
    public void onRefresh() {
        // Starting again from page 1 makes the reply replace the list.
        pageNo=1;
        asyncRetrive();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and restored by onError if that page fails.
        pageNo++;
        asyncRetrive();
    }

    /**
     * pageNo here is the requested page, shadowing the field and captured by the callback, so a
     * reply is handled as the page it answers even after the field changes.
     */
    private void myOrderType( String url, String type, String empId, final int pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("empId", empId);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("type", type);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (pageNo > 1 && RefundedFrg.this.pageNo == pageNo) {
                    // Decrements only while the field still equals the failed page, so the next
                    // load-more asks for it again; with the field at 2 and page 2 failing it
                    // returns to 1, while a refresh made meanwhile is not undone.
                    RefundedFrg.this.pageNo--;
                }
            }

            @Override
            public void useFull(String data) {
                Gson gson = new Gson();
                // Gson turns the whole response into MyOrder; getData() holds this page's orders.
                MyOrder myOrder = gson.fromJson(data, MyOrder.class);

                // The first page replaces the adapter content and sets the empty panel; every
                // later page is appended through pullLoad.
                if(pageNo==1){
                    if(myOrder.getData().size()==0){
                        llempty.setVisibility(View.VISIBLE);
                    }else{
                        llempty.setVisibility(View.GONE);
                    }
                    adapter.pullRefresh(myOrder.getData());
                }else{
                    adapter.pullLoad(myOrder.getData());
                }

            }
        });

    }


}
