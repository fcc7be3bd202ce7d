package com.velmelio.WQDriver.common.mvp;

/**
 * MVP-View
 *View层接口类
 */
public interface IView<P extends IPersenter> {

    /**
     * token失效
     */
    void setTokenInvalid(String msg);

}
