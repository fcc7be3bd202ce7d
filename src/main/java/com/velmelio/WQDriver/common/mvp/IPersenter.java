/*
 * Contract for binding a view to a presenter and releasing it on the UI thread.
 */
package com.velmelio.WQDriver.common.mvp;

import android.support.annotation.UiThread;

/**
 * MVP-Presenter
 */
public interface IPersenter<V extends IView> {
    @UiThread
    void attachView(V view);

    @UiThread
    void detachView();
}
