package com.dalrevex.pay.service;

import com.dalrevex.pay.Config;
import com.dalrevex.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 微信支付
 * <p>
 * pay hands the prepaid order to the WeChat app. The answer comes back to
 * wxapi.WXPayEntryActivity, which broadcasts "com.dalrevex.sharemine.weipay" when it is paid.
 */
public class WPayService {

    /**
     * 调起微信支付
     */
    public void pay(IWXAPI api, OrderInfo orderInfo) {
        OrderInfo.DataBean data = orderInfo.getData();
        String appId = data.getAppid() == null ? Config.APP_ID : data.getAppid();
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        // 未安装微信等情况下无法调起
        if (!api.sendReq(req)) {
            ToastUtils.custom("支付失败");
        }
    }
}
