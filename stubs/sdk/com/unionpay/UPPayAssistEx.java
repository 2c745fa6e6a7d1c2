// Stand-in for the UnionPay payment SDK (com.unionpay): no UnionPay plug-in here, so nothing is paid and startPay
// answers that the plug-in is missing.
package com.unionpay;

import android.content.Context;

/**
 * 银联支付入口（无支付插件，不付款）
 */
public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
