/*
 * Builds a title bar from a layout with a back area, a title, a right button, a message button
 * with a counter and a divider line, and lets the hosting screen set their texts, listeners,
 * drawables, colors and visibility. Texts and listeners are kept in fields, and initStr or
 * initListener re-applies them each time a setter changes one, so the setters can be called in any
 * order. Outside MainActivity the back area defaults to finishing the hosting Activity.
 */
package com.ralsario.jz.ayi.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsario.jz.ayi.R;
import com.ralsario.jz.ayi.activity.MainActivity;
import com.ralsario.jz.ayi.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CommonTitleView extends LinearLayout {
    private RelativeLayout rlTitle;
    private TextView btLeft;
    private TextView btRight;
    private LinearLayout mRightLayout;
    private TextView tvTitle;
    private RelativeLayout btnMsg;
    private MessageCenterText messageTextView;
    private TextView mLine;
    /**
     * Kept so that initListener can re-attach them; a null entry is skipped, so passing null to a
     * setter leaves any listener already attached in place.
     */
    private View.OnClickListener leftOnClickListener;
    private View.OnClickListener rightOnClickListener;
    private View.OnClickListener messageOnClickListner;
    /**
     * Last texts given; initStr writes one only when StringUtils.isEmptyNull is false for it,
     * otherwise the view keeps its current text.
     */
    private String titleStr;
    private String leftBtStr;
    private String rightBtStr;
    private Context mContext;
    private LinearLayout mBackLayout;
    public CommonTitleView(Context context) {
        super(context);
        mContext = context;
        // initView runs before initListener because initView creates the default back listener
        // that initListener then attaches.
        initView();
        initListener();
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.common_title, this);
        rlTitle = findViewById(R.id.rl_commontitle);
        mLine = findViewById(R.id.tv_commontitle_line);
        btLeft = findViewById(R.id.common_title_left_bt);
        btRight = findViewById(R.id.common_title_right_bt);
        mRightLayout = findViewById(R.id.layout_tv_right);
        tvTitle = findViewById(R.id.common_title_title_tv);
        btnMsg = findViewById(R.id.common_title_msg_bt);

        mBackLayout = findViewById(R.id.back_layout);
        messageTextView = findViewById(R.id.common_title_msg_text_view);

        // MainActivity gets no default back action; any other context is cast to Activity on tap,
        // so outside MainActivity the view needs an Activity as its context or the tap throws
        // ClassCastException.
        if (!MainActivity.class.isInstance(mContext)) {
            leftOnClickListener = new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ((Activity) mContext).finish();
                }
            };
        }
    }

    private void initStr() {
        if (!StringUtils.isEmptyNull(titleStr)) {
            tvTitle.setText(titleStr);
        }
        if (!StringUtils.isEmptyNull(leftBtStr)) {
            btLeft.setText(leftBtStr);
        }
        if (!StringUtils.isEmptyNull(rightBtStr)) {
            btRight.setText(rightBtStr);
        }
    }

    /**
     * Attaches each stored listener that is non-null; it runs from the constructors and after
     * every listener setter.
     */
    private void initListener() {
        if (leftOnClickListener != null) {
            mBackLayout.setOnClickListener(leftOnClickListener);
        }
        if (rightOnClickListener != null) {
            btRight.setOnClickListener(rightOnClickListener);
        }
        if (messageOnClickListner != null) {
            btnMsg.setOnClickListener(messageOnClickListner);
        }
    }

    /**
     * Replaces the default finish action; the listener goes on the whole back layout, not only on
     * btLeft.
     */
    public void setLeftOnClickListener(View.OnClickListener onClickListener) {
        leftOnClickListener = onClickListener;
        initListener();
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getBtRight() {
        return btRight;
    }

    public TextView getBtLeft() {
        return btLeft;
    }

    public void setRightOnClickListener(View.OnClickListener onClickListener) {
        rightOnClickListener = onClickListener;
        initListener();
    }

    public void setLineHide(Boolean isHide) {
        mLine.setVisibility(isHide ? GONE : INVISIBLE);
    }

    public void setMessageViewListener(View.OnClickListener onClickListener) {
        messageOnClickListner = onClickListener;
        initListener();
    }
    public void setTitleStr(String string) {
        titleStr = string;
        initStr();
    }

    /**
     * Id 0 is skipped because it is never a valid resource id; titleStr is not updated, so a later
     * setter that calls initStr puts back the last string passed to setTitleStr.
     */
    public void setTitleStrId(int id){
        if(id!=0){
            tvTitle.setText(getContext().getResources().getText(id));
        }
    }

    public void setLeftBtStr(String leftString) {
        leftBtStr = leftString;
        initStr();
    }

    public void setRightBtStr(String rightString) {
        rightBtStr = rightString;
        initStr();
    }

    /**
     * The counter goes to MessageCenterText; the initStr call after it only re-applies the stored
     * texts.
     */
    public void setMessageCountStr(int count, long messageSize) {
        messageTextView.setCount(count, messageSize);
        initStr();
    }

    public void setLeftButtonVisable(boolean visable) {
        if (visable) {
            mBackLayout.setVisibility(View.VISIBLE);
        } else {
            mBackLayout.setVisibility(View.GONE);
        }
    }

    public void setRightButtonVisable(boolean visable) {
        if (visable) {
            mRightLayout.setVisibility(View.VISIBLE);
        } else {
            mRightLayout.setVisibility(View.GONE);
        }
    }

    public void setMessageButtonVisable(boolean visable) {
        if (visable) {
            btnMsg.setVisibility(View.VISIBLE);
        } else {
            btnMsg.setVisibility(View.GONE);
        }
    }

    public void setTitleTvVisable(boolean visable) {
        if (visable) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }
    /**
     * Only positive ids are loaded; bounds are set by hand because setCompoundDrawables draws with
     * whatever bounds the drawable already has, and the drawable goes on the left of the right
     * button.
     */
    public void setRightButtonDrawable(int res) {
        if (res > 0) {
            Drawable drawable = ContextCompat.getDrawable(mContext, res);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btRight.setCompoundDrawables(drawable, null, null, null);
        }
    }
    /**
     * setCompoundDrawablesWithIntrinsicBounds resets the bounds to the drawable's intrinsic size,
     * replacing the ones set just before.
     */
    public void setLeftButtonDrawable(int res) {
        if (res > 0) {
            Drawable drawable = ContextCompat.getDrawable(mContext, res);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
            btLeft.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }
    /**
     * Takes a ready drawable such as a gradient or image, whereas setTitleBg takes a color
     * resource id.
     */
    public void setCommonTitleViewBackground(Drawable drawable) {
        if (rlTitle != null) {
            rlTitle.setBackground(drawable);
        }
    }

    /**
     * Expects a color resource id, not a color value; it is resolved with getResources().getColor.
     */
    public void setTitleBg(int color) {
        rlTitle.setBackgroundColor(getResources().getColor(color));
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(getResources().getColor(color));
    }

    public void setLeftTitleColor(int color) {
        btLeft.setTextColor(getResources().getColor(color));
    }
}
