/*
 * Carries one order with its customer, title, city, subscription and signing times, distance,
 * urgency, work content, wages, address, numeric state codes with their display strings, and the
 * action buttons offered for it. It implements Parcelable by hand. writeToParcel emits every field
 * in a fixed sequence, the protected Parcel constructor reads them back in that same sequence, and
 * CREATOR connects that constructor to the Android Parcel machinery so instances can be put into
 * Intents and Bundles. ButtonsBean, nested and also Parcelable, travels inside the order both as
 * the single button and as each element of the buttons list.
 */
package com.ralsario.jz.ayi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 家务接送订单数据bean
 */
public class NannyOrderBean implements Parcelable {

    /**
     * Every field declared in this class, from here through buttons, is written by writeToParcel
     * and read by the Parcel constructor. A new field has to be added to both at the same
     * position, or all later values shift.
     */
    private String orderIdStr;
    private String customerName;
    private String orderTitle;
    private int signUpDays;
    private String contractDays;
    private String serviceCity;
    private String subscribeTime;
    private String subscribeDownTime;
    private String upServiceDay;
    private String signDownTime;
    /**
     * Single button kept apart from the buttons list. It is parcelled with writeParcelable, which
     * also records the class name, so a null button is written as null and restored as null.
     */
    private ButtonsBean button;

    private String title;
    private long orderid;
    private String distance;
    private int urgentFlag;//是否加急
    private String workcontent;//工作内容
    //0：未抢，1：已抢
    private int grabstate;
    private int nannytype;
    private String nannytypestr;
    private String ordertypestr;
    private String serviceaddre;
    private String workduration;
    private String brokermobile;
    private String wages;
    private String servicetime;
    //0：派单中，1：派单成功，2：服务中，3：已完成，4：已失效，5：已取消 6-待进入 7-待签约 8-待支付
    private int orderstate;
    private String orderstatestr;
    private int ordertype;
    private String userremark;
    private String address;

    /**
     * Parcelled with writeTypedList and rebuilt with createTypedArrayList. A null list comes back
     * null, and an empty list comes back as a new empty ArrayList.
     */
    private List<ButtonsBean> buttons;

    public String getOrderIdStr() {
        return orderIdStr;
    }

    public void setOrderIdStr(String orderIdStr) {
        this.orderIdStr = orderIdStr;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public int getSignUpDays() {
        return signUpDays;
    }

    public void setSignUpDays(int signUpDays) {
        this.signUpDays = signUpDays;
    }

    public String getContractDays() {
        return contractDays;
    }

    public void setContractDays(String contractDays) {
        this.contractDays = contractDays;
    }

    public String getServiceCity() {
        return serviceCity;
    }

    public void setServiceCity(String serviceCity) {
        this.serviceCity = serviceCity;
    }

    public String getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(String subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public String getSubscribeDownTime() {
        return subscribeDownTime;
    }

    public void setSubscribeDownTime(String subscribeDownTime) {
        this.subscribeDownTime = subscribeDownTime;
    }

    public String getUpServiceDay() {
        return upServiceDay;
    }

    public void setUpServiceDay(String upServiceDay) {
        this.upServiceDay = upServiceDay;
    }

    public String getSignDownTime() {
        return signDownTime;
    }

    public void setSignDownTime(String signDownTime) {
        this.signDownTime = signDownTime;
    }

    public ButtonsBean getButton() {
        return button;
    }

    public void setButton(ButtonsBean button) {
        this.button = button;
    }

    /**
     * Returns the String field typed as Object, so callers that need text must cast it or call
     * toString. setTitle still takes a String, and the parcel code treats the value as one.
     */
    public Object getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getOrderid() {
        return this.orderid;
    }

    public void setOrderid(long orderid) {
        this.orderid = orderid;
    }

    public String getDistance() {
        return this.distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getUrgentFlag() {
        return this.urgentFlag;
    }

    public void setUrgentFlag(int urgentFlag) {
        this.urgentFlag = urgentFlag;
    }

    public String getWorkcontent() {
        return this.workcontent;
    }

    public void setWorkcontent(String workcontent) {
        this.workcontent = workcontent;
    }

    public int getGrabstate() {
        return this.grabstate;
    }

    public void setGrabstate(int grabstate) {
        this.grabstate = grabstate;
    }

    public int getNannytype() {
        return this.nannytype;
    }

    public void setNannytype(int nannytype) {
        this.nannytype = nannytype;
    }

    public String getNannytypestr() {
        return this.nannytypestr;
    }

    public void setNannytypestr(String nannytypestr) {
        this.nannytypestr = nannytypestr;
    }

    public String getOrdertypestr() {
        return this.ordertypestr;
    }

    public void setOrdertypestr(String ordertypestr) {
        this.ordertypestr = ordertypestr;
    }

    /**
     * Like getTitle, this exposes a String field as Object; the stored value and its parcelled
     * form are a plain String.
     */
    public Object getServiceaddre() {
        return this.serviceaddre;
    }

    public void setServiceaddre(String serviceaddre) {
        this.serviceaddre = serviceaddre;
    }

    public String getWorkduration() {
        return this.workduration;
    }

    public void setWorkduration(String workduration) {
        this.workduration = workduration;
    }

    public String getBrokermobile() {
        return this.brokermobile;
    }

    public void setBrokermobile(String brokermobile) {
        this.brokermobile = brokermobile;
    }

    public String getWages() {
        return this.wages;
    }

    public void setWages(String wages) {
        this.wages = wages;
    }

    public String getServicetime() {
        return this.servicetime;
    }

    public void setServicetime(String servicetime) {
        this.servicetime = servicetime;
    }

    public int getOrderstate() {
        return this.orderstate;
    }

    public void setOrderstate(int orderstate) {
        this.orderstate = orderstate;
    }

    public String getOrderstatestr() {
        return this.orderstatestr;
    }

    public void setOrderstatestr(String orderstatestr) {
        this.orderstatestr = orderstatestr;
    }

    public int getOrdertype() {
        return this.ordertype;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    public String getUserremark() {
        return this.userremark;
    }

    public void setUserremark(String userremark) {
        this.userremark = userremark;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<ButtonsBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonsBean> buttons) {
        this.buttons = buttons;
    }

    /**
     * Static nested Parcelable describing one action button: a display label, a numeric code, a
     * string key, a state string and a click flag. It parcels itself, so the outer class only
     * calls writeParcelable, writeTypedList and the matching reads.
     */
    public static class ButtonsBean implements Parcelable {

        /**
         * buttonLabel : 联系客服
         * buttonCode : 13
         * buttonKey : BUTTON_CONTACT_SERVICE
         * buttonClick : false/true
         */

        private String buttonState;
        private String buttonLabel;
        private int buttonCode;
        private String buttonKey;
        /**
         * Boxed Boolean rather than boolean, so it has three states: null when never set, true and
         * false. writeValue and readValue keep all three.
         */
        private Boolean buttonClick;

        public Boolean getButtonClick() {
            return buttonClick;
        }

        public void setButtonClick(Boolean buttonClick) {
            this.buttonClick = buttonClick;
        }

        public String getButtonState() {
            return buttonState;
        }

        public void setButtonState(String buttonState) {
            this.buttonState = buttonState;
        }

        public String getButtonKey() {
            return buttonKey;
        }

        public void setButtonKey(String buttonKey) {
            this.buttonKey = buttonKey;
        }

        public String getButtonLabel() {
            return buttonLabel;
        }

        public void setButtonLabel(String buttonLabel) {
            this.buttonLabel = buttonLabel;
        }

        public int getButtonCode() {
            return buttonCode;
        }

        public void setButtonCode(int buttonCode) {
            this.buttonCode = buttonCode;
        }

        @Override
        public int describeContents() {
            // Returns 0 because none of the fields holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes buttonState, buttonKey, buttonLabel, buttonClick, buttonCode, which is not
            // the field declaration order. The Parcel constructor reads in this written order, and
            // only that match matters. Swapping buttonKey and buttonLabel on one side alone would
            // put the label text into buttonKey.
            dest.writeString(this.buttonState);
            dest.writeString(this.buttonKey);
            dest.writeString(this.buttonLabel);
            // writeValue tags the value with its type, so a null Boolean is stored as null instead
            // of failing the way unboxing to boolean would.
            dest.writeValue(this.buttonClick);
            dest.writeInt(this.buttonCode);
        }

        /**
         * Public no-argument constructor for building a button in code; all fields start null
         * except buttonCode, which starts at 0.
         */
        public ButtonsBean() {
        }

        protected ButtonsBean(Parcel in) {
            this.buttonState = in.readString();
            this.buttonKey = in.readString();
            this.buttonLabel = in.readString();
            // readValue returns Object, which is cast back to Boolean here; a null written earlier
            // reads back as null.
            this.buttonClick = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.buttonCode = in.readInt();
        }

        /**
         * Android finds a Parcelable's creator through this public static field named CREATOR, so
         * the name must stay. createFromParcel delegates to the protected constructor.
         */
        public static final Creator<ButtonsBean> CREATOR = new Creator<ButtonsBean>() {
            @Override
            public ButtonsBean createFromParcel(Parcel source) {
                return new ButtonsBean(source);
            }

            @Override
            public ButtonsBean[] newArray(int size) {
                // Returns a new array of the given size whose slots are all null; for size 0 it is
                // an empty array.
                return new ButtonsBean[size];
            }
        };

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must mirror this sequence exactly: ten fields from orderIdStr to
        // signDownTime, then button, then the fields from title to address, then the buttons list.
        // Ints and the long orderid are written raw, so an unset number parcels as 0; Strings may
        // be null.
        dest.writeString(this.orderIdStr);
        dest.writeString(this.customerName);
        dest.writeString(this.orderTitle);
        dest.writeInt(this.signUpDays);
        dest.writeString(this.contractDays);
        dest.writeString(this.serviceCity);
        dest.writeString(this.subscribeTime);
        dest.writeString(this.subscribeDownTime);
        dest.writeString(this.upServiceDay);
        dest.writeString(this.signDownTime);
        // Passes the caller's flags through to the nested ButtonsBean. writeParcelable writes the
        // class name first so readParcelable knows which creator to use.
        dest.writeParcelable(this.button, flags);
        dest.writeString(this.title);
        dest.writeLong(this.orderid);
        dest.writeString(this.distance);
        dest.writeInt(this.urgentFlag);
        dest.writeString(this.workcontent);
        dest.writeInt(this.grabstate);
        dest.writeInt(this.nannytype);
        dest.writeString(this.nannytypestr);
        dest.writeString(this.ordertypestr);
        dest.writeString(this.serviceaddre);
        dest.writeString(this.workduration);
        dest.writeString(this.brokermobile);
        dest.writeString(this.wages);
        dest.writeString(this.servicetime);
        dest.writeInt(this.orderstate);
        dest.writeString(this.orderstatestr);
        dest.writeInt(this.ordertype);
        dest.writeString(this.userremark);
        dest.writeString(this.address);
        // writeTypedList writes the count and then each element through its own writeToParcel,
        // without per-element class names. The reader must therefore supply ButtonsBean.CREATOR.
        dest.writeTypedList(this.buttons);
    }

    /**
     * Public no-argument constructor for building an order field by field; numbers start at 0 and
     * other fields at null.
     */
    public NannyOrderBean() {
    }

    /**
     * Rebuilds an order by reading values in exactly the order writeToParcel wrote them: three
     * strings, then an int for signUpDays. Reading signUpDays before orderTitle would mis-decode
     * every later value.
     */
    protected NannyOrderBean(Parcel in) {
        this.orderIdStr = in.readString();
        this.customerName = in.readString();
        this.orderTitle = in.readString();
        this.signUpDays = in.readInt();
        this.contractDays = in.readString();
        this.serviceCity = in.readString();
        this.subscribeTime = in.readString();
        this.subscribeDownTime = in.readString();
        this.upServiceDay = in.readString();
        this.signDownTime = in.readString();
        // The ButtonsBean class loader resolves the class name written by writeParcelable; the
        // result is null if a null button was written.
        this.button = in.readParcelable(ButtonsBean.class.getClassLoader());
        this.title = in.readString();
        this.orderid = in.readLong();
        this.distance = in.readString();
        this.urgentFlag = in.readInt();
        this.workcontent = in.readString();
        this.grabstate = in.readInt();
        this.nannytype = in.readInt();
        this.nannytypestr = in.readString();
        this.ordertypestr = in.readString();
        this.serviceaddre = in.readString();
        this.workduration = in.readString();
        this.brokermobile = in.readString();
        this.wages = in.readString();
        this.servicetime = in.readString();
        this.orderstate = in.readInt();
        this.orderstatestr = in.readString();
        this.ordertype = in.readInt();
        this.userremark = in.readString();
        this.address = in.readString();
        // Builds each element with ButtonsBean.CREATOR and returns null when writeTypedList
        // received a null list.
        this.buttons = in.createTypedArrayList(ButtonsBean.CREATOR);
    }

    /**
     * Public static CREATOR for the outer class. createFromParcel hands the Parcel to the
     * protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<NannyOrderBean> CREATOR = new Parcelable.Creator<NannyOrderBean>() {
        @Override
        public NannyOrderBean createFromParcel(Parcel source) {
            return new NannyOrderBean(source);
        }

        @Override
        public NannyOrderBean[] newArray(int size) {
            return new NannyOrderBean[size];
        }
    };
}
