package com.ralsario.jz.ayi;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own TabHost run under Robolectric. Robolectric's built-in ShadowTabHost keeps the tabs in a list of
 * its own: no tab is selected when the first is added, the indicators never reach the TabWidget (so no clicks), and
 * getCurrentTabView() stays null. Named in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    /** Android's own TabSpec (the built-in shadow drops the indicator and content given to it). */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
