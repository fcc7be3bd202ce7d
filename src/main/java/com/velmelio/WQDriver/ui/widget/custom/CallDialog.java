/*
 * Shows a cancelable prompt for a phone call with the number as its message. The right button
 * reports positive() and the left one negative(); dialing is left to the listener.
 */
package com.velmelio.WQDriver.ui.widget.custom;

import android.content.Context;

/**
 * 拨打电话确认框：显示号码，点"呼叫"回调positive()，由调用方拨号
 */
public class CallDialog {

    public static PromptDialog show(Context context, String phone, OnClickListener listener) {
        return PromptDialog.show(context, "拨打电话", phone, "取消", "呼叫", listener, true);
    }

    public interface OnClickListener extends PromptDialog.OnClickListener {
    }
}
