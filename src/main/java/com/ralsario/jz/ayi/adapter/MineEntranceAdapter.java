/*
 * Shows a vertical list of entrance rows, each built from a CommonEntranceBean: an icon, a title,
 * and either a value text or an arrow on the right, with a spacer or a divider chosen by position.
 * A tap on a disabled row only shows its alert message. A tap on an enabled row is routed by
 * nativeFlag, then by url, id and the current UserIdentity, to one of: a native screen, a plugin
 * screen, a web page, a call prompt or a PersonCodeDialog. After routing, a widget event is
 * reported. setData and setShareBean swap the list and the share content that later binds and taps
 * read.
 */
package com.ralsario.jz.ayi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.ralsario.jz.ayi.activity.GoBusinessActivity;
import com.ralsario.jz.ayi.bean.MineInfoBean;
import com.ralsario.jz.ayi.bean.ShareContentDto;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.replugin.provider.LogParamsProvider;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.UserIdentity;
import com.ralsario.jz.ayi.views.MainAlertDialog;
import com.ralsario.jz.ayi.views.PersonCodeDialog;
import com.ralsario.jz.pluginloader.plugins.BaojiePlugin;
import com.ralsario.jz.pluginloader.plugins.BaomuPlugin;
import com.ralsario.jz.pluginloader.plugins.YuesaoPlugin;
import com.ralsario.jz.replugin.log.LogDataUtil;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

@Instrumented
public class MineEntranceAdapter extends RecyclerView.Adapter<MineEntranceAdapter.ViewHolder> {

    /**
     * Used to inflate rows, load images, show toasts and start screens; some H5 branches cast it
     * to Activity, so those taps need an Activity here.
     */
    private Context mContext;
    /**
     * Null until setShareBean is called; it is read only when a row is tapped, not when it is
     * bound.
     */
    private ShareContentDto mShareContentDto;
    private List<MineInfoBean.CommonEntranceBean> mData;
    /**
     * Created lazily by showCallDialog and then reused, so its buttons are set again on each call.
     */
    private MainAlertDialog mdialog;

    /**
     * Values of bean.getNativeFlag() handled by the click switch; any other value opens nothing
     * but still reports the click event.
     */
    private static final int OPEN_NATIVE = 1;
    private static final int OPEN_H5 = 2;
    private static final int OPEN_DIALOG = 3;
    private static final int OPEN_SCAN = 4;

    /**
     * Holds the views of one mine_entrance_item row so binding does not search the layout again
     * each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mEntranceIcon;
        private TextView mEntranceText;
        private View mEmptyView;
        private View mDividerLine;
        private TextView mRightText;
        private ImageView mRightArrow;

        public ViewHolder(View view) {
            super(view);
            mEntranceIcon = view.findViewById(R.id.iv_mine_entrance_icon);
            mEntranceText = view.findViewById(R.id.tv_mine_entrance_text);
            mEmptyView = view.findViewById(R.id.empty_view);
            mDividerLine = view.findViewById(R.id.divider_line);
            mRightText = view.findViewById(R.id.tv_right);
            mRightArrow = view.findViewById(R.id.iv_right_arrow);
        }
    }

    /**
     * The list is kept by reference and may be null, in which case getItemCount reports 0 rows.
     */
    public MineEntranceAdapter(Context context, List<MineInfoBean.CommonEntranceBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.mine_entrance_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Final so the click listener below acts on the bean bound at this position; each rebind
        // replaces the listener with one for the new bean.
        final MineInfoBean.CommonEntranceBean bean = mData.get(position);

        if (!TextUtils.isEmpty(bean.getImg())) {
            Glide.with(mContext).asBitmap().load(bean.getImg()).dontAnimate().placeholder(mContext.getResources().getDrawable(R.drawable.default_pic)).into(holder.mEntranceIcon);
        } else {
            // Clearing cancels any Glide load still pending for a recycled holder, so an older
            // image cannot replace the default picture afterwards.
            Glide.with(mContext).clear(holder.mEntranceIcon);
            holder.mEntranceIcon.setImageResource(R.drawable.default_pic);
        }
        holder.mEntranceText.setText(bean.getTitle());

        // Rows with nativeFlag OPEN_DIALOG show val as text in place of the arrow. Both
        // branches set visibility because holders are recycled.
        if (bean.getNativeFlag() == OPEN_DIALOG) {
            holder.mRightText.setVisibility(View.VISIBLE);
            holder.mRightText.setText(bean.getVal());
            holder.mRightArrow.setVisibility(View.GONE);
        } else {
            holder.mRightText.setVisibility(View.GONE);
            holder.mRightArrow.setVisibility(View.VISIBLE);
        }

        // Spacing is tied to fixed positions, not to data. For example, with 7 rows, rows 0, 3, 5
        // and 6 show the spacer and rows 1, 2 and 4 show the divider. Reordering or resizing the
        // list moves the gaps.
        if (position == 0 || position == 3 || position == 5 || position == mData.size() - 1) {
            holder.mEmptyView.setVisibility(View.VISIBLE);
            holder.mDividerLine.setVisibility(View.GONE);
        } else {
            holder.mEmptyView.setVisibility(View.GONE);
            holder.mDividerLine.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An isEnable of 0 stops here: the row opens nothing and no click event is logged.
                if (bean.getIsEnable() == 0) {
                    Toast.makeText(mContext, bean.getAlertMessage(), Toast.LENGTH_SHORT).show();
                } else {

                    switch (bean.getNativeFlag()) {
                        case OPEN_NATIVE:
                            // For native rows, url holds a class name. It is matched by substring,
                            // and the first matching branch wins.
                            String className = bean.getUrl();
                            if (!TextUtils.isEmpty(className)) {
                                // AdviceActivity goes to the Baojie plugin only for that identity;
                                // for other users the name falls through to goIntent and is
                                // started directly.
                                if (className.contains("AdviceActivity") && UserIdentity.getInstance(mContext).isBaojie()) {
                                    // The plugin receives the logged-in record's city id and
                                    // custom id, both converted to strings.
                                    BaojiePlugin.getInstance().goSuggestActivity(mContext,
                                            String.valueOf(AYiDBDao.getInstance(mContext).queryIsLogin().getCityId()),
                                            AYiDBDao.getInstance(mContext).queryIsLogin().getCustomId() + "");
                                } else if (className.contains("GoBusinessActivity")) {
                                    // val is passed as the page url, titleVisible as 1, and the
                                    // current service id as the "from" string.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", bean.getVal());
                                    bundle.putInt("titleVisible", 1);
                                    bundle.putString("from", UserIdentity.getInstance(mContext).getServiceId() + "");
                                    MyHelp.setIntent(mContext, GoBusinessActivity.class, bundle);
                                } else {
                                    goIntent(className);
                                }
                            }
                            break;
                        case OPEN_H5:
                            if (!TextUtils.isEmpty(bean.getUrl())) {
                                // For these three ids the target depends on identity, checked in
                                // this order: Baomu seller, Baojie, Yuesao, then CommonWebActivity
                                // as the default.
                                if (bean.getId() == 1007 || bean.getId() == 2008 || bean.getId() == 3009) { //如果是派单的阿姨就需要特殊处理一下
                                    if (UserIdentity.getInstance(mContext).isBaomuSeller()) {//添加判断-如果是阿姨身份就跳转到该空间
                                        BaomuPlugin.getInstance().invokeToUserInfoH5Activity(mContext, 1);
                                    } else if (UserIdentity.getInstance(mContext).isBaojie()) {
                                        //如果是保洁姐姐跳转到收徒弟圈
                                        BaojiePlugin.getInstance().invokeInviteActivity(
                                                mContext, mShareContentDto.getImgUrl() ,
                                                bean.getUrl(),
                                                AYiDBDao.getInstance(mContext).queryIsLogin().getName(),
                                                bean.getVal());
                                    } else if (UserIdentity.getInstance(mContext).isYuesao()) {
                                        YuesaoPlugin.getInstance().invokeWebOneActivity(mContext,
                                                bean.getTitle(),
                                                bean.getUrl());
                                    } else {
                                        // Unlike the generic branch below, this call does not pass
                                        // mShareContentDto to CommonWebActivity.
                                        CommonWebActivity.invoke((Activity) mContext, bean.getUrl(), bean.getTitle(),
                                                bean.getHiddenTitle(),bean.getIsShareContent());
                                    }
                                } else if (bean.getId() == 1001 && UserIdentity.getInstance(mContext).isBaomuSeller()) {
                                    if (MyHelp.isNetworkAvailable(mContext)) {
                                        BaomuPlugin.getInstance().invokeToNurseWalletActivity(mContext, bean.getUrl());
                                    } else {
                                        MyHelp.ShowAlertMsg(mContext, mContext.getResources().getString(R.string.no_network));
                                    }
                                } else if (bean.getIsYueSaoH5() == 1) {
                                    YuesaoPlugin.getInstance().invokeWebOneActivity(mContext,
                                            bean.getTitle(),
                                            bean.getUrl());
                                } else {
                                    CommonWebActivity.invoke((Activity) mContext, bean.getUrl(), bean.getTitle(), bean.getHiddenTitle(), bean.getIsShareContent());
                                    // The share content is handed over through a static setter
                                    // after invoke, and only when isShareContent is 1.
                                    if (bean.getIsShareContent() == 1) {
                                        CommonWebActivity.setShareContentDto(mShareContentDto);
                                    }
                                }
                            }
                            break;
                        case OPEN_DIALOG:
                            // For dialog rows, val is the phone number that is also shown on the
                            // right of the row. A null val does nothing, but an empty string still
                            // reaches assureCallPhone.
                            if (bean.getVal() != null) {
                                String phoneNumber = bean.getVal();
                                MyHelp.assureCallPhone(mContext, phoneNumber, false,"", mContext.getString(R.string.call_tip) + bean.getVal());
                            }
                            break;
                        case OPEN_SCAN:
                            // A new dialog is built on every tap and shows url as its value;
                            // touching outside the dialog dismisses it.
                            PersonCodeDialog dialog = new PersonCodeDialog(mContext);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setValue(bean.getUrl());
                            dialog.show();
                            break;
                    }

                    // Runs after every enabled tap, whatever the flag and whether or not a branch
                    // opened anything.
                    LogDataUtil.reportWidgetEvent(bean.getBuryingPoint(), LogParamsProvider.getInstance().mapParams("my","my"));
                }
            }
        });
    }

    /**
     * 拨打电话弹框
     */
    private void showCallDialog(String phoneNumber) {
        if (mdialog == null) {
            mdialog = new MainAlertDialog(mContext);
        }
        mdialog.setTitleVisible(false);
        // An empty or null number falls back to the mmatron_order_phone string, so the prompt
        // always has a number to show and dial.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = mContext.getString(R.string.mmatron_order_phone);
        }
        mdialog.setMessage(mContext.getString(R.string.call_tip) + phoneNumber);
        mdialog.setNegativeButton(mContext.getString(R.string.str_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mdialog.dismiss();
            }
        });
        // The parameter may have been reassigned above, so the listener reads a final copy.
        final String finalPhoneNumber = phoneNumber;
        mdialog.setPositiveButton(mContext.getString(R.string.call_dial), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mdialog.dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent callintent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + finalPhoneNumber));
                mContext.startActivity(callintent);
            }
        });
        mdialog.show();
    }

    @Override
    public int getItemCount() {
        return null == mData ? 0 : mData.size();
    }

    /**
     * Replaces the list without notifying RecyclerView, so the caller must call a notify method
     * before the change is shown.
     */
    public void setData(List<MineInfoBean.CommonEntranceBean> commonEntrances) {
        this.mData = commonEntrances;
    }

    /**
     * jump to native activity
     */
    private void goIntent(String className) {
        Intent intent = new Intent();
        // Builds an explicit intent in mContext's own package; startActivity throws
        // ActivityNotFoundException if no activity with that class name is declared.
        intent.setClassName(mContext, className);
        mContext.startActivity(intent);
    }

    /**
     * Supplies the share content read by later taps on share-enabled and Baojie invite rows.
     */
    public void setShareBean(ShareContentDto bean) {
        this.mShareContentDto = bean;
    }
}
