/*
 * Collects payment for a reward on a service order and closes with RESULT_OK once the payment is
 * confirmed. The launching intent supplies the amount and the ids. asyncRetrive loads the account
 * balance and the enabled payment methods, the radio group stores the choice in payType, and the
 * save button starts one of three flows. Balance pay asks YuEPayActivity for a password and then
 * sends rewardToServe. WeChat pay creates a reward order, fetches payment data and hands it to the
 * WeChat SDK, with completion arriving as a broadcast or a pay-status flag read in onResume.
 * Alipay pay creates the same order and passes its number to PayService, which reports back
 * through the handler.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalrevex.alipay.OrderInfoBean;
import com.dalrevex.alipay.PayService;
import com.dalrevex.alipay.util.PayResult;
import com.dalrevex.pay.service.OrderInfo;
import com.dalrevex.pay.service.WPayService;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.PayWay;
import com.dalrevex.sharemine.bean.Reward;
import com.dalrevex.sharemine.bean.emp.AccountBalance;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.common.ui.YuEPayActivity;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 打赏支付
 */

public class RewardPayAty extends BaseActivity {

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.rvBalance)
    RadioButton rvBalance;
    @BindView(R.id.rvWx)
    RadioButton rvWx;
    @BindView(R.id.rvAlipay)
    RadioButton rvAlipay;
    /**
     * Selected payment method: -1 until the user picks one, then 0 for balance, 1 for WeChat, 2
     * for the rvUnionpay id and 3 for Alipay; onViewClicked starts a payment only for 0, 1 and 3,
     * and every other value shows the choose-a-method toast.
     */
    private int payType = -1;
    private IWXAPI api;
    private MyBoradCasReceiver myBoradCasReceiver;
    /**
     * Reward amount from the launching intent; it is shown in tvBalance and sent unchanged as the
     * amount in all three payment flows.
     */
    private String money;
    /**
     * Account balance as text, filled by getBlance; it stays "0" until that request succeeds, so
     * before then any positive amount fails the balance check in onViewClicked.
     */
    private String balance = "0";
    private String serveId;
    private String orderId;
    private String orderNo;

    /**
     * Receives the Alipay result that PayService posts with what 1; case 2 only shows msg.obj in a
     * toast.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 支付宝返回此次支付结果
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String rawResult = payResult.getResult();
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // -1 is Activity.RESULT_OK, the value that every success path in this
                        // class passes to setResult before finishing.
                        setResult(-1);
                        finish();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultInfo, "8000")) {
                            ToastUtils.custom("支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ToastUtils.custom("支付失败");
                        }
                    }
                    break;
                case 2:
                    Toast.makeText(mContext, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_reward_pay);
    }

    @Override
    protected void findWidgets() {

    }

    //查询可用的支付方式
    private void getPayWay(String url) {
        Map<String, String> map = new HashMap<>();
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(RewardPayAty.this, "getPayWay");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("getPayWay");
            }


            @Override
            public void error(String resultBean) {
                super.error(resultBean);
                DialogUtils.dismissLoading("getPayWay");
            }

            @Override
            public void useFull(String result) {
                DialogUtils.dismissLoading("getPayWay");
                Gson gson = new Gson();
                PayWay payWay = gson.fromJson(result, PayWay.class);
                List<PayWay.DataBean> payWayL = payWay.getData();
                List<String> payType = new ArrayList<>();
                for (int i = 0; i < payWayL.size(); i++) {
                    payType.add(payWayL.get(i).getName());
                }

                if (payType.contains("余额支付")) {
                    rvBalance.setVisibility(View.VISIBLE);
                }

                if (payType.contains("微信支付")) {
                    rvWx.setVisibility(View.VISIBLE);
                }

                if (payType.contains("支付宝支付")) {
                    rvAlipay.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    protected void initComponent() {
        // Resets the shared pay-status flag so that a true value left from an earlier payment
        // cannot make onResume close this screen at once.
        SessionUtils.putPayStatus(false);
        myBoradCasReceiver = new MyBoradCasReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dalrevex.sharemine.weipay");
        // Registered here and released in onDestroy; this broadcast is the WeChat flow's
        // completion signal.
        registerReceiver(myBoradCasReceiver, intentFilter);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // The extras are read as plain strings. A missing one stays null and is put into the
        // request maps as null, and a null money makes the parse in onViewClicked throw.
        money = getIntent().getStringExtra("money");
        serveId = getIntent().getStringExtra("serveId");
        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");
        tvBalance.setText(money);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this null check, a destroy before initComponent ran would call
        // unregisterReceiver with null.
        if (myBoradCasReceiver != null) unregisterReceiver(myBoradCasReceiver);
    }

    @Override
    protected void initListener() {
        // Maps the checked radio id to payType; an id outside the four cases leaves the previous
        // value in place.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rvBalance:
                        payType = 0;
                        break;
                    case R.id.rvWx:
                        payType = 1;
                        break;
                    case R.id.rvUnionpay:
                        payType = 2;
                        break;
                    case R.id.rvAlipay:
                        payType = 3;
                        break;
                }
            }
        });
    }

    @OnClick(R.id.btSave)
    public void onViewClicked() {
        try {
            if (payType == 0) {
                // Example: balance "5.00" and money "10" compare as 5.0 < 10.0, so the toast
                // appears and no password screen opens. Equal values pass the check.
                if (Double.parseDouble(balance) < Double.parseDouble(money)) {
                    ToastUtils.custom("测试阶段，请联系管理员进行充值");
                    return;
                }
                RuleCheckUtils.checkEmpty(SessionUtils.getPayPassword(), "请设置支付密码");
                // Request code 1001 links the password screen's result to onActivityResult, which
                // then sends rewardToServe with the returned password.
                IntentUtils.startAtyForResult(this, YuEPayActivity.class, 1001, "price", money);
            } else if (payType == 1) {
                // First step of the WeChat flow: rewardOrder creates the order, and its success
                // chains into weixinRewardPay.
                rewardOrder("order/rewardOrder", money, SessionUtils.getUserId(), serveId, orderId);
            } else if (payType == 3) {
                rewardOrderAlia("order/rewardOrder", money, SessionUtils.getUserId(), serveId, orderId);
            } else {
                ToastUtils.custom("请选择支付方式");
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
            e.printStackTrace();
        }
    }
    //支付宝支付
    protected void useAliPay(OrderInfoBean info) {
        // PayService gets the handler, so its result returns as a message with what 1 instead of
        // through a return value.
        new PayService(this, handler).payV2(info);
    }
    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // The two requests are sent without waiting for each other. The balance is only cached for
        // the later click.
        getBlance("center/emp/getBalance", SessionUtils.getUserId());
        getPayWay("payWay//getPayWay");
    }

    /**
     * Closes the screen with RESULT_OK when the WeChat payment broadcast arrives; the action check
     * repeats the filter set in initComponent.
     */
    public class MyBoradCasReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.dalrevex.sharemine.weipay")) {
                RewardPayAty.this.setResult(-1);
                finish();
            }
        }
    }

    /**
     * Second WeChat step: sends the server order number, parses the reply into OrderInfo and hands
     * it with the API object from initComponent to WPayService. The payment outcome comes back
     * later through the receiver or onResume, not through this callback.
     */
    private void weixinRewardPay(String url, String orderNo) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(RewardPayAty.this, "weixinRewardPay");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("weixinRewardPay");
            }

            @Override
            public void error(String resultBean) {
                super.error(resultBean);
                DialogUtils.dismissLoading("weixinRewardPay");
            }

            @Override
            public void useFull(String result) {
                DialogUtils.dismissLoading("weixinRewardPay");
                WPayService wPayService = new WPayService();
                OrderInfo orderInfo = new Gson().fromJson(result, OrderInfo.class);
                wPayService.pay(api, orderInfo);
            }
        });
    }


    /**
     * Only updates the cached balance string and shows nothing, because tvBalance displays the
     * reward amount, not the balance.
     */
    private void getBlance(String url, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("empId", userId);
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(RewardPayAty.this, "getBlance");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("getBlance");
            }

            @Override
            public void error(String resultBean) {
                super.error(resultBean);
                DialogUtils.dismissLoading("getBlance");
            }

            @Override
            public void useFull(String result) {
                DialogUtils.dismissLoading("getBlance");
                Gson gson = new Gson();
                AccountBalance accountBalance = gson.fromJson(result, AccountBalance.class);
                balance = accountBalance.getData().getBalance();
            }
        });
    }

    //支付宝支付
    private void rewardOrderAlia(String url, String money, String userId, String serveId, String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("empId", userId);
        map.put("serveId", serveId);
        map.put("rewardMoney", money);
        map.put("orderId", orderId);
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(RewardPayAty.this, "rewardOrderAlia");
            }

            @Override
            public void error(String resultBean) {
                super.error(resultBean);
                DialogUtils.dismissLoading("rewardOrderAlia");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading("rewardOrderAlia");
            }

            @Override
            public void useFull(String result) {
                DialogUtils.dismissLoading("rewardOrderAlia");
                Gson gson = new Gson();
                Reward reward = gson.fromJson(result, Reward.class);
                OrderInfoBean orderInfoBean = new OrderInfoBean();
                orderInfoBean.setBody("芝麻绿豆");
                orderInfoBean.setSubject("芝麻绿豆-打赏订单");
                orderInfoBean.setTotal_amount(money);
                orderInfoBean.setOut_trade_no( reward.getData().getOrderNo());
                orderInfoBean.setNotify_url("http://pay.example:8080/order/alipayReward/callBack");
                // Gson serialises the bean as filled so far, so biz_content carries the body,
                // subject, amount, trade number and notify address set above.
                orderInfoBean.setBiz_content(new Gson().toJson(orderInfoBean));
                useAliPay(orderInfoBean);
            }

        });
    }


    //客户订单打赏
    private void rewardOrder(String url, String money, String userId, String serveId, String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("empId", userId);
        map.put("serveId", serveId);
        map.put("rewardMoney", money);
        map.put("orderId", orderId);
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(RewardPayAty.this, "rewardToServe");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading("rewardToServe");
            }

            @Override
            public void useFull(String result) {
                DialogUtils.dismissLoading("rewardToServe");
                Gson gson = new Gson();
                Reward reward = gson.fromJson(result, Reward.class);
                weixinRewardPay("order/weixinRewardPay", reward.getData().getOrderNo());
            }

            @Override
            public void error(String resultBean) {
                super.error(resultBean);
                DialogUtils.dismissLoading("rewardToServe");
            }
        });
    }


    //客户对服务打赏
    private void rewardToServe(String url, String money, String userId, String serveId, String orderId, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("money", money);
        map.put("empId", userId);
        map.put("serveId", serveId);
        map.put("orderId", orderId);
        map.put("password", password);
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(RewardPayAty.this, "rewardToServe");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading("rewardToServe");
            }

            @Override
            public void useFull(String result) {
                ToastUtils.custom("打赏成功");
                DialogUtils.dismissLoading("rewardToServe");
                setResult(-1);
                finish();
            }

            @Override
            public void error(String resultBean) {
                super.error(resultBean);
                DialogUtils.dismissLoading("rewardToServe");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return without data carries no password, so nothing is sent.
        if (data == null) {
            return;
        }
        // Only an OK result from request 1001 triggers the balance payment; other results are
        // ignored.
        if (Activity.RESULT_OK == resultCode && requestCode == 1001) {
            String password = data.getStringExtra("password");
            rewardToServe("emp/order/rewardToServe", money, SessionUtils.getUserId(), serveId, orderId, password);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SessionUtils.getPayStatus()) {
            setResult(-1);
            finish();
        }
    }
}
