/*
 * Binds a list of recommended order beans into order cards for one section of a vlayout
 * DelegateAdapter. The constructor stores the context, the layout helper object, the order list
 * and a home bean. onBindViewHolder fills each card from its order bean and builds one tag view
 * per customer demand item. When the network is up, tapping a card opens the order detail page in
 * the plugin's web activity, using the order URL from the home bean, and reports a click event.
 * setData and setDataBean replace the list and the home bean after construction.
 */
package com.ralsario.jz.ayi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.a_2;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.bean.HomeMMatronBean;
import com.ralsario.jz.ayi.bean.MMatronRecommendOrderBean;
import com.ralsario.jz.ayi.replugin.provider.LogParamsProvider;
import com.ralsario.jz.ayi.utils.DensityUtil;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.views.WarpLinearLayout;
import com.ralsario.jz.pluginloader.plugins.YuesaoPlugin;
import com.ralsario.jz.replugin.log.LogDataUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class MMatronRecommendOrderAdapter extends DelegateAdapter.Adapter<MMatronRecommendOrderAdapter.ViewHolder> {
    private Context mContext;
    private a_2 mLayoutHelper;
    private List<MMatronRecommendOrderBean> mList;
    /**
     * Read when a card is clicked, not when it is bound, so a bean set later through setDataBean
     * is used by cards already on screen.
     */
    private HomeMMatronBean mHomeMMatronBean;

    public MMatronRecommendOrderAdapter(Context context, a_2 layoutHelper, List<MMatronRecommendOrderBean> list, HomeMMatronBean homeMMatronBean) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mList = list;
        this.mHomeMMatronBean = homeMMatronBean;
    }

    @Override
    public a_2 onCreateLayoutHelper() {
        // Returns the same helper object passed to the constructor, so this section's layout is
        // fixed at construction.
        return mLayoutHelper;
    }

    @Override
    protected void onBindViewHolderWithOffset(ViewHolder holder, int position, int offsetTotal) {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent but with attachToRoot false, so the parent's layout params
        // apply while RecyclerView does the attaching itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.mmatron_recommend_order_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MMatronRecommendOrderBean bean = mList.get(position);
        holder.matronStar.setText(bean.getServierLevelDesc() + bean.getBusinessTypeShow());//服务人员
        String price = "";
        // Prices that are empty or contain 面议 fall back to the default salary string. For example,
        // "￥8000" loses both the full-width and half-width yen signs, becomes "8000", and is shown
        // as "¥8000".
        if(!TextUtils.isEmpty(bean.getPriceShow()) && !bean.getPriceShow().contains("面议")){
            price = "¥" + bean.getPriceShow().replaceAll("¥", "").replaceAll("￥", "");//薪资
            SpannableString ss = new SpannableString(price);
            // Only the first character, the currency sign, is sized to 9dp converted to pixels;
            // the digits keep the TextView's own size.
            ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(mContext, 9)), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//绝对大小（像素）
            holder.price.setText(ss);
        } else {
            holder.price.setText(mContext.getString(R.string.default_salary));
        }

        // Each field is set in both branches because holders are reused; dropping an else branch
        // would leave the previous order's text on the card.
        if (!TextUtils.isEmpty(bean.getServiceTime())) {
            holder.expectedDate.setText("预计服务时间：" + bean.getServiceTime());//预计服务时间
        } else {
            holder.expectedDate.setText("预计服务时间： ");
        }

        if (!TextUtils.isEmpty(bean.getServiceCycle())) {
            holder.days.setText(bean.getServiceCycle());//服务时长
        } else {
            holder.days.setText("时长：");
        }
        if (!TextUtils.isEmpty(bean.getServiceAddr())) {
            holder.address.setText("地址：" + bean.getServiceAddr());//客户位置
        } else {
            holder.address.setText("地址：");
        }
        // Only speed type 1 shows the priority icon; any other value hides it.
        if (bean.getSpeedType() == 1) {
            holder.hurryOrderImage.setVisibility(View.VISIBLE);//是否显示优先图标
        } else {
            holder.hurryOrderImage.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no network the click does nothing, not even the event report.
                if (MyHelp.checkNetworkAvailable(mContext)) {
                    // Without the home bean or its config URL the page is not opened, but the
                    // event below is still reported.
                    if (mHomeMMatronBean != null && mHomeMMatronBean.getConfigUrl() != null) {
                        StringBuffer sb = new StringBuffer();
                        // Builds the address as base?orderid=ID, so order URL "base" and id 123
                        // give "base?orderid=123"; the id is appended as it is, with no encoding.
                        sb.append(mHomeMMatronBean.getConfigUrl().getOrderUrl()).append("?").append("orderid").append("=").append(bean.getOrderId());
                        invokeToWebView(sb.toString(), true, mContext.getString(R.string.title_grab_order_detail));
                    }
                    LogDataUtil.reportWidgetEvent("click_reco_order", LogParamsProvider.getInstance().mapParams("home_page", "home_page"));
                }
            }
        });

        // Clears tags left from this recycled holder's previous binding; without this, tags would
        // pile up on each rebind.
        holder.mContentTagLayout.removeAllViews();
        if (!TextUtils.isEmpty(bean.getCustomerDemandShow())) {
            holder.mContentTagLayout.setVisibility(View.VISIBLE);//客户要求
            // Commas and full-width semicolons become ';' before splitting, so "A,B；C" yields the
            // three tags A, B and C. An empty piece, as in "A;;B", still becomes an empty tag,
            // while trailing empty pieces are dropped by split.
            String demand = bean.getCustomerDemandShow().replaceAll(",", ";").replaceAll("；", ";");
            String[] contentTexts = demand.split(";");
            for (int i = 0; i < contentTexts.length; i++) {
                // Each tag is inflated with a null parent, so it takes default layout params from
                // the container when it is added.
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(
                        R.layout.text_label, null, false);
                textView.setText(contentTexts[i]);
                holder.mContentTagLayout.addView(textView);
            }
        } else {
            holder.mContentTagLayout.setVisibility(View.GONE);
        }
    }

    public void invokeToWebView(String url, boolean needLogin, String title) {
        // Passes only the context, the title and the URL to the plugin's web activity.
        YuesaoPlugin.getInstance().invokeWebOneActivity(mContext, title, url);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Swaps the list reference only; no notify call is made here, so the caller must refresh the
     * adapter.
     */
    public void setData(List<MMatronRecommendOrderBean> list) {
        this.mList = list;
    }

    public void setDataBean(HomeMMatronBean homeMMatronBean) {
        this.mHomeMMatronBean = homeMMatronBean;
    }

    /**
     * Looks up the card's views once at creation, so each bind reuses them without new searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView matronStar, price;
        private TextView expectedDate, days, address;
        private ImageView hurryOrderImage;
        WarpLinearLayout mContentTagLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            matronStar = itemView.findViewById(R.id.tv_star);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            expectedDate = itemView.findViewById(R.id.tv_expected_date);
            days = itemView.findViewById(R.id.tv_days);
            address = itemView.findViewById(R.id.tv_address);
            hurryOrderImage = itemView.findViewById(R.id.iv_hurry);
            mContentTagLayout = itemView.findViewById(R.id.layout_content_tag);
        }
    }
}
