/*
 * Runs a profile-completion screen. initComponent fills the form from a SerUserInfo.DataBean
 * passed in the "pic" extra and locks the name, gender and ID card fields when they already have
 * values. Tapping a row records selectType and opens a list or area dialog; the dialog reports
 * back through selectData or getProvoince, which route the chosen text to a field by selectType.
 * The avatar goes through the image picker and then TailorAty, is saved to a cache file and
 * uploaded. Done validates the form, turns the yes/no and post-type text into codes and posts
 * everything to "serve/serPerfectData", closing the screen on success.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.ValidateCode;
import com.dalrevex.sharemine.bean.service.SerUserInfo;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.CommonUtils;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.common.ui.TailorAty;
import com.dalrevex.sharemine.view.dialog.SelectAreaDialog;
import com.dalrevex.sharemine.view.phone.MultiImageSelectorActivity;
import com.dalrevex.sharemine.view.widget.City;
import com.dalrevex.utils.BitmapUtil;
import com.dalrevex.utils.CommonSelectDialogUtils;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class CompleteInfoActivity extends BaseActivity implements SelectAreaDialog.QueryCallBack, CommonSelectDialogUtils.DataDialogCallBack {
    @BindView(R.id.ivImg)
    CircleImageView ivImg;
    @BindView(R.id.etNickName)
    TextView etNickName;
    @BindView(R.id.etRealName)
    EditText etRealName;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.rvGender)
    RelativeLayout rvGender;
    @BindView(R.id.tvJiGuan)
    TextView tvJiGuan;
    @BindView(R.id.etNative)
    EditText etNative;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.etCardNum)
    EditText etCardNum;
    @BindView(R.id.tvNormal)
    TextView tvNormal;
    @BindView(R.id.tvEnlishLan)
    TextView tvEnlishLan;
    @BindView(R.id.etMineInfo)
    EditText etMineInfo;
    @BindView(R.id.tvLocalLan)
    TextView tvLocalLan;
    @BindView(R.id.tvworkAddress)
    TextView tvworkAddress;
    @BindView(R.id.tvServerType)
    TextView tvServerType;
    @BindView(R.id.etHangYe)
    EditText etHangYe;
    @BindView(R.id.rvWorkHangYe)
    RelativeLayout rvWorkHangYe;
    /**
     * Shows the list dialogs; its choices come back through selectData because this activity is
     * set as its callback.
     */
    private CommonSelectDialogUtils commonSelectDialogUtils;
    /**
     * Records which row opened the current dialog. 2 is Mandarin, 3 foreign language, 4 local
     * dialect, 5 work address, 6 post type, 7 native place and 8 gender. selectData and
     * getProvoince switch on it.
     */
    private int selectType;
    /**
     * The option lists shown in the dialogs. The chosen text is stored as shown and compared
     * later, for example against "兼职" and "否".
     */
    private String[] gender = {"男", "女"};
    private String[] lan = {"英语", "日语", "法语", "西班牙语", "法语"};
    private String[] isLocal = {"是", "否"};
    private String[] workType = {"兼职", "全职"};
    private SelectAreaDialog selectAreaDialog;

    /**
     * Request code for the image picker. The crop screen's result uses request code 110.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Passed to the picker as its preselected images, then replaced by the picker's result.
     */
    private ArrayList<String> resultList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_complete_info);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        // The extra is used without a null check, so the caller must always supply it.
        SerUserInfo.DataBean userInfo = (SerUserInfo.DataBean) getIntent().getSerializableExtra("pic");
        if (userInfo.getNickName() != null) {
            etNickName.setText(userInfo.getNickName());
        }
        // An existing real name is shown and locked. Only an empty one can be entered here. The
        // gender row and ID card below follow the same rule.
        if (userInfo.getName() != null && !TextUtils.isEmpty(userInfo.getName())) {
            etRealName.setEnabled(false);
            etRealName.setText(userInfo.getName());
        } else {
            etRealName.setEnabled(true);
        }
        if (userInfo.getSex() != null && !TextUtils.isEmpty(userInfo.getSex().getName())) {
            rvGender.setEnabled(false);
            tvGender.setText(userInfo.getSex().getName());
        } else {
            rvGender.setEnabled(true);
        }
        if (userInfo.getNativePlace() != null) {
            tvJiGuan.setText(userInfo.getNativePlace());
        }
        if (userInfo.getNation() != null) {
            etNative.setText(userInfo.getNation());
        }
        if (userInfo.getMobile() != null) {
            tvMobile.setText(userInfo.getMobile());
        }
        if (userInfo.getIdcard() != null && !TextUtils.isEmpty(userInfo.getIdcard())) {
            etCardNum.setEnabled(false);
            etCardNum.setText(userInfo.getIdcard());
        } else {
            etCardNum.setEnabled(true);
        }
        // Booleans are shown as "是" or "否". Done turns them back into codes by testing for "否".
        if (userInfo.isCommonWord()) {
            tvNormal.setText("是");
        } else {
            tvNormal.setText("否");
        }
        if (userInfo.getIsForeignLanguage() != null) {
            tvEnlishLan.setText(userInfo.getIsForeignLanguage());
        }
        if (userInfo.getProfile() != null) {
            etMineInfo.setText(userInfo.getProfile());
        }
        if (userInfo.isLocalDialect()) {
            tvLocalLan.setText("是");
        } else {
            tvLocalLan.setText("否");
        }
        // Only the part-time post type "兼职" shows the industry row. Any other name hides it.
        if (userInfo.getPostType() != null) {
            tvServerType.setText(userInfo.getPostType().getName());
            if (userInfo.getPostType().getName().equals("兼职")) {
                if (userInfo.getIndustry() != null) {
                    etHangYe.setText(userInfo.getIndustry());
                }
                rvWorkHangYe.setVisibility(View.VISIBLE);
            } else {
                rvWorkHangYe.setVisibility(View.GONE);
            }
        }
        // The industry is filled in whatever the post type, so Done still sends it when the row is
        // hidden.
        if (userInfo.getIndustry() != null) {
            etHangYe.setText(userInfo.getIndustry());
        }
        if (userInfo.getAvatar() != null) {
            ImageLoader.getInstance().displayImage(userInfo.getAvatar().getUrl(), ivImg, UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
        }

        if (userInfo.getCityBase() != null) {
            tvworkAddress.setText(userInfo.getCityBase().getName());
        }
        commonSelectDialogUtils = new CommonSelectDialogUtils();
        commonSelectDialogUtils.setDialogCallBack(this);
        // Area choices come back through getProvoince on this activity.
        selectAreaDialog = new SelectAreaDialog(this, this);
    }

    /**
     * Uploads the avatar file with the user id as a multipart post. Only success produces feedback
     * here; errors go only to the base callback.
     */
    private void empUploadPic(String url, String userId, File file) {
        Map<String, String> params = new HashMap<>();
        Map<String, File> fileParams = new HashMap<>();
        params.put("serveId", userId);
        fileParams.put("file", file);
        ApiCall.callUploadFilePost(url, params, fileParams, new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                ToastUtils.custom("上传成功");
            }
        });
    }

    @OnClick({R.id.rvGender, R.id.rvEnlishLan, R.id.rvChineseLan, R.id.tvDone, R.id.rvLocalLan, R.id.rvWorkAddress, R.id.rvSelect, R.id.rvWorkType, R.id.llAvar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rvGender:
                // Gender uses code 8, which selectData writes to tvGender.
                selectType = 8;
                commonSelectDialogUtils.getDialog(this, gender, 3);
                break;
            case R.id.rvWorkType:
                selectType = 6;
                commonSelectDialogUtils.getDialog(this, workType, 3);
                break;
            // The native-place row uses 7, so getProvoince writes the chosen city name.
            case R.id.rvSelect:
                selectType = 7;
                selectAreaDialog.build().show();
                break;
            case R.id.rvLocalLan:
                selectType = 4;
                commonSelectDialogUtils.getDialog(this, isLocal, 3);
                break;
            case R.id.rvEnlishLan:
                selectType = 3;
                commonSelectDialogUtils.getDialog(this, lan, 3);
                break;
            // The Mandarin row reuses the yes/no options, and code 2 sends the answer to tvNormal.
            case R.id.rvChineseLan:
                selectType = 2;
                commonSelectDialogUtils.getDialog(this, isLocal, 3);
                break;
            case R.id.rvWorkAddress:
                // The work-address row uses 5, so getProvoince writes the chosen province name.
                selectType = 5;
                selectAreaDialog.build().show();
                break;
            case R.id.llAvar:
                Intent intent = new Intent(CompleteInfoActivity.this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 6);
                // 选择模式
                intent.putExtra("select_count_mode", 0);
                // 默认选择图片,回填选项(支持String ArrayList)
                intent.putStringArrayListExtra("default_list", resultList);
                // The picker's result arrives in onActivityResult under REQUEST_IMAGE. Only its
                // first image is used.
                startActivityForResult(intent, REQUEST_IMAGE);

                break;
            case R.id.tvDone:
                // Every value is read from the screen at the moment Done is tapped.
                String nickName = etNickName.getText().toString();
                String realName = etRealName.getText().toString();
                String gender = tvGender.getText().toString();
                String nativePlace = tvJiGuan.getText().toString();
                String nation = etNative.getText().toString();
                String idCard = etCardNum.getText().toString();
                String isCommonWord = tvNormal.getText().toString();
                String foreignLanguage = tvEnlishLan.getText().toString();
                String isLocalDialect = tvLocalLan.getText().toString();
                String workAddress = tvworkAddress.getText().toString();
                String postType = tvServerType.getText().toString();
                String profile = etMineInfo.getText().toString();
                String industry = etHangYe.getText().toString();
                // The checks run in the order shown, and the first exception's message is shown as
                // a toast. The ID card is checked against a pattern only after it is known to be
                // non-empty. Industry is required only for part-time posts.
                try {
                    RuleCheckUtils.checkEmpty(nickName, "请输入用户昵称");
                    RuleCheckUtils.checkEmpty(realName, "请输入真实姓名");
                    RuleCheckUtils.checkEmpty(gender, "请选择性别");
                    RuleCheckUtils.checkEmpty(nativePlace, "请选择籍贯");
                    RuleCheckUtils.checkEmpty(nation, "请输入民族");
                    RuleCheckUtils.checkEmpty(idCard, "请输入身份证号码");
                    RuleCheckUtils.checkIdCardRegex(idCard);
                    RuleCheckUtils.checkEmpty(isCommonWord, "请选择是否懂普通话");
                    RuleCheckUtils.checkEmpty(foreignLanguage, "请选择是否会外语");
                    RuleCheckUtils.checkEmpty(isLocalDialect, "请选择是否懂本地话");
                    RuleCheckUtils.checkEmpty(postType, "请选择职务类型");
                    if (postType.equals("兼职")) {
                        RuleCheckUtils.checkEmpty(industry, "请输入从事行业");
                    }
                    RuleCheckUtils.checkEmpty(profile, "请输入自我介绍");
                    // The gender text becomes the value CommonUtils.intStrGender gives, as a
                    // string.
                    gender = "" + CommonUtils.intStrGender(gender);
                    // "否" becomes "0" and any other text becomes "1", so "是" gives "1". For the
                    // post type, "兼职" gives "1" and "全职" gives "0".
                    isLocalDialect = isLocalDialect.equals("否") ? "0" : "1";
                    isCommonWord = isCommonWord.equals("否") ? "0" : "1";
                    postType = postType.equals("兼职") ? "1" : "0";
                    // The industry is re-read from etHangYe and sent even for full-time posts.
                    serPerfectData("serve/serPerfectData", SessionUtils.getUserId(), nickName, realName, gender, nativePlace, nation, idCard, isLocalDialect, postType, profile, isCommonWord, foreignLanguage, etHangYe.getText().toString());
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                }
                break;
        }
    }

    /**
     * Writes the chosen text into the field that selectType names. Codes 5 and 7 come from the
     * area dialog through getProvoince, so this switch does not handle them.
     */
    @Override
    public void selectData(String data) {
        switch (selectType) {
            case 1:
                tvGender.setText(data);
                break;
            case 2:
                tvNormal.setText(data);
                break;
            case 3:
                tvEnlishLan.setText(data);
                break;
            case 4:
                tvLocalLan.setText(data);
                break;
            // Choosing the post type shows or hides the industry row in the same way as
            // initComponent.
            case 6:
                if (data.equals("兼职")) {
                    rvWorkHangYe.setVisibility(View.VISIBLE);
                } else {
                    rvWorkHangYe.setVisibility(View.GONE);
                }
                tvServerType.setText(data);
                break;
            case 8:
                tvGender.setText(data);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picker or crop results are ignored, so the avatar stays as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                resultList = data.getExtras().getStringArrayList("select_result");
                // The first picked path goes to TailorAty with type 0, and its result returns
                // under request code 110.
                IntentUtils.startAtyForResult(this, TailorAty.class, 110, ParamUtils.build().put("type", 0).put("filePath", resultList.get(0)).create());

            }
            if (requestCode == 110) {  //处理头像上传
                // TailorAty returns the cropped image as bytes in "data". They are decoded and
                // saved as a JPEG in the cache folder "share/image", named by the current time as
                // yyyyMMddHHmmss.
                byte[] bis = data.getByteArrayExtra("data");
                Bitmap spaceBitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                String fileName = (String) DateFormat.format("yyyyMMddHHmmss", new Date());
                String tempFilePath = StorageUtils.getOwnCacheDirectory(this, "share/image") + File.separator + fileName + ".jpg";
                File pic = BitmapUtil.saveFile(spaceBitmap, tempFilePath);
                String filePath = pic.getAbsolutePath();
                // The local file is shown at once, before the upload finishes.
                ImageLoader.getInstance().displayImage("file:///" + filePath, ivImg, UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
                empUploadPic("emp/uploadPic", SessionUtils.getUserId(), new File(filePath));
            }
        }
    }

    /**
     * Code 5 takes the province name for the work address. Code 7 takes the city name for the
     * native place. The area argument is not used.
     */
    @Override
    public void getProvoince(City p, City city, City area) {
        switch (selectType) {
            case 5:
                tvworkAddress.setText(p.getName());
                break;
            case 7:
                tvJiGuan.setText(city.getName());
                break;
        }
    }

    /**
     * Sends each argument under its own request key. A loading dialog tagged "serPerfectData"
     * opens in onBefore and is closed with the same tag in onError, error and useFull, so every
     * way the request ends clears it.
     */
    private void serPerfectData(String url,
                                String serId,
                                String nickName,
                                String name,
                                String sex,
                                String nativePlace,
                                String nation,
                                String iDcard,
                                String isLocalDialect,
                                String postType,
                                String profile,
                                String isCommonWord,
                                String foreignLanguage,
                                String industry
    ) {
        Map<String, String> params = new HashMap<>();
        params.put("serId", serId);
        params.put("nickName", nickName);
        params.put("name", name);
        params.put("sex", sex);
        params.put("nativePlace", nativePlace);
        params.put("nation", nation);
        params.put("iDcard", iDcard);
        params.put("isLocalDialect", isLocalDialect);
        params.put("postType", postType);
        params.put("profile", profile);
        params.put("isCommonWord", isCommonWord);
        params.put("foreignLanguage", foreignLanguage);
        params.put("industry", industry);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(CompleteInfoActivity.this, "serPerfectData");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("serPerfectData");
            }

            @Override
            public void error(String message) {
                super.error(message);
                DialogUtils.dismissLoading("serPerfectData");
            }

            @Override
            public void useFull(String content) {
                super.useFull(content);
                DialogUtils.dismissLoading("serPerfectData");
                // The reply's message is shown whatever it says, and then the screen closes.
                ValidateCode validateCode = new Gson().fromJson(content, ValidateCode.class);
                ToastUtils.custom(validateCode.getMessage());
                finish();
            }

        });
    }
}
