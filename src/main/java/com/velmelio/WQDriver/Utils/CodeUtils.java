/*
 * Shared constants: string codes that callers compare with result or status values, and two groups
 * of int codes, one for taxi request types and one for address selection.
 */
package com.velmelio.WQDriver.Utils;

public class CodeUtils {

    public static final String CODE_ERROR = "code_error";
    public static final String CODE_TIMEOUT = "code_timeout";
    public static final String LOGIN_ERROR = "login_error";
    public static final String ERROR = "error";
    public static final String LOGIN_SUCCESS = "login_success";
    public static final String LOGIN_FIRST = "login_first";
    public static final String ORDER_EXIST = "order_exist";
    public static final String TOKEN_INVALID = "TokenInvalid";
    public static final String TOKEN_CHANGE = "TokenChange";
    public static final String SUCCESS = "success";
    public static final String FAIL = "fail";
    public static final String NULL = "null";
    //一键叫车
    public static final int TAKE_TAXI = 1;
    public static final int BOOK_TAXI = 2;
    public static final int TAKE_AND_BOOK = 3;

    /**
     * The address codes start again at 1, so the value 1 means TAKE_TAXI or SELECT_START depending
     * on which group the caller uses.
     */
    public static final int SELECT_START = 1;
    public static final int SELECT_END = 2;
    public static final int HOME_ADDRESS = 3;
    public static final int COMPANY_ADDRESS = 4;
    public static final int ADD_ADDRESS = 5;

}
