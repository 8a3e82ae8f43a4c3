/*
 * Supplies a block of module cards to a vlayout DelegateAdapter. Every position except the last is
 * a card showing a module title and count; the last position is a separate accept-order entry with
 * its own layout. getItemViewType picks the kind from the position, onCreateViewHolder inflates
 * the matching layout, and the holder looks up only that layout's views, so each holder has fields
 * only for its own kind. A tap on a card is routed by the item's module code to the accept-list
 * screen, a fragment switch through the listener, or the plugin's history-order screen.
 */
package com.ralsario.jz.ayi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.a.g;
import com.alibaba.android.vlayout.a_2;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.OrderAcceptListActivity;
import com.ralsario.jz.ayi.bean.OrderCountInfoBean;
import com.ralsario.jz.ayi.fragment.FragmentRefushListener;
import com.ralsario.jz.pluginloader.plugins.BaojiePlugin;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

@SuppressWarnings("unchecked")
public class CleanerMessageModuleAdapter extends DelegateAdapter.Adapter<CleanerMessageModuleAdapter.ViewHolder> {
    /**
     * View-type codes: SQUARE for data cards and CIRCLE for the final accept-order entry.
     */
    private static final int SQUARE = 1;
    private static final int CIRCLE = 2;
    private Context mContext;
    /**
     * Stored as given and returned from onCreateLayoutHelper, so it decides how DelegateAdapter
     * places this block.
     */
    private g mLayoutHelper;
    private List<OrderCountInfoBean> list;
    private FragmentRefushListener refushListener;

    public CleanerMessageModuleAdapter(Context mContext, g mLayoutHelper, List<OrderCountInfoBean> list, FragmentRefushListener refushListener) {
        this.mContext = mContext;
        this.mLayoutHelper = mLayoutHelper;
        this.list=list;
        this.refushListener = refushListener;
    }

    /**
     * This only replaces the reference; the caller must notify the adapter for the rows to redraw.
     */
    public void setList(List<OrderCountInfoBean> list) {
        this.list = list;
    }

    @Override
    public a_2 onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only SQUARE or CIRCLE, so one of the two branches always
        // inflates a view.
        View view=null;
        if (viewType==SQUARE){
            view = LayoutInflater.from(mContext).inflate(R.layout.cleaner_message_module_item, parent, false);
        }else if (viewType==CIRCLE){
            view = LayoutInflater.from(mContext).inflate(R.layout.cleaner_message_module_item2, parent, false);
        }
        return new ViewHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The type is recomputed with the same rule used at creation, so the holder always has the
        // fields this branch reads.
        int itemViewType = getItemViewType(position);
        switch (itemViewType){
            case SQUARE:
                final OrderCountInfoBean bean = list.get(position);
                holder.tvRefer.setText(bean.getModuleTitle());
                holder.tvCount.setText(bean.getContent());
                holder.lyRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Module code 1 opens the accept-order list, 2 asks the listener to switch
                        // to the "tab_order" tab, and 3 opens the history-order screen with
                        // argument 1. Any other code does nothing.
                        switch (bean.getModuleCode()){
                            case 1:
                                OrderAcceptListActivity.invoke(mContext);
                                break;
                            case 2:
                                // The listener passed to the constructor must be non-null for code
                                // 2 to work.
                                refushListener.setSwitchFragment("tab_order");
                                break;
                            case 3:
                                BaojiePlugin.getInstance().goHistoryOrderActivity(mContext, 1);
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            case CIRCLE:
                // The accept-order entry reads nothing from the list; the bean at the last index
                // is not shown.
                holder.tvAcceptOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        OrderAcceptListActivity.invoke(mContext);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last index is the accept-order entry. For example, with 4 items positions 0 to 2 are
        // SQUARE and 3 is CIRCLE; with one item, position 0 is CIRCLE and no card appears.
        return position==getItemCount()-1 ? CIRCLE : SQUARE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRefer,tvAcceptOrder,tvCount;
        LinearLayout lyRoot;

        public ViewHolder(View itemView,int viewType) {
            super(itemView);

            // Only the views of this holder's own type are looked up; the fields for the other
            // type stay null.
            if (viewType==SQUARE){
                tvRefer = itemView.findViewById(R.id.main_card_item_str);
                tvCount = itemView.findViewById(R.id.main_card_item_count);
                lyRoot = itemView.findViewById(R.id.main_card_item_root);
            }else if (viewType==CIRCLE){
                tvAcceptOrder = itemView.findViewById(R.id.main_card_accept_order);
            }
        }
    }
}
