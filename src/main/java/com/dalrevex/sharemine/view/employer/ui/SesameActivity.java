/*
 * Lets the user view or submit a credit score together with a supporting photo. initComponent
 * reads an optional existing record from the intent extra "zhima", shows its image and score, and
 * locks the form when its pass status is "0" or "1". Tapping the image opens a picker.
 * onActivityResult compresses the first chosen path with Luban and keeps the result in file1.
 * Tapping save needs file1 and a non-empty score, then submit sends them with the user id as a
 * multipart upload and closes with RESULT_OK on success.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.service.SerUserInfo;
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
 * 芝麻信用分-------技工端
 */

public class SesameActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int REQUEST_IMAGE = 2;

    @BindView(R.id.iv_dentity_add)
    ImageView iv_dentity_add;//图片
    @BindView(R.id.etZhiMaScore)
    EditText etZhiMaScore;//芝麻分数
    @BindView(R.id.btSave)
    Button btSave;//提交 保存

    /**
     * Set only in the compression onSuccess callback. Save refuses to submit while it is null, so
     * even a screen opened with an existing record needs a freshly picked photo.
     */
    private File file1;//传递的 图片
    /**
     * Paths returned by the picker. They are passed back as the picker's default selection, so
     * reopening it starts from the last choice. Only element 0 is compressed.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * Existing record from the launching intent, or null when none was passed. It also decides
     * which toast save shows when no new photo exists.
     */
    private SerUserInfo.DataBean.ZhiMaCredit zhima;//接收信用分对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_sesame);
    }

    @Override
    protected void initComponent() {
        // A missing extra gives null, which skips the block below and leaves the widgets in their
        // layout defaults.
        zhima = (SerUserInfo.DataBean.ZhiMaCredit) getIntent().getSerializableExtra("zhima");

        if (zhima != null) {
            //加载图片
            ImageLoader.getInstance().displayImage(zhima.getImgUrl(), iv_dentity_add, UnionApplication.getSimpleOptions(R.mipmap.icon_sesame_add, R.mipmap.icon_sesame_add));
            //填充数据
            etZhiMaScore.setText(zhima.getScore());
            //状态为 待审核和审核通过 不可操作 反之可以  0 审核中 1 审核成功
            if (!zhima.getPass().equals("0") && !zhima.getPass().equals("1")) {
                // Any pass value other than "0" or "1" reopens the form: the blue button and both
                // inputs are enabled so the user can resubmit.
                btSave.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_blue_fill_rounder));
                btSave.setEnabled(true);
                btSave.setVisibility(View.VISIBLE);
                etZhiMaScore.setEnabled(true);
                iv_dentity_add.setEnabled(true);
            } else {
                // For "0" or "1" the button is hidden and both inputs are disabled, so neither a
                // new photo nor a save click can reach onClick.
                btSave.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_btn));
                btSave.setEnabled(false);
                btSave.setVisibility(View.GONE);
                etZhiMaScore.setEnabled(false);
                iv_dentity_add.setEnabled(false);
            }
        }


    }

    @Override
    protected void findWidgets() {

    }

    /**
     * Both views route here through the binding class; the view id picks the branch.
     */
    @OnClick({R.id.btSave, R.id.iv_dentity_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dentity_add:
                sectPhoto();
                break;
            case R.id.btSave:
                try {
                    // The two checks differ only in their message: with no record the user is
                    // asked to upload, with a record to upload again.
                    if (zhima == null && file1 == null) {
                        ToastUtils.custom("请上传认证图片");
                        return;
                    }
                    if (zhima != null && file1 == null) {
                        ToastUtils.custom("请重新上传认证图片");
                        return;
                    }

                    String zhiMaScore = etZhiMaScore.getText().toString();
                    // Any exception thrown here or by submit is caught below and its message is
                    // toasted.
                    RuleCheckUtils.checkEmpty(zhiMaScore, "请输入您的芝麻信用分");
                    // The checks above guarantee file1 is non-null here, so this path always
                    // attaches the photo.
                    submit("center/empOrServe/saveCreditSore", zhiMaScore, file1, SessionUtils.getUserId());
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Opens the picker in single-select mode with the camera option; its result comes back to
     * onActivityResult under REQUEST_IMAGE.
     */
    private void sectPhoto() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 6);
        // 默认选择
        intent.putStringArrayListExtra("default_list", resultList);
        // 选择模式 0/单选， 1/多选
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, leaving file1 and the shown image unchanged.
        if (resultCode == RESULT_OK) {
            //指定requestCode
            switch (requestCode) {
                case REQUEST_IMAGE:
                    // Replaces the stored selection; the next picker launch uses it as the default
                    // list.
                    resultList = data.getExtras().getStringArrayList("select_result");
                    // 图片压缩
                    Luban.get(this)
                            .load(new File(resultList.get(0))).putGear(3).
                            setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    // The "compress" tag pairs this loading dialog with the
                                    // dismiss calls in onSuccess and onError.
                                    DialogUtils.showLoading(SesameActivity.this, "compress");
                                }

                                @Override
                                public void onSuccess(File file) {
                                    DialogUtils.dismissLoading("compress");
                                    // Save can only go through after this assignment.
                                    file1 = file;
                                    // A file URI prefix makes the image loader read the compressed
                                    // copy from local storage.
                                    ImageLoader.getInstance().displayImage("file:///" + file.getAbsolutePath(), iv_dentity_add,
                                            UnionApplication.getSimpleOptions(R.mipmap.icon_skill_add,
                                                    R.mipmap.icon_skill_add));
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.custom("处理异常，请重新上传");
                                    DialogUtils.dismissLoading("compress");
                                }
                            }).launch();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 提交图片 组装参数
     *
     * @param url   接口地址
     * @param score 芝麻信用分
     * @param src   图片文件
     * @param id    用户id
     */

    public void submit(String url, String score, File src, String id) {
        //请求参数

        Map<String, String> paramsMap = new HashMap<>();
        // File parts keyed by form field name. The map stays empty when src is null, so the
        // request then carries only text fields.
        Map<String, File> filesMap = new HashMap<>();
        paramsMap.put("score", score);

        // Session type picks the id field: "emp" sends empId, any other type sends serveId.
        if (SessionUtils.getType().equals("emp")) {
            paramsMap.put("empId", id);
        } else {
            paramsMap.put("serveId", id);
        }

        if (src != null) {
            filesMap.put("file", src);
        }

        //上传文件接口
        ApiCall.callUploadFilePost(url, paramsMap, filesMap, new ApiCall.StringCallBack() {

            // The "submit" tag links this dialog to the dismiss calls in the network-error,
            // server-error and success callbacks below.
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(SesameActivity.this, "submit");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("submit");
            }

            @Override
            public void error(String errorMessage) {
                super.error(errorMessage);
                DialogUtils.dismissLoading("submit");
            }

            @Override
            public void useFull(String res) {
                super.useFull(res);
                DialogUtils.dismissLoading("submit");
                ToastUtils.custom("提交成功");
                // RESULT_OK tells the launching screen that a record was submitted, before this
                // screen closes.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
