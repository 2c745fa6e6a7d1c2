/*
 * Guide screen that fetches banner images, shows the type-0 ones as ViewPager pages above a row of
 * dot indicators, and on the last page swaps the dots for a button to the next screen.
 * asyncRetrive posts to "app/bannder"; on success getPagerView builds one page and one dot for
 * each URL, rebuilding mImageViews, and adapter.refreshViews installs the pages. onPageSelected
 * reads mImageViews to highlight the current dot, passes the index to the optional onItemSelected
 * callback and toggles the button against the adapter count. The button picks the next activity
 * from the stored user id and type, clears the first-login flag and finishes.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.Bannder;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.base.BasePagerAdapter;
import com.dalrevex.sharemine.view.employer.ui.EmployerMainActivity;
import com.dalrevex.sharemine.view.normal.ui.NormalMainActivity;
import com.dalrevex.utils.DialogUtils;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.SessionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 引导页
 */

public class SplashActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.guide_ll_point)
    ViewGroup mGroup;
    @BindView(R.id.ivGuide)
    ImageView ivGuide;

    /**
     * Scratch holder that is overwritten by each page inflated in getPagerView.
     */
    private View view;
    private LayoutInflater mInflater;
    private  ImageView mImageView=null;
    private ImageView[] mImageViews;
    /**
     * Optional; when null, page changes only update the dots and the button.
     */
    private onItemSelected onItemSelected;

    BasePagerAdapter adapter;
    public interface onItemSelected {
        void onItemSelectedCallBack(int position);
    }

    public void setOnItemSelected(SplashActivity.onItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_splash);
    }

    @Override
    protected void findWidgets() {

    }

    @Override
    protected void asyncRetrive() {
        //获取图片地址
        getBannder("app/bannder");
    }

    @Override
    protected void initComponent() {
        //界面实例化
        mInflater = getLayoutInflater();
        adapter = new BasePagerAdapter();
        viewPager.setAdapter(adapter);
        //当前页卡编号
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The modulo keeps the index inside the dot array; with three dots, position 2
                // stays 2.
                int id = position % mImageViews.length;
                mImageViews[id].setImageResource(R.mipmap.ic_splash_point_selection);
                for (int i = 0; i < mImageViews.length; i++) {
                    if (id != i) {
                        mImageViews[i].setImageResource(R.mipmap.ic_splash_point_normal);
                    }
                }
                if (onItemSelected != null) {
                    onItemSelected.onItemSelectedCallBack(id);
                }
                //最后一个展示按钮
                if (id == adapter.getCount() - 1) {
                    // With three pages the last index is 2: page 2 shows the button and hides the
                    // dots, while pages 0 and 1 do the reverse.
                    ivGuide.setVisibility(View.VISIBLE);
                    mGroup.setVisibility(View.GONE);
                } else {
                    ivGuide.setVisibility(View.GONE);
                    mGroup.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //立即体验，跳入下一个界面
        if (ivGuide != null) {
            // An empty stored user id leads to login; otherwise type "emp" opens the employer main
            // screen and every other type opens the normal main screen.
            ivGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SessionUtils.getUserId().equals("")) {
                        if (SessionUtils.getType().equals("emp")) {
                            IntentUtils.startAty(SplashActivity.this, EmployerMainActivity.class);
                        } else {
                            IntentUtils.startAty(SplashActivity.this, NormalMainActivity.class);

                        }
                    } else {
                        IntentUtils.startAty(SplashActivity.this, LoginActivity.class);
                    }
                    // The first-login flag is cleared on every route, before this screen closes.
                    SessionUtils.putFirstLogin(false);
                    finish();
                }
            });
        }
    }

    private List<View> getPagerView(List<String> bannderList) {
        List<View> views = new ArrayList<>();
        // Clearing old dots first keeps a repeated fetch from stacking a second row beside the
        // first.
        mGroup.removeAllViews();
        mImageViews = new ImageView[bannderList.size()];

        for (int i = 0; i < bannderList.size(); i++) {
            view = mInflater.inflate(R.layout.item_splash, null);
            final ImageView ivImg = (ImageView) view.findViewById(R.id.ivImg);
            ImageLoader.getInstance().displayImage(bannderList.get(i),
                    ivImg, UnionApplication.getSimpleOptions(0, 0));
            views.add(view);

            //线性布局保存分页按钮
            mImageView = new ImageView(mContext);
            // LayoutParams take pixels, so each dot is 27×17 px with a 20 px gap on its left.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(27, 17);
            params.leftMargin = 20;
            mImageView.setLayoutParams(params);
            mImageView.setPadding(0, 0, 0, 0);
            mImageViews[i] = mImageView;
            // The first dot starts selected to match page 0, because onPageSelected fires only
            // when the page changes.
            if (i == 0) {
                mImageViews[i].setImageResource(R.mipmap.ic_splash_point_selection);
            } else {
                mImageViews[i].setImageResource(R.mipmap.ic_splash_point_normal);
            }
            mGroup.addView(mImageViews[i]);
        }
        return views;
    }

    /**
     * 获取引导页图片
     */
    private void getBannder(String url) {
        // The request is posted with an empty parameter map.
        Map<String, String> params = new HashMap<String, String>();
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            // Failures are ignored, leaving the pager empty and the dot row without dots.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void useFull(String response) {
                DialogUtils.dismissLoading("assetRecord");
                List<String> bannderList = new ArrayList<>();
                Bannder bannder = new Gson().fromJson(response, Bannder.class);
                // Only items of type 0 become pages; four items typed 0, 1, 0, 0 give three pages
                // and three dots.
                for (int i = 0; i < bannder.getData().size(); i++) {
                    if (bannder.getData().get(i).getType()==0) {
                        bannderList.add(bannder.getData().get(i).getUrl());
                    }
                }
                //初始化引导图片列表
                adapter.refreshViews(getPagerView(bannderList));
            }

            // Server-reported errors are ignored in the same way as transport failures.
            @Override
            public void error(String msg) {
            }
        });
    }
}
