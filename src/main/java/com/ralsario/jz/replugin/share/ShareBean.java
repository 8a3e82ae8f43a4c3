/*
 * Serializable share content passed to IShareDialog.perforShare; the constructor sets every string
 * field to empty, so none starts null.
 */
package com.ralsario.jz.replugin.share;

import java.io.Serializable;

public class ShareBean implements Serializable {
    public String title;
    public String url;
    public String desc;
    public String imageUrl;
    public String imagePath;
    public String platformNme;

    public ShareBean() {
        title = "";
        url = "";
        desc = "";
        imageUrl = "";
        imagePath = "";
        platformNme = "";
    }
}
