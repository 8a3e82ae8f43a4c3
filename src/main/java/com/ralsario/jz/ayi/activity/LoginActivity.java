/*
 * Login screen that reads a phone number and a verification code and passes each button press to a
 * LoginPresenterImpl. The presenter drives the screen back through the LoginView methods such as
 * setLoginBtnEnable, setCodeBtnText, tickTime, setCode and showToast. getLayoutId, initView and
 * initData override MvpActivity hooks: initView wires the click listeners and requests location
 * and call-phone permissions. The permission results come back through the annotated
 * requestLocation* and requestCallPhone* methods, matched on codes 6 and 2.
 */
package com.ralsario.jz.ayi.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.mvp.MvpActivity;
import com.ralsario.jz.ayi.contract.main.LoginContract;
import com.ralsario.jz.ayi.interfaceclass.LoginListener;
import com.ralsario.jz.ayi.presenterImpl.LoginPresenterImpl;
import com.ralsario.jz.ayi.utils.LOGGER;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

@Instrumented
public class LoginActivity extends MvpActivity<LoginContract.LoginView, LoginContract.LoginPresenter> implements View.OnClickListener, LoginContract.LoginView {
    private final static String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.img_view_logo)
    ImageView mImgLogo;
    @BindView(R.id.ll_anim)
    LinearLayout mLinearAnim;
    @BindView(R.id.edit_phone)
    EditText mPhone;
    @BindView(R.id.edit_code)
    EditText mCode;
    @BindView(R.id.btn_get_code)
    Button mBtnCode;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.txt_login_tip)
    TextView mLoginTip;

    private static LoginListener mLoginListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        initListener();
        initPremission();
    }

    @Override
    protected void initData() {
        //渐显动画
        Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        // Fades in the whole mLinearAnim container with the platform fade_in animation each time
        // initData runs.
        mLinearAnim.startAnimation(animation);
    }

    public void initPremission() {
        // Each permission is requested only when MPermissions reports that no rationale is needed.
        // The two ifs are independent, so both requests are issued one after the other without
        // waiting for the first result.
        if (!MPermissions.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION, 6)) {
            MPermissions.requestPermissions(this, 6, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!MPermissions.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE, 2)) {
            MPermissions.requestPermissions(this, 2, Manifest.permission.CALL_PHONE);
        }
    }

    private void initListener() {
        // 获取验证码
        mBtnCode.setOnClickListener(this);
        // 登录
        mBtnLogin.setOnClickListener(this);
        mLoginTip.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Each click is passed to VdsAgent before the switch dispatches by view id. Ids other than
        // the three wired in initListener fall to default and do nothing.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_get_code:
                mPresenter.getVerificationCode();
                break;
            case R.id.btn_login:
                mPresenter.startLogin();
                break;
            case R.id.txt_login_tip:
                mPresenter.toProtocol();
                break;
            default:
                break;
        }
    }

    @Override
    public String getMobile() {
        // Converts the field content with toString and does no trimming, so the presenter receives
        // the text exactly as typed.
        return VdsAgent.trackEditTextSilent(mPhone).toString();
    }

    @Override
    public String getCode() {
        return VdsAgent.trackEditTextSilent(mCode).toString();
    }

    @Override
    public void setLoginBtnEnable(boolean isEnable) {
        // Sets both enabled and clickable, so a disabled button also refuses taps;
        // setCodeBtnEnable follows the same pattern for the code button.
        mBtnLogin.setEnabled(isEnable);
        mBtnLogin.setClickable(isEnable);
    }

    @Override
    public void setLoginBtnText(String text) {
        mBtnLogin.setText(text);
    }

    @Override
    public void setCodeBtnEnable(boolean isEnable) {
        mBtnCode.setEnabled(isEnable);
        mBtnCode.setClickable(isEnable);
    }

    @Override
    public void setCodeBtnText(String text) {
        mBtnCode.setText(text);
    }

    @Override
    public void setCode(String code) {
        mCode.setText(code);
    }

    @Override
    public void tickTime(int time) {
        // Replaces the code button label with the remaining count, so a time of 42 shows "42s".
        // The original label comes back only when setCodeBtnText is called.
        mBtnCode.setText(time + "s");
    }

    @Override
    public void addTextChangedListener(TextWatcher textWatcher) {
        // The same watcher is attached to both fields, so it fires when either the phone text or
        // the code text changes.
        mPhone.addTextChangedListener(textWatcher);
        mCode.addTextChangedListener(textWatcher);
    }

    @Override
    public void close() { finish(); }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getTime() {
        // Fixed countdown length the presenter reads; tickTime appends "s" to each value it is
        // given.
        return 60;
    }

    @Override
    public void showToast(String message) {
        // Shows the message through MyHelp using mContext from the base class.
        MyHelp.ShowAlertMsg(mContext,message);
    }

    @NonNull
    @Override
    public LoginContract.LoginPresenter initPresenter() {
        return new LoginPresenterImpl(this);
    }

    public static void invoke(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * The location and call-phone handlers only log; nothing else in this class depends on whether
     * a permission was granted or denied.
     */
    @PermissionGrant(6)
    public void requestLocationSuccess() {
        LOGGER.d(TAG, "GRANT ACCESS LOCATION!");
    }

    @PermissionDenied(6)
    public void requestLocationFailed() {
        LOGGER.d(TAG, "DENY ACCESS LOCATION!");
    }
    @PermissionGrant(2)
    public void requestCallPhoneSuccess(){
        LOGGER.d(TAG,"GRANT ACCESS CALL_PHONE!");
    }
    @PermissionDenied(2)
    public void requestCallPhoneFailed(){
        LOGGER.d(TAG,"DENY ACCESS CALL_PHONE!");
    }

}
