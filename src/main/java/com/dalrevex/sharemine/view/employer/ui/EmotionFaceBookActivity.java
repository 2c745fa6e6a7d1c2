/*
 * Collects an email address, a remark and one or more picked image paths for an emotion-zone
 * product, then forwards them with the product to MatchingServiceEmotionListActivity.
 * initComponent reads the product and type from the launching intent, shows the price, and wires
 * the photo grid so that tapping a tile opens MultiImageSelectorActivity. onActivityResult appends
 * each returned path to both mUploadPhotoList, which the grid shows, and resultList, which booking
 * reads. The tvBook handler validates the inputs, copies the first six paths in resultList into
 * img1..img6 and starts the next screen.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.emp.EmotionZoneProduct;
import com.dalrevex.sharemine.model.PicItem1;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.phone.MultiImageSelectorActivity;
import com.dalrevex.sharemine.view.widget.DragGridView;
import com.dalrevex.sharemine.view.widget.UploadPhotoAdapter1;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.RuleCheckUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EmotionFaceBookActivity extends BaseActivity {

    @BindView(R.id.gridview)
    DragGridView gridview;
    /**
     * Backing list shared with the adapter. onActivityResult appends to it and then calls
     * notifyDataSetChanged so the grid redraws.
     */
    private List<PicItem1> mUploadPhotoList = new ArrayList<PicItem1>();
    private UploadPhotoAdapter1 adapter;
    @BindView(R.id.etEmail)
    TextView etEmail;
    @BindView(R.id.tvOrderPrice)
    TextView tvOrderPrice;
    @BindView(R.id.etReMark)
    EditText etReMark;
    private EmotionZoneProduct.DataBean dataBean;
    /**
     * Read from the "emotionType" extra, defaulting to 0, and forwarded unchanged to the next
     * screen.
     */
    private int emotionType;
    /**
     * Request code used by both picker launches and matched in onActivityResult, so a result from
     * any other request is ignored.
     */
    private static final int REQUESTIMAGE = 3;
    /**
     * Holds the paths from all picker results so far. onClick fills img1..img6 from this list,
     * not from mUploadPhotoList.
     */
    private ArrayList<String> resultList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_emotion_face_book);
    }

    @Override
    protected void findWidgets() {
    }

    @Override
    protected void initComponent() {
        /**
         * 填充数据
         */
        emotionType = getIntent().getIntExtra("emotionType", 0);
        // Precondition: the launching intent must carry a DataBean under "object", because the
        // next line dereferences it for the price.
        dataBean = (EmotionZoneProduct.DataBean) getIntent().getSerializableExtra("object");
        tvOrderPrice.setText(dataBean.getPrice() + "元");

        // The adapter holds the same list object as mUploadPhotoList, so appending to the field is
        // enough for the grid to show new items.
        adapter = new UploadPhotoAdapter1(EmotionFaceBookActivity.this, mUploadPhotoList, 8);
        // This tile callback and the item callback below start the same picker with the same
        // extras. max_select_count caps a single pick at 6, but results accumulate, so two picks
        // of 4 leave 8 paths.
        adapter.setOnClickLitener(new UploadPhotoAdapter1.OnClickLitener() {
            @Override
            public void onItemClick(View view) {
                Intent intent = new Intent(EmotionFaceBookActivity.this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 6);
                // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或者 多选/MultiImageSelectorActivity.MODE_MULTI)
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, REQUESTIMAGE);
            }
        });
        adapter.setOnItemAction(new UploadPhotoAdapter1.OnItemAction() {
            @Override
            public void onRemove(String remove, ArrayList<String> certifSecondaryList, String certifyTypeStr) {

            }
        });
        adapter.setOnItemClick(new UploadPhotoAdapter1.OnItemClick() {
            @Override
            public void onItemClick(String img) {
                Intent intent = new Intent(EmotionFaceBookActivity.this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 6);
                // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或者 多选/MultiImageSelectorActivity.MODE_MULTI)
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, REQUESTIMAGE);
            }
        });
        gridview.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other result code leaves both lists unchanged.
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUESTIMAGE) {
                //返回多张照片的路径
                ArrayList<String> picked = data.getExtras().getStringArrayList("select_result");
                resultList.addAll(picked);
                // Each returned path is appended as a new tile, and earlier tiles stay in
                // mUploadPhotoList. resultList likewise keeps earlier paths and gains the new ones.
                for (int i = 0; i < picked.size(); i++) {
                    mUploadPhotoList.add(new PicItem1(0L, "", picked.get(i), "", ""));
                }
                adapter.notifyDataSetChanged();

            }
        }
    }

    @OnClick(R.id.tvBook)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBook:
                try {
                    String Email = etEmail.getText().toString();
                    String reMark = etReMark.getText().toString();

                    // Checks run in order. If one throws, the rest of the try block is skipped and
                    // the catch toasts the exception's message, so no navigation happens.
                    RuleCheckUtils.checkEmpty(Email, "请输入邮箱地址");
                    RuleCheckUtils.checkEmpty(Email, "请输入邮箱地址");
                    RuleCheckUtils.checkEmailRegex(Email);


                    // Slots start as empty strings, so unused slots are sent as "" rather than
                    // null.
                    String img1 = "", img2 = "", img3 = "", img4 = "", img5 = "", img6 = "";

                    // Indexes 0 to 5 fill img1..img6, and higher indexes match no case. With 8
                    // paths, paths 0 to 5 are sent and paths 6 and 7 are dropped.
                    for (int i = 0; i < resultList.size(); i++) {
                        switch (i) {
                            case 0:
                                img1 = resultList.get(i);
                                break;
                            case 1:
                                img2 = resultList.get(i);
                                break;
                            case 2:
                                img3 = resultList.get(i);
                                break;
                            case 3:
                                img4 = resultList.get(i);
                                break;
                            case 4:
                                img5 = resultList.get(i);
                                break;
                            case 5:
                                img6 = resultList.get(i);
                                break;

                        }
                    }

                    ParamUtils utils = ParamUtils.build();
                    utils.put("object", dataBean);
                    utils.put("emotionType", emotionType);
                    utils.put("email", Email);
                    utils.put("img1", img1);
                    utils.put("img2", img2);
                    utils.put("img3", img3);
                    utils.put("img4", img4);
                    utils.put("img5", img5);
                    utils.put("img6", img6);
                    utils.put("serviceRemark", reMark);
                    // This runs after the params are built but before navigation. With no picked
                    // paths img1 stays "", and the check stops the booking.
                    RuleCheckUtils.checkEmpty(img1, "请添加图片");
                    // The product, type, email, six image slots and remark go to the next screen
                    // as one parameter bundle.
                    IntentUtils.startAtyWithParams(this, MatchingServiceEmotionListActivity.class, utils.create());
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
    }
}
