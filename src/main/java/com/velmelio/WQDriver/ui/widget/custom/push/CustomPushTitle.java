/*
 * A header widget for a pushed order that inflates its own layout into itself and binds its child
 * views in the constructor. setPushTitleDataAndStyle fills the distance text and chooses the type
 * icon, close icon and background from the order type and grabbed state. It also shows the next
 * arrow when there is more than one order. Showing the arrow starts a pop-in animation, and the
 * isPlaying flag makes a second request wait until the running one ends. Taps on the close icon
 * are passed on to the registered IvCloseOnclickListener if there is one.
 */
package com.velmelio.WQDriver.ui.widget.custom.push;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.base.ExtrasContacts;

public class CustomPushTitle extends FrameLayout implements ExtrasContacts{


    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.iv_next)
    ImageView ivNext;
    @Bind(R.id.tv_speed_mode)
    TextView tvSpeedMode;
    @Bind(R.id.fl_bg)
    FrameLayout flBg;

    public void setListener(IvCloseOnclickListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null, and onClick checks for that before forwarding a tap.
     */
    IvCloseOnclickListener listener;
    /**
     * The arrow's resting vertical offset from the layout, read once so that each animation ends
     * at the same place.
     */
    private final float translationY;
    /**
     * True from the start of an arrow animation until onAnimationEnd, and read only by
     * propertyValuesHolder.
     */
    private boolean isPlaying = false;

    public CustomPushTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_push_title, this, true);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind because ivNext is unset before it, and before any
        // animation so it reads the layout's offset rather than a mid-animation value.
        translationY = ivNext.getTranslationY();
    }

    @OnClick(R.id.iv_close)
    public void onClick() {
        if (listener != null) {
            listener.ivCloseOnClick();
        }
    }

    /**
     * Does nothing while an animation is running. Otherwise it fades and scales the arrow from 0
     * to 1 while sliding it up 30 pixels over 800 ms. For example, with a resting offset of 0 the
     * arrow moves from 30 to 0.
     */
    public void propertyValuesHolder() {
        if (!isPlaying) {
            isPlaying = true;
            ivNext.setVisibility(VISIBLE);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
            PropertyValuesHolder x = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
            PropertyValuesHolder y = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
            PropertyValuesHolder moveY = PropertyValuesHolder.ofFloat("translationY", translationY + 30, translationY);
            ObjectAnimator o = ObjectAnimator.ofPropertyValuesHolder(ivNext, alpha, x, y, moveY);
            ObjectAnimator duration = o.setDuration(800);
            duration.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // On Android a cancelled animator also reports onAnimationEnd, so the flag
                    // clears on cancel too and later calls can animate again.
                    isPlaying = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            duration.start();
        }
    }

    /**
     * Recognises order types 0 to 4 and 990. When isGrab is true, every type uses the same robbed
     * background and close icon and only the flag icon differs.
     */
    public void setPushTitleDataAndStyle(int orderType, String distance, int orderCount, boolean isGrab) {
        // A null or empty distance shows blank text.
        tvDistance.setText(TextUtils.isEmpty(distance) ? "" : distance);
        int bgRes = 0;
        int typeRes = 0;
        int closeRes = 0;
        switch (orderType) {
            case 0:
                typeRes = isGrab ? R.mipmap.icon_push_robbed_flag_real : R.mipmap.ic_push_rob_flag_real;
                bgRes = isGrab ? R.drawable.push_top_bg_robbed : R.drawable.push_top_bg_real;
                closeRes = isGrab ? R.mipmap.icon_push_close_robbed : R.mipmap.ic_push_close_real;
                break;
            case 1:
                typeRes = isGrab ? R.mipmap.icon_push_robbed_flag_book : R.mipmap.icon_push_rob_flag_book;
                bgRes = isGrab ? R.drawable.push_top_bg_robbed : R.drawable.push_top_bg_book;
                closeRes = isGrab ? R.mipmap.icon_push_close_robbed : R.mipmap.icon_push_close_book;
                break;
            case 2:
                typeRes = isGrab ? R.mipmap.icon_push_robbed_flag_rent : R.mipmap.icon_push_rob_flag_rent;
                bgRes = isGrab ? R.drawable.push_top_bg_robbed : R.drawable.push_top_bg_rent;
                closeRes = isGrab ? R.mipmap.icon_push_close_robbed : R.mipmap.icon_push_close_rent;
                break;
            case 3:
                typeRes = isGrab ? R.mipmap.icon_push_robbed_flag_audio : R.mipmap.icon_push_rob_flag_audio;
                bgRes = isGrab ? R.drawable.push_top_bg_robbed : R.drawable.push_top_bg_audio;
                closeRes = isGrab ? R.mipmap.icon_push_close_robbed : R.mipmap.icon_push_close_audio;
                break;
            case 4:
                typeRes = isGrab ? R.mipmap.icon_push_robbed_flag_merge : R.mipmap.icon_push_rob_flag_merge;
                bgRes = isGrab ? R.drawable.push_top_bg_robbed : R.drawable.push_top_bg_merge;
                closeRes = isGrab ? R.mipmap.icon_push_close_robbed : R.mipmap.icon_push_close_rent;
                break;
            case 990:
                typeRes = isGrab ? R.mipmap.icon_push_robbed_flag_fast : R.mipmap.ic_push_rob_flag_fast;
                bgRes = isGrab ? R.drawable.push_top_bg_robbed : R.drawable.push_top_bg_fast;
                closeRes = isGrab ? R.mipmap.icon_push_close_robbed : R.mipmap.ic_push_close_fast;
                break;
        }
        // Unknown order types leave the current style untouched
        if (typeRes != 0) {
            ivType.setImageResource(typeRes);
            ivClose.setImageResource(closeRes);
            flBg.setBackgroundResource(bgRes);
        }

        // For example, an orderCount of 2 shows the arrow and animates it, while 1 or 0 hides it.
        // INVISIBLE keeps the arrow's space in the layout.
        if(orderCount > 1){
            ivNext.setVisibility(VISIBLE);
            propertyValuesHolder();
        }else{
            ivNext.setVisibility(INVISIBLE);
        }

    }

    /**
     * Implemented by the owner to react when the close icon is tapped.
     */
    public interface IvCloseOnclickListener{
        void ivCloseOnClick();
    }
}
