/*
 * Shows the device's location from a LocationClient set up for GPS and nearby points of interest.
 * One listener, registered in onCreate and unregistered in onDestroy, turns each reported location
 * into text. The text is either latitude and longitude plus the first nearby place name, or an
 * error message when LocationService.isLocated rejects the fix. The screen locates once on opening
 * and again each time the relocate button is tapped.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.location.LocationService;

/**
 * 我的位置: 定位一次, 显示经纬度与附近的地点; "重新定位" 再定位一次
 */
public class LocationActivity extends BaseCompatActivity {
    private LocationClient locationClient;
    private TextView tv_location;

    /**
     * Kept in a field so the same instance can be unregistered in onDestroy.
     */
    private final BDAbstractLocationListener listener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (!LocationService.isLocated(location)) {
                tv_location.setText("定位失败，请检查定位服务是否开启");
                return;
            }
            StringBuilder text = new StringBuilder("纬度: " + location.getLatitude() + "\n经度: " + location.getLongitude());
            // The nearby line is added only for a non-empty list, and only the first place is
            // shown.
            if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                text.append("\n附近: ").append(location.getPoiList().get(0).getName());
            }
            tv_location.setText(text);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.me_location);
        tv_location = (TextView) findViewById(R.id.tv_location);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks the client to include nearby places, which getPoiList reads above.
        option.setIsNeedLocationPoiList(true);
        locationClient = new LocationClient(this);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(listener);
        findViewById(R.id.btn_relocate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locate();
            }
        });
        // The first fix is requested as soon as the screen is set up.
        locate();
    }

    private void locate() {
        // Placeholder text until the listener reports.
        tv_location.setText("定位中…");
        // 未设置间隔时只报告一次, 重新定位需先停止
        locationClient.stop();
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        // Unregistering and stopping here means no further reports reach this screen's views after
        // it is destroyed.
        locationClient.unRegisterLocationListener(listener);
        locationClient.stop();
        super.onDestroy();
    }
}
