/*
 * Static helpers that convert gender between Chinese text and 0/1 codes, mask phone and ID numbers
 * for display, and compute a bank card Luhn check digit.
 */
package com.dalrevex.sharemine.utils;

public class CommonUtils {

    /**
     * 性别字符串转为数字：男为0，其他为1
     */
    public static int intStrGender(String str){
        // Only "男" gives 0; "女" and any other text give 1, and a null argument throws
        // NullPointerException from the string switch.
        switch (str) {
            case "男":
                return 0;
            case "女":
                return 1;
            default:
                return 1;
        }
    }

    /**
     * 11位手机号只保留后四位，其余用*隐藏
     */
    public static String hidePhoneNum(String originPhone) {
        // Only 11-character input is masked, e.g. "12345678901" becomes "*******8901"; any other
        // length is returned unchanged.
        if (originPhone.length() == 11) {
            originPhone = "*******" + originPhone.substring(originPhone.length() - 4, originPhone.length());
        }
        return originPhone;
    }

    /**
     * 将身份证号码除了前三位，其他位数转为*
     */
    public static String hideIdCardNumNum(String id) {
        String star = "";
        if (id.length() > 0) {
            // Adds one star per character after the third, e.g. "1234567" gives four stars and
            // returns "123****".
            for (int i = id.length(); i > 3; i--) {
                star += "*";
            }
            star = id.substring(0, 3) + star;
        } else {
            star = "";
        }
        return star;
    }

    /**
     * 从不含校验位的银行卡号字符串获取校验位（Luhn算法）
     */
    private static char getBankCardCheckCode(String nonCheckCodeCardId) {
        if (nonCheckCodeCardId == null
                || nonCheckCodeCardId.trim().length() == 0
                || !nonCheckCodeCardId.matches("\\d+")) {
            // 如果传的不是数字返回N
            return 'N';
        }
        char[] chs = nonCheckCodeCardId.trim().toCharArray();
        int luhmSum = 0;
        // j counts from the rightmost digit, and even j positions are doubled because the check
        // digit will be appended to their right.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                // Adds the two digits of the doubled value, e.g. 8 doubles to 16 and counts as 7.
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // The check digit tops the sum up to a multiple of ten, e.g. "7992739871" sums to 67 and
        // yields '3'.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }

    /**
     * 数字转为性别字符串：0为男，1为女
     */
    public static String strIntGender(int str){
        // Inverse of intStrGender for 0 and 1; any other code gives an empty string.
        switch (str) {
            case 1:
                return "女";
            case 0:
                return "男";
            default:
                return "";
        }
    }

}
