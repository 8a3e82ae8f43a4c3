/*
 * Lists the options of one order-receiving setting group and lets the user pick among them. Each
 * choice is announced on RxBus as a ReceiveOrderSettingEvent carrying the group tag. The selection
 * is kept in each item's select flag, and mSelectedPos caches the index of the selected item,
 * filled while rows are bound. A group with a single option acts as an on/off toggle, while a
 * group with several acts as a single choice.
 */
package com.ralsario.jz.ayi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.bean.ReceiveOrderSettingBean;
import com.ralsario.jz.ayi.bean.ReceiveOrderSettingEvent;
import com.ralsario.jz.ayi.utils.RxBus;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * Description：接单设置条目适配器
 */
public class ReceiveOrderSettngAdapter extends RecyclerView.Adapter<ReceiveOrderSettngAdapter.ContentViewHolder> {
    private Context mContext;
    private List<ReceiveOrderSettingBean.CommonSettingDTO> mData;
    /**
     * Index of the selected option, -1 until a selected item is bound or clicked; the click
     * handler reads it to find which item to clear.
     */
    private int mSelectedPos = -1;

    //标题tag
    private String mTag;

    public ReceiveOrderSettngAdapter(Context mContext, String tag, List<ReceiveOrderSettingBean.CommonSettingDTO> mData) {
        this.mContext = mContext;
        this.mData = mData;
        this.mTag = tag;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.receive_order_setting_item, parent, false);
        return new ContentViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ContentViewHolder holder, final int position) {
        final ReceiveOrderSettingBean.CommonSettingDTO dto = mData.get(position);
        holder.tv_title.setText(dto.getTitle());
        // The content marks line breaks with <br>, and these become newlines for the TextView;
        // getContent must not return null.
        holder.tv_content.setText(dto.getContent().replace("<br>", "\n"));

        if (dto.isSelect()) {
            holder.iv_select.setSelected(true);
            // Binding records the selected row here, so a later click knows which option to
            // deselect.
            mSelectedPos = position;
        } else {
            holder.iv_select.setSelected(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //只有一条时切换选中状态
                if (mData.size() == 1) {
                    // With a single option, a click flips its flag: deselecting posts value 0 and
                    // selecting posts value 1.
                    if (mData.get(position).isSelect()) {
                        mData.get(position).setSelect(false);
                        notifyItemChanged(position);
                        //发送不接单
                        RxBus.getInstance().post(new ReceiveOrderSettingEvent(mTag, 0));
                    } else {
                        mData.get(position).setSelect(true);
                        notifyItemChanged(position);
                        //发送接单
                        RxBus.getInstance().post(new ReceiveOrderSettingEvent(mTag, 1));
                    }
                } else {
                    //多条刷选
                    if (mSelectedPos != position) {
                        // The previously selected option, if there is one, is cleared before the
                        // new one is marked, so the old row stops showing as selected.
                        if (mSelectedPos >= 0) {
                            mData.get(mSelectedPos).setSelect(false);
                            notifyItemChanged(mSelectedPos);
                        }
                        mSelectedPos = position;
                        mData.get(mSelectedPos).setSelect(true);
                        notifyItemChanged(mSelectedPos);
                        // Posts the option's one-based index. For example, with option 0 selected,
                        // tapping position 2 clears 0, sets mSelectedPos to 2 and posts 3. Tapping
                        // the row already at mSelectedPos posts nothing.
                        RxBus.getInstance().post(new ReceiveOrderSettingEvent(mTag, position + 1));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_content;
        private ImageView iv_select;

        public ContentViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }

    /**
     * Replaces only the list reference and requests no refresh, so the caller must notify the
     * adapter for rows to change.
     */
    public void setData(List<ReceiveOrderSettingBean.CommonSettingDTO> data) {
        this.mData = data;
    }
}
