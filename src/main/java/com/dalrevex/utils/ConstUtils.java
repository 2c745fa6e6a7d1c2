/*
 * Fixed multipliers for converting sizes to bytes and durations to milliseconds, each held as an
 * int.
 */
package com.dalrevex.utils;

/**
 * <pre>
 *     desc  : 存放一下常量
 * </pre>
 */
public class ConstUtils {

    public static final int BYTE = 1;
    public static final int KB = 1024;
    public static final int MB = 1048576;
    /**
     * 1024 cubed still fits in an int, but GB * 2 would overflow int arithmetic.
     */
    public static final int GB = 1073741824;

    public static final int MSEC = 1;
    public static final int SEC = 1000;
    public static final int MIN = 60000;
    public static final int HOUR = 3600000;
    public static final int DAY = 86400000;

    /**
     * Throwing here blocks instantiation, even through reflection.
     */
    private ConstUtils() {
        throw new UnsupportedOperationException("u can't fuck me...");
    }
}
