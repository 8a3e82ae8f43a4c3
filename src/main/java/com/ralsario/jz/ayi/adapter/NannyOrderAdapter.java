/*
 * Builds the recommended-order cards for a vlayout DelegateAdapter from a list of NannyOrderBean
 * items, returning the layout helper it was given so the delegate can place this block.
 * onCreateViewHolder inflates one card, and the holder looks up its views once. onBindViewHolder
 * then fills that card from the bean at the same index: distance, service name, urgent icon,
 * salary text with a smaller currency sign, address, city and contract days, and one tag per
 * comma-separated work item. Tapping a card opens GrabOrderDetailActivity after a network check.
 * setData only swaps the list reference, so the caller has to refresh the adapter.
 */
package com.ralsario.jz.ayi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.ralsario.jz.ayi.activity.GrabOrderDetailActivity;
import com.ralsario.jz.ayi.bean.NannyOrderBean;
import com.ralsario.jz.ayi.utils.DensityUtil;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.UserIdentity;
import com.ralsario.jz.ayi.views.WarpLinearLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 推荐订单适配器
 */

public class NannyOrderAdapter extends DelegateAdapter.Adapter<NannyOrderAdapter.NannyRecommendOrderViewHolder> {
    private Context mContext;
    private a_2 mLayoutHelper;
    /**
     * May be null, and getItemCount then reports 0, so onBindViewHolder only indexes positions
     * below the list size.
     */
    private List<NannyOrderBean> mList;

    public NannyOrderAdapter(Context context, a_2 layoutHelper, List<NannyOrderBean> list) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mList = list;
    }

    @Override
    public a_2 onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public NannyRecommendOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.nanny_recommend_order_item, parent, false);
        return new NannyRecommendOrderViewHolder(view);
    }

    @Override
    protected void onBindViewHolderWithOffset(NannyRecommendOrderViewHolder holder, int position, int offsetTotal) {

    }

    @Override
    public void onBindViewHolder(NannyRecommendOrderViewHolder holder, final int position) {
        final NannyOrderBean bean = mList.get(position);
        // The distance is shown only for the seller identity. The else branch hides it again,
        // because a recycled card would otherwise keep the previous order's distance.
        if (UserIdentity.getInstance(mContext).isBaomuSeller()) {
            holder.tv_distance.setVisibility(View.VISIBLE);
            holder.tv_distance.setText(bean.getDistance());
        } else {
            holder.tv_distance.setVisibility(View.GONE);
        }
        //如果有幼儿数量,服务形式,否则显示服务形式
        if (!TextUtils.isEmpty(bean.getNannytypestr())) {
            // Joins the two type strings with one space, so "A" and "B" become "A B". With no
            // nanny type, only the order type is shown.
            holder.tv_service_name.setText(bean.getOrdertypestr() + " " + bean.getNannytypestr());
        } else {
            holder.tv_service_name.setText(bean.getOrdertypestr());
        }
        //紧急标签 0无，1紧急
        if (bean.getUrgentFlag() == 1) {
            holder.iv_hurry.setVisibility(View.VISIBLE);
        } else {
            holder.iv_hurry.setVisibility(View.GONE);
        }
        //薪资(不为空并且不含面议)
        if (!TextUtils.isEmpty(bean.getWages()) && !bean.getWages().contains("面议")) {

            // Both the halfwidth ¥ and the fullwidth ￥ are stripped before one ¥ is prefixed. So
            // "￥5000", "¥5000" and "5000" all become "¥5000", with exactly one sign at index 0.
            String wages = "¥" + bean.getWages().replaceAll("¥", "")
                    .replaceAll("￥", "");

            SpannableString string = new SpannableString(wages);
            //方式层级
            int flag = Spanned.SPAN_INCLUSIVE_INCLUSIVE;
            //-- 设置字体大小
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtil.dip2px(mContext, 9));
            // The span covers only index 0, the ¥ sign, sized to 9dp converted to pixels. The
            // digits keep the TextView's own size. Empty wages, or wages containing "面议", use the
            // default salary string instead.
            string.setSpan(sizeSpan, 0, 1, flag);
            holder.tv_salary_description.setText(string);
        } else {
            holder.tv_salary_description.setText(mContext.getString(R.string.default_salary));
        }
        // The address label resource is prefixed to the raw address, with no separator added here.
        holder.tv_location.setText(mContext.getString(R.string.address) + bean.getAddress());
        if (!TextUtils.isEmpty(bean.getContractDays())) {
            // Appends " | " and the contract days only when the days are present, so "City"
            // becomes "City | 26天".
            holder.tv_city_time.setText(bean.getServiceCity() + " | " + bean.getContractDays());
        } else {
            holder.tv_city_time.setText(bean.getServiceCity());
        }
        String content = bean.getWorkcontent();
        // Old tags must be removed first, because the holder is reused. Without this, each rebind
        // would append another set of labels.
        holder.layout_content_tag.removeAllViews();
        if (!TextUtils.isEmpty(content)) {
            holder.layout_content_tag.setVisibility(View.VISIBLE);
            // String.split drops trailing empty strings, so "a,b," yields two labels. A leading
            // comma, as in ",a", still yields an empty first label.
            String[] contents = content.split(",");

            for (int i = 0; i < contents.length; i++) {
                // Inflated with no parent, so the label's root layout attributes from XML are not
                // applied, and WarpLinearLayout decides them when the label is added.
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.text_label, null, false);
                textView.setText(contents[i]);
                holder.layout_content_tag.addView(textView);
            }
        } else {
            holder.layout_content_tag.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!MyHelp.checkNetworkAvailable(mContext)) {
                    return;
                }
                // The list is read at click time, using the position captured when this card was
                // bound.
                GrabOrderDetailActivity.invoke(mContext,mList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setData(List<NannyOrderBean> list) {
        mList = list;
    }

    public class NannyRecommendOrderViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_service_name;

        private TextView tv_salary_description;
        private TextView tv_location;
        private TextView tv_distance;
        private ImageView iv_hurry;
        private TextView tv_city_time;
        private WarpLinearLayout layout_content_tag;

        /**
         * The views are looked up once per inflated card, and then reused on every bind of this
         * holder.
         */
        public NannyRecommendOrderViewHolder(View itemView) {
            super(itemView);
            tv_service_name = itemView.findViewById(R.id.tv_service_name);
            tv_salary_description = itemView.findViewById(R.id.tv_salary_description);
            tv_location = itemView.findViewById(R.id.tv_location);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            iv_hurry = itemView.findViewById(R.id.iv_hurry);
            tv_city_time = itemView.findViewById(R.id.tv_city_time);
            layout_content_tag = itemView.findViewById(R.id.layout_content_tag);
        }
    }
}
