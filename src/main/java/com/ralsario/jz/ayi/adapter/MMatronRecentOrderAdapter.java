/*
 * Turns a list of recent order beans into RecyclerView rows for a vlayout DelegateAdapter,
 * choosing each row's labels, visible controls and click actions from the bean's type (1 or 2) and
 * status. Most click handlers first check network availability, then build a URL from the config
 * URLs in homeMMatronBean plus the order id and worker id, and open it through invokeToWebView,
 * which hands off to YuesaoPlugin. The list and homeMMatronBean can be replaced later through
 * setData and setDataBean. Delete taps go to a listener registered with setOnDeleteClickListener.
 * ViewHolder looks up the row's views once per inflated row.
 */
package com.ralsario.jz.ayi.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.a_2;
import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.bean.HomeMMatronBean;
import com.ralsario.jz.ayi.bean.MMatronRecentOrderBean;
import com.ralsario.jz.ayi.replugin.provider.LogParamsProvider;
import com.ralsario.jz.ayi.utils.MyHelp;
import com.ralsario.jz.ayi.utils.MyMapUtils;
import com.ralsario.jz.pluginloader.plugins.YuesaoPlugin;
import com.ralsario.jz.replugin.log.LogDataUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MMatronRecentOrderAdapter extends
		DelegateAdapter.Adapter<MMatronRecentOrderAdapter.ViewHolder> {

	private Context mContext;
	/**
	 * Returned unchanged from onCreateLayoutHelper, so the layout for this section is decided by
	 * whoever builds the adapter.
	 */
	private a_2 mLayoutHelper;

	/**
	 * May be null: getItemCount reports zero rows then, while onBindViewHolder indexes it
	 * directly.
	 */
	public List<MMatronRecentOrderBean> mList;
	/**
	 * May be null; every handler that opens a page checks it and its config URL first, and does
	 * nothing when either is missing.
	 */
	private HomeMMatronBean homeMMatronBean;
	/**
	 * When null, taps on the delete icon are ignored.
	 */
	private onDeleteClickListener onDeleteClickListener;

	/**
	 * The callback receives the delete icon view and the row's layout position at the moment of
	 * the tap.
	 */
	public interface onDeleteClickListener {
		void DeleteClick(View view, int position);
	}

	/**
	 * Stores the references as given, without copying; the list may be null.
	 */
	public MMatronRecentOrderAdapter(
			Context mContext,
			a_2 mLayoutHelper,
			List<MMatronRecentOrderBean> mList,
			HomeMMatronBean homeMMatronBean) {
		super();
		this.mContext = mContext;
		this.mLayoutHelper = mLayoutHelper;
		this.mList = mList;
		this.homeMMatronBean = homeMMatronBean;
	}


	@Override
	public a_2 onCreateLayoutHelper() {
		return mLayoutHelper;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.mmatron_recent_order_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int positionT) {
		final int position = positionT;
		// The listeners below capture this bean, so each handler acts on the order that was bound,
		// while homeMMatronBean is read from the field at tap time.
		final MMatronRecentOrderBean bean = mList.get(position);
		// Type 1 rows show the delete icon and hide the third button and its divider; type 2 rows
		// do the reverse.
		if (bean.getType() == 1) {// 待上户
			holder.orderType.setText(mContext
					.getString(R.string.mmatron_order_dsh));
			// For example, name "A", city "B" and a service cycle of 26 give "A|B|26天".
			holder.orderInfo.setText(bean.getName() + "|" + bean.getCityname()
					+ "|" + bean.getServiceCycle() + "天");
			holder.orderDate.setText(mContext
					.getString(R.string.mmatron_order_yysh) + bean.getServerTime());
			// The hint is hidden first so that a recycled row does not keep a previous order's
			// remark; it is shown again only when this bean has one.
			holder.remindText.setVisibility(View.GONE);
			holder.deleteOrder.setVisibility(View.VISIBLE);// 可删除
			holder.secondDivider.setVisibility(View.GONE);
			holder.thirdButton.setVisibility(View.GONE);
			if (bean.getRemark() != null) {
				holder.remindText.setVisibility(View.VISIBLE);
				holder.remindText.setText(bean.getRemark().toString());
			}
			// Status 1 and status 0 both open the ShUrl page with different titles; only status 0
			// is limited by the 15-day check.
			if (bean.getStutus() == 1) {
				holder.operateOrder.setText(mContext
						.getString(R.string.mmatron_order_shqrz));
				holder.operateOrder.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (MyHelp.checkNetworkAvailable(mContext)) {
							if (null != homeMMatronBean
									&& null != homeMMatronBean.getConfigUrl()
									&& !TextUtils.isEmpty(homeMMatronBean
											.getConfigUrl().getShUrl())) {
								// For example, a ShUrl of "S", order id 7 and worker id 9 give
								// "S?serviceorderid=7&workerid=9".
								StringBuffer sb = new StringBuffer();
								sb.append(homeMMatronBean.getConfigUrl()
										.getShUrl())
										.append("?serviceorderid=")
										.append(bean.getId())
										.append("&workerid=")
										.append(homeMMatronBean.getWorkerid());
								invokeToWebView(
										sb.toString(),
										true,
										mContext.getString(R.string.mmatron_order_shqrz));
							}
						}
					}
				});

			} else if (bean.getStutus() == 0) {// 待上户
				holder.operateOrder.setText(mContext
						.getString(R.string.mmatron_order_sh));
				holder.operateOrder.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (MyHelp.checkNetworkAvailable(mContext)) {
							// Today is formatted as yyyy-MM-dd and passed with the order's server
							// time to getDaysBetweenDate.
							SimpleDateFormat df = new SimpleDateFormat(
								"yyyy-MM-dd");
							String currT=df.format(new Date());// new Date()为获取当前系统时间
							int days = MyHelp.getDaysBetweenDate(currT, bean.getServerTime());
							// A result of 16 shows the one-button dialog and opens nothing; 15 or
							// less, including negative values, goes on to open the page.
							if(days>15)//超过15天  不允许操作
							{
								MyHelp.showOneBtnDialog(mContext, mContext.getString(R.string.text_yuesao_order_work_offtiem));
							}else
							{
								if (null != homeMMatronBean
										&& null != homeMMatronBean.getConfigUrl()
										&& !TextUtils.isEmpty(homeMMatronBean
												.getConfigUrl().getShUrl())) {
									StringBuffer sb = new StringBuffer();
									sb.append(homeMMatronBean.getConfigUrl()
											.getShUrl())
											.append("?serviceorderid=")
											.append(bean.getId())
											.append("&workerid=")
											.append(homeMMatronBean.getWorkerid());
									invokeToWebView(sb.toString(),
											true,
											mContext.getString(R.string.mmatron_order_sh));
								}
								// Reported whenever the day check passes, even when no URL was
								// configured and no page opened.
								LogDataUtil.reportWidgetEvent("click_wait_service", LogParamsProvider.getInstance().mapExtraParams("home_page", "home_page",
										new MyMapUtils().put("position_id", "click_service")));

							}
							
						}
					}
				});
			}

			holder.firstButton.setText(mContext
					.getString(R.string.mmatron_order_mygw));// 联系顾问
			holder.firstButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					//这里动态获取
					String phone=mContext.getString(R.string.mmatron_order_phone);
					if(!TextUtils.isEmpty(bean.getTeacher()) && !TextUtils.isEmpty(bean.getPhone()))
					{
						phone = bean.getPhone();
					}
					// ACTION_DIAL opens the dialer with the number filled in and does not place
					// the call, and this handler skips the network check.
					Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
					mContext.startActivity(mIntent);// 拨打电话
				}
			});
			holder.secondButton.setText(mContext
					.getString(R.string.mmatron_order_shxz));// 上户须知
			holder.secondButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (MyHelp.checkNetworkAvailable(mContext)) {
						if (null != homeMMatronBean
								&& null != homeMMatronBean.getConfigUrl()
								&& !TextUtils.isEmpty(homeMMatronBean
										.getConfigUrl().getShxzUrl())) {
							invokeToWebView(homeMMatronBean.getConfigUrl()
									.getShxzUrl(), true, mContext
									.getString(R.string.mmatron_order_shxz));
						}
					}
				}
			});
		} else if (bean.getType() == 2) {// 上户中订单
			holder.orderType.setText(mContext
					.getString(R.string.mmatron_order_shzdd));
			// For example, name "A", a cycle of 26 and 10 days served give "A|26天|已上户：10".
			holder.orderInfo.setText(bean.getName() + "|"
					+ bean.getServiceCycle() + "天|"
					+ "已上户："+bean.getServerDays());
			// Type 2 rows show the service end time, whereas type 1 rows show the service start
			// time.
			holder.orderDate.setText(mContext
					.getString(R.string.mmatron_order_yyxhsj) + bean.getServerTimeEnd());
			holder.remindText.setVisibility(View.GONE);
			holder.deleteOrder.setVisibility(View.GONE);// 不可删除
			holder.secondDivider.setVisibility(View.VISIBLE);
			holder.thirdButton.setVisibility(View.VISIBLE);
			if (bean.getRemark() != null) {
				holder.remindText.setVisibility(View.VISIBLE);
				holder.remindText.setText(bean.getRemark().toString());
			}

			holder.operateOrder.setText(mContext
					.getString(R.string.mmatron_order_jrj));
			holder.operateOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (MyHelp.checkNetworkAvailable(mContext)) {
						if (null != homeMMatronBean
								&& null != homeMMatronBean.getConfigUrl()
								&& !TextUtils.isEmpty(homeMMatronBean
										.getConfigUrl().getJrjUrl())) {
							invokeToWebView(homeMMatronBean.getConfigUrl()
									.getJrjUrl(), true, mContext
									.getString(R.string.mmatron_order_jrj));

						}
					}
				}
			});
			holder.firstButton.setText(mContext
					.getString(R.string.mmatron_order_wys));
			holder.firstButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (MyHelp.checkNetworkAvailable(mContext)) {
						if (null != homeMMatronBean
								&& null != homeMMatronBean.getConfigUrl()
								&& !TextUtils.isEmpty(homeMMatronBean
										.getConfigUrl().getWysUrl())) {
							invokeToWebView(homeMMatronBean.getConfigUrl()
									.getWysUrl(), true, mContext
									.getString(R.string.mmatron_order_wys));
						}
					}
				}
			});

			// Statuses 0 and 1 show the leave label and the third button; statuses 3 and 2 hide
			// the third button and divider; any other status keeps the visibility set above.
			if (bean.getStutus() == 0 || bean.getStutus() == 1) {// 0上户中
				// 1服务期有效
				holder.secondButton.setText(mContext
						.getString(R.string.mmatron_order_qj));// 请假
				holder.thirdButton.setVisibility(View.VISIBLE);
				holder.secondDivider.setVisibility(View.VISIBLE);
				holder.thirdButton.setText(mContext
						.getString(R.string.mmatron_order_xh));
			} else if (bean.getStutus() == 3) {
				holder.secondButton.setText(mContext
						.getString(R.string.mmatron_order_dqjqr));// 待请假确认
				holder.thirdButton.setVisibility(View.GONE);
				holder.secondDivider.setVisibility(View.GONE);
			} else if (bean.getStutus() == 2) {
				holder.secondButton.setText(mContext
						.getString(R.string.mmatron_order_dxhqr));
				holder.thirdButton.setVisibility(View.GONE);
				holder.secondDivider.setVisibility(View.GONE);
			}
			// Attached for every status, but it can only be tapped while the button is visible,
			// which is for statuses 0 and 1.
			holder.thirdButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (MyHelp.checkNetworkAvailable(mContext)) {
						if (null != homeMMatronBean
								&& null != homeMMatronBean.getConfigUrl()
								&& !TextUtils.isEmpty(homeMMatronBean
										.getConfigUrl().getXhUrl())) {
							StringBuffer sb = new StringBuffer();
							sb.append(homeMMatronBean.getConfigUrl().getXhUrl())
									.append("?serviceorderid=")
									.append(bean.getId()).append("&workerid=")
									.append(homeMMatronBean.getWorkerid());
							invokeToWebView(sb.toString(), true, mContext
									.getString(R.string.mmatron_order_xh));
						}
					}
				}
			});

			// What a tap does follows the label set above: statuses 0, 1 and 3 lead to the leave
			// page, and status 2 leads to the XhUrl page.
			holder.secondButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (MyHelp.checkNetworkAvailable(mContext)) {
						if (bean.getStutus() == 0 || bean.getStutus() == 1
								|| bean.getStutus() == 3) {// 0上户中
							// 1服务期有效 3待请假确认
							if (bean.getOmstatus() == 3) {// 判断可以请假
								if (null != homeMMatronBean
										&& null != homeMMatronBean
												.getConfigUrl()
										&& !TextUtils
												.isEmpty(homeMMatronBean
														.getConfigUrl()
														.getQjUrl())) {
									StringBuffer sb = new StringBuffer();
									sb.append(homeMMatronBean.getConfigUrl()
											.getQjUrl())
											.append("?serviceorderid=")
											.append(bean.getId())
											.append("&workerid=")
											.append(homeMMatronBean
													.getWorkerid());
									// Status 3 uses the pending-confirmation label as the page
									// title, matching the button text set above.
									String title = mContext
											.getString(R.string.mmatron_order_qj);
									if (bean.getStutus() == 3) {
										title = mContext
												.getString(R.string.mmatron_order_dqjqr);
									}
									invokeToWebView(sb.toString(), true, title);
								}
							} else {
								Toast.makeText(mContext,
										mContext.getString(R.string.mmatron_order_promp), Toast.LENGTH_SHORT).show();
							}
						} else if (bean.getStutus() == 2) {
							if (null != homeMMatronBean
									&& null != homeMMatronBean.getConfigUrl()
									&& !TextUtils
											.isEmpty(homeMMatronBean
													.getConfigUrl()
													.getXhUrl())) {
								StringBuffer sb = new StringBuffer();
								sb.append(homeMMatronBean.getConfigUrl()
										.getXhUrl())
										.append("?serviceorderid=")
										.append(bean.getId())
										.append("&workerid=")
										.append(homeMMatronBean.getWorkerid());
								invokeToWebView(sb.toString(), true, mContext
										.getString(R.string.mmatron_order_dxhqr));
							}
						}
					}
				}
			});
		}
		// Attached for both types, though the icon is visible only on type 1 rows.
		holder.deleteOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyHelp.checkNetworkAvailable(mContext)) {
					if (onDeleteClickListener != null) {
						// The layout position is read at tap time rather than using the bound
						// position, so rows that shifted after removals still report their current
						// index.
						int position = holder.getLayoutPosition();
						onDeleteClickListener.DeleteClick(holder.deleteOrder,
								position);
					}
				}
			}
		});
		// The whole row opens the DshUrl page, which takes the order id as "orderid" rather than
		// "serviceorderid".
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (MyHelp.checkNetworkAvailable(mContext)) {
					if (null != homeMMatronBean
							&& null != homeMMatronBean.getConfigUrl()
							&& !TextUtils.isEmpty(homeMMatronBean
									.getConfigUrl().getDshUrl())) {
						StringBuffer sb = new StringBuffer();
						sb.append(homeMMatronBean.getConfigUrl().getDshUrl())
								.append("?orderid=").append(bean.getId())
								.append("&workerid=")
								.append(homeMMatronBean.getWorkerid());
						invokeToWebView(sb.toString(), true, mContext
								.getString(R.string.order_detail));
					}
					// Logged whenever the network is available, whether or not a page was opened.
					LogDataUtil.reportWidgetEvent("click_rece_order", LogParamsProvider.getInstance().mapParams("home_page", "home_page"));
				}
			}
		});
	}

	/**
	 * Passes the context, title and url to YuesaoPlugin; the title comes before the url there,
	 * unlike in this method's parameters.
	 */
	public void invokeToWebView(String url, boolean hiddenBtn,
			String title) {
		YuesaoPlugin.getInstance().invokeWebOneActivity(
				mContext, title, url);
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so the adapter can exist before data arrives.
		return (null == mList) ? 0 : mList.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView orderType;
		private TextView orderInfo;
		private TextView orderDate;
		private TextView remindText;
		private TextView operateOrder;
		private TextView firstButton;
		private TextView secondButton;
		private TextView thirdButton;
		private View secondDivider;
		private ImageView deleteOrder;

		/**
		 * Looks up each child view once, so binding only sets text, visibility and listeners.
		 */
		public ViewHolder(View view) {
			super(view);
			orderType = view.findViewById(R.id.tv_order_type);// 订单类型
			orderInfo = view.findViewById(R.id.tv_order_info);// 订单详情
			orderDate = view.findViewById(R.id.tv_order_date);// 订单日期
			remindText = view.findViewById(R.id.tv_remind_text);// 提示信息
			operateOrder = view.findViewById(R.id.tv_operate_order);
			firstButton = view.findViewById(R.id.tv_first);
			secondButton = view.findViewById(R.id.tv_second);
			thirdButton = view.findViewById(R.id.tv_third);
			secondDivider = view.findViewById(R.id.view_second);
			deleteOrder = view.findViewById(R.id.iv_delete_order);
		}
	}

	/**
	 * Swaps the list reference without calling any notify method, so rows change only when the
	 * RecyclerView rebinds them.
	 */
	public void setData(List<MMatronRecentOrderBean> mList) {
		this.mList = mList;
	}

	/**
	 * Because click handlers read this field when tapped, a new bean applies to rows that are
	 * already bound on their next tap.
	 */
	public void setDataBean(HomeMMatronBean homeMMatronBean) {
		this.homeMMatronBean = homeMMatronBean;
	}

	public void setOnDeleteClickListener(
			onDeleteClickListener onDeleteClickListener) {
		this.onDeleteClickListener = onDeleteClickListener;
	}
}
