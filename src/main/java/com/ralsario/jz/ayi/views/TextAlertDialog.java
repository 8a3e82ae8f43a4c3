/*
 * Plain text alert that supplies its own layout to CustomAlertDialog and writes setMessage
 * straight into the bound message view.
 */
package com.ralsario.jz.ayi.views;

import android.content.Context;
import android.widget.TextView;

import com.ralsario.jz.ayi.R;

public class TextAlertDialog extends CustomAlertDialog {

	public TextAlertDialog(Context context) {
		super(context);

	}
	TextView message;

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_alert_text;
	}

	@Override
	protected void initContentView() {
		// setMessage below depends on this binding being done first.
		message = (TextView) easyFindViewById(R.id.message);
	}

	@Override
	public void setMessage(CharSequence message) {
		this.message.setText(message);
	}

}
