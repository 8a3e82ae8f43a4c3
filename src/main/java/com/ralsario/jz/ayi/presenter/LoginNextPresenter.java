/*
 * Drives the verification-code login screen. A countdown guards the resend button, and startLogin
 * sends the phone and code to the account service. On success, getUserData fetches the user
 * profile, stores it locally and routes to the next screen through goIntent. All view work goes
 * through the view passed to the constructor, whose context must be a LoginNextActivity for the
 * navigation casts. The phone field is set by startLogin or reSendCode and read by the parameter
 * builders, so they use the number from the latest such call.
 */
package com.ralsario.jz.ayi.presenter;

import android.text.TextUtils;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.GoBusinessActivity;
import com.ralsario.jz.ayi.activity.InitPluginActivity;
import com.ralsario.jz.ayi.activity.LoginNewActivity;
import com.ralsario.jz.ayi.activity.LoginNextActivity;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.activity.SelectIdentityActivity;
import com.ralsario.jz.ayi.base.mvp.MvpBasePresenter;
import com.ralsario.jz.ayi.bean.UserInfoBean;
import com.ralsario.jz.ayi.presenter.ipresenter.ILoginNextPresenter;
import com.ralsario.jz.ayi.replugin.provider.LogParamsProvider;
import com.ralsario.jz.ayi.replugin.provider.PluginCookieHost;
import com.ralsario.jz.ayi.utils.CookieUtil;
import com.ralsario.jz.ayi.utils.CountDownTimer;
import com.ralsario.jz.ayi.utils.DialogUtil;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.MyMapUtils;
import com.ralsario.jz.ayi.utils.PreferenceUtil;
import com.ralsario.jz.ayi.utils.UserIdentity;
import com.ralsario.jz.pluginloader.plugins.BaojiePlugin;
import com.ralsario.jz.pluginloader.plugins.BaomuPlugin;
import com.ralsario.jz.pluginloader.plugins.YuesaoPlugin;
import com.ralsario.jz.replugin.ProviderHelper;
import com.ralsario.jz.replugin.iprovider.ISucceedProvider;
import com.ralsario.jz.replugin.iprovider.IWorkHourProvider;
import com.ralsario.jz.replugin.log.LogDataUtil;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;
import com.ralsario.myretrofitlib.utils.CookieUtils.CookieManager;
import com.ralsario.platform.logcollector.androidsdk.collector.LogCollector;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginNextPresenter extends MvpBasePresenter<ILoginNextPresenter.ILoginNextView> implements ILoginNextPresenter {

    /**
     * Used for every view call instead of getView(), and set only by the constructor.
     */
    private ILoginNextView mView;
    /**
     * Null whenever no countdown exists: before the first start, after cancelTimer and after
     * onFinish.
     */
    private CountDownTimer countDownTimer;
    /**
     * The mobile number after trim and replaceBlank, set by startLogin and reSendCode and read by
     * all three parameter builders.
     */
    private String phone;
    private DialogUtil dialogUtil;

    public LoginNextPresenter(ILoginNextView mView) {
        this.mView = mView;
        // DialogUtil is a shared instance, so its context is pointed at this screen before any
        // dialog is created.
        dialogUtil = DialogUtil.getInstance();
        dialogUtil.setContext(mView.getContext());
        initView();
    }

    /**
     * The screen opens with the resend button disabled and the countdown started.
     */
    private void initView() {
        mView.setCodeBtnEnable(false);
        startTimer();
    }

    @Override
    public void startLogin(String verifyCode) {

        if (MyHelp.isNetworkAvailable(mView.getContext())) {

            phone = MyHelp.replaceBlank(mView.getMobile().trim());
            // An empty number or code stops here with one toast, and no dialog or request is
            // started.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode)) {
                mView.showToast(mView.getContext().getResources().getString(R.string.error_phone_code));
                return;
            }

            dialogUtil.createLoginWaitting();
            // The common cookies are added before the login request is sent.
            CookieUtil.addCommonCookie();

            HttpMethod.getInstance().getStringResponse("https://account.example/cpassport/login", getParamsLogin(verifyCode), new OnNextListener<String>() {
                @Override
                public void onNext(String s) {
                    dialogUtil.dissmissProgressDialog();
                    try {
                        JSONObject obj = new JSONObject(s);
                        // On code 0, the cookie map is handed to PluginCookieHost before the
                        // profile request. The countdown is then cancelled so it stops updating
                        // the button.
                        if (obj.getInt("code") == 0) {

                            //保存cookie
                            PluginCookieHost host = new PluginCookieHost();
                            host.setCookie(CookieManager.getInstance().getCookieMap());
                            getUserData();
                            cancelTimer();
                        } else {

                            mView.showToast(obj.getString("codeMsg"));
                            mView.setCodeEnable(true);
                            // Only a message containing the code_text string clears the input;
                            // other failure messages keep what was typed.
                            if (obj.getString("codeMsg").contains(mView.getContext().getResources().getString(R.string.code_text))) {
                                mView.clearEditText();
                            }
                        }

                        // This event is reported with result "1" for every parsed reply, including
                        // replies with a non-zero code; only onError reports "0".
                        LogDataUtil.reportWidgetEvent("click_login", LogParamsProvider.getInstance()
                                .mapExtraParams("login", "login",
                                        new MyMapUtils()
                                                .put("result", "1")));
                    } catch (JSONException e) {
                        // A reply that is not JSON re-enables the button and the input with the
                        // resend text.
                        e.printStackTrace();
                        showResendState();
                        mView.showToast(mView.getContext().getString(R.string.no_network));
                    }
                }

                @Override
                public void onError(Throwable e, String s) {
                    // On a transport failure the dialog closes, the resend state is shown and the
                    // countdown is cancelled. A SocketTimeoutException gets the slow-network text,
                    // and any other error gets the no-network text.
                    dialogUtil.dissmissProgressDialog();
                    showResendState();
                    cancelTimer();
                    if (e instanceof SocketTimeoutException) {
                        mView.showToast(mView.getContext().getString(R.string.network_slow));
                    } else {
                        mView.showToast(mView.getContext().getString(R.string.no_network));
                    }

                    LogDataUtil.reportWidgetEvent("click_login", LogParamsProvider.getInstance()
                            .mapExtraParams("login", "login",
                                    new MyMapUtils()
                                            .put("result", "0")));
                }
            });

        } else {
            mView.showToast(mView.getContext().getResources().getString(R.string.no_network));
            mView.setCodeEnable(true);
            MyHelp.hideSoftBoard(mView.getContext());
        }
    }

    @Override
    public void reSendCode() {
        // The code input is cleared whether or not the request is sent.
        mView.clearEditText();

        if (MyHelp.isNetworkAvailable(mView.getContext())) {
            phone = MyHelp.replaceBlank(mView.getMobile().trim());
            mView.setCodeBtnEnable(false);


            HttpMethod.getInstance().getStringResponse("https://account.example/cpassport/getcode", getParamsCode(), new OnNextListener<String>() {
                @Override
                public void onNext(String s) {
                    // Any reply counts as success: the body s is not inspected, and the countdown
                    // starts again.
                    mView.showToast(mView.getContext().getResources().getString(R.string.send_code_succeed));
                    startTimer();
                }

                @Override
                public void onError(Throwable e, String s) {
                    if (e instanceof SocketTimeoutException) {
                        mView.showToast(mView.getContext().getString(R.string.network_slow));
                    } else {
                        mView.showToast(mView.getContext().getString(R.string.no_network));
                    }
                    // On failure the button is enabled again, so another request can be made
                    // without waiting for a countdown.
                    mView.setCodeBtnEnable(true);
                }
            });
        } else {
            mView.showToast(mView.getContext().getResources().getString(R.string.no_network));
            mView.setCodeBtnEnable(true);
        }
    }

    @Override
    public void destroy() {
        // Cancels and drops the countdown, so the presenter holds no timer once the screen is torn
        // down.
        cancelTimer();
    }

    private void getUserData() {

        HttpMethod.getInstance().getStringResponse("https://ops.example/pass/user/get/info", getParamsPhone(), new OnNextListener<String>() {

            @Override
        public void onNext(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    // On code 0 the data object is parsed into UserInfoBean and is also read
                    // directly for serviceRefId, which must be an int or a JSONException follows.
                    if (obj.getInt("code") == 0) {
                        final UserInfoBean userInfoBean = new Gson().fromJson(obj.getJSONObject("data").toString(), UserInfoBean.class);

                        if (userInfoBean != null) {
                            MyHelp.insertDataBase(mView.getContext(), userInfoBean);
                            PreferenceUtil.WriteString(mView.getContext(), PreferenceUtil.YUESAO_BUSINESS_URL, userInfoBean.getServiceInfoDto().getServiceUri());
                            PreferenceUtil.WriteString(mView.getContext(),PreferenceUtil.SERVICE_REF_ID,""+obj.getJSONObject("data").getInt("serviceRefId"));
                            PreferenceUtil.WriteString(mView.getContext(), PreferenceUtil.SERVICE_URL, userInfoBean.getServiceTotalUrl());
                            LogCollector.setUserid(""+userInfoBean.getPassportId());
                            LogCollector.setGpsCityid(""+userInfoBean.getCityId());
                            // For the JIAZHENG identity, navigation waits until the Baojie
                            // plugin's getUserInfo calls succeed; other identities navigate at
                            // once.
                            if (userInfoBean.getServiceId() == UserIdentity.getInstance(mView.getContext()).JIAZHENG) {
                                ProviderHelper.instance().getPluginProvider(BaojiePlugin.getInstance().getPluginName(), IWorkHourProvider.class)
                                        .getUserInfo(new ISucceedProvider() {
                                            @Override
                                            public void succeed() {
                                                goIntent(userInfoBean);
                                            }
                                        });
                            } else {
                                goIntent(userInfoBean);
                            }
                            // A null bean skips this block, and the method ends with no message
                            // and no navigation.
                            return;
                        }

                    } else {
                        // A non-zero code is shown in an alert dialog instead of a toast.
                        MyHelp.ShowAlertMsg(mView.getContext(), obj.getString("codeMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showResendState();
                    mView.showToast(mView.getContext().getString(R.string.no_network));
                }
            }

            @Override
            public void onError(Throwable e, String s) {
                // Only the HTTP layer's message is shown; the countdown and buttons are not reset
                // here.
                mView.showToast(s);
            }
        });
    }

    private void goIntent(UserInfoBean userInfoBean) {

        // A target screen is chosen only when both the Baomu and Yuesao plugins have finished
        // loading; otherwise InitPluginActivity gets the service URL and id. passSelect 1 opens
        // MainActivity, 2 opens GoBusinessActivity, and any other value opens the identity
        // selection screen.
        if (BaomuPlugin.getInstance().isLoadingFinish()
                && YuesaoPlugin.getInstance().isLoadingFinish()) {


            if (userInfoBean.getPassSelect() == 1) {
                    goMainActivity();
                } else if (userInfoBean.getPassSelect() == 2) {
                    goBusinessActivity(userInfoBean.getServiceTotalUrl(), "" + userInfoBean.getServiceId());
                } else {
                    goSelectActivity();
                }
        } else {
            goInitPluginActivity(userInfoBean.getServiceTotalUrl(),"" + userInfoBean.getServiceId());
        }

        // After the next screen is started, the earlier LoginNewActivity (through its static
        // instance) and this screen are both closed.
        if (LoginNewActivity.instance != null) {
            LoginNewActivity.instance.finish();
        }

        mView.close();
    }

    private void goSelectActivity() {
        // This cast, like those in the other go methods, needs the view's context to be a
        // LoginNextActivity; any other context throws ClassCastException.
        SelectIdentityActivity.invoke((LoginNextActivity) mView.getContext());
    }

    private void goMainActivity() {
        MainActivity.invoke((LoginNextActivity) mView.getContext());
    }

    private void goInitPluginActivity(String url, String serviceId) {
        InitPluginActivity.invoke((LoginNextActivity) mView.getContext(), url,serviceId);
    }

    private void goBusinessActivity(String url, String serviceId) {
        GoBusinessActivity.invoke((LoginNextActivity) mView.getContext(), url, "", 1, 2, serviceId);
    }

    /**
     * A timer is created only when none exists. The second null check covers initCountDownTimer
     * creating nothing when getTime is not positive.
     */
    private void startTimer() {
        if (countDownTimer == null) {
            initCountDownTimer();
        }
        if (countDownTimer != null)
            countDownTimer.start();
    }

    private void initCountDownTimer() {
        int count = mView.getTime();
        if (count > 0 && countDownTimer == null) {
            // getTime is in seconds: 60 makes a 60000 ms countdown that ticks every 1000 ms.
            countDownTimer = new CountDownTimer(count * 1000, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division gives whole seconds, so 59400 ms left shows as 59.
                    int time = (int) (millisUntilFinished / 1000);
                    mView.tickTime(time);
                }

                @Override
                public void onFinish() {
                    mView.setCodeBtnEnable(true);
                    mView.setCodeBtnText(mView.getContext().getResources().getString(R.string.btn_re_send_code));
                    // Clearing the field lets the next startTimer build a new timer with the
                    // view's current getTime.
                    countDownTimer = null;
                }
            };
        }
    }

    /** Button and input enabled again, with the resend text. */
    private void showResendState() {
        mView.setCodeBtnEnable(true);
        mView.setCodeEnable(true);
        mView.setCodeBtnText(mView.getContext().getResources().getString(R.string.btn_re_send_code));
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Set to null so a later startTimer creates a new timer instead of restarting this
            // one.
            countDownTimer = null;
        }
    }

    /**
     * phone holds whatever the most recent startLogin or reSendCode stored.
     */
    private HashMap<String, String> getParamsCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("serviceId", "101");
        params.put("client", "1");
        return params;
    }

    private HashMap<String, String> getParamsLogin(String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("serviceId", "101");
        params.put("client", "1");
        return params;
    }

    /**
     * Called only after a successful login, so phone holds the number that logged in.
     */
    private HashMap<String, String> getParamsPhone() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("resel", "1");

        params.put("init", "1");
        return params;
    }
}
