/*
 * Runs the welcome screen. It plays the welcome_loading animation on the ivImg view, with a
 * WelcomeAnimatorListener built around this activity receiving its callbacks, and posts an empty
 * request to app/bannder to load a banner into that same view.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.bean.Bannder;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.widget.WelcomeAnimatorListener;
import com.dalrevex.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class WelComActivity extends BaseActivity {

    /**
     * loadingItem and the bound ivImg both refer to the R.id.ivImg view, so the animation and the
     * downloaded banner act on one image view.
     */
    private ImageView loadingItem;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    private Animation welcomeAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_wel_com);
    }


    @Override
    protected void findWidgets() {
        loadingItem = findView(R.id.ivImg);
    }

    @Override
    protected void initComponent() {
        welcomeAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_loading);
        welcomeAnimation.setAnimationListener(new WelcomeAnimatorListener(this));
    }

    @Override
    protected void excuteOther() {
        loadingItem.startAnimation(welcomeAnimation);
    }

    @Override
    protected void asyncRetrive() {
        String url = "app/bannder";
        getBannder(url);
    }

    private void getBannder(String url) {
        Map<String, String> params = new HashMap<>();
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);

            }

            @Override
            public void error(String msg) {


            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void useFull(String s) {
                DialogUtils.dismissLoading("assetRecord");
                Bannder bannder = new Gson().fromJson(s, Bannder.class);
                Integer value = 0;
                // Only the first banner with type 1 is displayed, because the loop breaks after
                // it. When no banner has type 1, the image view is not changed.
                for (int i = 0; i < bannder.getData().size(); i++) {
                    if (bannder.getData().get(i).getType() == 1) {
                        ImageLoader.getInstance().displayImage(bannder.getData().get(i).getUrl(), ivImg,
                                UnionApplication.getSimpleOptions(value, value));
                        break;
                    }
                }

            }
        });
    }

}
