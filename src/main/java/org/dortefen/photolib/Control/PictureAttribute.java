package org.dortefen.photolib.Control;

import java.io.Serializable;

/**
 * Picture size handed to PhotoChooseDialogActivity under the extra TAG.
 */
public class PictureAttribute implements Serializable {
    public static final String TAG = "PictureAttribute";
    public int width;
    public int height;

    public PictureAttribute(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
