/*
 * Shows a single service order from the "list" intent extra so the employer can leave a review.
 * findWidgets stores the order in dataBean. initComponent fills the text fields from it and
 * enables the review button except when the status name is "雇主待评价". initListener shows the order's
 * finish pictures in a grid. The ButterKnife-bound onViewClicked handles three views: the review
 * button starts ServiceCommentAty for a result, the phone icon opens the dialer for the stored
 * mobile number, and the service icon opens the Unicorn customer-service screen with the session
 * user's details. A successful review result closes the screen.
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
import com.dalrevex.sharemine.config.Constant;
import com.dalrevex.sharemine.db.MyDBHelper;
import com.dalrevex.sharemine.utils.CommonUtils;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.MyGridView;

public class OrderServiceGoCommentAty extends BaseActivity {
    /**
     * Filled only by findWidgets. Every later method dereferences it without a null check, so the
     * launching intent must carry a "list" extra of this type.
     */
    private OrderListBean.DataBean dataBean;
    /**
     * The unmasked contact number. It is read from whichever address the order has and is later
     * used for the dial dialog and the tel: URI.
     */
    private String mobile;
    /**
     * Created in initListener and shows the order's finish pictures.
     */
    private BaseQuickAdapter<OrderListBean.DataBean.FinishPicturesBean> adapter;
    private MyDBHelper myDBHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the comment-detail layout through BaseActivity; the @BindView fields below hold
        // ids from this layout.
        super.onCreateView(R.layout.activity_service_order_detail_comment);
    }

    @Override
    protected void findWidgets() {
        // Casts the serializable "list" extra; a different type under that key throws
        // ClassCastException here.
        dataBean = (OrderListBean.DataBean) getIntent().getSerializableExtra("list");
    }

    /**
     * Builds fresh Unicorn options on each call: the session avatar as the right-side avatar,
     * default notification and power-saving configs, and the UI customization.
     */
    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        UICustomization customization = new UICustomization();
        customization.rightAvatar = SessionUtils.getAvatar();//右侧默认头像（选用）
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();//配置消息提示（选用）
        options.savePowerConfig = new SavePowerConfig();//配置节能提示（选用）
        options.uiCustomization = customization;//配置UI界面（选用）
        return options;
    }

    @Override
    protected void initComponent() {

        // Applies the Unicorn options while the screen is set up, so they are already in place
        // when the service icon opens the chat.
        Unicorn.updateOptions(options());
        myDBHelper = new MyDBHelper(this);
        tvOrderSn.setText(dataBean.getOrderNo());
        // Formats the order's creation time with the pattern yyyy-MM-dd HH:mm through
        // DateUtil.timet.
        tvTime.setText(DateUtil.timet("yyyy-MM-dd HH:mm", dataBean.getCreateTime()));
        tvOrderState.setText(dataBean.getStatus().getName());
        // A trusteeship order shows "是" and makes the trustee note visible. Otherwise the note is
        // emptied and set to GONE so it takes no layout space.
        if (dataBean.isTrusteeship() == true){
            tvIsLevelHome.setText("是");
            tvLeaveMsg.setText(dataBean.getTrusteeContent());
            tvLeaveMsg.setVisibility(View.VISIBLE);
        }else {
            tvLeaveMsg.setText("");
            tvLeaveMsg.setVisibility(View.GONE);
            tvIsLevelHome.setText("否");
        }
        // TextUtils.isEmpty is true for both null and "", so in either case the remark shows "无".
        if (TextUtils.isEmpty(dataBean.getRemark())){
            tvReMark.setText("无");
        }else {
            tvReMark.setText(dataBean.getRemark());
        }
        if (dataBean.isNeedVideo() == true){
            tvIsVideo.setText("是");
        }else {
            tvIsVideo.setText("否");
        }
        // The button is enabled and blue for every status name except exactly "雇主待评价"; for that
        // one name it is disabled and gray.
        if (!dataBean.getStatus().getName().equals("雇主待评价")){
            tv_start_service.setEnabled(true);
            tv_start_service.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_blue_fill_rece));
        }else {
            tv_start_service.setEnabled(false);
            tv_start_service.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_btn));
        }
        // The home address is used when present and the car address otherwise. The displayed phone
        // goes through CommonUtils.hidePhoneNum, while mobile keeps the raw number.
        if (dataBean.getAddress() != null){
            tvName.setText(dataBean.getAddress().getName());
            mobile = dataBean.getAddress().getMobile();
            tvPhone.setText(CommonUtils.hidePhoneNum(mobile));
            tvAddress.setText(dataBean.getAddress().getAddressDetail()+ dataBean.getAddress().getDoorNum());
        }else {
            tvName.setText(dataBean.getCarAddress().getName());
            mobile = dataBean.getCarAddress().getMobile();
            tvPhone.setText(CommonUtils.hidePhoneNum(dataBean.getCarAddress().getMobile()));
            tvAddress.setText(dataBean.getCarAddress().getAddressDetail()+ dataBean.getCarAddress().getDoorNum());
        }

        // A service time with no comma is shown unchanged. Otherwise the first comma-separated
        // segment is a prefix and the rest are hour ranges such as "9-10".
        if (!dataBean.getServiceTime().contains(",")){
            tvServerTime.setText(dataBean.getServiceTime());
        }else {
            String[] split = dataBean.getServiceTime().split(",");
            // Everything after the first comma. For "A,9-10,10-11" this gives "9-10,10-11", while
            // split[0] is "A".
            String substring = dataBean.getServiceTime().substring(dataBean.getServiceTime().indexOf(",") + 1);
            if (substring.contains(",")){
                String[] split1 = substring.split(",");
                if (split1 != null && split1.length > 0){
                    String[] split2 = split1[0].split("-");
                    String[] split3 = split1[split1.length - 1].split("-");
                    // Joins the start of the first range to the end of the last one. For
                    // "A,9-10,10-11": split2 is ["9","10"] and split3 is ["10","11"], so the text
                    // becomes "A 9:00-11:00" followed by a full-width space.
                    String s = split2[0] + ":00" + "-" + split3[1] + ":00" + "　";
                    tvServerTime.setText(split[0] + " " +s);
                }else {
                    String[] split2 = split1[1].split("-");
                    String s = split2[0] + ":00" + "-" + split2[1] + ":00" +"　";
                    tvServerTime.setText(split[0] + " " +s);
                }

            }else {
                // With a single range, for example "A,9-10", the substring "9-10" splits into
                // ["9","10"] and the text shows "A 9:00-10:00".
                String[] split1 = substring.split("-");
                tvServerTime.setText(split[0] + " " +split1[0] + ":00" + "-" + split1[1] + ":00" );
            }

        }
        // The expected duration is shown with "分钟" (minutes) appended.
        tvHour.setText(dataBean.getExpectTime() + "分钟");
        // The category name comes from the product when there is one and from the emo product
        // otherwise.
        if (dataBean.getProduct() == null){
            tvStandard.setText(dataBean.getEmoProduct().getCategory().getName());
        }else {
            tvStandard.setText(dataBean.getProduct().getCategory().getName());
        }
        tvItems.setText(dataBean.getServiceName());
        tvNum.setText(dataBean.getAmount());
        tvTotalPrice.setText(dataBean.getServePrice());
    }

    @Override
    protected void initListener() {
        // Each grid cell loads the picture's URL into iv_order_img, passing default_error for both
        // image arguments of setImageByUrl.
        adapter = new BaseQuickAdapter<OrderListBean.DataBean.FinishPicturesBean>(this, R.layout.item_service_order_img) {
            @Override
            public void convert(BaseViewHolder holder, OrderListBean.DataBean.FinishPicturesBean item) {
                holder.setImageByUrl(R.id.iv_order_img, item.getUrl(), R.mipmap.default_error, R.mipmap.default_error);
            }
        };

        gridview.setAdapter(adapter);
        // Runs after setAdapter, so the grid shows the order's finish pictures as soon as they are
        // set.
        adapter.setDatas(dataBean.getFinishPictures());
    }


    /**
     * Only one handler for the three ids; view.getId() chooses the branch. The generated binder
     * attaches the listeners with debouncing.
     */
    @OnClick({R.id.tv_order_service, R.id.iv_dail_tel, R.id.ivService})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order_service:
                // Passes only the order id. The request code Constant.ORDER_COMMENT is matched in
                // onActivityResult, which closes this screen after a successful review.
                IntentUtils.startAtyForResult(this, ServiceCommentAty.class, Constant.ORDER_COMMENT, ParamUtils.build()
                        .put("orderId", dataBean.getId())
                        .create());
                break;
            case R.id.iv_dail_tel:
                // Asks for confirmation and shows the raw number. Only the right button dials; the
                // left callback does nothing here.
                new RLAlertDialog(this, "提示", mobile, "取消", "确定", new RLAlertDialog.Listener() {
                    @Override
                    public void onRightClick() {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call, so no call permission is needed.
                        Intent intent = new Intent("android.intent.action.DIAL",
                                Uri.parse("tel:" + mobile));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                }).show();
                break;
            case R.id.ivService:
                // The consult source carries the title "我的客服", which is also the title passed to
                // openServiceActivity below.
                ConsultSource source = new ConsultSource("", "我的客服", "");
                YSFUserInfo userInfo = new YSFUserInfo();
                userInfo.userId = SessionUtils.getUserId();
                // Builds a JSON array by string concatenation. It has key/value entries for
                // real_name, mobile_phone and avatar, taken from the session, and marks the email
                // entry as hidden.
                userInfo.data = "[{\"key\":\"real_name\", \"value\":\"" + SessionUtils.getUserNiceName() + "\"}, " +
                        "{\"key\":\"mobile_phone\", \"value\":\"" + SessionUtils.getEmphone() + "\"}, " +
                        "{\"key\":\"email\",\"hidden\":true},{\"key\":\"avatar\", \"value\":\"" + SessionUtils.getAvatar() + "\"}]";
                RequestCallback<Void> calllback = new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }

                    @Override
                    public void onFailed(int i) {
                    }

                    @Override
                    public void onException(Throwable throwable) {
                    }
                };

                // The user info is set before openServiceActivity, so the chat opens with these
                // details; the callback's three methods do nothing.
                Unicorn.setUserInfo(userInfo, calllback);
                Unicorn.setUserInfo(userInfo);
                Unicorn.openServiceActivity(this, "我的客服", source);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the review request closes this screen; other results and
        // request codes leave it open.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constant.ORDER_COMMENT) {//评论完成
                finish();
            }
        }
    }

    /**
     * These fields are filled by OrderServiceGoCommentAty_ViewBinding and stay null before binding
     * and after unbind.
     */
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
    @BindView(R.id.tvStandard)
    TextView tvStandard;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.lvOther)
    LinearLayout lvOther;
    /**
     * The field named tv_start_service holds the view with id tv_order_service, which is the
     * review button.
     */
    @BindView(R.id.tv_order_service)
    TextView tv_start_service;
    @BindView(R.id.tvIsLevelHome)
    TextView tvIsLevelHome;
    @BindView(R.id.tvReMark)
    TextView tvReMark;
    @BindView(R.id.tvLeaveMsg)
    TextView tvLeaveMsg;
    @BindView(R.id.tvIsVideo)
    TextView tvIsVideo;
    @BindView(R.id.gridview1)
    MyGridView gridview;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
}
