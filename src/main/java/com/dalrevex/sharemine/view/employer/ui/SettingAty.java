/*
 * Settings screen that opens other screens, checks for an app update and logs out. initComponent
 * registers a receiver for the "com.dalrevex.update" broadcast, whose "code" and "progress" extras
 * drive the tvUpdate label; onDestroy unregisters it. The update check posts to the version
 * endpoint. When the server's app number is greater than the installed version code, it starts
 * UpdateService with the download URL. Logout calls Unicorn.logout, removes the push alias built
 * from the session type and user id, clears the stored user id and opens the login screen.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qiyukf.unicorn.api.Unicorn;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.bean.Update;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.utils.UpdateService;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.sharemine.view.common.ui.LoginActivity;
import com.dalrevex.sharemine.view.common.ui.WebViewAty;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.SystemUtils;
import com.dalrevex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import union.jpush.TagAliasOperatorHelper;

/**
 * 设置界面
 */
public class SettingAty extends BaseActivity {
    //下载出错
    public static String ERROR = "400";
    //下载完成
    public static String SUCCESS = "200";
    //下载中
    public static String LOADDING = "100";
    //开始下载
    public static String START = "110";

    /**
     * Shows update state. The receiver sets its text and disables it only while a download is in
     * progress.
     */
    @BindView(R.id.tvUpdate)//进度
            TextView tvUpdate;
    /**
     * Created and registered in initComponent; the null check in onDestroy skips unregistering if
     * that never happened.
     */
    private BroadCast broadCast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_setting);
    }

    @Override
    protected void findWidgets() {

    }


    @Override
    protected void initComponent() {
        broadCast = new BroadCast();
        // Registration here is paired with unregisterReceiver in onDestroy.
        registerReceiver(broadCast, new IntentFilter("com.dalrevex.update"));
    }


    @OnClick({R.id.rvPay, R.id.rvClause, R.id.rvUpdating, R.id.rvAbout, R.id.rvChangePwd, R.id.rvHelp, R.id.llLogout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rvPay://设置交易密码
                IntentUtils.startAty(this, BalancePayAty.class);
                break;
            case R.id.rvClause://条款
                IntentUtils.startAtyWithSingleParam(this, WebViewAty.class, "type", "5");
                break;
            case R.id.rvUpdating://版本跟新
                appVersion("center/emp/appVersion");
                break;
            case R.id.rvAbout://关于我们
                IntentUtils.startAty(this, AboutUsAty.class);
                break;
            case R.id.rvChangePwd://修改密码
                IntentUtils.startAty(this, ChangePwdAty.class);
                break;
            case R.id.rvHelp://帮助
                IntentUtils.startAty(this, ClientAndHelpActivity.class);
                break;
            case R.id.llLogout://退出
                // 登出接口
                Unicorn.logout();
                // 解绑定alias
                TagAliasOperatorHelper.TagAliasBean bean = new TagAliasOperatorHelper.TagAliasBean();
                bean.action = 3;
                // The alias is "emp" or "ser" plus the user id, chosen by session type; for
                // example, user 15 with type "emp" gives "emp15".
                if (SessionUtils.getType().equals("emp")) {
                    bean.alias = "emp" + SessionUtils.getUserId();
                } else {
                    bean.alias = "ser" + SessionUtils.getUserId();
                }

                bean.isAliasAction = true;
                TagAliasOperatorHelper.getInstance().handleAction(this, 2, bean);

                // The user id is cleared only after the alias above has been built from it.
                SessionUtils.putUserId("");
                IntentUtils.startAty(this, LoginActivity.class);


                break;
        }
    }

    /**
     * An inner class so it can update tvUpdate; its case strings are the same values as the public
     * constants above.
     */
    public class BroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String code = intent.getStringExtra("code");
                int progress = intent.getIntExtra("progress", 0);
                // Codes not listed below leave the label unchanged.
                switch (code) {
                    case "400"://下载出错
                        tvUpdate.setText("下载错误");
                        tvUpdate.setEnabled(true);
                        break;
                    case "200"://下载完成
                        tvUpdate.setText("检查更新");
                        tvUpdate.setEnabled(true);
                        break;
                    case "110"://开始下载
                        tvUpdate.setText("开始下载");
                        tvUpdate.setEnabled(true);
                        break;
                    case "100"://下载中
                        // For example, progress 42 shows "正在下载(42)%".
                        tvUpdate.setText("正在下载(" + progress + ")%");
                        Log.i("info", progress + "%");
                        // This is the only case that disables the label; each other handled code
                        // enables it.
                        tvUpdate.setEnabled(false);
                        break;
                }
            }
        }
    }



    /**
     * Posts an empty parameter map; only the response decides whether a download starts.
     */
    private void appVersion(String url) {
        Map<String, String> params = new HashMap<>();
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void useFull(String res) {
                super.useFull(res);
                try {
                    int versionCode = SystemUtils.getVersionCode(SettingAty.this);
                    //json转自定义对象
                    Update update = new Gson().fromJson(res, Update.class);
                    // For example, a server app number of 12 against installed version 11 starts
                    // the download; an equal or lower number shows "暂无更新".
                    if (update.getData().getAppNum() > versionCode) {
                        Intent intent = new Intent(SettingAty.this, UpdateService.class);
                        intent.putExtra("Key_App_Name", "芝麻绿豆");
                        intent.putExtra("Key_Down_Url", update.getData().getAndroidPacketUrl());
                        // The download runs in UpdateService, which gets the app name and the
                        // download URL as extras.
                        startService(intent);
                    } else {
                        ToastUtils.custom("暂无更新");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadCast != null) {//销毁注册
            unregisterReceiver(broadCast);
        }
    }
}
