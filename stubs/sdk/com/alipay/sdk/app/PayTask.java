// Stand-in for the Alipay payment SDK (com.alipay.sdk.app): no Alipay here, so every payment answers unpaid, as a user
// who cancelled: resultStatus "6001", memo "支付未完成", empty result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付（不付款，答用户取消）
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付未完成");
        result.put("result", "");
        return result;
    }
}
