/*
 * Lets a user view and submit a health-certificate photo. initComponent reads the "object" extra
 * and sets the picture and button from its health status. Tapping the image opens
 * MultiImageSelectorActivity; the first selected path is compressed with Luban, kept in file1 and
 * shown. Tapping the button uploads file1 with the user id to center/serve/healthCard and closes
 * the screen on success. file1 is the state shared by the compression callback and the submit
 * path, so a submission needs a finished compression first.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

//健康证明
public class HeahtyCertificateActivity extends BaseActivity {

    /**
     * Request code that identifies the picker's result in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;
    @BindView(R.id.iv_dentity_add)
    ImageView iv_dentity_add;
    /**
     * Paths returned by the picker; only the first entry is used.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * Compressed image from the latest successful Luban run; null until then, and the submit
     * branch refuses to upload without it.
     */
    private File file1;
    /**
     * Record passed in by the caller; its health value and healthCardPic decide the starting UI.
     */
    private SerUserInfo.DataBean object;
    @BindView(R.id.btSave)
    Button btSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_heahty_certificate);
    }


    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        object = (SerUserInfo.DataBean) getIntent().getSerializableExtra("object");
        // Health "1" locks both the picker and the button, hides the button, and loads
        // getHealthCardPic when it is present.
        if (object.getHealth() != null && object.getHealth().equals("1")) {
            iv_dentity_add.setEnabled(false);
            btSave.setEnabled(false);
            btSave.setTextColor(getResources().getColor(R.color.black));
            btSave.setBackgroundResource(R.drawable.shape_blue_gray);
            btSave.setText("审核通过");
            btSave.setVisibility(View.GONE);
            if (object.getHealthCardPic() != null) {
                ImageLoader.getInstance().displayImage(object.getHealthCardPic().getUrl(), iv_dentity_add,
                        UnionApplication.getSimpleOptions(R.mipmap.icon_healthy_add, R.mipmap.icon_healthy_add));
            }

        } else if (object.getHealth() != null && object.getHealth().equals("0")) {
            if (object.getHealthCardPic() != null) {
                ImageLoader.getInstance().displayImage(object.getHealthCardPic().getUrl(), iv_dentity_add,
                        UnionApplication.getSimpleOptions(R.mipmap.icon_healthy_add, R.mipmap.icon_healthy_add));
            }
            btSave.setEnabled(false);
            iv_dentity_add.setEnabled(false);
            btSave.setText("审核中");
            btSave.setVisibility(View.VISIBLE);
            btSave.setTextColor(getResources().getColor(R.color.black));
            btSave.setBackgroundResource(R.drawable.shape_blue_gray);

        } else {
            // Any other health value, null included, enables the picker and the button; the stored
            // picture is only a preview and is never uploaded itself.
            btSave.setVisibility(View.VISIBLE);
            if (object.getHealthCardPic() != null) {
                ImageLoader.getInstance().displayImage(object.getHealthCardPic().getUrl(), iv_dentity_add,
                        UnionApplication.getSimpleOptions(R.mipmap.icon_healthy_add, R.mipmap.icon_healthy_add));
            }
            iv_dentity_add.setEnabled(true);
            btSave.setEnabled(true);
            btSave.setTextColor(getResources().getColor(R.color.white));
            btSave.setBackgroundResource(R.drawable.shape_blue_fill_rounder);
            btSave.setText("提交");
        }
    }

    @OnClick({R.id.btSave, R.id.iv_dentity_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dentity_add:  //选择照片
                sectPhoto();
                break;

            case R.id.btSave://提交
                // Both branches return whenever file1 is null, so an upload always carries a
                // freshly compressed file; the two messages differ only in whether a record was
                // passed in.
                if (object == null && file1 == null) {
                    ToastUtils.custom("请上传图片");
                    return;
                } else if (object != null && file1 == null) {
                    ToastUtils.custom("请重新上传认证图片");
                    return;
                }
                submit("center/serve/healthCard", SessionUtils.getUserId(), file1);
                break;
        }
    }

    public void submit(String url, String serveId, File file) {
        Map<String, String> param = new HashMap<>();
        Map<String, File> files = new HashMap<>();
        param.put("serveId", serveId);
        // The upload part named "file" comes from the field file1; the file parameter is not read.
        if (file1 != null) {
            files.put("file", file1);
        }
        // Multipart POST; the loading dialog uses the tag "submit", and every callback path
        // dismisses it.
        ApiCall.callUploadFilePost(url, param, files, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(HeahtyCertificateActivity.this, "submit");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("submit");
            }

            @Override
            public void error(String error) {
                super.error(error);
                DialogUtils.dismissLoading("submit");
            }

            @Override
            public void useFull(String response) {
                DialogUtils.dismissLoading("submit");
                ToastUtils.custom("提交成功");
                finish();
            }
        });
    }

    //打开相册相机
    private void sectPhoto() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        // Up to six images can be picked, but onActivityResult compresses only the first one.
        intent.putExtra("max_select_count", 6);
        // The picker opens with an empty default_list so the first result is the new choice.
        intent.putStringArrayListExtra("default_list", new ArrayList<String>());
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (not RESULT_OK) leaves file1 and the preview as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                resultList = data.getExtras().getStringArrayList("select_result");
                // Compression runs through callbacks; the loading dialog tagged "compress" stays
                // open from onStart until onSuccess or onError.
                Luban.get(HeahtyCertificateActivity.this)
                        .load(new File(resultList.get(0)))                     //传人要压缩的图片
                        .putGear(Luban.THIRD_GEAR)      //设定压缩档次，默认三挡
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                                // 压缩开始前调用，可以在方法内启动 loading UI
                                DialogUtils.showLoading(HeahtyCertificateActivity.this, "compress");
                            }

                            @Override
                            public void onSuccess(File file) {
                                DialogUtils.dismissLoading("compress");
                                //压缩成功后调用，返回压缩后的图片文件
                                file1 = file;
                                // Turns the absolute path into a file URI so ImageLoader loads the
                                // compressed local file; default_error is shown while loading and
                                // on failure.
                                ImageLoader.getInstance().displayImage("file:///" + file.getAbsolutePath(),
                                        iv_dentity_add, UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                DialogUtils.dismissLoading("compress");
                                // file1 keeps its earlier value here, so a previously compressed
                                // image can still be submitted.
                                ToastUtils.custom("处理异常，请重新上传");
                            }
                        }).launch();    //启动压缩

            }
        }
    }
}
