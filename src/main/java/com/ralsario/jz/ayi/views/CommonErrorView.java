/*
 * Shows an error panel made of an image, a message and a refresh button, and turns taps on that
 * button into a callback. Both constructors inflate the layout and look up the three child views,
 * so the setters can be called right after construction. The view itself is the button's click
 * listener and passes each tap on to the registered onRefreshClickListener, if one is set.
 */
package com.ralsario.jz.ayi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsario.jz.ayi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public class CommonErrorView extends RelativeLayout implements View.OnClickListener{
    private onRefreshClickListener refreshOnClickListener;
    private TextView tvRefreshBtn;
    private TextView tvErrorText;
    private ImageView ivErrorImage;
    private Context mContext;

    public CommonErrorView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CommonErrorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        initView();
    }

    /**
     * Inflates into this view as the parent, so the three children exist before any setter runs;
     * the setters use them with no null checks.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.network_error_layout, this);
        ivErrorImage = this.findViewById(R.id.iv_no_order);
        tvErrorText = this.findViewById(R.id.tv_order_nodata_note);
        tvRefreshBtn = this.findViewById(R.id.tv_refresh_data);
        tvRefreshBtn.setOnClickListener(this);
    }

    public void setErrorText(String text) {
        tvErrorText.setText(text);
    }

    /**
     * Takes a string resource id and resolves it through the view's resources.
     */
    public void setErrorText(int text) {
        tvErrorText.setText(getResources().getString(text));
    }

    public void setErrorIamgeDrawable(int res) {
     ivErrorImage.setImageDrawable(getResources().getDrawable(res));
    }

    public void setOnReFreshClickListener(onRefreshClickListener refreshClickListener) {
        refreshOnClickListener = refreshClickListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Each tap is first reported to VdsAgent; the callback fires only for the refresh button
        // and only once a listener is set, so taps made before setOnReFreshClickListener are
        // dropped.
        if ((v.getId() == R.id.tv_refresh_data) && (refreshOnClickListener != null)) {
             refreshOnClickListener.onRefreshClickSuccess();
        }
    }



    public interface onRefreshClickListener {
        public void onRefreshClickSuccess();
    }
}
