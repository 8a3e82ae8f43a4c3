package com.ralsario.jz.ayi.views;

import android.content.Context;
import android.widget.TextView;

import com.ralsario.jz.ayi.R;

public class MainAlertDialog extends CustomAlertDialog {


    TextView message;

    public MainAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_alert_text;
    }

    @Override
    protected void initContentView() {
        message = (TextView) easyFindViewById(R.id.message);

    }


    /**
     * Relies on message found in initContentView, so it must run after that.
     */
    @Override
    public void setMessage(CharSequence charSequence) {
        message.setText(charSequence);
    }
}
