/*
 * Serves only as a holder for the nested DoctorLocationModel, which records a latitude, a
 * longitude and a place name, each set separately.
 */
package com.ralbedor.healthservicedoctor.vo;

/**
 * 随访表单的附加数据
 */
public class VisitFormData {

    /**
     * 医生签到时的位置: 经纬度与地点名称
     */
    public static class DoctorLocationModel {
        /**
         * Primitive doubles start at 0.0, so a position that was never set reads as 0,0 rather
         * than as missing.
         */
        private double latitude;
        private double longitude;
        private String position;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }
}
