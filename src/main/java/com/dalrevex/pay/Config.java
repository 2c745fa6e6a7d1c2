package com.dalrevex.pay;

/**
 * @Package com.dalrevex.pay
 * @Description: 微信支付配置
 */

public class Config {

    // AppID
    public final static String APP_ID = "YOUR_WECHAT_APP_ID";

    // APP AppSecret
    public final static String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    // 微信支付 商户号(MCH_ID)
    public final static String MCH_ID = "YOUR_WECHAT_MCH_ID";

    // 微信支付 API密钥(API_KEY)
    public final static String API_KEY = "YOUR_WECHAT_PAY_API_KEY";
}
