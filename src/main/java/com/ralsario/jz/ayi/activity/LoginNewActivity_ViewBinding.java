/*
 * Fills LoginNewActivity's view fields with views looked up by id from a root view, and sets them
 * back to null when unbound. The one-argument constructor passes the window's decor view as the
 * root to the two-argument constructor, which does all the lookups at once. unbind can succeed
 * only once per binding object.
 */
package com.ralsario.jz.ayi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsario.jz.ayi.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
    private LoginNewActivity target;

    @UiThread
    public LoginNewActivity_ViewBinding(LoginNewActivity target) {
        // The decor view is the root of the whole window, so this has to run after the activity's
        // layout is set, or the required lookups below will fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginNewActivity_ViewBinding(LoginNewActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another class; the quoted
        // field name is used in that error message.
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mPhone'", EditText.class);
        target.mProtocolIcon = Utils.findRequiredViewAsType(source, R.id.protocol_icon, "field 'mProtocolIcon'", CheckBox.class);

        target.mNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mNext'", Button.class);
        target.mProtocol = Utils.findRequiredViewAsType(source, R.id.txt_protocol, "field 'mProtocol'", TextView.class);
        target.mBottom = Utils.findRequiredViewAsType(source, R.id.login_bottom, "field 'mBottom'", LinearLayout.class);
        target.mTextPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mTextPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginNewActivity target = this.target;
        // A second unbind call ends here with an exception instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is copied to a local and the reference is cleared first, so any later unbind
        // call fails the check above.
        this.target = null;

        target.mPhone = null;
        target.mProtocolIcon = null;
        target.mNext = null;
        target.mProtocol = null;
        target.mBottom = null;
        target.mTextPhone = null;
    }
}
