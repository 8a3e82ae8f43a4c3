package com.ralsario.jz.ayi.views.swiperefreshlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh of the home tab, on the support library's SwipeRefreshLayout.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This layout draws no colour bar along its top edge (only the spinner), so nothing is hidden.
     */
    public void hideColorProgressBar() {
    }
}
