/*
 * ButterKnife binding for BaseWebActivity. The constructor looks up the four annotated views by id
 * in the source view, the window's decor view by default, and assigns them to the activity's
 * fields; unbind sets those fields back to null.
 */
package com.ralsario.jz.ayi.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.utils.RalsarioLogoProgressBar;
import com.ralsario.jz.ayi.views.CommonTitleView;

public class BaseWebActivity_ViewBinding implements Unbinder {
    private BaseWebActivity target;

    @UiThread
    public BaseWebActivity_ViewBinding(BaseWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseWebActivity_ViewBinding(BaseWebActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, naming the field in
        // the message.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.web_title_view, "field 'titleView'", CommonTitleView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.errorView = Utils.findRequiredView(source, R.id.ui_error_view, "field 'errorView'");
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.ralsario_progress, "field 'mProgress'", RalsarioLogoProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseWebActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.webView = null;
        target.errorView = null;
        target.mProgress = null;
    }
}
