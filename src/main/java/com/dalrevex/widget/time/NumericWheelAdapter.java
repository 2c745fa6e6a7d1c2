/*
 * Serves wheel rows for every integer from minValue to maxValue, formatted on demand, and
 * remembers the row WheelView last selected for getValues.
 */
package com.dalrevex.widget.time;

/**
 * 连续整数做数据源的滚轮适配器，如年份 1900~2100、月份 1~12（格式 "%02d" 显示为 01~12）。
 */
public class NumericWheelAdapter implements WheelAdapter {

    private int minValue;
    private int maxValue;
    private String format;
    private int index = 0;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Both ends count: 1900 to 2100 gives 201 rows.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Example: minValue 1 and index 5 give 6, shown as "06" with format "%02d" or "6" with
            // no format.
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public void setCurrentIndex(int index) {
        this.index = index;
    }

    /**
     * 当前选中的值（按格式输出）
     */
    public String getValues() {
        return getItem(index);
    }
}
