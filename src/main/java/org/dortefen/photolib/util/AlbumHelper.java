package org.dortefen.photolib.util;

import java.util.List;

import org.dortefen.photolib.Control.SelectBox;

public class AlbumHelper {
    private static final AlbumHelper helper = new AlbumHelper();

    public static AlbumHelper getHelper() {
        return helper;
    }

    /**
     * The selection held by SelectBox (one list for both).
     */
    public List<ImageItem> getSelectBitmap() {
        return SelectBox.getInstance().getList();
    }
}
