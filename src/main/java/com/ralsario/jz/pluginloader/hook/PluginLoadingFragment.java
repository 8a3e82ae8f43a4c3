/*
 * Fragment that shows a plug-in loading layout; the inflated view is kept in mRootView and handed
 * back on later onCreateView calls instead of being inflated again.
 */
package com.ralsario.jz.pluginloader.hook;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsario.jz.pluginloader.R;

public class PluginLoadingFragment extends Fragment {

    private View mRootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(mRootView == null){
            // Passing false leaves attaching the view to the container to the fragment manager.
            mRootView = inflater.inflate(R.layout.fragment_pluginloading, container, false);
        }
        return mRootView;
    }
}
