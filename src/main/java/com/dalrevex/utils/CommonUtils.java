package com.dalrevex.utils;

/**
 * @ClaseName: CommonUtils
 * @Description: 共通工具类
 */
public class CommonUtils {
}
