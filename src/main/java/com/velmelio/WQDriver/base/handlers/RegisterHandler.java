/*
 * Single-method callback through which a caller passes one boolean result.
 */
package com.velmelio.WQDriver.base.handlers;

public interface RegisterHandler {
    /**
     * 手机号码是否有效
     */
    void isInvalidForReturnKey(boolean b);
}
