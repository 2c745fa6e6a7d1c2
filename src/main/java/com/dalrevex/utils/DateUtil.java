/*
 * Formats millisecond timestamps with a pattern and moves a Date by one calendar day, in the
 * device's default time zone and locale. Each call builds its own SimpleDateFormat or Calendar, so
 * no formatter is shared between threads.
 */
package com.dalrevex.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @ClaseName: DateUtil
 * @Description: 日期工具类
 * <p>
 * Timestamps are milliseconds since the epoch.
 */
public class DateUtil {

    /**
     * 按pattern格式化毫秒时间戳
     */
    public static String getFormatData(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * 按pattern格式化毫秒时间戳（参数顺序与getFormatData相反）
     */
    public static String timet(String pattern, long time) {
        // Delegates, so both argument orders give the same text: timet("yyyy", 0) equals
        // getFormatData(0, "yyyy").
        return getFormatData(time, pattern);
    }

    /**
     * 当前年份
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份，1-12
     */
    public static int getMonth() {
        // Calendar.MONTH counts from 0, so January gives 0 + 1 = 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * date的前一天
     */
    public static Date getYesterTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding to DAY_OF_MONTH rolls across months and years, so 1 March gives the last day of
        // February.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    /**
     * date的后一天
     */
    public static Date getTomorrowTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }
}
