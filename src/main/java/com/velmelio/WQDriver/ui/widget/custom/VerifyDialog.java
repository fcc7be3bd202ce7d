package com.velmelio.WQDriver.ui.widget.custom;

import android.content.Context;

import java.lang.ref.WeakReference;

public class VerifyDialog {
    private static VerifyDialog mVerifyDialog;
    public PromptDialog dialog;
    private WeakReference<Context> mContext;

    private VerifyDialog(Context context) {
        dialog = PromptDialog.get(context, "您的账号未审核通过\n暂时不能接单。", "", "确定", null);
        mContext = new WeakReference<>(context);
    }

    /**
     * The caller's context builds the shared prompt. Later calls with the same context return it;
     * a different context builds a new one in its place.
     */
    public static VerifyDialog getInstance(Context context) {
        synchronized (VerifyDialog.class) {
            if (mVerifyDialog == null || mVerifyDialog.mContext.get() != context) {
                mVerifyDialog = new VerifyDialog(context);
            }
            return mVerifyDialog;
        }
    }
}
