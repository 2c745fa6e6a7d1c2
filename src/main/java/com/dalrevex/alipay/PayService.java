/*
 * Builds the URL-encoded order string for the Alipay SDK from the bean and fixed app settings,
 * then runs PayTask on a new thread. The string is built before that thread starts, so its
 * timestamp is the time of the payV2 call. Results come back only through the Handler given at
 * construction.
 */
package com.dalrevex.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 支付宝支付
 * <p>
 * payV2 runs the Alipay SDK on a background thread and posts its result map to the handler as
 * message what {@link #SDK_PAY_FLAG}; PayResult reads the map.
 */
public class PayService {

    /**
     * 支付结果消息
     */
    public static final int SDK_PAY_FLAG = 1;

    /**
     * 支付宝应用id
     */
    private static final String APP_ID = "YOUR_ALIPAY_APP_ID";

    private final Activity activity;
    private final Handler handler;

    public PayService(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * 调起支付宝支付
     */
    public void payV2(OrderInfoBean orderInfoBean) {
        final String orderInfo = buildOrderParam(orderInfoBean);
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                // This call returns only when the payment flow ends, which is why it is made off
                // the caller's thread.
                Map<String, String> result = payTask.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The message is handled on the handler's looper thread, so a handler made on the
                // main thread may update the UI.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 拼接订单参数串（key=value&...，值做URL编码）
     */
    private String buildOrderParam(OrderInfoBean bean) {
        StringBuilder sb = new StringBuilder();
        append(sb, "app_id", APP_ID);
        append(sb, "biz_content", bean.getBiz_content());
        append(sb, "charset", "utf-8");
        append(sb, "method", "alipay.trade.app.pay");
        append(sb, "notify_url", bean.getNotify_url());
        append(sb, "sign_type", "RSA2");
        append(sb, "timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        append(sb, "version", "1.0");
        return sb.toString();
    }

    private void append(StringBuilder sb, String key, String value) {
        if (sb.length() > 0) {
            sb.append("&");
        }
        try {
            // A null value is sent as an empty one, e.g. notify_url= when no URL is set; a space
            // encodes as + and a colon as %3A.
            sb.append(key).append("=").append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            sb.append(key).append("=").append(value);
        }
    }
}
