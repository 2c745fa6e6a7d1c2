package com.dalrevex.sharemine.view.widget;

import android.app.Activity;
import android.view.animation.Animation;

import com.dalrevex.sharemine.view.common.ui.LoginActivity;
import com.dalrevex.sharemine.view.common.ui.SplashActivity;
import com.dalrevex.sharemine.view.employer.ui.EmployerMainActivity;
import com.dalrevex.sharemine.view.normal.ui.NormalMainActivity;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.SessionUtils;

/**
 * 启动页动画监听：动画结束后决定去向
 * <p>
 * On the first launch the guide pages (SplashActivity) come next. After that, with no user id
 * in the session the login screen opens, otherwise the main screen of the saved role: "emp"
 * opens EmployerMainActivity and any other role NormalMainActivity, as SplashActivity does.
 * The welcome screen is finished either way.
 */
public class WelcomeAnimatorListener implements Animation.AnimationListener {

    private final Activity activity;

    public WelcomeAnimatorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (SessionUtils.getFirstLogin()) {
            IntentUtils.startAty(activity, SplashActivity.class);
        } else if (SessionUtils.getUserId().equals("")) {
            IntentUtils.startAty(activity, LoginActivity.class);
        } else if (SessionUtils.getType().equals("emp")) {
            IntentUtils.startAty(activity, EmployerMainActivity.class);
        } else {
            IntentUtils.startAty(activity, NormalMainActivity.class);
        }
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
