/*
 * Callers call initManager once, then getManager().getDatabase(name). The singleton holds only the
 * application context, so it does not keep an Activity alive. It also holds one map from file name
 * to open SQLiteDatabase, shared by all callers.
 */
package com.dalrevex.sharemine.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 打开assets中的数据库
 * <p>
 * On first use a database file is copied from assets to the app's databases folder and opened
 * read-write from there, so changes made to it persist. Opened databases are kept by file name
 * and reopened when a caller has closed them.
 */
public class AssetsDatabaseManager {

    private static AssetsDatabaseManager manager;

    private final Context context;
    private final Map<String, SQLiteDatabase> databases = new HashMap<>();

    private AssetsDatabaseManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 初始化；同一应用内只创建一次
     */
    public static void initManager(Context context) {
        // Compared by reference: a different application context replaces the manager, and with it
        // the map of open databases.
        if (manager == null || manager.context != context.getApplicationContext()) {
            manager = new AssetsDatabaseManager(context);
        }
    }

    /**
     * initManager之后调用
     */
    public static AssetsDatabaseManager getManager() {
        return manager;
    }

    /**
     * 取得assets中名为dbFile的数据库，失败时返回null
     */
    public SQLiteDatabase getDatabase(String dbFile) {
        SQLiteDatabase db = databases.get(dbFile);
        if (db != null && db.isOpen()) {
            return db;
        }
        File file = context.getDatabasePath(dbFile);
        // Copying happens only while the file is absent, so later changes to the asset never reach
        // an existing copy.
        if (!file.exists()) {
            try {
                copyAssetsFile(dbFile, file);
            } catch (IOException e) {
                e.printStackTrace();
                // A partly written copy is removed, so the next call copies again instead of
                // opening a broken file.
                file.delete();
                return null;
            }
        }
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        databases.put(dbFile, db);
        return db;
    }

    private void copyAssetsFile(String assetsName, File dest) throws IOException {
        File dir = dest.getParentFile();
        // The databases folder may not exist yet on a fresh install.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        InputStream in = context.getAssets().open(assetsName);
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at the end of the asset, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            // Runs even when the copy fails part way; in was opened before try, so it is closed in
            // every case once opened.
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }
}
