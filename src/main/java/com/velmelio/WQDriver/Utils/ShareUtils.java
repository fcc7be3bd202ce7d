/*
 * Puts the URI's text on the clipboard as a plain-text clip labelled "URL" and confirms with a
 * toast.
 */
package com.velmelio.WQDriver.Utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

public class ShareUtils {

    /**
     * 复制链接到剪贴板
     */
    public static void copy(Context context, Uri uri) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("URL", uri.toString()));
        ToastUtil.showToast(context, "已复制到剪贴板");
    }
}
