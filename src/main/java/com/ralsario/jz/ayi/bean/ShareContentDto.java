/*
 * Read-only share payload filled by parsing; url and shareContentUrl are kept as two separate
 * fields, and nothing here chooses between them.
 */
package com.ralsario.jz.ayi.bean;

/**
 * What a share shows: page url, picture, text and title.
 */
public class ShareContentDto {
    private String url;
    private String imgUrl;
    private String shareContent;
    private String shareContentTitle;
    private String shareContentUrl;

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareContentTitle() {
        return shareContentTitle;
    }

    public String getShareContentUrl() {
        return shareContentUrl;
    }
}
