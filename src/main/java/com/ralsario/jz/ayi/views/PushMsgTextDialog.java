/*
 * Text variant of CustomAlertDialog that supplies its layout and binds a description view and a
 * subtitle view. The setters write into those bound fields, so they need initContentView to have
 * run first.
 */
package com.ralsario.jz.ayi.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralsario.jz.ayi.R;

public class PushMsgTextDialog extends CustomAlertDialog {

	TextView message,subTitle;
	public PushMsgTextDialog(Context context) {
		super(context);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_pushmessage;
	}

	@Override
	protected void initContentView() {
		message = (TextView) easyFindViewById(R.id.msgdlg_desc_tv);
		subTitle = (TextView) easyFindViewById(R.id.msgdlg_subtitle_tv);
	}

	@Override
	public void setMessage(CharSequence message) {
		this.message.setText(message);
	}
	public void setSubTitle(CharSequence message) {
		this.subTitle.setText(message);
	}
	/**
	 * Only the view with id line is hidden. The subtitle TextView itself keeps its visibility.
	 */
	public void setNoSubtitle(){
		easyFindViewById(R.id.line).setVisibility(View.GONE);
	}

}
