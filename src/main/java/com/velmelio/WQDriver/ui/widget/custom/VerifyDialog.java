package com.velmelio.WQDriver.ui.widget.custom;

import android.content.Context;

public class VerifyDialog {
    private static VerifyDialog mVerifyDialog;
    public PromptDialog dialog;

    private VerifyDialog(Context context) {
        dialog = PromptDialog.get(context, "您的账号未审核通过\n暂时不能接单。", "", "确定", null);
    }

    /**
     * The first caller's context builds the single shared prompt. Later calls return it and ignore
     * their own context.
     */
    public static VerifyDialog getInstance(Context context) {
        synchronized (VerifyDialog.class) {
            if (mVerifyDialog == null) mVerifyDialog = new VerifyDialog(context);
            return mVerifyDialog;
        }
    }
}
