/*
 * Shows a title bar with a back button and hosts a list fragment supplied by BaojiePlugin in
 * order_accept_list_container; invoke starts the screen from a given context.
 */
package com.ralsario.jz.ayi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.BaseActivity;
import com.ralsario.jz.ayi.views.CommonTitleView;
import com.ralsario.jz.pluginloader.plugins.BaojiePlugin;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 接单列表: a title with back over the Baojie plug-in's order-accept list fragment.
 */
public class OrderAcceptListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_accept_list;
    }

    @Override
    protected void initView() {
        CommonTitleView titleView = obtainView(R.id.title_view);
        titleView.setTitleStrId(R.string.title_order_accept_list);
        titleView.setLeftButtonVisable(true);
        titleView.setLeftButtonDrawable(R.drawable.back);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the tracking agent, then the back button closes the screen.
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Adds the plug-in fragment only when the container is empty, so a recreated screen whose
        // fragment was restored does not get a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.order_accept_list_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.order_accept_list_container, BaojiePlugin.getInstance().hookOrderAcceptListFragment())
                    .commit();
        }
    }

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, OrderAcceptListActivity.class));
    }
}
