/*
 * Declares the screen operations an order details presenter drives: showing or hiding the pay,
 * settlement, coupon, estimate and evaluation sections, filling their texts, reloading data, and
 * closing the screen or moving on once payment is done.
 */
package com.velmelio.WQDriver.business.dispatchaudio.iview;

import com.velmelio.WQDriver.common.mvp.IPersenter;
import com.velmelio.WQDriver.common.mvp.IView;

public interface IOrderDetailsView<P extends IPersenter> extends IView{

    void loadData(int orderType);

    void setPayVisable(boolean visable);
    void setLlSettlementVisable(boolean visable);
    void setPlayMethodVisable(boolean visable);
    void setCancelVisable(boolean visable);

    void setEvaluationLayoutVisible(boolean visible);
    void setRbStarRating(int rating);
    void setTvEvaluationText(String string);
    void setCancelText(String string);

    void setTvCouponText(String string);
    void setCouponLayoutVisable(boolean visable);

    void setEstimateLayoutVisable(boolean visable);

    void orderPayFinishClose();

    void forwardOrderPayFinish();
}
