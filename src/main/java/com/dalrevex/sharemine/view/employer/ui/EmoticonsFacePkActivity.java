/*
 * Shows the pictures of one emotion-zone product, received from the intent as "object", in a pager
 * along with its price and unit. pos tracks the current page, updated both by swipes and by the
 * next button, which wraps back to the first picture. The book button passes the emotion type and
 * the same product object on to the booking screen.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.emp.EmotionZoneProduct;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BasePagerAdapter;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;

/**
 * 表情相关的
 */

public class EmoticonsFacePkActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    private EmotionZoneProduct.DataBean dataBean;
    /**
     * Index of the current page, changed both by swipes through onPageSelected and by the next
     * button.
     */
    private int pos;
    private int emotionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_emoticons_face_pk);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void initComponent() {
        // The product object is required, because the price line and the adapter both read from it
        // directly.
        dataBean = (EmotionZoneProduct.DataBean) getIntent().getSerializableExtra("object");
        emotionType = getIntent().getIntExtra("emotionType", 0);
        // For example, a price of 30 with unit name U gives "¥30 / U".
        tvPrice.setText("¥" + dataBean.getPrice() + " / " + dataBean.getUnit().getName());
        MyAdapter adapter = new MyAdapter();
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.ivNext, R.id.tvBook})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ivNext:
                // Advances one page and wraps around at the end. With 3 pictures and pos 2, pos
                // becomes 3, which is at least 3, so page 0 is shown, and onPageSelected then
                // resets pos to 0.
                pos++;
                if (pos >= dataBean.getPictures().size()) {
                    viewPager.setCurrentItem(0);
                } else if (pos < dataBean.getPictures().size()) {
                    viewPager.setCurrentItem(pos);
                }
                break;
            case R.id.tvBook:
                ParamUtils params = ParamUtils.build();
                params.put("emotionType", emotionType);
                params.put("object", dataBean);
                IntentUtils.startAtyWithParams(this, EmotionFaceBookActivity.class, params.create());
                break;
        }
    }

    /**
     * Builds one full-size image view per product picture, and the page count equals the picture
     * count.
     */
    public class MyAdapter extends BasePagerAdapter {


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_XY stretches each picture to fill the page and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(dataBean.getPictures().get(position).getUrl(), imageView, UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView view = (ImageView) object;
            // The view is removed from the pager itself, which is the container this adapter adds
            // views to.
            viewPager.removeView(view);
        }

        @Override
        public int getCount() {
            return dataBean.getPictures().size();
        }
    }
}
