/*
 * Wraps a Bluetooth ID-card reader as one process-wide instance. It switches Bluetooth on,
 * connects the reader by address, and reads a card on a worker thread. Screens register a callback
 * and remove it when they leave, and each result goes only to the most recently added callback.
 * Bluetooth state changes arrive through a broadcast receiver registered on the application
 * context. Card results are posted to the main looper before delivery.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.btreader.idcard.IdCardReader;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.vo.record.IDCardInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 蓝牙身份证读卡器管理: 打开蓝牙、连接读卡器 (设备列表界面)、读卡, 结果在主线程回调给最后注册的界面 (最上层的界面)
 */
public class IDCardReaderManage {

    /**
     * Implemented by screens and registered through addIDCardReaderUpdateDataCallback.
     */
    public interface IDCardReaderUpdateDataCallback {
        // 蓝牙状态 (BluetoothAdapter.STATE_*)
        void setBluetoothState(int state);

        // 读卡结果, null 表示读取失败
        void setIDCardInfoCallBack(IDCardInfo info);
    }

    /**
     * Created lazily in getInstance, which is synchronized, so concurrent first calls still
     * produce one instance.
     */
    private static IDCardReaderManage instance;

    /**
     * One reader connection shared by connect, getConnectState and readCard.
     */
    private final IdCardReader reader = new IdCardReader();
    /**
     * Used as a stack of registered screens: only the last element receives notifications, so
     * removing the top screen hands delivery back to the one below it.
     */
    private final List<IDCardReaderUpdateDataCallback> callbacks = new ArrayList<>();

    public static synchronized IDCardReaderManage getInstance() {
        if (instance == null) {
            instance = new IDCardReaderManage();
        }
        return instance;
    }

    public void addIDCardReaderUpdateDataCallback(IDCardReaderUpdateDataCallback callback) {
        callbacks.add(callback);
    }

    public void removeIDCardReaderUpdateDataCallback(IDCardReaderUpdateDataCallback callback) {
        // Removal uses equals, and a callback that was never added leaves the list unchanged.
        callbacks.remove(callback);
    }

    /**
     * 读卡器是否已连接
     */
    public boolean getConnectState() {
        return reader.isConnected();
    }

    /**
     * 连接读卡器 (蓝牙地址), 成功返回 true
     */
    public boolean connect(String address) {
        return reader.connect(address);
    }

    /**
     * 打开蓝牙; 打开过程中的状态经 setBluetoothState 通知, 打开 (STATE_ON) 或失败 (STATE_OFF) 后不再监听
     */
    public void openBluetooth() {
        // The application context is used so the registration does not depend on any single
        // activity's lifetime.
        final Context context = MyApplication.getInstance();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // A broadcast without the extra yields BluetoothAdapter.ERROR, which is still
                // passed on to the callback.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // STATE_ON and STATE_OFF are end states. Intermediate states such as turning on
                // are forwarded while the receiver stays registered.
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    context.unregisterReceiver(this);
                }
                notifyBluetoothState(state);
            }
        };
        // The receiver is registered before enable() so that no state broadcast sent while
        // enabling is missed.
        context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // enable 返回时已经打开的 (不会再有状态广播) 直接通知
        if (!adapter.enable()) {
            // enable 直接失败 (不会再有状态广播), 按失败 (STATE_OFF) 通知
            context.unregisterReceiver(receiver);
            notifyBluetoothState(BluetoothAdapter.STATE_OFF);
        } else if (adapter.isEnabled()) {
            context.unregisterReceiver(receiver);
            notifyBluetoothState(BluetoothAdapter.STATE_ON);
        }
    }

    /**
     * 读卡 (后台线程), 结果经 setIDCardInfoCallBack 在主线程通知
     */
    public void readCard() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread. A null result is passed on as a null IDCardInfo.
                Properties card = reader.readCard();
                // Missing fields default to an empty string, except number, which stays null when
                // absent.
                final IDCardInfo info = card == null ? null : new IDCardInfo(card.getProperty("name", ""),
                        card.getProperty("sex", ""), card.getProperty("nation", ""), card.getProperty("birth", ""),
                        card.getProperty("address", ""), card.getProperty("number"));
                // The target callback is picked on the main thread at delivery time, so the result
                // goes to whichever screen is on top then, not when the read started.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!callbacks.isEmpty()) {
                            callbacks.get(callbacks.size() - 1).setIDCardInfoCallBack(info);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Delivers only to the top callback. With none registered, the state is dropped.
     */
    private void notifyBluetoothState(int state) {
        if (!callbacks.isEmpty()) {
            callbacks.get(callbacks.size() - 1).setBluetoothState(state);
        }
    }
}
