/*
 * Static helpers that build random strings and codes and pull digits out of text.
 */
package com.dalrevex.sharemine.utils;

import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

public class StringUtil {
    /**
     * @param len 字符串长度
     * @return 返回包含字母、数字、指定长度的随机字符串
     */
    public static String getRandomString(int len) {
        // The alphabet has 36 characters, so nextInt(36) covers every index from 0 to 35 with
        // equal chance. A len of zero or less returns an empty string.
        String letterDigit = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random rand = new Random();
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < len; i++) {
            str.append(letterDigit.charAt(rand.nextInt(36)));
        }
        return str.toString();
    }

    /**
     * Builds a code from SecureRandom with one digit from 0 to 9 per loop. Leading zeros stay, as
     * in "042917", so the result always has length 6.
     */
    public static String createCode() {
        Random random = new SecureRandom();
        String verCode = "";
        for (int i = 0; i < 6; i++) {
            verCode = verCode + random.nextInt(10);
        }
        return verCode;
    }


    public static String createUuid() {
        return UUID.randomUUID().toString();
    }

    // 提取字符串中的数字，没有数字时返回null
    public static String analyzeDigit(String string, boolean stripAllIfMissingFirst) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        Character ch;
        String numbers = "";
        boolean start = false;
        // With stripAllIfMissingFirst true, "ab12c34" gives "12", because the loop stops at the
        // first non-digit after a digit. With false, every digit is kept, giving "1234".
        // Non-digits before the first digit are skipped in both cases.
        for (int i = 0; i < string.length(); i++) {
            ch = string.charAt(i);
            if (ch.toString().matches("[0-9]")) {
                numbers += ch;
                start = true;
            } else {
                // 有数字之后碰到非数字就停止
                if (start && stripAllIfMissingFirst) {
                    break;
                }
            }
        }
        if (numbers.length() > 0) {
            // 返回数字结果
            return numbers;
        } else {
            return null;
        }
    }
}
