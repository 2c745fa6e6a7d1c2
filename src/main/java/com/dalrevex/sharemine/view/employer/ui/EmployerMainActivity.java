/*
 * Hosts the employer's three-tab main screen (Home, Steward, Me) and handles input for the whole
 * screen: back presses, results for request 102, and a sign-in prompt. findWidgets stores the tab
 * host, which initListener, initComponent, onNewIntent and dispatchKeyEvent all use, so it has to
 * run before them. asyncRetrive posts the user id to the sign check and shows a dialog when the
 * reply's status is 1. The tag "Home" ties together the first tab, the back-key logic and the
 * fragment lookup in onActivityResult.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.ResponseBaseCode;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.employer.fragment.EmployerHomeFrt;
import com.dalrevex.sharemine.view.employer.fragment.EmployerMineFrt;
import com.dalrevex.sharemine.view.employer.fragment.EmployerOrderFrt;
import com.dalrevex.sharemine.view.widget.MiddleView;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.dalrevex.widget.FragmentTabHost;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class EmployerMainActivity extends BaseActivity {
    private FragmentTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 清除全屏标志
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreateView(R.layout.activity_main);
    }

    @Override
    protected void findWidgets() {
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initListener() {
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {

            }
        });
    }

    @Override
    protected void initComponent() {
        initTabHost();
    }

    private void initTabHost() {
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // Tabs are added in order, so their indices are 0 Home, 1 Steward and 2 Me. onNewIntent
        // selects a tab by these indices, and the back key selects Home by its tag. Each fragment
        // gets a fresh, empty Bundle as its arguments.
        mTabHost.addTab(mTabHost.newTabSpec("Home")
                        .setIndicator(createIndicatorView(R.drawable.selector_maintab_nav_firstpager, R.string.tvIndex)),
                EmployerHomeFrt.class, new Bundle());
        mTabHost.addTab(mTabHost.newTabSpec("Steward")
                        .setIndicator(createIndicatorView(R.drawable.selector_maintab_nav_order, R.string.tvOrder)),
                EmployerOrderFrt.class, new Bundle());
        mTabHost.addTab(mTabHost.newTabSpec("Me")
                        .setIndicator(createIndicatorView(R.drawable.selector_maintab_nav_me, R.string.tvMine)),
                EmployerMineFrt.class, new Bundle());
        mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
    }

    public FragmentTabHost getTabHost() {
        return mTabHost;
    }

    private View createIndicatorView(int dra, int str) {
        View view = getLayoutInflater().inflate(R.layout.item_maintab_navigation, null);
        ImageView ivTab = (ImageView) view.findViewById(R.id.ivTab);
        ivTab.setImageResource(dra);

        TextView tvTabText = (TextView) view.findViewById(R.id.tvTabText);
        tvTabText.setText(str);
        return view;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "from" extra picks the tab by index, so from=2 opens Me; without the extra, the
        // default 0 returns to Home.
        int from = intent.getIntExtra("from", 0);
        mTabHost.setCurrentTab(from);
    }

    /**
     * Time of the last back press on Home that showed the exit hint. It starts at 0, so the first
     * press always shows the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 捕获返回按键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            // Only the first ACTION_DOWN of a back press is handled, and it is always consumed;
            // key-up and auto-repeat events go on to super. On any tab other than Home, back just
            // switches to Home.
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
        // Two back presses on Home within 2000 ms end the app. A press at 10000 ms shows the
        // "press again to exit" hint and records that time. A press at 11500 ms (gap 1500) then
        // calls the Application's onTerminate, while one at 12500 ms (gap 2500) shows the hint
        // again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.custom("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            getApplication().onTerminate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Only successful results for request 102 are forwarded, to the fragment found under
            // the Home tag. If no such fragment is found, the result is dropped.
            switch (requestCode) {
                case 102:
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("Home");
                    if (fragment != null) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    public void showSingnDialog() {
        // Tapping tvSign opens SignActivity and then dismisses the dialog.
        final MiddleView middleView = new MiddleView(this, R.layout.panel_sign_dialog);
        View view = middleView.getView();
        TextView tvSign = (TextView) view.findViewById(R.id.tvSign);
        tvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startAty(EmployerMainActivity.this, SignActivity.class);
                middleView.dismissMiddleView();
            }
        });
        middleView.showModdleView(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void asyncRetrive() {
        //判断是否签到
        isSign("center/emp/isSign", SessionUtils.getUserId());
    }

    private void isSign(String url, String empId) {
        // Only empId is sent. The reply is parsed into ResponseBaseCode, and a status of 1 is the
        // only value that shows the dialog. Both failure callbacks do nothing, so a failed check
        // just shows no dialog.
        Map<String, String> map = new HashMap<>();
        map.put("empId", empId);
        ApiCall.callPost(url, map, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String result) {
                ResponseBaseCode baseCode = new Gson().fromJson(result, ResponseBaseCode.class);
                if (baseCode.getStatus() == 1) {
                    showSingnDialog();
                }
            }

            @Override
            public void error(String msg) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
}
