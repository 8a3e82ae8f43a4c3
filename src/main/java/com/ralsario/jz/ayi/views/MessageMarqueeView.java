package com.ralsario.jz.ayi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralsario.jz.ayi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class MessageMarqueeView extends ViewFlipper {

    private Context mContext;

    public int interval = 3000;// 翻页间隔

    private int animDuration = 500;// 动画时长

    private boolean isSetAnimDuration = false;
    //监听点击
    private MessageMarqueeView.OnItemClickListener onItemClickListener;

    public MessageMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
        // 设置View之间的切换间隔时间
        this.setFlipInterval(interval);
        // 设置View切换动画(进入动画)
        Animation animEnter = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        // isSetAnimDuration is still false when the constructor calls init, so the durations from
        // the anim resources apply.
        if (isSetAnimDuration) {
            animEnter.setDuration(animDuration);
        }
        this.setInAnimation(animEnter);
        // 设置View切换动画(退出动画)
        Animation animExit = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        if (isSetAnimDuration) {
            animExit.setDuration(animDuration);
        }
        this.setOutAnimation(animExit);
    }

    /**
     * 设置内部View,View的布局样式可以自己做
     */
    public void setViews(final List<View> views) {
        // A null or empty list leaves the current children and any flipping as they are.
        if (views == null || views.size() == 0) {
            return;
        }
        // 清除所有子View
        this.removeAllViews();

        // 添加View
        for (int i = 0; i < views.size(); i++) {
            // The listener gets the index in the list passed here. It reads views.get(position) at
            // click time, so later changes to that list change what is passed.
            final int position = i;
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, views.get(position));
                    }
                }
            });
            this.addView(views.get(i));
        }
        //多个数据
        if (views.size() > 1) {
            this.startFlipping();
        }
    }

    /**
     * 设置默认的View
     */
    public void setDefaultView(List<String> list, List<View> mViews) {
        // Appends one inflated item per string to mViews without clearing it or adding to the
        // flipper. Pass mViews to setViews to show them.
        for (int i = 0; i < list.size(); i++) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.message_view_item, null);
            TextView message_item = layout.findViewById(R.id.message_item);
            message_item.setText(list.get(i).toString());
            mViews.add(layout);
        }
    }

    /**
     * 设置item条目点击
     */
    public void setOnItemClickListener(MessageMarqueeView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public static interface OnItemClickListener {
        public void onItemClick(int position, View v);
    }


}
