// Stand-in for vlayout (names as the code imports them): VirtualLayoutManager, a vertical grid whose
// span sizes DelegateAdapter sets so that list and single sections take the full width and grid
// sections share a row.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class VirtualLayoutManager extends GridLayoutManager {

    public VirtualLayoutManager(Context context) {
        super(context, 1);
    }

    public static class LayoutParams extends GridLayoutManager.LayoutParams {
        public LayoutParams(VirtualLayoutManager.LayoutParams source) {
            super((RecyclerView.LayoutParams) source);
        }
    }
}
