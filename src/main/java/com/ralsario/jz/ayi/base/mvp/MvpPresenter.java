package com.ralsario.jz.ayi.base.mvp;

/**
 * MvpPresenter is a interface that represents a mPresenter in a MVP (Model View Presenter) pattern.
 * It has one optional dependency: a {@link MvpView}.
 * <p/>
 * MvpPresenter supply method to attach and detach the mMvpView and mPresenter between Activity or Fragment's
 * lifecycle, and initialize this mPresenter.
 *
 */
public interface MvpPresenter<V extends MvpView> {
    /**
     * Set or attach the view to this presenter
     */
    void attachView(V mvpView);

    /**
     * Will be called if the view has been destroyed. Typically this method will be invoked from
     * <code>Activity.onDestroy()</code> or <code>Fragment.onDestroyView()</code>.
     * Releasing of view references etc. should be done here to avoid memory leaks.
     */
    void detachView(boolean retainInstance);
}
