package com.ralsario.jz.ayi.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsario.jz.ayi.R;

public class LoadProgressDialog extends Dialog {

    private ImageView mImageView;
    protected Context mContext;
    private View mContentView;
    private TextView mLoadText;

    public LoadProgressDialog(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public LoadProgressDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        init();
    }

    private void init() {
        // Must run before any content is added to the window; Android throws if a window feature
        // is requested after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 加载布局
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.widget_load_dialog_host, null);
        addContentView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 取得Window属性
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        wl.gravity = Gravity.CENTER;
        // 加载window属性
        this.getWindow().setAttributes(wl);

        mImageView = mContentView.findViewById(R.id.loading_img);
        mLoadText = mContentView.findViewById(R.id.tv_loading_text);

        // A tap outside the dialog closes it.
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * 加载控件
     */
    public void setLoad() {
        mImageView.setBackgroundResource(R.drawable.animation_list);
        // The cast works only because the line above sets an animation-list drawable as the
        // background.
        AnimationDrawable ad = (AnimationDrawable) mImageView.getBackground();
        ad.start();
        // With no argument the text always comes from btn_login_ing.
        mLoadText.setText(mContext.getResources().getText(R.string.btn_login_ing));
    }

    /**
     * Same as setLoad(), but shows the caller's message.
     */
    public void setLoad(String message) {
        mImageView.setBackgroundResource(R.drawable.animation_list);
        AnimationDrawable ad = (AnimationDrawable) mImageView.getBackground();
        ad.start();
        mLoadText.setText(message);
    }

    /**
     * 关闭加载控件
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
