// Stand-in for the Umeng share SDK's WeChat callback screen (com.umeng.weixin.callback): WeChat never calls back
// here, so the screen closes at once.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * 微信回调页面
 */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
