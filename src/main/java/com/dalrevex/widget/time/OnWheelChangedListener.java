package com.dalrevex.widget.time;

/**
 * 滚轮选中项变化的监听
 */
public interface OnWheelChangedListener {
    /**
     * @param wheel    发生变化的滚轮
     * @param oldValue 原来选中的位置
     * @param newValue 新选中的位置
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
