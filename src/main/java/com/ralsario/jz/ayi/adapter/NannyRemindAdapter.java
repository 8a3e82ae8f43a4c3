/*
 * Shows order-reminder rows as a SubAdapter with a caller-set count, and every bound row shows the
 * same title and link from the last NannyOrderModuleBean given to setBean. Tapping a row opens
 * that link in CommonWebActivity. Tapping the delete icon passes the icon view and the row's
 * current position to the registered onDeleteClickListener. Both taps return early when the
 * network check fails. Until setBean runs, the title and link are null, and setCount overwrites
 * the same mCount the constructor sets.
 */
package com.ralsario.jz.ayi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.a_2;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.CommonWebActivity;
import com.ralsario.jz.ayi.bean.NannyOrderModuleBean;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NannyRemindAdapter extends SubAdapter {

    //消息类别列表订单提醒的实体类
    private NannyOrderModuleBean mBean;

    private String mTitle;
    private String mUrl;
    private onDeleteClickListener onDeleteClickListener;

    public NannyRemindAdapter(Context context, a_2 layoutHelper, int count) {
        super(context, layoutHelper, count);
        mCount = count;
    }


    @Override
    public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new SubViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mmatron_remind_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SubViewHolder holder, int i) {
        // The views are looked up on every bind rather than cached in the holder.
        TextView tv_content = holder.itemView.findViewById(R.id.tv_remind_content);
        tv_content.setText(mTitle);

        TextView tv_remind_person_count = holder.itemView.findViewById(R.id.tv_remind_person_count);
        tv_remind_person_count.setText(mContext.getString(R.string.nanny_remind_content));
        View view = holder.itemView.findViewById(R.id.iv_delete);
        // A new listener replaces the old one on each bind, so a reused row never keeps a stale
        // handler.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!MyHelp.checkNetworkAvailable(mContext)) {
                    return;
                }

                if (onDeleteClickListener != null) {
                    // The position is read at click time, so it reflects the row's current layout
                    // position rather than the index i it was bound at.
                    int pos = holder.getLayoutPosition();
                    onDeleteClickListener.deleteClick(holder.itemView.findViewById(R.id.iv_delete), pos);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!MyHelp.checkNetworkAvailable(mContext)) {
                    return;
                }
                // The link is opened with an empty page title.
                CommonWebActivity.invoke(mContext, mUrl, "", 1, 0);
            }
        });
    }

    public void setOnDeleteClickListener(NannyRemindAdapter.onDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public interface onDeleteClickListener {
        void deleteClick(View deleteView, int position);
    }

    /**
     * The bean is dereferenced at once, so it must be non-null. Only its title and extra content
     * are copied into the fields that binding reads.
     */
    public void setBean(NannyOrderModuleBean bean) {
        this.mBean = bean;
        mTitle = mBean.getOrderModelTitle();
        mUrl = mBean.getExtContent();
    }

    public void setCount(int count) {
        mCount = count;
    }
}
