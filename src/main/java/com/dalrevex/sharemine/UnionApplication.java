/*
 * Application entry point that registers a connectivity receiver and initializes toast, crash,
 * preference, image-loading, push, share and customer-service SDKs in onCreate. It also keeps a
 * static stack of open activities. Activities enter through push and leave through pop or
 * closeSeries, and onTerminate finishes whatever is left before killing the process.
 * initSimpleOption fills a static builder that getRoundImage and getSimpleOptions both read, so
 * those helpers work only after onCreate.
 */
package com.dalrevex.sharemine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.umeng.socialize.PlatformConfig;
import com.dalrevex.sharemine.receiver.NetWorkStateReceiver;
import com.dalrevex.sharemine.utils.UILImageLoader;
import com.dalrevex.utils.AppCrashUtils;
import com.dalrevex.utils.PreferUtils;
import com.dalrevex.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.Stack;

import union.jpush.TagAliasOperatorHelper;

/**
 * @Package com.dalrevex.sharemine
 * @Description: 程序入口
 */

public class UnionApplication extends MultiDexApplication {

  /**
   * Installs the secondary dex files before any other setup, so classes outside the main dex can
   * load once onCreate runs.
   */
  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    MultiDex.install(base);
  }
  private NetWorkStateReceiver netWorkStateReceiver; // 网络状态广播
  /**
   * Static so the static helpers can reach it; index 0 holds the oldest activity and the top holds
   * the newest passed to push.
   */
  private static Stack<Activity> atyStack = new Stack<Activity>();
  private AlertDialog alert;
  public static UnionApplication instance;
  private boolean isFirst = false;

  /**
   * 初始化网络监听广播
   */
  private void registerNetObserver() {
    // The receiver is created once and reused; it is registered for connectivity-change broadcasts
    // here and unregistered in onTerminate.
    if (netWorkStateReceiver == null) {
      netWorkStateReceiver = new NetWorkStateReceiver();
    }
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    registerReceiver(netWorkStateReceiver, filter);
  }

  @Override public void onCreate() {
    super.onCreate();
    instance = this;
    registerNetObserver();
    ToastUtils.init(this);
    AppCrashUtils.init(this);
    PreferUtils.openFile(this);
    //设置UIL
    initImageLoader(getApplicationContext());
    initSimpleOption();
    //极光 推送初始化
    JPushInterface.setDebugMode(true);
    JPushInterface.init(this);
    TagAliasOperatorHelper.getInstance().init(this);
    //初始化你的AppKey和App Secret
    PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_SHARE_APP_SECRET");
    PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "");
    Unicorn.init(this, "YOUR_QIYU_APP_KEY",
        options(), new UILImageLoader());
  }

  private YSFOptions options() {
    YSFOptions options = new YSFOptions();
    options.statusBarNotificationConfig = new StatusBarNotificationConfig();
    return options;
  }

  public static void push(Activity activity) {
    atyStack.push(activity);
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
    if (netWorkStateReceiver != null) {
      unregisterReceiver(netWorkStateReceiver);
    }
    while (!atyStack.empty()) {
      atyStack.pop().finish();
    }
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  /**
   * 结束指定类名以上的Activity
   */
  public static void closeSeries(Class<? extends Activity> clazz) {
    if (atyStack.isEmpty()) {
      return;
    }
    // findPos gives the index of the lowest activity whose class is exactly clazz and throws
    // IllegalStateException when none matches. The loop pops until the size equals that index plus
    // one, leaving the match on top: for [A, B, C, D] with B at index 1, D and then C are finished
    // and B stays.
    for (int i = findPos(clazz); i < atyStack.size() - 1; ) {
      atyStack.pop().finish();
    }
  }

  /**
   * 找到activitity在栈中的索引
   */
  private static int findPos(Class<? extends Activity> clazz) {
    for (int i = 0; i < atyStack.size(); i++) {
      // Compares exact runtime classes, so a subclass of clazz does not match.
      if (atyStack.get(i).getClass() == clazz) {
        return i;
      }
    }
    throw new IllegalStateException();
  }

  public static void pop(Activity activity) {
    // Removes the given activity wherever it sits in the stack, not only from the top; nothing
    // changes if it is absent.
    atyStack.remove(activity);
  }

  private static DisplayImageOptions.Builder builder;

  /**
   * 初始化图片加载
   */
  private void initSimpleOption() {
    builder = new DisplayImageOptions.Builder();
    // Both option getters build from this one instance, so all their options share memory and disk
    // caching, EXIF handling, RGB_565 bitmaps and exact scaling.
    builder.cacheInMemory(true).cacheOnDisk(true).
        considerExifParams(true).
        resetViewBeforeLoading(true).
        bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.EXACTLY);
  }

  private static DisplayImageOptions options;

  public static DisplayImageOptions getRoundImage(Integer empty, Integer load) {
    // Sets the loading and empty-URI placeholders on the shared builder and builds; the result
    // also replaces the static options field.
    options = builder.showImageOnLoading(load)
        .showImageForEmptyUri(empty)
        .build();
    return options;
  }

  public void initImageLoader(Context context) {
    File cacheDir = StorageUtils.getOwnCacheDirectory(context, "share/image");//获取到缓存的目录地址
    DiskCache diskCache;
    try {
      // The LruDiskCache constructor can throw IOException; in that case the same directory is
      // used with an unbounded cache instead.
      diskCache = new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(), 20 * 960 * 1000, 100);
    } catch (IOException e) {
      diskCache = new UnlimitedDiskCache(cacheDir);
    }
    // The disk cache holds at most 20 * 960 * 1000 = 19,200,000 bytes in 100 files. Thread
    // priority is 5 - 2 = 3.
    // LIFO serves the most recent request first.
    ImageLoaderConfiguration.Builder builder =
        new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
            .denyCacheImageMultipleSizesInMemory()
            .discCache(diskCache)
            .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .writeDebugLogs();
    ImageLoader.getInstance().init(builder.build());
  }

  /**
   * 图片加载
   */
  public static DisplayImageOptions getSimpleOptions(Integer empty, Integer load) {
    // Same steps as getRoundImage; the placeholders set here stay on the shared builder until the
    // next call replaces them.
    options = builder.showImageOnLoading(load)
        .showImageForEmptyUri(empty)
        .build();
    return options;
  }
}
