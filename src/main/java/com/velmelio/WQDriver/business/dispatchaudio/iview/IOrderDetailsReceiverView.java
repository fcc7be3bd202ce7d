/*
 * Declares the display hooks that the passenger-payment broadcast presenter drives after a
 * matching paid-order broadcast arrives.
 */
package com.velmelio.WQDriver.business.dispatchaudio.iview;

import com.velmelio.WQDriver.common.mvp.IPersenter;
import com.velmelio.WQDriver.common.mvp.IView;

public interface IOrderDetailsReceiverView<P extends IPersenter> extends IView{

    void loadData(int orderType);

    void setPayVisable(boolean visable);
    void setLlSettlementVisable(boolean visable);
    void setPlayMethodVisable(boolean visable);
}
