/*
 * Starts Activities with no extras, one extra or a list of extras, optionally for a result or in a
 * new task. Each variant that takes an untyped value routes it through putExtra, whose instanceof
 * chain picks the matching Intent overload. startAtyWithSerialObj is the only one that skips
 * putExtra. buildIntent turns a ParamUtils list into extras in list order.
 */
package com.dalrevex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * @ClaseName: IntentUtils
 * @Description: 页面跳转工具类
 * <p>
 * Extras keep their value's type: a String is read back with getStringExtra, an Integer with
 * getIntExtra, a Boolean with getBooleanExtra, any other Serializable with getSerializableExtra.
 */
public class IntentUtils {

    public static void startAty(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startAtyWithSingleParam(Context context, Class<?> cls, String key, Object value) {
        Intent intent = new Intent(context, cls);
        // The value goes through putExtra, so a Long arrives as a long extra and is read with
        // getLongExtra, not as a Serializable.
        putExtra(intent, key, value);
        context.startActivity(intent);
    }

    public static void startAtyWithSerialObj(Context context, Class<?> cls, String key, Serializable value) {
        Intent intent = new Intent(context, cls);
        // This always uses the Serializable overload, even for a value that is also Parcelable.
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    public static void startAtyWithParams(Context context, Class<?> cls, List<ParamUtils.NameValue> params) {
        context.startActivity(buildIntent(context, cls, params));
    }

    /**
     * 从非Activity（如广播）启动页面，需要新任务
     */
    public static void startAtyWithParamsNewTask(Context context, Class<?> cls, List<ParamUtils.NameValue> params) {
        Intent intent = buildIntent(context, cls, params);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startAtyForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    public static void startAtyForResult(Activity activity, Class<?> cls, int requestCode, String key, Object value) {
        Intent intent = new Intent(activity, cls);
        putExtra(intent, key, value);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startAtyForResult(Activity activity, Class<?> cls, int requestCode, List<ParamUtils.NameValue> params) {
        activity.startActivityForResult(buildIntent(activity, cls, params), requestCode);
    }

    /**
     * 打开拨号界面并填入号码
     */
    public static void startDialNumberIntent(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // The new-task flag lets the dialer start from a Context that is not an Activity, such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static Intent buildIntent(Context context, Class<?> cls, List<ParamUtils.NameValue> params) {
        Intent intent = new Intent(context, cls);
        // A null list gives an intent with no extras.
        if (params != null) {
            for (ParamUtils.NameValue param : params) {
                // When two entries share a name, the later one's value replaces the earlier one in
                // the extras.
                putExtra(intent, param.name, param.value);
            }
        }
        return intent;
    }

    private static void putExtra(Intent intent, String key, Object value) {
        // The cast picks a single overload for null; the key is then present, and getStringExtra
        // returns null for it.
        if (value == null) {
            intent.putExtra(key, (String) null);
        } else if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            intent.putExtra(key, ((Long) value).longValue());
        } else if (value instanceof Boolean) {
            intent.putExtra(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Double) {
            intent.putExtra(key, ((Double) value).doubleValue());
        } else if (value instanceof Float) {
            intent.putExtra(key, ((Float) value).floatValue());
        } else if (value instanceof Bundle) {
            intent.putExtra(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else {
            // Any other object arrives as its String.valueOf text and is read with getStringExtra.
            intent.putExtra(key, String.valueOf(value));
        }
    }
}
