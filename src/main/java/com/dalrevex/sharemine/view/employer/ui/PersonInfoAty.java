/*
 * Shows and edits an employer's profile, which is passed in as an EmpUserInfo in the intent extra
 * "object". initComponent fills the views from it and picks a placeholder avatar from the gender
 * text. Tapping the head opens an image picker, and the first pick goes to a crop screen under
 * request 110. The cropped bytes are written as a timestamped JPEG in the cache, displayed and
 * uploaded. The done button checks nickname, real name and profile, then posts them and finishes
 * on success. A text watcher strips disallowed characters from the nickname and caps its length at
 * mMaxLenth.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.emp.EmpUserInfo;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.CommonUtils;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.common.ui.TailorAty;
import com.dalrevex.sharemine.view.phone.MultiImageSelectorActivity;
import com.dalrevex.utils.BitmapUtil;
import com.dalrevex.utils.CommonSelectDialogUtils;
import com.dalrevex.utils.DateDialogUtils;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Receives gender choices through selectData(String) and birth dates through selectData(year,
 * month, day).
 */
public class PersonInfoAty extends BaseActivity implements CommonSelectDialogUtils.DataDialogCallBack, DateDialogUtils.DataDialogCallBack {
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvRealName)
    TextView tvRealName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvCardNo)
    TextView tvCardNo;
    @BindView(R.id.tvName)
    EditText tvName;
    @BindView(R.id.etProfile)
    EditText etProfile;
    /**
     * Gender dialog helper; its picks come back through selectData(String).
     */
    private CommonSelectDialogUtils commonSelectDialogUtils;

    /**
     * 选择照片的请求码
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Paths chosen in the picker; sent back as default_list so a reopened picker shows the earlier
     * picks, and only the first entry is cropped.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * Cache path of the last cropped avatar; empty until a crop result arrives.
     */
    private String avatarPath = "";
    /**
     * Required extra, dereferenced without a null check throughout initComponent and
     * selectData(String).
     */
    private EmpUserInfo empUserInfo;
    /**
     * Upper bound on nickname length, enforced in afterTextChanged.
     */
    private int mMaxLenth = 8;

    @Override
    protected void findWidgets() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout through the base class only after super.onCreate has run.
        super.onCreateView(R.layout.activity_personinfo);
    }

    @Override
    protected void initComponent() {
        commonSelectDialogUtils = new CommonSelectDialogUtils();
        commonSelectDialogUtils.setDialogCallBack(this);
        empUserInfo = (EmpUserInfo) getIntent().getSerializableExtra("object");

        if (empUserInfo.getData().getSex() != null) {
            tvSex.setText(empUserInfo.getData().getSex().getName());
        }
        // Female and male placeholders, used as the loading and failure images when a remote
        // picture URL exists.
        Integer integer = R.mipmap.ic_feal;
        Integer i = R.mipmap.ic_maile;
        // With a remote URL, "女" selects the female placeholder and any other sex the male one,
        // and tvSex is normalized to one of those two labels; the remote image is only requested
        // when a sex is present.
        if (empUserInfo.getData().getPicture() != null && empUserInfo.getData().getPicture().getUrl() != null) {
            if (empUserInfo.getData().getSex() != null) {
                if (empUserInfo.getData().getSex().getName().equals("女")) {
                    tvSex.setText("女");
                    ImageLoader.getInstance().displayImage(empUserInfo.getData().getPicture().getUrl(), ivHead, UnionApplication.getSimpleOptions(integer, integer));
                } else {
                    ImageLoader.getInstance().displayImage(empUserInfo.getData().getPicture().getUrl(), ivHead, UnionApplication.getSimpleOptions(i, i));
                    tvSex.setText("男");
                }

            }
        } else {
            // Without a remote URL a local image is shown: female or male by sex, or default_error
            // when sex is missing.
            if (empUserInfo.getData().getSex() != null) {
                if (empUserInfo.getData().getSex().getName().equals("女")) {
                    ivHead.setImageResource(R.mipmap.ic_feal);
                } else {
                    ivHead.setImageResource(R.mipmap.ic_maile);
                }
            }else {
                ivHead.setImageResource(R.mipmap.default_error);
            }
        }
        if (empUserInfo.getData().getNick() != null) {
            tvName.setText(empUserInfo.getData().getNick());
        }
        if (empUserInfo.getData().getMobile() != null) {
            tvPhone.setText(empUserInfo.getData().getMobile());
        }
        if (empUserInfo.getData().getIdcard() != null) {
            tvCardNo.setText(empUserInfo.getData().getIdcard());
        }
        tvRealName.setText(empUserInfo.getData().getName());
        if (empUserInfo.getData().getProfile() != null) {
            etProfile.setText(empUserInfo.getData().getProfile());
        }


    }

    /**
     * All four fields are read before the switch even though only tvDone uses them; a tap on
     * tvRealName matches no case and does nothing.
     */
    @OnClick({R.id.rvHead, R.id.rvTime, R.id.tvDone, R.id.tvRealName})
    public void onViewClicked(View view) {
        String nick = tvName.getText().toString();
        // The gender label is converted by CommonUtils.intStrGender and turned into a string for
        // the "sex" field.
        String string = tvSex.getText().toString();
        String trim = etProfile.getText().toString();
        String certName = tvRealName.getText().toString();
        switch (view.getId()) {
            case R.id.rvHead:
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大可选择图片数量
                intent.putExtra("max_select_count", 6);
                // 默认选择
                intent.putStringArrayListExtra("default_list", resultList);
                intent.putExtra(
                        "select_count_mode",
                        0);
                // The picker's answer returns to onActivityResult under REQUEST_IMAGE.
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case R.id.rvTime:
                break;
            case R.id.tvDone:
                // Checks run in order nick, real name, profile; the first empty one throws, its
                // message is toasted, and no request is sent.
                try {
                    RuleCheckUtils.checkEmpty(nick, "请输入昵称");
                    RuleCheckUtils.checkEmpty(certName, "请输入真实姓名");
                    RuleCheckUtils.checkEmpty(trim, "请输入自我介绍");
                    empPerfectData("emp/empPerfectData", SessionUtils.getUserId(), nick, CommonUtils.intStrGender(string) + "", certName, trim);
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving resultList and avatarPath unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 110 is the request code handed to the crop screen below; it returns the cropped
                // image as bytes under "data".
                case 110:
                    byte[] byteArrayExtra = data.getByteArrayExtra("data");
                    Bitmap bmp = BitmapFactory.decodeByteArray(byteArrayExtra, 0, byteArrayExtra.length);
                    // Second-resolution timestamp used as the file name, so two crops within the
                    // same second produce the same path.
                    String path = (String) DateFormat.format("yyyyMMddHHmmss", new Date());
                    String userImgPath = StorageUtils.getOwnCacheDirectory(this, "share/image").getAbsolutePath();
                    avatarPath = userImgPath + "/" + path + ".jpg";
                    File file = BitmapUtil.saveFile(bmp, avatarPath);
                    ImageLoader.getInstance().displayImage("file:///" + avatarPath, ivHead, UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
                    // Uploads the File returned by saveFile, the same image just shown in ivHead.
                    empUploadPic("emp/uploadPic", SessionUtils.getUserId(), file);
                    break;
                case REQUEST_IMAGE:
                    // Replaces the previous selection; get(0) below needs at least one picked
                    // path.
                    resultList = data.getExtras().getStringArrayList("select_result");

                    // 图片裁剪,跳转到裁剪页面
                    IntentUtils.startAtyForResult(this, TailorAty.class, 110, ParamUtils.build().put("type", 0).put("filePath", resultList.get(0)).create());
                    break;
            }
        }
    }

    /**
     * Only non-empty nick and sex are sent, while profile and name are always included. The
     * loading dialog keyed "empPerfectData" opens before the request and is dismissed on every
     * outcome; success also closes the screen.
     */
    private void empPerfectData(String api, String id, String nike, String sex, String name, String profile) {
        Map<String, String> map = new HashMap<>();
        map.put("empId", id);
        if (nike != null && !TextUtils.isEmpty(nike)) {
            map.put("nick", nike);
        }
        if (sex != null && !TextUtils.isEmpty(sex)) {
            map.put("sex", sex);
        }
        map.put("profile", profile);
        map.put("name", name);
        ApiCall.callPost(api, map, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(PersonInfoAty.this, "empPerfectData");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("empPerfectData");
            }

            @Override
            public void useFull(String response) {
                ToastUtils.custom("提交成功");
                DialogUtils.dismissLoading("empPerfectData");
                finish();
            }

            @Override
            public void error(String error) {
                DialogUtils.dismissLoading("empPerfectData");
            }

        });
    }

    /**
     * 上传头像
     */
    private void empUploadPic(String api, String id, File file) {
        // The id key depends on the session type: "ser" sends it as serveId, anything else as
        // empId; the image goes in the part named "file".
        HashMap<String, String> requestMap = new HashMap<>();
        HashMap<String, File> files = new HashMap<>();
        if (SessionUtils.getType().equals("ser")) {
            requestMap.put("serve" + "Id", id);

        } else {
            requestMap.put("emp" + "Id", id);
        }
        files.put("file", file);
        ApiCall.callUploadFilePost(api, requestMap, files, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Uses its own dialog key, so this upload's loading dialog is dismissed separately
                // from the profile submission's.
                DialogUtils.showLoading(PersonInfoAty.this, "empUploadPic");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("empUploadPic");
            }

            @Override
            public void error(String error) {
                super.error(error);
                DialogUtils.dismissLoading("empUploadPic");
            }

            @Override
            public void useFull(String response) {
                super.useFull(response);

                ToastUtils.custom("上传成功");
                DialogUtils.dismissLoading("empUploadPic");
            }
        });
    }

    @Override
    public void selectData(String gender) {
        if (empUserInfo.getData().getPicture() == null || empUserInfo.getData().getPicture().getUrl() == null) {

            if (gender.equals("女")) {
                ivHead.setImageResource(R.mipmap.ic_feal);
            } else {
                ivHead.setImageResource(R.mipmap.ic_maile);
            }
        }
        tvSex.setText(gender);
    }

    @Override
    public void selectData(String year, String month, String day) {
        // Age is the year difference minus one if this year's birthday is still ahead. For
        // example, with a 30-year difference and a birthday in the current month on day 20 while
        // today is day 19, age becomes 29. Non-numeric strings make parseInt throw.
        Calendar instance = Calendar.getInstance();
        int y = instance.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to compare with the 1-based month string.
        int m = instance.get(Calendar.MONTH) + 1;
        int d = instance.get(Calendar.DAY_OF_MONTH);
        int age = y - Integer.parseInt(year);
        if (m > Integer.parseInt(month)) {
            age = age;
        } else if (m == Integer.parseInt(month)) {
            if (d >= Integer.parseInt(day)) {
                age = age;
            } else {
                age = age - 1;
            }
        } else {
            age = age - 1;
        }

        // Only a non-positive age produces feedback; a positive age leads to no further action
        // here.
        if (age > 0) {
        } else {
            ToastUtils.custom("请选择正确的日期");
        }
    }

    @Override
    protected void initListener() {
        tvName.addTextChangedListener(new TextWatcher() {
            private int cou = 0;
            int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // cou ends up as the filtered length, which afterTextChanged compares with
                // mMaxLenth.
                cou = before + count;
                String string = tvName.getText().toString();
                String all = stringFilter(string);
                // setText re-enters this watcher, but the second pass finds nothing to strip and
                // stops, so there is no loop.
                if (!string.equals(all)) { // 如果不相等，说明有被过滤掉的非法字符
                    tvName.setText(all);
                }
                // Moves the cursor to the end after every change; afterTextChanged relies on this
                // so that deleting up to the selection end removes the tail.
                tvName.setSelection(tvName.length());
                cou = tvName.length();
            }


            @Override
            public void afterTextChanged(Editable s) {
                // With 10 characters and the cursor at the end, indices 8 to 9 are deleted,
                // leaving 8. The delete re-enters the watcher, which then sees length 8 and stops.
                if (cou > mMaxLenth) {
                    selectionEnd = tvName.getSelectionEnd();
                    s.delete(mMaxLenth, selectionEnd); //控制输入内容的的长度
                }

            }
        });
    }

    /**
     * 特殊符号过滤
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // Removes / : * ? < > | double quote, newline, tab and the digits 0 to 9; the backslash
        // only escapes the colon. For example "ab1:c" becomes "abc", and a string with none of
        // these comes back unchanged.
        String regEx = "[/\\:*?<>|\"\n\t0-9]"; // 要过滤掉的字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");  // 将非法字符移除
    }
}
