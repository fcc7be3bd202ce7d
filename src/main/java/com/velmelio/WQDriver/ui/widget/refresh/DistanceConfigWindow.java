/*
 * A full-screen popup lets the user pick a distance from six fixed values (1, 2, 3, 5, 10, 100)
 * with radio buttons, playing a voice prompt when the choice changes. The constructor inflates the
 * layout, wires the buttons and shows the popup at once, centred on the given parent. The distance
 * field tracks the current choice: onCheckedChanged updates it, and the complete button hands it
 * to the callback before dismissing. The close button dismisses without calling back.
 */
package com.velmelio.WQDriver.ui.widget.refresh;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.AudioUtils;

public class DistanceConfigWindow extends PopupWindow implements RadioGroup.OnCheckedChangeListener {

    private DistanceConfigCallBack callBack;
    private Context context;

    /**
     * Current selection: set from the constructor argument, then by each radio change, and
     * reported by the complete button.
     */
    private int distance = 10;

    public DistanceConfigWindow(Context context, View parent, int distance, DistanceConfigCallBack callBack) {
        this.distance = distance;
        this.context = context;
        this.callBack = callBack;
        View view = View.inflate(context, R.layout.window_distance_config, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background lets the popup handle outside touches, so with outside-touchable
        // set, tapping outside dismisses it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        initView(view, distance);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private void initView(View view, int distance) {
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field rather than the initView parameter that shadows it, so the
                // latest radio choice is reported.
                callBack.onSelected(DistanceConfigWindow.this.distance);
                dismiss();
            }
        });
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_distance);
        // The listener is attached before the initial check, so check() runs onCheckedChanged
        // once; since distance already equals the checked value, no audio plays on opening.
        radioGroup.setOnCheckedChangeListener(this);
        // A distance outside the six listed values checks no button, and the field keeps that
        // value until the user picks one.
        switch (distance) {
            case 1:
                radioGroup.check(R.id.rb_1);
                break;
            case 2:
                radioGroup.check(R.id.rb_2);
                break;
            case 3:
                radioGroup.check(R.id.rb_3);
                break;
            case 5:
                radioGroup.check(R.id.rb_5);
                break;
            case 10:
                radioGroup.check(R.id.rb_10);
                break;
            case 100:
                radioGroup.check(R.id.rb_100);
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_1:
                // Audio plays only on a real change: moving from 10 to 1 plays the 1 prompt, while
                // re-checking the current value stays silent.
                if (distance != 1) {
                    AudioUtils.getInstance().playAudio(context.getApplicationContext(), R.raw.voice_preference_1);
                }
                distance = 1;
                break;
            case R.id.rb_2:
                if (distance != 2) {
                    AudioUtils.getInstance().playAudio(context.getApplicationContext(), R.raw.voice_preference_2);
                }
                distance = 2;
                break;
            case R.id.rb_3:
                if (distance != 3) {
                    AudioUtils.getInstance().playAudio(context.getApplicationContext(), R.raw.voice_preference_3);
                }
                distance = 3;
                break;
            case R.id.rb_5:
                if (distance != 5) {
                    AudioUtils.getInstance().playAudio(context.getApplicationContext(), R.raw.voice_preference_5);
                }
                distance = 5;
                break;
            case R.id.rb_10:
                if (distance != 10) {
                    AudioUtils.getInstance().playAudio(context.getApplicationContext(), R.raw.voice_preference_10);
                }
                distance = 10;
                break;
            case R.id.rb_100:
                if (distance != 100) {
                    AudioUtils.getInstance().playAudio(context.getApplicationContext(), R.raw.voice_preference_100);
                }
                distance = 100;
                break;
        }
    }

    public interface DistanceConfigCallBack {
        void onSelected(int distance);
    }
}
