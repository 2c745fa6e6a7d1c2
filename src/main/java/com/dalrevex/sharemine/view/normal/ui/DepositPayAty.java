/*
 * Collects a service deposit: the amount passed in the intent is shown, the user must have a
 * delivery address and pick WeChat or Alipay, then a deposit order is created on the server and
 * paid through the chosen channel. The address is loaded by getAddress and can be added or edited
 * in a bottom popup whose region comes from a city wheel and the local city database. Shared
 * fields link the steps: payWay holds the radio choice, serverAddressDevice and receId hold the
 * loaded address, and cityId holds the chosen region id. Alipay results arrive through the
 * handler, and onResume checks a session pay flag to leave for the main screen.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lljjcoder.utils.utils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalrevex.alipay.OrderInfoBean;
import com.dalrevex.alipay.PayService;
import com.dalrevex.alipay.util.PayResult;
import com.dalrevex.pay.service.OrderInfo;
import com.dalrevex.pay.service.WPayService;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.PayWay;
import com.dalrevex.sharemine.bean.emp.SubmitInfo;
import com.dalrevex.sharemine.bean.service.ServeraddressDevice;
import com.dalrevex.sharemine.db.MyDBHelper;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.widget.City;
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

public class DepositPayAty extends BaseActivity {
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.btSave)
    Button btSave;
    @BindView(R.id.tvAddAddress)
    TextView tvAddAddress;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.rvWx)
    RadioButton rvWx;
    @BindView(R.id.rvAlipay)
    RadioButton rvAlipay;
    /**
     * Last address response from getAddress; while it is null the popup opens with empty fields.
     */
    private ServeraddressDevice serverAddressDevice;
    /**
     * Id of the loaded address; when non-null it is sent with an add request so the server edits
     * that record.
     */
    private String receId;
    /**
     * Region text view of the popup currently open, reassigned on each showAddAddressDialog call;
     * wheel writes the picked region into it.
     */
    TextView tvAddress;
    /**
     * Region id sent with the address, taken from the loaded address or the district picked in the
     * wheel; while null, confirm refuses to submit.
     */
    private String cityId;
    private String deposit;
    /**
     * "-1" means no method chosen, "0" WeChat, "1" Alipay; the save button and depositOrder both
     * branch on this value.
     */
    private String payWay = "-1";
    private IWXAPI wxapi;
    private MyDBHelper myDBHelper;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_deposti_pay);
    }
    /**
     * Must be init'd with this activity in initComponent before wheel can show it.
     */
    private CityPickerView mCityPickerView = new CityPickerView();

    @Override
    protected void initComponent() {
        myDBHelper = new MyDBHelper(this);
        mCityPickerView.init(this);
        // Amount arrives as text and is sent unchanged as depositMoney when ordering.
        deposit = getIntent().getStringExtra("deposit");
        tvPrice.setText(deposit);
        // This handle is reused by getWeixinPay to launch the payment.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

    }

    @Override
    protected void initListener() {
        // 支付方式
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id, such as -1 after the group is cleared, leaves payWay at its last
                // value.
                switch (checkedId) {
                    case R.id.rvAlipay:
                        payWay = "1";
                        break;
                    case R.id.rvWx:
                        payWay = "0";
                        break;
                }
            }
        });


    }

    @Override
    protected void findWidgets() {

    }

    /**
     * Save needs a non-empty address label and a chosen method; any exception from the checks or
     * the order call is caught and its message toasted.
     */
    @OnClick({R.id.btSave, R.id.tvAddAddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btSave:
                try {
                    RuleCheckUtils.checkEmpty(tvAddAddress.getText().toString(), "请添加地址");
                    if (payWay.equals("-1")) {
                        ToastUtils.custom("请选择支付方式");
                    } else {
                        // The current user id is sent as serveId together with the intent's
                        // deposit amount.
                        depositOrder("serve/depositOrder", SessionUtils.getUserId(), deposit);
                    }
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                    e.printStackTrace();
                }
                break;
            case R.id.tvAddAddress:
                showAddAddressDialog();
                break;
        }
    }

    /**
     * Builds a bottom popup to enter or edit the delivery address, prefilled from
     * serverAddressDevice when present; confirm validates the fields and posts them through
     * serverPersonAddress.
     */
    public void showAddAddressDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.panel_address, null, false);
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvAddress = contentView.findViewById(R.id.tvAddress);
        TextView tvCancel = contentView.findViewById(R.id.tvCancel);
        TextView tvConfirm = contentView.findViewById(R.id.tvConfirm);
        EditText etUerName = contentView.findViewById(R.id.etUerName);
        EditText etPhone = contentView.findViewById(R.id.etPhone);
        EditText etAddressDetail = contentView.findViewById(R.id.etAddressDetail);
        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setTouchable(true);
        // Outside touches are ignored, so the popup closes only through cancel, confirm or the
        // back key of the focusable window.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // These two settings let the soft keyboard resize the window instead of covering the input
        // fields.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (serverAddressDevice != null) {
            etUerName.setText(serverAddressDevice.getData().getName());
            etPhone.setText(serverAddressDevice.getData().getMobile());
            // A level-3 base is a district: its parent and grandparent are looked up in the local
            // database, where element 0 of each result is used as the parent id and element 1 as
            // the name.
            if (serverAddressDevice.getData().getCityBase().getLevel().equals("3")) {
                String [] thirdCity=myDBHelper.getDistrictInfo(String.valueOf(serverAddressDevice.getData().getCityBase().getId()));
                String secondCityId = thirdCity[0];
                String[] secondCity = myDBHelper.getCityInfo(secondCityId);
                String[] firstCity = myDBHelper.getDistrictInfo(secondCity[0]);
                // Names repeated between levels are shown once: names "A","A","B" give "AB", and
                // "A","C","C" give "AC"; three distinct names are all joined.
                if (firstCity[1].equals(secondCity[1])) {
                    tvAddress.setText(firstCity[1] + thirdCity[1]);
                } else {
                    if (secondCity[1].equals(thirdCity[1])) {
                        tvAddress.setText(firstCity[1] + secondCity[1]);
                    } else {
                        tvAddress.setText(firstCity[1] + secondCity[1] + thirdCity[1]);
                    }
                }
            } else {
                tvAddress.setText(serverAddressDevice.getData().getCityBase().getName());
            }
            // A prefilled cityId lets confirm pass without reopening the wheel.
            cityId = serverAddressDevice.getData().getCityBase().getId();
            etAddressDetail.setText(serverAddressDevice.getData().getAddressDetail());
        }
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wheel();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Whichever path closes the popup, window alpha is reset to 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                utils.setBackgroundAlpha(DepositPayAty.this, 1f);
            }
        });

        // Checks run in order, so the toast names the first missing or invalid field; the popup
        // stays open on a failed check or null cityId and is dismissed only after the request is
        // sent.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String receiveName = etUerName.getText().toString();
                    String addressChoice = tvAddress.getText().toString();
                    String addressDetail = etAddressDetail.getText().toString();
                    String phone = etPhone.getText().toString();
                    RuleCheckUtils.checkEmpty(receiveName, "请输入收货人姓名");
                    RuleCheckUtils.checkEmpty(phone, "请输入联系电话");
                    RuleCheckUtils.checkPhone(phone);
                    RuleCheckUtils.checkEmpty(addressChoice, "请添加省市区");
                    RuleCheckUtils.checkEmpty(addressDetail, "请输入详细地址");
                    if (cityId == null) {
                        ToastUtils.custom("请选择省市");
                    } else {
                        serverPersonAddress("address/add/serverPerson", SessionUtils.getUserId(), receiveName, phone, cityId, addressDetail, receId);
                        popupWindow.dismiss();
                    }
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                    e.printStackTrace();
                }
            }
        });
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 服务人员添加地址
     *
     * @param url
     * @param servePerson_id
     * @param name
     * @param mobile
     * @param cityId
     * @param addressDetail
     */
    protected void serverPersonAddress(String url, String servePerson_id, String name, String mobile, final String cityId, String addressDetail, String receId) {
        // Form carries the user as servePerson_id; on success the address is reloaded through
        // getAddress so serverAddressDevice and receId match the saved record.
        HashMap<String, String> params = new HashMap<>();
        params.put("servePerson_id", servePerson_id);
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("cityId", cityId);
        params.put("addressDetail", addressDetail);
        if (receId != null) {
            // 修改地址
            params.put("receId", receId);
        }
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Uses the same "getData" loading tag as getAddress, and each callback path
                // dismisses it.
                DialogUtils.showLoading(DepositPayAty.this, "getData");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("getData");
            }

            @Override
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("getData");
            }

            @Override
            public void useFull(String response) {
                DialogUtils.dismissLoading("getData");
                getAddress("address/get/serverPersonAddress", SessionUtils.getUserId());
                // This label text is what lets the save button's empty-address check pass.
                tvAddAddress.setText("地址已添加");
                ToastUtils.custom("添加成功");
            }
        });
    }

    /**
     * 获取支付方式
     */
    private void getPayWay(String url) {
        // Sends no parameters; the response lists enabled methods by display name.
        HashMap<String, String> params = new HashMap<>();
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(DepositPayAty.this, "getPayWay");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("getPayWay");
            }

            @Override
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("getPayWay");
            }

            @Override
            public void useFull(String response) {
                DialogUtils.dismissLoading("getPayWay");
                Gson gson = new Gson();
                PayWay payWay = gson.fromJson(response, PayWay.class);
                List<PayWay.DataBean> listDatas = payWay.getData();
                List<String> payWayList = new ArrayList<>();
                for (int i = 0; i < listDatas.size(); i++) {
                    payWayList.add(listDatas.get(i).getName());
                }
                // A button is shown only on an exact name match; nothing here hides a button, so
                // initial visibility comes from the layout.
                if (payWayList.contains("微信支付")) {
                    rvWx.setVisibility(View.VISIBLE);
                }
                if (payWayList.contains("支付宝支付")) {
                    rvAlipay.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // Both requests run independently, each under its own loading tag.
        getAddress("address/get/serverPersonAddress", SessionUtils.getUserId());
        getPayWay("payWay//getPayWay");
    }

    /**
     * 获取服务人员地址
     *
     * @param url
     * @param servePerson_id
     */
    protected void getAddress(String url, String servePerson_id) {
        // On success the response replaces serverAddressDevice and its id becomes receId, so later
        // adds edit this record and the popup is prefilled from it.
        HashMap<String, String> params = new HashMap<>();
        params.put("servePerson_id", servePerson_id);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(DepositPayAty.this, "getData");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("getData");
            }

            @Override
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("getData");
            }

            @Override
            public void useFull(String response) {
                DialogUtils.dismissLoading("getData");
                Gson gson = new Gson();
                serverAddressDevice = gson.fromJson(response, ServeraddressDevice.class);
                receId = serverAddressDevice.getData().getId();
                tvAddAddress.setText("地址已添加");
            }
        });
    }
    /**
     * 设备订购服务保证金
     * @param url
     * @param serveId
     * @param depositMoney
     */
    protected void depositOrder(String url,String serveId,String depositMoney){
        // Creates the deposit order, then branches on payWay as it stands when the response
        // arrives: "0" asks the server for WeChat data by order number, "1" builds an Alipay order
        // locally from the returned price and order number.
        HashMap<String,String> params = new HashMap<>();
        params.put("serveId",serveId);
        params.put("depositMoney",depositMoney);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(DepositPayAty.this, "depositOrder");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("depositOrder");
            }

            @Override
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("depositOrder");
            }

            @Override
            public void useFull(String response) {
                Gson gson = new Gson();
                SubmitInfo submitInfo = gson.fromJson(response, SubmitInfo.class);
                DialogUtils.dismissLoading("depositOrder");
                switch (payWay) {
                    case "0":
                        // 微信支付
                        getWeixinPay("order/weixinDepositPay", submitInfo.getData().getOrderNo());
                        break;
                    case "1":
                        // 支付宝
                        OrderInfoBean orderInfoBean = new OrderInfoBean();
                        orderInfoBean.setBody("芝麻绿豆");
                        orderInfoBean.setSubject("芝麻绿豆-设备租赁");
                        orderInfoBean.setTotal_amount(submitInfo.getData().getOrderPrice());
                        orderInfoBean.setOut_trade_no(submitInfo.getData().getOrderNo());
                        orderInfoBean.setNotify_url("http://pay.example:8080/order/alipayDeposit/callBack");
                        Gson gson1 = new Gson();
                        // The bean is serialized before biz_content is set, so biz_content holds
                        // the other fields; Gson omits null fields by default, so no biz_content
                        // key appears inside it.
                        String aliResult = gson1.toJson(orderInfoBean);
                        orderInfoBean.setBiz_content(aliResult);
                        useAliPay(orderInfoBean);
                        break;
                    default:
                        ToastUtils.custom("请选择支付方式");
                        break;
                }
            }
        });
    }
    /**
     * 微信支付
     *
     * @param orderNo
     */
    private void getWeixinPay(String url, String orderNo) {
        // Response is parsed into OrderInfo and handed with wxapi to WPayService.pay.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(DepositPayAty.this, "getWeixinPay");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("getWeixinPay");
            }

            @Override
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("getWeixinPay");
            }

            @Override
            public void useFull(String response) {
                DialogUtils.dismissLoading("getWeixinPay");
                WPayService pm = new WPayService();
                Gson gson = new Gson();
                OrderInfo orderInfo = gson.fromJson(response, OrderInfo.class);
                pm.pay(wxapi, orderInfo);

            }
        });
    }
    /**
     * 支付宝支付
     *
     * @param orderInfoBean
     */
    protected void useAliPay(OrderInfoBean orderInfoBean) {
        // The handler is passed in so PayService's result messages reach handleMessage below.
        PayService aliPayService = new PayService(DepositPayAty.this, handler);
        aliPayService.payV2(orderInfoBean);
    }
    /**
     * what 1 carries a result map wrapped by PayResult; what 2 carries a check result that is only
     * toasted.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the main screen opens with from=2, the same target onResume
                        // uses.
                        IntentUtils.startAtyWithSingleParam(DepositPayAty.this, NormalMainActivity.class, "from", 2);
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.custom("支付结果确认中");
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    } else {
                        ToastUtils.custom("支付失败");
                    }
                    break;
                case 2:
                    Toast.makeText(mContext,
                            "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // When the session pay flag is set, the main screen opens with from=2 and the flag is
        // cleared so later resumes do not repeat the jump.
        if (SessionUtils.getPayStatus()) {
            IntentUtils.startAtyWithSingleParam(DepositPayAty.this, NormalMainActivity.class, "from", 2);
            SessionUtils.putPayStatus(false);
        }
    }
    /**
     * Configures and shows the region picker starting at a fixed province, city and district; a
     * selection stores the district id and writes a dash-joined name into the popup's tvAddress.
     */
    private void wheel() {
        //添加默认的配置，不需要自己定义
        CityConfig cityConfig = new CityConfig.Builder().city("北京市").district("东城区").province("北京市").visibleItemsCount(5).cityCyclic(false).title("选择城市").build();
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Skipped once unbind has cleared the bound views.
                if (tvAddAddress != null) {
                    // cityId always takes the district id, whichever names are displayed.
                    cityId = district.getId();
                    City cityInfo = myDBHelper.getCityByText(province.getName());
                    myDBHelper.getCityByParentId(cityInfo.getId());
                    // Same collapsing as the prefill but dash-joined: province "X", city "X",
                    // district "Y" gives "X-Y"; a city equal to its district also gives
                    // province-district.
                    if (province.getName().equals(city.getName())) {
                        tvAddress.setText(province.getName() + "-" + district.getName());
                    } else {
                        if (city.getName().equals(district.getName())) {
                            tvAddress.setText(province.getName() + "-" + district.getName());
                        } else {
                            tvAddress.setText(province.getName() + "-" + city.getName() + "-" + district.getName());
                        }
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });

        //显示
        mCityPickerView.showCityPicker();
    }
}
