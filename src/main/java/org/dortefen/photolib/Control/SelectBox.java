package org.dortefen.photolib.Control;

import java.util.ArrayList;
import java.util.List;

import org.dortefen.photolib.util.ImageItem;

/**
 * The one list of selected pictures: AlbumHelper.getSelectBitmap() hands out this same list, so a
 * picture removed here is not uploaded.
 */
public class SelectBox {
    private static final SelectBox instance = new SelectBox();
    private final List<ImageItem> list = new ArrayList<ImageItem>();

    public static SelectBox getInstance() {
        return instance;
    }

    public List<ImageItem> getList() {
        return list;
    }

    public void recycle() {
        list.clear();
    }
}
