/*
 * Relays a PersonalRecord from whoever calls notifyRecordData to every registered
 * RecordDataCallback through an eagerly created singleton.
 */
package com.ralbedor.healthservicedoctor.utils;

import com.ralbedor.healthservicedoctor.vo.record.PersonalRecord;

import java.util.ArrayList;

public class RecordDataManage {
    private static final String TAG = "RecordDataManage";

    public static RecordDataManage getInstance() {
        return instance;
    }

    private static RecordDataManage instance = new RecordDataManage();

    private ArrayList<RecordDataCallback> recordDataCallbackList = null;

    /**
     * Does nothing until a callback is added; callbacks run synchronously in registration order on
     * the caller's thread.
     */
    public void notifyRecordData(PersonalRecord date){
        if(recordDataCallbackList != null){
            for(RecordDataCallback callback : recordDataCallbackList){
                callback.updatePersonalRecordBack(date);
            }
        }
    }



    // 内部回调接口
    public interface RecordDataCallback {
        void updatePersonalRecordBack(PersonalRecord date);
    }

    /**
     * The same callback may be added twice and is then called twice per notification; removal
     * takes out one occurrence at a time.
     */
    public void addRecordDataCallback(RecordDataCallback callback) {
        if (recordDataCallbackList == null) {
            recordDataCallbackList = new ArrayList<>();
        }
        recordDataCallbackList.add(callback);
    }

    public boolean removeRecordDataCallback(RecordDataCallback callback) {
        if (recordDataCallbackList != null) {
            return recordDataCallbackList.remove(callback);
        }
        return false;
    }
}
