/*
 * Lets the user request certification of a skill. The user picks a skill type from a list fetched
 * from the server, then picks a certificate image, which is compressed before both are uploaded.
 * getSkill fills skillsMap and opens a selection dialog whose choice returns through selectData.
 * selectData rejects skills whose id is in skillIdsList and otherwise shows the name in tvSkill.
 * The picker result goes through Luban, and the compressed file is kept in file1. Save requires a
 * skill name and file1, maps the name back to its id through skillsMap, and uploads with submit.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.service.Skill;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.phone.MultiImageSelectorActivity;
import com.dalrevex.utils.CommonSelectDialogUtils;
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

public class SkillCertificateActivity extends BaseActivity implements CommonSelectDialogUtils.DataDialogCallBack {
    @BindView(R.id.tvSkill)
    TextView tvSkill;
    @BindView(R.id.iv_dentity_add)
    ImageView iv_dentity_add;
    @BindView(R.id.btSave)
    Button btSave;
    @BindView(R.id.llSelectCertification)
    LinearLayout llSelectCertification;
    private CommonSelectDialogUtils commonSelectDialogUtils;
    /**
     * Keyed by skill name, so the text shown in tvSkill is also the key that recovers the id. Two
     * skills with the same name keep only the last one, and entries from earlier fetches are never
     * removed.
     */
    private Map<String, Skill.DataBean> skillsMap = new HashMap<>();
    /**
     * The compressed certificate image. It stays null until a compression succeeds, and save
     * refuses to submit while it is null.
     */
    private File file1;
    /**
     * Request code that onActivityResult matches to recognise the image picker's result.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Passed to the picker as its preselection and then replaced by what the picker returns. Only
     * its first path is compressed.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * Ids of skills the user already holds, from the Intent. When null, every skill is accepted.
     */
    private ArrayList<String> skillIdsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_skill_certificate);
    }

    @Override
    protected void findWidgets() {
    }

    @Override
    protected void initComponent() {
        skillIdsList = getIntent().getStringArrayListExtra("skillIdsList");
        commonSelectDialogUtils = new CommonSelectDialogUtils();
        commonSelectDialogUtils.setDialogCallBack(this);
    }

    @OnClick({R.id.llSelectCertification, R.id.iv_dentity_add, R.id.btSave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llSelectCertification:
                //选择技能
                getSkill("center/serve/getSkill");
                break;
            case R.id.iv_dentity_add:
                //选择认证图片
                sectPhoto();
                break;
            case R.id.btSave:
                //保存
                try {
                    // The catch below shows any exception's message as a toast, so a check that
                    // throws reports its message to the user.
                    RuleCheckUtils.checkEmpty(tvSkill.getText().toString(), "请选择技能类型");
                    if (file1 == null) {
                        ToastUtils.custom("请上传相关证书");
                        return;
                    }
                    // Turns the visible skill name back into its id through skillsMap, which
                    // getSkill filled.
                    submit("center/serve/uploadSkill", skillsMap.get(tvSkill.getText().toString()).getId(), file1, SessionUtils.getUserId());
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sends skillId and serveId as form fields and the image under the part name file1. The
     * loading dialog is tagged "submit", so every outcome closes the same dialog it opened.
     * Success returns RESULT_OK to the caller and finishes.
     */
    public void submit(String url, String skillId, final File file, String serveId) {
        Map<String, String> params = new HashMap<>();
        Map<String, File> files = new HashMap<>();
        params.put("skillId", skillId);
        params.put("serveId", serveId);
        files.put("file1", file);
        ApiCall.callUploadFilePost(url, params, files, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(SkillCertificateActivity.this, "submit");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("submit");
            }

            @Override
            public void error(String error_msg) {
                super.error(error_msg);
                DialogUtils.dismissLoading("submit");
            }

            @Override
            public void useFull(String backResponse) {
                super.useFull(backResponse);
                DialogUtils.dismissLoading("submit");
                ToastUtils.custom("提交成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Posts with no parameters. On success it parses the body into Skill and builds a names array
     * in server order, indexing each entry by name in skillsMap. It then opens the selection
     * dialog with those names. The "getSkill" tag pairs the loading dialog with its dismissal.
     */
    protected void getSkill(String url) {
        Map<String, String> params = new HashMap<>();
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(SkillCertificateActivity.this, "getSkill");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                DialogUtils.dismissLoading("getSkill");
            }

            @Override
            public void error(String error_msg) {
                super.error(error_msg);
                DialogUtils.dismissLoading("getSkill");
            }

            @Override
            public void useFull(String backResponse) {
                super.useFull(backResponse);
                DialogUtils.dismissLoading("getSkill");
                Gson gson = new Gson();
                Skill skill = gson.fromJson(backResponse, Skill.class);
                // The array length equals the number of entries, so index i holds the i-th entry's
                // name.
                String[] skills = new String[skill.getData().size()];
                for (int i = 0; i < skill.getData().size(); i++) {
                    skills[i] = skill.getData().get(i).getName();
                    skillsMap.put(skill.getData().get(i).getName(), skill.getData().get(i));
                }
                //弹出对话框
                commonSelectDialogUtils.getDialog(SkillCertificateActivity.this, skills, 3);
            }
        });
    }

    @Override
    public void selectData(String data) {
        // A refused choice leaves tvSkill unchanged, so any earlier selection stays in place.
        if (skillIdsList != null && skillIdsList.contains(skillsMap.get(data).getId())) {
            ToastUtils.custom("您已添加过该类型的技能");
            return;
        }
        tvSkill.setText(data);//用于显示
    }

    /**
     * Opens the image picker with the camera shown, a limit of six, select_count_mode 0 and the
     * previous selection preloaded. Only the first returned image is used.
     */
    private void sectPhoto() {
        Intent intent = new Intent(SkillCertificateActivity.this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 6);
        intent.putStringArrayListExtra("default_list", resultList);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from this screen's picker request is handled. A cancelled pick
        // leaves file1 as it was.
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE) {
            Bundle bundle = data.getExtras();
            resultList = bundle.getStringArrayList("select_result");
            // Luban compresses the first selected path with gear 3 and reports through the
            // listener. file1 changes only in onSuccess, so a save pressed before compression ends
            // still sees the old value.
            Luban.get(this)
                    .load(new File(resultList.get(0)))                     //传人要压缩的图片
                    .putGear(3)
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                            DialogUtils.showLoading(SkillCertificateActivity.this, "compress");
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            DialogUtils.dismissLoading("compress");
                            SkillCertificateActivity.this.file1 = file;
                            // The file URI prefix lets the image loader read the compressed file
                            // from disk and show it in place of the add icon.
                            ImageLoader.getInstance().displayImage("file:///" + file.getAbsolutePath(), iv_dentity_add
                                    , UnionApplication.getSimpleOptions(R.mipmap.icon_skill_add, R.mipmap.icon_skill_add));
                        }

                        // file1 keeps its previous value, so the user must pick again to replace
                        // the image.
                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            ToastUtils.custom("处理异常，请重新上传");
                            DialogUtils.dismissLoading("compress");
                        }
                    }).launch();    //启动压缩
        }
    }
}
