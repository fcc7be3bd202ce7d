/*
 * View contract for the location side of the home screen: it hands out a ConfigPresenter and
 * exposes callbacks to start the ad carousel and show location prompts.
 */
package com.velmelio.WQDriver.business.home.iview;

import com.velmelio.WQDriver.business.home.presenter.ConfigPresenter;
import com.velmelio.WQDriver.common.mvp.IPersenter;
import com.velmelio.WQDriver.common.mvp.IView;

public interface ILocationView<P extends IPersenter> extends IView  {
    ConfigPresenter getConfigPresenter();
    //启动轮播图
    void getLoopAdsImage();
    //定位
    void locationToastDialog();
    //开启定位提示框
    void showLoactionDialog();
}
