/*
 * View contract whose only member exposes the view's HomeCommonPresenter to whoever holds this
 * view.
 */
package com.velmelio.WQDriver.business.home.iview;

import com.velmelio.WQDriver.business.home.presenter.HomeCommonPresenter;
import com.velmelio.WQDriver.common.mvp.IPersenter;
import com.velmelio.WQDriver.common.mvp.IView;

public interface IReceiveView<P extends IPersenter> extends IView  {
    HomeCommonPresenter getHomeCommonPresenter();
}
