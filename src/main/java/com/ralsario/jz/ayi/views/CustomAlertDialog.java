/*
 * Base for dialogs that put a subclass layout into a shared host layout, which also holds a title,
 * a message and a button area showing either a two-button row or a single button. Each constructor
 * calls init, which inflates the host, centers the window, inserts the getLayoutId layout at the
 * top of dialog_content_ll and then calls initContentView. These abstract methods therefore run
 * while the base constructor is still executing, before the subclass's field initializers. The
 * button setters return the dialog for chaining and switch the host between the two-button row,
 * the single button and no buttons.
 */
package com.ralsario.jz.ayi.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsario.jz.ayi.R;

public abstract class CustomAlertDialog extends Dialog {
    public static final int BTN_STYLE_NULL = 0;
    public static final int BTN_STYLE_OK = 1;
    public static final int BTN_STYLE_CANCEL = 2;
    protected Context mContext;
    private View mContentView;
    protected LinearLayout dialog_content_ll;

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the caller
     * assigns the result.
     */
    public <V extends View> V easyFindViewById(int id) {
        return (V) super.findViewById(id);
    }

    private void init() {
        // Has to come before any content is added, since a window feature can't be requested after
        // that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.widget_alert_dialog_host, null);
        addContentView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.gravity = Gravity.CENTER;
        getWindow().setAttributes(p);

        dialog_content_ll = (LinearLayout)easyFindViewById(R.id.dialog_content_ll);
        // Inflated with no parent, so the subclass root's own layout params are dropped and
        // replaced by full width and wrap-content height; index 0 puts it before the host's
        // existing children.
        View v = getLayoutInflater().inflate(getLayoutId(), null);
        dialog_content_ll.addView(v, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Tapping outside dismisses the dialog by default; initContentView runs after this and can
        // change it.
        setCanceledOnTouchOutside(true);
        initContentView();
    }

    public CustomAlertDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CustomAlertDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    protected CustomAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    public CustomAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        initOkBtn(listener, text);
        return this;
    }

    public CustomAlertDialog setPositiveButton(int text, View.OnClickListener listener) {
        initOkBtn(listener, mContext.getResources().getString(text));
        return this;
    }

    public CustomAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        initCancelBtn(listener, text);
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Puts the fixed default title back after each dismiss, so a reused dialog shows it next
        // time unless setTitle is called again.
        setTitle("提示");
    }

    public CustomAlertDialog setSingleButton(String text, View.OnClickListener listener) {
        initSinglesBtn(listener, text);
        return this;
    }

    public CustomAlertDialog setSingleButton(int text, View.OnClickListener listener) {
        initSinglesBtn(listener, mContext.getResources().getString(text));
        return this;
    }

    /**
     * The view with id line must be a LinearLayout, or the cast throws.
     */
    public void goneLine() {
        ((LinearLayout) findViewById(R.id.line)).setVisibility(View.GONE);
    }

    public CustomAlertDialog setNegativeButton(int text, View.OnClickListener listener) {
        initCancelBtn(listener, mContext.getResources().getString(text));
        return this;
    }

    /**
     * Writes to the host layout's title view rather than the window title, which FEATURE_NO_TITLE
     * hides.
     */
    public void setTitle(String text) {
        TextView title = mContentView.findViewById(R.id.title);
        title.setText(text);
    }

    public void setTitleVisible(boolean vis) {
        TextView title = mContentView.findViewById(R.id.title);
        if(vis){
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
    }

    /**
     * Routes the resource id through the String version, so both write to the host title view.
     */
    @Override
    public void setTitle(int text) {
        setTitle(mContext.getString(text));
    }

    /**
     * Shows the two-button row and hides the single button; the listener goes on the ll_bt_ok
     * container, so taps anywhere in that area count. A later setSingleButton hides this row
     * again.
     */
    private void initOkBtn(View.OnClickListener listener, String text) {
        View ok_layout = mContentView.findViewById(R.id.ll_bt_ok);
        mContentView.findViewById(R.id.linear_two).setVisibility(View.VISIBLE);
        mContentView.findViewById(R.id.ll_bt_single).setVisibility(View.GONE);
        TextView bt_ok = mContentView.findViewById(R.id.bt_ok);
        TextView bt_cancel = mContentView.findViewById(R.id.bt_cancel);
        bt_ok.setText(text);
        ok_layout.setVisibility(View.VISIBLE);
        bt_ok.setVisibility(View.VISIBLE);
        ok_layout.setOnClickListener(listener);
        if (bt_ok.getVisibility() == View.VISIBLE && bt_cancel.getVisibility() == View.VISIBLE) {
        }
    }

    /**
     * Takes a color value, not a resource id.
     */
    public void setOkBtnColor(int color) {
        TextView bt_ok = mContentView.findViewById(R.id.bt_ok);
        bt_ok.setTextColor(color);
    }

    /**
     * Mirror of initOkBtn for the cancel half; the listener goes on the ll_bt_cancel container.
     */
    private void initCancelBtn(View.OnClickListener listener, String text) {
        View cancel_layout = mContentView.findViewById(R.id.ll_bt_cancel);
        mContentView.findViewById(R.id.linear_two).setVisibility(View.VISIBLE);
        mContentView.findViewById(R.id.ll_bt_single).setVisibility(View.GONE);
        TextView bt_ok = mContentView.findViewById(R.id.bt_ok);
        TextView bt_cancel = mContentView.findViewById(R.id.bt_cancel);
        bt_cancel.setText(text);
        cancel_layout.setVisibility(View.VISIBLE);
        bt_cancel.setVisibility(View.VISIBLE);
        cancel_layout.setOnClickListener(listener);
        if (bt_ok.getVisibility() == View.VISIBLE && bt_cancel.getVisibility() == View.VISIBLE) {
        }
    }

    /**
     * Hides the two-button row but leaves its texts and listeners as they were, so a later
     * setPositiveButton or setNegativeButton shows them again.
     */
    private void initSinglesBtn(View.OnClickListener listener, String text) {
        mContentView.findViewById(R.id.linear_two).setVisibility(View.GONE);
        View cancel_layout = mContentView.findViewById(R.id.ll_bt_single);
        TextView bt_cancel = mContentView.findViewById(R.id.bt_single);
        bt_cancel.setText(text);
        cancel_layout.setVisibility(View.VISIBLE);
        cancel_layout.setOnClickListener(listener);
    }

    /**
     * Toggles only the ok container; nothing shows unless the two-button row was made visible by
     * setPositiveButton or setNegativeButton.
     */
    public void setOKBtnVisable(boolean visable) {
        View ok_layout = mContentView.findViewById(R.id.ll_bt_ok);
        if (visable) {
            ok_layout.setVisibility(View.VISIBLE);
        } else {
            ok_layout.setVisibility(View.GONE);
        }
    }

    public void setCancleBtnVisable(boolean visable) {
        View cancle_layout = mContentView.findViewById(R.id.ll_bt_cancel);
        if (visable) {
            cancle_layout.setVisibility(View.VISIBLE);
        } else {
            cancle_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both button areas; any later button setter shows its own area again.
     */
    public void setNoButton() {
        View singles_layout = mContentView.findViewById(R.id.ll_bt_single);
        View two_layout = mContentView.findViewById(R.id.linear_two);
        singles_layout.setVisibility(View.GONE);
        two_layout.setVisibility(View.GONE);
    }

    /**
     * Called from init during construction to choose the layout placed into dialog_content_ll.
     */
    protected abstract int getLayoutId();

    /**
     * Called from init, inside the base constructor, after the subclass layout is added; subclass
     * fields with initializers are not assigned yet at this point.
     */
    protected abstract void initContentView();

    public void setMessage(CharSequence message) {
        TextView messageText = mContentView.findViewById(R.id.message);
        messageText.setText(message);
    }

    /**
     * Rebuilds the message from its plain text, dropping any spans set before, and colors
     * characters start to end, end excluded: start 2, end 5 colors indices 2, 3 and 4. Bounds
     * outside the text make setSpan throw.
     */
    public void setMessageColor(int color, int start, int end) {
        TextView messageText = mContentView.findViewById(R.id.message);
        SpannableStringBuilder style = new SpannableStringBuilder(messageText.getText().toString());
        style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageText.setText(style);
    }
}
