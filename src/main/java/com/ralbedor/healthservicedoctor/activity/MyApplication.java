/*
 * Holds process-wide state that screens reach through getInstance(). onCreate stores the running
 * instance and opens the local database session once per process. The contact list, tag names and
 * tag-to-sid map are public fields that other screens read and fill in place. The location service
 * is built on its first request and reused afterwards. getInstance() returns null until onCreate
 * has run.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Application;

import com.ralbedor.healthservicedoctor.po.DaoMaster;
import com.ralbedor.healthservicedoctor.po.DaoSession;
import com.ralbedor.healthservicedoctor.location.LocationService;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用入口: 保存运行中的实例与全局数据, 初始化各模块
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate, so it stays null for any code that runs before the Application is created.
     */
    private static MyApplication instance;

    // 是否从聊天界面进入 (预约挂号)
    public boolean isEnterFromChat = false;
    // 全部联系人 (已排序)
    public ArrayList<ContactData> list_all_people = new ArrayList<>();
    // 全部聊天标签名称
    public List<String> list_all_tags = new ArrayList<>();
    // 标签名称 -> 标签 sid
    public Map<String, String> tag_sid_map = new HashMap<>();
    // 本地数据库 (通知等)
    private DaoSession daoSession;
    // 定位服务 (家庭随访签到), 首次使用时创建
    private LocationService locationService;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Opens the database file and builds the single session that getDaoSession() returns for
        // the rest of the process.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "health_service_doctor.db").getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public LocationService getLocationService() {
        // Created on the first call and kept, so every later caller shares the same
        // LocationService.
        if (locationService == null) {
            locationService = new LocationService(this);
        }
        return locationService;
    }
}
