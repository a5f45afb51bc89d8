/*
 * Stand-in for the Baidu location client (the Baidu location service cannot be had): reports the
 * device's last known location from android.location, with place names from the Geocoder, to the
 * listeners on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        locate();
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void locate() {
        final LocationClientOption current = option;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = find(current);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!started) {
                            return;
                        }
                        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                            listener.onReceiveLocation(location);
                        }
                        if (current.scanSpan >= 1000) {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    locate();
                                }
                            }, current.scanSpan);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Only the last fix that the GPS and network providers already hold is used; no new fix is
     * requested, and place names come from the Android Geocoder. The Baidu SDK works out a fresh
     * fix itself, so this stub can report an old location, or a TypeServerError result when
     * neither provider holds one.
     */
    private BDLocation find(LocationClientOption option) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        int type = BDLocation.TypeServerError;
        try {
            if (option.openGps) {
                best = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                type = BDLocation.TypeGpsLocation;
            }
            Location network = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (network != null && (best == null || network.getTime() > best.getTime())) {
                best = network;
                type = BDLocation.TypeNetWorkLocation;
            }
        } catch (SecurityException e) {
            best = null;
        }
        if (best == null) {
            return new BDLocation(BDLocation.TypeServerError, 0, 0, null);
        }
        List<Poi> pois = new ArrayList<>();
        if (option.needPoiList && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 5);
                for (Address address : addresses) {
                    String name = address.getFeatureName() != null ? address.getFeatureName() : address.getAddressLine(0);
                    if (name != null) {
                        pois.add(new Poi(name));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new BDLocation(type, best.getLatitude(), best.getLongitude(), pois);
    }
}
