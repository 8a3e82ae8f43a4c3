/*
 * Shows a placeholder row in an order list and picks one of three layouts from the state stored by
 * setPstate. getItemViewType maps that state to a type, and onCreateViewHolder inflates
 * order_cant_grab_fragment for type 1 and order_nodata_fragment for every other type.
 * onBindViewHolder derives the type again from the same state, then adjusts margins and fills the
 * note from setPstateStr or setNoOrderTipDto. SubAdapter supplies mContext and mCount. The setters
 * only store values, so they must be called before rows bind.
 */
package com.ralsario.jz.ayi.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.a_2;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.CommonWebActivity;
import com.ralsario.jz.ayi.bean.NannyOrderModuleBean;
import com.ralsario.jz.ayi.utils.DensityUtil;
import com.ralsario.jz.ayi.utils.UserIdentity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CommonOrderNoResultAdapter extends SubAdapter {

    /**
     * View type values; onCreateViewHolder switches on the literals 1 to 3, which must stay equal
     * to these constants.
     */
    private final int have_order = 1;
    private final int baojie_no_order = 2;
    private final int baomu_no_order = 3;
    private NannyOrderModuleBean.NoOrderTipDto mNoOrderTipDto;

    private int mPstate;
    private String mPstateStr;

    public CommonOrderNoResultAdapter(Context context, a_2 layoutHelper, int count) {
        super(context, layoutHelper, count);
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order, so a state of 2 gives have_order before the JIAZHENG comparison is
        // made, and any state matching none of the three also falls back to have_order.
        if (mPstate == 2) {
            return have_order;
        } else if (mPstate == UserIdentity.getInstance(mContext).JIAZHENG) {
            return baojie_no_order;
        } else if (mPstate == 100) {
            return baomu_no_order;
        }
        return have_order;
    }

    @Override
    public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 2, 3 and any other value all inflate the same layout; only the binding differs
        // between them.
        switch (viewType) {
            case 1:
                return new SubAdapter.SubViewHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.order_cant_grab_fragment, parent, false));
            case 2:
                return new SubAdapter.SubViewHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.order_nodata_fragment, parent, false));
            case 3:
                return new SubViewHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.order_nodata_fragment, parent, false));
        }
        return new SubViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.order_nodata_fragment, parent, false));
    }

    @Override
    public void onBindViewHolder(SubViewHolder holder, int position) {
        // The type is computed again from the current mPstate instead of being read from the
        // holder, so the branch follows whatever state is set at bind time.
        switch (getItemViewType(position)) {
            // The type 1 layout is shown as inflated, with nothing bound.
            case 1:
                break;
            case baojie_no_order:
                // The note text is replaced only when a non-empty string was set; otherwise the
                // layout's own text stays.
                if (!TextUtils.isEmpty(mPstateStr)) {
                    TextView tv = holder.itemView.findViewById(R.id.tv_order_nodata_note);
                    tv.setText(mPstateStr);
                }
                holder.itemView.findViewById(R.id.tv_goimprove_resume).setVisibility(View.GONE);
                // order_no_data gets 15 dp side margins, 10 dp top and 15 dp bottom.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 10),
                        DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 15));
                holder.itemView.findViewById(R.id.order_no_data).setLayoutParams(params);
                // no_order_ly gets 20 dp above and 10 dp below.
                FrameLayout.LayoutParams leyoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                leyoutParams.bottomMargin = DensityUtil.dip2px(mContext, 10);
                leyoutParams.topMargin = DensityUtil.dip2px(mContext, 20);
                holder.itemView.findViewById(R.id.no_order_ly).setLayoutParams(leyoutParams);
                LinearLayout.LayoutParams linearLayoutParams =  new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                linearLayoutParams.topMargin = DensityUtil.dip2px(mContext, 10);
                holder.itemView.findViewById(R.id.tv_order_nodata_note).setLayoutParams(linearLayoutParams);
                break;
            default:
                // getItemViewType only returns 1, 2 or 3, so this branch handles type 3. It uses
                // the same side and top margins as type 2 but a 0 dp bottom margin.
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.setMargins(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 10),
                        DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 0));
                holder.itemView.findViewById(R.id.order_no_data).setLayoutParams(params1);
                holder.itemView.findViewById(R.id.tv_goimprove_resume).setVisibility(View.GONE);

                // mNoOrderTipDto must be set before this type binds, because the tip is read
                // without a null check.
                if (mNoOrderTipDto.getNoOrderTip().contains("更新简历")){
                    // The <br/> markers are turned into newlines before the index is taken, so the
                    // span positions refer to the converted text that the builder holds. For
                    // example, "A<br/>" followed by the marker becomes "A\n" plus the marker,
                    // indexOf returns 2, and the span covers 2 to 6.
                    String stringContent = mNoOrderTipDto.getNoOrderTip().replace("<br/>","\n");
                    SpannableStringBuilder stringBuilder= new SpannableStringBuilder(stringContent);
                    int indexLeft = stringContent.indexOf("更新简历");
                    // Adding 4 covers the four characters of the marker text.
                    int indexRight = indexLeft+4;
                    stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_color)),indexLeft,indexRight,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TextView tv = holder.itemView.findViewById(R.id.tv_order_nodata_note);
                    tv.setText(stringBuilder);
                }else{
                    // Without the marker, the tip is shown as received, with no <br/> conversion
                    // and no colour span.
                    TextView tv = holder.itemView.findViewById(R.id.tv_order_nodata_note);
                    tv.setText(mNoOrderTipDto.getNoOrderTip());
                }
                TextView tv = holder.itemView.findViewById(R.id.tv_order_nodata_note);
                // The listener is attached in both cases, so the whole note opens the resume page
                // even when no highlighted marker is present.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Both paths cast mContext to Activity and differ only in the last
                        // argument to invoke: 1 from KITKAT up, 0 below. The share content is
                        // handed to CommonWebActivity through its static setter after invoke.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                CommonWebActivity.invoke((Activity) mContext, mNoOrderTipDto.getResumeUrl(), "简历", 1, 1);
                                CommonWebActivity.setShareContentDto(mNoOrderTipDto.getShareContentDto());
                            } else {
                                CommonWebActivity.invoke((Activity) mContext, mNoOrderTipDto.getResumeUrl(), "简历", 1, 0);
                                CommonWebActivity.setShareContentDto(mNoOrderTipDto.getShareContentDto());
                            }
                    }
                });


                break;
        }
    }

    /**
     * Writes the count field inherited from SubAdapter.
     */
    public void setCount(int count) {
        mCount = count;
    }

    public void setPstate(int pState) {
        mPstate = pState;
    }

    public void setPstateStr(String pstateStr) {
        mPstateStr = pstateStr;
    }

    public void setNoOrderTipDto(NannyOrderModuleBean.NoOrderTipDto noOrderTipDto) {
        mNoOrderTipDto = noOrderTipDto;
    }
}
