/*
 * A waiting dialog whose content is built in code: a spinner above a short wait message on a black
 * panel.
 */
package com.velmelio.WQDriver.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ShareProgressDialog extends AlertDialog
{
    private Context mContext;

    public ShareProgressDialog(Context context)
    {
        super(context);
        mContext = context;
    }

    /**
     * The content is assembled here, when the dialog is first created, using the context kept by
     * the constructor. The vertical, centered LinearLayout uses argb(255, 0, 0, 0), which is fully
     * opaque black. setPadding takes raw pixels, so 35 and 20 do not scale with screen density. A
     * default ProgressBar is an indeterminate spinner, and the text is drawn in white below it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout mLayout = new LinearLayout(mContext);
                mLayout.setLayoutParams(lp);
                mLayout.setGravity(Gravity.CENTER);
                mLayout.setPadding(35, 20, 35, 20);
                mLayout.setBackgroundColor(Color.argb(255, 0, 0, 0));
                mLayout.setOrientation(LinearLayout.VERTICAL);

        ProgressBar progressBar = new ProgressBar(mContext);
        mLayout.addView(progressBar);

        TextView textView = new TextView(mContext);
        textView.setText("请稍后...");
        textView.setTextColor(Color.WHITE);
        mLayout.addView(textView);


                setContentView(mLayout);

    }
}
