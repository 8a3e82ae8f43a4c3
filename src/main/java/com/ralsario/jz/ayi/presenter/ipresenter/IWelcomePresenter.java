/*
 * Welcome screen contract. The presenter copies asset files and opens the next activity, either
 * normally or from a link Uri, and the view can close itself.
 */
package com.ralsario.jz.ayi.presenter.ipresenter;

import android.app.Activity;
import android.net.Uri;

import com.ralsario.jz.ayi.base.mvp.MvpPresenter;
import com.ralsario.jz.ayi.base.mvp.MvpView;

public interface IWelcomePresenter extends MvpPresenter<IWelcomePresenter.IWelcomeView> {

    void copyAssetFiles(Activity activity);

    void jumpActivity(Activity activity);

    void jumpActivityForLink(Activity activity, Uri  uri);

    interface IWelcomeView extends MvpView {
        void close();
    }

}
