/*
 * Second login screen: it shows the phone number it was started with and takes a verification code
 * for it. It is the view half of an MVP pair. initPresenter creates a LoginNextPresenter bound to
 * this activity, and the activity sends user actions to it: a completed code starts the login, and
 * the code button asks for the code to be sent again. The presenter drives the screen back through
 * the view methods, such as enabling the button, showing countdown ticks, clearing the input,
 * showing toasts and closing. The phone number travels only in the "phone" intent extra written by
 * invoke.
 */
package com.ralsario.jz.ayi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.mvp.MvpActivity;
import com.ralsario.jz.ayi.presenter.LoginNextPresenter;
import com.ralsario.jz.ayi.presenter.ipresenter.ILoginNextPresenter;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.VerificationCodeInput;
import com.ralsario.jz.ayi.views.CommonTitleView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public class LoginNextActivity extends MvpActivity<ILoginNextPresenter.ILoginNextView, ILoginNextPresenter> implements View.OnClickListener, ILoginNextPresenter.ILoginNextView {


    @BindView(R.id.title_view)
    CommonTitleView mTitleView;
    @BindView(R.id.btn_code)
    Button mBtnCode;
    @BindView(R.id.code_input)
    VerificationCodeInput mCodeInput;
    @BindView(R.id.txt_send_code_tip)
    TextView mSendTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_next;
    }

    @Override
    protected void initView() {
        mTitleView.setTitleBg(R.color.white);
        mTitleView.setLineHide(true);
        initListener();
    }

    private void initListener() {
        mTitleView.setLeftButtonDrawable(R.drawable.new_back);
        // The back arrow hides the soft keyboard before finishing, so the keyboard is not left
        // open over the previous screen.
        mTitleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MyHelp.hideSoftBoard(mContext);
                finish();
            }
        });

        mBtnCode.setOnClickListener(this);
        // The listener fires once the code input reports a finished code, and that content is
        // passed directly to the presenter as the login code.
        mCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                mPresenter.startLogin(content);
            }
        });
    }

    @Override
    protected void initData() {
        // The tip is the string resource followed by the number from getMobile, formatted by
        // MyHelp; when there is no extra, the empty string is formatted.
        mSendTip.setText(getResources().getString(R.string.text_send_code_tip) +
                MyHelp.getPhoneStr(getMobile()));
    }

    @NonNull
    @Override
    public ILoginNextPresenter initPresenter() {
        return new LoginNextPresenter(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the code button registers this activity as its click listener, so every other id
        // falls through to the empty default.
        switch (v.getId()) {
            case R.id.btn_code:
                mPresenter.reSendCode();
                break;
            default:
                break;
        }
    }

    @Override
    public String getMobile() {
        // With no intent or no "phone" extra, an empty string is returned instead of looking the
        // extra up.
        if (getIntent() == null || !getIntent().hasExtra("phone"))
            return "";
        return getIntent().getStringExtra("phone");
    }

    @Override
    public void setCodeBtnEnable(boolean enable) {
        // Both the enabled and the clickable flags are set, so the button stops taking taps while
        // the presenter has it disabled.
        mBtnCode.setEnabled(enable);
        mBtnCode.setClickable(enable);
    }

    @Override
    public void setCodeEnable(boolean enable) {
        mCodeInput.setEnabled(enable);
    }

    @Override
    public void setCodeBtnText(String text) {
        mBtnCode.setText(text);
    }

    @Override
    public void addTextChangedListener(TextWatcher textWatcher) {

    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public int getTime() {
        // A fixed 60 is returned to the presenter through the view interface.
        return 60;
    }

    @Override
    public void tickTime(int time) {
        // The count comes first, then the button text resource; for example, a tick of 42 shows
        // "42" followed by that text.
        mBtnCode.setText(time + getResources().getString(R.string.btn_text_code));
    }

    @Override
    public void showToast(String msg) {
        MyHelp.ShowAlertMsg(mContext, msg);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void clearEditText() {
        mCodeInput.clearEditText();
    }

    /**
     * Stores the phone under the same "phone" key that getMobile reads back.
     */
    public static void invoke(Activity activity, String phone) {
        Intent intent = new Intent(activity, LoginNextActivity.class);
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released when the screen is destroyed, so it keeps no reference to a
        // finished activity.
        mPresenter.destroy();
    }
}
