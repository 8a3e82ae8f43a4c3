package org.dortefen.photolib.Control;

import android.content.Context;
import android.content.Intent;

import org.dortefen.photolib.activity.ImageReviewActivity;

/**
 * Starts the review screen for the pictures in ReViewBox.
 */
public class ReviewIntent extends Intent {
    public ReviewIntent(Context context) {
        super(context, ImageReviewActivity.class);
    }
}
