/*
 * Shows a share dialog pinned to the bottom of the screen, with buttons for WeChat friends, WeChat
 * Moments, QQ and QZone. A tap checks that the client app is installed and only passes the
 * platform name to the ShareDialogListener; the dialog does not share at that point. The caller
 * then passes a ShareBean naming that platform to perforShare, which builds ShareSDK webpage
 * parameters and registers this dialog as the platform's action listener. The result arrives in
 * onComplete, onError or onCancel, each of which shows a toast, notifies the listener and
 * dismisses the dialog.
 */
package com.ralsario.sharesdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.ralsario.jz.replugin.share.ShareBean;
import com.ralsario.jz.replugin.share.ShareDialogListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;

@Instrumented
public class ShareDialog extends Dialog implements PlatformActionListener{
	private LinearLayout btnWx;
	private LinearLayout btnWxzone;
	private LinearLayout btnQQzone;
	private LinearLayout btnQQ;
	private Button btnCancle;
	private Context context;
	private ShareDialogListener listener;
	/**
	 * Set by perforShare and read later in onComplete, so the success event can report which link
	 * was shared.
	 */
	private String url;

	public ShareDialog(Context context, int theme){
		super(context, theme);
		this.context = context;
		init();
	}

	public ShareDialog(Context context){
		super(context);
		this.context = context;
		init();
	}

	public void setListener(ShareDialogListener listener){
		this.listener = listener;
	}

	/**
	 * Both constructors call this, so the SDK is initialised and the buttons are bound before any
	 * setter or perforShare can touch them.
	 */
	private void init() {
		ShareSDK.initSDK(context, "YOUR_SHARESDK_APP_KEY");  //初始化
		this.setCanceledOnTouchOutside(false);
		Window window = this.getWindow();
		// Bottom plus left and right gravity anchors the dialog to the bottom edge, and the
		// transparent background lets the layout draw its own.
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT | Gravity.RIGHT);
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// requestWindowFeature must come before the content view is set, and the findViewById
		// calls below only find views after it is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setContentView(R.layout.share_dialog);

		btnWx = this.findViewById(R.id.share_wx);
		btnWxzone = this.findViewById(R.id.share_wxzone);
		btnQQzone = this.findViewById(R.id.share_qqzone);
		btnQQ = this.findViewById(R.id.share_qq);
		btnCancle = this.findViewById(R.id.share_cancle);

		//为按钮绑定事件监听器
		btnWx.setOnClickListener(onClickListener);
		btnWxzone.setOnClickListener(onClickListener);
		btnQQzone.setOnClickListener(onClickListener);
		btnQQ.setOnClickListener(onClickListener);
		btnCancle.setOnClickListener(onClickListener);

		// The QQ and QZone entries start hidden and appear only through setQQEnable or
		// setQQZoneEnable.
		btnQQ.setVisibility(View.GONE);
		btnQQzone.setVisibility(View.GONE);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// When CommonUtil.isFastDoubleClick returns true, the tap is dropped before any
			// platform check.
			if (CommonUtil.isFastDoubleClick()) {
				return;
			}
			switch (v.getId()) {

				case R.id.share_wx://微信好友
					// The listener gets the platform name only when the client is installed;
					// otherwise a toast asks the user to install it and nothing is reported.
					if(CommonUtil.isWeixinInstalled(context)){
						if (listener != null) {
							listener.clickShare(Wechat.NAME);
						}
					}else{
						Toast toast = Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT);
						VdsAgent.showToast(toast);
					}
					break;
				case R.id.share_wxzone://微信朋友圈
					if(CommonUtil.isWeixinInstalled(context)){
						if (listener != null) {
							listener.clickShare(WechatMoments.NAME);
						}
					}else{
						Toast toast = Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT);
						VdsAgent.showToast(toast);
					}
					break;
				case R.id.share_qq://QQ好友
					if(CommonUtil.isQQClientInstalled(context)){
						if (listener != null) {
							listener.clickShare(QQ.NAME);
						}
					}else{
						Toast toast = Toast.makeText(context, "请先安装QQ客户端", Toast.LENGTH_SHORT);
						VdsAgent.showToast(toast);
					}
					break;
				case R.id.share_qqzone://QQ空间
					if(CommonUtil.isQQClientInstalled(context)){
						if (listener != null) {
							listener.clickShare(QZone.NAME);
						}
					}else{
						Toast toast = Toast.makeText(context, "请先安装QQ客户端", Toast.LENGTH_SHORT);
						VdsAgent.showToast(toast);
					}
					break;
				case R.id.share_cancle://x取消
					dismiss();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * platformNme is resolved by ShareSDK.getPlatform, so it should be one of the NAME values
	 * passed earlier to clickShare.
	 */
	public void perforShare(ShareBean shareBean) {
		Platform.ShareParams sp = new Platform.ShareParams();
		url = shareBean.url;
		sp.setTitle(shareBean.title);
		sp.setTitleUrl(shareBean.url); //网友点进链接后，可以看到分享的详情
		sp.setText(shareBean.desc);
		// The local image path is set only when it is non-empty, while imageUrl is always passed
		// through as given.
		if(!TextUtils.isEmpty(shareBean.imagePath)){
			sp.setImagePath(shareBean.imagePath);
		}
		sp.setImageUrl(shareBean.imageUrl);
		sp.setUrl(shareBean.url); //网友点进链接后，可以看到分享的详情

		// 启动分享发送的属性
		sp.setComment("");  //我对此分享内容的评论
		sp.setSite("阿姨一点通");  //标题的内容来源
		sp.setSiteUrl(shareBean.url); //标题的超链接

		sp.setShareType(Platform.SHARE_WEBPAGE);
		Platform weibo = ShareSDK.getPlatform(shareBean.platformNme);
		// 设置分享事件回调
		weibo.setPlatformActionListener(this);
		// 执行图文分享
		weibo.share(sp);
	}

	/**
	 * On success the dialog is dismissed, and then a "click_share_success" event is logged with
	 * the url stored by perforShare.
	 */
	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
		Toast toast = Toast.makeText(context, "分享成功", Toast.LENGTH_LONG);
		VdsAgent.showToast(toast);
		listener.onComplete();
		this.dismiss();

		HashMap<String,String> params = new HashMap<>();
		params.put("url", url);
		LogDataUtil.reportWidgetEvent("click_share_success", params);
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		Toast toast = Toast.makeText(context, "分享失败", Toast.LENGTH_LONG);
		VdsAgent.showToast(toast);
		listener.onError();
		this.dismiss();
	}

	@Override
	public void onCancel(Platform platform, int i) {
		Toast toast = Toast.makeText(context, "取消分享", Toast.LENGTH_LONG);
		VdsAgent.showToast(toast);
		listener.onCancel();
		this.dismiss();
	}

	/**
	 * GONE rather than INVISIBLE removes the button from the layout, so the remaining buttons
	 * close up.
	 */
	public void setQQZoneEnable(boolean enable){
		if(enable){
			btnQQzone.setVisibility(View.VISIBLE);
		}else{
			btnQQzone.setVisibility(View.GONE);
		}
	}

	public void setQQEnable(boolean enable){
		if(enable){
			btnQQ.setVisibility(View.VISIBLE);
		}else{
			btnQQ.setVisibility(View.GONE);
		}
	}
}
