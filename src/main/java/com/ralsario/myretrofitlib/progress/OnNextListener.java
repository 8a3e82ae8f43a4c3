/*
 * Receives each emitted value, or a failure paired with a prompt message.
 */
package com.ralsario.myretrofitlib.progress;

public interface OnNextListener<T> {
    void onNext(T t);

    void onError(Throwable t, String errorMessage);
}
