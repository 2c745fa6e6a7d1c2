/*
 * Pays for one order: it reads the order's id, number, price and category from the launching
 * intent, fetches the user's balance and the list of enabled payment methods, and on a btSave
 * click pays by the method chosen in the radio group. Balance payment first collects a password in
 * YuEPayActivity and posts it from onActivityResult. Alipay reports back through handler, and
 * WeChat Pay through a broadcast caught by MyBoradCasReceiver. Each success opens
 * EmployerMainActivity with a "from" extra of 1 for balance or 2 for Alipay and WeChat. The field
 * type carries the radio choice to the click handler.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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
import com.dalrevex.sharemine.bean.emp.AccountBalance;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.common.ui.YuEPayActivity;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.MathUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.unionpay.UPPayAssistEx;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Request;

// 付款
public class OrderPayAty extends BaseActivity {

    /**
     * Fields marked BindView are filled by the generated ButterKnife binding, so they must stay
     * non-private.
     */
    @BindView(R.id.llcost)
    LinearLayout llcost;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.btSave)
    Button btSave;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvCost)
    TextView tvCost;
    @BindView(R.id.tvYuE)
    TextView tvYuE;
    @BindView(R.id.isCheckYuE)
    CheckBox isCheckYuE;
    private List<ParamUtils.NameValue> extrasList;
    /**
     * Payment method chosen in radioGroup: -1 nothing yet, 0 balance, 1 Alipay, 2 UnionPay, 3
     * WeChat; written by the radio listener and read only in onViewClicked.
     */
    private int type = -1;
    /**
     * Order amount as text from the intent; parsed for the balance check and sent unparsed to
     * Alipay and to the balance endpoint.
     */
    private String price;
    private String cost;
    private String orderId;
    private String orderNo;
    private String categoryName;
    /**
     * Raw balance text from the server; it starts at "0", so until getBlance answers, a balance
     * payment of any positive price is refused as insufficient.
     */
    private String balance = "0";
    @BindView(R.id.rvYE)
    RadioButton rvYE;
    @BindView(R.id.rvWx)
    RadioButton rvWx;
    @BindView(R.id.rvAlipay)
    RadioButton rvAlipay;

    /**
     * Registered in initComponent and unregistered in onDestroy; those two calls must stay paired.
     */
    private MyBoradCasReceiver myBoradCasReceiver;

    /**
     * Receives Alipay results that PayService posts here: what 1 carries the result map, and what
     * 2 carries a check result that is only shown as a toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the flow leaves this screen for the main screen with from set
                        // to 2, the same value the WeChat broadcast uses.
                        IntentUtils.startAtyWithSingleParam(OrderPayAty.this, EmployerMainActivity.class, "from", 2);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.custom("支付结果确认中");
                    } else {
                        ToastUtils.custom("支付失败");
                    }
                    break;
                case 2:
                    Toast.makeText(mContext, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created in initComponent and used only when handing a server-built order to WPayService in
     * getWeixinPay.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_order_pay);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // A missing extra leaves its field null; a null price makes the balance check in
        // onViewClicked throw, and its catch then shows a toast.
        orderId = getIntent().getStringExtra("orderId");
        price = getIntent().getStringExtra("price");
        orderNo = getIntent().getStringExtra("orderNo");
        categoryName = getIntent().getStringExtra("categoryName");
        // tvBalance shows the order price; the account balance goes to tvYuE in getBlance.
        tvBalance.setText(price);
        myBoradCasReceiver = new MyBoradCasReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dalrevex.sharemine.weipay");
        // Only this action is listened for, and it must match the one checked in
        // MyBoradCasReceiver.onReceive.
        registerReceiver(myBoradCasReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked because onDestroy can run on an activity where initComponent never created the
        // receiver.
        if (myBoradCasReceiver != null) {
            unregisterReceiver(myBoradCasReceiver);
        }
    }

    @Override
    protected void initListener() {
        // rvUnionpay is matched by id only: no field binds it, and getPayWay never changes its
        // visibility.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rvYE: {
                        type = 0;
                        break;
                    }
                    case R.id.rvAlipay: {
                        type = 1;
                        break;
                    }
                    case R.id.rvUnionpay: {
                        type = 2;
                        break;
                    }
                    case R.id.rvWx: {
                        type = 3;
                        break;
                    }
                }
            }
        });
    }

    /**
     * 由当前时间和随机数生成商户订单号，取前 15 位
     *
     * @return 商户订单号
     */
    private static String getOutTradeNo() {
        // Ten date characters plus the text of a random int, cut to 15; for example "0315142530"
        // plus "-123456789" gives "0315142530-1234".
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // Both requests start together, each with its own loading tag, so one finishing does not
        // close the other's dialog.
        getBlance("center/emp/getBalance", SessionUtils.getUserId());
        getPayWay("payWay//getPayWay");
    }

    private void getPayWay(String url) {
        Map<String, String> params = new HashMap<>();
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(OrderPayAty.this, "getPayWay");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("getPayWay");
            }

            @Override
            public void error(String errorMsg) {
                super.error(errorMsg);
                DialogUtils.dismissLoading("getPayWay");
            }

            @Override
            public void useFull(String result) {
                // Dismissed before parsing so a malformed body cannot leave the dialog showing.
                DialogUtils.dismissLoading("getPayWay");
                PayWay payWay = new Gson().fromJson(result, PayWay.class);
                List<PayWay.DataBean> data = payWay.getData();
                List<String> payways = new ArrayList<>();
                // Names are matched exactly against the Chinese labels below; a method is only
                // ever made visible here, never hidden.
                for (int i = 0; i < data.size(); i++) {
                    payways.add(data.get(i).getName());
                }
                if (payways.contains("余额支付")) {
                    rvYE.setVisibility(View.VISIBLE);
                }
                if (payways.contains("微信支付")) {
                    rvWx.setVisibility(View.VISIBLE);
                }
                if (payways.contains("支付宝支付")) {
                    rvAlipay.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void getBlance(String url, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("empId", userId);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The same tag must be used for show and every dismiss, or the dialog stays up.
                DialogUtils.showLoading(OrderPayAty.this, "confirmFinish");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("confirmFinish");
            }

            @Override
            public void error(String errorMsg) {
                super.error(errorMsg);
                DialogUtils.dismissLoading("confirmFinish");
            }

            @Override
            public void useFull(String result) {
                DialogUtils.dismissLoading("confirmFinish");
                AccountBalance accountBalance = new Gson().fromJson(result, AccountBalance.class);
                // The raw string is kept for the comparison in onViewClicked; only the displayed
                // copy goes through saveTwoDecimal.
                balance = accountBalance.getData().getBalance();
                tvYuE.setText(MathUtils.saveTwoDecimal(Double.parseDouble(balance)) + "");
            }
        });
    }

    /**
     * Posts a balance payment with the password collected by YuEPayActivity; on failure it only
     * closes the dialog, so the user stays here and can retry.
     */
    private void balance(String url, String empId, String money, String payPassword, String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("empId", empId);
        params.put("orderPrice", money);
        params.put("password", payPassword);
        params.put("orderId", orderId);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(OrderPayAty.this, "myOrderType");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("myOrderType");
            }

            @Override
            public void error(String errorMsg) {
                super.error(errorMsg);
                DialogUtils.dismissLoading("myOrderType");
            }

            @Override
            public void useFull(String result) {
                DialogUtils.dismissLoading("myOrderType");
                // from is 1 here, which tells the main screen the order was paid from the balance.
                IntentUtils.startAtyWithSingleParam(OrderPayAty.this, EmployerMainActivity.class, "from", 1);
            }
        });
    }


    /**
     * Dispatches on type; every exception from any branch lands in the catch below as a toast
     * rather than crashing.
     */
    @OnClick(R.id.btSave)
    public void onViewClicked() {
        try {
            switch (type) {
                case 0:// 余额支付
                    // If checkEmpty throws on an empty stored password, the catch below sends the
                    // user to SetPayAty.
                    RuleCheckUtils.checkEmpty(SessionUtils.getPayPassword(), "请设置支付密码");
                    // Compared as doubles: with balance "50" and price "68.5", 50 < 68.5, so the
                    // user sees "余额不足" and no password screen opens.
                    if (Double.parseDouble(balance) < Double.parseDouble(price)) {
                        ToastUtils.custom("余额不足");
                        return;
                    }
                    // Request code 1001 is matched in onActivityResult, which posts the payment
                    // with the returned password.
                    IntentUtils.startAtyForResult(OrderPayAty.this, YuEPayActivity.class, 1001, "price", price);
                    break;
                case 1: // 支付宝支付
                    OrderInfoBean orderInfo = new OrderInfoBean();
                    orderInfo.setBody("示例商城");
                    orderInfo.setSubject("示例商城-" + categoryName);
                    orderInfo.setTotal_amount(price);
                    // out_trade_no is the order number passed in by the launching intent.
                    orderInfo.setOut_trade_no(orderNo);
                    orderInfo.setNotify_url("http://pay.example:8080/order/alipay/callBack");
                    // Serialized before setBiz_content, so biz_content holds every field set above
                    // but not itself, because Gson leaves out the still-null field.
                    String bizContent = new Gson().toJson(orderInfo);
                    orderInfo.setBiz_content(bizContent);
                    useAliPay(orderInfo);
                    break;
                case 2: // 银联支付
                    UPPayAssistEx.startPay(OrderPayAty.this, null, null, "663050298610043101201", "01");
                    break;
                case 3: // 微信支付
                    // The server builds the WeChat order from orderId alone; the client sends no
                    // amount.
                    getWeixinPay("order/weixinPay", orderId);
                    break;
                default:
                    ToastUtils.custom("请选择支付方式");
                    break;
            }
        } catch (Exception e) {
            // Only the balance path is redirected, and only when no pay password is stored.
            if (type == 0 && TextUtils.isEmpty(SessionUtils.getPayPassword())) {
                IntentUtils.startAty(OrderPayAty.this, SetPayAty.class);
            }
            // Falls back to "支付失败" for exceptions without a message, such as the one parseDouble
            // throws on a null price.
            ToastUtils.custom(e.getMessage() != null ? e.getMessage() : "支付失败");
            e.printStackTrace();
        }
    }

    private void getWeixinPay(String url, String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(OrderPayAty.this, "getWeixinPay");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("getWeixinPay");
            }

            @Override
            public void error(String errorMsg) {
                super.error(errorMsg);
                DialogUtils.dismissLoading("getWeixinPay");
            }

            @Override
            public void useFull(String result) {
                DialogUtils.dismissLoading("getWeixinPay");
                WPayService wPayService = new WPayService();
                // The body is parsed straight into the SDK's OrderInfo; the outcome arrives later
                // through the broadcast, not through this callback.
                OrderInfo orderInfo = new Gson().fromJson(result, OrderInfo.class);
                wPayService.pay(api, orderInfo);
            }
        });
    }

    protected void useAliPay(OrderInfoBean orderInfo) {
        // PayService posts its result to handler with what 1, where the next screen is chosen.
        PayService alipay = new PayService(this, handler);
        alipay.payV2(orderInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less return from YuEPayActivity does nothing, leaving the user on
        // this screen.
        if (data == null) {
            return;
        }
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == 1001) {
            String password = data.getStringExtra("password");
            // The amount charged is the intent's price again, not anything YuEPayActivity returns.
            balance("order/pay/balance", SessionUtils.getUserId(), price, password, orderId);
        }
    }

    @Override
    public void onBackPressed() {
        // Without a "from" extra the back key opens EmployerMainActivity instead of returning to
        // the previous screen.
        if (getIntent() == null || getIntent().getStringExtra("from") == null) {
            IntentUtils.startAty(this, EmployerMainActivity.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackClick(View view) {
        // The toolbar back button follows the same rule as the hardware back key.
        if (getIntent() == null || getIntent().getStringExtra("from") == null) {
            IntentUtils.startAty(this, EmployerMainActivity.class);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Receives the WeChat Pay outcome that WPayService's flow ends in; reaching onReceive is
     * treated as success.
     */
    public class MyBoradCasReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked even though the filter has only this action, so another action
            // added to the filter would be ignored here.
            if (intent.getAction().equals("com.dalrevex.sharemine.weipay")) {
                IntentUtils.startAtyWithSingleParam(OrderPayAty.this, EmployerMainActivity.class, "from", 2);
            }
        }
    }
}
