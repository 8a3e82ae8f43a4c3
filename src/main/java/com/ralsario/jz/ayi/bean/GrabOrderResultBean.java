/*
 * Carries a five-field result that can pass between Android components inside a Parcel.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two sequences must always change together.
 */
package com.ralsario.jz.ayi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GrabOrderResultBean implements Parcelable {

    private long orderid;
    private String storeAddress;
    private String msg;
    private String linkPhone;
    private int state;

    public long getOrderid() {
        return orderid;
    }

    public void setOrderid(long orderid) {
        this.orderid = orderid;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so no special contents flag applies.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order orderid, storeAddress, msg, linkPhone, state must match the reads in the
        // Parcel constructor, or values land in the wrong fields or the read runs past the data.
        dest.writeLong(this.orderid);
        dest.writeString(this.storeAddress);
        dest.writeString(this.msg);
        dest.writeString(this.linkPhone);
        dest.writeInt(this.state);
    }

    public GrabOrderResultBean() {
    }

    /**
     * Reached through CREATOR; each read must mirror the matching write in writeToParcel, one for
     * one.
     */
    protected GrabOrderResultBean(Parcel in) {
        this.orderid = in.readLong();
        this.storeAddress = in.readString();
        this.msg = in.readString();
        this.linkPhone = in.readString();
        this.state = in.readInt();
    }

    /**
     * Static CREATOR is the factory the Parcelable contract looks up to rebuild single instances
     * and arrays.
     */
    public static final Creator<GrabOrderResultBean> CREATOR = new Creator<GrabOrderResultBean>() {
        @Override
        public GrabOrderResultBean createFromParcel(Parcel source) {
            return new GrabOrderResultBean(source);
        }

        @Override
        public GrabOrderResultBean[] newArray(int size) {
            return new GrabOrderResultBean[size];
        }
    };
}
