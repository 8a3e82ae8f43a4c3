/*
 * Drives the phone-and-SMS-code login screen by reacting to view input and sending requests. The
 * text watcher copies the view's phone and code into the shared phone and code fields and
 * re-evaluates both buttons. getVerificationCode requests a code and starts a countdown.
 * startLogin reads the same fields into the login request; on success it pushes cookies to the
 * plugin side, then getUserData fetches the profile and picks the next screen. The countDownTimer
 * field doubles as a flag: while it is non-null the code button stays disabled.
 */
package com.ralsario.jz.ayi.presenterImpl;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.CommonWebActivity;
import com.ralsario.jz.ayi.activity.InitPluginActivity;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.activity.SelectIdentityActivity;
import com.ralsario.jz.ayi.base.mvp.MvpBasePresenter;
import com.ralsario.jz.ayi.bean.UserInfoBean;
import com.ralsario.jz.ayi.contract.main.LoginContract;
import com.ralsario.jz.ayi.replugin.provider.PluginCookieHost;
import com.ralsario.jz.ayi.utils.CookieUtil;
import com.ralsario.jz.ayi.utils.CountDownTimer;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.PreferenceUtil;
import com.ralsario.jz.pluginloader.plugins.BaomuPlugin;
import com.ralsario.jz.pluginloader.plugins.YuesaoPlugin;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;
import com.ralsario.myretrofitlib.utils.CookieUtils.CookieManager;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *Describe:登陆的逻辑处理的实现类
 */

public class LoginPresenterImpl extends MvpBasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {

    /**
     * Kept apart from the base presenter, and used by every callback; it must already accept
     * button and listener calls when the constructor runs.
     */
    private LoginContract.LoginView mView;

    private String phone;
    private String code;
    private CountDownTimer countDownTimer;

    public LoginPresenterImpl(LoginContract.LoginView view){
        this.mView = view;
        // Both buttons start disabled until the watcher sees valid input.
        initView();
    }

    private void initView(){
        mView.setLoginBtnEnable(false);
        mView.setCodeBtnEnable(false);
        mView.setCodeBtnText(mView.getContext().getResources().getString(R.string.btn_code_text));
        mView.addTextChangedListener(new textWatcher());
    }

    @Override
    public void getVerificationCode() {
        if(MyHelp.isNetworkAvailable(mView.getContext())){
            // Trimmed here, so a number typed with surrounding spaces still passes the
            // 11-character check below.
            phone = mView.getMobile().trim();
            if(TextUtils.isEmpty(phone)){
                mView.showToast(mView.getContext().getResources().getString(R.string.null_phone));
            }else{
                if(phone.length()==11){
                    // Disabled before the request so repeated taps cannot send several codes;
                    // success keeps it disabled for the countdown, and only onError re-enables it.
                    mView.setCodeBtnEnable(false);
                    HttpMethod.getInstance().getStringResponse("https://login.example/cpassport/getcode", getParamsCode(), new OnNextListener<String>() {
                        @Override
                        public void onNext(String response) {
                            mView.showToast(mView.getContext().getResources().getString(R.string.send_code_succeed));
                            startTimer();
                        }

                        @Override
                        public void onError(Throwable e, String error) {
                            mView.showToast(error);
                            mView.setCodeBtnEnable(true);
                        }
                    });
                }else{
                    mView.showToast(mView.getContext().getResources().getString(R.string.illegal_phone));
                }
            }
        }else{
            mView.showToast(mView.getContext().getResources().getString(R.string.no_network));
        }

    }

    @Override
    public void startLogin() {
        if(MyHelp.isNetworkAvailable(mView.getContext())){
            phone = mView.getMobile().trim();
            code = mView.getCode().trim();
            if(TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)){
                mView.showToast(mView.getContext().getResources().getString(R.string.error_phone_code));
            }else{
                // Shows the in-progress label and blocks resubmission; every failure path below
                // restores the button through resetLoginBtn.
                mView.setLoginBtnText(mView.getContext().getResources().getString(R.string.btn_login_ing));
                mView.setLoginBtnEnable(false);
                // Adds common cookies before the login request.
                CookieUtil.addCommonCookie();
                HttpMethod.getInstance().getStringResponse("https://login.example/cpassport/login", getParamsLogin(), new OnNextListener<String>() {
                    @Override
                    public void onNext(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            // A response code of 0 means success; any other value carries a
                            // message in codeMsg.
                            if(object.getInt("code")==0){
                                /**
                                 * 登录成功，将cookie同步到插件中
                                 */
                                new PluginCookieHost().setCookie(CookieManager.getInstance().getCookieMap());
                                // The button is not reset on this path because getUserData moves
                                // to another screen.
                                getUserData();
                                cancelTimer();	//登录成功，取消倒计时
                            }else{
                                mView.showToast(object.getString("codeMsg"));
                                resetLoginBtn();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            resetLoginBtn();
                        }

                    }

                    @Override
                    public void onError(Throwable e, String error) {
                        resetLoginBtn();
                        mView.showToast(error);
                    }

                });
            }
        }else{
            mView.showToast(mView.getContext().getResources().getString(R.string.no_network));
        }
    }


    /**
     * 获取用户信息
     */
    private void getUserData() {

        // Uses the phone saved by startLogin, sent under the key mobile rather than phone.
        HttpMethod.getInstance().getStringResponse("https://api.example/pass/user/get/info", getParamsPhone(), new OnNextListener<String>() {
            @Override
            public void onNext(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if(obj.getInt("code")==0){
                        //将数据变成对象
                        Gson gs = new Gson();
                        UserInfoBean bean = gs.fromJson(obj.getJSONObject("data").toString(), UserInfoBean.class);
                        if(bean!=null){
                            //往数据库里面插数据
                            MyHelp.insertDataBase(mView.getContext(), bean);
                            //将业务url写入sp中
                            PreferenceUtil.WriteString(mView.getContext(), PreferenceUtil.YUESAO_BUSINESS_URL, bean.getServiceInfoDto().getServiceUri());
                            // Both plugins must have finished loading before any app screen opens;
                            // otherwise the plugin init screen runs first.
                            if (YuesaoPlugin.getInstance().isLoadingFinish() && BaomuPlugin.getInstance().isLoadingFinish()) {
                                // A passSelect of 1 skips identity selection; any other value
                                // opens the selection screen.
                                if(bean.getPassSelect()==1){  //用过，就直接进入
                                    goMainActivity();
                                }else{                        //没用过，需要去选择页面选择身份
                                    goSelectActivity();
                                }
                            } else {
                                goInitPluginActivity();
                            }

                        }
                    }else{
                        MyHelp.ShowAlertMsg(mView.getContext(), obj.getString("codeMsg"));
                        resetLoginBtn();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    resetLoginBtn();
                }
            }

            @Override
            public void onError(Throwable e, String error) {
                resetLoginBtn();
                mView.showToast(error);
            }
        });
    }

    private void goSelectActivity(){
        Bundle bundle = new Bundle();
        MyHelp.setIntent(mView.getContext(), SelectIdentityActivity.class, bundle);
        mView.close();
    }

    private void goMainActivity(){
        Bundle bundle = new Bundle();
        MyHelp.setIntent(mView.getContext(), MainActivity.class, bundle);
        mView.close();
    }

    private void goInitPluginActivity() {
        // The init screen is only launched, and the view only closed, when the context is an
        // Activity.
        if (mView.getContext() instanceof Activity) {
            InitPluginActivity.invoke((Activity) mView.getContext());
            mView.close();
        }
    }

    @Override
    public void toProtocol() {
        Bundle bundle = new Bundle();
        // CommonWebActivity reads url, title and titleVisible from this bundle.
        bundle.putString("url", "https://api.example/tg/ocl/protocol/");
        bundle.putString("title", mView.getContext().getResources().getString(R.string.url_protocol_title));
        bundle.putInt("titleVisible", 1);
        MyHelp.setIntent(mView.getContext(), CommonWebActivity.class, bundle);
    }

    /**
     * Restores the default label and the enabled state after any login or profile failure.
     */
    private void resetLoginBtn() {
        mView.setLoginBtnEnable(true);
        mView.setLoginBtnText(mView.getContext().getResources().getString(R.string.btn_login_text));
    }

    private void changeBtnCodeState(){
        // A null timer means no countdown is running, so the button is enabled only for an
        // 11-character phone with no countdown. The watcher stores untrimmed text, so spaces count
        // toward the length.
        if(phone.length()==11 && countDownTimer==null){
            mView.setCodeBtnEnable(true);
        }else{
            mView.setCodeBtnEnable(false);
        }
    }

    private void changeBtnLoginState(){
        // Login is enabled only when both fields are non-empty and the phone has exactly 11
        // characters. For example, a 10-digit phone with a code still leaves it disabled.
        if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)){
            if(phone.length()==11){
                mView.setLoginBtnEnable(true);
            }else{
                mView.setLoginBtnEnable(false);
            }
        }else{
            mView.setLoginBtnEnable(false);
        }
    }

    /**
     * 开启倒计时
     */
    private void startTimer(){
        // The timer is built lazily. If the view's time is not positive, none is created and the
        // second check skips start; the watcher then re-enables the code button on the next edit.
        if(countDownTimer == null){
            initCountDownTimer();
        }
        if(countDownTimer != null){
            countDownTimer.start();
        }
    }

    private void initCountDownTimer(){
        int mTime = mView.getTime();
        if( mTime> 0 && countDownTimer == null){
            // The duration is seconds times 1000 with a 1000 ms step, so a view time of 60 gives
            // 60000 ms.
            countDownTimer = new CountDownTimer(mTime * 1000, 1000){

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates to whole seconds, so 59400 ms remaining shows as
                    // 59.
                    int time = (int)(millisUntilFinished / 1000);
                    mView.tickTime(time);
                }

                @Override
                public void onFinish() {
                    mView.setCodeBtnText("重新获取");
                    // Clearing the field before changeBtnCodeState lets the code button become
                    // enabled again if the phone still has 11 characters.
                    countDownTimer = null;
                    changeBtnCodeState();
                }
            };
        }
    }

    /**
     * 取消定时器
     */
    private void cancelTimer(){
        if(countDownTimer != null){
            countDownTimer.cancel();
            // Nulled so later button checks treat no countdown as running.
            countDownTimer = null;
        }
    }

    /**
     * 获取验证码所需参数
     * @return
     */
    private HashMap<String, String> getParamsCode(){
        HashMap<String,String> map = new HashMap<>();
        // Reads the phone field, so it must be set before the call, as getVerificationCode does.
        map.put("phone", phone);
        map.put("serviceId", "101");
        map.put("client", "1");
        return map;
    }

    /**
     * 登录所需参数
     * @return
     */
    private HashMap<String, String> getParamsLogin(){
        HashMap<String,String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("serviceId", "101");
        map.put("client", "1");
        return map;
    }

    /**
     * 请求用户信息所需的参数
     * @return
     */
    private HashMap<String, String> getParamsPhone(){
        HashMap<String,String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("resel", "1");
        map.put("init", "1");
        return map;
    }

    private class textWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Stores raw, untrimmed text on each change, so the button state tracks every
            // keystroke in either field.
            phone = mView.getMobile();
            code = mView.getCode();
            changeBtnLoginState();
            changeBtnCodeState();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
