package com.dalrevex.utils;

import android.text.TextUtils;

/**
 * @ClaseName: RuleCheckUtils
 * @Description: 输入校验工具类
 * <p>
 * Each check throws an Exception whose message is the text to show the user; callers catch it
 * and toast getMessage(), so the first failed check is the one reported.
 */
public class RuleCheckUtils {

    private static final String PHONE_REGEX = "^1[3-9]\\d{9}$";
    private static final String ID_CARD_REGEX = "(^\\d{15}$)|(^\\d{17}[0-9Xx]$)";
    private static final String EMAIL_REGEX = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

    /**
     * 为空时抛出msg
     */
    public static void checkEmpty(String str, String msg) throws Exception {
        if (TextUtils.isEmpty(str)) {
            throw new Exception(msg);
        }
    }

    /**
     * 手机号格式校验
     */
    public static void checkPhoneRegex(String phone) throws Exception {
        if (phone == null || !phone.matches(PHONE_REGEX)) {
            throw new Exception("请输入正确的手机号");
        }
    }

    /**
     * 联系电话校验（11位手机号）
     */
    public static void checkPhone(String phone) throws Exception {
        if (phone == null || !phone.matches(PHONE_REGEX)) {
            throw new Exception("请输入正确的联系电话");
        }
    }

    /**
     * 密码长度校验：6-16位
     */
    public static void checkPwdLength(String pwd) throws Exception {
        if (pwd == null || pwd.length() < 6 || pwd.length() > 16) {
            throw new Exception("请输入6-16位密码");
        }
    }

    /**
     * 两次密码是否一致
     */
    public static void checkIsEqual(String pwd, String pwdAgain) throws Exception {
        if (pwd == null || !pwd.equals(pwdAgain)) {
            throw new Exception("两次输入的密码不一致");
        }
    }

    /**
     * 身份证号格式校验（15位或18位）
     */
    public static void checkIdCardRegex(String idCard) throws Exception {
        if (idCard == null || !idCard.matches(ID_CARD_REGEX)) {
            throw new Exception("请输入正确的身份证号码");
        }
    }

    /**
     * 邮箱格式校验
     */
    public static void checkEmailRegex(String email) throws Exception {
        if (email == null || !email.matches(EMAIL_REGEX)) {
            throw new Exception("请输入正确的邮箱地址");
        }
    }
}
