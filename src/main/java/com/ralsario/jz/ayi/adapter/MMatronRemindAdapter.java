/*
 * Shows a schedule-update reminder card whose look depends on a remind type fixed at construction.
 * Type 4 shows the title bar and a delete button; type 5 hides the title and uses a second
 * message. When the network is up, tapping the card opens the date filter page from the config URL
 * and reports a click event. Tapping delete hands the holder's current position to the registered
 * delete listener. The person count, item count and config URL can be changed after construction
 * through setters.
 */
package com.ralsario.jz.ayi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.a_2;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.bean.HomeMMatronBean;
import com.ralsario.jz.ayi.replugin.provider.LogParamsProvider;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.pluginloader.plugins.YuesaoPlugin;
import com.ralsario.jz.replugin.log.LogDataUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MMatronRemindAdapter extends SubAdapter {
    private int mRemindType;
    private int mPersonCount;
    /**
     * Optional; delete taps are ignored while it is null.
     */
    private onDeleteClickListener onDeleteClickListener;
    /**
     * Set through setmConfigUlr and read at click time, so a URL set after binding still applies.
     */
    private HomeMMatronBean.ConfigUrl mConfigUlr;

    public MMatronRemindAdapter(Context mContext, a_2 mLayoutHelper, int mRemindType, int mPersonCount, int count) {
        super(mContext, mLayoutHelper, count);
        this.mPersonCount = mPersonCount;
        this.mRemindType = mRemindType;
        this.mCount = count;
    }

    @Override
    public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.mmatron_remind_item, parent, false);
        return new SubViewHolder(itemView);
    }

    public void setmConfigUlr(HomeMMatronBean.ConfigUrl mConfigUlr) {
        this.mConfigUlr = mConfigUlr;
    }

    @Override
    public void onBindViewHolder(final SubViewHolder holder, int position) {
        TextView mRemindContent = holder.itemView.findViewById(R.id.tv_remind_content);
        LinearLayout mTitleLayout = holder.itemView.findViewById(R.id.layout_remind_title);

        //类型4显示标题栏和删除按钮，类型5隐藏标题栏
        if (mRemindType == 4) {
            mTitleLayout.setVisibility(View.VISIBLE);
            mRemindContent.setText(mContext.getString(R.string.mmatron_remind_content));
            // A new listener is attached to the delete icon on every bind, replacing the one from
            // the holder's previous binding.
            holder.itemView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (MyHelp.checkNetworkAvailable(mContext)) {
                        if (onDeleteClickListener != null) {
                            // The layout position is read at click time rather than captured at
                            // bind, so it reflects where the card sits after any earlier removals.
                            int position = holder.getLayoutPosition();
                            onDeleteClickListener.DeleteClick(holder.itemView.findViewById(R.id.iv_delete), position);
                        }
                    }
                }
            });
        } else if (mRemindType == 5) {
            mTitleLayout.setVisibility(View.GONE);
            mRemindContent.setText(mContext.getString(R.string.mmatron_remind_content2));
        }

        TextView mRemindPersonCount = holder.itemView.findViewById(R.id.tv_remind_person_count);
        // A count of 3 gives "有3人更新档期后成功上户"; zero or a negative count leaves the text unchanged.
        if (mPersonCount > 0) {
            mRemindPersonCount.setText("有" + mPersonCount + "人更新档期后成功上户");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (MyHelp.checkNetworkAvailable(mContext)) {
                    // The page opens only when the config URL exists and its SxUrl is non-empty;
                    // once the network check passes, the event is reported either way.
                    if (mConfigUlr != null && !TextUtils.isEmpty(mConfigUlr.getSxUrl())) {
                        YuesaoPlugin.getInstance().invokeWebOneActivity(mContext, mContext.getResources().getString(R.string.text_date_filter), mConfigUlr.getSxUrl());
                    }
                    LogDataUtil.reportWidgetEvent("click_sche_upda_reminder", LogParamsProvider.getInstance().mapParams("home_page", "home_page"));
                }
            }
        });

    }

    /**
     * 删除点击
     */
    public interface onDeleteClickListener {
        /**
         * Receives the delete icon view and the holder's layout position at the moment of the tap.
         */
        void DeleteClick(View view, int position);
    }

    public void setOnDeleteClickListener(MMatronRemindAdapter.onDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void setPersonCount(int mPersonCount) {
        this.mPersonCount = mPersonCount;
    }

    /**
     * Updates the inherited mCount field only; no notify call is made here.
     */
    public void setCount(int mCount) {
        this.mCount = mCount;
    }
}
