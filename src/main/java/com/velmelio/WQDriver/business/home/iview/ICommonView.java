/*
 * View contract for the home screen's shared state. It hands out the view's LocationPresenter and
 * ReceivePresenter, and takes a LoginDataModel to refresh data, restyle the home screen or process
 * one item value. It also switches the listen control and the go-to-work control on or off and
 * shows the unread message count.
 */
package com.velmelio.WQDriver.business.home.iview;

import com.velmelio.WQDriver.business.home.presenter.LocationPresenter;
import com.velmelio.WQDriver.business.home.presenter.ReceivePresenter;
import com.velmelio.WQDriver.common.mvp.IPersenter;
import com.velmelio.WQDriver.common.mvp.IView;
import com.velmelio.WQDriver.model.LoginDataModel;

public interface ICommonView<P extends IPersenter> extends IView {
    LocationPresenter getLocationPresenter();
    ReceivePresenter getReceiverPresenter();

    /**
     * 刷新接口数据
     */
    void refulshLoginData(LoginDataModel loginDataModel);

    /**
     * 处理界面
     */
    void processItemData(LoginDataModel loginDataModel, String value);

    //更新界面样式
    void initHomeData(LoginDataModel loginDataModel);

    //外呼接听状态
    void setIvListenEnable(boolean isEnable);

    void showUnreadMsgCount(int unreadMsgCount);

    //设置是否可以去上下班
    void setIsGoToWorkEnable(boolean isEnable);
}
