/*
 * Collects a real name, an ID card number and three photos, then uploads them together in one
 * multipart request. Tapping one of the three image slots stores the slot number in type and opens
 * the image picker. onActivityResult compresses the first returned image with Luban, keeps the
 * result in file1, file2 or file3, and shows a preview. The save button checks the text fields,
 * requires all three files, picks the endpoint by session type and calls testServeInfo. A
 * successful upload records the result in the session and closes the screen.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.phone.MultiImageSelectorActivity;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 实名认证上传图片
 */
public class IdentityRecognitionAty extends BaseActivity {

    @BindView(R.id.iv_dentity_add)
    ImageView ivDentityAdd;
    @BindView(R.id.iv_dentity_add1)
    ImageView ivDentityAdd1;
    @BindView(R.id.iv_dentity_add2)
    ImageView ivDentityAdd2;
    @BindView(R.id.tvAuthenticationStatus)
    TextView tvAuthenticationStatus;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.et_card_num)
    EditText etCardNum;
    /**
     * Slot (1, 2 or 3) that the next picker result belongs to. It is set on each slot click just
     * before the picker opens and read in onActivityResult, so a second slot click before the
     * result returns overwrites it.
     */
    private int type;
    /**
     * Request code that onActivityResult checks to recognise results from the image picker.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Holds the paths from the last picker result. It is cleared before the picker opens, so no
     * earlier pick is preselected for the next slot.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * Compressed photo for slot 1, set only when a compression succeeds. Save refuses to upload
     * while any of the three files is still null, and a later failed compression leaves the
     * earlier file in place.
     */
    private File file1;
    /**
     * Compressed photo for slot 2, filled by the type 2 callback.
     */
    private File file2;
    /**
     * Compressed photo for slot 3, filled by the type 3 callback.
     */
    private File file3;

    @Override
    protected void initComponent() {

    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this screen's layout resource to the base class's onCreateView, after the
        // framework's onCreate has run.
        super.onCreateView(R.layout.activity_identity_recognition);
    }

    /**
     * Handles the save button and the three photo slots. Name and number are read on every click,
     * including photo clicks, and the outer catch turns any exception into a toast of its message.
     */
    @OnClick({R.id.btSave, R.id.iv_dentity_add, R.id.iv_dentity_add1, R.id.iv_dentity_add2})
    public void onViewClicked(View view) {

        try {
            String name = etName.getText().toString();
            String cardNum = etCardNum.getText().toString();
            switch (view.getId()) {
                case R.id.btSave:
                    try {

                        // If any check throws, the catch below shows the exception's message as a
                        // toast and nothing is uploaded. The ID format check runs only after both
                        // fields have passed the empty checks.
                        RuleCheckUtils.checkEmpty(name, "请输入您的真实姓名");
                        RuleCheckUtils.checkEmpty(cardNum, "请输入您的身份证号码");
                        RuleCheckUtils.checkIdCardRegex(cardNum);
                        // Each file is set only after its compression succeeds, so this also
                        // blocks saving while a compression is still running or has failed.
                        if (file1 == null || file2 == null || file3 == null) {
                            ToastUtils.custom("请选择身份证照片");
                            return;
                        }
                        String url = "";
                        // Session type "ser" selects the serve endpoint and any other value
                        // selects the emp endpoint; testServeInfo repeats the same test to choose
                        // the id parameter name.
                        if (SessionUtils.getType().equals("ser")) {
                            url = "center/serve/testServeInfo";
                        } else {
                            url = "center/emp/testServeInfo";
                        }
                        testServeInfo(url, SessionUtils.getUserId(), cardNum, name, file1, file2, file3);
                    } catch (Exception e) {
                        ToastUtils.custom(e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                // Each slot click records its number before opening the picker, so the result is
                // sent to the matching file and image view.
                case R.id.iv_dentity_add:
                    type = 1;
                    sectPhoto();
                    break;
                case R.id.iv_dentity_add1:
                    type = 2;
                    sectPhoto();
                    break;
                case R.id.iv_dentity_add2:
                    type = 3;
                    sectPhoto();
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }


    }

    /**
     * Opens the multi-image picker with the camera option, a limit of 6 and no preselection;
     * onActivityResult uses only the first returned path.
     */
    private void sectPhoto() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 6);
        resultList.clear();
        intent.putStringArrayListExtra("default_list", resultList);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with another request code changes no slot.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                // The returned list replaces resultList; get(0) below needs at least one path in
                // it.
                resultList = data.getExtras().getStringArrayList("select_result");
                switch (type) {
                    case 3:
                        // Compresses with gear 3. Each slot uses its own loading key, "compress1"
                        // to "compress3", so its show and dismiss calls pair up.
                        Luban.get(this).load(new File(resultList.get(0))).putGear(3).setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                DialogUtils.showLoading(IdentityRecognitionAty.this, "compress3");
                            }

                            @Override
                            public void onSuccess(File file) {
                                DialogUtils.dismissLoading("compress3");
                                // The upload uses this compressed file, while the preview below
                                // loads the picked path from resultList as it stands when this
                                // callback runs.
                                file3 = file;
                                ImageLoader.getInstance().displayImage("file:///" + resultList.get(0), ivDentityAdd2,
                                        UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the slot's file keeps its previous value, so an empty
                                // slot still blocks saving.
                                ToastUtils.custom("处理异常，请重新上传");
                                DialogUtils.dismissLoading("compress3");
                            }
                        }).launch();
                        break;
                    case 1:
                        Luban.get(this).load(new File(resultList.get(0))).putGear(3).setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                DialogUtils.showLoading(IdentityRecognitionAty.this, "compress1");
                            }

                            @Override
                            public void onSuccess(File file) {
                                DialogUtils.dismissLoading("compress1");
                                file1 = file;
                                // Unlike slots 2 and 3, slot 1's preview loads the compressed file
                                // itself.
                                ImageLoader.getInstance().displayImage("file:///" + file.getAbsolutePath(), ivDentityAdd,
                                        UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.custom("处理异常，请重新上传");
                                DialogUtils.dismissLoading("compress1");
                            }
                        }).launch();

                        break;
                    case 2:
                        Luban.get(this).load(new File(resultList.get(0))).putGear(3).setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                DialogUtils.showLoading(IdentityRecognitionAty.this, "compress2");
                            }

                            @Override
                            public void onSuccess(File file) {
                                DialogUtils.dismissLoading("compress2");
                                // Slot 2 maps to the second image view, ivDentityAdd1.
                                file2 = file;
                                ImageLoader.getInstance().displayImage("file:///" + resultList.get(0), ivDentityAdd1,
                                        UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.custom("处理异常，请重新上传");
                                DialogUtils.dismissLoading("compress2");
                            }
                        }).launch();

                        break;
                }
            }
        }
    }

    /**
     * Builds text parameters and three file parts named file1 to file3 and posts them as a
     * multipart upload to the given path. The user id goes under "serveId" when the session type
     * is "ser" and under "empId" otherwise.
     */
    private void testServeInfo(String url, String serId, String idCard, String trueName, File file1, File file2, File file3) {

        Map<String, String> param = new HashMap<String, String>();
        Map<String, File> fileParam = new HashMap<String, File>();

        if (SessionUtils.getType().equals("ser")) {
            param.put("serveId", serId);
        } else {
            param.put("empId", serId);
        }

        param.put("idCard", idCard);
        param.put("trueName", trueName);
        fileParam.put("file1", file1);
        fileParam.put("file2", file2);
        fileParam.put("file3", file3);
        ApiCall.callUploadFilePost(url, param, fileParam, new ApiCall.StringCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The "testServeInfo" loading dialog is dismissed in every outcome handler below.
                DialogUtils.showLoading(IdentityRecognitionAty.this, "testServeInfo");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure here and a server-reported error in error below show the
                // same apology toast.
                super.onError(call, e, id);
                DialogUtils.dismissLoading("testServeInfo");
                ToastUtils.custom("非常抱歉，实名认证失败，请核对信息后，再次尝试");
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                ToastUtils.custom("非常抱歉，实名认证失败，请核对信息后，再次尝试");
                DialogUtils.dismissLoading("testServeInfo");
            }

            @Override
            public void useFull(String json) {
                // The success flag is stored in the session before finish(), so it outlives this
                // screen.
                SessionUtils.putTest(true);
                DialogUtils.dismissLoading("testServeInfo");
                ToastUtils.custom("提交成功");
                finish();

            }
        });
    }
}
