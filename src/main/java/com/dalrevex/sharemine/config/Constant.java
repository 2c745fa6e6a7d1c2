/*
 * Holds app-wide values only: request and result codes, string keys and labels, category names,
 * tab tags and a log file name. Nothing here computes anything.
 */
package com.dalrevex.sharemine.config;

public class Constant {
    /**
     * The private constructor stops instances from being created; every member is static and is
     * read through the class name.
     */
    private Constant() {

    }
    /**
     * key, secret, ORDER_COMMENT and COUNT_NUM are static but not final, so a reassignment
     * anywhere is seen by every later reader.
     */
    public static String key = "YOUR_APP_KEY";
    public static String secret= "YOUR_APP_SECRET";

    public final static String LNG = "lng";
    public final static String LAT = "lat";
    public static final int CODE_LOGIN = 555;
    public static int ORDER_COMMENT = 203;
    public static int COUNT_NUM = 60;

    public static final String BASE_IMG = "";


    public static final String PRODUCT = "产品分类";
    public static final String PACKAGE = "套餐分类";
    public static final String BANNDERPRODUCT = "产品广告图";
    public static final String BANNDERTYPE = "banndertype";
    public static final String CLEANING = "保洁";
    public static final String COOKING = "烹饪";
    public static final String CAR = "洗车";
    public static final String CUSTOM = "自定义洗车";
    public static final String FEEL = "feel";
    public static final String PACKGE = "packge";

    public static final String EMOTIONTYPE = "emotionType";
    public static final String BANNDEREMOTATION = "情感分类";
    /**
     * The five emotion codes 10 to 14 are distinct ints, so each one can be matched with a switch
     * or an equality check.
     */
    public static final int EMOTATIONUNDO_TREE_HOLE = 10;
    public static final int EMOTATIONUNDO_VIRTICALFRIEND = 11;
    public static final int EMOTATIONDO_QFACEDO = 12;
    public static final int EMOTATIONDO_FACEDO = 13;
    public static final int EMOTATIONUNDO_QIUBITE = 14;
    public static final String SERMODE = "01";

    public static final String MATCHTYPE = "matchtype";
    public static final int MATCHTYPE_COMMON = 0; //通用产品匹配

    public static final int PRODUCTTYPE_COMBO = 0;
    /**
     * SELECTADDRESSTYPE and SELECTCARTYPE hold the same string "type", so they are interchangeable
     * as keys. Only SELECTADDRESS "15" and SELECTCAR "16" differ.
     */
    public static final String SELECTADDRESSTYPE = "type";
    public static final String SELECTADDRESS = "15";
    public static final String SELECTCARTYPE = "type";
    public static final String SELECTCAR = "16";



    public static final int SELECT_CITY = 102;
    public static final int SELECT_PHONE = 110;

    public static final String TAB_TAG_HOME = "Home";
    public static final String TAB_TAG_ORDER = "Steward";
    public static final String TAB_TAG_ME = "Me";
    public static final String LOG_FILE = "crash";
}
