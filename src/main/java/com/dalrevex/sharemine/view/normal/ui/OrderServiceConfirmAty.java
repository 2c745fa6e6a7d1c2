/*
 * Shows the details of one service order, passed in as a serialized OrderListBean.DataBean, and
 * lets the user dial the order's contact or open a customer-service chat. findWidgets reads the
 * order from the intent extra "list", and initComponent dereferences it throughout while it fills
 * the bound views. It shows the contact from the address or car address, a formatted service-time
 * range, yes/no flags, the price and a grid of finish pictures. Taps on the dial and service icons
 * reach onViewClicked. The chat path sets Unicorn options in initComponent and sets the session
 * user's details before opening the service screen.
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
import com.dalrevex.sharemine.db.MyDBHelper;
import com.dalrevex.sharemine.utils.CommonUtils;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.ScreenUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.MyGridView;

import org.json.JSONObject;

public class OrderServiceConfirmAty extends BaseActivity {
    /**
     * Half the screen width plus 16dp, in pixels. Only setLineWidth writes it.
     */
    private double distance = 0;
    private OrderListBean.DataBean dataBean;
    private BaseQuickAdapter<OrderListBean.DataBean.FinishPicturesBean> adapter;
    private MyDBHelper myDBHelper;
    @BindView(R.id.iv_dail_tel)
    ImageView ivDailTel;
    @BindView(R.id.tvOrderSn)
    TextView tvOrderSn;
    @BindView(R.id.tvTime)
    TextView tvTime;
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
    @BindView(R.id.lvCity)
    LinearLayout lvCity;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.ivService)
    ImageView ivService;
    @BindView(R.id.tvIsLevelHome)
    TextView tvIsLevelHome;
    @BindView(R.id.tvIsVideo)
    TextView tvIsVideo;
    @BindView(R.id.tvReMark)
    TextView tvReMark;
    @BindView(R.id.tvLeaveMsg)
    TextView tvLeaveMsg;
    /**
     * Bound from the layout id gridview1 despite the field name. It shows the order's finish
     * pictures.
     */
    @BindView(R.id.gridview1)
    MyGridView gridview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The generated OrderServiceConfirmAty_ViewBinding requires every @BindView id in the view
        // it is given, so this layout must contain all of them.
        super.onCreateView(R.layout.activity_order_service_confirm_aty);
    }


    @Override
    protected void findWidgets() {
        // initComponent and onViewClicked both dereference dataBean without a null check, so this
        // extra must be present.
        dataBean = (OrderListBean.DataBean) getIntent().getSerializableExtra("list");
    }

    @Override
    protected void initListener() {
    }

    /**
     * Builds the Unicorn UI options with the session avatar as the right-hand avatar and freshly
     * constructed notification and power-saving configs.
     */
    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.rightAvatar = SessionUtils.getAvatar();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.savePowerConfig = new SavePowerConfig();
        options.uiCustomization = uiCustomization;
        return options;
    }

    @Override
    protected void initComponent() {
        // The options are applied before the try, so an exception here is not caught by it.
        Unicorn.updateOptions(options());
        // One catch covers the whole fill. The first exception, such as a null nested object in
        // the order, stops the remaining views from being set and is only printed.
        try {
            myDBHelper = new MyDBHelper(this);
            tvOrderSn.setText(dataBean.getOrderNo());
            tvTime.setText(DateUtil.timet("yyyy-MM-dd HH:mm", dataBean.getCreateTime()));
            tvOrderState.setText(dataBean.getStatus().getName());
            // Only a trusteeship order shows the leave message. Otherwise the message is cleared
            // and removed from layout with GONE.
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

            // An order without an address falls back to the car address for the name, masked phone
            // and detail. onViewClicked picks the dial number the same way.
            if (dataBean.getAddress() == null) {
                tvName.setText(dataBean.getCarAddress().getName());
                tvPhone.setText(CommonUtils.hidePhoneNum(dataBean.getCarAddress().getMobile()));
                tvAddress.setText(dataBean.getCarAddress().getAddressDetail());
            } else {
                tvName.setText(dataBean.getAddress().getName());
                tvPhone.setText(CommonUtils.hidePhoneNum(dataBean.getAddress().getMobile()));
                tvAddress.setText(dataBean.getAddress().getAddressDetail());
            }
            // The inner try confines time-parsing failures: on any exception the raw service time
            // is shown and the rest of the fill continues.
            try {
            // A service time with a comma is read as a day followed by hour slots such as "14-16".
            // time[0] is the day, and timeHour is everything after the first comma.
            if (!dataBean.getServiceTime().contains(",")) {
                tvServerTime.setText(dataBean.getServiceTime());
            } else {
                String[] time = dataBean.getServiceTime().split(",");
                String timeHour = dataBean.getServiceTime().substring(dataBean.getServiceTime().indexOf(",") + 1);
                // Several slots collapse into one range, from the first slot's start to the last
                // slot's end. For example, "day,9-10,10-11,11-12" gives timeHour
                // "9-10,10-11,11-12" and shows "day 9:00-12:00" followed by a full-width space.
                if (timeHour.contains(",")) {
                    String[] timeHourSplit = timeHour.split(",");
                    if (timeHourSplit != null && timeHourSplit.length > 0) {
                        String[] first = timeHourSplit[0].split("-");
                        String[] one = timeHourSplit[timeHourSplit.length - 1].split("-");
                        String two = first[0] + ":00-" + one[1] + ":00　";
                        tvServerTime.setText(time[0] + " " + two);
                    } else {
                        String[] first = timeHourSplit[1].split("-");
                        String two = first[0] + ":00-" + first[1] + ":00　";
                        tvServerTime.setText(time[0] + " " + two);
                    }
                } else {
                    // A single slot gets ":00" appended to both hours, so "day,14-16" displays
                    // "day 14:00-16:00". A slot without "-" throws, and the catch below shows the
                    // raw value.
                    String[] timeHourSplit = timeHour.split("-");
                    tvServerTime.setText(time[0] + " " + timeHourSplit[0] + ":00-" + timeHourSplit[1] + ":00");
                }
            }
            } catch (Exception e) {
                e.printStackTrace();
                tvServerTime.setText(dataBean.getServiceTime());
            }
            // The expected time is shown with a minutes suffix.
            tvHour.setText(dataBean.getExpectTime() + "分钟");
            // An order without a product takes the category name from getEmoProduct() instead.
            if (dataBean.getProduct() == null) {
                tvStandard.setText(dataBean.getEmoProduct().getCategory().getName());
            } else {
                tvStandard.setText(dataBean.getProduct().getCategory().getName());
            }
            tvItems.setText(dataBean.getServiceName());
            tvNum.setText(dataBean.getAmount());
            tvTotalPrice.setText(dataBean.getServePrice());

            // 设置图片
            adapter = new BaseQuickAdapter<OrderListBean.DataBean.FinishPicturesBean>(this, R.layout.item_service_order_img) {
                // Each finish picture loads its URL into iv_order_img, with default_error passed
                // for both trailing image arguments.
                @Override
                public void convert(BaseViewHolder holder, OrderListBean.DataBean.FinishPicturesBean bean) {
                    String path = bean.getUrl();
                    holder.setImageByUrl(R.id.iv_order_img,
                            path,
                            R.mipmap.default_error,
                            R.mipmap.default_error);
                }
            };
            // The adapter is attached to the grid before setDatas hands it the order's picture
            // list.
            gridview.setAdapter(adapter);
            adapter.setDatas(dataBean.getFinishPictures());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: on a 1080-pixel-wide display where 16dp converts to 48 pixels, the result is 540 +
     * 48 = 588. Integer division drops the half pixel on odd widths.
     */
    private void setLineWidth() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels / 2 + (int) ScreenUtils.dpToPx(this, 16);
        distance = width;
    }

    @Override
    protected void asyncRetrive() {
    }

    @OnClick({R.id.iv_dail_tel, R.id.ivService})
    public void onViewClicked(View view) {
        // Only the two ids listed in @OnClick are routed here by the generated binding.
        switch (view.getId()) {
            case R.id.iv_dail_tel:
                String phoneStr = "";
                if (dataBean.getAddress() == null) {
                    phoneStr = dataBean.getCarAddress().getMobile();
                } else {
                    phoneStr = dataBean.getAddress().getMobile();
                }
                // The number is copied into a final local so the dialog listener can capture it.
                final String finalPhoneStr1 = phoneStr;
                // The dialog shows the full number, unlike tvPhone, which shows the masked one.
                RLAlertDialog rlAlertDialog = new RLAlertDialog(OrderServiceConfirmAty.this, "提示", phoneStr, "取消", "确定", new RLAlertDialog.Listener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        // ACTION_DIAL only opens the dialer with the number filled in and leaves
                        // placing the call to the user.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + finalPhoneStr1));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                rlAlertDialog.show();
                break;
            case R.id.ivService:
                // ConsultSource gets empty strings for its first and third arguments and the same
                // title later passed to openServiceActivity.
                ConsultSource source = new ConsultSource("", "我的客服", "");
                YSFUserInfo userInfo = new YSFUserInfo();
                userInfo.userId = SessionUtils.getUserId();
                // 用户资料以 JSON 数组的形式传给七鱼客服
                String sb = "[{\"key\":\"real_name\", \"value\":" + JSONObject.quote(String.valueOf(SessionUtils.getUserNiceName())) + "}," +
                        " {\"key\":\"mobile_phone\", \"value\":" + JSONObject.quote(String.valueOf(SessionUtils.getEmphone())) + "}," +
                        " {\"key\":\"email\",\"hidden\":true}," +
                        "{\"key\":\"avatar\", \"value\":" + JSONObject.quote(String.valueOf(SessionUtils.getAvatar())) + "}]";
                // JSONObject.quote escapes and wraps each value, so quotes or backslashes in the
                // session data keep the array valid. String.valueOf turns a null value into the
                // text "null". The email entry carries no value and is marked hidden.
                userInfo.data = sb;
                // All of the callback's handlers are empty, so success, failure and exceptions are
                // treated alike here. setUserInfo is then called again without a callback.
                Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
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

                //登录
                Unicorn.setUserInfo(userInfo);
                // Opens the chat screen with the ConsultSource built above.
                Unicorn.openServiceActivity(this, "我的客服", source);
                break;
        }
    }
}
