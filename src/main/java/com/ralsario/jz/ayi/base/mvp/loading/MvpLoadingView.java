/*
 * Extends MvpView with three no-argument callbacks, all returning void.
 */
package com.ralsario.jz.ayi.base.mvp.loading;

import com.ralsario.jz.ayi.base.mvp.MvpView;

public interface MvpLoadingView extends MvpView{
    void showLoading();
    void showError();
    void getLoadView();
}
