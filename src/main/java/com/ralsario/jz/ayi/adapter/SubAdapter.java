/*
 * Supplies one section of a vlayout DelegateAdapter. The layout helper, item count and optional
 * layout params are fixed at construction and handed back to the delegate framework through the
 * overrides. When layout params were given, binding copies them onto each item view, so every item
 * in the section gets the same sizing.
 */
package com.ralsario.jz.ayi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.a_2;

public class SubAdapter extends DelegateAdapter.Adapter<SubAdapter.SubViewHolder> {

    Context mContext;
    /**
     * Public and mutable, so callers may change the count later; getItemCount reads it on each
     * call.
     */
    public int mCount = 0;
    private a_2 mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;

    public SubAdapter(Context context, a_2 layoutHelper, int count) {
        // Passes null layout params, which makes onBindViewHolder leave each item view's own
        // params untouched.
        this(context, layoutHelper, count, null);
    }

    public SubAdapter(Context context, a_2 layoutHelper, int count, VirtualLayoutManager.LayoutParams layoutParams) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mLayoutParams = layoutParams;
        mCount = count;
    }

    @Override
    public a_2 onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(SubViewHolder holder, int position) {
        if (mLayoutParams != null) {
            // A new copy is built for each item, so no two item views share one LayoutParams
            // instance.
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(mLayoutParams));
        }
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    public class SubViewHolder extends RecyclerView.ViewHolder {

        public SubViewHolder(View itemView) {
            super(itemView);
        }
    }
}
