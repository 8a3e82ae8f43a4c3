/*
 * Carries an event kind and the affected image items; PhotoLogicManager.update sends CANCEL to one
 * callback and the other three events to another.
 */
package org.dortefen.photolib.Control;

import java.util.List;

import org.dortefen.photolib.util.ImageItem;

public class ImageLoaderResult {

    public EVENT event;
    public List<ImageItem> imageItem;


    public enum EVENT {
        DELETE, ADD, REPLACE, CANCEL
    }
}
