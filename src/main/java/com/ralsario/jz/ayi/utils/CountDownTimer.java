package com.ralsario.jz.ayi.utils;

/**
 * The app's count-down timer: Android's, ticking on the main looper.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
