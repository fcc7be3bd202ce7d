/*
 * A PromptDialog that is always built non-cancelable, so neither the back key nor an outside tap
 * closes it and the user must press a button. show builds and displays it in one step.
 */
package com.velmelio.WQDriver.ui.widget.custom;

import android.content.Context;

/**
 * 强提示框：不能用返回键或点击外部关闭，只能点按钮
 */
public class PromptStrongDialog extends PromptDialog {

    private PromptStrongDialog(Context context, String title, String content, String leftText, String rightText, OnClickListener listener) {
        // Fixing cancelable to false here is the only difference from calling PromptDialog.show
        // with the same arguments.
        super(context, title, content, leftText, rightText, listener, false);
    }

    public static PromptStrongDialog show(Context context, String title, String content, String leftText, String rightText, OnClickListener listener) {
        PromptStrongDialog dialog = new PromptStrongDialog(context, title, content, leftText, rightText, listener);
        dialog.show();
        return dialog;
    }

    public interface OnClickListener extends PromptDialog.OnClickListener {
    }
}
