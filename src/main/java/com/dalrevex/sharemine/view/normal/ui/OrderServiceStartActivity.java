/*
 * Shows a service order waiting to be started, read from the "list" intent extra, and lets the
 * user confirm the start of service, dial the order's contact or open the Unicorn customer-service
 * chat. findWidgets loads the order, initComponent renders it into the bound views, and
 * onViewClicked dispatches the three buttons. Confirming the start calls submitData, which posts
 * the order id to center/serve/startServe. It shows a loading dialog keyed "submitData" while the
 * request runs and closes the screen when the server reports status 1.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.api.SavePowerConfig;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.dalrevex.dialog.RLAlertDialog;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.OrderListBean;
import com.dalrevex.sharemine.bean.ValidateCode;
import com.dalrevex.sharemine.db.MyDBHelper;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.CommonUtils;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 服务详情-待开始
 */
public class OrderServiceStartActivity extends BaseActivity {
    @BindView(R.id.tvOrderSn)
    TextView tvOrderSn;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvServerTime)
    TextView tvServerTime;
    @BindView(R.id.tvHour)
    TextView tvHour;
    @BindView(R.id.tvItems)
    TextView tvItems;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvStandard)
    TextView tvStandard;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tv_start_service)
    TextView tvStartService;
    @BindView(R.id.lvOther)
    LinearLayout lvOther;
    @BindView(R.id.tvIsLevelHome)
    TextView tvIsLevelHome;
    @BindView(R.id.tvReMark)
    TextView tvReMark;
    @BindView(R.id.tvLeaveMsg)
    TextView tvLeaveMsg;

    private MyDBHelper myDBHelper;
    /**
     * Set from the intent in findWidgets and read by initComponent and by every click branch, so
     * the screen cannot work without the "list" extra.
     */
    private OrderListBean.DataBean dataBean;
    @BindView(R.id.tvIsVideo)
    TextView tvIsVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_service_order_detail_start);
    }

    @Override
    protected void findWidgets() {
        // Unchecked cast; a different serializable type in the extra throws ClassCastException
        // here.
        dataBean = (OrderListBean.DataBean) getIntent().getSerializableExtra("list");
    }

    /**
     * Gives the chat a right-hand avatar taken from the session, plus fresh notification and
     * power-saving configs.
     */
    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        UICustomization customization = new UICustomization();
        // 这里可以自定义左右两边头像
        customization.rightAvatar = SessionUtils.getAvatar();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        // 会话窗口的定制初始化。
        options.savePowerConfig = new SavePowerConfig();
        options.uiCustomization = customization;
        return options;
    }

    @Override
    protected void initComponent() {
        //更新客服头像
        Unicorn.updateOptions(options());
        myDBHelper = new MyDBHelper(this);
        tvOrderSn.setText(dataBean.getOrderNo());
        tvTime.setText(DateUtil.timet("yyyy-MM-dd HH:mm", dataBean.getCreateTime()));
        tvOrderState.setText(dataBean.getStatus().getName());
        // Trusteeship drives both the 是/否 label and whether the trustee message is visible.
        if (dataBean.isTrusteeship()) {
            tvIsLevelHome.setText("是");
            tvLeaveMsg.setText(dataBean.getTrusteeContent());
            tvLeaveMsg.setVisibility(View.VISIBLE);
        } else {
            tvLeaveMsg.setText("");
            tvLeaveMsg.setVisibility(View.GONE);
            tvIsLevelHome.setText("否");
        }
        if (TextUtils.isEmpty(dataBean.getRemark())) {
            tvReMark.setText("无");
        } else {
            tvReMark.setText(dataBean.getRemark());
        }
        if (dataBean.isNeedVideo()) {
            tvIsVideo.setText("是");
        } else {
            tvIsVideo.setText("否");
        }
        // The contact comes from address, else carAddress; with neither, the three contact views
        // are left unchanged.
        if (dataBean.getAddress() == null) {
            if (dataBean.getCarAddress() != null) {
                tvName.setText(dataBean.getCarAddress().getName());
                tvPhone.setText(CommonUtils.hidePhoneNum(dataBean.getCarAddress().getMobile()));
                tvAddress.setText(dataBean.getCarAddress().getAddressDetail() + dataBean.getCarAddress().getDoorNum());
            }
        } else {
            tvName.setText(dataBean.getAddress().getName());
            tvPhone.setText(CommonUtils.hidePhoneNum(dataBean.getAddress().getMobile()));
            tvAddress.setText(dataBean.getAddress().getAddressDetail() + dataBean.getAddress().getDoorNum());
        }
        //是否一时间点的
        if (!dataBean.getServiceTime().contains(",")) {
            tvServerTime.setText(dataBean.getServiceTime());
        } else {
            String[] items = dataBean.getServiceTime().split(",");
            // Cut after the first comma; bb holds another comma only when at least two ranges
            // follow.
            String bb = dataBean.getServiceTime().substring(dataBean.getServiceTime().indexOf(",") + 1);
            //一天时间段
            if (bb.contains(",")) {
                //多个时间段
                String[] newItems = bb.split(",");
                String serverTime;
                if (newItems != null && newItems.length > 0) {
                    String newTimes = newItems[0];
                    String[] nf = newTimes.split("-");
                    String[] nl = newItems[newItems.length - 1].split("-");
                    serverTime = nf[0] + ":00-" + nl[1] + ":00　";
                    tvServerTime.setText(items[0] + " " + serverTime);
                } else {
                    String newTimes = newItems[1];
                    String[] nf = newTimes.split("-");
                    serverTime = nf[0] + ":00-" + nf[1] + ":00　";
                    tvServerTime.setText(items[0] + " " + serverTime);
                }
            } else {
                String[] newItems = bb.split("-");
                tvServerTime.setText(items[0] + " " + newItems[0] + ":00-" + newItems[1] + ":00");
            }
        }
        tvHour.setText(dataBean.getExpectTime() + "分钟");
        // Falls back to emoProduct's category when the order has no product.
        if (dataBean.getProduct() == null) {
            tvStandard.setText(dataBean.getEmoProduct().getCategory().getName());
        } else {
            tvStandard.setText(dataBean.getProduct().getCategory().getName());
        }
        tvItems.setText(dataBean.getServiceName());
        tvNum.setText(dataBean.getAmount());
        tvTotalPrice.setText(dataBean.getServePrice());
    }


    /**
     * tv_start_service adds the start action to the dial and chat actions shared with the
     * read-only screen.
     */
    @OnClick({R.id.tv_start_service, R.id.iv_dail_tel, R.id.ivService})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_dail_tel:
                String mobile;
                if (dataBean.getAddress() == null) {
                    mobile = dataBean.getCarAddress().getMobile();
                } else {
                    mobile = dataBean.getAddress().getMobile();
                }
                // The dialog shows the unmasked number; the right button opens the dialer through
                // ACTION_DIAL, which does not place the call itself.
                new RLAlertDialog(this, "提示", mobile, "取消", "确定", new RLAlertDialog.Listener() {
                    @Override
                    public void onRightClick() {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                }).show();
                break;
            case R.id.ivService:
                ConsultSource source = new ConsultSource("", "我的客服", "");
                YSFUserInfo userInfo = new YSFUserInfo();
                userInfo.userId = SessionUtils.getUserId();
                // Session fields are spliced into a JSON array string: real_name, mobile_phone and
                // avatar carry values, and email is marked hidden.
                userInfo.data = "[{\"key\":\"real_name\", \"value\":\"" + SessionUtils.getUserNiceName() + "\"}, {\"key\":\"mobile_phone\", \"value\":\"" + SessionUtils.getEmphone() + "\"}, {\"key\":\"email\",\"hidden\":true},{\"key\":\"avatar\", \"value\":\"" + SessionUtils.getAvatar() + "\"}]";
                Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
                Unicorn.setUserInfo(userInfo);
                Unicorn.openServiceActivity(this, "我的客服", source);
                break;
            case R.id.tv_start_service:
                // A confirmation step guards the start request; the left button does nothing.
                new RLAlertDialog(this, "提示", "确认开始服务", "取消", "确定", new RLAlertDialog.Listener() {
                    @Override
                    public void onRightClick() {
                        // Sends the id of the order shown on this screen.
                        submitData("center/serve/startServe", dataBean.getId());
                    }

                    @Override
                    public void onLeftClick() {

                    }
                }).show();
                break;
        }
    }

    /**
     * 开始服务
     */
    protected void submitData(String url, String orderId) {
        // Raw HashMap with the single key orderId, passed to ApiCall.callPost as the request
        // parameters.
        HashMap params = new HashMap<>();
        params.put("orderId", orderId);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The tag "submitData" pairs this loading dialog with the dismiss calls below, so
                // all of them must use the same string.
                DialogUtils.showLoading(OrderServiceStartActivity.this, "submitData");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Both failure paths, onError and error, dismiss the loading dialog so it does not
                // stay on screen after the request fails.
                super.onError(call, e, id);
                DialogUtils.dismissLoading("submitData");
            }

            @Override
            public void error(String data) {
                super.error(data);
                DialogUtils.dismissLoading("submitData");
            }

            @Override
            public void useFull(String data) {
                // The response body is parsed into ValidateCode; status 1 is the only value that
                // closes the screen.
                ValidateCode strCode = new Gson().fromJson(data, ValidateCode.class);
                DialogUtils.dismissLoading("submitData");
                if (strCode.getStatus() == 1) {
                    ToastUtils.custom(strCode.getMessage());
                    // Closes the screen only on status 1; any other status shows the server
                    // message and leaves the user here to try again.
                    OrderServiceStartActivity.this.finish();
                } else {
                    ToastUtils.custom(strCode.getMessage());
                }
            }
        });
    }
}
