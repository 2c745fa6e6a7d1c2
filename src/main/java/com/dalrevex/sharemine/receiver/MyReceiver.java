/*
 * Handles push broadcasts whose actions and extras use JPush keys. Each path first rebroadcasts
 * the raw extra JSON as an order-refresh broadcast. When a notification arrives, a match number in
 * the extra triggers a match-order broadcast, and a "reset" type forces a logout. Any other action
 * that carries a match number opens the matching-order screen. The context of the latest broadcast
 * is kept in a field, so the network callback in getMatchParam can start activities after posting
 * an employer id and match number and turning the returned match data into parameters for one of
 * two service list screens.
 */
package com.dalrevex.sharemine.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.bean.emp.MatchIng;
import com.dalrevex.sharemine.bean.emp.MatchIngReceiver;
import com.dalrevex.sharemine.http.ApiCall;
import com.dalrevex.sharemine.view.common.ui.LoginActivity;
import com.dalrevex.sharemine.view.employer.ui.MatchIngOrderActivity;
import com.dalrevex.sharemine.view.employer.ui.MatchingServiceEmotionListActivity;
import com.dalrevex.sharemine.view.employer.ui.MatchingServiceListActivity;
import com.dalrevex.utils.IntentUtils;
import com.dalrevex.utils.ParamUtils;
import com.dalrevex.utils.SessionUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Overwritten on every onReceive and read by getMatchParam's callback, so it holds the context
     * of the most recent broadcast rather than one tied to the request.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Set before anything else so that later callbacks using the field see this broadcast's
        // context.
        this.context = context;
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // Logged under ImageLoader's tag, as are the other receiver logs.
            Log.d(ImageLoader.TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            processCustomMessage(context, bundle);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(ImageLoader.TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            processCustomMessage(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // A received notification both refreshes listeners and inspects the extra JSON for a
            // match number and a session reset.
            Log.d(ImageLoader.TAG, "[MyReceiver] 接收到推送下来的通知");
            processCustomMessage(context, bundle);
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            if (extra != null) {
                JSONObject json = null;
                try {
                    // An empty extra ends handling before parsing, after the refresh broadcast has
                    // already gone out.
                    if (TextUtils.isEmpty(extra)) {
                        return;
                    }
                    json = new JSONObject(extra);
                    // optString yields an empty string for a missing key, so the isEmpty test is
                    // what filters out notifications without a match number.
                    String matchNo = json.optString("matchNo");
                    if (matchNo != null && !TextUtils.isEmpty(matchNo)) {
                        // Only notifies in-app listeners here; opening the order screen happens in
                        // the other-action branch below.
                        Intent intent1 = new Intent("com.dalrevex.match_order");
                        context.sendBroadcast(intent1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The type check sits in its own block after the match-number block and reads the
                // json parsed there.
                try {
                    String type = json.optString("type");
                    if (type != null) {
                        // A type of "reset" sends the user to login as a new task and then clears
                        // the stored session.
                        if (type.equals("reset")) {
                            Intent i = new Intent(context, LoginActivity.class);
                            // A receiver context is not an Activity, so Android requires
                            // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                            SessionUtils.clearPreference();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return;
            }
        } else {
            // Any other action lands here: after the same refresh broadcast, a non-empty match
            // number opens the matching-order screen directly.
            processCustomMessage(context, bundle);
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            if (extra != null) {
                try {
                    if (TextUtils.isEmpty(extra)) {
                        return;
                    }
                    JSONObject json = new JSONObject(extra);
                    String matchNo = json.optString("matchNo");
                    if (matchNo != null && !TextUtils.isEmpty(matchNo)) {
                        Intent intent1 = new Intent(context, MatchIngOrderActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The "isBack" flag is handed to MatchIngOrderActivity, and its effect is
                        // decided by that screen.
                        intent1.putExtra("flag", "isBack");
                        context.startActivity(intent1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        // The extra may be null, in which case the broadcast's message extra is null.
        String message = bundle.getString("cn.jpush.android.EXTRA");
        Intent dataIntent = new Intent("com.dalrevex.refrashorder");
        dataIntent.putExtra("message", message);
        context.sendBroadcast(dataIntent);
    }

    /**
     * Posts empId and matchNo to the given url and, on a successful string response, opens one of
     * two list screens with the match details; both error callbacks are empty, so a failed request
     * opens nothing.
     */
    private void getMatchParam(String url, String id, String matchNo) {
        Map<String, String> params = new HashMap<>();
        params.put("empId", id);
        params.put("matchNo", matchNo);
        ApiCall.callPost(url, params, new ApiCall.StringCallBack() {
            @Override
            public void useFull(String json) {
                Gson gson = new Gson();
                MatchIngReceiver matchIngReceiver = gson.fromJson(json, MatchIngReceiver.class);
                MatchIng.DataBean bean = matchIngReceiver.getData();
                // Match type "1" goes to the service list with product, amount, time, flags and
                // location; any other type goes to the emotion list.
                if (bean.getMatchType().equals("1")) {
                    ParamUtils utils = ParamUtils.build();
                    utils.put("object", bean.getProduct());
                    utils.put("value", bean.getAmount());
                    utils.put("expectTime", bean.getExpectTime());
                    utils.put("matchtype", 0);
                    // Boolean flags are passed as the strings "1" and "0".
                    if (bean.isVedio()) {
                        utils.put("isVedio", "1");
                    } else {
                        utils.put("isVedio", "0");
                    }
                    if (bean.getServiceTime().contains(",")) {
                        utils.put("currentDate", bean.getServiceTime().split(",")[0]);
                    }
                    if (bean.isTrusteeship()) {
                        utils.put("isTrusteeship", "1");
                    } else {
                        utils.put("isTrusteeship", "0");
                    }
                    // serviceTime is a comma-joined pair, e.g. "A,B" gives currentDate "A" and
                    // time "B"; without a comma neither key is set.
                    if (bean.getServiceTime().contains(",")) {
                        utils.put("currentDate", bean.getServiceTime().split(",")[0]);
                        utils.put("time", bean.getServiceTime().split(",")[1]);
                    }
                    // A null trustee content is sent as an empty string, so the key is always
                    // present.
                    if (bean.getTrusteeContent() == null) {
                        utils.put("trusteeContent", "");
                    } else {
                        utils.put("trusteeContent", bean.getTrusteeContent());
                    }
                    // Location comes from the address when present, otherwise from the car
                    // address.
                    if (bean.getAddress() != null) {
                        utils.put("addressId", bean.getAddress().getId());
                        utils.put("lat", bean.getAddress().getLat());
                        utils.put("lon", bean.getAddress().getLon());
                    } else {
                        utils.put("addressId", bean.getCarAddress().getId());
                        utils.put("lat", bean.getCarAddress().getLat());
                        utils.put("lon", bean.getCarAddress().getLon());
                    }
                    IntentUtils.startAtyWithParamsNewTask(context, MatchingServiceListActivity.class, utils.create());
                } else {
                    ParamUtils utils = ParamUtils.build();
                    utils.put("object", bean.getEmoProduct());
                    // Same "A,B" split as above, here into date and empSerTime.
                    if (bean.getServiceTime().contains(",")) {
                        utils.put("date", bean.getServiceTime().split(",")[0]);
                        utils.put("empSerTime", bean.getServiceTime().split(",")[1]);
                    }
                    utils.put("gender", bean.getSex());
                    utils.put("emotionType", 10);
                    utils.put("contactName", bean.getContactName());
                    utils.put("contactName", bean.getContactName());
                    utils.put("contactType", bean.getContactType());
                    utils.put("contact", bean.getContact());
                    utils.put("serviceRemark", bean.getServiceRequest());
                    IntentUtils.startAtyWithParams(context, MatchingServiceEmotionListActivity.class, utils.create());
                }
            }

            @Override
            public void error(String info) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

}
