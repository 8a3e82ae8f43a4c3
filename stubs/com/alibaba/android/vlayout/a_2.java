// Stand-in for vlayout (names as the code imports them, which the served vlayout lacks): LayoutHelper,
// the layout of one sub-adapter's section. Sections lay out as a full-width vertical list unless
// the helper is the grid a.g.
package com.alibaba.android.vlayout;

public abstract class a_2 {
}
