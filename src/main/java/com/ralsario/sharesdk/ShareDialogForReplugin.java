/*
 * Shows a bottom-anchored share sheet whose WeChat, WeChat Moments, QQ and QZone entries hand the
 * chosen platform name to a ShareDialogListener, and then shares a ShareBean through ShareSDK when
 * perforShare is called. The constructor initialises ShareSDK with the host context and builds the
 * window in init(). QQ and QZone start hidden until their setters enable them. Because the dialog
 * registers itself as the platform's action listener, the ShareSDK outcome comes back through
 * onComplete, onCancel or onError. Each of these shows a toast, notifies the listener and
 * dismisses the dialog.
 */
package com.ralsario.sharesdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralsario.jz.replugin.log.LogDataUtil;
import com.ralsario.jz.replugin.share.IShareDialog;
import com.ralsario.jz.replugin.share.ShareBean;
import com.ralsario.jz.replugin.share.ShareDialogListener;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;

@Instrumented
public class ShareDialogForReplugin extends Dialog implements PlatformActionListener ,IShareDialog{
	private Button btnCancle;
	private LinearLayout btnWx;
	private LinearLayout btnQQ;
	private LinearLayout btnQQzone;
	private LinearLayout btnWxzone;
	private View viewContent;
	/**
	 * repluginContext is what the Dialog superclass receives; hostContext is used for the ShareSDK
	 * setup, layout inflation, toasts and client-install checks.
	 */
	private Context hostContext, repluginContext;
	private ShareDialogListener listener;
	/**
	 * Recorded by perforShare so that onComplete can attach the shared url to the success event.
	 */
	private String url;

	public void setListener(ShareDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * ShareSDK is initialised before init() builds the views, so the SDK is set up by the time any
	 * share button can be clicked.
	 */
	public ShareDialogForReplugin(Context mContext, Context hostContext) {
		super(mContext);
		this.repluginContext = mContext;
		this.hostContext = hostContext;
		ShareSDK.initSDK(hostContext, "YOUR_SHARESDK_APP_KEY");
		init();
	}

	private void init() {
		try {
			setCanceledOnTouchOutside(false);
			Window window = getWindow();
			window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
			window.setBackgroundDrawable(new ColorDrawable(0));
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			// Inflating through hostContext resolves the layout against the host's resources. The
			// view is set on the window, which lets the findViewById calls below find the buttons.
			viewContent = LayoutInflater.from(hostContext).inflate(R.layout.share_dialog, null);
			window.setContentView(viewContent);

			btnWx = findViewById(R.id.share_wx);
			btnWxzone = findViewById(R.id.share_wxzone);
			btnQQzone = findViewById(R.id.share_qqzone);
			btnQQ = findViewById(R.id.share_qq);
			btnCancle = findViewById(R.id.share_cancle);
			btnWx.setOnClickListener(onClickListener);
			btnWxzone.setOnClickListener(onClickListener);
			btnQQzone.setOnClickListener(onClickListener);
			btnQQ.setOnClickListener(onClickListener);
			btnCancle.setOnClickListener(onClickListener);
			// The QQ entries start hidden; setQQEnable and setQQZoneEnable are the only code here
			// that makes them visible again.
			btnQQ.setVisibility(View.GONE);
			btnQQzone.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showDialog() {
		super.show();
	}

	public void dimissDialog() {
		super.dismiss();
	}

	/**
	 * Copies the bean into ShareParams and shares through the platform looked up by
	 * bean.platformNme. url is stored first, so a later onComplete reports the url of the most
	 * recent call.
	 */
	public void perforShare(ShareBean bean) {
		Platform.ShareParams sp = null;
		sp = new Platform.ShareParams();
		url = bean.url;

		sp.setTitle(bean.title);
		sp.setTitleUrl(bean.url); // 标题的超链接
		sp.setText(bean.desc);
		// A null or empty imagePath is skipped, which leaves imageUrl as the only image source.
		if (! TextUtils.isEmpty(bean.imagePath)) {
			sp.setImagePath(bean.imagePath);
		}
		sp.setImageUrl(bean.imageUrl);
		sp.setUrl(bean.url);
		sp.setComment("");
		sp.setSite("示例站点");
		sp.setSiteUrl(bean.url);
		sp.setShareType(4);

		Platform wechat = ShareSDK.getPlatform(bean.platformNme);
		wechat.setPlatformActionListener(this);
		wechat.share(sp);
	}

	/**
	 * All three callbacks run in the same order: a toast on hostContext, then the listener, then
	 * dismissal.
	 */
	@Override
	public void onCancel(Platform arg0, int arg1) {
		Toast.makeText(hostContext, "取消分享", Toast.LENGTH_LONG).show();
		listener.onCancel();
		dimissDialog();
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		Toast.makeText(hostContext, "分享成功", Toast.LENGTH_LONG).show();
		listener.onComplete();
		dimissDialog();
		// Only a successful share is reported to LogDataUtil, with the url saved by the last
		// perforShare call.
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("url", url);
		LogDataUtil.reportWidgetEvent("click_share_success",params);
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		Toast.makeText(hostContext, "分享失败", Toast.LENGTH_LONG).show();
		listener.onError();
		dimissDialog();
	}

	@Override
	public void setQQZoneEnable(boolean enable) {
		if (enable){
			btnQQzone.setVisibility(View.VISIBLE);
		}else {
			btnQQzone.setVisibility(View.GONE);
		}
	}

	@Override
	public void setQQEnable(boolean enable) {
		if (enable){
			btnQQ.setVisibility(View.VISIBLE);
		}else {
			btnQQ.setVisibility(View.GONE);
		}
	}

	@Override
	public void setWxEnable(boolean enable) {
		if (enable){
			btnWx.setVisibility(View.VISIBLE);
		}else {
			btnWx.setVisibility(View.GONE);
		}
	}

	@Override
	public void setWxZoneEnable(boolean enable) {
		if (enable){
			btnWxzone.setVisibility(View.VISIBLE);
		}else {
			btnWxzone.setVisibility(View.GONE);
		}
	}

	/**
	 * The platform buttons do not share on their own. They pass a platform NAME to
	 * listener.clickShare, and nothing is sent until perforShare runs with a ShareBean.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Rapid repeated taps are dropped before the view id is examined.
			if (CommonUtil.isFastDoubleClick()) {
				//重复点击处理
				return;
			}
			int id = v.getId();
			if (id == R.id.share_wx) {
				// When the client is not installed, only a toast is shown and the listener is not
				// called; the QQ branches below follow the same pattern.
				if (CommonUtil.isWeixinInstalled(hostContext)) {
					if (listener != null) {
						listener.clickShare(Wechat.NAME);
					}
				} else {
					Toast.makeText(hostContext, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
				}
			} else if (id == R.id.share_wxzone) {
				if (CommonUtil.isWeixinInstalled(hostContext)) {
					if (listener != null) {
						listener.clickShare(WechatMoments.NAME);
					}
				} else {
					Toast.makeText(hostContext, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
				}
			} else if (id == R.id.share_qq) {
				if (CommonUtil.isQQClientInstalled(hostContext)) {
					if (listener != null) {
						listener.clickShare(QQ.NAME);
					}
				} else {
					Toast.makeText(hostContext, "请先安装QQ客户端", Toast.LENGTH_SHORT).show();
				}
			} else if (id == R.id.share_qqzone) {
				if (CommonUtil.isQQClientInstalled(hostContext)) {
					if (listener != null) {
						listener.clickShare(QZone.NAME);
					}
				} else {
					Toast.makeText(hostContext, "请先安装QQ客户端", Toast.LENGTH_SHORT).show();
				}

			}else if(id == R.id.share_cancle){
				// Cancel dismisses the dialog without calling any listener method.
				dismiss();
			}

		}
	};

}
