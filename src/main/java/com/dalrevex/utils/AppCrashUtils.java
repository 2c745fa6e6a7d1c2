/*
 * Installs a process-wide handler for uncaught exceptions that writes a report file and then
 * passes the exception on. init builds one instance, which captures whatever default handler is
 * set at that moment and then replaces it. Calling init again wraps the earlier instance, so each
 * crash is then written once per call.
 */
package com.dalrevex.utils;

import android.content.Context;
import android.os.Build;

import com.dalrevex.sharemine.config.Constant;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClaseName: AppCrashUtils
 * @Description: 崩溃日志
 * <p>
 * An uncaught exception is written to files/crash/crash-yyyyMMdd-HHmmss.log, then handed to the
 * handler that was installed before, so the process still ends as it would without this.
 */
public class AppCrashUtils implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    private AppCrashUtils(Context context) {
        // Keeps the application context, so this handler, which lives as long as the process,
        // holds no Activity.
        this.context = context.getApplicationContext();
        // Read before init replaces the default, so this is the handler that was in place before;
        // it is null when none was set.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static void init(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(new AppCrashUtils(context));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The file is written first, because the delegate may end the process and the report would
        // then never be saved.
        saveCrashLog(thread, ex);
        // With no earlier handler, the exception stops here once the file is written.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashLog(Thread thread, Throwable ex) {
        File dir = new File(context.getFilesDir(), Constant.LOG_FILE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names have one-second resolution in the device time zone; FileWriter does not append, so
        // a second crash in the same second replaces the first file.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
            writer.println("time: " + time);
            writer.println("thread: " + thread.getName());
            writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            // The version lookup has its own catch, so a PackageManager failure still leaves the
            // stack trace in the file.
            try {
                writer.println("version: " + SystemUtils.getVersionName(context) + " (" + SystemUtils.getVersionCode(context) + ")");
            } catch (Exception e) {
                writer.println("version: unknown");
            }
            writer.println();
            ex.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
