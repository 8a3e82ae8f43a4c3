/*
 * Describes one order section: a numeric type, a title, a numeric state, an extra content string,
 * and an optional NoOrderTipDto holding a key, tip text, a resume link and share content. It is a
 * plain holder with no logic. Every value is set and read only through its accessors; objects
 * default to null and ints to 0.
 */
package com.ralsario.jz.ayi.bean;

public class NannyOrderModuleBean {

    private int orderModelType;
    private String orderModelTitle;
    private int orderModelState;
    private String extContent;

    private NoOrderTipDto noOrderTipDto;

    public int getOrderModelType() {
        return orderModelType;
    }

    public void setOrderModelType(int orderModelType) {
        this.orderModelType = orderModelType;
    }

    public String getOrderModelTitle() {
        return orderModelTitle;
    }

    public void setOrderModelTitle(String orderModelTitle) {
        this.orderModelTitle = orderModelTitle;
    }

    public int getOrderModelState() {
        return orderModelState;
    }

    public void setOrderModelState(int orderModelState) {
        this.orderModelState = orderModelState;
    }

    public String getExtContent() {
        return extContent;
    }

    public void setExtContent(String extContent) {
        this.extContent = extContent;
    }

    public NoOrderTipDto getNoOrderTipDto() {
        return noOrderTipDto;
    }

    public void setNoOrderTipDto(NoOrderTipDto noOrderTipDto) {
        this.noOrderTipDto = noOrderTipDto;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing NannyOrderModuleBean and
     * must be created through one, as outer.new NoOrderTipDto(). It cannot be built alone with a
     * bare new NoOrderTipDto().
     */
    public class NoOrderTipDto {
        private String key;
        private String noOrderTip;
        private String resumeUrl;
        private ShareContentDto shareContentDto;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getNoOrderTip() {
            return noOrderTip;
        }

        public void setNoOrderTip(String noOrderTip) {
            this.noOrderTip = noOrderTip;
        }

        public String getResumeUrl() {
            return resumeUrl;
        }

        public void setResumeUrl(String resumeUrl) {
            this.resumeUrl = resumeUrl;
        }

        public ShareContentDto getShareContentDto() {
            return shareContentDto;
        }

        public void setShareContentDto(ShareContentDto shareContentDto) {
            this.shareContentDto = shareContentDto;
        }
    }
}
