package com.dalrevex.sharemine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrevex.sharemine.stub.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What the tests and the start share: the stand-in backend, waiting on the main looper, screens. */
public final class Harness {
    private static Backend backend;

    private Harness() {
    }

    /** Starts the stand-in backend once and points Api.BASEURL at it (before Api is loaded). */
    public static Backend backend() throws Exception {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("sharemine.baseurl", backend.baseUrl());
        }
        return backend;
    }

    /** A form post to the stand-in backend, as the app makes them; returns the JSON answer. */
    public static String post(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(java.net.URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes("UTF-8"));
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    /** Registers a person (an employer and a provider row under one id) through the backend; returns the id. */
    public static String register(String mobile, String password) throws Exception {
        String code = new com.google.gson.JsonParser().parse(post("sendReg", "mobile", mobile)).getAsJsonObject().get("data").getAsString();
        post("empAndServe/register", "mobile", mobile, "password", password, "code", code);
        return String.valueOf(backend().store.find("emp", "mobile", mobile).get("id"));
    }

    /** Runs the main looper until the condition holds: HTTP answers arrive from other threads. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** ButterKnife drops clicks until a posted Runnable re-enables them: reset between tests. */
    public static void resetDebounce() throws Exception {
        java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The texts of the visible TextViews (buttons and edits too), in layout order. */
    public static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            } else if (h != null && h.length() > 0) {
                out.add("[" + h + "]");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Saves a PNG of the activity's window under target/screens/. */
    public static File screenshot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens", name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
