/*
 * Collects a nickname, a sex and an avatar for the account whose id arrives in the intent, and
 * sends them to the server. Tapping the avatar opens MultiImageSelectorActivity. The first path it
 * returns goes to TailorAty. The cropped bytes that come back are saved to a cache file, shown,
 * and uploaded at once. The save button checks the nickname and sex, then posts them. On success
 * it stores the id as the session user and either finishes or opens a main screen, chosen by the
 * "type" extra. avatarPath is shared between the crop result and the sex dialog and decides
 * whether choosing a sex changes the placeholder avatar.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.CommonUtils;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.employer.ui.EmployerMainActivity;
import com.dalrevex.sharemine.view.normal.ui.NormalMainActivity;
import com.dalrevex.sharemine.view.phone.MultiImageSelectorActivity;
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

/**
 * 完善个人信息
 */

public class CompleteUserInfoActivity extends BaseActivity implements CommonSelectDialogUtils.DataDialogCallBack {
    /**
     * Request code for the image picker; the crop step uses the literal 110 instead.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Sent back to the picker as default_list so earlier choices stay selected, and replaced by
     * each new select_result.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    @BindView(R.id.etNickName)
    EditText etNickName;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    private CommonSelectDialogUtils commonSelectDialogUtils;
    /**
     * Account id from the launching intent. It is sent as empId or serveId and stored as the
     * session user id after a successful save.
     */
    private String id;
    /**
     * Null until a cropped image has been saved; selectData only swaps in a placeholder while it
     * is still null.
     */
    private String avatarPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_complete_user_info);


    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        id = getIntent().getStringExtra("id");
        String phone = getIntent().getStringExtra("phone");
        tvPhone.setText(phone);
        commonSelectDialogUtils = new CommonSelectDialogUtils();
        commonSelectDialogUtils.setDialogCallBack(this);

    }
    @OnClick({ R.id.tvSex,R.id.ivHead,R.id.btSave})
    public void onClick(View v) {
        // Both values are read on every click but only used by btSave.
        String nickName = etNickName.getText().toString();
        String sex = tvSex.getText().toString();
        switch (v.getId()) {
            //头像
            case R.id.ivHead:
                Intent intent = new Intent(CompleteUserInfoActivity.this, MultiImageSelectorActivity.class);
                // whether show camera
                intent.putExtra("show_camera", true);
                // max select image amount
                intent.putExtra("max_select_count", 6);
                // default select images (support array list)
                intent.putStringArrayListExtra("default_list", resultList);
                // select mode
                intent.putExtra("select_count_mode", 0);
                // The chosen paths come back in onActivityResult under REQUEST_IMAGE.
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            //性别
            case R.id.tvSex:

                // The chosen entry comes back through selectData.
                commonSelectDialogUtils.getDialog(CompleteUserInfoActivity.this, getResources().getStringArray(R.array.sex), 3);

                break;
            case R.id.btSave:
                // Any exception raised in this block, including a failed empty check, is shown as
                // a toast carrying its message.
                try {
                    RuleCheckUtils.checkEmpty(nickName, "请输入昵称");
                    RuleCheckUtils.checkEmpty(sex, "请选择性别");
                    // The name is passed as "", so empPerfectData leaves it out. The sex label is
                    // turned into a number by intStrGender and then into a string.
                    empPerfectData("emp/empPerfectData",id,nickName,"",String.valueOf(CommonUtils.intStrGender(sex)));


                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                    e.printStackTrace();
                }
                break;

        }


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled pick or crop leaves the screen
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_IMAGE:
                    resultList = data.getExtras().getStringArrayList("select_result");
                    // Up to 6 images may be picked, but only the first path is sent on for
                    // cropping, and its result returns under request code 110.
                    IntentUtils.startAtyForResult(CompleteUserInfoActivity.this, TailorAty.class, 110, ParamUtils.build().put("type", 0).put("filePath", resultList.get(0)).create());
                    break;

                case 110:
                    byte[] mContent = data.getByteArrayExtra("data");
                    // The cropper returns the image as a byte array in the "data" extra, which is
                    // decoded into a bitmap here.
                    Bitmap b = BitmapFactory.decodeByteArray(mContent, 0, mContent.length);
                    // The file name is the time to the second on a 24-hour clock ("HH").
                    String tmpPath = (String) DateFormat.format("yyyyMMddHHmmss", new Date());
                    // The name is the time to the second, so two crops within the same second get
                    // the same file name in the "share/image" cache folder.
                    String tempPath = StorageUtils.getOwnCacheDirectory(CompleteUserInfoActivity.this, "share/image")
                            + File.separator + tmpPath + ".jpg";
                    avatarPath = BitmapUtil.saveFile(b, tempPath).getAbsolutePath();
                    ImageLoader.getInstance().displayImage("file:///" + avatarPath, ivHead,
                            UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
                    // The upload starts as soon as the crop is saved, without waiting for the save
                    // button.
                    empUploadPic("emp/uploadPic",id,new File(avatarPath));
                    break;
            }
        }
    }

    //上传图片
    private void empUploadPic( String path,String id,File file){
        // Same empId/serveId rule as the profile post. The image goes as the multipart part
        // "file", and every callback only dismisses the loading dialog keyed "empUploadPic".
        Map<String, String> params = new HashMap<>();
        Map<String, File> fileParams = new HashMap<>();
        if(SessionUtils.getType().equals("emp")) {
            params.put("empId", id);
        }else {
            params.put("serveId", id);
        }
        fileParams.put("file", file);
        ApiCall.callUploadFilePost(path, params, fileParams, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(CompleteUserInfoActivity.this, "empUploadPic");
            }

            @Override
            public void error(String response) {
                super.error(response);
                DialogUtils.dismissLoading("empUploadPic");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("empUploadPic");
            }

            @Override
            public void useFull(String result) {
                super.useFull(result);
                DialogUtils.dismissLoading("empUploadPic");
            }
        });

    }

    //完善信息
    private void empPerfectData(String path,String id,String nick,String name,String sex) {
        Map<String, String> params = new HashMap<>();
        if(SessionUtils.getType().equals("emp")) {
            params.put("empId", id);
        }else {
            params.put("serveId", id);
        }
        // Each field is added only when it is non-empty, so blank values are left out of the
        // request rather than sent as "".
        if (nick != null && !TextUtils.isEmpty(nick))
            params.put("nick", nick);
        if (sex != null && !TextUtils.isEmpty(sex))
            params.put("sex", sex);
        if (name != null && !TextUtils.isEmpty(name))
            params.put("name", name);
        ApiCall.callPost(path, params, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(CompleteUserInfoActivity.this, "empPerfectData");
            }

            @Override
            public void error(String response) {
                DialogUtils.dismissLoading("empPerfectData");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dismissLoading("empPerfectData");
            }

            @Override
            public void useFull(String s) {
                // Stores the activity's id from the launching intent, not the request id used by
                // the other callbacks.
                SessionUtils.putUserId(CompleteUserInfoActivity.this.id);
                ToastUtils.custom("提交成功");
                DialogUtils.dismissLoading("empPerfectData");
                String type = getIntent().getStringExtra("type");
                //判断是从主页跳转过来的,还是完善信息
                if (type == null) {
                    CompleteUserInfoActivity.this.finish();
                } else {
                    if (getIntent().getStringExtra("type").equals("emp")) {
                        IntentUtils.startAty(CompleteUserInfoActivity.this, EmployerMainActivity.class);
                    } else {
                        IntentUtils.startAty(CompleteUserInfoActivity.this, NormalMainActivity.class);
                    }
                }


            }
        });
    }


    @Override
    public void selectData(String data) {
        // "女" and "男" pick the female or male placeholder only while no avatar has been saved; any
        // other value only sets the label.
        if(data.equals("女")&&avatarPath==null){
            ivHead.setImageResource(R.mipmap.ic_feal);
        }else if(data.equals("男")&&avatarPath==null){
            ivHead.setImageResource(R.mipmap.ic_maile);
        }
        tvSex.setText(data);
    }
}
