package com.dalrevex.sharemine.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位
 * <p>
 * Each startLoc asks for one fix. The result goes to the caller's handler: what
 * {@link #LOCATION_SUCCESS} with the AMapLocation as obj for a fix, what {@link #LOCATION_FAILED}
 * with the AMapLocation as obj when the fix fails.
 */
public class LocationUtils {

    /**
     * 定位成功
     */
    public static final int LOCATION_SUCCESS = 1;
    /**
     * 定位失败
     */
    public static final int LOCATION_FAILED = 3;

    private AMapLocationClient locationClient;
    private Handler handler;

    public LocationUtils(Context context, Handler handler) {
        this.handler = handler;
        locationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                Message msg = Message.obtain();
                msg.what = location != null && location.getErrorCode() == 0 ? LOCATION_SUCCESS : LOCATION_FAILED;
                msg.obj = location;
                LocationUtils.this.handler.sendMessage(msg);
            }
        });
    }

    /**
     * 开始定位
     */
    public void startLoc() {
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLoc() {
        locationClient.stopLocation();
    }

    /**
     * 销毁定位客户端
     */
    public void onDestory() {
        locationClient.onDestroy();
    }
}
