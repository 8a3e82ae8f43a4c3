package org.dortefen.photolib.util;

/**
 * A chosen picture: its local file and, once uploaded, its urls.
 */
public class ImageItem {
    private String imagePath;
    private String url;
    private String miniurl;

    public ImageItem(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMiniurl(String miniurl) {
        this.miniurl = miniurl;
    }
}
