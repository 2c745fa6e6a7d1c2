/*
 * Shows the details of a service order that is in progress, taken from the "list" intent extra,
 * and lets the user finish it by uploading service photos. Photos picked in
 * MultiImageSelectorActivity come back in onActivityResult and are compressed one at a time with
 * Luban. The compress listener chains each next file using the shared pos index and prepends each
 * result to mUploadPhotoList, which the grid adapter shows. On confirm, the first six adapter URLs
 * are copied into img1..img6, and submitData posts them with the order id, then closes the screen.
 * The screen can also open the phone dialer for the contact or start a customer-service chat
 * through the Unicorn SDK.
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
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.CommonUtils;
import com.dalrevex.sharemine.view.adapter.UploadPhotoAdapter;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.phone.MultiImageSelectorActivity;
import com.dalrevex.sharemine.view.phone.PicItem;
import com.dalrevex.utils.DateUtil;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 订单详情
 */
public class OrderServiceDoingActivity extends BaseActivity {
    /**
     * Passed unchanged to the UploadPhotoAdapter constructor and never reassigned here.
     */
    private boolean isOrder = true;
    /**
     * Order shown and submitted by this screen; initComponent, the click handler and submitData
     * all dereference it without a null check, so findWidgets must fill it first.
     */
    private OrderListBean.DataBean dataBean;
    @BindView(R.id.gridview)
    MyGridView gridview;
    private UploadPhotoAdapter adapter;
    /**
     * Compressed photos in the order they are shown, holding at most six; the adapter receives
     * this same list instance, both at construction and through setDatas.
     */
    private List<PicItem> mUploadPhotoList;
    /**
     * Request code for the image picker, matched again in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Raw file paths from the picker; the picker receives it as "default_list" to preselect them,
     * and it is replaced by the picker's result or by the adapter's list after a removal.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_start_service)
    TextView tv_start_service;
    private MyDBHelper myDBHelper;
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
    @BindView(R.id.tvIsLevelHome)
    TextView tvIsLevelHome;
    @BindView(R.id.tvReMark)
    TextView tvReMark;
    @BindView(R.id.tvLeaveMsg)
    TextView tvLeaveMsg;
    @BindView(R.id.tvIsVideo)
    TextView tvIsVideo;
    /**
     * Upload slots filled by position on each confirm tap; an empty string means the slot has no
     * photo, and submitData then skips that file.
     */
    private String img1 = "";
    private String img2 = "";
    private String img3 = "";
    private String img4 = "";
    private String img5 = "";
    private String img6 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_service_order_detail_doing);
    }

    @Override
    protected void findWidgets() {
        // getSerializableExtra returns null when the extra is absent, which would fail on the
        // first field access in initComponent.
        dataBean = (OrderListBean.DataBean) getIntent().getSerializableExtra("list");
    }

    /**
     * Builds SDK options whose UI customization sets rightAvatar to the session avatar, with fresh
     * notification and power-saving configs.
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
        // Applies the options before any chat can be opened from this screen.
        Unicorn.updateOptions(options());//sdk配置
        myDBHelper = new MyDBHelper(this);
        tvOrderSn.setText(dataBean.getOrderNo());
        tvTime.setText(DateUtil.timet("yyyy-MM-dd HH:mm", dataBean.getCreateTime()));
        tvOrderState.setText(dataBean.getStatus().getName());
        // The trustee message row is shown only for trusteeship orders and is hidden and cleared
        // otherwise, so no stale text stays on screen.
        if (dataBean.isTrusteeship()){
            tvIsLevelHome.setText("是");
            tvLeaveMsg.setText(dataBean.getTrusteeContent());
            tvLeaveMsg.setVisibility(View.VISIBLE);
        }else {
            tvLeaveMsg.setText("");
            tvLeaveMsg.setVisibility(View.GONE);
            tvIsLevelHome.setText("否");
        }
        // An empty or null remark shows a placeholder instead of a blank row.
        if (TextUtils.isEmpty(dataBean.getRemark())) {
            tvReMark.setText("无");
        } else {
            tvReMark.setText(dataBean.getRemark());
        }
        if (dataBean.isNeedVideo()){
            tvIsVideo.setText("是");
        }else {
            tvIsVideo.setText("否");
        }

        // A null home address means the order uses carAddress; the dial case applies the same rule
        // to choose the number.
        if (dataBean.getAddress() == null) {
            tvName.setText(dataBean.getCarAddress().getName());
            //手机号打*
            tvPhone.setText(CommonUtils.hidePhoneNum(dataBean.getCarAddress().getMobile()));
            // Detail and door number are concatenated with no separator.
            tvAddress.setText(dataBean.getCarAddress().getAddressDetail() + dataBean.getCarAddress().getDoorNum());
        } else {
            tvName.setText(dataBean.getAddress().getName());
            tvPhone.setText(CommonUtils.hidePhoneNum(dataBean.getAddress().getMobile()));
            tvAddress.setText(dataBean.getAddress().getAddressDetail() + dataBean.getAddress().getDoorNum());
        }

        // Example: "D,9-10" shows "D 9:00-10:00"; "D,9-10,10-11,11-12" merges the slots into "D
        // 9:00-12:00" plus a trailing full-width space; a value with no comma is shown as is.
        if (!dataBean.getServiceTime().contains(",")) {
            tvServerTime.setText(dataBean.getServiceTime());
        } else {
            String[] arrItems = dataBean.getServiceTime().split(",");
            // Everything after the first comma, the list of hour slots.
            String timeItem = dataBean.getServiceTime().substring(dataBean.getServiceTime().indexOf(",") + 1);
            if (timeItem.contains(",")) {
                String strTime = "";
                String[] timeItems = timeItem.split(",");
                if (timeItems != null && timeItems.length > 0) {
                    String[] itemF = timeItems[0].split("-");
                    String[] itemL = timeItems[timeItems.length - 1].split("-");
                    // Takes the start hour of the first slot and the end hour of the last slot, so
                    // any gaps between slots are not shown.
                    strTime = itemF[0] + ":00" + "-" + itemL[1] + ":00　";
                    tvServerTime.setText(arrItems[0] + " " + strTime);
                } else {
                    // Reached only when the split result is null or empty.
                    String[] itemF = timeItems[1].split("-");
                    strTime = itemF[0] + ":00" + "-" + itemF[1] + ":00　";
                    tvServerTime.setText(arrItems[0] + " " + strTime);
                }
            } else {
                String[] timeItems = timeItem.split("-");
                tvServerTime.setText(arrItems[0] + " " + timeItems[0] + ":00" + "-" + timeItems[1] + ":00");
            }
        }
        tvHour.setText(dataBean.getExpectTime() + "分钟");
        // A null product falls back to emoProduct's category name.
        if (dataBean.getProduct() == null) {
            tvStandard.setText(dataBean.getEmoProduct().getCategory().getName());
        } else {
            tvStandard.setText(dataBean.getProduct().getCategory().getName());//服务规格，选了服务规格为商品然后属性为规格名字。
        }
        tvItems.setText(dataBean.getServiceName());
        tvNum.setText(dataBean.getAmount());
        tvTotalPrice.setText(dataBean.getServePrice());

        mUploadPhotoList = new ArrayList<>();
        // The adapter receives the shared photo list, a limit of 6 and the isOrder flag.
        adapter = new UploadPhotoAdapter(OrderServiceDoingActivity.this, mUploadPhotoList, 6, isOrder);
        adapter.setOnClickLitener(new UploadPhotoAdapter.OnClickLitener() {
            @Override
            public void onItemClick(View view) {
                // Opens the picker with the camera shown, a limit of six and the current paths
                // preselected; the result arrives in onActivityResult under REQUEST_IMAGE.
                Intent intent = new Intent(OrderServiceDoingActivity.this, MultiImageSelectorActivity.class);
                // whether show camera
                intent.putExtra("show_camera", true);
                // max select image amount
                intent.putExtra("max_select_count", 6);
                // already selected images
                intent.putStringArrayListExtra("default_list", resultList);
                // select mode
                intent.putExtra("select_count_mode", 1);
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });

        // When the adapter drops a photo, resultList takes over the adapter's path list minus that
        // item, so the next picker launch preselects only the remaining photos.
        adapter.setOnItemAction(new UploadPhotoAdapter.OnItemAction() {
            @Override
            public void onRemove(String item, ArrayList<String> pathList) {
                resultList = pathList;
                resultList.remove(item);
            }
        });

        gridview.setAdapter(adapter);
    }

    @OnClick({R.id.tv_start_service, R.id.iv_dail_tel, R.id.ivService})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_service://确认完成
                // Confirmation requires at least one photo in the adapter, which also guarantees
                // that img1 is non-empty for submitData.
                if (adapter.getDatas().size() == 0) {
                    ToastUtils.custom("请上传服务图片");
                } else {

                    // Copies up to the first six adapter URLs into img1..img6 by position; any
                    // further items are ignored, and slots past the last photo are cleared.
                    img1 = img2 = img3 = img4 = img5 = img6 = "";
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


                    // The upload starts only from the dialog's right button; the slot values were
                    // captured before the dialog opened.
                    RLAlertDialog dialog = new RLAlertDialog(this, "提示", "确认完成", "取消", "确定", new RLAlertDialog.Listener() {
                        @Override
                        public void onRightClick() {
                            submitData("center/serve/confirmFinish", dataBean.getId(), img1, img2, img3, img4, img5, img6);
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.iv_dail_tel://拨打电话
                // The same address choice as the display, but the number stays unmasked for
                // dialing.
                String mobile = dataBean.getAddress() == null ? dataBean.getCarAddress().getMobile() : dataBean.getAddress().getMobile();

                RLAlertDialog dialog = new RLAlertDialog(this, "提示", mobile, "取消", "确定", new RLAlertDialog.Listener() {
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
                });
                dialog.show();
                break;
            case R.id.ivService:// 客服
                // Source title and empty URI and custom fields passed to the chat screen.
                ConsultSource source = new ConsultSource("", "我的客服", "");
                //设置访客来源，标识访客是从哪个页面发起咨询的，用于客服了解用户等信息。

                YSFUserInfo userInfo = new YSFUserInfo();
                //注意这里的 userId 需要 App 这边处理成一个用户唯一值，而不是每个人都传一样的东西，否则就会出现不同人的聊天记录出现在一起。如果填入的值是空，那每次登录的都是新用户。
                userInfo.userId = SessionUtils.getUserId();
                // The profile is sent as a JSON array of key/value entries: real name, mobile
                // phone, a hidden email entry and the avatar URL.
                userInfo.data = "[{\"key\":\"real_name\", \"value\":\"" + SessionUtils.getUserNiceName() + "\"}, {\"key\":\"mobile_phone\", \"value\":\"" + SessionUtils.getEmphone() + "\"}, " +
                        "{\"key\":\"email\",\"hidden\":true},{\"key\":\"avatar\", \"value\":\"" + SessionUtils.getAvatar() + "\"}]";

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
                // Opens the chat screen after the user info has been set.
                Unicorn.openServiceActivity(this, "我的客服", source);
                break;

        }
    }

    /**
     * Builds an orderId parameter and a file map in which file1 is always present and file2..file6
     * are added only for non-empty paths. The loading dialog tagged "submitData" is shown in
     * onBefore and dismissed on every outcome; only the useFull callback shows the success toast
     * and finishes the activity.
     */
    protected void submitData(String folder, String id, String img1, String img2, String img3, String img4, String img5, String img6) {

        HashMap<String, String> params = new HashMap<>();
        HashMap<String, File> imgs = new HashMap<>();
        params.put("orderId", id);
        imgs.put("file1", new File(img1));
        if (!(TextUtils.isEmpty(img2)))
            imgs.put("file2", new File(img2));
        if (!(TextUtils.isEmpty(img3)))
            imgs.put("file3", new File(img3));
        if (!(TextUtils.isEmpty(img4)))
            imgs.put("file4", new File(img4));
        if (!(TextUtils.isEmpty(img5)))
            imgs.put("file5", new File(img5));
        if (!(TextUtils.isEmpty(img6)))
            imgs.put("file6", new File(img6));
        ApiCall.callUploadFilePost(folder, params, imgs, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(OrderServiceDoingActivity.this, "submitData");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("submitData");
            }

            @Override
            public void error(String exception) {
                super.error(exception);
                DialogUtils.dismissLoading("submitData");
            }

            @Override
            public void useFull(String useful) {
                DialogUtils.dismissLoading("submitData");
                ToastUtils.custom("提交成功");
                OrderServiceDoingActivity.this.finish();
            }
        });
    }

    /**
     * Drives the sequential compression: each success adds one photo, advances pos and launches
     * the next file, so only one compression runs at a time.
     */
    OnCompressListener listener = new OnCompressListener() {
        @Override
        public void onStart() {
            // The loading dialog is shown only when the first file starts, not once per file.
            if (pos == 0)
                DialogUtils.showLoading(OrderServiceDoingActivity.this, "compress");
        }

        @Override
        public void onSuccess(File compressFile) {
            // The timestamp serves as the item's first constructor argument, and the compressed
            // file path is used for both path fields.
            PicItem item = new PicItem(System.currentTimeMillis(), compressFile.getAbsolutePath(), compressFile.getAbsolutePath());

            // New items go to the front, so the grid lists photos in reverse selection order, and
            // compressed files past the sixth are dropped.
            if (mUploadPhotoList.size() < 6)
                mUploadPhotoList.add(0, item);
            pos++;
            // compress the selected images one after another
            if (resultList.size() > pos) {
                Luban.get(OrderServiceDoingActivity.this)
                        .load(new File(resultList.get(pos)))
                        .putGear(3)
                        .setCompressListener(listener)
                        .launch();
            }
            // True only after the last file succeeds, which ends the chain: the loading dialog
            // closes and the confirm button gets the filled style if any photo exists.
            if (pos == resultList.size()) {
                DialogUtils.dismissLoading("compress");
                if (mUploadPhotoList.size() > 0)
                    tv_start_service.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_blue_fill_rece));
            }
            // The grid is refreshed after every single compression, so photos appear one by one.
            adapter.setDatas(mUploadPhotoList);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable e) {
            // On failure, no next file is launched, so the remaining selections are left
            // uncompressed and the chain stops here.
            DialogUtils.dismissLoading("compress");
        }
    };

    /**
     * Index into resultList of the file being compressed; reset to 0 when a new selection arrives.
     */
    private int pos;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                Bundle b = data.getExtras();
                mUploadPhotoList.clear();
                resultList = b.getStringArrayList("select_result");
                if (resultList.size() > 0) {
                    pos = 0;
                    Luban.get(this)
                            .load(new File(resultList.get(pos)))
                            .putGear(3)
                            .setCompressListener(listener)
                            .launch();
                }
            }
        }
    }
}
