package org.dortefen.photolib.Control;

import java.util.Observable;

/**
 * Hands the photo library's events (ImageLoaderResult, close-review strings) to its observers.
 */
public class PhotoNotifyCenter extends Observable {
    private static final PhotoNotifyCenter instance = new PhotoNotifyCenter();

    public static PhotoNotifyCenter getInstance() {
        return instance;
    }

    public void postEvent(Object event) {
        setChanged();
        notifyObservers(event);
    }
}
