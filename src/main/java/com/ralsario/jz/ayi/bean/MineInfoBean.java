/*
 * Holds a profile record: numeric ids, city and service names, a picture string, a mobile number,
 * seller state and level values, a referrer number, the selected service list, a share-content
 * object, and two lists of CommonEntranceBean entries used as buttons and menus. It has no logic
 * of its own. Each setter stores its argument, and each getter returns the stored value or
 * reference. Lists read from it are therefore the same objects, and edits made through them change
 * the bean. CommonEntranceBean, nested and static, carries the data for one such entry.
 */
package com.ralsario.jz.ayi.bean;

import java.util.List;

/**
 * Relies on the implicit no-argument constructor, so the int and long ids start at 0 and every
 * String and List starts at null until a setter runs. A caller cannot tell an unset id from a real
 * 0.
 */
public class MineInfoBean {
    private int serviceId;
    private long customId;
    private int cityId;
    private long passportId;
    private String pic;
    private String cityName;
    private String serviceName;
    private String mobile;
    /**
     * Primitive int, so a missing value reads as 0, the same as an explicit 0; sellerLevel below
     * behaves the same way.
     */
    private int sellerState;
    private String sellerInfoUrl;
    private int sellerLevel;
    private String level;
    private String levelStr;
    private String name;
    private String customNo;//推荐人工号
    /**
     * Stays null until setSelServiceInfoDtos is called, so readers must handle null as well as an
     * empty list.
     */
    private List<ServiceInfoDto> selServiceInfoDtos;

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public long getCustomId() {
        return customId;
    }

    public void setCustomId(long customId) {
        this.customId = customId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public long getPassportId() {
        return passportId;
    }

    public void setPassportId(long passportId) {
        this.passportId = passportId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSellerState() {
        return sellerState;
    }

    public void setSellerState(int sellerState) {
        this.sellerState = sellerState;
    }

    public String getSellerInfoUrl() {
        return sellerInfoUrl;
    }

    public void setSellerInfoUrl(String sellerInfoUrl) {
        this.sellerInfoUrl = sellerInfoUrl;
    }

    public int getSellerLevel() {
        return sellerLevel;
    }

    public void setSellerLevel(int sellerLevel) {
        this.sellerLevel = sellerLevel;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelStr() {
        return levelStr;
    }

    public void setLevelStr(String levelStr) {
        this.levelStr = levelStr;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustomNo() {
        return customNo;
    }

    public void setCustomNo(String customNo) {
        this.customNo = customNo;
    }

    public List<ServiceInfoDto> getSelServiceInfoDtos() {
        return selServiceInfoDtos;
    }

    public void setSelServiceInfoDtos(List<ServiceInfoDto> selServiceInfoDtos) {
        this.selServiceInfoDtos = selServiceInfoDtos;
    }

    //用于我的页面 渲染列表的数据
    private List<CommonEntranceBean> sellerInfoButtons;
    /**
     * Both entrance lists are kept exactly as given: no copy, no sorting and no filtering on
     * isEnable. Whatever order and entries the setter receives is what the getters return.
     */
    private List<CommonEntranceBean> sellerInfoMenus;

    public List<CommonEntranceBean> getSellerInfoButtons() {
        return sellerInfoButtons;
    }

    public void setSellerInfoButtons(List<CommonEntranceBean> sellerInfoButtons) {
        this.sellerInfoButtons = sellerInfoButtons;
    }

    public List<CommonEntranceBean> getSellerInfoMenus() {
        return sellerInfoMenus;
    }

    public void setSellerInfoMenus(List<CommonEntranceBean> sellerInfoMenus) {
        this.sellerInfoMenus = sellerInfoMenus;
    }

    /**
     * Static nested class, so entries can be built without a MineInfoBean. Each one bundles a url,
     * an image, a title, an optional label, numeric flags, an id, a val string and a buryingPoint
     * string. Every field is set and read only through its plain accessor.
     */
    public static class CommonEntranceBean {
        private String alertMessage;

        public String getAlertMessage() {
            return alertMessage;
        }

        public void setAlertMessage(String alertMessage) {
            this.alertMessage = alertMessage;
        }


        //是否有效,0为无效，1为点击时提示有效，2为点击没动作

        private int isEnable = 1;
        /**
         * 1-隐藏标题  0-显示标题
         */
        private int hiddenTitle;

        /**
         * Returns 1 unless setIsEnable ran, because the field initializer sets 1. An entry whose
         * source never supplies this value therefore counts as 1 rather than 0.
         */
        public int getIsEnable() {
            return isEnable;
        }

        public void setIsEnable(int isEnable) {
            this.isEnable = isEnable;
        }

        /**
         * Defaults to 0 like the other int flags here, which under the note above means the title
         * is shown.
         */
        public int getHiddenTitle() {
            return hiddenTitle;
        }

        public void setHiddenTitle(int hiddenTitle) {
            this.hiddenTitle = hiddenTitle;
        }

        private int isYueSaoH5;
        private String url;
        private String img;
        private String title;
        private Object label;
        private int nativeFlag;
        private int id;
        private String val;
        private int isShareContent;
        private String buryingPoint;

        public int getIsYueSaoH5() {
            return isYueSaoH5;
        }

        public void setIsYueSaoH5(int isYueSaoH5) {
            this.isYueSaoH5 = isYueSaoH5;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }

        /**
         * The label is typed Object, so it may hold a String, a number or any nested structure;
         * check its runtime type before casting.
         */
        public Object getLabel() {
            return label;
        }

        public void setLabel(Object label) {
            this.label = label;
        }

        public int getNativeFlag() {
            return nativeFlag;
        }

        public void setNativeFlag(int nativeFlag) {
            this.nativeFlag = nativeFlag;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsShareContent() {
            return isShareContent;
        }

        public void setIsShareContent(int isShareContent) {
            this.isShareContent = isShareContent;
        }

        public String getBuryingPoint() {
            return buryingPoint;
        }

        public void setBuryingPoint(String buryingPoint) {
            this.buryingPoint = buryingPoint;
        }
    }

    /**
     * Null until setShareContentDto is called; the NoOrderTipDto nested in NannyOrderModuleBean
     * holds the same type.
     */
    private ShareContentDto shareContentDto;


    public ShareContentDto getShareContentDto() {
        return shareContentDto;
    }

    public void setShareContentDto(ShareContentDto shareContentDto) {
        this.shareContentDto = shareContentDto;
    }
}
