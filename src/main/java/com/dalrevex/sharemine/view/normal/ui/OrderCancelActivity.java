/*
 * Shows the details of one order passed in by intent and offers two actions: opening the Unicorn
 * customer-service chat and dialing the order's contact. findWidgets reads the
 * OrderListBean.DataBean from the "list" extra into dataBean, and initComponent then fills the
 * bound views from it, so findWidgets has to run first. OrderCancelActivity_ViewBinding fills in
 * the bound views and routes clicks on ivService and iv_dail_tel to onViewClicked. The contact
 * comes from address when present and from carAddress otherwise, both for display and for dialing.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.dalrevex.sharemine.utils.CommonUtils;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.ScreenUtils;
import com.dalrevex.utils.SessionUtils;

public class OrderCancelActivity extends BaseActivity {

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
    @BindView(R.id.iv_dail_tel)
    ImageView ivDailTel;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvServerTime)
    TextView tvServerTime;
    @BindView(R.id.tvHour)
    TextView tvHour;
    @BindView(R.id.tvItems)
    TextView tvItems;
    @BindView(R.id.tvStandard)
    TextView tvStandard;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.lvOther)
    LinearLayout lvOther;
    @BindView(R.id.ivService)
    ImageView ivService;
    @BindView(R.id.lvCity)
    LinearLayout lvCity;
    @BindView(R.id.tvIsVideo)
    TextView tvIsVideo;
    @BindView(R.id.tvReMark)
    TextView tvReMark;
    @BindView(R.id.tvLeaveMsg)
    TextView tvLeaveMsg;
    @BindView(R.id.tvIsLevelHome)
    TextView tvIsLevelHome;

    /**
     * Written only by setLineWidth, as half the screen width in pixels plus a 16 dp offset.
     */
    private double distance = 0.0;
    /**
     * Order being shown; null until findWidgets reads the "list" extra.
     */
    private OrderListBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_order_cancel);
    }

    @Override
    protected void findWidgets() {
        // A missing extra leaves dataBean null, and the first field read in initComponent then
        // throws inside its try block.
        dataBean = (OrderListBean.DataBean) getIntent().getSerializableExtra("list");
    }


    /**
     * Builds chat options whose right-hand avatar is the session user's avatar, with new default
     * notification and power-saving configs.
     */
    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        UICustomization customization = new UICustomization();
        customization.rightAvatar = SessionUtils.getAvatar();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.savePowerConfig = new SavePowerConfig();
        options.uiCustomization = customization;
        return options;
    }

    @Override
    protected void initComponent() {
        // Runs outside the try block below, so it is applied even when filling the order fields
        // fails.
        Unicorn.updateOptions(options());
        // Any exception, such as a null carAddress when address is null, is only printed, and
        // views after the failing line keep their layout text.
        try {
            tvOrderSn.setText(dataBean.getOrderNo());
            tvTime.setText(DateUtil.timet("yyyy-MM-dd HH:mm", dataBean.getCreateTime()));

            tvOrderState.setText(dataBean.getStatus().getName());

            if (dataBean.getAddress() == null){
                tvName.setText(dataBean.getCarAddress().getName());
                // The shown number goes through CommonUtils.hidePhoneNum, while the dial action
                // uses the raw number.
                tvPhone.setText(CommonUtils.hidePhoneNum(dataBean.getCarAddress().getMobile()));
                tvAddress.setText(dataBean.getCarAddress().getAddressDetail());

            } else {
                tvName.setText(dataBean.getAddress().getName());
                tvPhone.setText(CommonUtils.hidePhoneNum(dataBean.getAddress().getMobile()));
                tvAddress.setText(dataBean.getAddress().getAddressDetail());

            }
            // Service time is shown as-is unless it contains both a dash and a comma.
            if (dataBean.getServiceTime().contains("-")){
                if (!dataBean.getServiceTime().contains(",")) {
                    tvServerTime.setText(dataBean.getServiceTime());
                } else {
                    // "date,start-end" form: hours are padded to two digits and shown as HH:00
                    String[] str = dataBean.getServiceTime().split(",");
                    // Example: "Mon,9-18" splits into "Mon" and ["9","18"], giving "Mon
                    // 09:00-18:00"; "10-12" has no comma and stays unchanged. Only str[1], strs[0]
                    // and strs[1] are read, so extra parts are ignored and too few parts throw
                    // into the catch.
                    String[] strs = str[1].split("-");
                    String time0 = "";
                    String time1 = "";
                    time0 = (strs[0].length() == 1) ? "0" + strs[0] + ":00" : strs[0] + ":00";
                    time1 = (strs[1].length() == 1) ? "0" + strs[1] + ":00" : strs[1] + ":00";
                    tvServerTime.setText(str[0] + "  " + time0 + "-" + time1);
                }
            } else {
                tvServerTime.setText(dataBean.getServiceTime());
            }
            // Trusteeship shows the leave-message line with its content and sets the answer to 是
            // (yes); otherwise the message is cleared and hidden and the answer is 否 (no).
            if (dataBean.isTrusteeship()) {
                tvIsLevelHome.setText("是");
                tvLeaveMsg.setText(dataBean.getTrusteeContent());
                tvLeaveMsg.setVisibility(View.VISIBLE);
            } else {
                tvLeaveMsg.setText("");
                tvLeaveMsg.setVisibility(View.GONE);
                tvIsLevelHome.setText("否");
            }

            // A null or empty remark shows as 无 (none).
            if(TextUtils.isEmpty(dataBean.getRemark())){
                tvReMark.setText("无");
            }else {
                tvReMark.setText(dataBean.getRemark());
            }
            if (dataBean.isNeedVideo()) {
                tvIsVideo.setText("是");
            } else {
                tvIsVideo.setText("否");

            }
            // Expected time gets the suffix 分钟 (minutes), so 90 shows as "90分钟".
            tvHour.setText(dataBean.getExpectTime() + "分钟");
            // Category comes from product, or from emoProduct when product is null.
            if (dataBean.getProduct() == null) {
                tvStandard.setText(dataBean.getEmoProduct().getCategory().getName());
            } else {
                tvStandard.setText(dataBean.getProduct().getCategory().getName());
            }

            tvItems.setText(dataBean.getServiceName());
            tvNum.setText(dataBean.getAmount());
            tvTotalPrice.setText(dataBean.getPrice());

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both image buttons share this handler, and the view id picks the action.
     */
    @OnClick({R.id.ivService, R.id.iv_dail_tel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivService:
                // Opens the chat titled 我的客服 (my customer service) after attaching the session
                // user's id and a JSON array of profile fields: real name, phone, a hidden email
                // entry and avatar.
                ConsultSource source = new ConsultSource("", "我的客服", "");
                YSFUserInfo info = new YSFUserInfo();
                info.userId = SessionUtils.getUserId();
                info.data = "[{\"key\":\"real_name\", \"value\":\"" + SessionUtils.getUserNiceName() + "\"}, "
                        + "{\"key\":\"mobile_phone\", \"value\":\"" + SessionUtils.getEmphone() + "\"}, "
                        + "{\"key\":\"email\",\"hidden\":true}," +
                        "{\"key\":\"avatar\", \"value\":\"" + SessionUtils.getAvatar() + "\"}]";

                // The callbacks are empty, so success, failure and exceptions from sending the
                // user info are not acted on.
                Unicorn.setUserInfo(info, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
                Unicorn.setUserInfo(info);
                Unicorn.openServiceActivity(this, "我的客服", source);
                break;
            case R.id.iv_dail_tel:
                // Uses the unmasked number from the same source as the shown contact: address
                // first, then carAddress.
                final String mobile = dataBean.getAddress() == null ? dataBean.getCarAddress().getMobile()
                        : dataBean.getAddress().getMobile();

                // The dialog shows the number under the title 提示. Only the right button (确定) acts,
                // and it opens the dialer via ACTION_DIAL, which fills in the number without
                // placing the call.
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
        }
    }

    /**
     * Example: a screen 1081 px wide gives 540 from the integer division. ScreenUtils.dpToPx then
     * supplies the pixel value of 16 dp, which is truncated to int and added.
     */
    private void setLineWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        distance = dm.widthPixels / 2;
        distance += (int) ScreenUtils.dpToPx(this, 16);
    }

    @Override
    protected void initListener() {

    }
}
