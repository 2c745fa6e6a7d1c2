/*
 * Hosts the three main tabs, Home, Steward and Me, each backed by a fragment. After setup,
 * asyncRetrive asks center/serve/isSign about the daily sign-in and, when status is 1, shows a
 * dialog that leads to SignActivity. onNewIntent switches tab by the from extra, and
 * onActivityResult forwards request 102 to the Home fragment. The back key first returns to Home,
 * and then needs two presses within two seconds to exit.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.ResponseBaseCode;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.employer.ui.SignActivity;
import com.dalrevex.sharemine.view.normal.fragment.NormalHomeFrt;
import com.dalrevex.sharemine.view.normal.fragment.NormalMineFrt;
import com.dalrevex.sharemine.view.normal.fragment.NormalOrderFrt;
import com.dalrevex.sharemine.view.widget.MiddleView;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.FragmentTabHost;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class NormalMainActivity extends BaseActivity {
    private FragmentTabHost mTabHost;
    /**
     * Time of the last back press on Home that showed the exit hint. Its start value of 0 makes
     * the first press always show the hint.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_main);
    }

    @Override
    protected void findWidgets() {
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
    }

    @Override
    protected void initListener() {
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

            }
        });
    }

    @Override
    protected void initComponent() {
        initTabHost();
    }

    private void initTabHost() {
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // The tag Home is also what dispatchKeyEvent and onActivityResult use to find this tab and
        // its fragment.
        mTabHost.addTab(mTabHost.newTabSpec("Home")
                        .setIndicator(createIndicatorView(R.drawable.selector_maintab_nav_firstpager, R.string.tvIndex))
                , NormalHomeFrt.class, new Bundle());
        mTabHost.addTab(mTabHost.newTabSpec("Steward")
                        .setIndicator(createIndicatorView(R.drawable.selector_maintab_nav_order, R.string.tvOrder))
                , NormalOrderFrt.class, new Bundle());
        mTabHost.addTab(mTabHost.newTabSpec("Me")
                        .setIndicator(createIndicatorView(R.drawable.selector_maintab_nav_me, R.string.tvMine))
                , NormalMineFrt.class, new Bundle());
        // 0 is SHOW_DIVIDER_NONE, so no dividers are drawn between the tab indicators.
        mTabHost.getTabWidget().setShowDividers(0);
    }

    @Override
    protected void asyncRetrive() {
        // Checks the sign-in status for the current user id once the component is set up.
        isSign("center/serve/isSign", SessionUtils.getUserId());
    }

    /**
     * 每日签到的请求
     */
    private void isSign(String url, String serveId) {
        Map<String, String> param = new HashMap<>();
        param.put("serveId", serveId);

        ApiCall.callPost(url, param, new ApiCall.StringCallBack() {

            @Override
            public void useFull(String response) {
                // Only status 1 shows the dialog; any other status and both failure callbacks do
                // nothing.
                if (new Gson().fromJson(response, ResponseBaseCode.class).getStatus() == 1) {
                    showSingnDialog();
                }
            }

            @Override
            public void error(String message) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    public void showSingnDialog() {
        // The dialog is built from panel_sign_dialog; tapping tvSign opens SignActivity and then
        // dismisses the dialog.
        final MiddleView middleView = new MiddleView(this, R.layout.panel_sign_dialog);
        TextView tvSign = (TextView) middleView.getView().findViewById(R.id.tvSign);

        tvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startAty(NormalMainActivity.this, SignActivity.class);
                middleView.dismissMiddleView();
            }
        });
        middleView.showModdleView(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 102 goes to the Home fragment; if that fragment has not been created, the
        // result is dropped.
        if (resultCode == RESULT_OK && requestCode == 102){

            Fragment fragment = getSupportFragmentManager().findFragmentByTag("Home");
            if (fragment==null){
                return;
            }
            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    public FragmentTabHost getTabHost() {
        return mTabHost;
    }

    private View createIndicatorView(int resId, int txtId) {
        View view = getLayoutInflater().inflate(R.layout.item_maintab_navigation, null);
        ((ImageView) view.findViewById(R.id.ivTab)).setImageResource(resId);
        ((TextView) view.findViewById(R.id.tvTabText)).setText(txtId);
        return view;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // from defaults to 0, so an intent without it selects the first tab added, Home.
        int from = intent.getIntExtra("from", 0);
        mTabHost.setCurrentTab(from);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first key-down of a back press is handled here, because held-key repeats have a
        // non-zero count; returning true consumes it, and every other event falls through to
        // super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getRepeatCount() == 0) {
            if (TextUtils.equals(mTabHost.getCurrentTabTag(), "Home")) {
                exitApp();
            } else {
                mTabHost.setCurrentTabByTag("Home");
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void exitApp() {
        // Example: presses at 10000 ms and 11500 ms are 1500 ms apart, so the second exits. A
        // second press at 13000 ms is 3000 ms later, so it shows the hint again and resets
        // exitTime.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.custom("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            getApplication().onTerminate();
        }
    }
}
