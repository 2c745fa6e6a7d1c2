package com.dalrevex.sharemine.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * @ClaseName: WXEntryActivity
 * @Description:  微信回调页面
 */
public class WXEntryActivity extends WXCallbackActivity {
}
