/*
 * Shows one order passed in through the launching Intent and lets the user act on it according to
 * its status. findWidgets reads the "type", "status" and "object" extras into fields and fills the
 * header, prices and status badge. initComponent reads those same fields, so it depends on
 * findWidgets having run first; it picks one of three layouts from type and sets the bottom
 * buttons from status. onViewClicked maps each button and status value to a confirm dialog, a POST
 * through ApiCall, or another screen; a successful POST, or an OK result for request 1001, closes
 * this screen. The MediaPlayer for the voice note is shared by a click worker thread and onDestroy
 * under the activity's monitor.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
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
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.emp.MyOrder;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.LogUtils;
import com.dalrevex.utils.MathUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

public class OrderDetailsAty extends BaseActivity {

    @BindView(R.id.tvName)
    TextView            tvName;
    @BindView(R.id.tvTime)
    TextView            tvTime;
    @BindView(R.id.tvAddress)
    TextView            tvAddress;
    @BindView(R.id.tvAddressTitle)
    TextView            tvAddressTitle;
    @BindView(R.id.tvContactPhone)
    TextView            tvContactPhone;
    @BindView(R.id.ivImg)
    ImageView           ivImg;
    @BindView(R.id.tvSerName)
    TextView            tvSerName;
    @BindView(R.id.tvInfo)
    TextView            tvInfo;
    @BindView(R.id.tvSerProjectName)
    TextView            tvSerProjectName;
    @BindView(R.id.tvServerTime)
    TextView            tvServerTime;
    @BindView(R.id.tvServerType)
    TextView            tvServerType;
    @BindView(R.id.tvAmount)
    TextView            tvAmount;
    @BindView(R.id.tvPrice)
    TextView            tvPrice;
    @BindView(R.id.tvTPrice)
    TextView            tvTPrice;
    @BindView(R.id.tvIsLevelHome)
    TextView            tvIsLevelHome;
    @BindView(R.id.tvLeaveMsg)
    TextView            tvLeaveMsg;
    @BindView(R.id.tvOrderRemark)
    TextView            tvOrderRemark;
    @BindView(R.id.tvVoucherPrice)
    TextView            tvVoucherPrice;
    @BindView(R.id.tvIntegral)
    TextView            tvIntegral;
    @BindView(R.id.tvTotalPrice)
    TextView            tvTotalPrice;
    @BindView(R.id.tvTotalTotalPrice)
    TextView            tvTotalTotalPrice;
    @BindView(R.id.tvLeftBt)
    TextView            tvLeftBt;
    @BindView(R.id.tvRightBt)
    TextView            tvRightBt;
    @BindView(R.id.tvOrderNum)
    TextView            tvOrderNum;
    @BindView(R.id.tvRemark)
    TextView            tvRemark;
    @BindView(R.id.lvBottom)
    LinearLayout        lvBottom;
    @BindView(R.id.tvEmotionProjectName)
    TextView            tvEmotionProjectName;
    @BindView(R.id.tvEmotionReMark)
    TextView            tvEmotionReMark;
    @BindView(R.id.tvVoiceTime)
    TextView            tvVoiceTime;
    @BindView(R.id.tvEmotionTime)
    TextView            tvEmotionTime;
    @BindView(R.id.tvEmotionTimeValue)
    TextView            tvEmotionTimeValue;
    @BindView(R.id.tvContactType)
    TextView            tvContactType;
    @BindView(R.id.ivVoice)
    ImageView           ivVoice;

    @BindView(R.id.tvTrustValue)
    TextView            tvTrustValue;
    @BindView(R.id.pbProgress)
    ProgressBar         pbProgress;
    @BindView(R.id.lvTrust)
    LinearLayout        lvTrust;

    @BindView(R.id.lvVoice)
    LinearLayout        lvVoice;

    @BindView(R.id.llTime)
    LinearLayout        llTime;
    @BindView(R.id.lvEmotion)
    LinearLayout        lvEmotion;
    @BindView(R.id.lvOther)
    LinearLayout        lvOther;
    @BindView(R.id.tvIsVideo)
    TextView            tvIsVideo;

    //保险
    @BindView(R.id.tvInsurance)
    TextView            tvInsurance;

    @BindView(R.id.ivOrderStatus)
    ImageView           ivOrderStatus;
    @BindView(R.id.llAddress)
    LinearLayout        llAddress;

    @BindView(R.id.llOrderDetail)
    LinearLayout llOrderDetail;

    /**
     * The order being shown, taken from the "object" extra; nearly every method below dereferences
     * it directly, so the launching Intent has to supply it.
     */
    private MyOrder.DataBean dataBean;
    /**
     * Replaced in findWidgets by the "type" extra: "0" and "1" select the two lvEmotion layouts in
     * initComponent, and any other value selects the address and service layout.
     */
    private String           type     = "";
    /**
     * Replaced in findWidgets by the "status" extra and parsed with Integer.parseInt in
     * initComponent and on each button click; 0 to 6 drive the buttons, and 7 to 9 hide the status
     * badge.
     */
    private String           status   = "";
    /**
     * Created in initComponent and reused by every voice tap. It is replaced after an IOException,
     * and released and set to null in onDestroy; the replacing and the releasing both run while
     * holding the activity's monitor.
     */
    private MediaPlayer      mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_order_details);
    }

    @Override
    protected void findWidgets() {
        // All three extras are read before any view is filled, because the rest of this method and
        // initComponent use these fields; a "object" extra of another type makes the cast throw
        // ClassCastException.
        type = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");
        dataBean = (MyOrder.DataBean) getIntent().getSerializableExtra("object");

        // With an avatar, its URL is loaded and the placeholder chosen by sex is passed twice to
        // getSimpleOptions. Without one, that placeholder is set directly. The sex name "女"
        // selects ic_feal, and any other or missing sex selects ic_maile.
        if (dataBean.getServePerson().getAvatar() != null) {
            Integer res = R.mipmap.ic_feal;
            Integer val = R.mipmap.ic_maile;
            if (dataBean.getServePerson().getSex() != null && dataBean.getServePerson().getSex().getName().equals("女")) {
                ImageLoader.getInstance().displayImage(dataBean.getServePerson().getAvatar().getUrl(), ivImg, UnionApplication.getSimpleOptions(res, res));
            } else {
                ImageLoader.getInstance().displayImage(dataBean.getServePerson().getAvatar().getUrl(), ivImg, UnionApplication.getSimpleOptions(val, val));
            }

        } else if (dataBean.getServePerson().getSex() != null && dataBean.getServePerson().getSex().getName().equals("女")) {
            ivImg.setImageResource(R.mipmap.ic_feal);
        } else {
            ivImg.setImageResource(R.mipmap.ic_maile);
        }
        // The progress bar takes the employer's trust value, while tvTrustValue below shows the
        // serve person's trust.
        pbProgress.setProgress(dataBean.getEmployer().getTrust());
        tvVoucherPrice.setText("¥" + dataBean.getCouponPrice());
        tvSerName.setText(dataBean.getServePerson().getName());
        tvInfo.setText("接单次数：" + String.valueOf(dataBean.getServePerson().getTakingOrderNum() + "次"));
        tvTrustValue.setText(String.valueOf(dataBean.getServePerson().getTrust()) + "分");
        // getPrice must hold a numeric string: Double.parseDouble throws NumberFormatException on
        // other text and NullPointerException on null, and this call is outside initComponent's
        // catch. For example, "12.5" is parsed to 12.5 before being passed to saveTwoDecimal.
        tvTotalPrice.setText("¥" + MathUtils.saveTwoDecimal(Double.parseDouble(dataBean.getPrice())));
        tvOrderNum.setText(dataBean.getOrderNo());
        tvInsurance.setText("¥" + dataBean.getInsurance());
        tvIntegral.setText("¥" + dataBean.getIntegralPrice());

        // A String switch, so a null status throws NullPointerException here. Statuses "7", "8"
        // and "9" hide the badge; every other value shows it along with llOrderDetail.
        switch (status) {
            case "7":
                ivOrderStatus.setVisibility(View.GONE);
                break;
            case "8":
            case "9":
                ivOrderStatus.setVisibility(View.GONE);
                break;
            default:
                ivOrderStatus.setVisibility(View.VISIBLE);
                llOrderDetail.setVisibility(View.VISIBLE);
                break;
        }


    }

    /**
     * 设置选项参数
     */
    private YSFOptions options() {
        // Only the right-side avatar is customised, taken from the session; the notification and
        // power-save configs are new, unmodified instances. initComponent hands the result to
        // Unicorn.updateOptions.
        YSFOptions options = new YSFOptions();
//        自定义 UI、行为等
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.rightAvatar = SessionUtils.getAvatar();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.savePowerConfig = new SavePowerConfig();
//        自定义 UI、行为等
        options.uiCustomization = uiCustomization;
        return options;
    }

    @Override
    protected void initComponent() {
        Unicorn.updateOptions(options());

        // The player is created before the type branches, so it exists whatever layout is chosen
        // and a later voice tap finds it non-null.
        mediaPlayer = new MediaPlayer();
        // The try wraps both the layout branches and the status switch. A NumberFormatException
        // from Integer.parseInt(status), which Integer.parseInt also throws for a null string,
        // skips the switch and lands in the catch after the layout is already set.
        try {
            // Type "0" shows the emotion and voice sections, and reuses the address row to hold
            // the contact number.
            if (type.equals("0")) {
                lvTrust.setVisibility(View.GONE);
                lvVoice.setVisibility(View.VISIBLE);
                lvOther.setVisibility(View.GONE);
                lvEmotion.setVisibility(View.VISIBLE);
                llAddress.setVisibility(View.VISIBLE);
                tvRemark.setText(dataBean.getRemark());

                if (TextUtils.isEmpty(dataBean.getTrusteeContent())) {
                    tvEmotionReMark.setText("无");
                } else {
                    tvEmotionReMark.setText(dataBean.getTrusteeContent());
                }

                // The voice row stays visible only when a voice URL exists; its length is then
                // shown with a ″ suffix.
                if (dataBean.getVoiceFileUrl() == null || dataBean.getVoiceFileUrl() == null) {
                    lvVoice.setVisibility(View.GONE);
                } else {
                    lvVoice.setVisibility(View.VISIBLE);
                    tvVoiceTime.setText(dataBean.getVoiceTime() + " ″");
                }
                // serviceTime is read as a day label followed by comma-separated hour ranges. For
                // example, "D,9-10,14-16" gives timeAry[0] "D" and time "9-10,14-16". Because time
                // still contains a comma, each range is expanded, giving "D 9:00-10:00
                // 14:00-16:00  ".
                if (dataBean.getServiceTime().contains(",")) {
                    String[] timeAry = dataBean.getServiceTime().split(",");
                    String time = dataBean.getServiceTime().substring(dataBean.getServiceTime().indexOf(",") + 1);
                    if (time.contains(",")) {
                        String[] times = time.split(",");

                        String new_times = "";
                        // Each range needs exactly one "-", or time_ary[1] throws
                        // ArrayIndexOutOfBoundsException; every expanded range ends in two spaces.
                        for (int i = 0; i < times.length; i++) {
                            String[] time_ary = times[i].split("-");
                            new_times += time_ary[0] + ":00-" + time_ary[1] + ":00  ";
                        }
                        tvTime.setText(timeAry[0] + " " + new_times);
                    } else {
                        // Only one range: for example, "D,9-10" becomes "D 9:00-10:00". A second
                        // part without "-" leaves tvTime unchanged.
                        if (timeAry[1] != null && timeAry[1].contains("-")) {
                            String[] times = timeAry[1].split("-");
                            tvTime.setText(timeAry[0] + " " + times[0] + ":00-" + times[1] + ":00");
                        }
                    }
                } else {
                    // Without a comma the raw string goes to tvEmotionTimeValue, and tvTime keeps
                    // its layout text.
                    tvEmotionTimeValue.setText(dataBean.getServiceTime());
                }

                tvAddressTitle.setText("号码：");
                tvAddress.setText(dataBean.getContact());
                tvName.setText(dataBean.getContactName());
                tvContactType.setText("联系方式：");

                // A missing contact type is shown as "QQ".
                if (dataBean.getContactType() != null) {
                    tvContactPhone.setText(dataBean.getContactType().getName());
                } else {
                    tvContactPhone.setText("QQ");
                }

                // When the product or its category is null, the category name comes from
                // getEmoProduct, which with its category must then be non-null, or a
                // NullPointerException escapes the NumberFormatException catch.
                if (dataBean.getProduct() != null && dataBean.getProduct().getCategory() != null) {
                    tvEmotionProjectName.setText(dataBean.getProduct().getCategory().getName());
                } else {
                    tvEmotionProjectName.setText(dataBean.getEmoProduct().getCategory().getName());
                }

            } else if (type.equals("1")) {
                tvEmotionTime.setText("邮箱：");
                tvEmotionTimeValue.setText(dataBean.getEmail());
                if (dataBean.getProduct() != null && dataBean.getProduct().getCategory() != null) {
                    tvEmotionProjectName.setText(dataBean.getProduct().getCategory().getName());
                } else {
                    tvEmotionProjectName.setText(dataBean.getEmoProduct().getCategory().getName());
                }
                lvTrust.setVisibility(View.GONE);
                lvVoice.setVisibility(View.VISIBLE);
                lvOther.setVisibility(View.GONE);
                lvEmotion.setVisibility(View.VISIBLE);

                tvName.setText(dataBean.getServePerson().getName());
                tvContactPhone.setText(dataBean.getServePerson().getMobile());

                llAddress.setVisibility(View.GONE);
            } else {

                // The car address is used only when the regular address is null, and the door
                // number is appended to the address detail with no separator.
                if (dataBean.getAddress() == null) {
                    tvName.setText(dataBean.getCarAddress().getName());
                    tvContactPhone.setText(dataBean.getCarAddress().getMobile());
                    tvAddress.setText(dataBean.getCarAddress().getAddressDetail() + dataBean.getCarAddress().getDoorNum());
                } else {
                    tvName.setText(dataBean.getAddress().getName());
                    tvContactPhone.setText(dataBean.getAddress().getMobile());
                    tvAddress.setText(dataBean.getAddress().getAddressDetail() + dataBean.getAddress().getDoorNum());
                }

                // The expected duration is shown in minutes from the product. The emoProduct
                // fallback writes the category to tvEmotionProjectName, which this branch hides at
                // the end, and leaves the duration as the unit alone.
                if (dataBean.getProduct() != null && dataBean.getProduct().getCategory() != null) {
                    tvServerType.setText(dataBean.getProduct().getCategory().getName());
                    tvServerTime.setText(dataBean.getProduct().getExpectTime() + "分钟");
                } else {
                    tvEmotionProjectName.setText(dataBean.getEmoProduct().getCategory().getName());
                    tvServerTime.setText("分钟");
                }


                tvSerProjectName.setText(dataBean.getServiceName());
                tvAmount.setText(dataBean.getAmount());

                // tvPrice and tvTotalTotalPrice both show getTotalPrice, and tvTPrice shows
                // getPrice, each with a ¥ prefix.
                tvPrice.setText("¥" + dataBean.getTotalPrice());
                tvTPrice.setText("¥" + dataBean.getPrice());
                tvTotalTotalPrice.setText("¥" + dataBean.getTotalPrice());

                // The trusteeship text is shown only when trusteeship is set, and is hidden
                // otherwise.
                if (dataBean.isTrusteeship()) {
                    tvIsLevelHome.setText("是");
                    String trusteeContent = dataBean.getTrusteeContent();
                    tvLeaveMsg.setVisibility(View.VISIBLE);
                    tvLeaveMsg.setText(trusteeContent);
                } else {
                    tvIsLevelHome.setText("否");
                    tvLeaveMsg.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(dataBean.getRemark())) {
                    tvOrderRemark.setText("无");
                } else {
                    tvOrderRemark.setText(dataBean.getRemark());
                }

                if (dataBean.isNeedVideo()) {
                    tvIsVideo.setText("是");
                } else {
                    tvIsVideo.setText("否");
                }

                if (dataBean.getServiceTime().contains(",")) {
                    String[] timeAry = dataBean.getServiceTime().split(",");
                    String time = dataBean.getServiceTime().substring(dataBean.getServiceTime().indexOf(",") + 1);
                    if (time.contains(",")) {
                        String[] timeArys = time.split(",");
                        if (timeArys != null && timeArys.length > 0) {
                            String[] times1 = timeArys[0].split("-");
                            String[] times2 = timeArys[timeArys.length - 1].split("-");

                            String times = times1[0] + ":00-" + times2[1] + ":00　";
                            tvTime.setText(timeAry[0] + "　" + times);
                        } else {
                            String[] times1 = timeArys[1].split("-");
                            String times = times1[0] + ":00-" + times1[1] + ":00　";
                            tvTime.setText(timeAry[0] + "　" + times);
                        }


                    } else {
                        String[] times1 = time.split("-");
                        tvTime.setText(timeAry[0] + "　" + times1[0] + ":00-" + times1[1] + ":00");
                    }
                } else {
                    tvTime.setText(dataBean.getServiceTime());
                }

                // This branch runs last for non-emotion orders: it shows the trust and service
                // sections and hides the voice, emotion and time rows.
                lvTrust.setVisibility(View.VISIBLE);
                lvVoice.setVisibility(View.GONE);
                lvOther.setVisibility(View.VISIBLE);
                lvEmotion.setVisibility(View.GONE);
                llTime.setVisibility(View.GONE);
            }

            // Each case sets the badge image and the bottom buttons. The same status values pick
            // the actions in onViewClicked, so the labels here and the branches there have to
            // change together.
            switch (Integer.parseInt(status)) {
                // 0 shows both buttons: cancel, which runs cancelOrder, and pay, which opens
                // OrderPayAty.
                case 0:
                    lvBottom.setVisibility(View.VISIBLE);
                    tvLeftBt.setText("取消订单");
                    tvRightBt.setText("去付款");
                    ivOrderStatus.setImageResource(R.mipmap.order_two);
                    break;
                case 1:
                    //已取消
                    ivOrderStatus.setImageResource(R.mipmap.order_three);
                    lvBottom.setVisibility(View.GONE);
                    break;
                // 2 hides the left button; the right button asks for confirmation and then calls
                // confirmFinish.
                case 2:
                    ivOrderStatus.setImageResource(R.mipmap.order_four);
                    lvBottom.setVisibility(View.VISIBLE);
                    tvLeftBt.setVisibility(View.GONE);
                    tvRightBt.setText("服务完成");
                    break;
                // 3 offers the appraisal screen on the left button; the right button is hidden in
                // both branches below.
                case 3:
                    //待评价
                    ivOrderStatus.setImageResource(R.mipmap.order_five);
                    lvBottom.setVisibility(View.VISIBLE);
                    tvLeftBt.setText("去评价");
                    if (dataBean.isReward()) {
                        tvRightBt.setVisibility(View.GONE);
                    } else {
                        tvRightBt.setVisibility(View.GONE);
                        tvRightBt.setText("去打赏");
                    }
                    break;
                // 4 hides the left button; the right button opens the after-sales screen.
                case 4:
                    ivOrderStatus.setImageResource(R.mipmap.order_six);
                    lvBottom.setVisibility(View.VISIBLE);
                    tvLeftBt.setVisibility(View.GONE);
                    tvRightBt.setText("申请售后");
                    break;
                // Status 6 sets only the image. lvBottom and the button labels keep their layout
                // state.
                case 5:
                    ivOrderStatus.setImageResource(R.mipmap.order_three);
                    // 服务中：确认服务人员已准时上门
                    lvBottom.setVisibility(View.VISIBLE);
                    tvLeftBt.setVisibility(View.GONE);
                    tvRightBt.setText("确认上门");
                    break;
                case 6:
                    ivOrderStatus.setImageResource(R.mipmap.order_five);
                    break;
                // The default covers 7, 8, 9 and any other number. For 7 to 9 this image is set on
                // a badge that findWidgets already hid.
                default:
                    ivOrderStatus.setImageResource(R.mipmap.order_six);
                    break;

            }
        } catch (NumberFormatException e) {
            // Reached only when status is not a parsable integer; the badge then comes from the
            // order's own status name, and it changes only when that name is "服务人员待评价".
            if (dataBean.getStatusX() != null && dataBean.getStatusX().getName()!=null && dataBean.getStatusX().getName().equals("服务人员待评价")) {
                ivOrderStatus.setImageResource(R.mipmap.order_five);
            }
            e.printStackTrace();
        }


    }


    @OnClick({R.id.tvLeftBt, R.id.tvRightBt, R.id.ivVoice, R.id.ivPhone, R.id.ivService})
    public void onViewClicked(View view) {
        // The status is parsed again on each click, so a non-numeric status throws
        // NumberFormatException here, with no catch.
        switch (view.getId()) {
            case R.id.tvLeftBt:
                switch (Integer.parseInt(status)) {
                    // Statuses 4 and 0 post to the same cancel endpoint after a confirm dialog;
                    // only the dialog text differs.
                    case 4:
                        new RLAlertDialog(OrderDetailsAty.this, "提示", "您确认删除该订单吗？", "取消", "确定", new RLAlertDialog.Listener() {
                            @Override
                            public void onLeftClick() {
                            }

                            @Override
                            public void onRightClick() {
                                cancelOrder("center/emp/cancelOrder", String.valueOf(dataBean.getId()));
                            }
                        }).show();
                        break;
                    case 0:
                        new RLAlertDialog(OrderDetailsAty.this, "提示", "您确认取消订单吗？", "取消", "确定", new RLAlertDialog.Listener() {
                            @Override
                            public void onLeftClick() {
                            }

                            @Override
                            public void onRightClick() {
                                cancelOrder("center/emp/cancelOrder", String.valueOf(dataBean.getId()));
                            }
                        }).show();
                        break;
                    case 1:
                    case 2:
                        break;
                    // The appraisal screen receives the order and serve person ids. Its OK result
                    // for request 1001 closes this screen through onActivityResult.
                    case 3:
                        if (dataBean != null) {
                            ParamUtils paramUtils = ParamUtils.build();
                            paramUtils.put("orderId", String.valueOf(dataBean.getId()));
                            paramUtils.put("serverId", String.valueOf(dataBean.getServePerson().getId()));
                            IntentUtils.startAtyForResult(OrderDetailsAty.this, OrderAppraiseAty.class, 1001, paramUtils.create());
                        }
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tvRightBt:
                // A single builder per click, shared by cases 3 and 4.
                ParamUtils paramUtils = ParamUtils.build();

                switch (Integer.parseInt(status)) {
                    //待支付
                    case 0:
                        // The payment screen is started without a request code, so coming back
                        // from it does not close this screen.
                        ParamUtils paramUtils1 = ParamUtils.build();
                        paramUtils1.put("orderId", String.valueOf(dataBean.getId()));
                        paramUtils1.put("price", dataBean.getPrice());
                        paramUtils1.put("orderNo", dataBean.getOrderNo());
                        IntentUtils.startAtyWithParams(OrderDetailsAty.this, OrderPayAty.class, paramUtils1.create());
                        break;
                    case 1:
                        //已取消
                        //不显示
                        break;
                    case 2:
                        new RLAlertDialog(OrderDetailsAty.this, "提示", "您确认当前服务完成吗？", "取消", "确定", new RLAlertDialog.Listener() {
                            @Override
                            public void onLeftClick() {
                            }

                            @Override
                            public void onRightClick() {
                                confirmFinish("center/emp/confirmFinish", String.valueOf(dataBean.getId()));
                            }
                        }).show();
                        break;
                    // The reward screen gets serveId, orderId and orderNo, and returns through
                    // request 1001.
                    case 3:
                        //服务人员id
                        paramUtils.put("serveId", String.valueOf(dataBean.getServePerson().getId()));
                        paramUtils.put("orderId", String.valueOf(dataBean.getId()));
                        paramUtils.put("orderNo", dataBean.getOrderNo());
                        IntentUtils.startAtyForResult(OrderDetailsAty.this, RewardAty.class, 1001, paramUtils.create());
                        break;
                    case 4:
                        //申请售后
                        if (dataBean != null) {
                            paramUtils.put("orderId", String.valueOf(dataBean.getId()));
                            paramUtils.put("orderNo", dataBean.getOrderNo());
                            paramUtils.put("serviceName", dataBean.getServiceName());
                            IntentUtils.startAtyForResult(OrderDetailsAty.this, ApplyAfterSaleAty.class, 1001, paramUtils.create());
                        }
                        break;
                    // Arrival is confirmed by posting straight away, with no confirm dialog.
                    // Statuses with no case here do nothing.
                    case 5:
                        confirmTheDoor("center/emp/confirmTheDoor", String.valueOf(dataBean.getId()));
                        break;
                }
                break;

            case R.id.ivVoice:
                //播放音乐
                new Thread() {
                    @Override
                    public void run() {
                        // The activity's monitor is also held in onDestroy, so a tap either
                        // finishes configuring the player or sees it already set to null and
                        // skips.
                        synchronized (OrderDetailsAty.this) {
                        try {
                            if (mediaPlayer != null && dataBean.getVoiceFileUrl() != null) {
                                // reset returns the player to the idle state; setDataSource is
                                // only allowed there, so without reset a second tap would fail
                                // after an earlier playback.
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(OrderDetailsAty.this, Uri.parse(dataBean.getVoiceFileUrl()));
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mp.start();
                                    }
                                });
                                // prepareAsync keeps the network load off this thread, and the
                                // listener above starts playback once preparation completes.
                                mediaPlayer.prepareAsync();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // After an IOException the old player is released and a fresh one
                            // replaces it, so the next tap starts from a new instance.
                            mediaPlayer.release();
                            mediaPlayer = new MediaPlayer();
                        }
                        }
                    }
                }.start();
                break;
            case R.id.ivPhone:
                //拨打服务人员，再次弹窗显示是否拨打给该用户
                new RLAlertDialog(OrderDetailsAty.this, "提示", dataBean.getServePerson().getMobile(), "取消", "确定", new RLAlertDialog.Listener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // is placed without the user's action in the dialer.
                        if (dataBean.getServePerson().getMobile() != null) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBean.getServePerson().getMobile()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }).show();
                break;
            case R.id.ivService:
                // The chat is opened with the title "我的客服" and a source of that same title.
                ConsultSource source = new ConsultSource("", "我的客服", "");
                YSFOptions ysfOptions = new YSFOptions();
                YSFUserInfo ysfUserInfo = new YSFUserInfo();
                ysfUserInfo.userId = SessionUtils.getUserId();
                Log.i("grage", "useFull: " + SessionUtils.getUserNiceName());
                // Builds a JSON array of key/value entries by string concatenation: the real name,
                // phone and avatar from the session, and an email entry marked hidden.
                ysfUserInfo.data = "[{\"key\":\"real_name\", \"value\":\"" + SessionUtils.getUserNiceName() + "\"}, {\"key\":\"mobile_phone\", \"value\":\"" + SessionUtils.getEmphone() + "\"}, {\"key\":\"email\",\"hidden\":true},{\"key\":\"avatar\", \"value\":\"" + SessionUtils.getAvatar() + "\"}]";
                Log.i("grage", "useFull: " + ysfUserInfo.data);

                // The callback only logs the outcome; the chat opens without waiting for it, and
                // the second setUserInfo call below passes the same info with no callback.
                Unicorn.setUserInfo(ysfUserInfo, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        LogUtils.i("onSuccess: onSuccess");
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtils.i("onFailed: " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtils.i("onFailed: " + exception.getMessage());
                    }
                });
                Unicorn.setUserInfo(ysfUserInfo);

                Unicorn.openServiceActivity(this, /*会话窗口的标题*/"我的客服", /*会话来源*/source);
                break;
        }
    }

    /**
     * Marks the serve person as arrived. It posts orderId and closes the screen on success; the
     * loading dialog's tag must be the same string on show and dismiss.
     */
    private void confirmTheDoor(String url, String orderId) {

        HashMap map = new HashMap();
        map.put("orderId", orderId);
        // Loading is shown in onBefore and dismissed on each of the three outcomes (transport
        // error, error message, success), so no path leaves it open.
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(OrderDetailsAty.this, "confirmTheDoor");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("confirmTheDoor");
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                DialogUtils.dismissLoading("confirmTheDoor");
            }

            @Override
            public void useFull(String json) {
                DialogUtils.dismissLoading("confirmTheDoor");
                // Closing on success is the only follow-up; an error leaves the screen as it is,
                // with the same status and buttons.
                OrderDetailsAty.this.finish();
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String url, String orderId) {
        // The same endpoint serves both the cancel and delete confirmations, and the screen closes
        // on success.
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        //	1：雇主  2：服务人
        if (SessionUtils.getType().equals("emp")) {
            map.put("type", "1");
        } else {
            map.put("type", "2");
        }
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(OrderDetailsAty.this, "cancelOrder");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("cancelOrder");
            }

            @Override
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("cancelOrder");
            }

            @Override
            public void useFull(String json) {
                DialogUtils.dismissLoading("cancelOrder");
                OrderDetailsAty.this.finish();
            }
        });
    }

    /**
     * 确认完成
     */
    private void confirmFinish(String url, String orderId) {
        // Confirms that the service is finished, following the same loading and closing pattern as
        // confirmTheDoor.
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(OrderDetailsAty.this, "confirmFinish");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("confirmFinish");
            }

            @Override
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("confirmFinish");
            }

            @Override
            public void useFull(String json) {
                DialogUtils.dismissLoading("confirmFinish");
                OrderDetailsAty.this.finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop() comes before release(), and release() frees the native player. The null check
        // covers the case where initComponent never ran. The lock and the null keep a voice tap
        // still starting from using the released player.
        synchronized (this) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 1001 (appraise, reward and after-sales) close this screen only on RESULT_OK; a
        // cancelled return leaves it open.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            OrderDetailsAty.this.finish();
        }
    }
}
