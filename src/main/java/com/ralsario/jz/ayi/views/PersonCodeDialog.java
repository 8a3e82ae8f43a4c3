package com.ralsario.jz.ayi.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.utils.DensityUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scanlib.scan.c.a;

public class PersonCodeDialog extends Dialog {
    private Context mContext;
    private View mContentView;
    private ImageView iv;

    /**
     * This constructor neither stores the context nor inflates the layout. Only the one-argument
     * constructor prepares the views that setValue uses.
     */
    public PersonCodeDialog(Context context, int theme) {
        super(context, theme);
    }

    public PersonCodeDialog(Context mContext) {
        super(mContext, R.style.Custom_Dialog);
        this.mContext = mContext;
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.mine_order_qrcode_dialg, null) ;
        addContentView(mContentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)) ;
        initView() ;

    }

    private void initView() {
        ImageView iv_act_close = mContentView.findViewById(R.id.iv_act_close) ;

        iv = mContentView.findViewById(R.id.iv_act_coupon_src) ;
        iv_act_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The close icon only dismisses the dialog.
                dismiss() ;
            }
        });

    }

    public void setValue(String value){
        // Any exception while building the bitmap is only logged, and the image view keeps its
        // previous content.
        try {
            // 生成二维码图片
            Bitmap bmp = a.a(value, DensityUtil.dip2px(mContext,500), DensityUtil.dip2px(mContext,500));
            iv.setImageBitmap(bmp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
