/*
 * Lists the employer's pending match orders in a pull-to-refresh list by posting the session user
 * id to the match-list endpoint, parsing the reply with Gson and handing its rows to the adapter.
 * Each row renders one of two layouts by match type: type "1" shows product, total, amount,
 * expected time and address, any other type shows an emotion product, price and gender. A row's
 * continue button either opens a matching service list with parameters rebuilt from the order or
 * shows a must-match panel. Cancelling posts the match id and reloads. A broadcast registered in
 * initComponent and unregistered in onDestroy also reloads, guarded by isMatch.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.MatchIng;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.CommonUtils;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.widget.MiddleView;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.MathUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.XListView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 匹配中的订单
 */
public class MatchIngOrderActivity extends BaseActivity implements XListView.IXListViewListener {
    @BindView(R.id.mListView)
    XListView mListView;
    /**
     * Holds the MatchIng.DataBean rows; each successful load replaces its whole content through
     * pullRefresh.
     */
    private BaseQuickAdapter<MatchIng.DataBean> adapter;
    @BindView(R.id.llempty)
    LinearLayout llempty;
    /**
     * Read from the launching Intent's "flag" extra; only the value "isBack" changes back
     * navigation, sending the user to EmployerMainActivity instead of the default back behaviour.
     */
    private String flag;
    private MatchOrderBoradCastReceiver matchOrderBoradCastReceiver;
    /**
     * True from onBefore of a list request until any of its completion callbacks runs; only the
     * broadcast receiver checks it, so onRefresh can still start a second concurrent request.
     */
    private boolean isMatch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_match_ing_order);
    }

    @Override
    protected void findWidgets() {
    }
    @Override
    protected void initComponent() {
        //注册广播接收者
        matchOrderBoradCastReceiver = new MatchOrderBoradCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dalrevex.match_order");
        // Registered here and unregistered in onDestroy; the null check there covers destruction
        // before this method ran.
        registerReceiver(matchOrderBoradCastReceiver, intentFilter);
        flag = getIntent().getStringExtra("flag");

        mListView.setPullRefreshEnable(true);
        // The whole list arrives in one response, so paging is off and onLoadMore only stops the
        // footer indicator.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        adapter = new BaseQuickAdapter<MatchIng.DataBean>(this, mListView, R.layout.item_match_order) {
            @Override
            public void convert(BaseViewHolder helper, final MatchIng.DataBean item) {
                ImageView ivCamera = helper.getView(R.id.ivCamera);
                TextView tvGoOn = helper.getView(R.id.tvGoOn);
                helper.setText(R.id.tvOrderNum, item.getMatchNo());
                // Blue background when the order already has a server, green otherwise, matching
                // the two branches of the continue-button click below.
                if (item.isHasServer()) {
                    tvGoOn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_blue_fill_rounder));
                } else {
                    tvGoOn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_green_fill_));
                }
                if (item.getMatchType().equals("1")) {
                    helper.setText(R.id.tvName, item.getProduct().getName());
                    // Total is price times amount, both parsed from strings, so a non-numeric
                    // value throws NumberFormatException; e.g. price 25.5 and amount 2 give 51.
                    helper.setText(R.id.tvTotalPrice,
                            String.valueOf(MathUtils.mul(Double.parseDouble(item.getPrice()),
                                    Double.parseDouble(item.getAmount()))));
                    // Rows are recycled, so every visibility is set explicitly in both branches to
                    // undo the state left by the other match type.
                    helper.getView(R.id.llAddress).setVisibility(View.VISIBLE);
                    helper.getView(R.id.llServerAmount).setVisibility(View.VISIBLE);
                    helper.getView(R.id.llLongTime).setVisibility(View.VISIBLE);
                    helper.getView(R.id.llGender).setVisibility(View.GONE);
                    if (item.isVedio()) {
                        ivCamera.setVisibility(View.VISIBLE);
                    } else {
                        ivCamera.setVisibility(View.GONE);
                    }
                    helper.setText(R.id.tvServerAmount, item.getAmount());
                    helper.setText(R.id.tvLongTime, item.getExpectTime() + "分钟");
                    //为空表示为停车订单
                    if (item.getAddress() == null) {
                        // Address text is the detail and the door number concatenated with no
                        // separator.
                        helper.setText(R.id.tvAddress, item.getCarAddress().getAddressDetail() + item.getCarAddress().getDoorNum());
                    } else {
                        helper.setText(R.id.tvAddress, item.getAddress().getAddressDetail() + item.getAddress().getDoorNum());
                    }
                } else {
                    helper.setText(R.id.tvName, item.getEmoProduct().getName());
                    helper.setText(R.id.tvTotalPrice, item.getPrice());
                    ivCamera.setVisibility(View.GONE);
                    helper.getView(R.id.llGender).setVisibility(View.VISIBLE);
                    helper.getView(R.id.llAddress).setVisibility(View.GONE);
                    helper.getView(R.id.llServerAmount).setVisibility(View.GONE);
                    helper.getView(R.id.llLongTime).setVisibility(View.GONE);
                    // Sex arrives as a string and is parsed to an int before CommonUtils maps it
                    // to a label; a non-numeric value throws.
                    helper.setText(R.id.tvGender, CommonUtils.strIntGender(Integer.parseInt(item.getSex())));
                }
                // A serviceTime like "day,9-10,10-11" holds a date part followed by hour ranges:
                // currentDate[0] is "day" and time becomes "9-10,10-11".
                if (item.getServiceTime().contains(",")) {
                    String[] currentDate = item.getServiceTime().split(",");
                    // Everything after the first comma, i.e. the hour ranges without the date
                    // part.
                    String time = item.getServiceTime().substring(item.getServiceTime().indexOf(",") + 1);
                    if (time.contains(",")) {
                        String[] photoArrays = time.split(",");
                        if (photoArrays != null && photoArrays.length > 0) {
                            String[] date1 = photoArrays[0].split("-");
                            String[] date2 = photoArrays[photoArrays.length - 1].split("-");
                            String date;
                            // The displayed span runs from the start of the first range to the end
                            // of the last, so "9-10,10-11" shows "day 9:00-11:00"; the line ends
                            // with a full-width space.
                            date = date1[0] + ":00-" + date2[1] + ":00　";
                            helper.setText(R.id.tvDate, currentDate[0] + " " + date);

                        } else {
                            String[] date = photoArrays[1].split("-");
                            String date_ = date[0] + ":00-" + date[1] + ":00　";
                            helper.setText(R.id.tvDate, currentDate[0] + " " + date_);
                        }
                    } else {
                        // A single range such as "9-10" shows "day 9:00-10:00"; a range without a
                        // dash throws ArrayIndexOutOfBoundsException on split[1].
                        String[] split = time.split("-");
                        helper.setText(R.id.tvDate, currentDate[0] + " " + split[0] + ":00-" + split[1] + ":00");
                    }
                } else {
                    // Without a comma the raw service time is shown unchanged.
                    helper.setText(R.id.tvDate, item.getServiceTime());
                }
                // Listeners are set again on every bind so each closure captures the item
                // currently shown in the recycled row.
                helper.getView(R.id.tvRightBt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder(item.getId());
                    }
                });
                helper.getView(R.id.tvGoOn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only orders that already have a server may continue; others get the
                        // must-match panel instead.
                        if (item.isHasServer()) {
                            if (item.getMatchType().equals("1")) {
                                ParamUtils params = ParamUtils.build();
                                // Copies the order price into the product's minimum price before
                                // passing it on; this changes the product object held by the list
                                // item itself.
                                item.getProduct().setMinPrice(item.getPrice());
                                params.put("object", item.getProduct());
                                params.put("value", item.getAmount());
                                params.put("expectTime", item.getExpectTime());
                                params.put("matchtype", 0);
                                if (item.isVedio()) {
                                    params.put("isVedio", "1");
                                } else {
                                    params.put("isVedio", "0");
                                }
                                if (item.getServiceTime().contains(",")) {
                                    String[] currentDate = item.getServiceTime().split(",");
                                    params.put("currentDate", currentDate[0]);
                                }
                                //是否托管
                                if (item.isTrusteeship()) {
                                    params.put("isTrusteeship", "1");
                                } else {
                                    params.put("isTrusteeship", "0");
                                }
                                // Passes the raw ranges after the date, e.g. "9-10,10-11", as
                                // "time" alongside the date part.
                                if (item.getServiceTime().contains(",")) {
                                    String[] currentDate = item.getServiceTime().split(",");
                                    params.put("currentDate", currentDate[0]);
                                    String time = item.getServiceTime().substring(item.getServiceTime().indexOf(",") + 1);
                                    params.put("time", time);
                                }
                                // A null trustee content is sent as an empty string.
                                if (item.getTrusteeContent() == null) {
                                    params.put("trusteeContent", "");
                                } else {
                                    params.put("trusteeContent", item.getTrusteeContent());
                                }
                                // Coordinates and id come from the service address when present;
                                // otherwise from the car address, and the extra "car" key marks a
                                // parking order.
                                if (item.getAddress() != null) {
                                    params.put("addressId", item.getAddress().getId());
                                    params.put("lat", item.getAddress().getLat());
                                    params.put("lon", item.getAddress().getLon());
                                } else {
                                    params.put("addressId", item.getCarAddress().getId());
                                    params.put("lat", item.getCarAddress().getLat());
                                    params.put("lon", item.getCarAddress().getLon());
                                    params.put("car", "car");
                                }
                                IntentUtils.startAtyWithParams(MatchIngOrderActivity.this, MatchingServiceListActivity.class, params.
                                        create());
                            } else {
                                ParamUtils params = ParamUtils.build();
                                // Copies the order price onto the emotion product before it is
                                // passed as "object".
                                item.getEmoProduct().setPrice(item.getPrice());
                                params.put("object", item.getEmoProduct());
                                // Only the first two comma parts are used: the date and the first
                                // time slot; any later slots are not passed.
                                if (item.getServiceTime().contains(",")) {
                                    String[] currentDate = item.getServiceTime().split(",");
                                    params.put("date", currentDate[0]);
                                    params.put("empSerTime", currentDate[1]);
                                }

                                // Sex is passed as the raw string from the order.
                                params.put("gender", item.getSex());
                                //服务类型
                                params.put("emotionType", 10);
                                //联系人
                                params.put("contactName", item.getContactName());
                                params.put("contactName", item.getContactName());
                                // Maps the order's contact type label to a code: "微信" gives "1",
                                // "手机" gives "0", and null or any other label gives "2".
                                String contactType = "2";
                                if (item.getContactType() != null) {
                                    switch (item.getContactType()) {
                                        case "微信":
                                            contactType = "1";
                                            break;
                                        case "手机":
                                            contactType = "0";
                                            break;
                                        default:
                                            contactType = "2";
                                            break;
                                    }
                                }
                                params.put("contactType", contactType);
                                params.put("contact", item.getContact());
                                //匹配备注
                                params.put("serviceRemark", item.getServiceRequest());
                                IntentUtils.startAtyWithParams(MatchIngOrderActivity.this, MatchingServiceEmotionListActivity.class, params.
                                        create());
                            }
                        } else {
                            // Without a server the panel is shown; its confirm button only
                            // dismisses it.
                            MiddleView middleView = new MiddleView(MatchIngOrderActivity.this, R.layout.panel_must_match);
                            TextView tvConfirm = (TextView) middleView.getView().findViewById(R.id.tvConfirm);
                            tvConfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    middleView.dismissMiddleView();
                                }
                            });
                            middleView.showModdleView(true);
                        }
                    }
                });

            }
        };
        mListView.setAdapter(adapter);
    }
    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the whole list; it does not check isMatch.
        asyncRetrive();
    }
    @Override
    public void onLoadMore() {
        // Load-more is disabled, so this only resets the footer.
        mListView.stopLoadMore();
    }
    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one because the list's pull-refresh header occupies position 0, so
                // adapter row 0 is list position 1.
                MatchIng.DataBean item = adapter.getItem(position - 1);
                // Passes the tapped order as a serializable extra under "object" to the detail
                // screen.
                IntentUtils.startAtyWithSerialObj(MatchIngOrderActivity.this, EmployerMatchOrderActivity.class, "object", item);
            }
        });

    }
    @Override
    protected void asyncRetrive() {
        // Loads matches for the logged-in user id from the session.
        getMatchList("center/emp/getMatchList", SessionUtils.getUserId());
    }
    /**
     * 取消匹配订单
     */
    protected void cancelOrder(String matchId) {
        cancelMatch("center/emp/cancelMatch", matchId);
    }

    /**
     * Reuses the "getMatchList" loading tag, so show and dismiss pair up with the same dialog key;
     * on success the list reloads, on either failure callback only the dialog is dismissed and the
     * list stays as it was.
     */
    private void cancelMatch(String url, String matchId){
        Map<String, String> params = new HashMap<String, String>();
        params.put("matchId",matchId);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(MatchIngOrderActivity.this, "getMatchList");
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading("getMatchList");
            }

            @Override
            public void useFull(String result) {
                DialogUtils.dismissLoading("getMatchList");
                asyncRetrive();
            }

            @Override
            public void error(String result) {
                DialogUtils.dismissLoading("getMatchList");
            }
        });
    }

    private void getMatchList(String url, String empId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("empId", empId);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Set before the request goes out so a broadcast arriving meanwhile does not start
                // a duplicate load.
                isMatch = true;
                DialogUtils.showLoading(MatchIngOrderActivity.this, "getMatchList");
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                // Every completion path resets isMatch and dismisses the dialog, keeping the flag
                // from sticking at true.
                isMatch = false;
                DialogUtils.dismissLoading("getMatchList");
            }
            @Override
            public void useFull(String result) {
                isMatch = false;
                DialogUtils.dismissLoading("getMatchList");
                // Parses the whole response with Gson; getData() is expected to be non-null here,
                // since its size is read right after.
                MatchIng matchOrder = new Gson().fromJson(result, MatchIng.class);
                adapter.pullRefresh(matchOrder.getData());
                // Shows the empty-state layout when the list has no rows and hides it otherwise.
                if (matchOrder.getData().size() == 0) {
                    llempty.setVisibility(View.VISIBLE);
                } else {
                    llempty.setVisibility(View.GONE);
                }
            }
            @Override
            public void error(String result) {
                isMatch = false;
                DialogUtils.dismissLoading("getMatchList");
            }
        });
    }

    /**
     * 返回时判断是否返回到首页
     */
    @Override
    public void onBackClick(View v) {
        // Same rule as onBackPressed, so the toolbar back button and the system back key behave
        // alike.
        if (flag != null && flag.equals("isBack")) {
            IntentUtils.startAty(MatchIngOrderActivity.this, EmployerMainActivity.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (flag != null && flag.equals("isBack")) {
            IntentUtils.startAty(MatchIngOrderActivity.this, EmployerMainActivity.class);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against unregistering when initComponent never created the receiver.
        if (matchOrderBoradCastReceiver != null) {
            unregisterReceiver(matchOrderBoradCastReceiver);
        }
    }
    /**
     * Receives the "com.dalrevex.match_order" broadcast and reloads the list through the same
     * request as asyncRetrive, skipping it while a load is already in flight.
     */
    public class MatchOrderBoradCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isMatch) {
                getMatchList("center/emp/getMatchList", SessionUtils.getUserId());
            }
        }
    }
}
