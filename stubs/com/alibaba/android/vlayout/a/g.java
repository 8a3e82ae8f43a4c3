// Stand-in for vlayout (names as the code imports them): GridLayoutHelper. Its section's items share
// one row; margins around the section and gaps between items in px.
package com.alibaba.android.vlayout.a;

import com.alibaba.android.vlayout.a_2;

public class g extends a_2 {
    public int marginLeft, marginTop, marginRight, marginBottom, vGap, hGap;
    /** Auto-expand the last row: stored only, the items always fill their row. */
    public boolean m = true;

    public void a(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    public void e(int vGap) {
        this.vGap = vGap;
    }

    public void d(int hGap) {
        this.hGap = hGap;
    }
}
