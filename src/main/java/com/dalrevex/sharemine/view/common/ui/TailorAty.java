/*
 * Crop screen that loads the image named by the "filePath" extra into ClipImageLayout. On save it
 * clips the image, encodes it as JPEG and returns the bytes under "data" with RESULT_OK.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.widget.tailor.ClipImageLayout;

import java.io.ByteArrayOutputStream;

public class TailorAty extends BaseActivity {

    @BindView(R.id.id_clipImageLayout)
    ClipImageLayout idClipImageLayout;

    /**
     * Read from the "type" extra, which defaults to 0 when absent.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_tailor);
    }

    @Override
    protected void findWidgets() {
        type = getIntent().getIntExtra("type", 0);
        idClipImageLayout.setImagePath(getIntent().getStringExtra("filePath"));
    }

    @Override
    protected void initComponent() {

    }

    @OnClick(R.id.tvSave)
    public void onViewClicked() {
        Bitmap bitmap = idClipImageLayout.clip();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the top of JPEG's 0–100 scale; the whole encoded byte array goes into the
        // result Intent.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] photobytes = baos.toByteArray();
        if (type == 0){
            Intent data = new Intent();
            data.putExtra("data", photobytes);
            setResult(RESULT_OK, data);
            finish();
        } else {
            Intent data = new Intent();
            data.putExtra("data", photobytes);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
