/*
 * Renders the non-seller card on the cleaner home page as a vlayout DelegateAdapter section. The
 * constructor or setData supplies a NotSellerModuleBean, and setMCount sets how many rows appear.
 * onBindViewHolder fills the title, label and icon, then wires the label click by comparing the
 * bean's code with two UserIdentity constants. One code opens GoBusinessActivity with the bean
 * content as a URL. The other passes the content to WorkHoursCallUtil.assureCallPhone as a phone
 * number.
 */
package com.ralsario.jz.ayi.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.a_2;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.GoBusinessActivity;
import com.ralsario.jz.ayi.bean.NotSellerModuleBean;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.UserIdentity;
import com.ralsario.jz.ayi.utils.WorkHoursCallUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 保洁阿姨 首页非卖方模块
 */
public class CleanerNotSellerAdapter extends DelegateAdapter.Adapter<CleanerNotSellerAdapter.ViewHolder> {
    private a_2 mLayoutHelper;
    private Context mContext;
    /**
     * Starts at 0, so the section shows no rows until setMCount is called, even when a bean was
     * given to the constructor.
     */
    private int mCount = 0;
    private NotSellerModuleBean bean;

    public CleanerNotSellerAdapter(Context context, a_2 layoutHelper, NotSellerModuleBean bean) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        this.bean = bean;
    }

    /**
     * Only swaps the reference, so rows already on screen keep their old text until they are bound
     * again.
     */
    public void setData(NotSellerModuleBean bean) {
        this.bean = bean;
    }

    public void setMCount(int mCount) {
        this.mCount = mCount;
    }

    @Override
    public a_2 onCreateLayoutHelper() {
        // The layout helper comes from the caller, so the caller decides how this section is
        // placed inside the DelegateAdapter.
        return mLayoutHelper;
    }

    @Override
    public CleanerNotSellerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.cleaner_no_seller_module, parent, false));
    }

    @Override
    public void onBindViewHolder(final CleanerNotSellerAdapter.ViewHolder holder, int position) {
        // Every position binds the same bean and ignores position, so a count above 1 repeats the
        // same card; bean must be non-null by the time rows bind.
        holder.tvTitle.setText(bean.getCodeTitle());
        holder.tvLabel.setText(bean.getCodeLabel());
        holder.tvLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener reads the bean field when the click happens, so a bean set through
                // setData after binding changes what the click does.
                if (bean.getCode() == UserIdentity.getInstance(mContext).CLUE_IDENTITY) {
                    Bundle bundle = new Bundle();
                    // GoBusinessActivity receives the bean content under "url", a titleVisible
                    // flag of 1, and the JIAZHENG identity value as a string under "from".
                    bundle.putString("url", bean.getCodeContent());
                    bundle.putInt("titleVisible", 1);
                    bundle.putString("from", UserIdentity.getInstance(mContext).JIAZHENG + "");
                    MyHelp.setIntent(mContext, GoBusinessActivity.class, bundle);
                } else if (bean.getCode() == UserIdentity.getInstance(mContext).DIMISSION_IDENTITY) {
                    WorkHoursCallUtil.assureCallPhone(mContext, bean.getCodeContent());
                }
            }
        });
        // When the code matches neither identity, no background is set, so a recycled holder keeps
        // the icon from its previous bind.
        if (bean.getCode() == UserIdentity.getInstance(mContext).CLUE_IDENTITY) {
            holder.ivIcon.setBackgroundResource(R.drawable.cleaner_clue_seller_icon);
        } else if (bean.getCode() == UserIdentity.getInstance(mContext).DIMISSION_IDENTITY) {
            holder.ivIcon.setBackgroundResource(R.drawable.cleaner_dimiss_seller_icon);
        }
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports view type 4.
        return 4;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvLabel;
        ImageView ivIcon;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.main_call_title);
            tvLabel = view.findViewById(R.id.main_call_label);
            ivIcon = view.findViewById(R.id.main_call_icon);
        }
    }
}
