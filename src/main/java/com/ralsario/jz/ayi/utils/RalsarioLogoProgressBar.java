/*
 * Draws a round loading indicator. It paints a background bitmap, then reveals a fill bitmap from
 * the bottom up to a height set by progress, then outlines a thin circle. Animations drive the
 * "progress" property through setProgress, which maps input values into a stored range.
 * startInitAnimation climbs toward 65 while waiting. startLoadedAnimation runs to 100 after any
 * running init animation and then fades the view, and onDraw hides a full, fully faded view;
 * reloadAnim cancels both and begins again.
 */
package com.ralsario.jz.ayi.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ralsario.jz.ayi.R;

/**
 * 水印方式的加载动画
 */
public class RalsarioLogoProgressBar extends View {

    /**
     * Stored after setProgress maps it into 21..100; the fill height uses maxProgress 120, so at
     * 100 the fill covers 100/120 of the view.
     */
    private float progress = 0;
    private float maxProgress = 120;
    private float startProgress = 21;
    private int endProgress = 100;
    private Paint paint = new Paint();
    private Bitmap mNormalBmp;
    private Bitmap mFillBmp;

    //进度初始动画的主要进度数
    private static final int DEFAULT_LOADED_PROGRESS = 65;
    /**
     * Kept so startLoadedAnimation can chain after it and reloadAnim can cancel it.
     */
    private ObjectAnimator mInitAnimator;
    private ObjectAnimator mLoadedAnimator;


    public RalsarioLogoProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RalsarioLogoProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RalsarioLogoProgressBar(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        int width = getWidth();
        int height = getHeight();
        // Bitmaps are made once at the size seen on the first draw and reused afterwards.
        if (mNormalBmp == null)
            mNormalBmp = BitmapUtil.res2Bmp(R.drawable.loading_ic_bg, width, height);
        if (mFillBmp == null)
            mFillBmp = BitmapUtil.res2Bmp(R.drawable.loading_ic_hover, width, height);
        canvas.drawBitmap(mNormalBmp, 0, 0, paint);

        // E.g. height 120 and progress 73 give filledHeight 120 - 1 * 73 = 47, so the fill shows
        // in the bottom 73 pixels.
        int filledHeight = (int) (height - height / maxProgress * progress);
        Rect clipRect = new Rect(0, filledHeight, width, height);
        // Using the same rect as source and destination copies only that bottom band, in place.
        canvas.drawBitmap(mFillBmp, clipRect, clipRect, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.divider_default_color));
        int radius = getWidth() / 2;
        paint.setStrokeWidth(1);
        // Centre and radius come from the width alone; the 0.5 inset keeps the 1-pixel stroke
        // inside the bounds.
        canvas.drawCircle(radius, radius, radius - 0.5f, paint);
        // Hides the view once it is full and its alpha has reached 0.
        if (progress >= 100 && getAlpha() <= 0) {
            setVisibility(GONE);
        }
    }


    public void startDismiss() {
        // Fades alpha to 0 over 100 ms; visibility changes only in onDraw.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f));
        alphaAnimator.setDuration(100);
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimator.start();
    }

    synchronized public float getProgress() {
        return progress;
    }

    synchronized public void setProgress(float progress) {
        // Input 0..100 maps to 21..101 and is then capped; e.g. 50 gives 21 + 40 = 61, and 100
        // gives 101, stored as 100.
        this.progress = startProgress + (80 * progress / 100);
        if (this.progress > endProgress)
            this.progress = endProgress;
        // postInvalidate lets this run off the UI thread.
        postInvalidate();
    }

    public void setProgressWithAnimation(int progress) {
        setProgressWithAnimation(progress, 1000);
    }

    public void setProgressWithAnimation(int progress, int duration) {
        // Animates from input 0, not from the current value, so the bar first drops to 21 and then
        // climbs.
        ObjectAnimator animation = ObjectAnimator.ofFloat(this, "progress", 0, progress);
        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();

    }


    /**
     * 开始初始进度动画
     *
     * @param duration durtion
     */
    public void startInitAnimation(int duration) {
        //初始等待中的动画，到65
        if (progress > DEFAULT_LOADED_PROGRESS) {
            // Compares the stored, already mapped value with 65, so a stored 70 returns without
            // animating.
            return;
        }
        // The stored value is used as the start input and is mapped again; from stored 21 the
        // inputs run 21 to 65 and the stored value goes from 37.8 to 73.
        mInitAnimator = ObjectAnimator.ofFloat(this, "progress", progress, DEFAULT_LOADED_PROGRESS);
        mInitAnimator.setDuration(duration);
        mInitAnimator.setInterpolator(new DecelerateInterpolator());
        mInitAnimator.start();
    }

    /**
     * 开始完成进度动画（10/10）
     *
     * @param duration duration
     */
    public void startLoadedAnimation(int duration) {
        //完成等待中的动画，从初始等待中的进度到100
        int remain = DEFAULT_LOADED_PROGRESS;
        // Starts from input 65, or from the truncated stored value if that is higher; input 100
        // ends as 100 after the cap, so onDraw's hide check can pass.
        if (progress > DEFAULT_LOADED_PROGRESS)
            remain = (int) progress;
        mLoadedAnimator = ObjectAnimator.ofFloat(this, "progress", remain, 100);
        mLoadedAnimator.setDuration(duration);
        mLoadedAnimator.setInterpolator(new DecelerateInterpolator());
        mLoadedAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Fades out only after the bar has reached full.
                startDismiss();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // While the init animation runs, the finishing one waits for its end; otherwise it starts
        // now. The field is cleared once the animation starts, so reloadAnim cannot cancel a
        // finishing animation already running.
        if (mInitAnimator != null && mInitAnimator.isRunning()) {
            //如果初始进度的动画正在进行，则要等该动画完成之后再开始完成进度的动画
            mInitAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // cancel() also delivers onAnimationEnd after onAnimationCancel, so this null
                    // check keeps a cancelled chain from starting.
                    if (mLoadedAnimator != null) {
                        mLoadedAnimator.start();
                        mLoadedAnimator = null;
                    }
                    mInitAnimator = null;

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // reloadAnim cancels the init animation: the finishing one waiting for its end is
                    // dropped with it, so that the view loads again instead of filling up and fading out.
                    mLoadedAnimator = null;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            mLoadedAnimator.start();
            mLoadedAnimator = null;
        }
    }


    /**
     * 重新加载进度动画
     *
     * @param duration 动画时间
     */
    public void reloadAnim(int duration) {
        // Cancels any pending animations first, so no earlier end listener starts a finishing
        // animation.
        if (mInitAnimator != null) {
            mInitAnimator.cancel();
            mInitAnimator = null;
        }
        if (mLoadedAnimator != null) {
            mLoadedAnimator.cancel();
            mLoadedAnimator = null;
        }
        // A hidden view is shown again at full alpha, and its progress is reset directly, without
        // the setProgress mapping.
        if (View.GONE == getVisibility()) {
            setAlpha(1.0f);
            setVisibility(VISIBLE);
            progress = 0.0f;
        }
        if (progress < DEFAULT_LOADED_PROGRESS) {
            // The duration scales by the distance left to 65; e.g. duration 1000 gives 1000 from
            // progress 0 and 1000 * 26 / 65 = 400 from 39. At 65 or above, nothing starts.
            startInitAnimation((int) (duration * (DEFAULT_LOADED_PROGRESS - progress) / DEFAULT_LOADED_PROGRESS));
        }

    }
}
