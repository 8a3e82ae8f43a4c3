/*
 * Shows the service identities a user can enter the app with, and carries out the choice made by
 * tapping one. A tap stores the service reference id, then either submits the choice at once for
 * the visitor identity or first asks for confirmation in a dialog. Submission runs two requests in
 * order: postServiceKey selects the service, and only after it succeeds does getUserData fetch the
 * user record and open the next screen. The context must be a SelectIdentityActivity, because the
 * success paths cast it to that type to start screens and finish it.
 */
package com.ralsario.jz.ayi.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.activity.SelectIdentityActivity;
import com.ralsario.jz.ayi.activity.WorkDetailActivity;
import com.ralsario.jz.ayi.bean.ServiceInfoDto;
import com.ralsario.jz.ayi.bean.UserInfoBean;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.replugin.provider.LogParamsProvider;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.MyMapUtils;
import com.ralsario.jz.ayi.utils.PreferenceUtil;
import com.ralsario.jz.ayi.utils.UserIdentity;
import com.ralsario.jz.ayi.views.TextAlertDialog;
import com.ralsario.jz.pluginloader.plugins.BaojiePlugin;
import com.ralsario.jz.replugin.ProviderHelper;
import com.ralsario.jz.replugin.iprovider.ISucceedProvider;
import com.ralsario.jz.replugin.iprovider.IWorkHourProvider;
import com.ralsario.jz.replugin.log.LogDataUtil;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 选择某种身份进入页面的adapter
 */
public class SelectIdentityAdapter extends RecyclerView.Adapter<SelectIdentityAdapter.ButtonViewHolder> {
    private Context mContext;
    /**
     * Stays null until setBeanList is called, and while it is null the list shows no rows.
     */
    private List<ServiceInfoDto> serviceInfoList;

    public SelectIdentityAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_select_identity_item, parent, false);
        ButtonViewHolder buttonViewHolder = new ButtonViewHolder(view);
        return buttonViewHolder;
    }

    public void setBeanList(List<ServiceInfoDto> list) {
        this.serviceInfoList = list;
    }

    @Override
    public void onBindViewHolder(ButtonViewHolder holder, final int position) {
        final ServiceInfoDto serviceInfoDto = serviceInfoList.get(position);
        holder.textView.setText(serviceInfoDto.getServiceName());
        // Glide shows the default icon until the service image has loaded.
        Glide.with(mContext).load(serviceInfoDto.getServiceImg()).placeholder(mContext.getResources().getDrawable(R.drawable.default_icon_select)).into(holder.imgView);
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The reference id is stored before either branch runs, so it stays saved even if
                // the user later cancels the dialog.
                PreferenceUtil.WriteString(mContext, PreferenceUtil.SERVICE_REF_ID, serviceInfoDto.getServiceRefId() + "");
                //游客身份直接设置该身份
                if (serviceInfoDto.getSellerIdentity() == UserIdentity.getInstance(mContext).VISITOR_IDENTITY) {
                    postServiceKey(serviceInfoDto);
                    PreferenceUtil.WriteString(mContext, PreferenceUtil.SERVICE_ID, serviceInfoDto.getServiceKey() + "");
                } else {
                    //其他身份先弹框确认
                    final TextAlertDialog tmp = new TextAlertDialog(mContext);
                    tmp.setTitleVisible(false);
                    tmp.setCancelable(false);
                    tmp.setMessage("您选择了以" + serviceInfoDto.getServiceName() + "身份进入");
                    tmp.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            tmp.dismiss();
                            PreferenceUtil.WriteString(mContext, PreferenceUtil.SERVICE_REF_ID, serviceInfoDto.getServiceRefId() + "");
                            //确认后设置该身份
                            postServiceKey(serviceInfoDto);
                        }
                    });
                    tmp.setNegativeButton("再想想", new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Cancelling only closes the dialog; the reference id written before
                            // it opened remains stored.
                            tmp.dismiss();
                        }
                    });
                    VdsAgent.showDialog((Dialog) tmp);
                }
            }
        });
    }

    /**
     * 提交所选身份的 serviceId
     */
    private void postServiceKey(final ServiceInfoDto serviceInfoDto) {
        // Tells the server which service was chosen. getUserData runs only after a successful
        // response, and a failure just shows the returned code.
        HttpMethod.getInstance().getStringResponse("https://api.example/pass/user/service/select", getParams(serviceInfoDto.getServiceKey()), new OnNextListener<String>() {
            @Override
            public void onNext(String result) {
                //获取用户信息并跳转
                getUserData(serviceInfoDto);
            }

            @Override
            public void onError(Throwable t, String code) {
                MyHelp.ShowAlertMsg(mContext, code);
            }
        });
    }

    @Override
    public int getItemCount() {
        return serviceInfoList == null ? 0 : serviceInfoList.size();
    }

    //跳转
    private void getUserData(final ServiceInfoDto serviceInfoDto) {
        HttpMethod.getInstance().getStringResponse("https://api.example/pass/user/get/info", getParam(serviceInfoDto.getServiceKey()), new OnNextListener<String>() {
            @Override
            public void onNext(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A non-zero code means the request was refused: its message is shown, login
                    // handling runs, and the current screen is closed.
                    if (json.getInt("code") != 0) {
                        MyHelp.ShowAlertMsg(mContext, json.getString("codeMsg"));
                        MyHelp.dealonUnauthorizedToLogin(mContext);
                        ((Activity) mContext).finish();
                    } else {
                        Gson gson = new Gson();
                        UserInfoBean userInfo = gson.fromJson(json.getJSONObject("data").toString(), UserInfoBean.class);
                        //游客身份跳转至工作详情
                        if (userInfo.getServiceInfoDto().getSellerIdentity() == UserIdentity.getInstance(mContext).VISITOR_IDENTITY) {
                            WorkDetailActivity.invoke(((SelectIdentityActivity) mContext), serviceInfoDto.getServiceKey());
                        } else {
                            // A result of -1 from insertDataBase is taken as failure, and in that
                            // case no screen is opened.
                            if (userInfo != null && MyHelp.insertDataBase(mContext, userInfo) != -1) {
                                //家政人员
                                if (userInfo.getServiceId() == UserIdentity.getInstance(mContext).JIAZHENG) {
                                    //初始化用户状态数据
                                    ProviderHelper.instance().getPluginProvider(BaojiePlugin.getInstance().getPluginName(), IWorkHourProvider.class)
                                            .getUserInfo(new ISucceedProvider() {
                                                @Override
                                                public void succeed() {
                                                    // For the JIAZHENG service id, the main screen opens
                                                    // only after the plugin's getUserInfo reports
                                                    // success through this callback; any other service
                                                    // id opens it at once.
                                                    MyHelp.setIntent(mContext, MainActivity.class, new Bundle());
                                                    ((SelectIdentityActivity) mContext).finish();
                                                }
                                            });
                                } else {
                                    MyHelp.setIntent(mContext, MainActivity.class, new Bundle());
                                    ((SelectIdentityActivity) mContext).finish();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, and the user stays on this screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t, String code) {
                MyHelp.ShowAlertMsg(mContext, code);
            }
        });
        // The click event is reported as soon as the request is issued, without waiting for its
        // result.
        LogDataUtil.reportWidgetEvent("click_identity", LogParamsProvider.getInstance()
                .mapExtraParams("login", "business_iden_selection", new MyMapUtils().put("position_id", serviceInfoDto.getServiceKey())));
    }

    /**
     * Parameters for the user-info request. The mobile number is read from the record returned by
     * queryIsLogin in the local database.
     */
    private Map<String, String> getParam(String serviceId) {
        Map<String, String> map = new HashMap<>();
        map.put("serviceId", serviceId);
        map.put("mobile", AYiDBDao.getInstance(mContext).queryIsLogin().getMobile());
        return map;
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        ImageView imgView;
        TextView textView;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.ll_identity);
            imgView = itemView.findViewById(R.id.img_identity_logo);
            textView = itemView.findViewById(R.id.txt_identity_text);
        }
    }

    //设置用户身份
    private Map<String, String> getParams(String serviceId) {
        // Builds the serviceId and mobile pair sent with the service-select request, with the
        // mobile read the same way as in getParam.
        Map<String, String> map = new HashMap<>();
        map.put("serviceId", serviceId);
        map.put("mobile", AYiDBDao.getInstance(mContext).queryIsLogin().getMobile());
        return map;
    }
}
