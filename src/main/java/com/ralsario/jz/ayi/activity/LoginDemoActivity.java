/*
 * Simpler login screen that passes the phone and code fields directly to an ILoginDemoPresenter.
 * The code button calls verifyCode with the phone text, and the login button calls login with both
 * texts. Results come back through loginSuccess and loginFailed, which show fixed messages through
 * showMsg, while updateTime and enableLogin do nothing. getLifecycleDelegate supplies a
 * LoginDemoDelegate built with this activity as both arguments.
 */
package com.ralsario.jz.ayi.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.mvp.ALifecycleDelegate;
import com.ralsario.jz.ayi.base.mvp.MvpActivity;
import com.ralsario.jz.ayi.presenter.LoginDemoPresenter;
import com.ralsario.jz.ayi.presenter.delegate.LoginDemoDelegate;
import com.ralsario.jz.ayi.presenter.ipresenter.ILoginDemoPresenter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public class LoginDemoActivity extends MvpActivity<ILoginDemoPresenter.ILoginView, ILoginDemoPresenter>
        implements View.OnClickListener, ILoginDemoPresenter.ILoginView {

    private static final String TAG = LoginDemoActivity.class.getSimpleName();
    @BindView(R.id.edit_phone)
    protected EditText etPhone;
    @BindView(R.id.edit_code)
    protected EditText etVerifyCode;

    @NonNull
    @Override
    public ILoginDemoPresenter initPresenter() {
        return new LoginDemoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_test;
    }

    @Override
    protected void initView() {
        // The buttons are looked up with findViewById because only the two EditTexts are bound
        // fields. Both must exist in activity_login_test, or setOnClickListener is called on null.
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_get_code).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Any id other than the two buttons matches no case, so the switch ignores it.
        switch (v.getId()) {
            case R.id.btn_get_code:
                // Reads the raw field text on every press with no trimming or checks, so an empty
                // phone field is passed as an empty string.
                mPresenter.verifyCode(VdsAgent.trackEditTextSilent(etPhone).toString());
                break;
            case R.id.btn_login:
                mPresenter.login(VdsAgent.trackEditTextSilent(etPhone).toString(), VdsAgent.trackEditTextSilent(etVerifyCode).toString());
                break;
        }
    }

    @Override
    public void updateTime(int time) {

    }

    @Override
    public void enableLogin(boolean enable) {

    }

    @Override
    public void loginSuccess() {
        showMsg("login success");
    }

    @Override
    public void loginFailed() {
        showMsg("login failed");
    }

    @NonNull
    @Override
    protected ALifecycleDelegate<ILoginDemoPresenter.ILoginView, ILoginDemoPresenter> getLifecycleDelegate() {
        return new LoginDemoDelegate<>(this, this);
    }
}
