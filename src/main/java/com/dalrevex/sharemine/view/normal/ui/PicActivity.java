/*
 * Full-screen display of a single picture. initComponent reads the "url" intent extra and loads it
 * into the iv_photo PhotoView through the shared ImageLoader, passing default_error for both
 * placeholder arguments.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.os.Bundle;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.view.base.BaseActivity;

import uk.co.senab.photoview.PhotoView;

public class PicActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_pic);
    }



    @Override
    protected void findWidgets() {

    }

    @BindView(R.id.iv_photo)
    PhotoView iv_photo;
    @Override
    protected void initComponent() {
        // A missing extra gives null, which is passed on to the loader unchanged.
        String url=getIntent().getStringExtra("url");

        ImageLoader.getInstance().displayImage(
                url,
                iv_photo,
                UnionApplication.getSimpleOptions(R.mipmap.default_error,
                        R.mipmap.default_error));
    }

}
