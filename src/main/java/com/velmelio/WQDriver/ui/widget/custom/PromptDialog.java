/*
 * An AlertDialog with a title, a message and one or two buttons. It is built by the constructor
 * and reached through get, which builds without showing, or through a chain of show overloads that
 * default to an empty title and to non-cancelable. The right text always becomes the positive
 * button. The left text becomes a negative button only when it is not empty. Each button click is
 * forwarded to the matching OnClickListener method.
 */
package com.velmelio.WQDriver.ui.widget.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 通用提示框：右边按钮为确定(positive)，左边按钮为取消(negative)，左边文字为空时只有一个按钮
 */
public class PromptDialog extends AlertDialog {

    protected PromptDialog(Context context, String title, String content, String leftText, String rightText,
                           final OnClickListener listener, boolean cancelable) {
        super(context);
        setTitle(title);
        setMessage(content);
        // One flag drives both the back key and taps outside the dialog, so a dialog can be
        // dismissed both ways or neither way.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        setButton(BUTTON_POSITIVE, rightText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null listener is allowed. The click still closes the dialog, because
                // AlertDialog buttons dismiss it after their handler runs.
                if (listener != null) listener.positive();
            }
        });
        // TextUtils.isEmpty treats null and "" alike, so passing either one gives a single-button
        // dialog.
        if (!TextUtils.isEmpty(leftText)) {
            setButton(BUTTON_NEGATIVE, leftText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) listener.negative();
                }
            });
        }
    }

    /**
     * 创建但不显示
     */
    public static PromptDialog get(Context context, String content, String leftText, String rightText, OnClickListener listener) {
        // Built non-cancelable and without a title; the caller decides when to call show().
        return new PromptDialog(context, "", content, leftText, rightText, listener, false);
    }

    public static PromptDialog show(Context context, String content, String leftText, String rightText, OnClickListener listener) {
        // Shortcut without a title; it forwards an empty title and ends up non-cancelable through
        // the six-argument overload.
        return show(context, "", content, leftText, rightText, listener);
    }

    public static PromptDialog show(Context context, String title, String content, String leftText, String rightText, OnClickListener listener) {
        return show(context, title, content, leftText, rightText, listener, false);
    }

    /**
     * @param cancelable 为true时可以用返回键或点击外部关闭
     */
    public static PromptDialog show(Context context, String title, String content, String leftText, String rightText,
                                    OnClickListener listener, boolean cancelable) {
        PromptDialog dialog = new PromptDialog(context, title, content, leftText, rightText, listener, cancelable);
        dialog.show();
        return dialog;
    }

    public interface OnClickListener {
        /**
         * Called for the right-hand button.
         */
        void positive();

        /**
         * Called for the left-hand button. It is never called when the dialog was built without
         * leftText.
         */
        void negative();
    }
}
