/*
 * Screen contract that refreshes its custom-push title area, shows who took an order, and hands
 * out the common presenter that runs countdown and audio.
 */
package com.velmelio.WQDriver.business.pushorder.iview;

import com.velmelio.WQDriver.business.pushorder.presenter.PushOrderCommonPresenter;
import com.velmelio.WQDriver.common.mvp.IPersenter;
import com.velmelio.WQDriver.common.mvp.IView;

public interface IPushOrderReceiverView<P extends IPersenter> extends IView {
    void updateCustomPushTitleHolder();

    void loadRobbed(String currentDriverCode, String currentDriverName, String currentDriverAddr);

    PushOrderCommonPresenter getPushOrderCommonPresenter();
}
