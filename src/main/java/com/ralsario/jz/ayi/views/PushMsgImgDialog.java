/*
 * Shows a push message's image in a centered, untitled dialog whose image view is three quarters
 * of the screen wide. The constructor runs initWindow, so the layout and listeners exist as soon
 * as the dialog is built, and getImgView lets callers reach the image view. Tapping the image
 * opens the message's title and url through the plugin and dismisses the dialog. The close icon
 * cancels it. The dismiss listener recycles the bitmap field on either path.
 */
package com.ralsario.jz.ayi.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.push.entity.PushMessageResponse;
import com.ralsario.jz.ayi.utils.DeviceUtil;
import com.ralsario.jz.pluginloader.plugins.YuesaoPlugin;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PushMsgImgDialog extends Dialog {
	private Context mContext;
	private ImageView msgdlg_img_iv;
	private Bitmap bitmap;
	/**
	 * The click handler reads title and url from this only when the image is tapped, so it must be
	 * non-null by then.
	 */
	private PushMessageResponse response;
	public PushMsgImgDialog(Context context,PushMessageResponse response) {
		super(context,R.style.DialogTheme);
		mContext = context;
		this.response = response;
		initWindow();
	}
	
	
	public void initWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_pushmessageimg);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
		// Touches outside do not close the dialog, so the close icon and an image tap are the only
		// ways out.
		setCanceledOnTouchOutside(false);
		msgdlg_img_iv = findViewById(R.id.msgdlg_img_iv);
		// On a 1080 px wide screen this gives 810 px, and the height below becomes 810*8/7 =
		// 925.7, which truncates to 925 px.
		float width = DeviceUtil.getScreenWidth(mContext)*0.75f;
		ViewGroup.LayoutParams params = msgdlg_img_iv.getLayoutParams();
		params.width = (int) width;
		// image aspect ratio is 7:8 (width:height)
		params.height = (int) (width*8/7);
		msgdlg_img_iv.setLayoutParams(params);
		
		msgdlg_img_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				YuesaoPlugin.getInstance().invokeWebOneActivity(mContext, response.title, response.url);
				// Dismissing here also runs the dismiss listener below.
				dismiss();
			}
		});
		
		findViewById(R.id.msgdlg_close_iv).setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Android's cancel ends in a dismiss, so the dismiss listener also runs on this
				// path.
				cancel();
			}
		});
		
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Setting the field to null after recycling keeps a repeated dismiss from
				// recycling the same bitmap twice.
				if (bitmap != null) {
					bitmap.recycle();
					bitmap = null;
				}
			}
		});
	}
	public  ImageView getImgView() {
		return msgdlg_img_iv;
	}

}
