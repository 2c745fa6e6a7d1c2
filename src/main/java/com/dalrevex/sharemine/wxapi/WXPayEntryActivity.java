package com.dalrevex.sharemine.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalrevex.pay.Config;
import com.dalrevex.utils.SessionUtils;
import com.dalrevex.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @ClaseName: WXPayEntryActivity
 * @Description: 微信支付回调页面
 * <p>
 * When WeChat reports a paid order, the pay status is saved as true and the broadcast
 * "com.dalrevex.sharemine.weipay" goes out for the pay screens; a cancelled or failed payment
 * only shows a toast. The page has no view and finishes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Config.APP_ID);
        // 不是微信的回调时直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                SessionUtils.putPayStatus(true);
                sendBroadcast(new Intent("com.dalrevex.sharemine.weipay"));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.custom("支付已取消");
            } else {
                ToastUtils.custom("支付失败");
            }
        }
        finish();
    }
}
