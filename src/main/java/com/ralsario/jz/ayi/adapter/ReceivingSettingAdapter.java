/*
 * Builds the order-receiving settings screen as a list of setting groups, each a title over a
 * nested list of options. Each entry of mData holds one group's options, and its index fixes the
 * title and the tag: 0 is distance, 1 is the emergency threshold with an extra description line,
 * and 2 is lunch time. The nested list is driven by a new ReceiveOrderSettngAdapter that carries
 * that tag, so its selection events name the group they came from.
 */
package com.ralsario.jz.ayi.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.bean.ReceiveOrderSettingBean;

import java.util.List;

/**
 * Description：接单设置适配器
 */
public class ReceivingSettingAdapter extends RecyclerView.Adapter<ReceivingSettingAdapter.TitleViewHolder> {
    private Context mContext;
    private List<List<ReceiveOrderSettingBean.CommonSettingDTO>> mData;

    public ReceivingSettingAdapter(Context mContext, List<List<ReceiveOrderSettingBean.CommonSettingDTO>> data) {
        this.mContext = mContext;
        this.mData = data;
    }


    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.receive_order_setting_title_item, parent, false);
        return new TitleViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, final int position) {
        // Positions past 2 match no case, so their nested adapter receives a null tag.
        String tag = null;
        // The description line is hidden first, because only the emergency group shows it and
        // holders are recycled.
        holder.tv_setting_title_desc.setVisibility(View.GONE);
        switch (position) {
            case 0:
                //限界距离
                holder.tv_setting_title.setText(mContext.getString(R.string.receive_order_setting_distance));
                tag = "distance_set";
                break;
            case 1:
                //急单阈值
                holder.tv_setting_title.setText(mContext.getString(R.string.receive_order_setting_emergency));
                holder.tv_setting_title_desc.setVisibility(View.VISIBLE);
                holder.tv_setting_title_desc.setText(mContext.getString(R.string.receive_order_setting_desc));
                tag = "emergency_member_set";
                break;
            case 2:
                //午休时间
                holder.tv_setting_title.setText(mContext.getString(R.string.receive_order_setting_lunch));
                tag = "lunch_time_set";
                break;
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        holder.rv_setting_item.setLayoutManager(manager);
        // Nested scrolling is turned off, so the inner list does not scroll on its own inside the
        // outer list.
        holder.rv_setting_item.setNestedScrollingEnabled(false);
        // A new adapter is built on every bind. It receives the group's option list itself, so
        // selection flags it sets change the objects held in mData.
        ReceiveOrderSettngAdapter adapter = new ReceiveOrderSettngAdapter(mContext, tag, mData.get(position));
        holder.rv_setting_item.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_setting_title;
        private RecyclerView rv_setting_item;
        private TextView tv_setting_title_desc;


        public TitleViewHolder(View itemView) {
            super(itemView);
            tv_setting_title = itemView.findViewById(R.id.tv_setting_title);
            rv_setting_item = itemView.findViewById(R.id.rv_setting_item);
            tv_setting_title_desc = itemView.findViewById(R.id.tv_setting_title_desc);
        }
    }

    /**
     * Replaces only the group data and requests no refresh.
     */
    public void setData(List<List<ReceiveOrderSettingBean.CommonSettingDTO>> data) {
        this.mData = data;
    }
}
