/*
 * Horizontal, centered push button that shows a countdown and picks a background and clickability
 * from a style code. The constructor inflates custom_push_botton and binds the fields, so
 * setBtnText and setPushBtnBgStyle must run after construction. The two setters are independent,
 * except that style 9 hides the countdown views that setBtnText writes to.
 */
package com.velmelio.WQDriver.ui.widget.custom.push;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.base.ExtrasContacts;

public class CustomPushButton extends LinearLayout implements ExtrasContacts {


    @Bind(R.id.tv_rob_order)
    TextView tvRobOrder;
    @Bind(R.id.tv_one)
    TextView tvOne;
    @Bind(R.id.tv_txt)
    TextView tvTxt;

    public CustomPushButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.custom_push_botton, this, true);

        setOrientation(HORIZONTAL);

        // Binding after the inflate is required because the bound views come from that layout.
        ButterKnife.bind(this);

        setGravity(Gravity.CENTER);

    }


    public void setBtnText(int countdown) {
        // At 10 or more, tvOne is removed with GONE and frees its space; below 10, INVISIBLE keeps
        // its space. For example, 12 leaves tvOne gone, and 9 keeps its slot blank.
        if (countdown >= 10) {
            tvOne.setVisibility(GONE);
        }else {
            tvOne.setVisibility(INVISIBLE);
    }
        tvRobOrder.setText(String.valueOf(countdown));
    }

    //设置显示样式
    public void setPushBtnBgStyle(int pushStyle) {
        // Styles 7 and 9 make the button unclickable, and the others listed make it clickable; an
        // unlisted code changes neither the background nor clickability.
        switch (pushStyle) {

            case 0:
                setClickable(true);
                setBackgroundResource(R.mipmap.ic_push_button_real);
                break;

            case 8:
                setClickable(true);
                setBackgroundResource(R.mipmap.icon_push_button_audio);
                break;

            case 1:
                setClickable(true);
                setBackgroundResource(R.mipmap.icon_push_button_book);
                break;

            case 2:
                setClickable(true);
                setBackgroundResource(R.mipmap.icon_push_button_rent);
                break;

            case 3:
                setClickable(true);
                setBackgroundResource(R.mipmap.icon_push_button_robbed);
                break;

            case 4:
                setClickable(true);
                setBackgroundResource(R.mipmap.icon_push_button_rent);
                break;

            case 7:
                setClickable(false);
                setBackgroundResource(R.mipmap.icon_push_button_robbed);
                break;

            case 9://已抢
                // Hiding both countdown views leaves only the background; a later setBtnText call
                // updates the text but does not make tvRobOrder visible again.
                tvOne.setVisibility(GONE);
                tvRobOrder.setVisibility(GONE);
                setClickable(false);
                setBackgroundResource(R.mipmap.icon_push_button_robbed);
                break;

            case 990:
                setClickable(true);
                setBackgroundResource(R.mipmap.ic_push_button_fast);
                break;
            default:
                break;
        }
    }
}
