package com.dalrevex.widget.time;

/**
 * WheelView 的数据源。WheelView 每次选中项变化都会通过 setCurrentIndex 告诉数据源，
 * 所以对话框可以直接从数据源取当前选中的值。
 */
public interface WheelAdapter {
    /**
     * 条目个数
     */
    int getItemsCount();

    /**
     * 第 index 个条目显示的文字
     */
    String getItem(int index);

    /**
     * 记录当前选中的位置
     */
    void setCurrentIndex(int index);
}
