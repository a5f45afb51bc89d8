/*
 * Stand-in for the Baidu location listener (the Baidu location service cannot be had).
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
