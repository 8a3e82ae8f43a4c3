/*
 * Shows a wallet screen with a back-button title bar and two text buttons, and sends each button
 * tap to a plugin screen, one for income and one for recharge. getLayoutId supplies the layout,
 * initView wires the buttons and title, and initData does nothing.
 */
package com.ralsario.jz.ayi.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.BaseActivity;
import com.ralsario.jz.ayi.views.CommonTitleView;
import com.ralsario.jz.pluginloader.plugins.BaojiePlugin;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public class WalletActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_view)
    CommonTitleView mTitleView;
    @BindView(R.id.tv_wallet_incomebtn)
    TextView incomeBtn;
    @BindView(R.id.tv_walle_rechangebtn)
    TextView rechangeBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {

        // This activity is the one listener for both buttons, so onClick tells them apart by view
        // id.
        incomeBtn.setOnClickListener(this);
        rechangeBtn.setOnClickListener(this);
        mTitleView.setTitleStr(getString(R.string.str_wallet));
        mTitleView.setLeftButtonVisable(true);
        mTitleView.setLeftButtonDrawable(R.drawable.back);
    }

    @Override
    protected void initData() {
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent before dispatch; any id not listed falls to the
        // default case and is ignored.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_wallet_incomebtn:
                BaojiePlugin.getInstance().goIncomeActivity(mContext);

                break;
            case R.id.tv_walle_rechangebtn:
                BaojiePlugin.getInstance().goRechargeActivity(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * 通过activity打开当前Activity
     *
     * @param activity
     */
    public static void invoke(Activity activity) {
        // Only the caller is needed, and the Intent carries no extras.
        activity.startActivity(new Intent(activity, WalletActivity.class));
    }
}
