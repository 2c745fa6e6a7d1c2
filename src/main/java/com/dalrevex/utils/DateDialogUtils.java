/*
 * Opens a BirthDateDialog anchored to the bottom of the screen. The dialog is seeded with today's
 * year, month and day, the screen size in pixels, the pickType and the caller's currentDate. The
 * picked year, month and day strings are passed on to the callback set through setDialogCallBack.
 * getYMDArray turns the "yyyy-MM-dd" text of today into the integer parts the dialog takes.
 */
package com.dalrevex.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;

import com.dalrevex.dialog.BirthDateDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateDialogUtils {
    private Context context;
    private String dateTime;
    private String curDate;
    private DataDialogCallBack dialogCallBack;

    public void setDialogCallBack(DataDialogCallBack dialogCallBack) {
        this.dialogCallBack = dialogCallBack;
    }

    public void getDate(Context mContext, int pickType, String tonality, String currentDate) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // The date is formatted in the device's default time zone, with hyphens as separators so
        // getYMDArray can split it.
        dateTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        curDate = dateTime;
        // Only slots 0 to 2 (year, month, day) are used. Leading zeros disappear, so a month of
        // "05" becomes 5.
        int[] array = getYMDArray(curDate, "-");
        BirthDateDialog dialog = new BirthDateDialog(mContext, new BirthDateDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(String mYear, String mMonth, String mDay) {
                if (dialogCallBack != null) {
                    dialogCallBack.selectData(mYear, mMonth, mDay);
                }
            }
        }, array[0], array[1], array[2], screenWidth, screenHeight, "", pickType, currentDate);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 按分隔符拆分日期字符串为整型数组（最多5段）
     */
    public static int[] getYMDArray(String beginStr, String regex) {
        // Unused slots stay 0. For example, "12-5" split on "-" gives {12, 5, 0, 0, 0}.
        int[] array = new int[]{0, 0, 0, 0, 0};
        // A null or empty input returns all zeros without splitting.
        if (beginStr != null && beginStr.length() > 0) {
            // split treats regex as a regular expression, so separators such as "." or "|" must be
            // escaped.
            String[] start = beginStr.split(regex);
            int startLength = start.length;
            int index = 0;
            for (int i = 0; i < startLength; i++) {
                // A non-numeric segment throws NumberFormatException. More than five segments runs
                // past the array and throws ArrayIndexOutOfBoundsException.
                array[index] = Integer.valueOf(start[i]);
                index++;
            }
        }
        return array;
    }

    public interface DataDialogCallBack {
        public void selectData(String myYear, String myDate, String myworkTime);
    }
}
