/*
 * Shows the read-only detail of one service order that arrives as a serialized
 * OrderListBean.DataBean under the intent extra "list", and offers two actions: dialing the
 * order's contact and opening the Unicorn customer-service chat. findWidgets reads the order into
 * dataBean, and initComponent fills the bound TextViews from it, so initComponent depends on
 * findWidgets having run first. The contact comes from the regular address when present, else from
 * the car address, both when it is displayed and when it is dialed. options builds the chat UI
 * settings that initComponent hands to Unicorn before a chat can be opened from onViewClicked.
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
import com.dalrevex.sharemine.db.MyDBHelper;
import com.dalrevex.sharemine.utils.CommonUtils;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.SessionUtils;

public class OrderServiceOtherActivity extends BaseActivity {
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
    @BindView(R.id.lvOther)
    LinearLayout lvOther;
    @BindView(R.id.tvIsLevelHome)
    TextView tvIsLevelHome;
    @BindView(R.id.tvReMark)
    TextView tvReMark;
    @BindView(R.id.tvLeaveMsg)
    TextView tvLeaveMsg;
    @BindView(R.id.tvIsVideo)
    TextView tvIsVideo;


    private MyDBHelper myDBHelper;
    /**
     * The order being shown, set once in findWidgets and read by initComponent and the click
     * handler, so the screen needs the "list" extra to be present.
     */
    private OrderListBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_order_service_other);
    }

    @Override
    protected void findWidgets() {
        //订单
        dataBean = (OrderListBean.DataBean) getIntent().getSerializableExtra("list");
    }

    /**
     * Sets the right-hand chat avatar to the session user's avatar and attaches fresh notification
     * and power-saving configs.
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
        //数据库
        myDBHelper = new MyDBHelper(this);
        tvOrderSn.setText(dataBean.getOrderNo());
        tvTime.setText(DateUtil.timet("yyyy-MM-dd HH:mm", dataBean.getCreateTime()));
        tvOrderState.setText(dataBean.getStatus().getName());
        // A trusteeship order shows 是 (yes) and reveals the trustee message; otherwise the message
        // is cleared and hidden with GONE so it takes no space.
        if (dataBean.isTrusteeship()) {
            tvIsLevelHome.setText("是");
            tvLeaveMsg.setText(dataBean.getTrusteeContent());
            tvLeaveMsg.setVisibility(View.VISIBLE);
        } else {
            tvLeaveMsg.setText("");
            tvLeaveMsg.setVisibility(View.GONE);
            tvIsLevelHome.setText("否");
        }
        // TextUtils.isEmpty covers both null and "", so either is shown as 无 (none).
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
        // The regular address wins over the car address; if both are null, the name, phone and
        // address views keep their layout text. The phone goes through CommonUtils.hidePhoneNum
        // for display, and the address is the detail and door number joined with no separator.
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
            // bb is everything after the first comma, so it still holds a comma only when two or
            // more ranges follow.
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
                    // Only the first range's start and the last range's end are kept, and a
                    // full-width space is appended.
                    serverTime = nf[0] + ":00-" + nl[1] + ":00　";
                    tvServerTime.setText(items[0] + " " + serverTime);
                } else {
                    String newTimes = newItems[1];
                    String[] nf = newTimes.split("-");
                    serverTime = nf[0] + ":00-" + nf[1] + ":00　";
                    tvServerTime.setText(items[0] + " " + serverTime);
                }
            } else {
                // Each range must be written as start-end; "X,9-10" gives bb="9-10" and the text
                // "X 9:00-10:00".
                String[] newItems = bb.split("-");
                tvServerTime.setText(items[0] + " " + newItems[0] + ":00-" + newItems[1] + ":00");
            }
        }
        tvHour.setText(dataBean.getExpectTime() + "分钟");
        // The category name comes from product, or from emoProduct when the order has no product.
        if (dataBean.getProduct() == null) {
            tvStandard.setText(dataBean.getEmoProduct().getCategory().getName());
        } else {
            tvStandard.setText(dataBean.getProduct().getCategory().getName());
        }
        tvItems.setText(dataBean.getServiceName());
        tvNum.setText(dataBean.getAmount());
        tvTotalPrice.setText(dataBean.getServePrice());
    }


    @OnClick({R.id.iv_dail_tel, R.id.ivService})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_dail_tel:
                String mobile;
                // Same source order as the displayed contact, but the number here is the raw one,
                // not the hidePhoneNum form.
                if (dataBean.getAddress() == null) {
                    mobile = dataBean.getCarAddress().getMobile();
                } else {
                    mobile = dataBean.getAddress().getMobile();
                }
                // The dialog shows the number; only the right button (确定) opens the dialer.
                new RLAlertDialog(this, "提示", mobile, "取消", "确定", new RLAlertDialog.Listener() {
                    @Override
                    public void onRightClick() {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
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
                // The user data is a JSON array built by concatenation: real_name, mobile_phone
                // and avatar carry session values, and email is sent marked hidden with no value.
                userInfo.data = "[{\"key\":\"real_name\", \"value\":\"" + SessionUtils.getUserNiceName() + "\"}, {\"key\":\"mobile_phone\", \"value\":\"" + SessionUtils.getEmphone() + "\"}, {\"key\":\"email\",\"hidden\":true},{\"key\":\"avatar\", \"value\":\"" + SessionUtils.getAvatar() + "\"}]";
                // The outcome of this request is not acted on; success, failure code and exception
                // are all ignored.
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
        }
    }
}
