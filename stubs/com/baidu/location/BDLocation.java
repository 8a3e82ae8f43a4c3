// Stand-in for the Baidu location SDK (not served by any registry): one location result. LocationClient
// sets the result type and, for a fix of the device, its latitude, longitude and time; the rest stays empty.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType;
    private double latitude;
    private double longitude;
    private String time;

    public BDLocation(int locType) {
        this.locType = locType;
    }

    BDLocation(int locType, double latitude, double longitude, long time) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    public int getLocType() {
        return locType;
    }

    /**
     * Gives null for every type but TypeServerError, while Baidu's BDLocation describes each type.
     */
    public String getLocTypeDescription() {
        return locType == TypeServerError ? "no location service" : null;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * This getter and those after it, except getTime, return fixed zero, false, null or empty
     * values, where Baidu's BDLocation reports altitude, address, POIs, radius, speed and similar
     * details of the fix.
     */
    public double getAltitude() {
        return 0;
    }

    public boolean hasAltitude() {
        return false;
    }

    public String getTime() {
        return time;
    }

    public String getCountryCode() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public String getAddrStr() {
        return null;
    }

    public String getLocationDescribe() {
        return null;
    }

    public float getRadius() {
        return 0;
    }

    public float getDirection() {
        return 0;
    }

    public float getSpeed() {
        return 0;
    }

    public int getUserIndoorState() {
        return 0;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public int getGpsAccuracyStatus() {
        return 0;
    }

    public int getOperators() {
        return 0;
    }

    public List<Poi> getPoiList() {
        return new ArrayList<>();
    }
}
