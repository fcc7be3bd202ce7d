/*
 * Lists the calls a robbed-order screen must answer. These cover showing or hiding its navigation,
 * cancel and indicator views, and drawing or removing the passenger marker and driving route on an
 * AMap map. They also set the title, the submit button's text and whether it can be clicked,
 * forward a finished order, and return its OrderRobbedCommonPresenter.
 */
package com.velmelio.WQDriver.business.dispatch.iview;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.velmelio.WQDriver.business.dispatch.presenter.OrderRobbedCommonPresenter;
import com.velmelio.WQDriver.common.mvp.IPersenter;
import com.velmelio.WQDriver.common.mvp.IView;
import com.velmelio.WQDriver.model.OrderFinishBean;
import com.velmelio.WQDriver.model.OrderModel;

public interface IOrderRobbedView<P extends IPersenter> extends IView {
    OrderRobbedCommonPresenter getOrderRobbedCommonPresenter();

    void setIvNavVisable(boolean is);

    void setTvCancelVisable(boolean cancelVisable);

    void setLlIndicateVisable(boolean is);

    void loadCurrentPosition();

    void removeCurrentPassengerMarker();

    void removeDrivingRouteOverlay();

    void addCurrentPassengerMarker(BitmapDescriptor bitmapDescriptor, LatLng current);

    /**
     * Takes the start and destination addresses first, then the start and destination cities, in
     * that order.
     */
    void searchRouteResult(String from_address, String address_name, String from_city, String address_city);

    void refreshDriverRoute();

    void forwardOrderFinish(OrderFinishBean orderFinishBean);

    void setIsForOther(OrderModel order);

    void setTitleText(String titleText);

    void setTvSubmitClickable(boolean tvSubmitClickable);

    void setTvSubmitText(String tvSubmitText);
}
