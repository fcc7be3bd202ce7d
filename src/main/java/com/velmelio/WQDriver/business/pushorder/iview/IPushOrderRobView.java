/*
 * Screen contract for taking a pushed order: it forwards a NetOrderRobbedModel to another
 * activity, shows and dismisses a loading dialog, reports the driver who took the order, stops
 * speech output, and exposes both the common and receiver presenters.
 */
package com.velmelio.WQDriver.business.pushorder.iview;

import com.velmelio.WQDriver.business.pushorder.presenter.PushOrderCommonPresenter;
import com.velmelio.WQDriver.business.pushorder.presenter.PushOrderReceiverPresenter;
import com.velmelio.WQDriver.common.mvp.IPersenter;
import com.velmelio.WQDriver.common.mvp.IView;
import com.velmelio.WQDriver.model.NetOrderRobbedModel;

public interface IPushOrderRobView<P extends IPersenter> extends IView {
    void forwardActivity(NetOrderRobbedModel robbedModel);

    void showLoadingDialog();

    void showLoadingDismiss();

    void loadRobbed(String currentDriverCode, String currentDriverName, String currentDriverAddr);

    PushOrderCommonPresenter getPushOrderCommonPresenter();

    PushOrderReceiverPresenter getPushOrderReceiverPresenter();

    void stopTTSSpeak();
}
