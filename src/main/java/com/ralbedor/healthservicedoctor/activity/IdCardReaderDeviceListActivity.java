/*
 * Lists the Bluetooth devices already paired with the phone, one tappable row per device showing
 * its name and address. Tapping a row asks IDCardReaderManage to connect to that address. On
 * success the screen closes with RESULT_OK and no data; on failure it stays open for another try.
 * Callers open it through startActivityForResult and read only the result code.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.IDCardReaderManage;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;

/**
 * 读卡器连接：列出已配对的蓝牙设备，点选后经 IDCardReaderManage 连接；连接成功返回 RESULT_OK（不带数据）
 */
public class IdCardReaderDeviceListActivity extends BaseCompatActivity {

    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, IdCardReaderDeviceListActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_reader_device_list);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("连接读卡器");
        LinearLayout llDevices = (LinearLayout) findViewById(R.id.ll_devices);
        // Only bonded devices are listed; no discovery scan is started here.
        for (final BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            TextView item = (TextView) LayoutInflater.from(this).inflate(R.layout.popup_choose_card_item, llDevices, false);
            item.setText(device.getName() + "\n" + device.getAddress());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // connect returns its result directly and is called from the click handler on
                    // the main thread.
                    if (IDCardReaderManage.getInstance().connect(device.getAddress())) {
                        ToastUtil.showLongToast("读卡器连接成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showLongToast("读卡器连接失败");
                    }
                }
            });
            // Each row is added as it is built, so the child count equals the number of paired
            // devices.
            llDevices.addView(item);
        }
        // The empty view shows only when no paired device produced a row.
        findViewById(R.id.empty_view_linear).setVisibility(llDevices.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
