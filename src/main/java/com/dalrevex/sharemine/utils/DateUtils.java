package com.dalrevex.sharemine.utils;

import java.util.Calendar;

/**
 * 日历相关的日期工具
 * <p>
 * Months are 1 to 12 throughout.
 */
public class DateUtils {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份，1-12
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 今天是本月第几天
     */
    public static int getCurrentDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 当前小时，0-23
     */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 某月的天数。month为0时是上一年的12月
     */
    public static int getLastDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 某月的日历表：6行（周）×7列（周日到周六）
     * <p>
     * Cells before the 1st hold the last days of the previous month, cells after the last day
     * hold 1, 2, 3... of the next month. For example, a month starting on a Wednesday begins
     * with row 0 = {28, 29, 30, 1, 2, 3, 4} when the previous month has 30 days. So a value
     * above 7 in row 0, or below 15 in rows 4 and 5, belongs to a neighbouring month.
     */
    public static int[][] getDayOfMonthFormat(int year, int month) {
        int[][] days = new int[6][7];
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // 1号是周几：0为周日
        int firstWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int daysOfMonth = getLastDaysOfMonth(year, month);
        int daysOfLastMonth = getLastDaysOfMonth(year, month - 1);
        int nextDay = 1;
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                int index = i * 7 + j;
                if (index < firstWeekDay) {
                    days[i][j] = daysOfLastMonth - firstWeekDay + index + 1;
                } else if (index < firstWeekDay + daysOfMonth) {
                    days[i][j] = index - firstWeekDay + 1;
                } else {
                    days[i][j] = nextDay++;
                }
            }
        }
        return days;
    }
}
