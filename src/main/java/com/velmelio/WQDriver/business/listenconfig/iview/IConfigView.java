/*
 * Defines the view contract the listen-config presenter drives: show a distance label, and react
 * to an unexpected response code through setTokenInvalid.
 */
package com.velmelio.WQDriver.business.listenconfig.iview;

import com.velmelio.WQDriver.common.mvp.IPersenter;
import com.velmelio.WQDriver.common.mvp.IView;

public interface IConfigView<P extends IPersenter> extends IView {
    void setTvDistance(String distance);

    @Override
    void setTokenInvalid(String message);
}
