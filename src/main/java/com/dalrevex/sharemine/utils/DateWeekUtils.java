/*
 * Builds the labels for seven bookable days, starting today.
 */
package com.dalrevex.sharemine.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 可预约的日期
 */
public class DateWeekUtils {

    /**
     * 从今天起7天的日期，格式"M/d"（不补0），如"3/7"
     */
    public static List<String> getSevendate() {
        List<String> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            // MONTH is 0-based, hence the +1; add rolls over month and year, so starting on 30 Dec
            // gives "12/30", "12/31", "1/1" and so on.
            dates.add((calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }
}
