package com.dalrevex.sharemine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (mvn -B test -Pstart): the stand-in backend, then the app from its manifest's LAUNCHER activity,
 * followed screen by screen to the first one a user acts on; prints each screen's texts, saves its PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in backend at " + Harness.backend().baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        Intent next = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        for (int screen = 1; next != null && screen <= 5; screen++) {
            Activity a = Harness.launch(next);
            next = null;
            // let the screen load, play its animation and move on if it does
            for (int i = 0; i < 50 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
                next = shadowOf(a).getNextStartedActivity();
            }
            List<String> texts = new ArrayList<>();
            Harness.texts(a.getWindow().getDecorView(), texts);
            String name = screen + "_" + a.getClass().getSimpleName();
            System.out.println("screen " + name + " (" + Harness.screenshot(a, name) + "): " + texts);
        }
    }
}
