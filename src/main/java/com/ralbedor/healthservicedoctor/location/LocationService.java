/*
 * Wraps one Baidu LocationClient: listeners are registered on it, options are set on it, and start
 * and stop control location updates. Each option getter builds its option once and returns the
 * same object on later calls, so changes a caller makes to it are kept. The default option turns
 * on GPS and the nearby-place list and sets no scan span; getOption adds a 3000 ms span for
 * repeated updates.
 */
package com.ralbedor.healthservicedoctor.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务: 包装百度定位客户端, 默认选项一次定位并带周边地点 (签到用)
 */
public class LocationService {
    private final LocationClient client;
    private LocationClientOption defaultOption;
    private LocationClientOption option;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    public LocationClientOption getDefaultLocationClientOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setOpenGps(true);
            defaultOption.setIsNeedLocationPoiList(true);
        }
        return defaultOption;
    }

    /**
     * 持续定位 (每 3 秒) 的选项
     */
    public LocationClientOption getOption() {
        if (option == null) {
            option = new LocationClientOption();
            option.setOpenGps(true);
            option.setIsNeedLocationPoiList(true);
            option.setScanSpan(3000);
        }
        return option;
    }

    /**
     * 定位结果是否为有效位置: GPS、网络、离线或缓存定位; 其余类型为定位失败, 经纬度不可用
     */
    public static boolean isLocated(BDLocation location) {
        // location must not be null. Any other type, such as a failure code, gives false.
        int type = location.getLocType();
        return type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeOffLineLocation || type == BDLocation.TypeCacheLocation;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
