/*
 * Holds two lists, one of banner entries and one of button entries, each entry a nested static
 * class of plain properties. The outer object only stores the two list references, and each nested
 * bean stores its values through setters with no checks. No method sorts, filters or validates, so
 * the sequence numbers and int flags are left for callers to act on.
 */
package com.ralsario.jz.ayi.bean;

import java.util.List;

public class HomeBannerButtonBean {

    /**
     * Null until setBannerList is called; the setter keeps the caller's list reference as given,
     * so later changes to that list show through getBannerList.
     */
    private List<BannerListBean> bannerList;
    /**
     * Same handling as bannerList: null until set, and shared with whoever passed the list in.
     */
    private List<DynamicButtonListBean> dynamicButtonList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<DynamicButtonListBean> getDynamicButtonList() {
        return dynamicButtonList;
    }

    public void setDynamicButtonList(List<DynamicButtonListBean> dynamicButtonList) {
        this.dynamicButtonList = dynamicButtonList;
    }

    /**
     * One banner entry; with only the implicit default constructor, every int field reads 0 and
     * every String reads null until its setter runs.
     */
    public static class BannerListBean {

        private int bannerCode;
        private String bannerTitle;
        private String bannerImg;
        private String bannerUrl;
        /**
         * Sequence number stored as given; nothing here orders banners by it, so a list in
         * bannerList keeps whatever order it arrived in.
         */
        private int bannerSeq;
        /**
         * isShowTitle and isOldH5 are plain ints, not booleans, so any value is accepted and an
         * unset one reads 0, the same as an explicit 0.
         */
        private int isShowTitle;
        /**
         * titleName is kept apart from bannerTitle; setting one leaves the other unchanged.
         */
        private String titleName;
        private int isOldH5;

        public int getBannerCode() {
            return bannerCode;
        }

        public void setBannerCode(int bannerCode) {
            this.bannerCode = bannerCode;
        }

        public String getBannerTitle() {
            return bannerTitle;
        }

        public void setBannerTitle(String bannerTitle) {
            this.bannerTitle = bannerTitle;
        }

        public String getBannerImg() {
            return bannerImg;
        }

        public void setBannerImg(String bannerImg) {
            this.bannerImg = bannerImg;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public int getBannerSeq() {
            return bannerSeq;
        }

        public void setBannerSeq(int bannerSeq) {
            this.bannerSeq = bannerSeq;
        }

        public int getIsShowTitle() {
            return isShowTitle;
        }

        public void setIsShowTitle(int isShowTitle) {
            this.isShowTitle = isShowTitle;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public int getIsOldH5() {
            return isOldH5;
        }

        public void setIsOldH5(int isOldH5) {
            this.isOldH5 = isOldH5;
        }
    }

    /**
     * One button entry, with the same defaults as BannerListBean: ints start at 0 and Strings at
     * null.
     */
    public static class DynamicButtonListBean {

        private int buttonCode;
        private String buttonName;
        /**
         * Like bannerSeq, buttonSeq is only stored; a button list keeps its arrival order unless a
         * caller sorts it.
         */
        private int buttonSeq;
        private String buttonUrl;
        private String buttonPic;
        /**
         * isNative, isShowTitle, isOldH5 and isNeedShow are int flags that accept any value; an
         * unset one reads 0, which cannot be told apart from an explicit 0.
         */
        private int isNative;
        private int isShowTitle;
        private String titleName;
        private int isOldH5;
        /**
         * subTitleName and subUrl are independent of titleName and buttonUrl; setting either pair
         * leaves the other untouched.
         */
        private String subTitleName;
        private String subUrl;
        private int isNeedShow;
        /**
         * Free-form String stored unchanged, null until set.
         */
        private String buriedPointValue;

        public int getButtonCode() {
            return buttonCode;
        }

        public void setButtonCode(int buttonCode) {
            this.buttonCode = buttonCode;
        }

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public int getButtonSeq() {
            return buttonSeq;
        }

        public void setButtonSeq(int buttonSeq) {
            this.buttonSeq = buttonSeq;
        }

        public String getButtonUrl() {
            return buttonUrl;
        }

        public void setButtonUrl(String buttonUrl) {
            this.buttonUrl = buttonUrl;
        }

        public String getButtonPic() {
            return buttonPic;
        }

        public void setButtonPic(String buttonPic) {
            this.buttonPic = buttonPic;
        }

        public int getIsNative() {
            return isNative;
        }

        public void setIsNative(int isNative) {
            this.isNative = isNative;
        }

        public int getIsShowTitle() {
            return isShowTitle;
        }

        public void setIsShowTitle(int isShowTitle) {
            this.isShowTitle = isShowTitle;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public int getIsOldH5() {
            return isOldH5;
        }

        public void setIsOldH5(int isOldH5) {
            this.isOldH5 = isOldH5;
        }

        public String getSubTitleName() {
            return subTitleName;
        }

        public void setSubTitleName(String subTitleName) {
            this.subTitleName = subTitleName;
        }

        public String getSubUrl() {
            return subUrl;
        }

        public void setSubUrl(String subUrl) {
            this.subUrl = subUrl;
        }

        public int getIsNeedShow() {
            return isNeedShow;
        }

        public void setIsNeedShow(int isNeedShow) {
            this.isNeedShow = isNeedShow;
        }

        public String getBuriedPointValue() {
            return buriedPointValue;
        }

        public void setBuriedPointValue(String buriedPointValue) {
            this.buriedPointValue = buriedPointValue;
        }
    }
}
