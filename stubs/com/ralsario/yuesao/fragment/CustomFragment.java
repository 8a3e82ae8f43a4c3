// Stand-in for the yuesao (maternity-nurse) plug-in's web fragment (a plug-in APK, another program, not rebuilt):
// loads the loadurl argument as the plug-in's web screen does; with canPullRefresh a pull reloads it.
package com.ralsario.yuesao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralsario.yuesao.activity.WebOneActivity;

public class CustomFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView web = WebOneActivity.web(getContext(), getArguments().getString("loadurl"));
        SwipeRefreshLayout pull = new SwipeRefreshLayout(getContext());
        pull.addView(web);
        pull.setEnabled(getArguments().getBoolean("canPullRefresh"));
        pull.setOnRefreshListener(() -> {
            web.reload();
            pull.setRefreshing(false);
        });
        return pull;
    }
}
