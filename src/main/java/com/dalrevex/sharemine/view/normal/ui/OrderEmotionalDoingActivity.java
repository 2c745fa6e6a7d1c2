/*
 * Shows one service order, passed in as a serialized extra, and lets the serving side act on it
 * according to a "type" extra: start the service, finish it with up to six compressed photos, or
 * open the comment screen. findWidgets reads the extras that initComponent then uses to fill the
 * texts and choose which sections and which button to show. Picked photos go from the picker
 * result through a Luban compression chain, one file at a time, into mUploadPhotoList, which the
 * finish action later reads back through the upload adapter. Comments load on start for type "3",
 * and tips load when their tab is tapped.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.dialog.RLAlertDialog;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.OrderListBean;
import com.dalrevex.sharemine.bean.OrderReward;
import com.dalrevex.sharemine.bean.ValidateCode;
import com.dalrevex.sharemine.bean.service.CommentBean;
import com.dalrevex.sharemine.config.Constant;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.CommonUtils;
import com.dalrevex.sharemine.view.adapter.UploadPhotoAdapter;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BaseQuickAdapter;
import com.dalrevex.sharemine.view.base.BaseViewHolder;
import com.dalrevex.sharemine.view.phone.MultiImageSelectorActivity;
import com.dalrevex.sharemine.view.phone.PicItem;
import com.dalrevex.sharemine.view.widget.XLHRatingBar;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.CircleImageView;
import com.dalrevex.widget.MyGridView;
import com.dalrevex.widget.MyListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class OrderEmotionalDoingActivity extends BaseActivity {


    @BindView(R.id.tvOrderSn)
    TextView tvOrderSn;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tvItems)
    TextView tvItems;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tv_start_service)
    TextView tv_start_service;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.gridview)
    MyGridView gridview;
    /**
     * Grid adapter for the photos to upload, built with a limit of 6. The finish-service branch of
     * onViewClicked reads the photo URLs back from its data.
     */
    private UploadPhotoAdapter adapter;
    /**
     * Request code for the image picker. onActivityResult tests against the literal 2 rather than
     * this constant, so both have to change together.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Paths chosen in the picker. They are sent back as "default_list" so the picker preselects
     * them, and they are replaced by each picker result and by the adapter's list on removal. pos
     * indexes into this list during compression.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * Order read from the "list" extra in findWidgets. Nearly every method dereferences it, so
     * findWidgets must run before initComponent, asyncRetrive and the click handlers.
     */
    private OrderListBean.DataBean dataBean;
    @BindView(R.id.iv_dail_tel)
    ImageView ivDailTel;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    /**
     * Raw "type" extra. initComponent and onViewClicked parse it as an int to choose the layout
     * and the button action, while asyncRetrive compares it as the string "3".
     */
    private String type = "";
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.lvCity)
    LinearLayout lvCity;
    @BindView(R.id.tv_user_tip)
    TextView tvUserTip;
    @BindView(R.id.tv_no_tip)
    TextView tvNoTip;
    @BindView(R.id.tv_user_comment)
    TextView tvUserComment;
    @BindView(R.id.lvBottom)
    LinearLayout lvBottom;
    @BindView(R.id.ll_user_tip)
    LinearLayout llUserTip;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.ratingBar)
    XLHRatingBar ratingBar;
    @BindView(R.id.tvCommentContent)
    TextView tvCommentContent;
    @BindView(R.id.tvCommentTime)
    TextView tvCommentTime;
    @BindView(R.id.ll_user_comment)
    LinearLayout llUserComment;
    @BindView(R.id.reWardList)
    MyListView reWardList;
    /**
     * Rows of the tip list; getOrderReward fills it each time the tip tab loads data.
     */
    private BaseQuickAdapter<OrderReward.DataBean> reWardAdapter1;
    /**
     * Index into resultList of the file currently being compressed. It is reset to 0 for each
     * picker result and advanced once per successful compression.
     */
    private int pos;
    /**
     * Raw "status" extra. In every branch of the type switch, the value "0" shows the contact
     * block and any other value hides it.
     */
    private String status = "";
    private OrderReward orderReward;
    /**
     * Stays null until the comment request succeeds. The comment tab checks this before showing
     * the comment panel.
     */
    private CommentBean myReceiveComment;
    @BindView(R.id.tvFlag)
    TextView tvFlag;
    @BindView(R.id.lvOther)
    LinearLayout lvOther;
    @BindView(R.id.gridview1)
    MyGridView gridview1;
    /**
     * Read-only grid of the order's finished pictures, filled once from dataBean in initComponent.
     */
    private BaseQuickAdapter<OrderListBean.DataBean.FinishPicturesBean> adapter1;
    /**
     * Per-slot file paths for the finish upload. They are reset to empty before each attempt, so a
     * shorter selection never resends paths left from an earlier, longer one.
     */
    private String img1 = "", img2 = "", img3 = "", img4 = "", img5 = "", img6 = "";
    /**
     * Compressed photos, newest first, capped at six entries in the compression listener. It is
     * cleared whenever a new picker result arrives.
     */
    private List<PicItem> mUploadPhotoList;
    private View viewName;
    private View viewPhoto;
    private View viewGv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_emotiona_order_detail_doing);
    }

    @Override
    protected void findWidgets() {
        type = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");
        // The extra must hold an OrderListBean.DataBean, otherwise the cast fails.
        dataBean = (OrderListBean.DataBean) getIntent().getSerializableExtra("list");

        viewName = findViewById(R.id.viewName);
        viewPhoto = findViewById(R.id.viewPhoto);
        viewGv = findViewById(R.id.viewGv);
    }

    @Override
    protected void initComponent() {
        // Each tip row picks a placeholder from the giver's sex: ic_feal when it equals "女",
        // ic_maile otherwise. When a picture URL exists, that placeholder goes to getSimpleOptions
        // for both of its image slots while the URL loads. Without a URL, the placeholder is set
        // directly.
        reWardAdapter1 = new BaseQuickAdapter<OrderReward.DataBean>(this, R.layout.item_user_tip) {
            @Override
            public void convert(BaseViewHolder holder, OrderReward.DataBean item) {
                CircleImageView ivHead = holder.getView(R.id.ivGiveHead);
                if (item.getEmpPic() != null) {
                    // This starting value is always overwritten by one of the two branches below,
                    // so only the sex check decides the placeholder.
                    int defaultImg = R.mipmap.ic_feal;
                    if (item.getSex().equals("女")) {
                        defaultImg = R.mipmap.ic_feal;
                    } else {
                        defaultImg = R.mipmap.ic_maile;
                    }
                    ImageLoader.getInstance().displayImage(item.getEmpPic(), ivHead, UnionApplication.getSimpleOptions(defaultImg, defaultImg));
                } else {
                    if (item.getSex().equals("女")) {
                        ivHead.setImageResource(R.mipmap.ic_feal);
                    } else {
                        ivHead.setImageResource(R.mipmap.ic_maile);
                    }
                }

                holder.setText(R.id.ivGiveName, item.getNickName());
                // Tip time is formatted to seconds, while the order's own creation time further
                // down is formatted only to minutes.
                holder.setText(R.id.ivGiveTime, DateUtil.timet("yyyy-MM-dd HH:mm:ss", item.getCreate_time()));
                // The amount is shown with a leading "+"; for example, a money value of 5 displays
                // as "+5".
                holder.setText(R.id.ivGivePrice, "+" + item.getMoney());
            }
        };
        reWardList.setAdapter(reWardAdapter1);
        tvOrderSn.setText(dataBean.getOrderNo());
        tvTime.setText(DateUtil.timet("yyyy-MM-dd HH:mm", dataBean.getCreateTime()));
        tvOrderState.setText(dataBean.getStatus().getName());
        tvItems.setText(dataBean.getServiceName());
        tvContent.setText(dataBean.getRemark());
        tvTotalPrice.setText(dataBean.getServePrice());
        // An empty or null trustee content shows the literal "无" instead of an empty field.
        if (TextUtils.isEmpty(dataBean.getTrusteeContent())) {
            tvRemark.setText("无");
        } else {
            tvRemark.setText(dataBean.getTrusteeContent());

        }
        //type=0 开始服务
        //type=1 完成服务
        //type=2 去评价

        switch (Integer.parseInt(type)) {
            // The switch below chooses the action button and which sections are visible for each
            // type: 0, 1, 2, 3, 4 and 10. Any other value matches no case and leaves the layout's
            // default visibility. Every case repeats the same contact block, which is gated on
            // status "0". Case 0 shows a blue start button and hides the photo upload, the
            // finished pictures and the bottom tab bar.
            case 0:
                tv_start_service.setVisibility(View.VISIBLE);
                tv_start_service.setText("开始服务");
                tv_start_service.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_blue_fill_rece));
                viewPhoto.setVisibility(View.GONE);
                viewGv.setVisibility(View.GONE);
                lvBottom.setVisibility(View.GONE);
                // Contact block. A null contact type is formatted as QQ, so a contact of "12345"
                // shows "QQ(12345)". A type named "手机" masks the number through
                // CommonUtils.hidePhoneNum. Any other type shows its name with the raw contact.
                // The city row and the dial icon are hidden whenever this block is shown.
                if (status.equals("0")) {
                    viewName.setVisibility(View.VISIBLE);
                    tvName.setText(dataBean.getContactName());
                    if (dataBean.getContactType() == null) {
                        tvPhone.setText("QQ" + "(" + dataBean.getContact() + ")");
                    } else {
                        if (dataBean.getContactType().getName().equals("手机")) {
                            tvPhone.setText(dataBean.getContactType().getName() + "(" + CommonUtils.hidePhoneNum(dataBean.getContact()) + ")");
                        } else {
                            tvPhone.setText(dataBean.getContactType().getName() + "(" + dataBean.getContact() + ")");
                        }
                    }
                    lvCity.setVisibility(View.GONE);
                    ivDailTel.setVisibility(View.GONE);
                } else {
                    viewName.setVisibility(View.GONE);
                }
                break;
            // Finish-service state. The button starts gray and turns blue only after a compression
            // batch ends with at least one photo. The photo upload section is visible here and
            // only here.
            case 1:
                tv_start_service.setVisibility(View.VISIBLE);
                tv_start_service.setText("完成服务");
                tv_start_service.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_btn));
                if (status.equals("0")) {
                    viewName.setVisibility(View.VISIBLE);
                    tvName.setText(dataBean.getContactName());
                    if (dataBean.getContactType() == null) {
                        tvPhone.setText("QQ" + "(" + dataBean.getContact() + ")");
                    } else {
                        if (dataBean.getContactType().getName().equals("手机")) {
                            tvPhone.setText(dataBean.getContactType().getName() + "(" + CommonUtils.hidePhoneNum(dataBean.getContact()) + ")");
                        } else {
                            tvPhone.setText(dataBean.getContactType().getName() + "(" + dataBean.getContact() + ")");
                        }
                    }
                    lvCity.setVisibility(View.GONE);
                    ivDailTel.setVisibility(View.GONE);
                } else {
                    viewName.setVisibility(View.GONE);
                }
                viewPhoto.setVisibility(View.VISIBLE);
                viewGv.setVisibility(View.GONE);
                lvBottom.setVisibility(View.GONE);
                break;
            // Go-comment state. When the order status name equals "雇主待评价" the button is disabled
            // and gray; otherwise it is enabled and blue.
            case 2:
                tv_start_service.setVisibility(View.VISIBLE);
                tv_start_service.setText("去评价");
                if (dataBean.getStatus().getName().equals("雇主待评价")) {
                    tv_start_service.setEnabled(false);
                    tv_start_service.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_btn));
                } else {
                    tv_start_service.setEnabled(true);
                    tv_start_service.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_blue_fill_rece));
                }
                if (status.equals("0")) {
                    viewName.setVisibility(View.VISIBLE);
                    tvName.setText(dataBean.getContactName());
                    if (dataBean.getContactType() == null) {
                        tvPhone.setText("QQ" + "(" + dataBean.getContact() + ")");
                    } else {
                        if (dataBean.getContactType().getName().equals("手机")) {
                            tvPhone.setText(dataBean.getContactType().getName() + "(" + CommonUtils.hidePhoneNum(dataBean.getContact()) + ")");
                        } else {
                            tvPhone.setText(dataBean.getContactType().getName() + "(" + dataBean.getContact() + ")");
                        }
                    }
                    lvCity.setVisibility(View.GONE);
                    ivDailTel.setVisibility(View.GONE);
                } else {
                    viewName.setVisibility(View.GONE);
                }
                viewPhoto.setVisibility(View.GONE);
                viewGv.setVisibility(View.VISIBLE);
                lvBottom.setVisibility(View.GONE);
                break;
            // No action button. The finished pictures and the bottom comment/tip tab bar are
            // shown, and asyncRetrive loads the comment only for this type.
            case 3:
                tv_start_service.setVisibility(View.GONE);
                if (status.equals("0")) {
                    viewName.setVisibility(View.VISIBLE);
                    tvName.setText(dataBean.getContactName());
                    if (dataBean.getContactType() == null) {
                        tvPhone.setText("QQ" + "(" + dataBean.getContact() + ")");
                    } else {
                        if (dataBean.getContactType().getName().equals("手机")) {
                            tvPhone.setText(dataBean.getContactType().getName() + "(" + CommonUtils.hidePhoneNum(dataBean.getContact()) + ")");
                        } else {
                            tvPhone.setText(dataBean.getContactType().getName() + "(" + dataBean.getContact() + ")");
                        }
                    }
                    lvCity.setVisibility(View.GONE);
                    ivDailTel.setVisibility(View.GONE);
                } else {
                    viewName.setVisibility(View.GONE);
                }
                viewPhoto.setVisibility(View.GONE);
                viewGv.setVisibility(View.VISIBLE);
                lvBottom.setVisibility(View.VISIBLE);
                break;
            // Same as type 3, but without the bottom tab bar, so no comment or tip panel can be
            // reached.
            case 4:
                tv_start_service.setVisibility(View.GONE);
                if (status.equals("0")) {
                    viewName.setVisibility(View.VISIBLE);
                    tvName.setText(dataBean.getContactName());
                    if (dataBean.getContactType() == null) {
                        tvPhone.setText("QQ" + "(" + dataBean.getContact() + ")");
                    } else {
                        if (dataBean.getContactType().getName().equals("手机")) {
                            tvPhone.setText(dataBean.getContactType().getName() + "(" + CommonUtils.hidePhoneNum(dataBean.getContact()) + ")");
                        } else {
                            tvPhone.setText(dataBean.getContactType().getName() + "(" + dataBean.getContact() + ")");
                        }
                    }
                    lvCity.setVisibility(View.GONE);
                    ivDailTel.setVisibility(View.GONE);
                } else {
                    viewName.setVisibility(View.GONE);
                }
                viewPhoto.setVisibility(View.GONE);
                viewGv.setVisibility(View.VISIBLE);
                lvBottom.setVisibility(View.GONE);
                break;
            // Every optional section is hidden, including the action button. Its text and
            // background are still set, but they have no visible effect while it is gone.
            case 10:
                if (status.equals("0")) {
                    viewName.setVisibility(View.VISIBLE);
                    tvName.setText(dataBean.getContactName());
                    if (dataBean.getContactType() == null) {
                        tvPhone.setText("QQ" + "(" + dataBean.getContact() + ")");
                    } else {
                        if (dataBean.getContactType().getName().equals("手机")) {
                            tvPhone.setText(dataBean.getContactType().getName() + "(" + CommonUtils.hidePhoneNum(dataBean.getContact()) + ")");
                        } else {
                            tvPhone.setText(dataBean.getContactType().getName() + "(" + dataBean.getContact() + ")");
                        }
                    }
                    lvCity.setVisibility(View.GONE);
                    ivDailTel.setVisibility(View.GONE);
                } else {
                    viewName.setVisibility(View.GONE);
                }
                tv_start_service.setVisibility(View.GONE);
                tv_start_service.setText("开始服务");
                tv_start_service.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_blue_fill_rece));
                viewPhoto.setVisibility(View.GONE);
                viewGv.setVisibility(View.GONE);
                lvBottom.setVisibility(View.GONE);
                break;
        }

        /**
         *上传图片
         */
        mUploadPhotoList = new ArrayList<>();
        adapter = new UploadPhotoAdapter(this, mUploadPhotoList, 6, true);
        adapter.setOnClickLitener(new UploadPhotoAdapter.OnClickLitener() {
            @Override
            public void onItemClick(View view) {
                // Opens the multi-image picker with the camera enabled, at most 6 selections, and
                // the current resultList preselected. onActivityResult handles the reply under
                // request code 2.
                Intent intent = new Intent(OrderEmotionalDoingActivity.this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 6);
                intent.putStringArrayListExtra("default_list", resultList);
                intent.putExtra("select_count_mode", 1);
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });
        adapter.setOnItemAction(new UploadPhotoAdapter.OnItemAction() {
            @Override
            public void onRemove(String item, ArrayList<String> resultLists) {
                // Takes the adapter's list as the new selection and drops the removed path, so the
                // next time the picker opens it preselects only the remaining photos.
                resultList = resultLists;
                resultList.remove(item);
            }
        });
        gridview.setAdapter(adapter);
        /**
         * 显示图片
         */
        adapter1 = new BaseQuickAdapter<OrderListBean.DataBean.FinishPicturesBean>(this, R.layout.item_service_order_img) {
            @Override
            public void convert(BaseViewHolder holder, OrderListBean.DataBean.FinishPicturesBean item) {

                // A finished picture that fails to load, or is still loading, shows default_error.
                holder.setImageByUrl(R.id.iv_order_img, item.getUrl(), R.mipmap.default_error, R.mipmap.default_error);
            }
        };
        gridview1.setAdapter(adapter1);
        adapter1.setDatas(dataBean.getFinishPictures());

    }

    @Override
    protected void asyncRetrive() {
        if (type.equals("3")) {
            comment("empOrServe/comment", SessionUtils.getUserId(), 1, dataBean.getId());
        }
    }

    /**
     * Posts serveId, pageNo and orderId. A loading dialog keyed "comment" opens before the request
     * and closes on network failure, on a server error and on success.
     */
    private void comment(String url, String id, int pageNo, String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("serveId", id);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("orderId", orderId);

        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(OrderEmotionalDoingActivity.this, "comment");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("comment");
            }

            @Override
            public void error(String response) {
                super.error(response);
                DialogUtils.dismissLoading("comment");
            }

            @Override
            public void useFull(String response) {
                DialogUtils.dismissLoading("comment");
                // Only the first comment in the response is shown. An empty data list hides the
                // comment panel instead.
                myReceiveComment = new Gson().fromJson(response, CommentBean.class);
                if (myReceiveComment.getData().size() > 0) {
                    llUserComment.setVisibility(View.VISIBLE);
                    // Avatar fallback. If the employer has a picture with a URL, it loads with a
                    // sex-based placeholder. A missing picture or a missing URL both fall back to
                    // setting the sex-based drawable directly.
                    int defaultImg = R.mipmap.ic_feal;
                    if (myReceiveComment.getData().get(0).getParent().getEmployer().getPicture() != null) {
                        if (myReceiveComment.getData().get(0).getParent().getEmployer().getPicture().getUrl() != null) {
                            if (myReceiveComment.getData().get(0).getParent().getEmployer().getSex().getName().equals("女")) {
                                defaultImg = R.mipmap.ic_feal;
                            } else {
                                defaultImg = R.mipmap.ic_maile;
                            }
                            ImageLoader.getInstance().displayImage(myReceiveComment.getData().get(0).getParent().getEmployer().getPicture().getUrl(), ivHead, UnionApplication.getSimpleOptions(defaultImg, defaultImg));
                        } else {
                            if (myReceiveComment.getData().get(0).getParent().getEmployer().getSex().getName().equals("女")) {
                                ivHead.setImageResource(R.mipmap.ic_feal);
                            } else {
                                ivHead.setImageResource(R.mipmap.ic_maile);
                            }
                        }
                    } else {
                        if (myReceiveComment.getData().get(0).getParent().getEmployer().getSex().getName().equals("女")) {
                            ivHead.setImageResource(R.mipmap.ic_feal);
                        } else {
                            ivHead.setImageResource(R.mipmap.ic_maile);
                        }
                    }
                    tvNickName.setText(myReceiveComment.getData().get(0).getParent().getEmployer().getNick());
                    tvCommentTime.setText(DateUtil.timet("yyyy-MM-dd HH:mm:ss", myReceiveComment.getData().get(0).getCreateTime()));
                    tvCommentContent.setText(myReceiveComment.getData().get(0).getParent().getContent());
                    // The star value from the comment sets how many rating bar items are selected.
                    ratingBar.setCountSelected(myReceiveComment.getData().get(0).getStar());
                } else {
                    llUserComment.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.iv_dail_tel, R.id.tv_start_service, R.id.tv_user_comment, R.id.tv_user_tip, R.id.msgLabel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_dail_tel:
                // Uses the order address's mobile when an address exists, otherwise the car
                // address's mobile.
                final String mobile = dataBean.getAddress() == null ? dataBean.getCarAddress().getMobile()
                        : dataBean.getAddress().getMobile();
                new RLAlertDialog(OrderEmotionalDoingActivity.this, "提示", mobile,
                        "取消", "确定", new RLAlertDialog.Listener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        //用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call. FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).show();
                break;
            case R.id.tv_start_service:
                // The button's action follows the same parsed type as the layout. Types 3, 4 and
                // 10 have no case here, and those types hide the button anyway.
                switch (Integer.parseInt(type)) {
                    case 0:
                        //开始服务
                        new RLAlertDialog(OrderEmotionalDoingActivity.this, "提示", "确认开始服务", "取消", "确定", new RLAlertDialog.Listener() {
                            @Override
                            public void onLeftClick() {
                            }

                            @Override
                            public void onRightClick() {
                                // Runs only after the user confirms. The single-argument
                                // submitData closes this screen when the server returns status 1.
                                submitData("center/serve/startServe", dataBean.getId());
                            }
                        }).show();
                        break;
                    case 1:
                        //完成服务
                        if (adapter.getDatas().size() == 0) {
                            ToastUtils.custom("请上传服务图片");
                            return;
                        }
                        img1 = img2 = img3 = img4 = img5 = img6 = "";
                        // Copies up to six photo URLs into slots by index. For example, with 3
                        // photos, img1 to img3 come from indices 0 to 2 and img4 to img6 stay
                        // empty, so the upload skips them. Indices from 6 up match no case.
                        for (int i = 0; i < adapter.getDatas().size(); i++) {
                            switch (i) {
                                case 0:
                                    img1 = adapter.getDatas().get(0).getUrl();
                                    break;
                                case 1:
                                    img2 = adapter.getDatas().get(1).getUrl();
                                    break;
                                case 2:
                                    img3 = adapter.getDatas().get(2).getUrl();
                                    break;
                                case 3:
                                    img4 = adapter.getDatas().get(3).getUrl();
                                    break;
                                case 4:
                                    img5 = adapter.getDatas().get(4).getUrl();
                                    break;
                                case 5:
                                    img6 = adapter.getDatas().get(5).getUrl();
                                    break;
                            }
                        }
                        submitData("center/serve/confirmFinish", dataBean.getId(), img1, img2, img3, img4, img5, img6);
                        break;
                    // Opens the comment screen for a result. onActivityResult closes this screen
                    // when that result comes back with RESULT_OK under Constant.ORDER_COMMENT.
                    case 2:
                        //去评价
                        IntentUtils.startAtyForResult(this, ServiceCommentAty.class, Constant.ORDER_COMMENT,
                                ParamUtils.build().put("orderId", dataBean.getId()).create());

                        break;
                }
                break;
            // Switches to the comment tab. The panel appears only if a comment was already
            // fetched, so it stays hidden until asyncRetrive's request returns one.
            case R.id.tv_user_comment:
                tvUserComment.setSelected(true);
                tvUserTip.setSelected(false);
                llUserTip.setVisibility(View.GONE);
                if (myReceiveComment != null && myReceiveComment.getData().size() > 0) {
                    llUserComment.setVisibility(View.VISIBLE);
                } else {
                    llUserComment.setVisibility(View.GONE);
                }
                break;
            // Switches to the tip tab. Rewards are fetched again on every tap, but only when the
            // status name is "已完成"; otherwise the list keeps whatever state it had before.
            case R.id.tv_user_tip:
                tvUserComment.setSelected(false);
                tvUserTip.setSelected(true);
                llUserTip.setVisibility(View.VISIBLE);
                llUserComment.setVisibility(View.GONE);
                if (dataBean != null && dataBean.getStatus().getName().equals("已完成")) {
                    getOrderReward("order/getOrderReward", dataBean.getId());
                }
                break;
        }
    }

    /**
     * Loads the order's rewards with no loading dialog. A network failure leaves the views
     * unchanged, while a server error hides the list and shows the no-tip label.
     */
    private void getOrderReward(String url, String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void error(String response) {
                super.error(response);
                reWardList.setVisibility(View.GONE);
                tvNoTip.setVisibility(View.VISIBLE);
            }

            @Override
            public void useFull(String response) {
                orderReward = new Gson().fromJson(response, OrderReward.class);
                // The null check lets the response be applied even if tvFlag is not bound in this
                // layout.
                if (tvFlag != null) {
                    tvFlag.setVisibility(View.GONE);
                }
                // A null response, null data or an empty list all show the no-tip label instead of
                // the list.
                if (orderReward == null || orderReward.getData() == null || orderReward.getData().size() == 0) {
                    reWardList.setVisibility(View.GONE);
                    tvNoTip.setVisibility(View.VISIBLE);
                } else {
                    reWardList.setVisibility(View.VISIBLE);
                    tvNoTip.setVisibility(View.GONE);
                }
                // Passes null to the adapter when parsing yielded nothing, otherwise the reward
                // list.
                reWardAdapter1.setDatas(orderReward == null ? null : orderReward.getData());
            }
        });
    }

    /**
     * Posts only the order id and parses the reply as a ValidateCode. Status 1 shows its message
     * and closes the screen; any other status shows the message and keeps the screen open. No
     * loading dialog is shown.
     */
    protected void submitData(String url, String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);

        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void useFull(String response) {
                ValidateCode validateCode = new Gson().fromJson(response, ValidateCode.class);
                if (validateCode.getStatus() == 1) {
                    ToastUtils.custom(validateCode.getMessage());
                    finish();
                } else {
                    ToastUtils.custom(validateCode.getMessage());
                }
            }
        });
    }

    /**
     * Multipart upload of the finish photos. file1 is always added from path1, and file2 to file6
     * only when their path is non-empty. For example, path1 "/a.jpg", path2 "/b.jpg" and the rest
     * "" send the parts file1 and file2.
     */
    protected void submitData(String url, String orderId, String path1, String path2, String path3, String path4, String path5, String path6) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, File> files = new HashMap<>();
        params.put("orderId", orderId);
        files.put("file1", new File(path1));
        if (!TextUtils.isEmpty(path2)) {
            files.put("file2", new File(path2));
        }
        if (!TextUtils.isEmpty(path3)) {
            files.put("file3", new File(path3));
        }
        if (!TextUtils.isEmpty(path4)) {
            files.put("file4", new File(path4));
        }
        if (!TextUtils.isEmpty(path5)) {
            files.put("file5", new File(path5));
        }
        if (!TextUtils.isEmpty(path6)) {
            files.put("file6", new File(path6));
        }
        // The dialog keyed "callUploadFilePost" is dismissed on all three outcomes. A network
        // error also shows a retry toast, and success closes the screen without reading the
        // response body.
        ApiCall.callUploadFilePost(url, params, files, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(OrderEmotionalDoingActivity.this, "callUploadFilePost");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtils.custom("提交失败，请重试");
                DialogUtils.dismissLoading("callUploadFilePost");
            }

            @Override
            public void error(String response) {
                super.error(response);
                DialogUtils.dismissLoading("callUploadFilePost");
            }

            @Override
            public void useFull(String response) {
                DialogUtils.dismissLoading("callUploadFilePost");
                ToastUtils.custom("提交成功");
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored, and the current
        // photos stay as they are.
        if (resultCode == RESULT_OK) {
            // The literal 2 is the picker's request code, REQUEST_IMAGE.
            if (requestCode == 2) {
                Bundle bundle = data.getExtras();
                // Clearing first makes a new picker result replace the photo set instead of adding
                // to it.
                mUploadPhotoList.clear();
                resultList = bundle.getStringArrayList("select_result");
                // Starts the compression chain at index 0. The listener then advances through the
                // rest of resultList.
                if (resultList.size() > 0) {
                    pos = 0;
                    Luban.get(OrderEmotionalDoingActivity.this).load(new File(resultList.get(pos))).putGear(3).setCompressListener(listener).launch();
                }
            } else if (requestCode == Constant.ORDER_COMMENT)
                finish();
        }
    }

    /**
     * Compresses the selected files one after another. Each success launches the next file, so pos
     * and resultList must not change while a batch is running.
     */
    OnCompressListener listener = new OnCompressListener() {
        @Override
        public void onStart() {
            // The loading dialog opens only for the first file, so a whole batch shows one dialog
            // instead of one per file.
            if (pos == 0) {
                DialogUtils.showLoading(OrderEmotionalDoingActivity.this, "compress");
            }
        }

        @Override
        public void onSuccess(File file) {
            String url = file.getAbsolutePath();

            PicItem picItem = new PicItem(System.currentTimeMillis(), url, url);

            // Insertion at index 0 puts the newest file first. Selecting A, B and C yields [C',
            // B', A'], so C' becomes file1 in the upload. Files beyond six are still compressed
            // but not added.
            if (mUploadPhotoList.size() < 6) {
                mUploadPhotoList.add(0, picItem);
            }

            pos++;

            // While indices remain, the next file starts compressing. For example, with 3 files,
            // pos goes 1 and 2 with a new launch each time, then 3 with none.
            if (resultList.size() > pos) {
                Luban.get(OrderEmotionalDoingActivity.this).load(new File(resultList.get(pos)))
                        .putGear(3)
                        .setCompressListener(listener)
                        .launch();
            }
            // When pos reaches the selection size, the batch is done. The dialog closes, and the
            // finish button turns blue if any photo was added.
            if (pos == resultList.size()) {
                DialogUtils.dismissLoading("compress");
                if (mUploadPhotoList.size() > 0)
                    tv_start_service.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_blue_fill_rece));

            }
            // The grid is refreshed after every file, so photos appear one by one as they finish
            // compressing.
            adapter.setDatas(mUploadPhotoList);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable e) {
            // A failure closes the dialog. pos is not advanced and no next launch happens, so any
            // remaining files in the batch are not compressed.
            DialogUtils.dismissLoading("compress");
        }
    };
}
