/*
 * Placeholder screen: it only sets up a title bar with a fixed title and a back button that
 * finishes the activity, and initData loads nothing.
 */
package com.ralsario.jz.ayi.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.BaseActivity;
import com.ralsario.jz.ayi.views.CommonTitleView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ComingSoonActivity extends BaseActivity {

    @BindView(R.id.title_view)
    CommonTitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coming_soon;
    }

    @Override
    protected void initView() {

        // 标题栏
        titleView.setTitleStr(getResources().getString(R.string.text_coming_soon_sub));
        // setLeftButtonVisable is not called here, so the back button's visibility is whatever
        // CommonTitleView uses by default.
        titleView.setLeftButtonDrawable(R.drawable.back);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

}
