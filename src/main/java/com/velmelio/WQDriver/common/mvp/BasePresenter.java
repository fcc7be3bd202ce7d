/*
 * Keeps a Context and one reference to the view. The view is bound through attachView or the
 * two-argument constructor and read back through getView. detachView clears the reference, so
 * callers check isViewAttached before using the view.
 */
package com.velmelio.WQDriver.common.mvp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import com.velmelio.WQDriver.base.ExtrasContacts;

/**
 * MVP-presenter
 * Presenter层基类
 */
public class BasePresenter<V extends IView> implements IPersenter<V>,ExtrasContacts {
    public BasePresenter(Context mContext) {
        this.mContext = mContext;
    }

    protected Context mContext;


    public BasePresenter(Context mContext, V v){
        this.mContext = mContext;
        attachView(v);
    }

    /**
     * This constructor leaves mContext null.
     */
    public BasePresenter(){

    }

    private V viewRef;

    @UiThread
    @Override
    public void attachView(V v) {
        viewRef = v;
    }

    @UiThread
    @Nullable
    public V getView() {
        return viewRef;
    }

    @UiThread
    public boolean isViewAttached() {
        return viewRef != null;
    }

    @UiThread
    @Override
    public void detachView() {
        // After this, getView returns null until attachView runs again.
        if (viewRef != null) viewRef = null;
    }
}
