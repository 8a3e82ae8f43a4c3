/*
 * Host-side operations that plugins call to switch the user's service identity, open login, or
 * change tabs. requestNetWork and writeDataBase store the key in serviceKey, which getParams sends
 * as "serviceId", so the key must be set before the parameters are built. getUserData posts the
 * mobile number and key, then saves the returned service id and ref id after backing up the old
 * values. Visitors go to the business page, while other users pass a database insert and then the
 * main screen. All navigation goes through the IGoIntentClass given to the constructor.
 */
package com.ralsario.jz.ayi.replugin.provider;

import com.ralsario.jz.ayi.AyiApp;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.bean.UserInfoBean;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.interfaceclass.IGetUserListener;
import com.ralsario.jz.ayi.interfaceclass.IGoIntentClass;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.PreferenceUtil;
import com.ralsario.jz.ayi.utils.UserIdentity;
import com.ralsario.jz.pluginloader.plugins.BaojiePlugin;
import com.ralsario.jz.replugin.ProviderHelper;
import com.ralsario.jz.replugin.iprovider.IMyMethodProvider;
import com.ralsario.jz.replugin.iprovider.ISucceedProvider;
import com.ralsario.jz.replugin.iprovider.IWorkHourProvider;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMethodProvider implements IMyMethodProvider {

    /**
     * Key of the latest request. It stays null until requestNetWork or writeDataBase sets it, and
     * in that case "serviceId" is put into the params as null.
     */
    private String serviceKey;

    private IGoIntentClass goIntent;

    public MainMethodProvider(IGoIntentClass goIntent) {
        this.goIntent = goIntent;
    }

    /***
     * 请求网络
     *
     * @param serviceKey
     */
    @Override
    public void requestNetWork(String serviceKey) {
        this.serviceKey = serviceKey;
        this.getUserData();
    }


    /***
     * 跳转到登陆页面
     */
    @Override
    public void setIntentLogin() {
        goIntent.goLogin();
    }

    @Override
    public void writeDataBase(final ISucceedProvider iSucceedProvider,final String serviceId) {
        this.serviceKey = serviceId;
        MyHelp.getUserInfo(AyiApp.instance(), new IGetUserListener() {
            @Override
            public void succeed(UserInfoBean userInfoBean) {
                iSucceedProvider.succeed();
                // JIAZHENG + "" turns the int into decimal text so that it can be compared with
                // the serviceId string.
                if (serviceId.equals(UserIdentity.getInstance(AyiApp.getInstance()).JIAZHENG + "")) {
                    MainActivity.instance.setSwitchFragment("tab_home");
                }
            }
        }, getParamsPhone());
    }

    @Override
    public void changeTabHome() {
        MainActivity.instance.setSwitchFragment("tab_home");
    }


    //获取用户信息
    private void getUserData() {
        HttpMethod.getInstance().getStringResponse("https://api.example/pass/user/get/info", getParamsPhone(), new OnNextListener<String>() {
            @Override
            public void onNext(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A code of 0 means success. Any other code shows codeMsg in an alert and
                    // changes nothing.
                    if (object.getInt("code") == 0) {

                        final UserInfoBean userInfoBean = new Gson().fromJson(object.getJSONObject("data").toString(), UserInfoBean.class);
                        if (userInfoBean != null) {

                            // This value is read before any preference is written, so a missing or
                            // non-int serviceRefId throws JSONException and leaves the stored
                            // identity untouched.
                            final String serviceRefId = object.getJSONObject("data").getInt("serviceRefId") + "";
                            //备份之前的用戶ID
                            PreferenceUtil.WriteString(AyiApp.instance(), PreferenceUtil.SERVICE_ID_TEMP, PreferenceUtil.getString(AyiApp.instance(),
                                    PreferenceUtil.SERVICE_ID));
                            PreferenceUtil.WriteString(AyiApp.instance(), PreferenceUtil.SERVICE_REF_ID_TEMP, PreferenceUtil.getString(AyiApp.instance(),
                                    PreferenceUtil.SERVICE_REF_ID));
                            PreferenceUtil.WriteString(AyiApp.instance(), PreferenceUtil.SERVICE_ID, userInfoBean.getServiceInfoDto().getServiceKey());
                            PreferenceUtil.WriteString(AyiApp.instance(), PreferenceUtil.SERVICE_REF_ID, serviceRefId);
                            // Visitors skip the database insert and are sent to the business page
                            // with the service's uri and key.
                            if (userInfoBean.getSellerIdentity() == UserIdentity.getInstance(AyiApp.instance()).VISITOR_IDENTITY) {
                                goIntent.goBusiness(userInfoBean.getServiceInfoDto().getServiceUri(), userInfoBean.getServiceInfoDto().getServiceKey());
                            } else {
                                // When the insert returns -1, nothing further happens: there is no
                                // toast and no navigation.
                                if (MyHelp.insertDataBase(AyiApp.instance(), userInfoBean) != -1) {
                                    // For the JIAZHENG service, the toast and goMain wait until
                                    // the plugin named by BaojiePlugin reports that getUserInfo
                                    // succeeded. Other services proceed immediately.
                                    if (userInfoBean.getServiceId() == UserIdentity.getInstance(AyiApp.getInstance()).JIAZHENG) {
                                        ProviderHelper.instance().getPluginProvider(BaojiePlugin.getInstance().getPluginName(), IWorkHourProvider.class).getUserInfo(new ISucceedProvider() {
                                            @Override
                                            public void succeed() {
                                                MyHelp.toastForShort(
                                                        AyiApp.instance(),
                                                        String.format(AyiApp.instance().getResources().getString(R.string.change_inditity_name),
                                                                userInfoBean.getServiceInfoDto().getServiceName()));
                                                goIntent.goMain();
                                            }
                                        });
                                    } else {
                                        MyHelp.toastForShort(
                                                AyiApp.instance(),
                                                String.format(AyiApp.instance().getResources().getString(R.string.change_inditity_name),
                                                        userInfoBean.getServiceInfoDto().getServiceName()));
                                        goIntent.goMain();
                                    }
                                }
                            }
                        }
                    } else {
                        MyHelp.ShowAlertMsg(AyiApp.instance(), object.getString("codeMsg"));
                    }
                } catch (JSONException e) {
                    // A JSON parsing failure is shown to the user as the exception's message.
                    e.printStackTrace();
                    MyHelp.ShowAlertMsg(AyiApp.instance(), e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                MyHelp.ShowAlertMsg(AyiApp.instance(), errorMsg);
            }
        });
    }

    //获取
    private HashMap<String, String> getParamsPhone() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(getParams());
        // Adds "resel" = "1" on top of the mobile and serviceId entries that getParams builds.
        params.put("resel", "1");
        return params;
    }

    private HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        // A login record must exist here, because a null from queryIsLogin throws before any
        // request is sent.
        params.put("mobile", AYiDBDao.getInstance(AyiApp.instance()).queryIsLogin().getMobile());
        params.put("serviceId", serviceKey);
        return params;
    }
}
