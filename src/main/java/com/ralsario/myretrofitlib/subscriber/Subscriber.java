/*
 * Passes RxJava Observer events to an OnNextListener. Each value goes straight to the listener's
 * onNext. An error becomes a listener callback with a prompt chosen by the exception's type.
 * Subscription and completion events are ignored.
 */
package com.ralsario.myretrofitlib.subscriber;

import com.ralsario.myretrofitlib.progress.OnNextListener;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketException;

public class Subscriber<T> implements Observer<T> {
    private OnNextListener<T> onNextListener;

    public Subscriber(OnNextListener<T> onNextListener) {
        this.onNextListener = onNextListener;
    }

    private final String TAG = "config";

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        //对Throwable类进行判断，进行相应的提示
        try {
            // Socket-level failures get the connection-problem prompt. Every other throwable,
            // including non-network errors, gets the no-network prompt. Anything the listener
            // throws is printed, not passed back into the stream.
            if (e instanceof SocketException) {
                onNextListener.onError(e, "网络连接有问题");
            } else if (e instanceof ConnectException) {
                onNextListener.onError(e, "网络连接有问题");
            } else {
                onNextListener.onError(e, "当前无网络，请稍后再试");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onNext(T t) {
        onNextListener.onNext(t);
    }
}
