/*
 * Keeps one in-memory copy of the current account's contacts, backed by a JSON copy in Preferences
 * keyed by the account id. The eager singleton reads that stored copy when the class is first
 * used. loadRemoteContacts replaces it from the server. A successful fetch swaps the list,
 * rebuilds the IM-id index, notifies every registered callback, writes the list back to
 * Preferences and then loads the tag list into MyApplication. While offline, a connectivity
 * receiver waits for the network; on I/O errors a Handler retries every 5 seconds. The loading and
 * loadedContact flags coordinate these paths so that only one fetch cycle runs at a time.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.GetBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.ContactTagData;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的联系人管理类
 */

public class MyContactManager {


    /**
     * Passed to ContactsCallback as the code; on failure the list argument is null.
     */
    public static final int CODE_GET_CONTACT_SUCCESS = 0;
    public static final int CODE_GET_CONTACT_FAIL = -1;


    /**
     * Created when the class initializes, so the stored contacts are those of whichever account
     * Preferences reports at that moment.
     */
    private static MyContactManager instance = new MyContactManager();

    // 内部回调监听
    private List<ContactsCallback> contactListenerList = null;

    private List<ContactData> contastList = new ArrayList<ContactData>(0);
    /**
     * Keyed by IM guid; contacts without one are left out, and with duplicate guids the later
     * contact wins.
     */
    private Map<String,ContactData> contactIndexMap = new HashMap<>();
    private Handler handler = null;
    private Runnable runnable = null;
    // 是否加载完毕数据
    private boolean loadedContact = false;
    // 正在网络访问标识
    private boolean loading = false;


    private MyContactManager() {
        // 读取本地缓存
        initLocalCache();
    }

    public static MyContactManager getInstance() {
        return instance;
    }


    //读取缓存-将序列化数据转为对象
    private void initLocalCache() {
        try {
            // The stored list is per account; with no account id nothing is read and the list
            // stays empty.
            String uid = Preferences.getUserAccount();
            if (!TextUtils.isEmpty(uid)) {
                String valueStr = Preferences.getString(uid, "key_contact_name_list");
                if (!TextUtils.isEmpty(valueStr)) {
                    Gson gson = new Gson();
                    contastList = gson.fromJson(valueStr, new TypeToken<List<ContactData>>() {
                    }.getType());

                    buildContactIndex();
                }
            }
        } catch (Exception je) {
            // Parse or read failures are only printed, and the list keeps its prior value.
            je.printStackTrace();
        }
    }
    private void buildContactIndex(){
        contactIndexMap.clear();

        // contastList can be null here, since Gson may return null for stored JSON; the index is
        // then simply left empty.
        if(contastList == null || contastList.isEmpty()){
            return;
        }

        for (ContactData vo : contastList) {
            if(TextUtils.isEmpty(vo.getIm_guid())){
                continue;
            }
            contactIndexMap.put(vo.getIm_guid(),vo);
        }
    }

    /**
     * Constant-time lookup through the index, so it only sees contacts that had a non-empty IM
     * guid at the last rebuild.
     */
    public ContactData getContactByIm(String im_ox_id){
        return contactIndexMap.get(im_ox_id);
    }

    /**
     * Linear scan returning the first contact whose uid matches exactly.
     */
    public ContactData getContactByUid(String uid){
        if(TextUtils.isEmpty(uid)){
            return null;
        }

        for (ContactData contactData : contastList){
            if(contactData.getUid() != null && uid.equals(contactData.getUid())){
                return  contactData;
            }
        }

        return null;
    }

    /**
     * Same first-match linear scan as getContactByUid, compared on the id card value.
     */
    public ContactData getContactByIdCard(String idcard){
        if(TextUtils.isEmpty(idcard)){
            return null;
        }

        for (ContactData contactData : contastList){
            if(contactData.getIdCard() != null && idcard.equals(contactData.getIdCard())){
                return  contactData;
            }
        }

        return null;
    }

    public boolean isContactForIm(String im_ox_id) {
        return (contactIndexMap.get(im_ox_id) == null) ? false : true;
    }

    //保存序列化保存库
    private void saveContact2LocalCache(List<ContactData> contastList) {

        // Passing null removes the stored entry instead of writing one.
        if (contastList == null) {
            String uid = Preferences.getUserAccount();
            Preferences.clearString(uid, "key_contact_name_list");
        } else {
            Gson gson = new Gson();
            String valueStr = gson.toJson(contastList);
            String uid = Preferences.getUserAccount();
            Preferences.saveString(uid, "key_contact_name_list", valueStr);
        }

    }


    public boolean isLoadedContact() {
        return loadedContact;
    }


    public List<ContactData> getContastList() {
        return contastList;
    }


    // 内部回调接口
    public interface ContactsCallback {
        void contactsDataBack(int code, List<ContactData> pList);
    }

    /**
     * When data is already loaded the callback is answered at once and also registered, so it
     * hears later refreshes; registering the same callback twice delivers every notification
     * twice.
     */
    public void addContactsCallback(ContactsCallback callback) {
        // 再添加的时候，判断是否已加载
        if (loadedContact) {
            callback.contactsDataBack(CODE_GET_CONTACT_SUCCESS, contastList);
        }

        if (contactListenerList == null) {
            contactListenerList = new ArrayList<>();
        }
        contactListenerList.add(callback);
    }
    /**
     * Registers without the immediate answer, for callers that only want future refreshes.
     */
    public void addContactsCallbackOnly(ContactsCallback callback) {
        if (contactListenerList == null) {
            contactListenerList = new ArrayList<>();
        }
        contactListenerList.add(callback);
    }

    public void clearContactsCallbacks() {
        if (contactListenerList != null) {
            contactListenerList.clear();
            contactListenerList = null;
        }
    }


    public boolean removeContactsCallback(ContactsCallback callback) {
        if (contactListenerList != null) {
            return contactListenerList.remove(callback);
        }
        return false;
    }

    /**
     * Callbacks run in registration order on whatever thread delivered the response.
     */
    private void notifyContacts(int code, List<ContactData> contastList) {
        if (contactListenerList != null) {
            for (ContactsCallback callBack : contactListenerList) {
                callBack.contactsDataBack(code, contastList);
            }
        }
    }

    // 从服务器拉取数据
    public void loadRemoteContacts() {
        if (!UserSession.getInstance().isLogin()) {
            loading = false;
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        // Cleared before the request, so isLoadedContact reports false until this fetch succeeds.
        loadedContact = false;
        // The no-argument Handler binds to the calling thread's Looper, so this method must be
        // called on a thread that has one, such as the main thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                getRemoteContacts();
            }
        };
        getRemoteContacts();
    }

    /**
     * Unregisters itself on the first broadcast that finds the network connected, then retries the
     * fetch once.
     */
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(NetworkUtil.isNetworkConnected(context)) {
                context.unregisterReceiver(this);
                getRemoteContacts();
            }
        }
    };

    private void getRemoteContacts() {

        if (!UserSession.getInstance().isLogin()) {
            loading = false;
            return;
        }

        // Offline, the method registers the receiver and returns without notifying anyone; loading
        // stays true until the network returns and a response arrives.
        if (!NetworkUtil.isNetworkConnected(MyApplication.getInstance())) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            MyApplication.getInstance().registerReceiver(networkChangeReceiver,intentFilter);
            return;
        }

        final RequestEntity<String> requestEntity = new RequestEntity<String>();
        GetBuilder builder = OkHttpUtils.get().url(Contants.APIURL.GET_LISTCONTACTS.getUrl());
        builder.headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<ContactData>>>() {

            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // I/O failures retry the same request after 5000 ms through the saved runnable,
                // with no callback and loading still true; any other exception ends the cycle and
                // reports failure.
                if (e instanceof IOException) {
                    handler.postDelayed(runnable, 5000);
                } else {
                    loading = false;
                    // 执行回调
                    notifyContacts(CODE_GET_CONTACT_FAIL, null);
                }
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<ContactData>> response, RequestCall requestCall) {
                // Cleared on any response, so even a non-OK answer allows a new loadRemoteContacts
                // call.
                loading = false;
                if (response.isOK()) {
                    contastList = response.getRstData();
                    // 避免后台数据有问题
                    if (contastList == null) {
                        contastList = new ArrayList<ContactData>(0);
                    }
                    loadedContact = true;
                    // The index is rebuilt before listeners run, so a listener calling
                    // getContactByIm already sees the new contacts.
                    buildContactIndex();
                    notifyContacts(CODE_GET_CONTACT_SUCCESS, contastList);
                    // 保存本地数据
                    saveContact2LocalCache(contastList);
                    // 联系人的标签名随联系人一起到达, 标签列表与编号另取
                    loadRemoteTags();
                } else {
                    // 执行回调
                    notifyContacts(CODE_GET_CONTACT_FAIL, null);
                }
            }
        });
    }

    // 从服务器拉取聊天标签: 全部标签名称与 名称->sid
    private void loadRemoteTags() {
        // Tags are fetched only after a successful contact load, using the same header source as
        // the contact request.
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils.get().url(Contants.APIURL.GET_CHATS_GETTAGS.getUrl()).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ContactTagData>>>() {
                    // Failures are ignored, so the application keeps whatever tag list and map it
                    // had.
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ContactTagData>> response, RequestCall requestCall) {
                        if (response.isOK() && response.getRstData() != null) {
                            MyApplication application = MyApplication.getInstance();
                            // Both collections are cleared and refilled together; with duplicate
                            // tag names the list repeats the name while the map keeps the sid of
                            // the last one.
                            application.list_all_tags.clear();
                            application.tag_sid_map.clear();
                            for (ContactTagData tag : response.getRstData()) {
                                application.list_all_tags.add(tag.getTag_NAME());
                                application.tag_sid_map.put(tag.getTag_NAME(), tag.getSid());
                            }
                        }
                    }
                });
    }

    /**
     * 仅仅清除内存释放掉对象
     */
    public void clearContacts(){
        // The list is replaced and the IM index rebuilt. loadedContact and the stored copy keep
        // their values.
        contastList = new ArrayList<ContactData>(0);
        buildContactIndex();
        // Listeners receive the success code with the empty list, so screens clear themselves the
        // same way they would after a real load.
        notifyContacts(CODE_GET_CONTACT_SUCCESS,contastList);
    }

    /**
     * Appends one fixed sample contact to the given list, creating the list when null, and returns
     * the same list.
     */
    private List<ContactData> fakeContacts(List<ContactData> list){
        if(list == null) list = new ArrayList<>();
        ContactData rtn;

        rtn = new ContactData();
        rtn.setIm_guid("demo002");
        rtn.setJzdz("示例路1号");
        rtn.setName("测试账号2");
        list.add(rtn);

        return list;
    }




}
