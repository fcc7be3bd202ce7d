/*
 * Shows a weak-password toast when the password is all digits, all ASCII letters, or all non-word
 * characters; an empty string matches the digit rule, and mixed passwords pass silently.
 */
package com.velmelio.WQDriver.Utils;

import android.content.Context;

/**
 * 用于验证登录密码的强度
 */
public class CheckPassword {

    public static void checkPassword(Context mContext, String loginPwd) {
        //字母、数字、以及符号中的2个或以上
        //1：必须是数字
        if (loginPwd.matches("\\d*")) {
            ToastUtil.showToast(mContext, "密码强度弱");
        }
        //2：必须是字母
        if (loginPwd.matches("[a-zA-Z]+")){
            ToastUtil.showToast(mContext, "密码强度弱");
        }
        //3：必须是符号
        if (loginPwd.matches("\\W+$")){
            ToastUtil.showToast(mContext, "密码强度弱");
        }
    }


}
