/*
 * Stand-in for the Baidu location options: which providers to ask, how often, and whether to look
 * up place names.
 */
package com.baidu.location;

public class LocationClientOption {
    int scanSpan = 0;
    boolean openGps = false;
    boolean needPoiList = false;

    /** Milliseconds between reports; below 1000 a single report is made. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
        this.needPoiList = needPoiList;
    }
}
