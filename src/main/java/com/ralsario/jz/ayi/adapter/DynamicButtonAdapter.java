/*
 * Binds a horizontal row of server-configured buttons, each sized to an equal share of the parent
 * width, and routes each click by its isNative type: 1 opens an activity by class name, 2 opens a
 * web page, and 3 lets a nanny seller switch order-taking on or off. On every bind of position 0,
 * the first button's buttonCode is turned into a value and stored in
 * PreferenceUtil.NANNY_WORK_CONDITION. Switching goes through one shared dialog field, then
 * through setJieDan or setBuJieDan, which send the new state to the server. On success they post
 * "refresh_home_banner" on RxBus and write the new state to the same preference key. Native
 * clicks, web clicks and dialog confirmations report a click event through logData.
 */
package com.ralsario.jz.ayi.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.CommonWebActivity;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.bean.HomeBannerButtonBean;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.replugin.provider.LogParamsProvider;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.MyMapUtils;
import com.ralsario.jz.ayi.utils.PreferenceUtil;
import com.ralsario.jz.ayi.utils.RxBus;
import com.ralsario.jz.ayi.utils.UserIdentity;
import com.ralsario.jz.ayi.views.CustomAlertDialog;
import com.ralsario.jz.ayi.views.MainAlertDialog;
import com.ralsario.jz.pluginloader.plugins.YuesaoPlugin;
import com.ralsario.jz.replugin.log.LogDataUtil;
import com.ralsario.myretrofitlib.http.HttpMethod;
import com.ralsario.myretrofitlib.progress.OnNextListener;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能：动态按钮及阿姨接单状态adapter
 */
public class DynamicButtonAdapter extends RecyclerView.Adapter<DynamicButtonAdapter.ButtonViewHolder> {
    /**
     * Used to inflate views, load images, read strings and start activities; the scanner path also
     * casts it to MainActivity.
     */
    private Context mContext;
    /**
     * Held by reference as given, so later edits to the list show only after a rebind;
     * getItemCount treats null as an empty list.
     */
    private List<HomeBannerButtonBean.DynamicButtonListBean> mDynamicButtonBeanList;

    //按钮点击类型
    private static final int DYNAMIC_BUTTON_H5=2;//h5
    /**
     * Click types matched against getIsNative() in onClick; any other value falls through the
     * switch, so the click opens nothing and logs nothing.
     */
    private static final int DYNAMIC_BUTTON_NATIVE=1;//原生
    private static final int DYNAMIC_BUTTON_OPEN_DIALOG=3;//打开弹框

    //保姆接单状态
    public static final String NANNY_WORK_CONDITION = "NannyWorkCondition";
    /**
     * Values stored under the work-condition preference key; the first button's buttonCode is
     * compared against NO_RECEIVE_ORDER to decide the state and the dialog direction.
     */
    public static final int NO_RECEIVE_ORDER = 1;
    public static final int RECEIVE_ORDER = 2;
    /**
     * Sent as the "type" request parameter: setJieDan sends "1" to start taking orders,
     * setBuJieDan sends "0" to stop.
     */
    private static final String NANNY_WORK_CONDITION_TOJIEDAN = "1";
    private static final String NANNY_WORK_CONDITION_TOBUJIEDAN = "0";

    /**
     * Created lazily on the first type-3 click and reused by every later click. setJieDan also
     * reuses it for a server refusal, so its message and buttons are overwritten each time it is
     * shown.
     */
    private CustomAlertDialog mdialog;

    public DynamicButtonAdapter(Context context,List<HomeBannerButtonBean.DynamicButtonListBean> dynamicButtonBeanList){
        mContext=context;
        mDynamicButtonBeanList=dynamicButtonBeanList;

    }

    @NonNull
    @Override
    public DynamicButtonAdapter.ButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Splits the parent's measured width evenly, e.g. 1080 px with 4 buttons gives 270 px
        // each, and the height fills the parent. This is only reached when getItemCount is above
        // 0, so the list size here is not zero.
        int itemWidth = parent.getMeasuredWidth() / mDynamicButtonBeanList.size();
        int itemHeight = parent.getMeasuredHeight();

        View view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_button_item, parent,false);
        // Replaces the inflated layout's own size so each button takes exactly its share of the
        // row.
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        ButtonViewHolder viewHolder=new DynamicButtonAdapter.ButtonViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final DynamicButtonAdapter.ButtonViewHolder holder, int position) {
        // Each bind builds a new click listener that captures this bean and holder, replacing the
        // listener from any earlier bind of a recycled view.
        final HomeBannerButtonBean.DynamicButtonListBean dynamicButtonBean=mDynamicButtonBeanList.get(position);
        holder.textView.setText(dynamicButtonBean.getButtonName());
        // Loads only when a picture URL is present; Glide shows default_pic until the bitmap
        // arrives.
        if(!TextUtils.isEmpty(dynamicButtonBean.getButtonPic())){
            Glide.with(mContext)
                    .asBitmap()
                    .load(dynamicButtonBean.getButtonPic())
                    .dontAnimate()
                    .placeholder(mContext.getResources().getDrawable(R.drawable.default_pic))
                    .into(holder.imageView);
        }
        //第一个按钮的buttonCode对应保姆当前的接单状态
        if(position==0){
            //只有保姆身份才记录接单状态
            if(UserIdentity.getInstance(mContext).isBaomuSeller()){
                // A first-button code of 1 (NO_RECEIVE_ORDER) stores 2 (RECEIVE_ORDER), and any
                // other code stores 1. This runs on every bind of position 0, and only for nanny
                // sellers.
                if(dynamicButtonBean.getButtonCode()!=NO_RECEIVE_ORDER){
                    PreferenceUtil.WriteInt(mContext, PreferenceUtil.NANNY_WORK_CONDITION, NO_RECEIVE_ORDER);
                }else{
                    PreferenceUtil.WriteInt(mContext, PreferenceUtil.NANNY_WORK_CONDITION, RECEIVE_ORDER);
                }
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (dynamicButtonBean.getIsNative()){
                    case DYNAMIC_BUTTON_NATIVE:
                        final String className=dynamicButtonBean.getButtonUrl();
                        if(!TextUtils.isEmpty(className)) {
                            // A scanner target needs camera permission first, requested through
                            // MainActivity. mContext must be a MainActivity here or the cast
                            // throws ClassCastException. Other class names are started directly.
                            if(className.contains("CaptureActivity")){
                                ((MainActivity) mContext).requestCamera(new MainActivity.RequestCameraListener() {
                                    @Override
                                    public void requestCameraSuccess() {
                                        // Reached only after the camera permission is granted; a
                                        // refusal shows an alert instead and starts nothing.
                                        goIntent(className);
                                    }

                                    @Override
                                    public void requestCameraFail() {
                                        MyHelp.ShowAlertMsg(mContext,mContext.getString(R.string.text_scan_refuse));
                                    }
                                });
                            }else{
                                goIntent(className);
                            }
                        }
                        // Logged even when the class name is empty and nothing was started.
                        logData(dynamicButtonBean.getBuriedPointValue());
                        break;
                    case DYNAMIC_BUTTON_H5:
                        if (!TextUtils.isEmpty(dynamicButtonBean.getButtonUrl())) {
                            // An isOldH5 of 1 opens the plugin's web page with only title and URL.
                            // Any other value uses CommonWebActivity, which also gets the
                            // title-visibility, subtitle, sub-URL and need-show fields from the
                            // bean.
                            if (dynamicButtonBean.getIsOldH5()==1) {
                                YuesaoPlugin.getInstance().invokeWebOneActivity(mContext, dynamicButtonBean.getTitleName(),
                                        dynamicButtonBean.getButtonUrl());
                            }else{
                                CommonWebActivity.invoke(mContext, dynamicButtonBean.getButtonUrl(), dynamicButtonBean.getTitleName(),
                                        dynamicButtonBean.getIsShowTitle(), 0,dynamicButtonBean.getSubTitleName(),dynamicButtonBean.getSubUrl(),dynamicButtonBean.getIsNeedShow());
                            }
                        }
                        // Logged even when the URL is empty and no page opened.
                        logData(dynamicButtonBean.getBuriedPointValue());
                        break;
                    case DYNAMIC_BUTTON_OPEN_DIALOG://打开dialog，用户设置状态
                        // Only nanny sellers get the toggle dialog; everyone else gets
                        // MyHelp.showNosignDialog.
                        if(UserIdentity.getInstance(mContext).isBaomuSeller()) {
                            if (mdialog == null) {
                                mdialog = new MainAlertDialog(mContext);
                            }
                            //判断当前状态
                            if(dynamicButtonBean.getButtonCode()==NO_RECEIVE_ORDER) {//当前是可抢单
                                mdialog.setTitle(mContext.getString(R.string.dialog_title));
                                mdialog.setCancelable(false);
                                mdialog.setMessage(mContext.getString(R.string.nanny_work_condition_prompt2));
                                mdialog.setMessageColor(mContext.getResources().getColor(R.color.text_title_color), 14, 20);
                                // The positive button is labelled cancel and only dismisses; the
                                // negative button carries the confirm action.
                                mdialog.setPositiveButton(mContext.getString(R.string.dialog_cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mdialog.dismiss();
                                    }
                                });
                                mdialog.setNegativeButton(mContext.getString(R.string.nanny_work_condition_confirm), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mdialog.dismiss();
                                        setBuJieDan(holder);
                                        // A fixed position id, separate from the bean's
                                        // buried-point value, marks a confirmed stop.
                                        logData("click_temp_not_acce_order");
                                    }
                                });
                                mdialog.show();
                            }else{//当前是不可抢单
                                mdialog.setTitle(mContext.getString(R.string.dialog_title));
                                mdialog.setCancelable(false);
                                mdialog.setMessage(mContext.getString(R.string.nanny_work_condition_prompt1));
                                mdialog.setPositiveButton(mContext.getString(R.string.dialog_cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mdialog.dismiss();
                                    }
                                });
                                mdialog.setNegativeButton(mContext.getString(R.string.nanny_work_condition_jiedan), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mdialog.dismiss();
                                        setJieDan(holder);
                                        // A fixed position id marks a confirmed start.
                                        logData("click_star_order");
                                    }
                                });
                                mdialog.show();
                            }
                        }else{
                            MyHelp.showNosignDialog(mContext);
                        }
                        break;
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also keeps onCreateViewHolder from being asked to
        // divide by a zero size.
        return mDynamicButtonBeanList == null ? 0 : mDynamicButtonBeanList.size();
    }

    /**
     * Caches the icon and label views, looked up once per inflated item.
     */
    public class ButtonViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView textView;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.iv_dynamic_button);
            textView=itemView.findViewById(R.id.tv_dynamic_button);
        }
    }

    //接单
    public void setJieDan(final ButtonViewHolder holder) {
        // Modal, non-cancelable waiting dialog; each callback dismisses it before handling the
        // outcome.
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.progress_dialog_waiting));
        progressDialog.setCancelable(false);
        progressDialog.show();
        HashMap<String, String> maps = new HashMap<>();
        // sid is the logged-in user's custom id from the local database; if queryIsLogin() returns
        // null, this line throws NullPointerException.
        maps.put("sid", AYiDBDao.getInstance(mContext).queryIsLogin().getCustomId()+"");
        maps.put("type", NANNY_WORK_CONDITION_TOJIEDAN);
        // Sends the new condition; the listener then gets either onError or onNext with the raw
        // response body.
        HttpMethod.getInstance().getStringResponse("https://service.example/api/sys/set/workcondition",
                maps, new OnNextListener<String>() {

                    @Override
                    public void onError(Throwable e, String errorMsg) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                        // Timeouts get the slow-network toast, and any other failure gets the
                        // generic network-error toast.
                        if (e instanceof SocketTimeoutException) {
                            MyHelp.toastForShort(mContext, mContext.getString(R.string.network_slow));
                        } else {
                            MyHelp.toastForShort(mContext, mContext.getString(R.string.network_error));
                        }
                    }

                    @Override
                    public void onNext(String result) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jb=new JSONObject(result);
                            // Codes: 0 is success, 2 shows a refusal message in the shared dialog,
                            // and anything else toasts codeMsg when it is non-empty. A non-JSON
                            // body or a missing code field goes to the catch and shows nothing.
                            int code=jb.getInt("code");
                            if(code==0){//成功
                                //刷新首页
                                RxBus.getInstance().post("refresh_home_banner");
                                PreferenceUtil.WriteInt(mContext, PreferenceUtil.NANNY_WORK_CONDITION, RECEIVE_ORDER);
                            }else if(code==2){
                                // Replaces the dialog's content with the refusal message and a
                                // single OK button that only dismisses.
                                mdialog.setMessage(mContext.getString(R.string.nanny_work_condition_prompt3));
                                mdialog.setSingleButton(mContext.getString(R.string.dialog_ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mdialog.dismiss();
                                    }
                                });
                                mdialog.show();
                            }else{
                                progressDialog.dismiss();
                                // getString throws when codeMsg is absent, which goes to the catch
                                // without a toast.
                                String codeMsg=jb.getString("codeMsg");
                                if(!TextUtils.isEmpty(codeMsg)){
                                    Toast.makeText(mContext, codeMsg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //不接单
    private void setBuJieDan(final ButtonViewHolder holder) {
        // Same flow as setJieDan with type "0", but without a code-2 branch, so every non-zero
        // code takes the codeMsg toast path.
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.progress_dialog_waiting));
        progressDialog.setCancelable(false);
        progressDialog.show();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("sid", AYiDBDao.getInstance(mContext).queryIsLogin().getCustomId()+"");
        maps.put("type", NANNY_WORK_CONDITION_TOBUJIEDAN);
        HttpMethod.getInstance().getStringResponse("https://service.example/api/sys/set/workcondition",
                maps, new OnNextListener<String>() {

                    @Override
                    public void onError(Throwable e, String errorMsg) {
                        progressDialog.dismiss();
                        if (e instanceof SocketTimeoutException) {
                            MyHelp.toastForShort(mContext, mContext.getString(R.string.network_slow));
                        } else {
                            MyHelp.toastForShort(mContext, mContext.getString(R.string.network_error));
                        }
                    }

                    @Override
                    public void onNext(String result) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jb=new JSONObject(result);
                            int code=jb.getInt("code");
                            if(code==0){//成功
                                //刷新首页
                                RxBus.getInstance().post("refresh_home_banner");
                                // Records the not-taking-orders state locally only after the
                                // server returns code 0.
                                PreferenceUtil.WriteInt(mContext, PreferenceUtil.NANNY_WORK_CONDITION, NO_RECEIVE_ORDER);
                            }else{
                                String codeMsg=jb.getString("codeMsg");
                                if(!TextUtils.isEmpty(codeMsg)){
                                    Toast.makeText(mContext, codeMsg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 跳转不同的页面
     * @param className
     */
    private void goIntent(String className){
        // Starts an activity by its fully qualified class name within this app's package; a name
        // with no matching activity makes startActivity throw ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setClassName(mContext, className);
        mContext.startActivity(intent);
    }

    /**
     * 上报日志
     * @param positionId
     */
    private void logData(String positionId){
        // Every dynamic-button event shares the event name click_diam_ring on home_page and
        // differs only in position_id.
        LogDataUtil.reportWidgetEvent("click_diam_ring",
                LogParamsProvider.getInstance().mapExtraParams("home_page", "home_page",
                        new MyMapUtils().put("position_id", positionId)));
    }

}
