/*
 * A ProgressDialog whose message is fixed when it is built; the one-argument constructor supplies
 * the default loading text.
 */
package com.velmelio.WQDriver.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的转圈对话框
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        this(context, "加载中...");
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
    }
}
