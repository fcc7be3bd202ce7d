/*
 * Swaps the body of a push card by push type: each loader clears the frame, inflates a layout for
 * that type and fills it, so findViewById only sees the views just added. The first
 * setPushContentData overload maps a type to a general, audio or merged-order layout, and the
 * second overload replaces any of them with the robbed-order result. setAudioGif only acts after
 * the audio layout has been loaded, because that is the only place ivAudio is assigned. The data
 * argument must match the type: an OrderPushModel for the general types and a list of
 * OrderMergeModel for type 4.
 */
package com.velmelio.WQDriver.ui.widget.custom.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.DateUtils;
import com.velmelio.WQDriver.base.BaseAdapter;
import com.velmelio.WQDriver.base.ExtrasContacts;
import com.velmelio.WQDriver.base.ViewHolder;
import com.velmelio.WQDriver.dao.OrderMergeModel;
import com.velmelio.WQDriver.dao.OrderPushModel;

import java.util.List;

public class CustomPushContent extends FrameLayout implements ExtrasContacts {
    private Context context;
    private ImageView ivAudio;

    public CustomPushContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.custom_push_content, this, true);

        // Kept after the inflate although this class declares no bound fields.
        ButterKnife.bind(this);

    }

    //按推送类型加载内容
    public void setPushContentData(int pushType, Object data) {
        // The flags are hold duration, estimate and end point: types 0 and 1 show the estimate and
        // the end point, type 2 shows the hold duration and the end point, and type 990 shows
        // neither. An unlisted type leaves the current content unchanged.
        switch (pushType) {
            case 0:
                loadGeneralContent(false, true, true, data);
                break;
            case 2://显示守候时长
                loadGeneralContent(true, false, true, data);
                break;
            case 1:
                loadGeneralContent(false, true, true, data);
                break;
            case 3://录音单
                loadAudioContent();
                break;
            case 4://合单
                loadMergeContent(data);
                break;
            case 990:

                loadGeneralContent(false, false, false, data);

                break;

        }
    }

    //显示抢单司机信息
    public void setPushContentData(int pushType, String driver_name, String driver_plate, String start_addr) {

        // Replaces whatever layout is currently shown, so after this call ivAudio still points at
        // a view that is no longer in the frame.
        setBackgroundColor(getResources().getColor(R.color.WHITE));
        removeAllViews();
        addView(View.inflate(context, R.layout.include_push_robbed, null));
        LinearLayout llSucLayout = (LinearLayout) findViewById(R.id.ll_suc_layout);
        LinearLayout llAddr = (LinearLayout) findViewById(R.id.ll_addr);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        TextView tvPlate = (TextView) findViewById(R.id.tv_plate);
        TextView tvAddr = (TextView) findViewById(R.id.tv_addr);

        //先验证是否抢单成功
        if (TextUtils.isEmpty(driver_name) || TextUtils.isEmpty(driver_plate)) {

            // INVISIBLE rather than GONE keeps the success block's space, so the card height does
            // not shrink when no driver was assigned.
            llSucLayout.setVisibility(INVISIBLE);
        } else {
            //成功
            llSucLayout.setVisibility(VISIBLE);

            if (!TextUtils.isEmpty(driver_name) && driver_name.length() > 0) {
                // Only the first character is kept plus a title suffix; for example, a
                // two-character name starting with "王" shows "王师傅".
                tvName.setText(driver_name.substring(0, 1) + "师傅");
            }
            if (!TextUtils.isEmpty(driver_plate) && driver_plate.length() >= 4) {
                // Keeps the first character and everything from index 4; for example, "京A12345"
                // becomes "京" + "**" + "2345". A plate shorter than 4 characters keeps the
                // layout's default text.
                tvPlate.setText(driver_plate.substring(0, 1) + "**" + driver_plate.substring(4));
            }

            // The start address appears only for types 0, 1, 3 and 990, and only when it is
            // non-empty; otherwise its row is removed.
            if (!TextUtils.isEmpty(start_addr) && (pushType == 3 || pushType == 0 || pushType == 1 || pushType == 990)) {
                tvAddr.setText(start_addr);
                llAddr.setVisibility(VISIBLE);
            } else {
                llAddr.setVisibility(GONE);
            }
        }
    }

    //加载录音单
    private void loadAudioContent() {
        setBackgroundColor(getResources().getColor(R.color.WHITE));
        removeAllViews();
        addView(View.inflate(context, R.layout.include_push_audio, null));
        // Stored so setAudioGif can later swap the image; it stays null until an audio push has
        // been loaded.
        ivAudio = (ImageView) findViewById(R.id.iv_audio);//录音样式
    }

    //设置录音样式
    public void setAudioGif(int driverStatus, boolean isPlay) {
        // Acts only for driver status 3 and only once the audio layout has set ivAudio; otherwise
        // the call is ignored.
        if (3 == driverStatus && ivAudio != null) {
            if (isPlay) {
                // Disk and memory caching are both skipped, so each call reloads the animation or
                // icon from resources.
                Glide.with(context).load(R.drawable.gif_play_audio).asGif().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(ivAudio);
            } else {
                Glide.with(context).load(R.drawable.icon_audio).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(ivAudio);
            }
        }
    }

    //加载普通订单内容
    private void loadGeneralContent(boolean isCanSee, boolean isCanSee2, boolean isCanSee3, Object data) {
        setBackgroundColor(getResources().getColor(R.color.WHITE));
        // The cast fails with a ClassCastException if the caller passes anything other than an
        // OrderPushModel.
        OrderPushModel orderPushBean = (OrderPushModel) data;
        removeAllViews();
        addView(View.inflate(context, R.layout.include_push_general, null));
        TextView tvGeneralStart = (TextView) findViewById(R.id.tv_general_start);//出发地
        TextView tvGeneralEnd = (TextView) findViewById(R.id.tv_general_end);//目的地
        LinearLayout llEndPoint = (LinearLayout) findViewById(R.id.ll_end_point);
        TextView tvGeneralHold = (TextView) findViewById(R.id.tv_general_hold);//守候时长
        TextView tvEstimate = (TextView) findViewById(R.id.tv_estimate);//预估价格
        LinearLayout llGeneralHold = (LinearLayout) findViewById(R.id.ll_general_hold);
        LinearLayout llEstimate = (LinearLayout) findViewById(R.id.ll_estimate);

        if (isCanSee) {
            llGeneralHold.setVisibility(View.VISIBLE);
            tvGeneralHold.setText(orderPushBean.order_continue + "小时");
        } else {
            llGeneralHold.setVisibility(GONE);
            // The estimate is considered only when the hold row is hidden. It shows when the
            // switch is "on" and the value parses above zero; for example, "12.5" shows "约12.5元".
            // A non-numeric value makes parseDouble throw.
            if (isCanSee2 && TextUtils.equals(orderPushBean.estimate_switch, "on") && !TextUtils.isEmpty(orderPushBean.estimate) && Double.parseDouble(orderPushBean.estimate) > 0) {
                llEstimate.setVisibility(View.VISIBLE);
                tvEstimate.setText("约" + orderPushBean.estimate + "元");
            } else {
                llEstimate.setVisibility(GONE);
            }
        }
        String startPoint = orderPushBean.order_start_point;
        if (!TextUtils.isEmpty(startPoint)) {
            tvGeneralStart.setText(startPoint);
        }

        if (isCanSee3) {
            String endPoint = orderPushBean.order_end_point;
            if (!TextUtils.isEmpty(endPoint)) {
                tvGeneralEnd.setText(endPoint);
            }
        } else {
            // Without the end-point flag the whole row is removed; with the flag but an empty
            // value, the row keeps its layout text.
            llEndPoint.setVisibility(GONE);
        }
    }

    //合单
    private void loadMergeContent(Object data) {
        // Unchecked cast: every element must be an OrderMergeModel, or the cast in convert fails.
        final List<OrderMergeModel> merges = (List<OrderMergeModel>) data;
        removeAllViews();
        addView(View.inflate(context, R.layout.include_push_merge, null));
        ListView lvMerge = (ListView) findViewById(R.id.lv_merge);
        lvMerge.setBackgroundResource(R.drawable.push_bottom_bg_white);
        lvMerge.setAdapter(new BaseAdapter(context, R.layout.item_merge, merges) {
            @Override
            protected void convert(ViewHolder holder, int position, Object item) {
                OrderMergeModel orderMergeBean = (OrderMergeModel) item;
                holder.setText(R.id.tv_real_date, DateUtils.stringToFormatDate(orderMergeBean.order_realdate));//日期
                holder.setText(R.id.tv_start_point, orderMergeBean.order_start_point);//出发地
                holder.setText(R.id.tv_end_point, orderMergeBean.order_end_point);//目的地
                // Only the final row drops its divider; with 3 orders, position 2 gets false and
                // positions 0 and 1 get true.
                if (merges.size() - 1 == position) {
                    holder.setInVisible(R.id.v_line, false);//隐藏分割线
                } else {
                    holder.setInVisible(R.id.v_line, true);//显示分割线
                }
            }
        });
    }

}
