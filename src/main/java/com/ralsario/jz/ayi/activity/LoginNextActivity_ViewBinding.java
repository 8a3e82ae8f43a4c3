/*
 * Binds LoginNextActivity's title view, tip text, code button and code input to views found by id,
 * and sets them back to null in unbind. The one-argument constructor uses the window's decor view
 * as the search root, and unbind throws if it is called after the bindings were already cleared.
 */
package com.ralsario.jz.ayi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.utils.VerificationCodeInput;
import com.ralsario.jz.ayi.views.CommonTitleView;

public class LoginNextActivity_ViewBinding implements Unbinder {
    private LoginNextActivity target;

    @UiThread
    public LoginNextActivity_ViewBinding(LoginNextActivity target) {
        // The decor view covers the whole window, so the activity's layout must already be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginNextActivity_ViewBinding(LoginNextActivity target, View source) {
        this.target = target;

        // If the id is missing or the view has the wrong type, the lookup throws, and the quoted
        // field name appears in the error.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CommonTitleView.class);
        target.mSendTip = Utils.findRequiredViewAsType(source, R.id.txt_send_code_tip, "field 'mSendTip'", TextView.class);
        target.mBtnCode = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'mBtnCode'", Button.class);
        target.mCodeInput = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'mCodeInput'", VerificationCodeInput.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginNextActivity target = this.target;
        // The target is cleared before the fields are, so a repeated unbind fails here rather than
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mSendTip = null;
        target.mBtnCode = null;
        target.mCodeInput = null;
    }
}
