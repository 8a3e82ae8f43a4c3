/*
 * Binds a user's recent orders into vlayout cards and routes the taps on each card to dialogs,
 * plugin activities, web pages or the phone dialer. onBindViewHolder fills the title, a date line
 * and an info line that depend on the order state, an operation button driven by the bean's single
 * button and its numeric state string, and one or two secondary buttons from the buttons list. The
 * listeners are recreated on each bind and share the captured bean. The operation button branches
 * on states 3, 4 and 2, while the card itself branches on states 5 to 7 or opens the detail
 * activity with extras keyed by the public constants. logData and a direct LogDataUtil call report
 * the taps with home_page parameters.
 */
package com.ralsario.jz.ayi.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.a_2;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.CommonWebActivity;
import com.ralsario.jz.ayi.bean.NannyOrderBean;
import com.ralsario.jz.ayi.replugin.provider.LogParamsProvider;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.MyMapUtils;
import com.ralsario.jz.ayi.utils.ReflectionUtils;
import com.ralsario.jz.ayi.views.MainAlertDialog;
import com.ralsario.jz.pluginloader.plugins.BaomuPlugin;
import com.ralsario.jz.replugin.log.LogDataUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 近期订单适配器
 */

public class NannyRecentOrderAdapter extends DelegateAdapter.Adapter<NannyRecentOrderAdapter.ViewHolder> {

    /**
     * 默认状态
     */
    private final int DEFAULT = 0x00;
    /**
     * 下户
     */
    private final int DOWNSERVICE = 0x01;
    /**
     * 确认收账的状态
     */
    private final int COMFIRM_INCOME = 0x02;

    /**
     * 预约上户详情
     */
    private final int UPSERVICE_BEFORE = 0x03;

    //上户服务
    private final int UPSERVICE = 0x04;
    private final int UPSERVICE_ING = 0x05;
    //首月服务确认
    private final int COMFIRM_INCOME_ING = 0x06;
    //下户确认
    private final int DOWNSERVICE_ING = 0x07;

    private Context mContext;
    private a_2 mLayoutHelper;
    public List<NannyOrderBean> mList;

    /**
     * These keys are paired with their values in the extras sent to UpDownHouseDetailActivity, and
     * the receiver must read them back under these same strings.
     */
    public static final String ORDERID = "order_id";
    public static final String ORDERSTATE = "order_state";
    public static final String ORDERSTATESTR = "order_state_str";
    public static final String NEXTORDERSTATE = "next_order_state";
    public static final String NEXTORDERSTATESTR = "next_order_state_str";
    public static final String BUTTONCODE = "buttoncode";
    /**
     * Separates the fields of the info line, for example "A | B | 26天".
     */
    private final String DIVIDER = " | ";

    public NannyRecentOrderAdapter(Context context, a_2 layoutHelper, List<NannyOrderBean> list) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mList = list;
    }

    @Override
    public a_2 onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.nanny_recent_order_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final NannyOrderBean bean = mList.get(position);
        holder.orderType.setText(bean.getOrderTitle());
        // Hidden first so that a recycled card starts clean. Only button states 2 and 6 show the
        // label again.
        holder.tv_label.setVisibility(View.GONE);
        // Only order states 1 and 3 set orderDate and orderInfo. Other states clear them.
        if (bean.getOrderstate() == 1) {
            //待预约
            holder.orderDate.setText(mContext.getString(R.string.updownhouse_upservice_anticipated_time) + bean.getSubscribeTime());
            // For state 1 the line reads customer, city, then contract days.
            holder.orderInfo.setText(bean.getCustomerName() + DIVIDER
                    + bean.getServiceCity() + DIVIDER
                    + bean.getContractDays());
        } else if (bean.getOrderstate() == 3) {
            //服务中
            holder.orderDate.setText(mContext.getString(R.string.updownhouse_downservice_anticipated_time) + bean.getSubscribeDownTime());
            // For state 3 the line reads customer, contract days, then the days served, so 12 days
            // gives "已上户:12天".
            holder.orderInfo.setText(bean.getCustomerName() + DIVIDER
                    + bean.getContractDays() + DIVIDER
                    + "已上户:" + bean.getSignUpDays() + "天");
        } else {
            holder.orderDate.setText("");
            holder.orderInfo.setText("");
        }
        // A null button or a null state hides the operation button. Otherwise the state must be a
        // decimal integer string, because parseInt throws NumberFormatException on anything else.
        if (bean.getButton() != null && bean.getButton().getButtonState() != null) {
            // States 1 and 7 hide the operation button. Every other parsed state shows it.
            if (Integer.parseInt(bean.getButton().getButtonState()) == 1 || Integer.parseInt(bean.getButton().getButtonState())
                    == 7) {
                holder.operateOrder.setVisibility(View.GONE);
            } else {
                holder.operateOrder.setVisibility(View.VISIBLE);
                if (Integer.parseInt(bean.getButton().getButtonState()) == 2 || Integer.parseInt(bean.getButton().getButtonState())
                        == 6) {
                    // For states 2 and 6, "首月服务" is cut from the button text and the separate
                    // tv_label is shown instead, so "首月服务确认" displays as "确认".
                    holder.operateOrder.setText(bean.getButton().getButtonLabel().replace("首月服务", ""));
                    holder.tv_label.setVisibility(View.VISIBLE);
                } else {
                    holder.operateOrder.setText(bean.getButton().getButtonLabel());
                    holder.tv_label.setVisibility(View.GONE);
                }
                if (bean.getButton().getButtonClick()) {
                    holder.operateOrder.setEnabled(true);
                    // The background alpha tracks the enabled flag. Full opacity is 255, and a
                    // disabled button is drawn at 125, about half.
                    holder.operateOrder.getBackground().setAlpha(255);
                } else {
                    holder.operateOrder.setEnabled(false);
                    holder.operateOrder.getBackground().setAlpha(125);
                }
            }
        } else {
            holder.operateOrder.setVisibility(View.GONE);
        }

        // One button hides the divider and the second view. Two buttons show both. Any other size
        // leaves these views as the recycled holder had them.
        if (bean.getButtons().size() == 1) {
            holder.view_first.setVisibility(View.GONE);
            holder.secondButton.setVisibility(View.GONE);
            holder.firstButton.setText(bean.getButtons().get(0).getButtonLabel());
        } else if (bean.getButtons().size() == 2) {
            holder.view_first.setVisibility(View.VISIBLE);
            holder.secondButton.setVisibility(View.VISIBLE);
            holder.firstButton.setText(bean.getButtons().get(0).getButtonLabel());
            holder.secondButton.setText(bean.getButtons().get(1).getButtonLabel());
        }

        holder.operateOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!MyHelp.checkNetworkAvailable(mContext)) {
                    return;
                }
                // State 3 only shows a one-button notice, which dismisses itself and does not
                // navigate.
                if (Integer.parseInt(bean.getButton().getButtonState()) == 3) {
                    //待上户，提示
                    final MainAlertDialog customAlertDialog = new MainAlertDialog(mContext);
                    customAlertDialog.setTitle(mContext.getString(R.string.updownhouse_upservice_before_title));
                    customAlertDialog.setMessage(mContext.getString(R.string.updownhouse_upservice_before_content));
                    customAlertDialog.setSingleButton(mContext.getString(R.string.updownhouse_upservice_before_ok), new View
                            .OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            customAlertDialog.dismiss();
                        }
                    });
                    VdsAgent.showDialog((Dialog) customAlertDialog);
                    //上户
                } else if (Integer.parseInt(bean.getButton().getButtonState()) == 4) {
                    //未缴纳定金提醒

                    if (bean.getButton().getButtonCode() == 2) {
                        // Under state 4, button code 2 shows the deposit notice instead of
                        // navigating anywhere.
                        final MainAlertDialog customAlertDialog = new MainAlertDialog(mContext);
                        customAlertDialog.setTitle(mContext.getString(R.string.updownhouse_hint));
                        customAlertDialog.setMessage(mContext.getString(R.string.updownhouse_deposit));
                        customAlertDialog.setSingleButton(mContext.getString(R.string.dialog_ok), new View
                                .OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                customAlertDialog.dismiss();
                            }
                        });
                        VdsAgent.showDialog((Dialog) customAlertDialog);
                    } else {
                        // When the reflective call to the plugin's UpHouseActivity.getUpHouseState
                        // returns true, the confirm screen opens with orderid and orderstate.
                        // Otherwise UpHouseActivity opens with orderid only.
                        if (ReflectionUtils.invoke("baomu", "com.ralsario.baomu.activity.UpHouseActivity", "getUpHouseState")) {
                            //上户
                            BaomuPlugin.getInstance().invokeActivity(mContext, "com.ralsario.baomu.activity.UpDownHouseConfirmActivity",
                                    "orderid", bean.getOrderid() + "", "orderstate", bean.getButton().getButtonState() + "");
                        } else {
                            BaomuPlugin.getInstance().invokeActivity(mContext, "com.ralsario.baomu.activity.UpHouseActivity",
                                    "orderid", bean.getOrderid() + "");
                        }
                    }
                    // Reached for both state-4 branches, so the deposit dialog is logged as well.
                    logData("click_wait_service", "click_service");
                } else if (Integer.parseInt(bean.getButton().getButtonState()) == 2) {
                    //首月服务完成确认
                    BaomuPlugin.getInstance().invokeActivity(mContext, "com.ralsario.baomu.activity.UpDownHouseConfirmActivity",
                            "orderid", bean.getOrderid() + "",
                            "orderstate", bean.getButton().getButtonState() + "");
                    // State 2 passes orderstate "2" to the same confirm screen. Any other state
                    // does nothing on this button, and states 5 to 7 are handled by the card tap
                    // instead.
                    logData("click_service", "click_firs_mont_serv_confirmation");
                }
            }
        });
        holder.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String phone = bean.getBrokermobile();
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                // This button has no network check.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                mContext.startActivity(intent);

            }
        });
        holder.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //进入问答
                if (!MyHelp.checkNetworkAvailable(mContext)) {
                    return;
                }
                // An empty key on the second button ends the tap without opening a page.
                if (TextUtils.isEmpty(bean.getButtons().get(1).getButtonKey())) {
                    //如果key 为空，不进行跳转
                    return;
                }
                // mContext is cast to Activity, so it must be an Activity or the cast throws
                // ClassCastException.
                CommonWebActivity.invoke((Activity) mContext, bean.getButtons().get(1).getButtonKey(),
                        bean.getButtons().get(1).getButtonLabel(), 1, 0);

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!MyHelp.checkNetworkAvailable(mContext)) {
                    return;
                }
                // A null button state is treated as 0 and falls through to the detail page.
                // A null button is treated the same way.
                NannyOrderBean.ButtonsBean button = bean.getButton();
                int buttonState = 0;
                if (button != null && button.getButtonState() != null) {
                    buttonState = Integer.parseInt(button.getButtonState());
                }
                //批量上户确认
                if (buttonState == 5) {
                    // States 5, 6 and 7 each open the button's key as a web page, with a fixed
                    // title per state.
                    CommonWebActivity.invoke((Activity) mContext, bean.getButton().getButtonKey(), "待上户确认", 1, 0);
                    //批量首月服务确认
                } else if (buttonState == 6) {
                    CommonWebActivity.invoke((Activity) mContext, bean.getButton().getButtonKey(), "待首月服务确认", 1, 0);
                } else if (buttonState == 7) {
                    CommonWebActivity.invoke((Activity) mContext, bean.getButton().getButtonKey(), "待下户确认", 1, 0);
                } else {
                    //进入上下户详情页面
                    BaomuPlugin.getInstance().invokeActivity(mContext, "com.ralsario.baomu.activity.UpDownHouseDetailActivity", ORDERID, bean.getOrderid() + "",
                            ORDERSTATE, bean.getOrderstate() + "", ORDERSTATESTR, bean.getOrderstatestr(), NEXTORDERSTATE, button == null ? null : button
                                    .getButtonState(), NEXTORDERSTATESTR, button == null ? null : button.getButtonLabel(), BUTTONCODE, button == null ? null : button
                                    .getButtonCode() + "");
                }

                // Reported after every card tap that passes the network check, whichever page was
                // opened.
                LogDataUtil.reportWidgetEvent("click_rece_order", LogParamsProvider.getInstance()
                        .mapParams("home_page", "home_page"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setData(List<NannyOrderBean> nannyOrderBeans) {
        // Replaces the list reference only. The caller has to notify the adapter for the change to
        // show.
        mList = nannyOrderBeans;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView orderType;
        private TextView orderInfo;
        private TextView orderDate;
        private TextView operateOrder;
        private TextView firstButton;
        private TextView secondButton;
        private View view_first;
        private TextView tv_label;

        public ViewHolder(View itemView) {
            super(itemView);
            orderType = itemView.findViewById(R.id.tv_order_type);
            orderInfo = itemView.findViewById(R.id.tv_order_info);
            orderDate = itemView.findViewById(R.id.tv_order_date);
            operateOrder = itemView.findViewById(R.id.tv_operate_order);
            firstButton = itemView.findViewById(R.id.tv_first);
            secondButton = itemView.findViewById(R.id.tv_second);
            view_first = itemView.findViewById(R.id.view_first);
            tv_label = itemView.findViewById(R.id.tv_label);
        }
    }

    /**
     * label becomes the event name, and positionId goes into the extra map under "position_id",
     * next to the fixed home_page parameters.
     */
    private void logData(String label, String positionId) {
        LogDataUtil.reportWidgetEvent(label, LogParamsProvider.getInstance()
                .mapExtraParams("home_page", "home_page", new MyMapUtils().put("position_id", positionId)));
    }
}
