/*
 * onStartCommand starts one worker thread per download. The downloading flag makes a second start
 * during a download get ignored. The thread runs download, clears the flag and stops the service.
 * download streams the response body to the file and reports each step through sendProgress.
 */
package com.dalrevex.sharemine.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.dalrevex.sharemine.view.employer.ui.SettingAty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本安装包
 * <p>
 * Started with the extras "Key_App_Name" and "Key_Down_Url". The APK is saved as
 * <app name>.apk in the app's download folder. Progress goes out as the broadcast
 * "com.dalrevex.update" with "code" (SettingAty.START, LOADDING with "progress" 0-100, SUCCESS or
 * ERROR), which SettingAty shows.
 */
public class UpdateService extends Service {

    private static final String ACTION_UPDATE = "com.dalrevex.update";

    private boolean downloading = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a running download leaves the request unhandled; START_NOT_STICKY keeps
        // the system from restarting the service after it is killed.
        if (intent == null || downloading) {
            return START_NOT_STICKY;
        }
        final String appName = intent.getStringExtra("Key_App_Name");
        final String url = intent.getStringExtra("Key_Down_Url");
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(appName, url);
                downloading = false;
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void download(String appName, String url) {
        sendProgress(SettingAty.START, 0);
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        File apk = new File(dir, appName + ".apk");
        try {
            // execute blocks, which is why download runs on its own thread.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                response.close();
                sendProgress(SettingAty.ERROR, 0);
                return;
            }
            // contentLength is -1 when the server sends no length; then no LOADDING broadcast goes
            // out, and START is followed directly by SUCCESS.
            long total = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out = null;
            try {
                out = new FileOutputStream(apk);
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        // Multiplied as a long before dividing, so large files cannot overflow.
                        // Example: 3,500,000 of 7,000,000 bytes gives 50. Only 101 distinct values
                        // exist, which limits the number of broadcasts.
                        int progress = (int) (done * 100 / total);
                        // 进度变化时才发广播
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            sendProgress(SettingAty.LOADDING, progress);
                        }
                    }
                }
            } finally {
                if (out != null) {
                    out.close();
                }
                // The response is closed after the stream in every case, including a failed write.
                response.close();
            }
            sendProgress(SettingAty.SUCCESS, 100);
        } catch (IOException | IllegalArgumentException e) {
            // Also reached for an unparsable url, which Request.Builder rejects with
            // IllegalArgumentException.
            e.printStackTrace();
            sendProgress(SettingAty.ERROR, 0);
        }
    }

    private void sendProgress(String code, int progress) {
        Intent intent = new Intent(ACTION_UPDATE);
        intent.putExtra("code", code);
        intent.putExtra("progress", progress);
        sendBroadcast(intent);
    }
}
