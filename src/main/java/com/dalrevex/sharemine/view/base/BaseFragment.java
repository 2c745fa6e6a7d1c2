package com.dalrevex.sharemine.view.base;

import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

/**
 * @Package com.dalrevex.sharemine.view.base
 * @Description: Fragment基类
 * <p>
 * Subclasses inflate their layout in onCreateView and hand it to createView. It keeps the view,
 * binds the ButterKnife fields to it and then runs the hooks in this order: findWidgets,
 * initComponent, initListener, asyncRetrive.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    /**
     * 初始化界面，返回传入的布局
     */
    protected View createView(View view) {
        rootView = view;
        ButterKnife.bind(this, view);
        findWidgets();
        initComponent();
        initListener();
        asyncRetrive();
        return view;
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
     * 设置监听
     */
    protected void initListener() {
    }

    /**
     * 加载数据
     */
    protected void asyncRetrive() {
    }

    /**
     * 在布局中按id查找控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }
}
