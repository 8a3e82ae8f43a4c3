/*
 * Asks the server whether a red dot should be shown on the settings screen and passes the answer
 * to the attached view. getRedDotVisible does nothing offline. Online, it builds a map of version,
 * channel, city, device and service-identity values and sends it through HttpMethod. A reply with
 * code 0 turns data 1 into a visible dot and any other data value into a hidden one, and request
 * errors reach the view as a message.
 */
package com.ralsario.jz.ayi.presenter;

import android.content.Context;
import android.os.Build;

import com.ralsario.jz.ayi.AyiApp;
import com.ralsario.jz.ayi.base.mvp.MvpBasePresenter;
import com.ralsario.jz.ayi.config.APPConfig;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.presenter.ipresenter.ISettingPresenter;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.UserIdentity;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;

import java.util.HashMap;

import org.json.JSONObject;

public class SettingPresenter extends MvpBasePresenter<ISettingPresenter.ISettingView> implements ISettingPresenter {
    /**
     * Supplies the network check, the login database lookup and the service identity; kept for the
     * presenter's whole lifetime.
     */
    private Context mContext;

    public SettingPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void getRedDotVisible() {
        if (MyHelp.isNetworkAvailable(mContext)) {
            HashMap<String, String> params=new HashMap<String, String>();
            params.put("mainver", "2.2.1");
            params.put("channel", APPConfig.ChannelId);
            // The stored login record gives the city id; with no logged-in user the server
            // receives "0".
            if (AYiDBDao.getInstance(mContext).queryIsLogin()!=null){
                params.put("cityId", ""+AYiDBDao.getInstance(mContext).queryIsLogin().getCityId());
            }else {
                params.put("cityId", "0");
            }
            // The IMEI is read through the application instance rather than through mContext.
            params.put("imei", MyHelp.getImei(AyiApp.getInstance()));
            params.put("osver",Build.VERSION.RELEASE );
            params.put("phoneModel",Build.MODEL );
            params.put("serviceId", ""+UserIdentity.getInstance(mContext).getServiceId());
            // The reply arrives as a raw string and is parsed by hand with JSONObject inside
            // onNext.
            HttpMethod.getInstance().getStringResponse("https://service.example/api/sys/set/update/dot", params, new OnNextListener<String>() {
                @Override
                public void onNext(String s) {
                    try {
                        JSONObject jo=new JSONObject(s);
                        // Any non-zero code leaves the view untouched; for example
                        // {"code":0,"data":1} shows the dot, while {"code":0,"data":0} or data 2
                        // hides it.
                        if (jo.getInt("code") == 0) {
                            if (jo.getInt("data")==1){
                                getView().redDotVisible(true);
                            }else{
                                getView().redDotVisible(false);
                            }
                        }
                    } catch (Exception e) {
                        // A malformed reply or a missing "code" or "data" key ends here and is
                        // only printed, so the dot keeps whatever state it had.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e, String errorMsg) {
                    // The view may be detached by the time the error arrives, in which case the
                    // message is dropped.
                    if (getView() != null) {
                        getView().showMsg(errorMsg);
                    }
                }
            });
        }


    }
}
