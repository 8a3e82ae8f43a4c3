/*
 * Shows a paged list of order reviews, with one load-more footer row after the last review. The
 * row count is the number of reviews plus one footer, and getItemViewType picks the footer purely
 * by position, so getItemCount and getItemViewType must stay in step. The host appends pages
 * through AddFooterItem or replaces them through setBeanList, and sets the footer text through
 * changeMoreStatus using the three public status constants. Each of these calls rebinds every row.
 */
package com.ralsario.jz.ayi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.bean.OrderEvaluationBean;
import com.ralsario.jz.ayi.views.WarpLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表页适配器
 */
public class OrderEvaluationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Holds the list object the caller passed in, not a copy, so AddFooterItem appends into the
     * caller's own list.
     */
    private List<OrderEvaluationBean.CommentInfoDtosBean> mList;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int NO_LOAD_MORE = 2;
    /**
     * Holds one of PULLUP_LOAD_MORE, LOADING_MORE or NO_LOAD_MORE, and starts at 0, the pull-up
     * state.
     */
    private int mLoadMoreStatus = 0; //加载更多状态

    public OrderEvaluationAdapter(Context context, List<OrderEvaluationBean.CommentInfoDtosBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than the two constants leaves holder null.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_order_evaluation_item, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.footer_item, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    public void setBeanList(List<OrderEvaluationBean.CommentInfoDtosBean> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Item rows only occupy positions below mList.size(), because the footer takes the
            // last position, so this index stays within the list.
            OrderEvaluationBean.CommentInfoDtosBean bean = mList.get(position);
            ((ItemViewHolder) holder).mRatingBar.setRating((float) bean.getScroe());
            ((ItemViewHolder) holder).mOrderDate.setText(bean.getCommentTime());
            ((ItemViewHolder) holder).mRemark.setText(bean.getComment());
            // Holders are recycled, so the labels from an earlier review are cleared before new
            // ones are added; otherwise they would pile up in the container.
            String str = bean.getLabelStr();
            ((ItemViewHolder) holder).evationLayout.removeAllViews();
            if (str == null || "".equals(str)) {
                ((ItemViewHolder) holder).evationLayout.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).evationLayout.setVisibility(View.VISIBLE);
                // Labels arrive as one comma-separated string: "a,b" gives two TextViews, "a" and
                // "b", and a string with no comma gives one.
                String[] split = str.split(",");
                for (int i = 0; i < split.length; i++) {
                    TextView textView = new TextView(mContext);
                    textView.setText(split[i]);
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_text_hint));
                    textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_orderevalution_rectangle));
                    ((ItemViewHolder) holder).evationLayout.addView(textView);
                }
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Both footer views are made visible first, because NO_LOAD_MORE hides them and a
            // recycled footer would otherwise stay hidden after the status changes back. A status
            // outside the three constants leaves them visible with their previous text.
            footerViewHolder.loadMoreText.setVisibility(View.VISIBLE);
            footerViewHolder.progressBar.setVisibility(View.VISIBLE);
            switch (mLoadMoreStatus) {
                case PULLUP_LOAD_MORE:
                    footerViewHolder.loadMoreText.setText("上拉加载更多");
                    break;
                case LOADING_MORE:
                    footerViewHolder.loadMoreText.setText("正加载更多");
                    break;
                case NO_LOAD_MORE:
                    //隐藏加载更多
                    footerViewHolder.loadMoreText.setVisibility(View.GONE);
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the footer: three reviews give 4, an empty non-null list gives 1 (footer
        // only), and a null list gives 0 with no footer.
        return mList == null ? 0 : mList.size() + 1;
    }

    public void AddHeaderItem(List<OrderEvaluationBean.CommentInfoDtosBean> list) {

    }

    /**
     * Appends one page at the end, then rebinds every row; list must not be null, since addAll is
     * called on it. If mList was null, a new list is created, and that list no longer shares
     * storage with the caller.
     */
    public void AddFooterItem(List<OrderEvaluationBean.CommentInfoDtosBean> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Sets the footer state and rebinds all rows, not only the footer.
     */
    public void changeMoreStatus(int status) {
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 reviews getItemCount is 4, so position 3 gives lastPosition 4 and becomes
        // TYPE_FOOTER, while positions 0 to 2 give TYPE_ITEM.
        int lastPosition = position + 1;
        return lastPosition == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView loadMoreText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressbar);
            loadMoreText = itemView.findViewById(R.id.tv_load_more);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        RatingBar mRatingBar;
        TextView mOrderDate; //评论时间
        TextView mRemark; //评论内容
        /**
         * Container that onBindViewHolder refills with one TextView per label, and hides when the
         * label string is null or empty.
         */
        WarpLinearLayout evationLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mRatingBar = itemView.findViewById(R.id.order_eva_ratingbar);
            mOrderDate = itemView.findViewById(R.id.order_eva_date);
            mRemark = itemView.findViewById(R.id.tv_order_eva_remark);
            evationLayout = itemView.findViewById(R.id.ll_order_eva_content);
        }
    }
}
