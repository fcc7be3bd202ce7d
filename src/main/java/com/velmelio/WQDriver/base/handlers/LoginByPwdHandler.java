/*
 * Callback interface that asks its implementer to switch to code-based login.
 */
package com.velmelio.WQDriver.base.handlers;

public interface LoginByPwdHandler{

    /**
     * 验证码登录
     */
    void loginByCode();
}
