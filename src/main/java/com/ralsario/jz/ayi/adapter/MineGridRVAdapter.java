/*
 * Shows entrance items as a grid, with an icon and title per cell, from the list set through
 * setBeanList. Tapping a disabled cell shows its alert message. Tapping an enabled cell is routed
 * by nativeFlag: flag 1 opens a native screen chosen by class-name substring, and flag 2 opens a
 * web page through the Yuesao plugin or CommonWebActivity, depending on id, identity and
 * isYueSaoH5. Every enabled tap then logs a fixed click_diam_ring event with the cell's burying
 * point. setUserInfo and setShareBean provide the bundle and share content read at tap time.
 */
package com.ralsario.jz.ayi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.CommonWebActivity;
import com.ralsario.jz.ayi.activity.GoBusinessActivity;
import com.ralsario.jz.ayi.activity.InvitationActivity;
import com.ralsario.jz.ayi.bean.MineInfoBean;
import com.ralsario.jz.ayi.bean.ShareContentDto;
import com.ralsario.jz.ayi.replugin.provider.LogParamsProvider;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.MyMapUtils;
import com.ralsario.jz.ayi.utils.UserIdentity;
import com.ralsario.jz.pluginloader.plugins.BaojiePlugin;
import com.ralsario.jz.pluginloader.plugins.YuesaoPlugin;
import com.ralsario.jz.replugin.log.LogDataUtil;

import java.util.List;

public class MineGridRVAdapter extends RecyclerView.Adapter<MineGridRVAdapter.ButtonViewHolder>{

    /**
     * Null until setBeanList is called; getItemCount then reports 0.
     */
    private List<MineInfoBean.CommonEntranceBean> serviceInfoList;

    private Context mContext;
    private ShareContentDto mShareContentDto;
    /**
     * Read for the keys userAvatarUrl, username, serverName and jobNumber when an
     * InvitationActivity cell is tapped, so it must be set through setUserInfo before that tap.
     */
    private Bundle mUserInfo;
    /**
     * Flag values matched in the click switch; InVoke_Window has no case, so such cells only log
     * the click.
     */
    private final int InVoke_Native=1;
    private final int InVoke_Url = 2;
    private final int InVoke_Window=3;

    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Caches the views of one mine_gridview_item cell; clicks are attached to linearLayout, not to
     * the whole itemView.
     */
    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        ImageView imgView = null;
        TextView textView = null;
        LinearLayout linearLayout = null;

        public ButtonViewHolder(View view) {
            super(view);

            imgView = view.findViewById(R.id.iv_mine_gridView_icon);
            textView = view.findViewById(R.id.tv_mine_gv_str);
            linearLayout = view.findViewById(R.id.ll_mine_gv);
        }

    }

    /**
     * Only the context is taken here; the data arrives later through setBeanList.
     */
    public MineGridRVAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mine_gridview_item, parent, false);
        ButtonViewHolder holder = new ButtonViewHolder(view);
        return holder;
    }

    /**
     * Unlike MineEntranceAdapter.setData, this notifies RecyclerView, so the grid redraws right
     * away.
     */
    public void setBeanList(List<MineInfoBean.CommonEntranceBean> list) {
        this.serviceInfoList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ButtonViewHolder holder, int position) {
        // Final so the click listener below uses the bean bound at this position; a rebind
        // installs a new listener.
        final MineInfoBean.CommonEntranceBean bean = serviceInfoList.get(position);
        if (!TextUtils.isEmpty(bean.getImg())) {
         Glide.with(mContext).asBitmap().load(bean.getImg()).dontAnimate().placeholder(mContext.getResources().getDrawable(R.drawable.default_pic)).into(holder.imgView);
        } else {
            // Cancels any pending Glide request on a recycled holder before the default picture is
            // set.
            Glide.with(mContext).clear(holder.imgView);
            holder.imgView.setImageResource(R.drawable.default_pic);
        }
        holder.textView.setText(bean.getTitle());

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A disabled cell neither navigates nor logs.
                if (bean.getIsEnable() == 0) {
                    Toast.makeText(mContext, bean.getAlertMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    switch (bean.getNativeFlag()) {
                        case InVoke_Native:
                            String url = bean.getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                // Substring checks run in order, and the first match wins; an
                                // unmatched name is started directly by goIntent.
                                if (url.contains("InvitationActivity")) {
                                    InvitationActivity.invoke(mContext, bean.getVal(), mUserInfo.getString("userAvatarUrl"), mUserInfo.getString("username"),
                                            mUserInfo.getString("serverName"), mUserInfo.getString("jobNumber"));
                                }else if (url.contains("AskForLeaveActivity")) {
                                    BaojiePlugin.getInstance().goAskForLeaveActivity(mContext);
                                } else if (url.contains("GoBusinessActivity")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", bean.getVal());
                                    bundle.putInt("titleVisible", 1);
                                    bundle.putString("from", UserIdentity.getInstance(mContext).getServiceId() + "");
                                    MyHelp.setIntent(mContext, GoBusinessActivity.class, bundle);
                                } else {
                                    // Passes val along as the H5Url extra.
                                    goIntent(url, bean.getVal());
                                }
                            }
                            break;
                        case InVoke_Url:
                            if (!TextUtils.isEmpty(bean.getUrl())) {
                                // For a Baomu seller, id 1001 opens the wallet page through the
                                // Yuesao plugin with the "walletTag" argument, but only when the
                                // network is available.
                                if(bean.getId() == 1001 && UserIdentity.getInstance(mContext).isBaomuSeller()){
                                    if (MyHelp.isNetworkAvailable(mContext)) {
                                        YuesaoPlugin.getInstance().invokeWebOneActivity(mContext, bean.getTitle(), bean.getUrl(), "walletTag");
                                    } else {
                                        MyHelp.ShowAlertMsg(mContext, mContext.getResources().getString(R.string.no_network));
                                    }
                                }else if (bean.getIsYueSaoH5()  == 1){
                                    // Among Yuesao H5 cells, only id 2001 gets the "walletTag"
                                    // argument.
                                    if(bean.getId() == 2001){
                                        YuesaoPlugin.getInstance().invokeWebOneActivity(mContext, bean.getTitle(), bean.getUrl(), "walletTag");
                                    }else{
                                        YuesaoPlugin.getInstance().invokeWebOneActivity(mContext, bean.getTitle(), bean.getUrl());
                                    }
                                }else {
                                    // On API levels below KITKAT the share flag sent to invoke is
                                    // forced to 0, yet the share content is still set whenever
                                    // isShareContent is 1.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        CommonWebActivity.invoke((Activity) mContext, bean.getUrl(), bean.getTitle(), bean.getHiddenTitle(), bean.getIsShareContent());
                                        if (bean.getIsShareContent() == 1) {
                                            CommonWebActivity.setShareContentDto(mShareContentDto);
                                        }
                                    } else {
                                        CommonWebActivity.invoke((Activity) mContext, bean.getUrl(), bean.getTitle(), bean.getHiddenTitle(), 0);
                                        if (bean.getIsShareContent() == 1) {
                                            CommonWebActivity.setShareContentDto(mShareContentDto);
                                        }
                                    }
                                }
                            }
                            break;
                    }
                    // The event name is fixed, and the cell's burying point is sent as
                    // position_id; this runs for every enabled tap, including flag values with no
                    // case.
                    LogDataUtil.reportWidgetEvent("click_diam_ring", LogParamsProvider.getInstance().mapExtraParams("my","my",new MyMapUtils().put("position_id",bean.getBuryingPoint())));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return serviceInfoList == null ? 0 : serviceInfoList.size();
    }


    /**
     * jump to native activity
     */
    private void goIntent(String className, String h5Url) {
        Intent intent = new Intent();
        // The extra is added even when h5Url is null, so the target screen must handle a missing
        // value.
        intent.putExtra("H5Url", h5Url);
        intent.setClassName(mContext, className);
        mContext.startActivity(intent);
    }

    /**
     * Callback type for grid taps; an instance is stored through setOnItemClickListener.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, MineInfoBean.CommonEntranceBean bean);
    }

    /**
     * Supplies the user bundle read when an InvitationActivity cell is tapped.
     */
    public void setUserInfo(Bundle bundle){
        this.mUserInfo = bundle;
    }

    /**
     * Supplies the share content that CommonWebActivity receives for cells whose isShareContent is
     * 1.
     */
    public void setShareBean(ShareContentDto bean) {
        this.mShareContentDto = bean;
    }
}
