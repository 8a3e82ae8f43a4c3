/*
 * Drives the phone-login screen: it keeps the number in 3-4-4 form while the user types and
 * enables the next button only for an 11-character number while no timer is running. On submit it
 * checks the network, the number and protocol consent, then requests a verification code. The text
 * watcher and setNextBtn share the phone field: the watcher refreshes it on every edit and
 * getParamsCode sends it. A success response opens the next login step and starts the view's
 * timer, and changeBtnNextState then keeps the button disabled.
 */
package com.ralsario.jz.ayi.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.CommonWebActivity;
import com.ralsario.jz.ayi.activity.LoginNextActivity;
import com.ralsario.jz.ayi.base.mvp.MvpBasePresenter;
import com.ralsario.jz.ayi.presenter.ipresenter.ILoginPresenter;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends MvpBasePresenter<ILoginPresenter.ILoginView> implements ILoginPresenter {
    private ILoginView mView;
    //发起请求的手机号
    private String phone;
    public LoginPresenter(ILoginView mView) {
        this.mView = mView;
        // Runs during construction, so the view must already accept calls; the button starts
        // disabled and formatting is active before any input.
        initView();
    }

    private void initView() {
        mView.setNextBtnEnable(false);
        mView.addTextChangedListener(new textWatcher());
    }

    //跳转文本
    @Override
    public void toProtocol(int id) {
        Bundle args = new Bundle();
        // Only ids 0 and 1 set a url and title; any other id still opens the web page, with
        // neither key in the bundle.
        if (id == 0){
            args.putString("url","https://app.example/tg/ysprotocol/");
            args.putString("title", mView.getContext().getResources().getString(R.string.url_protocol_title));
        }else if (id == 1){
            args.putString("url","https://app.example/tg/ocl/protocol/");
            args.putString("title", mView.getContext().getResources().getString(R.string.url_protocol_title_sub));
        }
        args.putInt("titleVisible",1);
        MyHelp.setIntent(mView.getContext(), CommonWebActivity.class,args);
    }

    //设置下一步按钮
    @Override
    public void setNextBtn() {
        //判断网络状态
        boolean isNetAvali = MyHelp.isNetworkAvailable(mView.getContext());
        if (!isNetAvali) {
            mView.showToast(mView.getContext().getResources().getString(R.string.no_network));
            return;
        }
        //设置手机号码
        phone = mView.getMobile().trim();
        // The length test below counts what MyHelp.replaceBlank returns, so the watcher's
        // formatting spaces must not survive it for a full number to pass.
        phone = MyHelp.replaceBlank(phone);

        // The checks run in this order: empty, wrong length, protocol not accepted. Each one shows
        // its own toast and stops before any request.
        if (TextUtils.isEmpty(phone)) {
            mView.showToast(mView.getContext().getResources().getString(R.string.null_phone));
            return;
        } else if (phone.length() != 11) {
            mView.showToast(mView.getContext().getResources().getString(R.string.error_phone));
            return;
        }
        //同意协议
        if (!mView.getIconSelected()){
            String tip = mView.getContext().getResources().getString(R.string.no_select_protocol_tip);
            mView.showToast(tip);
            return;
        }
        //登录逻辑，获取验证码
        if (phone.length() == 11 && mView.getIconSelected()) {
            // Captures the number at request time, so the next screen gets the number that was
            // sent even if the field changes before the response.
            final String codePhone = phone;
            HttpMethod.getInstance().getStringResponse("https://passport.example/cpassport/getcode", getParamsCode(), new OnNextListener<String>() {
                @Override
                public void onNext(String response) {
                    try {
                        JSONObject jo = new JSONObject(response);
                        int code = jo.getInt("code");
                        // A code of 0 opens the second login step with the number and starts the
                        // view's timer; the cast requires the view's context to be an Activity.
                        if (code == 0) { //成功
                            //点击下一步 进入下一个界面
                            LoginNextActivity.invoke((Activity) mView.getContext(), codePhone);
                            getView().startTimer();
                        } else {
                            String codeMsg = jo.getString("codeMsg");
                            mView.showToast(codeMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e, String errorMsg) {
                    if (e instanceof SocketTimeoutException){
                        mView.showToast(mView.getContext().getString(R.string.network_slow));
                    }else{
                        mView.showToast(mView.getContext().getString(R.string.no_network));
                    }
                }
            });
        } else {
            mView.showToast(mView.getContext().getResources().getString(R.string.illegal_phone));
        }
    }

    /**
     * Keeps the field in 3-4-4 form and re-evaluates the next button on every change; only
     * onTextChanged does any work.
     */
    private class textWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An emptied field clears phone and disables the button, then returns here.
            if (s == null || s.length() == 0) {
                phone = "";
                mView.setNextBtnEnable(false);
                return;
            }

            // 按 3-4-4 格式插入空格
            StringBuilder sb = new StringBuilder();
            // Positions 3 and 8 are copied as they are because they are the separator slots;
            // elsewhere spaces are dropped. For example, 13812345678 reaches 1381 and gets a space
            // before its last char (138 1). Later 138 12345 gets one at 8, and the result ends as
            // 138 1234 5678.
            for (int i = 0; i < s.length(); i++) {
                if (i == 3 || i == 8) {
                    sb.append(s.charAt(i));
                } else {
                    if (s.charAt(i) != ' ') {
                        sb.append(s.charAt(i));
                    } else {
                        continue;
                    }
                }

                // When the builder reaches 4 or 9 chars and the last one is not a space, a space
                // is inserted before it, so a digit never sits in a separator slot.
                if (sb.length() == 4 || sb.length() == 9) {
                    if (sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }

            // Rewrites the field only when formatting changed something, so text that is already
            // formatted, such as 138 1234 5678, passes through untouched.
            if (!sb.toString().equals(s.toString())) {
                // The cursor starts after the edited char. If that position holds a space, the
                // cursor skips past it when typing (before 0) or steps back when deleting;
                // otherwise a one-char delete moves it back one. Example: typing 1 after 138 gives
                // start 3 and sb 138 1; char 3 is a space, so the cursor lands at 5.
                int index = start + 1;
                if (start < sb.length() && sb.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    if (before == 1) {
                        index--;
                    }
                }
                mView.setEditText(sb, Math.min(index, sb.length()));
            }

            phone = MyHelp.replaceBlank(mView.getMobile());
            changeBtnNextState();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 下一步按钮状态切换
     */
    private void changeBtnNextState() {
        // Enables the button only for an 11-character number while getTimer() returns null, so a
        // running code timer keeps it disabled.
        if (TextUtils.isEmpty(phone)) {
            mView.setNextBtnEnable(false);
            return;
        }
        String mobile = MyHelp.replaceBlank(mView.getMobile().trim());
        if (mobile.length() == 11 && mView.getTimer() == null) {
            mView.setNextBtnEnable(true);
        } else {
            mView.setNextBtnEnable(false);
        }
    }

    /**
     * Builds the code request from the current phone field plus fixed serviceId and client values.
     */
    private HashMap<String, String> getParamsCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("serviceId", "101");
        params.put("client", "1");
        return params;
    }
}
