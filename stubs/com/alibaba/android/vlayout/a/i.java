// Stand-in for vlayout (names as the code imports them): LinearLayoutHelper, a full-width vertical list.
package com.alibaba.android.vlayout.a;

import com.alibaba.android.vlayout.a_2;

public class i extends a_2 {
}
