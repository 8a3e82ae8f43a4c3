/*
 * Runs the main screen's network work: a daily health-notice check, opening the home guide, and
 * fetching the user's business page address. Both requests go through HttpMethod and read a JSON
 * body with a code field, where 0 means success. Their parameters come from UserIdentity or from
 * the logged-in record in AYiDBDao. Results go into PreferenceUtil and, for a matching service,
 * straight to GoBusinessActivity rather than through the MVP view.
 */
package com.ralsario.jz.ayi.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralsario.jz.ayi.activity.GoBusinessActivity;
import com.ralsario.jz.ayi.activity.HomeGuideActivity;
import com.ralsario.jz.ayi.base.mvp.MvpBasePresenter;
import com.ralsario.jz.ayi.bean.UserInfoBean;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.presenter.ipresenter.IMainPresenter;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.PreferenceUtil;
import com.ralsario.jz.ayi.utils.UserIdentity;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter extends MvpBasePresenter<IMainPresenter.IMainView> implements IMainPresenter {

    /**
     * This is the request code the activity passed to goGuideActivity receives back in its result
     * handling.
     */
    private static final int requestCode_Guid = 1000;

    @Override
    public void dialogHealth(final Context context) {
        // 当天首次打开APP才显示
        HttpMethod.getInstance().getStringResponse("https://app.example/app/home/workerhealth", getParams(context), new OnNextListener<String>() {
            @Override
            public void onNext(String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.getInt("code");
                    // vcode and message are read from data before code is tested, so a body
                    // without a data object ends in the catch below with no alert.
                    int vcode = jsonObject.getJSONObject("data").getInt("vcode");
                    String message = jsonObject.getJSONObject("data").getString("message");
                    if (code == 0) {
                        // The dialog needs three things at once: first open today, vcode 0 and
                        // UserIdentity.isBaomuSeller(). After showing it, today's date is stored
                        // under LOGIN_DATE.
                        if (MyHelp.isTodayFirstOpen(context) && vcode == 0 && UserIdentity.getInstance(context).isBaomuSeller()) {
                            MyHelp.showOneBtnDialog(context, message);
                            PreferenceUtil.WriteString(context, PreferenceUtil.LOGIN_DATE, MyHelp.getTodayDate());
                        }

                    } else {
                        MyHelp.ShowAlertMsg(context, jsonObject.getString("codeMsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                // Network failures show the library's error text in an alert.
                MyHelp.ShowAlertMsg(context, errorMsg);
            }
        });
    }

    @Override
    public void goGuideActivity(Activity activity, int home) {
        Intent it = new Intent(activity, HomeGuideActivity.class);
        it.putExtra("home", home);
        // The activity is started for a result with requestCode_Guid, and the fade pair replaces
        // the default transition.
        activity.startActivityForResult(it, requestCode_Guid);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void getBusinessUrl(final Context mContext, final String serviceID) {
        HttpMethod.getInstance().getStringResponse("https://app.example/pass/user/get/info", getParam(mContext), new OnNextListener<String>() {
            @Override
            public void onNext(String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        UserInfoBean userBean = gson.fromJson(jsonObject.getJSONObject("data").toString(), UserInfoBean.class);
                        // An empty serviceID only caches the BAOMU address and does not navigate.
                        // A serviceID equal to BAOMU or YUESAO, compared as text, caches that
                        // service's address and opens GoBusinessActivity with the address read
                        // back from preferences. Any other value does nothing.
                        if (TextUtils.isEmpty(serviceID)) {
                            PreferenceUtil.WriteString(mContext, PreferenceUtil.BAOMU_BUSINESS_URL, userBean.getServiceInfoDto().getServiceUri());
                        } else if (serviceID.equals(UserIdentity.getInstance(mContext).BAOMU + "")) {
                            PreferenceUtil.WriteString(mContext, PreferenceUtil.BAOMU_BUSINESS_URL, userBean.getServiceInfoDto().getServiceUri());
                            GoBusinessActivity.invoke(mContext, PreferenceUtil.getString(mContext, PreferenceUtil.BAOMU_BUSINESS_URL), "", 1, 0, UserIdentity.getInstance(mContext).BAOMU + "");
                        } else if (serviceID.equals(UserIdentity.getInstance(mContext).YUESAO + "")) {
                            PreferenceUtil.WriteString(mContext, PreferenceUtil.YUESAO_BUSINESS_URL, userBean.getServiceInfoDto().getServiceUri());
                            GoBusinessActivity.invoke(mContext, PreferenceUtil.getString(mContext, PreferenceUtil.YUESAO_BUSINESS_URL), "", 1, 0, UserIdentity.getInstance(mContext).YUESAO + "");
                        }
                    } else {
                        // A non-zero code shows codeMsg; a parse error is only logged.
                        MyHelp.ShowAlertMsg(mContext, jsonObject.getString("codeMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                MyHelp.ShowAlertMsg(mContext, errorMsg);
            }
        });
    }


    /**
     * The health check sends one parameter: the customId from UserIdentity as a string.
     */
    private HashMap<String, String> getParams(Context context) {
        HashMap<String, String> typeParams = new HashMap<String, String>();
        typeParams.put("customId", String.valueOf(UserIdentity.getInstance(context).getCustomId()));
        return typeParams;
    }

    /**
     * 获取用户信息的请求参数
     */
    private HashMap<String, String> getParam(Context context) {
        // Each value queries the logged-in record again, so all three assume such a record exists.
        HashMap<String, String> paramHash = new HashMap<String, String>();
        paramHash.put("mobile", AYiDBDao.getInstance(context).queryIsLogin().getMobile());
        paramHash.put("sellerState", String.valueOf(AYiDBDao.getInstance(context).queryIsLogin().getSellerIdentity()));
        paramHash.put("serviceId", String.valueOf(AYiDBDao.getInstance(context).queryIsLogin().getServiceId()));
        return paramHash;
    }
}
