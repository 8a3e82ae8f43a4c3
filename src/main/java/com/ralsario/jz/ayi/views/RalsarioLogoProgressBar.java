/*
 * Draws a round loading indicator: a background logo bitmap, a fill bitmap revealed from the
 * bottom up in proportion to progress, and a thin circle outline. ObjectAnimators drive the
 * "progress" property: showRalsarioProgressBar runs an init animation toward 65, and
 * hideRalsarioProgressBar chains a loaded animation to 100 after it, then fades the view out while
 * a delayed runnable hides it. reloadAnim cancels pending animators and the pending hide, then
 * resumes from the current progress, or from 0 if the view was hidden.
 */
package com.ralsario.jz.ayi.views;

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
import com.ralsario.jz.ayi.utils.BitmapUtil;

public class RalsarioLogoProgressBar extends View {

    /**
     * Target of the init animation, in the animator's input scale, which setProgress maps before
     * storing.
     */
    private static final int DEFAULT_LOADED_PROGRESS = 65;
    private float progress = 0;
    /**
     * Divisor used in onDraw: a stored progress of 100 fills 100/120 of the height, not all of it.
     */
    private float maxProgress = 120;
    /**
     * Added to every mapped input in setProgress, so an input of 0 already shows a 21/120 fill.
     */
    private float startProgress = 21;

    private int endProgress = 100;
    private Bitmap mNormalBmp;
    private Bitmap mFillBmp;
    private Paint paint  =new Paint();

    private ObjectAnimator mInitAnimator;
    private ObjectAnimator mLoadedAnimator;
    /**
     * Posted by hideRalsarioProgressBar and removed by reloadAnim and showRalsarioProgressBar.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };


    public RalsarioLogoProgressBar(Context context) {
        this(context, null);
    }

    public RalsarioLogoProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RalsarioLogoProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);

        int width = getWidth();
        int height = getHeight();
        // Bitmaps are decoded at the first draw, once the view has a size, and then kept; a later
        // size change doesn't rescale them.
        if (mNormalBmp == null) {
            mNormalBmp = BitmapUtil.res2Bmp(R.drawable.loading_ic_bg, width, height);
        }
        if (mFillBmp == null) {
            mFillBmp = BitmapUtil.res2Bmp(R.drawable.loading_ic_hover, width, height);
        }

        canvas.drawBitmap(mNormalBmp, 0, 0, paint);

        // Example: height 120 and progress 60 give fillHeight 120 - 1 * 60 = 60, so the lower half
        // of the fill bitmap covers the background; one rect serves as source and destination so
        // the two bitmaps line up.
        int fillHeight = (int) (height - height / maxProgress * progress);
        Rect rect = new Rect(0, fillHeight, width, height);
        canvas.drawBitmap(mFillBmp, rect, rect, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.divider_default_color));
        // The circle is centered at (r, r) with r half the width, which fits a square view; the
        // 0.5 inset keeps the 1 px stroke inside the bounds.
        int r = getWidth() / 2;
        paint.setStrokeWidth(1);
        canvas.drawCircle(r, r, r - 0.5f, paint);

        // Once full and fully faded, drawing itself hides the view, besides mHideRunnable.
        if (progress >= 100){
            if (getAlpha() <= 0){
                setVisibility(GONE);
            }
        }
    }

    public void startDismiss(){
        // Animates alpha to 0 in 100 ms without changing visibility; the view is gone only after
        // onDraw or mHideRunnable hides it.
        ObjectAnimator dismissAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f));
        dismissAnimator.setDuration(100);
        dismissAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        dismissAnimator.start();
    }

    /**
     * Returns the stored, mapped value, not the last value passed to setProgress.
     */
    public synchronized float getProgress() {
        return progress;
    }

    /**
     * Setter the animators call for "progress"; the input is stored as 21 + 0.8 * input and capped
     * at 100, so 0 gives 21, 65 gives 73 and 100 gives 101, capped to 100. postInvalidate allows
     * calls from any thread.
     */
    public synchronized void setProgress(float progress) {
        this.progress = startProgress + 80 * progress /100;
        if (this.progress > endProgress){
            this.progress = endProgress;
        }
        postInvalidate();
    }

    /**
     * progress should be in [0,100]
     */
    public void setProgressWithAnimation(int progress){
        setProgressWithAnimation(progress, 1000);
    }

    /**
     * Always starts from 0, so the fill drops back to the 21 baseline before rising.
     */
    public void setProgressWithAnimation(int progress, int duration){
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", 0, progress);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    public void startInitAnimation(int duration){
        // Compares the stored, mapped progress: after the init animation ends (stored 73), another
        // call returns at once.
        if (progress > DEFAULT_LOADED_PROGRESS) {
            return;
        }
        mInitAnimator = ObjectAnimator.ofFloat(this, "progress", progress, DEFAULT_LOADED_PROGRESS);
        mInitAnimator.setDuration(duration);
        mInitAnimator.setInterpolator(new DecelerateInterpolator());
        mInitAnimator.start();
    }

    public void startLoadedAnimation(final int duration){
        // Starts from the stored progress, cut to int, when it is past 65, otherwise from 65; the
        // value passes through setProgress again, so a start of 73 is stored as about 79.
        mLoadedAnimator = ObjectAnimator.ofFloat(this, "progress", progress > DEFAULT_LOADED_PROGRESS ? (int) progress : DEFAULT_LOADED_PROGRESS, 100);
        mLoadedAnimator.setDuration(duration);
        mLoadedAnimator.setInterpolator(new DecelerateInterpolator());

        mLoadedAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
              startDismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // While the init animation is still running, the loaded one waits for its end; otherwise
        // it starts at once.
        if (mInitAnimator != null && mInitAnimator.isRunning()){
            mInitAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mLoadedAnimator != null) {
                        mLoadedAnimator.start();
                        // Cleared once started, so reloadAnim no longer reaches it to cancel it.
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
        }else{
            mLoadedAnimator.start();
            mLoadedAnimator = null;
        }


    }
    /**
     * Cancels pending animators and the pending hide. If the view was hidden, it restores alpha
     * and visibility and restarts from 0.
     */
    public void reloadAnim(int duration){
        removeCallbacks(mHideRunnable);
        if (mInitAnimator != null) {
            mInitAnimator.cancel();
            mInitAnimator = null;
        }
        if (mLoadedAnimator != null) {
            mLoadedAnimator.cancel();
            mLoadedAnimator = null;
        }
        if (GONE == getVisibility()) {
            setAlpha(1);
            setVisibility(View.VISIBLE);
            progress = 0;
        }
        if (progress < DEFAULT_LOADED_PROGRESS) {
            // The init duration scales with the distance left: with duration 800, progress 0 gives
            // 800 ms and 32.5 gives 400 ms; at 65 or more no init animation starts.
            int initDuration = (int) (duration * (DEFAULT_LOADED_PROGRESS - progress)/DEFAULT_LOADED_PROGRESS);
            startInitAnimation(initDuration);
        }
    }

    public void showRalsarioProgressBar(){
        removeCallbacks(mHideRunnable);
        setVisibility(View.VISIBLE);
        // If progress is already past 65, startInitAnimation returns and the view just shows its
        // current fill.
        startInitAnimation(800);
    }
    public void hideRalsarioProgressBar(){
        startLoadedAnimation(100);
        // Hides the view after 500 ms whatever the animators are doing, unless reloadAnim or
        // showRalsarioProgressBar comes first. The loaded animation and the fade take 100 ms each.
        postDelayed(mHideRunnable, 500);
    }
}
