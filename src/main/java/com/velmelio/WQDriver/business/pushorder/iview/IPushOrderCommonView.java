/*
 * Callbacks the push-order common presenter makes into its screen: countdown button style and
 * number, order-data redraw by type, voice animation state, and who took the order.
 */
package com.velmelio.WQDriver.business.pushorder.iview;

import com.velmelio.WQDriver.common.mvp.IPersenter;
import com.velmelio.WQDriver.common.mvp.IView;

public interface IPushOrderCommonView<P extends IPersenter> extends IView {
    void setCustomPushBtnBgStyle(int type);

    void setCustomPushBtnNumber(int number);

    //刷新自定义推送界面
    void initOrderData(int orderType);

    void setCustomPushAudioGIF(int orderType, boolean isPlaying);

    void loadRobbed(String currentDriverCode, String currentDriverName, String currentDriverAddr);
}
