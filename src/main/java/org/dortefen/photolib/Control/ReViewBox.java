/*
 * Process-wide holder of the pictures for the review screen, filled by addList and emptied by
 * recycle.
 */
package org.dortefen.photolib.Control;

import java.util.ArrayList;
import java.util.List;

import org.dortefen.photolib.util.ImageItem;

/**
 * The pictures shown by the review screen.
 */
public class ReViewBox {
    private static final ReViewBox instance = new ReViewBox();
    private final List<ImageItem> list = new ArrayList<ImageItem>();

    public static ReViewBox getInstance() {
        return instance;
    }

    /**
     * Replaces rather than appends; since the list is cleared first, passing the list from getList
     * would leave it empty.
     */
    public void addList(List<ImageItem> items) {
        list.clear();
        list.addAll(items);
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show here.
     */
    public List<ImageItem> getList() {
        return list;
    }

    public void recycle() {
        list.clear();
    }
}
