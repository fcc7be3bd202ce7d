/*
 * Shows a full-screen confirmation popup with an optional title, optional content and one or two
 * buttons, then reports which button was tapped. One static field holds the current popup, so the
 * button handlers and onKeyEvent can dismiss it and reset the field to null. onKeyEvent returns
 * true only when it closed a popup, which lets a key handler consume the event.
 */
package com.velmelio.WQDriver.ui.widget.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmelio.WQDriver.R;

/**
 * 信息确认Dialog
 */

public class TransferBindWindow {
    /**
     * Holds the most recently shown popup, or null when none is open; a new show call replaces it
     * without dismissing the previous one.
     */
    private static PopupWindow confirmPopWindow;

    public static void show(Context context, View parent, String title, String content,
                            String leftText, String rightText, final OnClickListener listener) {
        View popView = View.inflate(context, R.layout.window_transfer_bind, null);
        TextView tvNext = (TextView) popView.findViewById(R.id.tv_next);
        TextView tvCancel = (TextView) popView.findViewById(R.id.tv_cancel);
        TextView tvContent = (TextView) popView.findViewById(R.id.tv_content);
        TextView tvTitle = (TextView) popView.findViewById(R.id.tv_title);
        View viewLine = popView.findViewById(R.id.view_line);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            // With no title, the content is drawn in fake bold so it reads as the heading.
            tvContent.getPaint().setFakeBoldText(true);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(rightText)) {
            tvNext.setText(rightText);
        }

        // An empty left label hides both the cancel button and its divider, which leaves a single
        // confirm button.
        if (!TextUtils.isEmpty(leftText)) {
            tvCancel.setText(leftText);
        } else {
            tvCancel.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check turns a second tap after dismissal into a no-op; the listener
                // runs before the popup closes.
                if (confirmPopWindow != null) {
                    if (listener != null) listener.rightOnClick();
                    confirmPopWindow.dismiss();
                    confirmPopWindow = null;
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmPopWindow != null) {
                    if (listener != null) listener.leftOnClick();
                    confirmPopWindow.dismiss();
                    confirmPopWindow = null;
                }
            }
        });

        // MATCH_PARENT in both directions makes the popup cover the parent window, and
        // showAtLocation centers it on the parent's window.
        confirmPopWindow = new PopupWindow(popView, AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        //设置此参数获得焦点,否则无法点击
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        // Touches outside the popup do not close it, so only the buttons or onKeyEvent can.
        confirmPopWindow.setOutsideTouchable(false);
        popView.measure(0, 0);
        confirmPopWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public static boolean onKeyEvent() {
        boolean isShow = false;
        if (confirmPopWindow != null) {
            confirmPopWindow.dismiss();
            confirmPopWindow = null;
            isShow = true;
        }
        return isShow;
    }

    public interface OnClickListener {
        void rightOnClick();

        void leftOnClick();

    }

}
