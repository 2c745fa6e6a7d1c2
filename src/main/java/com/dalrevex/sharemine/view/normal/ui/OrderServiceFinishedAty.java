/*
 * Displays a finished service order that arrives in the launching intent under the key "list",
 * together with the customer's comment on it and the tips paid for it. findWidgets stores that
 * order in dataBean, and initComponent, asyncRetrive and the click handler all read it, so it has
 * to be set before any of them runs. initComponent fills the static order fields and builds both
 * list adapters. asyncRetrive posts a request for the order's comments, and the tip tab posts a
 * second request each time it is tapped; each callback fills its own panel. The phone icon dials
 * the contact after a confirmation, and the service icon opens a Unicorn customer-service chat
 * carrying the session user's details.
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

import com.google.gson.Gson;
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
import com.dalrevex.sharemine.bean.OrderListBean;
import com.dalrevex.sharemine.bean.OrderReward;
import com.dalrevex.sharemine.bean.service.CommentBean;
import com.dalrevex.sharemine.db.MyDBHelper;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.CommonUtils;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.widget.XLHRatingBar;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.ScreenUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.widget.CircleImageView;
import com.dalrevex.widget.MyGridView;
import com.dalrevex.widget.MyListView;

import java.util.HashMap;

import okhttp3.Call;

public class OrderServiceFinishedAty extends BaseActivity {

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
    @BindView(R.id.tvItems)
    TextView tvItems;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvReMark)
    TextView tvReMark;
    @BindView(R.id.tvStandard)
    TextView tvStandard;
    @BindView(R.id.ratingBar)
    XLHRatingBar ratingBar;
    @BindView(R.id.tvHour)
    TextView tvHour;
    @BindView(R.id.gridview1)
    MyGridView gridview;
    @BindView(R.id.tvIsLevelHome)
    TextView tvIsLevelHome;
    @BindView(R.id.tvIsVideo)
    TextView tvIsVideo;
    @BindView(R.id.tvLeaveMsg)
    TextView tvLeaveMsg;
    @BindView(R.id.tv_user_comment)
    TextView tvComment;
    @BindView(R.id.tv_user_tip)
    TextView tvTip;
    @BindView(R.id.reWardList)
    MyListView reWardList;
    @BindView(R.id.tv_no_tip)
    TextView tvNoTip;

    //用户评论
    @BindView(R.id.ll_user_comment)
    LinearLayout llUserComment;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvCommentTime)
    TextView tvCommentTime;
    @BindView(R.id.tvCommentContent)
    TextView tvCommentContent;
    @BindView(R.id.ll_user_tip)
    LinearLayout llUserTip;

    /**
     * The order being shown, taken from the intent extra; it is null when the extra is missing.
     */
    private OrderListBean.DataBean dataBean;
    private BaseQuickAdapter<OrderListBean.DataBean.FinishPicturesBean> adapter;
    private MyDBHelper myDBHelper;
    /**
     * Stays null until the comment response has been parsed, which is why the comment tab checks
     * it before reading its data.
     */
    private CommentBean myReceiveComment;
    /**
     * The last parsed tip response; it is replaced on every tap of the tip tab.
     */
    private OrderReward orderReward;
    @BindView(R.id.lvCity)
    LinearLayout lvCity;
    @BindView(R.id.lvOther)
    LinearLayout lvOther;
    @BindView(R.id.tvFlag)
    TextView tvFlag;

    /**
     * Built in initComponent and filled by getOrderReward's callback, so it must exist before the
     * tip tab is tapped.
     */
    private BaseQuickAdapter<OrderReward.DataBean> reWardAdapter;
    @BindView(R.id.iv_dail_tel)
    ImageView ivDailTel;
    @BindView(R.id.ivService)
    ImageView ivService;

    /**
     * Half the screen width plus 16 dp converted to pixels, written only by setLineWidth.
     */
    private double distance = 0;

    @Override
    protected void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.onCreateView(R.layout.activity_service_order_detail_finished);

    }


    @Override
    protected void findWidgets() {
        // If the extra is absent, the cast gives null, and every later dataBean call throws;
        // initComponent catches that, asyncRetrive and the click handler do not.
        dataBean = (OrderListBean.DataBean) getIntent().getSerializableExtra("list");
        // The comment tab starts selected to match the comment panel the layout shows first.
        tvComment.setSelected(true);
        tvTip.setSelected(false);
    }


    @Override
    protected void asyncRetrive() {
        // Asks for the first page of comments, sending the session user's id as serveId along with
        // this order's id.
        comment("empOrServe/comment", SessionUtils.getUserId(), 1, dataBean.getId());

    }

    /**
     * Posts the order id to the given URL and, on a usable response, parses the reward list,
     * switches between the list and the "no tip" text, and hands the rows to reWardAdapter.
     */
    private void getOrderReward(String url, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", id);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only the base handling runs here, so after a transport failure both panels keep
                // whatever visibility they had before.
                super.onError(call, e, id);

            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                // A server-reported error counts as having no tips, so the "no tip" text replaces
                // the list.
                reWardList.setVisibility(View.GONE);
                tvNoTip.setVisibility(View.VISIBLE);
            }

            @Override
            public void useFull(String response) {
                orderReward = new Gson().fromJson(response, OrderReward.class);
                // A null parse result, null data and an empty list all lead to the "no tip" text,
                // not an empty list.
                if (orderReward == null || orderReward.getData() == null || orderReward.getData().size() == 0) {
                    reWardList.setVisibility(View.GONE);
                    tvNoTip.setVisibility(View.VISIBLE);
                } else {
                    reWardList.setVisibility(View.VISIBLE);
                    tvNoTip.setVisibility(View.GONE);
                }
                // tvFlag is hidden after every usable response, whatever the tip count.
                if (tvFlag != null){
                    tvFlag.setVisibility(View.GONE);
                }
                if (orderReward != null) {
                    // The adapter gets the data even when it is empty or null; the visibility
                    // toggle above has already hidden the list in those cases.
                    reWardAdapter.setDatas(orderReward.getData());
                }

            }
        });
    }

    // 用户评论
    private void comment(String url, String serveId, int page, String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("serveId", serveId);
        params.put("pageNo", String.valueOf(page));
        params.put("orderId", orderId);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

            }

            @Override
            public void useFull(String response) {
                myReceiveComment = new Gson().fromJson(response, CommentBean.class);
                // The size check reads getData() directly, so a null parse result or null data
                // throws inside the callback.
                if (myReceiveComment.getData().size() > 0) {
                    llUserComment.setVisibility(View.VISIBLE);
                    if (myReceiveComment.getData().get(0).getParent() == null) {
                        if (myReceiveComment.getData().get(0).getEmployer() != null) {
                            // The avatar placeholder defaults to the female icon and switches to
                            // the male icon whenever the sex name is not "女". With name "女",
                            // ic_feal serves as both the loading and the failure image.
                            int sex = R.mipmap.ic_feal;
                            if (!myReceiveComment.getData().get(0).getEmployer().getSex().getName().equals("女"))
                                sex = R.mipmap.ic_maile;
                            if (myReceiveComment.getData().get(0).getEmployer().getPicture() != null) {
                                if (myReceiveComment.getData().get(0).getEmployer().getPicture().getUrl() != null) {
                                    ImageLoader.getInstance().displayImage(myReceiveComment.getData().get(0).getEmployer().getPicture().getUrl(),
                                            ivHead, UnionApplication.getSimpleOptions(sex, sex));
                                }
                            }
                            tvNickName.setText(myReceiveComment.getData().get(0).getEmployer().getName());
                            tvCommentContent.setText(myReceiveComment.getData().get(0).getContent());

                        } else {
                            // With no employer, the panel is hidden and the text cleared, but the
                            // time and star rating below are still set.
                            llUserComment.setVisibility(View.GONE);
                            tvNickName.setText("");
                            tvCommentContent.setText("");

                        }
                    } else {
                        int sex;
                        if (myReceiveComment.getData().get(0).getParent().getEmployer() != null
                                && myReceiveComment.getData().get(0).getParent().getEmployer().getPicture() != null) {
                            sex = R.mipmap.ic_feal;
                            if (!myReceiveComment.getData().get(0).getParent().getEmployer().getSex().getName().equals("女"))
                                sex = R.mipmap.ic_maile;
                            if (myReceiveComment.getData().get(0).getParent().getEmployer() != null) {
                                if (myReceiveComment.getData().get(0).getParent().getEmployer().getPicture() != null) {
                                    if (myReceiveComment.getData().get(0).getParent().getEmployer().getPicture().getUrl() != null)
                                        ImageLoader.getInstance().displayImage(myReceiveComment.getData().get(0).getParent().getEmployer().getPicture().getUrl(),
                                                ivHead, UnionApplication.getSimpleOptions(sex, sex));
                                }
                            }
                        } else {
                            // A missing parent employer falls through to the male icon, because
                            // the female icon needs both an employer and the name "女".
                            if (myReceiveComment.getData().get(0).getParent().getEmployer() != null
                                    && myReceiveComment.getData().get(0).getParent().getEmployer().getSex().getName().equals("女"))
                                ivHead.setImageResource(R.mipmap.ic_feal);
                            else
                                ivHead.setImageResource(R.mipmap.ic_maile);

                        }
                        // A missing parent employer leaves the nickname empty rather than
                        // throwing.
                        tvNickName.setText(myReceiveComment.getData().get(0).getParent().getEmployer() != null
                                ? myReceiveComment.getData().get(0).getParent().getEmployer().getName() : "");
                        tvCommentContent.setText(myReceiveComment.getData().get(0).getParent().getContent());

                    }
                    // The time always comes from the first entry itself, even when the name and
                    // text come from its parent.
                    tvCommentTime.setText(DateUtil.timet("yyyy-MM-dd HH:mm:ss", myReceiveComment.getData().get(0).getCreateTime()));
                    // The entry's star count is passed straight to the rating bar as the number of
                    // selected stars.
                    ratingBar.setCountSelected(myReceiveComment.getData().get(0).getStar());

                } else {
                    llUserComment.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the Unicorn options used by initComponent: the right-hand chat avatar is the session
     * avatar, and notification and power settings are fresh default objects.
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
        // Each tip row shows the giver's avatar, nickname, formatted time and amount.
        reWardAdapter = new BaseQuickAdapter<OrderReward.DataBean>(this, R.layout.item_user_tip) {
            @Override
            public void convert(BaseViewHolder helper, OrderReward.DataBean item) {
                CircleImageView view = (CircleImageView) helper.getView(R.id.ivGiveHead);
                // With a picture, the sex only picks the placeholder and error image; without one,
                // it picks the icon shown. Both compare getSex() with "女" directly, so a null sex
                // throws.
                if (item.getEmpPic() != null) {
                    int sex = R.mipmap.ic_feal;
                    if (!item.getSex().equals("女"))
                        sex = R.mipmap.ic_maile;
                    ImageLoader.getInstance().displayImage(item.getEmpPic(), view,
                            UnionApplication.getSimpleOptions(sex, sex));

                } else {
                    if (item.getSex().equals("女"))
                        view.setImageResource(R.mipmap.ic_feal);
                    else
                        view.setImageResource(R.mipmap.ic_maile);
                }
                helper.setText(R.id.ivGiveName, item.getNickName());
                helper.setText(R.id.ivGiveTime, DateUtil.timet("yyyy-MM-dd HH:mm:ss", item.getCreate_time()));
                // The amount is prefixed with a plus sign, so a money value of 5 shows as "+5".
                helper.setText(R.id.ivGivePrice, "+" + item.getMoney());
            }
        };
        reWardList.setAdapter(reWardAdapter);

        // The Unicorn options are refreshed each time this screen builds its components, before
        // any chat can be opened from it.
        Unicorn.updateOptions(options());
        myDBHelper = new MyDBHelper(this);
        // Any exception while filling the fields, such as a null status, address or product, stops
        // at that point, so the later fields and the photo grid stay unset. The exception is only
        // printed.
        try {
            tvOrderSn.setText(dataBean.getOrderNo());
            tvTime.setText(DateUtil.timet("yyyy-MM-dd HH:mm", dataBean.getCreateTime()));
            tvOrderState.setText(dataBean.getStatus().getName());
            // Trusteeship shows "是" with the trustee message made visible; otherwise it shows "否"
            // and the message is cleared and hidden.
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
                // An empty or null remark shows "无" instead of a blank line.
                tvReMark.setText("无");
            } else {
                tvReMark.setText(dataBean.getRemark());
            }
            if (dataBean.isNeedVideo()) {
                tvIsVideo.setText("是");
            } else {
                tvIsVideo.setText("否");
            }
            // A null home address falls back to the car address for the name, masked phone and
            // address. The address line is the detail directly followed by the door number, with
            // no separator.
            if (dataBean.getAddress() == null) {
                tvName.setText(dataBean.getCarAddress().getName());
                tvPhone.setText(CommonUtils.hidePhoneNum(dataBean.getCarAddress().getMobile()));
                tvAddress.setText(dataBean.getCarAddress().getAddressDetail() + dataBean.getCarAddress().getDoorNum());
            } else {
                tvName.setText(dataBean.getAddress().getName());
                tvPhone.setText(CommonUtils.hidePhoneNum(dataBean.getAddress().getMobile()));
                tvAddress.setText(dataBean.getAddress().getAddressDetail() + dataBean.getAddress().getDoorNum());
            }
            // The service time is a date, then one or more comma-separated hour slots. For
            // "D,9-10,10-11", str becomes "9-10,10-11", first is "9" and end is "11", giving "D
            // 9:00-11:00" plus a trailing full-width space. So several slots collapse into one
            // span from the first start to the last end.
            if (!dataBean.getServiceTime().contains(",")) {
                tvServerTime.setText(dataBean.getServiceTime());
            } else {
                String[] dataTime = dataBean.getServiceTime().split(",");
                String str = dataBean.getServiceTime().substring(
                        dataBean.getServiceTime().indexOf(",") + 1);
                if (str.contains(",")) {
                    String[] shife = str.split(",");
                    if (shife != null && shife.length > 0) {
                        String first = shife[0].split("-")[0];
                        String end = shife[shife.length - 1].split("-")[1];

                        String times = first
                                + ":00-" + end
                                + ":00　";
                        tvServerTime.setText(dataTime[0] + " " + times);
                    } else {
                        String second = shife[1].split("-")[0];
                        String three = shife[1].split("-")[1];
                        String times = second
                                + ":00-" + three
                                + ":00　";
                        tvServerTime.setText(dataTime[0] + " " + times);
                    }

                } else {
                    // A single slot such as "D,9-10" leaves str as "9-10", which is shown as "D
                    // 9:00-10:00".
                    String[] shifeb = str.split("-");
                    tvServerTime.setText(dataTime[0] + " "
                            + shifeb[0]
                            + ":00-" + shifeb[1] + ":00");
                }

            }
            // The expected duration is shown with the "分钟" (minutes) suffix attached.
            tvHour.setText(dataBean.getExpectTime() + "分钟");
            // When there is no product, the category name comes from getEmoProduct instead.
            if (dataBean.getProduct() == null)
                tvStandard.setText(dataBean.getEmoProduct().getCategory().getName());
            else
                tvStandard.setText(dataBean.getProduct().getCategory().getName());
            tvItems.setText(dataBean.getServiceName());
            tvNum.setText(dataBean.getAmount());
            tvTotalPrice.setText(dataBean.getServePrice());
            // Finish photos load by URL into the grid, and default_error serves as both the
            // placeholder and the failure image.
            adapter = new BaseQuickAdapter<OrderListBean.DataBean.FinishPicturesBean>(this,R.layout.item_service_order_img) {
                @Override
                public void convert(BaseViewHolder helper,OrderListBean.DataBean.FinishPicturesBean item) {
                    helper.setImageByUrl(R.id.iv_order_img, item.getUrl(), R.mipmap.default_error, R.mipmap.default_error);
                }
            };
            gridview.setAdapter(adapter);
            adapter.setDatas(dataBean.getFinishPictures());
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @OnClick({R.id.tv_user_comment, R.id.tv_user_tip, R.id.ivService, R.id.iv_dail_tel})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_dail_tel:
                String mobile;
                // The number uses the same address fallback as the display above, but unmasked, so
                // the dialog shows the full number.
                if (dataBean.getAddress() == null) {
                    mobile = dataBean.getCarAddress().getMobile();
                } else {
                    mobile = dataBean.getAddress().getMobile();
                }
                // The dialog shows the number; the right button opens the dialer and the left
                // button only closes the dialog.
                new RLAlertDialog(this, "提示", mobile, "取消", "确定", new RLAlertDialog.Listener() {
                    @Override
                    public void onRightClick() {
                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user.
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
                // The consult source carries only the title "我的客服", with empty source URL and
                // custom field.
                ConsultSource source = new ConsultSource("", "我的客服", "");
                YSFUserInfo userInfo = new YSFUserInfo();
                userInfo.userId = SessionUtils.getUserId();
                // The profile is a JSON array of key/value entries. The nickname goes through Gson
                // so it arrives as a quoted, escaped string; the phone and avatar are placed
                // between literal quotes as they are; the email entry has no value and is marked
                // hidden.
                userInfo.data = "[{\"key\":\"real_name\", \"value\":" + new Gson().toJson(SessionUtils.getUserNiceName()) + "}, " +
                        "{\"key\":\"mobile_phone\", \"value\":\"" + SessionUtils.getEmphone() + "\"}, " +
                        "{\"key\":\"email\",\"hidden\":true}," +
                        "{\"key\":\"avatar\", " +
                        "\"value\":\"" + SessionUtils.getAvatar() + "\"}]";
                // The user info is set once with a callback whose handlers do nothing, then again
                // without a callback, and only then is the chat opened.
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
            // The comment panel is shown only when a comment response has arrived and holds at
            // least one entry; the tip panel is hidden either way.
            case R.id.tv_user_comment:
                tvComment.setSelected(true);
                tvTip.setSelected(false);
                llUserTip.setVisibility(View.GONE);
                if (myReceiveComment != null && myReceiveComment.getData().size() > 0) {
                    llUserComment.setVisibility(View.VISIBLE);
                } else {
                    llUserComment.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_user_tip:
                // Each tap posts a new request. The tip panel becomes visible at once, and its
                // list or "no tip" text is decided when the response arrives.
                getOrderReward("order/getOrderReward", dataBean.getId());
                tvComment.setSelected(false);
                tvTip.setSelected(true);
                llUserTip.setVisibility(View.VISIBLE);
                llUserComment.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Computes distance as half the screen width plus 16 dp in pixels. The halving is integer
     * division, so a 1080-pixel width gives 540; if the 16 dp convert to 48 pixels, the result is
     * 588.
     */
    private void setLineWidth() {
        // 获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        distance = dm.widthPixels / 2 + (int) ScreenUtils.dpToPx(this, 16.0f);

    }
}
