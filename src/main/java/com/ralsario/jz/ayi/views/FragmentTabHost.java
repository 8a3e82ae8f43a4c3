/*
 * setup must run before any addTab. It stores the context, fragment manager and container id that
 * the tab methods read, and it installs the host as TabHost's change listener. Each added tab gets
 * a TabInfo in mTabs and an empty placeholder as its TabHost content; the real page is its
 * fragment in the container. On a change, the host finds the TabInfo by tag and, in one
 * transaction, hides the previous fragment and shows or adds the new one. It updates visibility
 * hints, then forwards the tab id to the caller's listener.
 */
package com.ralsario.jz.ayi.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * TabHost whose tabs are fragments in one container. Switching hides the old tab's fragment and
 * shows the new one (made once, on first selection), so a fragment's view is never made twice.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private final ArrayList<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnTabChangeListener mOnTabChangeListener;
    /**
     * The tab whose fragment is shown now, or null before the first switch.
     */
    private TabInfo mLastTab;

    /**
     * Holds per-tab state. fragment stays null until the tab is first chosen, unless it was given
     * or restored. added records that the fragment is already in the manager, so later selections
     * show it instead of adding it again.
     */
    static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;
        boolean added;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        // The super call is needed because this class's own setOnTabChangedListener only stores
        // the caller's listener.
        super.setOnTabChangedListener(this);
    }

    /**
     * The listener is called after the host has switched fragments.
     */
    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        addTabInfo(tabSpec, new TabInfo(tabSpec.getTag(), clss, args));
    }

    /**
     * A tab showing an already made fragment (e.g. one of a plug-in); args become its arguments.
     */
    public void addTabFragment(TabSpec tabSpec, Fragment fragment, Bundle args) {
        TabInfo info = new TabInfo(tabSpec.getTag(), fragment.getClass(), args);
        fragment.setArguments(args);
        // With the fragment stored here, the tab's first selection adds this instance and never
        // calls instantiate.
        info.fragment = fragment;
        addTabInfo(tabSpec, info);
    }

    private void addTabInfo(TabSpec tabSpec, TabInfo info) {
        final Context context = mContext;
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                // TabHost needs content for each tab, but the pages live in the container, so each
                // tab gets an empty View.
                return new View(context);
            }
        });
        // After a re-creation the fragment manager already holds this tab's fragment.
        Fragment restored = mFragmentManager.findFragmentByTag(info.tag);
        // The lookup uses the same tag that add() uses below. A found fragment is marked added and
        // hidden, so its first selection shows it instead of adding a duplicate.
        if (restored != null) {
            info.fragment = restored;
            info.added = true;
            mFragmentManager.beginTransaction().hide(restored).commit();
        }
        mTabs.add(info);
        // addTab selects the first tab added, which calls onTabChanged, so the TabInfo must
        // already be in mTabs.
        addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo newTab = null;
        // The loop does not break, so with duplicate tags the last match wins.
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        // Reselecting the current tab, or an unknown tag, skips the transaction but still notifies
        // the listener below.
        if (newTab != null && newTab != mLastTab) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            if (mLastTab != null && mLastTab.fragment != null) {
                ft.hide(mLastTab.fragment);
                mLastTab.fragment.setUserVisibleHint(false);
            }
            if (newTab.fragment == null) {
                // Built from the class name, with args as its arguments.
                newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
            }
            if (newTab.added) {
                ft.show(newTab.fragment);
            } else {
                ft.add(mContainerId, newTab.fragment, newTab.tag);
                newTab.added = true;
            }
            // Hidden fragments stay resumed, so visibility hints are set by hand: false for the
            // old tab and true for the new one.
            newTab.fragment.setUserVisibleHint(true);
            mLastTab = newTab;
            // commit is asynchronous, so the fragment changes appear on a later main-thread pass.
            ft.commit();
        }
        // Runs on every change, including a reselection or an unknown tag.
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }
}
