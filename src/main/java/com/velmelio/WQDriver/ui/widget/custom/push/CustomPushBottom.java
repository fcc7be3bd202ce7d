/*
 * Vertical footer for a push card that switches its triangle icon and a passenger phone line by
 * push type. The constructor inflates custom_push_bottom into this layout and then binds the
 * annotated fields, so both views exist before setPushBottomStyle is called. Type 3 shows a masked
 * number, type 4 hides the line, and all other types show it empty.
 */
package com.velmelio.WQDriver.ui.widget.custom.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.base.ExtrasContacts;

/**
 * Push底部
 */

public class CustomPushBottom extends LinearLayout implements ExtrasContacts {
    @Bind(R.id.tv_passengerPhone)
    TextView tvPassengerPhone;
    @Bind(R.id.iv_triangle)
    ImageView ivTriangle;

    public CustomPushBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.custom_push_bottom, this, true);
        // Binding must follow the inflate, because the bound ids live in the inflated layout.
        ButterKnife.bind(this);
    }

    public void setPushBottomStyle(int pushType, String passengerPhone) {
        switch (pushType) {
            case 3://显示打码后的乘客号码
                ivTriangle.setImageResource(R.mipmap.icon_push_triangle_gray);
                tvPassengerPhone.setVisibility(VISIBLE);
                // A null or empty number, or one of 7 characters or fewer, is shown unmasked and
                // without the passenger prefix.
                if (TextUtils.isEmpty(passengerPhone) || passengerPhone.length() <= 7) {
                    tvPassengerPhone.setText(passengerPhone);
                } else {
                    // Keeps the first 3 characters and everything from index 7; for example,
                    // "13812345678" gives "138" and "5678", shown as "乘客:138****5678".
                    String numFirst = passengerPhone.substring(0, 3);
                    String numLast = passengerPhone.substring(7);
                    tvPassengerPhone.setText("乘客:" + numFirst + "****" + numLast);
                }
                break;
            case 4:
                ivTriangle.setImageResource(R.mipmap.icon_push_triangle_white);
                tvPassengerPhone.setVisibility(GONE);
                // The text is cleared as well as hidden, so text from an earlier type 3 call does
                // not come back if a later call shows the view again.
                tvPassengerPhone.setText("");
                break;
            default:
                ivTriangle.setImageResource(R.mipmap.icon_push_triangle_gray);
                tvPassengerPhone.setVisibility(VISIBLE);
                tvPassengerPhone.setText("");
                break;
        }
    }
}
