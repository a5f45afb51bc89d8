/*
 * Keeps two caches: the hospital list in memory, and the group-message history stored as JSON in
 * preferences under the current user account. A save reads the stored list, inserts or replaces
 * one entry, and writes the whole list back. The slot to replace is set beforehand through
 * setUpdatePosition.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.demo.config.preference.Preferences;
import com.ralbedor.healthservicedoctor.activity.MessageGroupSendActivity;
import com.ralbedor.healthservicedoctor.vo.appointment.HospitalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存: 按账号保存的群发消息记录, 以及可预约的医院列表 (内存)
 */
public class LocalCacheManager {
    private static final String KEY_MESSAGE_GROUP = "key_message_group_list";
    /**
     * Created eagerly when the class loads.
     */
    private static LocalCacheManager instance = new LocalCacheManager();

    private ArrayList<HospitalBean> hospitalListData = new ArrayList<>();
    // 再次发送时要替换的群发记录位置
    private int updatePosition = -1;

    public static LocalCacheManager getInstance() {
        return instance;
    }

    public ArrayList<HospitalBean> getHospitalListData() {
        return hospitalListData;
    }

    public void manageHospitalListData(ArrayList<HospitalBean> hospitals) {
        // Stores the caller's list itself, so later changes to that list show through
        // getHospitalListData.
        hospitalListData = hospitals;
    }

    /**
     * 当前账号的群发记录 (新的在前), 没有时为空列表
     */
    public List<MessageGroupSendActivity.CardBean> initLocalCache() {
        // The current account is passed as the first argument, so the history is read per account.
        String json = Preferences.getString(Preferences.getUserAccount(), KEY_MESSAGE_GROUP);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds CardBean
        // objects instead of maps.
        return new Gson().fromJson(json, new TypeToken<List<MessageGroupSendActivity.CardBean>>() {
        }.getType());
    }

    public void setUpdatePosition(int position) {
        updatePosition = position;
    }

    public void saveMessageGroup2LocalCache(List<MessageGroupSendActivity.CardBean> list) {
        // Overwrites the whole stored list for the current account.
        Preferences.saveString(Preferences.getUserAccount(), KEY_MESSAGE_GROUP, new Gson().toJson(list));
    }

    /**
     * 记下一次群发: replace 时替换 setUpdatePosition 指定的记录, 否则加在最前
     */
    public void saveMessageGroup(MessageGroupSendActivity.CardBean bean, boolean replace) {
        List<MessageGroupSendActivity.CardBean> list = initLocalCache();
        // A position that is out of range or unset (-1) falls back to inserting at the front, so a
        // stale position never throws.
        if (replace && updatePosition >= 0 && updatePosition < list.size()) {
            list.set(updatePosition, bean);
        } else {
            list.add(0, bean);
        }
        saveMessageGroup2LocalCache(list);
    }
}
