/*
 * Activity lifecycle callbacks that MvpActivity forwards to a delegate; in ALifecycleDelegateImpl
 * only onCreate and onDestroy do work, attaching and then detaching the presenter.
 */
package com.ralsario.jz.ayi.base.mvp;

import android.os.Bundle;

public interface ALifecycleDelegate<V extends MvpView, P extends MvpPresenter<V>> {
    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void onRestart();

    void onContentChanged();

    void onSaveInstanceState(Bundle outState);

    void onPostCreate(Bundle savedInstanceState);
}
