/*
 * Supplies the load-more footer for a vlayout DelegateAdapter: mCount copies of one view that
 * shows a "load more" text with a spinner while mHasMore is true, and a "no more" text without the
 * spinner otherwise.
 */
package com.ralsario.jz.ayi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.a_2;
import com.ralsario.jz.ayi.R;

/**
 * 脚部 加载更多 adapter
 */

public class FooterAdapter extends DelegateAdapter.Adapter<FooterAdapter.ViewHolder>{
    private Context mContext;
    private int mCount;
    /**
     * Starts false, so the footer shows the no-more state until setHasMore(true) is called and the
     * item is rebound.
     */
    private boolean mHasMore = false;
    /**
     * Given to the constructor and handed back unchanged by onCreateLayoutHelper.
     */
    private a_2 mLayoutHelper;

    public FooterAdapter(Context context,a_2 layoutHelper,int count) {
        super();
        mContext = context;
        mCount = count;
        mLayoutHelper = layoutHelper;
    }

    @Override
    public a_2 onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public FooterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        FooterAdapter.ViewHolder vh = new FooterAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.footer_item, viewGroup, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull FooterAdapter.ViewHolder viewHolder, int position) {
        if(mHasMore){
            viewHolder.loadMoreText.setText(mContext.getString(R.string.footer_loadmore));
            viewHolder.progressBar.setVisibility(View.VISIBLE);
        }else{
            viewHolder.loadMoreText.setText(mContext.getString(R.string.footer_nomore));
            viewHolder.progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Comes only from the constructor and setCount, not from any data list.
        return mCount;
    }

    /**
     * Neither setter notifies the adapter; the caller must trigger a refresh for the footer to
     * redraw with the new count or state.
     */
    public void setCount(int count){
        mCount = count;
    }

    public void setHasMore(boolean hasMore){
        this.mHasMore = hasMore;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView loadMoreText;

        public ViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressbar);
            loadMoreText = itemView.findViewById(R.id.tv_load_more);
        }
    }
}
