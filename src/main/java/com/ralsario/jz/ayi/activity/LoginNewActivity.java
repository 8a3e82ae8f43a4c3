/*
 * Newer login screen that asks only for a phone number, with a Next button and a protocol
 * checkbox. Next calls the ILoginPresenter's setNextBtn. The activity exposes getMobile and
 * getIconSelected for reading the screen, and setNextBtnEnable, setEditText, setIconSelected and
 * startTimer for changing it. Permission requests are chained: location first, then call-phone
 * from the location result, with both codes dispatched through the permission proxy. A 60-second
 * CountDownTimer owned by the activity keeps Next disabled while it runs and is cancelled in
 * onDestroy.
 */
package com.ralsario.jz.ayi.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.base.mvp.MvpActivity;
import com.ralsario.jz.ayi.interfaceclass.IClickListener;
import com.ralsario.jz.ayi.presenter.LoginPresenter;
import com.ralsario.jz.ayi.presenter.ipresenter.ILoginPresenter;
import com.ralsario.jz.ayi.replugin.provider.LogParamsProvider;
import com.ralsario.jz.ayi.utils.CountDownTimer;
import com.ralsario.jz.ayi.utils.DensityUtil;
import com.ralsario.jz.ayi.utils.LOGGER;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.OnMultiClickListener;
import com.ralsario.jz.ayi.utils.SoftKeyBoardListener;
import com.ralsario.jz.ayi.utils.TextviewUtil;
import com.ralsario.jz.replugin.log.LogDataUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

//新的登录页面
@Instrumented
public class LoginNewActivity extends MvpActivity<ILoginPresenter.ILoginView, ILoginPresenter> implements ILoginPresenter.ILoginView {
    private final static String TAG = LoginNewActivity.class.getSimpleName();
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy, so it is null
     * before creation and after destruction.
     */
    public static LoginNewActivity instance = null;

    @BindView(R.id.text_phone)
    TextView mTextPhone;
    @BindView(R.id.login_bottom)
    LinearLayout mBottom;

    @BindView(R.id.edit_phone)
    EditText mPhone;

    @BindView(R.id.btn_next)
    Button mNext;
    @BindView(R.id.txt_protocol)
    TextView mProtocol;
    @BindView(R.id.protocol_icon)
    CheckBox mProtocolIcon;

    private CountDownTimer countDownTimer;
    /**
     * Countdown length in seconds; initCountDownTimer multiplies it by 1000, so 60 becomes a 60000
     * ms timer that ticks every 1000 ms.
     */
    private final int COUNT_DOWN_TIME_SECOND = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initView() {
        //权限
        initPermission();
    }

    public void initPermission() {
        // When no rationale is needed, only the location request is made here, and the call-phone
        // request waits for its result in requestLocationSuccess or requestLocationFailed.
        // Otherwise location is skipped and call-phone is requested at once, so at most one
        // request is in flight from this chain.
        if (!MPermissions.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION, 6)) {
            MPermissions.requestPermissions(this, 6, Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            requestCallPhonePermission();
        }
    }

    private void requestCallPhonePermission() {
        if (!MPermissions.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE, 2)) {
            MPermissions.requestPermissions(this, 2, Manifest.permission.CALL_PHONE);
        }
    }

    @Override
    protected void initData() {
        initListener();

        // Both clickable ranges are measured from the end of the tip string. For a 40-character
        // string, positions 25 to 33 open protocol 0 and 34 to 40 open protocol 1, so every
        // translation of text_login_tip_new must keep those two links at the same distance from
        // its end.
        String str = getResources().getString(R.string.text_login_tip_new);
        mProtocol.setText(TextviewUtil.getClickableSpan(mContext, str, str.length() - 15, str.length() - 7,
                new IClickListener() {
                    @Override
                    public void clickText() {
                        mPresenter.toProtocol(0);
                    }
                }, str.length() - 6, str.length(),
                new IClickListener() {
                    @Override
                    public void clickText() {
                        mPresenter.toProtocol(1);
                    }
                }));
        // LinkMovementMethod is what lets the spans receive taps; without it the links would
        // render but not respond.
        mProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        MyHelp.setCursor(mPhone);
    }

    private void initListener() {
        mNext.setOnClickListener(onMultiClickListener);
        mProtocol.setOnClickListener(onMultiClickListener);
        mProtocol.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Makes the tap highlight transparent on every touch. Returning false leaves the
                // event to the movement method, so span clicks still fire.
                mProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));
                return false;
            }
        });

        //监听键盘显示隐藏,页面布局
        SoftKeyBoardListener.setListener(mActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // When the keyboard is shown, the phone label moves up to a 125 dp top margin and
                // the bottom block to 40 dp; keyBoardHide restores 165 dp and 100 dp. Each call
                // installs fresh LayoutParams, so any other margins or weight set in the layout
                // are reset.
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.topMargin = DensityUtil.dip2px(mContext, 125);
                mTextPhone.setLayoutParams(layoutParams1);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.topMargin = DensityUtil.dip2px(mContext, 40);
                mBottom.setLayoutParams(layoutParams2);
            }

            @Override
            public void keyBoardHide(int height) {
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.topMargin = DensityUtil.dip2px(mContext, 165);
                mTextPhone.setLayoutParams(layoutParams1);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.topMargin = DensityUtil.dip2px(mContext, 100);
                mBottom.setLayoutParams(layoutParams2);
            }
        });
    }

    @NonNull
    @Override
    public ILoginPresenter initPresenter() {
        return new LoginPresenter(this);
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
    public String getMobile() {
        return VdsAgent.trackEditTextSilent(mPhone).toString();
    }

    @Override
    public void setNextBtnEnable(boolean isEnable) {
        mNext.setEnabled(isEnable);
        mNext.setClickable(isEnable);
    }

    @Override
    public void addTextChangedListener(TextWatcher textWatcher) {
        mPhone.addTextChangedListener(textWatcher);
    }

    @Override
    public void showToast(String message) {
        MyHelp.ShowAlertMsg(mContext, message);
    }

    @Override
    public boolean getIconSelected() {
        return mProtocolIcon.isChecked();
    }

    @Override
    public void setIconSelected(boolean isSelected) {
        mProtocolIcon.setChecked(isSelected);
    }

    @Override
    public void setEditText(StringBuilder temp, int position) {
        // Replaces the whole phone text and then places the cursor. position must lie within the
        // new text's length, or setSelection throws IndexOutOfBoundsException.
        mPhone.setText(temp.toString());
        mPhone.setSelection(position);
    }

    OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View view) {
            // Next calls setNextBtn and then reports a click_next widget event with login/login
            // parameters. A plain click on the protocol text does nothing here because its links
            // are handled by the spans.
            switch (view.getId()) {
                case R.id.btn_next:
                    //设置登录页面的下一步按钮
                    mPresenter.setNextBtn();
                    LogDataUtil.reportWidgetEvent("click_next", LogParamsProvider.getInstance().mapParams("login", "login"));
                    break;
                case R.id.txt_protocol:
                    break;
            }
        }
    };

    public static void invoke(Activity activity) {
        activity.startActivity(new Intent(activity, LoginNewActivity.class));
    }

    /**
     * Unlike the one-argument overload, this starts SelectIdentityActivity with the given Intent
     * flags added.
     */
    public static void invoke(Activity activity, int flag) {
        Intent intent = new Intent(activity, SelectIdentityActivity.class);
        intent.addFlags(flag);
        activity.startActivity(intent);
    }

    /**
     * Whether location is granted or denied, the call-phone request follows, which completes the
     * chain started in initPermission. The call-phone handlers below only log.
     */
    @PermissionGrant(6)
    public void requestLocationSuccess() {
        LOGGER.d(TAG, "GRANT ACCESS LOCATION!");
        requestCallPhonePermission();
    }

    @PermissionDenied(6)
    public void requestLocationFailed() {
        LOGGER.d(TAG, "DENY ACCESS LOCATION!");
        requestCallPhonePermission();
    }

    @PermissionGrant(2)
    public void requestCallPhoneSuccess() {
        LOGGER.d(TAG, "GRANT ACCESS CALL_PHONE!");
    }

    @PermissionDenied(2)
    public void requestCallPhoneFailed() {
        LOGGER.d(TAG, "DENY ACCESS CALL_PHONE!");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        // Cancelling here stops timer ticks from updating mNext after the activity is gone.
        cancelTimer();
    }


    @Override
    public void startTimer() {
        // Next is disabled first. The timer is built only if none exists; otherwise start is
        // called on the existing one.
        setNextBtnEnable(false);
        if (countDownTimer == null)
            initCountDownTimer();
        if (countDownTimer != null)
            countDownTimer.start();
    }

    @Override
    public CountDownTimer getTimer() {
        // Returns null whenever no countdown is active, because onFinish and cancelTimer both
        // clear the field.
        return countDownTimer;
    }

    private void initCountDownTimer() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(COUNT_DOWN_TIME_SECOND * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Truncates to whole seconds, so 42500 ms left gives 42, and the label reads
                    // the Next text followed by " 42s".
                    int lenSec = (int) (millisUntilFinished / 1000);
                    mNext.setText(getResources().getString(R.string.btn_text_next) + " " + lenSec + "s");
                }

                @Override
                public void onFinish() {
                    // Next is re-enabled only when the phone text has exactly 11 characters after
                    // MyHelp.replaceBlank. Otherwise it stays disabled until
                    // setNextBtnEnable(true) is called elsewhere.
                    if (MyHelp.replaceBlank(getMobile()).length() == 11) {
                        setNextBtnEnable(true);
                    }
                    mNext.setText(getResources().getString(R.string.btn_text_next));
                    // Clearing the field makes getTimer return null and lets the next startTimer
                    // build a fresh timer.
                    countDownTimer = null;
                }
            };
        }
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
