package com.velmelio.WQDriver.base.handlers;

/**
 * 登录的逻辑处理
 */

public interface LoginBlockHandler {

    /**
     * 通过验证码登录回调
     */
    void loginByCodeCallBack();

    /**
     * 通过密码登录回调
     */
    void loginByPswCallBack(int code);

    /**
     * 通过忘记密码登录回调
     */
    void loginByForgetCallBack(int code);
}
