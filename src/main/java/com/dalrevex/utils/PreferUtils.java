/*
 * Reads and writes strings in the private SharedPreferences file "config" through one static
 * handle.
 */
package com.dalrevex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @ClaseName: PreferUtils
 * @Description: 配置文件读写（SharedPreferences）
 * <p>
 * openFile must run first (UnionApplication does it).
 */
public class PreferUtils {

    private static final String FILE_NAME = "config";
    /**
     * This is null until openFile runs, so put or getString called before then throws
     * NullPointerException.
     */
    private static SharedPreferences sp;

    /**
     * 打开配置文件
     */
    public static void openFile(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getString right
        // after already sees the value.
        sp.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
