/*
 * Account information screen that lets the user choose a new avatar and a sex value. Tapping the
 * head row opens a multi-image picker. The first chosen path is passed to TailorAty with request
 * code 110, and the bitmap bytes it returns are saved to a cache file and shown in ivHead. Tapping
 * the sex row opens a list dialog of the sex array, and the choice comes back through
 * selectData(String) into tvSex. resultList carries the last picker selection back to the picker
 * as its preselected list.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.common.ui.TailorAty;
import com.dalrevex.sharemine.view.phone.MultiImageSelectorActivity;
import com.dalrevex.utils.BitmapUtil;
import com.dalrevex.utils.CommonSelectDialogUtils;
import com.dalrevex.utils.DateDialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * 账户信息
 */
public class PersonNormalInfoAty extends BaseActivity implements CommonSelectDialogUtils.DataDialogCallBack,
                                                                 DateDialogUtils.DataDialogCallBack {

    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    /**
     * Request code for the picker step. onActivityResult tells it apart from 110, the code used
     * for the TailorAty step.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Paths from the last picker run. They are sent back as the picker's default selection, and
     * the first one is passed on to TailorAty.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvSex)
    TextView tvSex;
    /**
     * Absolute path of the last saved avatar file; empty until one is saved.
     */
    private String avatarPath = "";
    private CommonSelectDialogUtils commonSelectDialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_person_normal_info);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        // The dialog helper reports the chosen item back through this activity's
        // selectData(String).
        commonSelectDialogUtils = new CommonSelectDialogUtils();
        commonSelectDialogUtils.setDialogCallBack(this);
    }

    @OnClick({R.id.rvHead, R.id.rvTime, R.id.rvSex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rvHead:
                // Up to 6 images can be picked, but only the first returned path is used
                // afterwards.
                Intent intent = new Intent(PersonNormalInfoAty.this, MultiImageSelectorActivity.class);

                intent.putExtra("show_camera", true);
                // Select image count
                intent.putExtra("max_select_count", 6);
                // set default list select image, preview set select button display
                intent.putStringArrayListExtra("default_list", resultList);
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case R.id.rvTime:
                break;
            case R.id.rvSex:
                // Choices come from the sex string array, and the chosen text arrives in
                // selectData(String).
                commonSelectDialogUtils.getDialog(this, getResources().getStringArray(R.array.sex), 3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for both request codes, so the avatar stays
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 110:
                    // The TailorAty result carries the image as encoded bytes under "data". They
                    // are decoded and written by BitmapUtil.saveFile to a .jpg path in the cache,
                    // and the avatar is then shown from that file.
                    byte[] bitmapBytes = data.getByteArrayExtra("data");
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                    // The file name is the "share/image" cache directory, then a yyyyMMddHHmmss
                    // timestamp, then ".jpg".
                    String timeStamp =
                            (String) DateFormat.format("yyyyMMddHHmmss", new Date());
                    File file =
                            BitmapUtil.saveFile(bitmap, StorageUtils.getOwnCacheDirectory(this, "share/image") +
                                                        File.separator +
                                                        timeStamp +
                                                        ".jpg");
                    avatarPath = file.getAbsolutePath();
                    ImageLoader.getInstance()
                               .displayImage("file:///" + avatarPath, ivHead, UnionApplication.getSimpleOptions(R.mipmap
                                                                                                                         .default_error,
                                                                                                                R.mipmap
                                                                                                                        .default_error));
                    break;
                case REQUEST_IMAGE: {
                    // Only the first selected path goes to TailorAty with type 0, and its answer
                    // returns as request code 110 above.
                    resultList = data.getExtras().getStringArrayList("select_result");

                    IntentUtils.startAtyForResult(PersonNormalInfoAty.this, TailorAty.class, 110,
                                                  ParamUtils.build().put("type", 0)
                                                            .put("filePath", resultList.get(0))
                                                            .create());
                    break;
                }
            }
        }

    }

    /**
     * Called by CommonSelectDialogUtils with the chosen sex text.
     */
    @Override
    public void selectData(String date) {
        tvSex.setText(date);
    }

    @Override
    public void selectData(String startdate, String enddate, String topic) {
        tvTime.setText(startdate + "-" + enddate + "-" + topic);
    }

}
