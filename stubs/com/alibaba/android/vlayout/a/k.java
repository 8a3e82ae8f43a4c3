// Stand-in for vlayout (names as the code imports them): SingleLayoutHelper, one full-width item.
package com.alibaba.android.vlayout.a;

import com.alibaba.android.vlayout.a_2;

public class k extends a_2 {
}
