/*
 * Keeps at most one loading dialog alive through a static field. show closes any previous dialog
 * before creating and showing a new one, and dismiss closes the dialog and clears the field.
 */
package com.velmelio.WQDriver.ui.widget.custom;

import android.content.Context;

import com.velmelio.WQDriver.ui.widget.LoadingDialog;

/**
 * 全局只保留一个加载框
 */
public class LoadingDialogManager {
    /**
     * Shared by all callers; it holds the Context the dialog was built with until dismiss clears
     * it.
     */
    private static LoadingDialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        dialog = new LoadingDialog(context, message);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // 所属窗口已经销毁
            }
            // The field is cleared even when dismiss threw, so the next show starts fresh.
            dialog = null;
        }
    }
}
