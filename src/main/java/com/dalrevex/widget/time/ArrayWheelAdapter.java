/*
 * Serves wheel rows from a string array and remembers the row WheelView last selected, which
 * getValues and getIndex read back.
 */
package com.dalrevex.widget.time;

/**
 * 字符串数组做数据源的滚轮适配器
 */
public class ArrayWheelAdapter implements WheelAdapter {

    private String[] items;
    /**
     * 条目个数，最多为数组长度
     */
    private int length;
    private int index = 0;

    public ArrayWheelAdapter(String[] items, int length) {
        this.items = items;
        // Example: 12 strings with length 31 give 12 rows.
        this.length = Math.min(length, items.length);
    }

    @Override
    public int getItemsCount() {
        return length;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < length) {
            return items[index];
        }
        // Out-of-range indexes give null, which WheelView skips when drawing.
        return null;
    }

    @Override
    public void setCurrentIndex(int index) {
        this.index = index;
    }

    /**
     * 当前选中的文字
     */
    public String getValues() {
        return getItem(index);
    }

    /**
     * 当前选中的位置
     */
    public int getIndex() {
        return index;
    }
}
