/*
 * Fragment lifecycle callbacks that MvpFragment forwards to a delegate after calling super; in
 * FLifecycleDelegateImpl only onViewCreated and onDestroyView do work, creating and attaching the
 * presenter and then detaching it.
 */
package com.ralsario.jz.ayi.base.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public interface FLifecycleDelegate<V extends MvpView, P extends MvpPresenter<V>> {
    void onViewCreated(View view, @Nullable Bundle savedInstanceState);

    void onDestroyView();

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void onActivityCreated(Bundle savedInstanceState);

    void onAttach(Activity activity);

    void onDetach();

    void onSaveInstanceState(Bundle outState);
}
