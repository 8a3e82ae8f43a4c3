/*
 * Unwraps an HttpResult inside an RxJava chain, returning its data or, when data is null, the
 * fallback object given to setInstance.
 */
package com.ralsario.jz.ayi.helper;

import android.content.Context;

import com.ralsario.jz.ayi.base.BaseActivity;
import com.ralsario.jz.ayi.base.BaseFragment;
import com.ralsario.myretrofitlib.entity.HttpResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * http请求返回结果统一处理
 */

public class  HttpResultFuncl<T> implements Function<HttpResult<T>, T> {


    /**
     * Fallback for a null payload; it stays null until setInstance is called.
     */
    private T t;
    Context mContext;

    BaseFragment baseFragment;

    BaseActivity baseActivity;

    public void setCurrentInstance(BaseFragment baseFrag) {
        baseFragment = baseFrag;
    }

    public void setCurrentInstance(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setInstance(T t) {
        this.t = t;
    }

    @Override
    public T apply(@NonNull HttpResult<T> tHttpResult) throws Exception {
        // Example: a result whose data is null yields t, while any non-null data is returned
        // unchanged.
        if (tHttpResult.data == null) {
            return t;
        }
        return tHttpResult.data;
    }


}
