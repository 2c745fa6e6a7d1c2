/*
 * Passes both constructors through to the support-library FragmentTabHost and adds nothing else,
 * so layouts can refer to it by this package's name.
 */
package com.dalrevex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 底部导航用的 FragmentTabHost：每个标签对应一个 Fragment，切换时在 setup 给定的容器里显示。
 * 行为全部来自支持库的 FragmentTabHost（setup、addTab、setCurrentTab 等）。
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
