package com.ralsario.jz.ayi.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsario.jz.ayi.R;

public class LoadingDialog extends Dialog {

    private View mContentView;
    private Animation animation;
    private ImageView dialog_img;
    public TextView dialog_txt;
    Context mcontext;
    public LoadingDialog(Context mcontext) {
        super(mcontext,R.style.Custom_Dialog);
        this.mcontext=mcontext;
        init(mcontext);
    }
    public LoadingDialog(Context mcontext, int themeResId,boolean cancelable) {
        super(mcontext, themeResId);
        this.mcontext=mcontext;
        setCancelable(cancelable);
        init(mcontext);
    }

    public void init(Context context) {
        mContentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_loading, null);
        addContentView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * This constructor uses the platform's default dialog style, not Custom_Dialog.
     */
    protected LoadingDialog(Context context, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
       init(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields are filled only in onCreate, which runs on the first show(), so they are
        // null until then.
        dialog_img = mContentView.findViewById(R.id.dialog_img);
        dialog_txt = mContentView.findViewById(R.id.dialog_txt);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.book_rotate_loading);
    }

    public void setLoadingText(String loadingText) {
       if(!TextUtils.isEmpty(loadingText)){
           // Looks the view up directly because dialog_txt is still null before the first show().
           // Null or empty text keeps whatever the layout shows.
           TextView textView = mContentView.findViewById(R.id.dialog_txt);
           textView.setText(loadingText);
       }
    }

    @Override
    public void show() {
        super.show();
        // Must follow super.show(): the first super.show() runs onCreate, which sets dialog_img
        // and animation.
        dialog_img.startAnimation(animation);
    }

    @Override
    public void cancel() {
        super.cancel();
        // animation is null if the dialog was never shown.
        if (animation != null) {
            animation.cancel();
        }
    }
}
