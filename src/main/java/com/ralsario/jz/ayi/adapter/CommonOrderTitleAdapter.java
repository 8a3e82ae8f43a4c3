/*
 * Abstract header row for an order section in a vlayout list. Subclasses supply the default title
 * through getText and the starting mode through getTitleType. The mode in mVisiblePart decides
 * which right-side view shows: the marquee of rolling worker messages, the filter link, the "more"
 * link, or none of them. setView turns each worker into an inflated HTML row for
 * MessageMarqueeView. The setters only store values, which take effect on the next bind.
 */
package com.ralsario.jz.ayi.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.a_2;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.bean.HomeMMatronBean;
import com.ralsario.jz.ayi.fragment.FragmentRefushListener;
import com.ralsario.jz.ayi.replugin.provider.LogParamsProvider;
import com.ralsario.jz.ayi.views.MessageMarqueeView;
import com.ralsario.jz.pluginloader.plugins.YuesaoPlugin;
import com.ralsario.jz.replugin.log.LogDataUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonOrderTitleAdapter extends DelegateAdapter.Adapter<CommonOrderTitleAdapter.ViewHolder> {
    private a_2 mLayoutHelper;
    private Context mContext;
    private int mCount;
    private List<HomeMMatronBean.OrderWorkersBean> mRollMessageList;

    private int mVisiblePart;//1 滚动信息，2 筛选，3 全部隐藏，6 <更多>
    private FragmentRefushListener refushListener;
    private String mRightText;
    private String mTitle;
    private HomeMMatronBean.ConfigUrl mConfigUlr;

    public CommonOrderTitleAdapter(Context context, a_2 layoutHelper, List<HomeMMatronBean.OrderWorkersBean> rollMessageList, int count) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mRollMessageList = rollMessageList;
        mCount = count;
        // getTitleType runs inside this constructor, before any subclass field initializers, so an
        // override must not depend on subclass instance fields.
        mVisiblePart = getTitleType();
    }

    public void setmConfigUlr(HomeMMatronBean.ConfigUrl mConfigUlr) {
        this.mConfigUlr = mConfigUlr;
    }

    @Override
    public CommonOrderTitleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonOrderTitleAdapter.ViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.order_title_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonOrderTitleAdapter.ViewHolder holder, int position) {
        // A title given through setTitle takes precedence; a null or empty one falls back to the
        // subclass text.
        if(TextUtils.isEmpty(mTitle)){
            holder.orderTitle.setText(getText());
        }else{
            holder.orderTitle.setText(mTitle);
        }

        // A mode outside 1, 2, 3 and 6 changes no visibility, so the views keep their state from
        // the layout or from the previous bind.
        switch (mVisiblePart) {
            case 1:
                holder.rollMessageView.setVisibility(View.VISIBLE);
                holder.toFilterOrder.setVisibility(View.GONE);
                holder.orderMore.setVisibility(View.GONE);
                // With a null or empty list, the marquee is still shown but setViews is not
                // called, so it keeps any views it had before.
                if (null != mRollMessageList && mRollMessageList.size() > 0) {
                    // A fresh list is built on every bind, so setView inflates one row per worker
                    // each time.
                    ArrayList<View> views = new ArrayList<>();
                    setView(mRollMessageList, views);
                    holder.rollMessageView.setViews(views);
                }
                break;
            case 3:
                holder.rollMessageView.setVisibility(View.GONE);
                holder.toFilterOrder.setVisibility(View.GONE);
                holder.orderMore.setVisibility(View.GONE);
                break;
            case 2:
                holder.rollMessageView.setVisibility(View.GONE);
                holder.toFilterOrder.setVisibility(View.VISIBLE);
                holder.orderMore.setVisibility(View.GONE);
                holder.toFilterOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The click does nothing until setmConfigUlr has supplied a non-empty
                        // filter URL; otherwise it opens that URL under the text_date_filter title
                        // and reports a click_filter event.
                        if (mConfigUlr != null && !TextUtils.isEmpty(mConfigUlr.getSxUrl())) {

                            YuesaoPlugin.getInstance().invokeWebOneActivity
                                    (mContext, mContext.getResources().getString(R.string.text_date_filter), mConfigUlr.getSxUrl());
                            LogDataUtil.reportWidgetEvent("click_filter", LogParamsProvider.getInstance().mapParams("home_page","home_page"));
                        }
                    }
                });
                break;

            case 6:
                holder.rollMessageView.setVisibility(View.GONE);
                holder.toFilterOrder.setVisibility(View.GONE);
                holder.orderMore.setVisibility(View.VISIBLE);
                // The link text comes from setRightTitle.
                holder.orderMore.setText(mRightText);
                holder.orderMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // refushListener is dereferenced directly, so setFragmentRefush must be
                        // called before this link can be clicked.
                        refushListener.setSwitchFragment("tab_order");
                    }
                });
                break;
        }
    }

    /**
     * Called once, from the constructor, to seed mVisiblePart.
     */
    protected abstract int getTitleType();

    /**
     * Called on each bind when no title has been set.
     */
    protected abstract String getText();

    @Override
    public int getItemCount() {
        return mCount;
    }

    @Override
    public a_2 onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView orderTitle;
        private TextView toFilterOrder;
        private MessageMarqueeView rollMessageView;
        private TextView orderMore;

        public ViewHolder(View view) {
            super(view);
            orderTitle = view.findViewById(R.id.tv_order_title);
            toFilterOrder = view.findViewById(R.id.tv_to_filter_order);
            rollMessageView = view.findViewById(R.id.roll_message_view);
            orderMore = view.findViewById(R.id.tv_order_more);
        }
    }

    /**
     * Appends to the list passed in without clearing it. Each row is the worker's name and price
     * joined into an HTML string, with the price wrapped in a red font tag. A price of 100
     * therefore renders as ￥100 in red inside the sentence.
     */
    public void setView(List<HomeMMatronBean.OrderWorkersBean> workers, List<View> views) {
        for (int i = 0; i < workers.size(); i++) {
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied.
            LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.message_view_item, null);
            TextView tv = ll.findViewById(R.id.message_item);
            String str = "恭喜" + workers.get(i).getName() + "抢到<font color='#FF0000'>￥" + workers.get(i).getPrice() + "</font>月嫂订单";
            // API 24 and above use the overload that takes flags, and older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                tv.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)); // for 24 api and more
            } else {
                tv.setText(Html.fromHtml(str));// or for older api
            }
            views.add(ll);
        }
    }

    /**
     * Read only in mode 1, on the next bind.
     */
    public void setRollMessageData(List<HomeMMatronBean.OrderWorkersBean> rollMessageList) {
        mRollMessageList = rollMessageList;
    }

    public void setCount(int count) {
        mCount = count;
    }

    /**
     * Replaces the mode that getTitleType set in the constructor.
     */
    public void setVisiblePart(int visiblePart) {
        mVisiblePart = visiblePart;
    }

    public void setRightTitle(String rightText) {
        mRightText = rightText;
    }

    public void setFragmentRefush(FragmentRefushListener refush) {
        refushListener = refush;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
