/*
 * Holds the data for moving on to a next order: order id, service time and address, gps text, user
 * mobile, city, location and map address, plus refer with referStr and the int flags
 * isOpenSmallNumber, isSmallNumberAvailable and isClientteleAvailable. It implements Serializable.
 * Every field is a primitive or a String and none is transient, so default serialization carries
 * all of them. Apart from the accessors, only toString holds any logic.
 */
package com.ralsario.jz.ayi.bean;

import java.io.Serializable;

/**
 * 首页-转入下一单页面数据bean
 */
public class NextOrderBean implements Serializable {

    /**
     * Long, so ids beyond the int range are kept; the value is 0 until setOrderId is called.
     */
    private long orderId;
    private String serviceTime;
    private String serviceAddress;
    /**
     * Kept as text; the bean neither parses nor checks the coordinates.
     */
    private String gps;
    private String userMobile;

    /**
     * Declared apart from the other fields, with its accessors right after it. It is serialized
     * like the rest but is not part of toString.
     */
    private int sellerTrace;

    public int getSellerTrace() {
        return sellerTrace;
    }

    public void setSellerTrace(int sellerTrace) {
        this.sellerTrace = sellerTrace;
    }

    private int refer;
    private String referStr;
    /**
     * These three flags are plain ints, not booleans. They start at 0 and may carry any integer
     * the source supplies; the class itself never checks them.
     */
    private int isOpenSmallNumber;
    private int isSmallNumberAvailable;
    private int isClientteleAvailable;

    private String cityname;
    private String location;
    private String cateid;
    private String mapaddress;
    private String clienttele;

    private String teamcd;
    private String smallNumberMsg;

    private String tmobile;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public int getRefer() {
        return refer;
    }

    public void setRefer(int refer) {
        this.refer = refer;
    }

    public String getReferStr() {
        return referStr;
    }

    public void setReferStr(String referStr) {
        this.referStr = referStr;
    }

    public int getIsOpenSmallNumber() {
        return isOpenSmallNumber;
    }

    public void setIsOpenSmallNumber(int isOpenSmallNumber) {
        this.isOpenSmallNumber = isOpenSmallNumber;
    }

    public int getIsSmallNumberAvailable() {
        return isSmallNumberAvailable;
    }

    public void setIsSmallNumberAvailable(int isSmallNumberAvailable) {
        this.isSmallNumberAvailable = isSmallNumberAvailable;
    }

    public int getIsClientteleAvailable() {
        return isClientteleAvailable;
    }

    public void setIsClientteleAvailable(int isClientteleAvailable) {
        this.isClientteleAvailable = isClientteleAvailable;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMapaddress() {
        return mapaddress;
    }

    public void setMapaddress(String mapaddress) {
        this.mapaddress = mapaddress;
    }

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public String getClienttele() {
        return clienttele;
    }

    public void setClienttele(String clienttele) {
        this.clienttele = clienttele;
    }

    public String getTeamcd() {
        return teamcd;
    }

    public void setTeamcd(String teamcd) {
        this.teamcd = teamcd;
    }

    public String getSmallNumberMsg() {
        return smallNumberMsg;
    }

    public void setSmallNumberMsg(String smallNumberMsg) {
        this.smallNumberMsg = smallNumberMsg;
    }

    public String getTmobile() {
        return tmobile;
    }

    public void setTmobile(String tmobile) {
        this.tmobile = tmobile;
    }

    @Override
    public String toString() {
        // Joins the fields in a fixed order, wrapping String values in single quotes and leaving
        // numbers bare; a null String prints as 'null'. With orderId 12, serviceTime 9:00 and
        // everything else unset, the text begins NextOrderBean{orderId=12, serviceTime='9:00',
        // serviceAddress='null'. Phone values such as userMobile, clienttele and tmobile appear
        // unchanged.
        return "NextOrderBean{" +
                "orderId=" + orderId +
                ", serviceTime='" + serviceTime + '\'' +
                ", serviceAddress='" + serviceAddress + '\'' +
                ", gps='" + gps + '\'' +
                ", userMobile='" + userMobile + '\'' +
                ", refer=" + refer +
                ", referStr='" + referStr + '\'' +
                ", isOpenSmallNumber=" + isOpenSmallNumber +
                ", isSmallNumberAvailable=" + isSmallNumberAvailable +
                ", isClientteleAvailable=" + isClientteleAvailable +
                ", cityname='" + cityname + '\'' +
                ", location='" + location + '\'' +
                ", cateid='" + cateid + '\'' +
                ", mapaddress='" + mapaddress + '\'' +
                ", clienttele='" + clienttele + '\'' +
                ", teamcd='" + teamcd + '\'' +
                ", smallNumberMsg='" + smallNumberMsg + '\'' +
                ", tmobile='" + tmobile + '\'' +
                '}';
    }
}
