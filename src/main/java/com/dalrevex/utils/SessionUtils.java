/*
 * Keeps login and user settings as typed getters and setters over a private SharedPreferences
 * file. Each call fetches the file through the application instance, so the class holds no state
 * and works once that instance exists. Booleans default to false, except the first-launch flag,
 * which defaults to true. Writes use apply, so readers in the same process see a value at once
 * while the disk write finishes later.
 */
package com.dalrevex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.config.Constant;

/**
 * @ClaseName: SessionUtils
 * @Description: 登录会话（保存在SharedPreferences文件"session"中）
 * <p>
 * The login screens store the signed-in user here: the id ("" when nobody is signed in) and the
 * role, "emp" for an employer or "ser" for a service provider. String values default to "".
 * clearPreference empties the whole file.
 */
public class SessionUtils {

    /**
     * This name differs from PreferUtils' "config", so clearPreference leaves that file untouched.
     */
    private static final String FILE_NAME = "session";

    /**
     * These are the stored key names; renaming one makes values saved under the old name
     * unreachable.
     */
    private static final String USER_ID = "userId";
    private static final String TYPE = "type";
    private static final String AVATAR = "avatar";
    private static final String EMPHONE = "emphone";
    private static final String EMP_PWD = "empPwd";
    private static final String IS_REM_PWD = "isRemPwd";
    private static final String USER_NICE_NAME = "userNiceName";
    private static final String PAY_PASSWORD = "payPassword";
    private static final String PAY_STATUS = "payStatus";
    private static final String TEST = "test";
    private static final String CURRENT_CITY = "currentCity";
    private static final String CHAGE_ROLETYPE = "chageRoletype";
    private static final String REFUND_PERCENT = "refundPercent";
    private static final String REAL_NAME = "realName";
    private static final String ID_CARD = "idCard";
    private static final String FIRST_LOGIN = "firstLogin";

    private static SharedPreferences getSp() {
        // Needs UnionApplication.instance to be set. The platform keeps one SharedPreferences
        // object per file name, so repeated calls return the same object.
        return UnionApplication.instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(String key, String value) {
        // Passing null removes the key, as SharedPreferences defines it, so the matching getter
        // then returns "".
        getSp().edit().putString(key, value).apply();
    }

    private static String getString(String key) {
        // A missing key gives "", so callers test for emptiness rather than null; for example,
        // getUserId() returns "" before login.
        return getSp().getString(key, "");
    }

    private static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    /**
     * 用户id，未登录为""
     */
    public static void putUserId(String userId) {
        putString(USER_ID, userId);
    }

    public static String getUserId() {
        return getString(USER_ID);
    }

    /**
     * 用户角色："emp" 雇主，"ser" 服务人员
     */
    public static void putType(String type) {
        putString(TYPE, type);
    }

    public static String getType() {
        return getString(TYPE);
    }

    /**
     * 头像地址
     */
    public static void putAvatar(String avatar) {
        putString(AVATAR, avatar);
    }

    public static String getAvatar() {
        return getString(AVATAR);
    }

    /**
     * 手机号（记住密码时也用于回填登录框）
     */
    public static void putEmphone(String phone) {
        putString(EMPHONE, phone);
    }

    public static String getEmphone() {
        return getString(EMPHONE);
    }

    /**
     * 记住的登录密码
     */
    public static void putEmpPwd(String pwd) {
        putString(EMP_PWD, pwd);
    }

    public static String getEmpPwd() {
        return getString(EMP_PWD);
    }

    /**
     * 是否记住密码
     */
    public static void putIsRemPwd(boolean isRemPwd) {
        putBoolean(IS_REM_PWD, isRemPwd);
    }

    public static boolean getIsRemPwd() {
        // This is false until a login screen stores true, and false again after clearPreference.
        return getSp().getBoolean(IS_REM_PWD, false);
    }

    /**
     * 昵称
     */
    public static void putUserNiceName(String name) {
        putString(USER_NICE_NAME, name);
    }

    public static String getUserNiceName() {
        return getString(USER_NICE_NAME);
    }

    /**
     * 支付密码，未设置为""
     */
    public static void putPayPassword(String payPassword) {
        putString(PAY_PASSWORD, payPassword);
    }

    public static String getPayPassword() {
        return getString(PAY_PASSWORD);
    }

    /**
     * 微信支付是否成功（支付回调页设置）
     */
    public static void putPayStatus(boolean payStatus) {
        putBoolean(PAY_STATUS, payStatus);
    }

    public static boolean getPayStatus() {
        // Once set, this stays true until something writes false or the file is cleared.
        return getSp().getBoolean(PAY_STATUS, false);
    }

    /**
     * 是否测试账号
     */
    public static void putTest(boolean test) {
        putBoolean(TEST, test);
    }

    /**
     * 当前城市
     */
    public static void putCurrentCity(String city) {
        putString(CURRENT_CITY, city);
    }

    /**
     * Reads the value that putCurrentCity wrote under CURRENT_CITY.
     */
    public static String getCity() {
        return getString(CURRENT_CITY);
    }

    /**
     * 切换角色的类型
     */
    public static void putChageRoletype(String type) {
        putString(CHAGE_ROLETYPE, type);
    }

    public static String getChageRoletype() {
        return getString(CHAGE_ROLETYPE);
    }

    /**
     * 退款比例
     */
    public static void putRefundPercent(String percent) {
        putString(REFUND_PERCENT, percent);
    }

    public static String getRefundPercent() {
        return getString(REFUND_PERCENT);
    }

    /**
     * 真实姓名
     */
    public static void saveRealName(String realName) {
        putString(REAL_NAME, realName);
    }

    public static String getRealName() {
        return getString(REAL_NAME);
    }

    /**
     * 身份证号
     */
    public static void saveIdCard(String idCard) {
        putString(ID_CARD, idCard);
    }

    public static String getIdCard() {
        return getString(ID_CARD);
    }

    /**
     * 定位的纬度
     */
    public static void putLat(String lat) {
        // The latitude and longitude keys come from Constant rather than this class, so any code
        // reading them must use the same Constant names.
        putString(Constant.LAT, lat);
    }

    /**
     * 定位的经度
     */
    public static void putLng(String lng) {
        putString(Constant.LNG, lng);
    }

    /**
     * 是否第一次启动（看完引导页后置为false）
     */
    public static void putFirstLogin(boolean firstLogin) {
        putBoolean(FIRST_LOGIN, firstLogin);
    }

    public static boolean getFirstLogin() {
        // The default is true, so a fresh install counts as a first launch. So does any launch
        // after clearPreference, which also removes this key.
        return getSp().getBoolean(FIRST_LOGIN, true);
    }

    /**
     * 清除会话
     */
    public static void clearPreference() {
        // Removes every key, including the remembered password, the first-launch flag and the
        // location, not only the login fields.
        getSp().edit().clear().apply();
    }
}
