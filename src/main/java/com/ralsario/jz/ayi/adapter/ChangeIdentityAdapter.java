/*
 * Shows a single-choice list of service identities, with one row per ServiceInfoDto: a logo loaded
 * through Glide, a name and a selection marker. setBeanList stores the list and works out which
 * index starts selected from each item's hasSelect flag. On a tap, onBindViewHolder's click
 * handler clears the old selection both on screen and in the data, then marks the tapped item and
 * passes it to the optional OnItemClickListener. The handler needs the RecyclerView given to the
 * constructor so it can reach the previously selected row's holder directly.
 */
package com.ralsario.jz.ayi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.bean.ServiceInfoDto;
import com.ralsario.jz.replugin.ProviderHelper;
import com.ralsario.jz.replugin.iprovider.IMyMethodProvider;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * <br>
 * 类描述:切换身份列表模块Adapter
 */
public class ChangeIdentityAdapter extends RecyclerView.Adapter<ChangeIdentityAdapter.ButtonViewHolder> {

    private Context mContext;

    /**
     * List this adapter feeds; the click handler asks it for the holder at the old selected
     * position so that row's marker can be cleared without a full rebind.
     */
    private RecyclerView mRv;

    private List<ServiceInfoDto> serviceInfoList;

    /**
     * Values written into each item's hasSelect: 1 marks the chosen item and 0 the rest.
     * onBindViewHolder compares against the literal 1 rather than this field.
     */
    private int hasSelect = 1;
    private int noSelect = 0;

    /**
     * Index of the selected item, kept in step with the hasSelect flags. If no item is flagged it
     * stays 0, so the first tap clears item 0's flag.
     */
    private int mSelectedPos = 0;

    private OnItemClickListener mOnItemClickListener = null;

    IMyMethodProvider myMethodProvider;

    /**
     * 列表项点击回调
     */
    public interface OnItemClickListener {
        /**
         * item click event
         *
         * @param view     点击view
         * @param position 索引号
         * @param bean     bean实体
         */
        void onItemClick(View view, int position, ServiceInfoDto bean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public ChangeIdentityAdapter(Context mContext, RecyclerView mRv) {
        this.mContext = mContext;
        this.mRv = mRv;
        myMethodProvider = ProviderHelper.instance().getProvider(IMyMethodProvider.class);
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_change_identity_item, parent,
                false);
        ButtonViewHolder holder = new ButtonViewHolder(view);
        return holder;
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout linearLayout;
        ImageView imgView;
        TextView textView;
        ImageView ivSelect;
        public ButtonViewHolder(View view) {
            super(view);
            linearLayout = view.findViewById(R.id.ll_identity);
            imgView = view.findViewById(R.id.img_identity_logo);
            textView = view.findViewById(R.id.txt_identity_text);
            ivSelect = view.findViewById(R.id.ivSelect);
        }
    }

    /**
     * The list must not be null, since size() is called on it. If several items are flagged the
     * loop keeps the last one, e.g. flags [1, 0, 1] give mSelectedPos 2.
     */
    public void setBeanList(List<ServiceInfoDto> serviceInfoList) {
        this.serviceInfoList = serviceInfoList;
        mSelectedPos = 0;
        // 找出刚开始选中的是哪一项
        for (int i = 0; i < serviceInfoList.size(); i++) {
            if (serviceInfoList.get(i).getHasSelect() ==hasSelect) {
                mSelectedPos = i;
            }
        }
    }

    @Override
    public void onBindViewHolder(ButtonViewHolder holder, final int position) {
        final ServiceInfoDto serviceInfo = serviceInfoList.get(position);

        // The marker comes from the item's own flag, not from mSelectedPos, which is why the click
        // handler updates the flags as well as the views.
        holder.ivSelect.setSelected(serviceInfo.getHasSelect() == 1);

        holder.textView.setText(serviceInfo.getServiceName());
        Glide.with(mContext).load(serviceInfo.getServiceImg()).placeholder(mContext.getResources().getDrawable(R.drawable.default_icon_select))
                .into(holder.imgView);
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The old row's holder is found only while that row is laid out. If it has
                // scrolled off screen, notifyItemChanged makes it rebind later from its cleared
                // flag.
                ButtonViewHolder mLastHolder = (ButtonViewHolder) mRv.findViewHolderForLayoutPosition(mSelectedPos);
                if (mLastHolder != null) {
                    mLastHolder.ivSelect.setSelected(false);
                } else {
                    notifyItemChanged(mSelectedPos); // 如果上一个Item已经离开屏幕
                }
                // set prev data
                serviceInfoList.get(mSelectedPos).setHasSelect(noSelect);
                // 修改checked的item
                mSelectedPos = position;
                // set current data
                serviceInfoList.get(mSelectedPos).setHasSelect(hasSelect);
                holder.ivSelect.setSelected(true);
                ServiceInfoDto bean = serviceInfoList.get(mSelectedPos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mSelectedPos, bean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A list that was never set gives zero rows.
        return serviceInfoList == null ? 0 : serviceInfoList.size();
    }

}
