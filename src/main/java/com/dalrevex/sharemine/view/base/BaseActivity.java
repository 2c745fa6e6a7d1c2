package com.dalrevex.sharemine.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.utils.ToastUtils;

/**
 * @Package com.dalrevex.sharemine.view.base
 * @Description: Activity基类
 * <p>
 * Subclasses call onCreateView with their layout after super.onCreate. It sets the layout, binds
 * the ButterKnife fields and then runs the hooks in this order: findWidgets, initHandler,
 * initComponent, initListener, excuteOther, asyncRetrive.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // 加入Activity栈，onDestroy时移除
        UnionApplication.push(this);
    }

    /**
     * 设置布局并初始化界面
     */
    protected void onCreateView(int layoutResID) {
        setContentView(layoutResID);
        ButterKnife.bind(this);
        findWidgets();
        initHandler();
        initComponent();
        initListener();
        excuteOther();
        asyncRetrive();
    }

    /**
     * 查找控件
     */
    protected abstract void findWidgets();

    /**
     * 初始化组件
     */
    protected abstract void initComponent();

    /**
     * 初始化Handler
     */
    protected void initHandler() {
    }

    /**
     * 设置监听
     */
    protected void initListener() {
    }

    /**
     * 其他操作（如启动动画）
     */
    protected void excuteOther() {
    }

    /**
     * 加载数据
     */
    protected void asyncRetrive() {
    }

    /**
     * 按id查找控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * 显示接口返回的错误信息
     */
    protected void showErrorMessage(Integer code, String message) {
        ToastUtils.custom(message);
    }

    /**
     * 标题栏返回键（布局中 android:onClick="onBackClick"）
     */
    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UnionApplication.pop(this);
    }
}
