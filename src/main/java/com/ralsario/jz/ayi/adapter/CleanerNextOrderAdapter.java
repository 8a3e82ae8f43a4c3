/*
 * Shows the next-order card inside a vlayout DelegateAdapter: service time, address, a reference
 * line, and buttons to call, view the route and start or stop location upload. The item count is
 * whatever setMCount last set, and every position binds the same NextOrderBean, so setData and
 * setMCount together decide what appears. The bean's sellerTrace drives a small state machine.
 * STATUS_SHOW offers start; a tap moves it to STATUS_HAS_START and starts LBSService upload; a
 * further tap moves it to STATUS_HAS_STOP, hides the button and stops upload. The category id
 * decides both the call label and which detail screen a tap on the card opens.
 */
package com.ralsario.jz.ayi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.a_2;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.bean.NextOrderBean;
import com.ralsario.jz.ayi.db.AYiDBDao;
import com.ralsario.jz.ayi.services.LBSService;
import com.ralsario.jz.ayi.utils.WorkHoursCallUtil;
import com.ralsario.jz.pluginloader.plugins.BaojiePlugin;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class CleanerNextOrderAdapter extends DelegateAdapter.Adapter<CleanerNextOrderAdapter.ViewHolder> {

    /**
     * sellerTrace values: -1 hides the state button, 1 offers start, 300 means upload is running
     * and offers end, and 301 means it has stopped.
     */
    public static final int STATUS_NOT_SHOW = -1;
    public static final int STATUS_SHOW = 1;//显示开始
    public static final int STATUS_HAS_START = 300;//显示结束
    public static final int STATUS_HAS_STOP = 301;//已经关闭了

    /**
     * Category ids compared as strings against getCateid(); these two take the team-call label
     * check and the deep-clean detail screen.
     */
    public static final String DEEPCLEAN = "3301";
    public static final String KAIHUANGCLEAN = "545";

    private Context mContext;
    private a_2 mLayoutHelper;
    private NextOrderBean nextOrderBean;
    /**
     * Row count, set only through setMCount; 0, the initial value, shows no card.
     */
    private int mCount = 0;

    public CleanerNextOrderAdapter(Context mContext, a_2 mLayoutHelper, NextOrderBean nextOrderBean) {
        this.mContext = mContext;
        this.mLayoutHelper = mLayoutHelper;
        this.nextOrderBean= nextOrderBean;
    }

    /**
     * This only swaps the bean; the caller must notify the adapter to rebind.
     */
    public void setData(NextOrderBean nextOrderBean){
        this.nextOrderBean=nextOrderBean;
    }

    public void setMCount(int count) {
        this.mCount = count;
    }

    @Override
    public a_2 onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cleaner_next_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Every position binds the same bean, so a count above 1 repeats the card.
        holder.tvTime.setText(nextOrderBean.getServiceTime());

        holder.tvAddress.setText(nextOrderBean.getServiceAddress());
        holder.tvRefer.setText(nextOrderBean.getReferStr());

        // getCateid() and getTeamcd() must be non-null for these equals calls. Other categories
        // get the plain call label. The two listed categories get the plain label when teamcd is
        // "1" and the team label otherwise.
        if (!nextOrderBean.getCateid().equals(DEEPCLEAN) && !nextOrderBean.getCateid().equals(KAIHUANGCLEAN)) {//不是保姆项目（深度系列）
            holder.tvCall.setText(mContext.getResources().getString(R.string.main_next_order_call));
        } else {//如果是保姆项目（深度系列）
            if (!nextOrderBean.getTeamcd().equals("1")) {//如果不是保姆单打模式
                holder.tvCall.setText(mContext.getResources().getString(R.string.main_next_order_call_team));
            } else {//保姆
                holder.tvCall.setText(mContext.getResources().getString(R.string.main_next_order_call));
            }
        }
        holder.tvRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                try {
                    // Any exception while opening the route screen is caught and printed, so the
                    // tap never propagates it.
                    BaojiePlugin.getInstance().goCheckRouteAMapActivity(mContext, nextOrderBean.getMapaddress(), nextOrderBean.getLocation());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                try {
                    Gson gson = new Gson();
                    // The bean goes through Gson to a JSON string and is then parsed into a
                    // JSONObject, because the call utility takes a JSONObject.
                    JSONObject jSONObject = new JSONObject(gson.toJson(nextOrderBean));
                    WorkHoursCallUtil.callPhoneOrderInfoInterface(mContext, jSONObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A bean already at STATUS_HAS_START calls startUpload again on every bind, for example
        // when the row is rebound after scrolling. STATUS_HAS_STOP and other values fall to the
        // hidden branch.
        if (nextOrderBean.getSellerTrace() != STATUS_NOT_SHOW) {
            if (nextOrderBean.getSellerTrace() == STATUS_SHOW) {
                holder.tvState.setVisibility(View.VISIBLE);
                holder.tvState.setText(mContext.getString(R.string.main_next_order_begin));
                holder.vLine.setVisibility(View.VISIBLE);
            } else if (nextOrderBean.getSellerTrace() == STATUS_HAS_START) {
                holder.tvState.setVisibility(View.VISIBLE);
                holder.tvState.setText(mContext.getString(R.string.main_next_order_end));
                holder.vLine.setVisibility(View.VISIBLE);
                // The customer id comes from the logged-in record, and both ids are turned into
                // strings by appending "". queryIsLogin() must return a record.
                LBSService.getInstance().startUpload(mContext, AYiDBDao.getInstance(mContext).queryIsLogin().getCustomId() + "", nextOrderBean.getOrderId() + "");
            } else {
                holder.tvState.setVisibility(View.GONE);
                holder.vLine.setVisibility(View.GONE);
            }
        } else {
            holder.tvState.setVisibility(View.GONE);
            holder.vLine.setVisibility(View.GONE);
        }

        // Registered on every bind; when the service reports it has stopped, this holder's state
        // button and divider are hidden.
        LBSService.getInstance().setLbsInterface(new LBSService.LBSInterface() {
            @Override
            public void hasStoped() {
                holder.tvState.setVisibility(View.GONE);
                holder.vLine.setVisibility(View.GONE);
            }
        });

        holder.tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Each tap advances one step and writes the new state into the bean, so a later
                // rebind reads it. After a stop, for example, sellerTrace is 301 and the bind
                // hides the button. Values other than 1 and 300 make the tap do nothing.
                if (nextOrderBean.getSellerTrace() == STATUS_SHOW) {//开始
                    holder.tvState.setText(mContext.getString(R.string.main_next_order_end));
                    nextOrderBean.setSellerTrace(STATUS_HAS_START);
                    LBSService.getInstance().startUpload(mContext, AYiDBDao.getInstance(mContext).queryIsLogin().getCustomId() + "", nextOrderBean.getOrderId() + "");
                } else if (nextOrderBean.getSellerTrace() == STATUS_HAS_START) {//已开始
                    holder.tvState.setVisibility(View.GONE);
                    holder.vLine.setVisibility(View.GONE);
                    nextOrderBean.setSellerTrace(STATUS_HAS_STOP);
                    LBSService.getInstance().stopUpload(mContext, AYiDBDao.getInstance(mContext).queryIsLogin().getCustomId() + "", nextOrderBean.getOrderId() + "");
                }
            }
        });

        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Same category test as the call label: the two listed categories open the
                // deep-clean detail screen, and all others open the general order detail.
                if (!nextOrderBean.getCateid().equals(DEEPCLEAN) && !nextOrderBean.getCateid().equals(KAIHUANGCLEAN)) {
                    BaojiePlugin.getInstance().goOrderDetailActivity(mContext, nextOrderBean.getOrderId());
                } else {
                    BaojiePlugin.getInstance().goDeepCleanDetailActivity(mContext, nextOrderBean.getOrderId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses one fixed view type.
        return 2;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime, tvRefer, tvAddress, tvState, tvRoute, tvCall;
        RelativeLayout rlRoot;
        View vLine;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTime = itemView.findViewById(R.id.main_next_order_time);
            tvRefer = itemView.findViewById(R.id.main_next_order_referStr);
            tvAddress = itemView.findViewById(R.id.main_next_order_address);
            tvState = itemView.findViewById(R.id.main_next_order_State);
            tvRoute = itemView.findViewById(R.id.main_next_order_route);
            tvCall = itemView.findViewById(R.id.main_next_order_call);
            rlRoot = itemView.findViewById(R.id.main_next_order_root);
            vLine = itemView.findViewById(R.id.view_line_first);

        }
    }
}
