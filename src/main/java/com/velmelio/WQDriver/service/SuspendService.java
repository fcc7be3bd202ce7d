/*
 * Shows a small window overlaid on the screen while the service runs, and updates its two text
 * views whenever a local broadcast with the suspend-window action arrives. onCreate registers the
 * receiver and then builds the window, and onDestroy removes the window and unregisters the
 * receiver. Other code refreshes the window through the static sendLocationSuspend, which sends
 * the same action the receiver listens for and can carry an order model. The receiver and the
 * touch listener both depend on fields that createToucher fills in.
 */
package com.velmelio.WQDriver.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.base.ExtrasContacts;
import com.velmelio.WQDriver.dao.NativeSequenceDao;
import com.velmelio.WQDriver.dao.OrderPushModel;

public class SuspendService extends Service implements ExtrasContacts{

    WindowManager.LayoutParams params;
    WindowManager windowManager;
    FrameLayout toucherLayout;
    private FrameLayout flContent;


    /**
     * Stays -1 when the platform status bar height resource is not found, so the drag offset then
     * subtracts -1 and the window sits one pixel lower.
     */
    int statusBarHeight = -1;
    TextView tvDeep,tvChannel;
    private LocalBroadcastManager localBroadcastManager;
    SuspendReceiver receiver;

    private static final String TAG = "SuspendService";


    public SuspendService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerPushMessageReceiver();
        Logger.e(TAG, "SuspendService Created");

        createToucher();
    }

    /**
     * LocalBroadcastManager only delivers within this app's process, so only sendLocationSuspend
     * or other in-app code can reach this receiver.
     */
    private void registerPushMessageReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velmelio.WQDriver.SUSPEND_WINDOW_ACTION");
        receiver = new SuspendReceiver();
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    /**
     * An inner class so it can write into the service's text views; LocalBroadcastManager calls it
     * on the main thread.
     */
    class SuspendReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The depth line is refreshed on every broadcast, even without an order, because the
            // count comes from the database and not from the intent.
            int deep = new NativeSequenceDao(context).querySequenceValidCount();
            tvDeep.setText("队列深度：" + deep + "\n");
            OrderPushModel orderModel = intent.getParcelableExtra("OrderModel");
            // Without an order model the channel label keeps its previous text.
            if (orderModel != null){
                tvChannel.setText("通道："+orderModel.pushChannel);
            }
        }
    }

    /**
     * Fills the layout params, inflates the layout, adds it to the window manager, reads the
     * status bar height, and then wires the drag handler. The view lookups must come after the
     * inflate, and the touch listener uses statusBarHeight, which is set before the listener is
     * attached.
     */
    private void createToucher() {
        params = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getApplication().getSystemService(getApplication().WINDOW_SERVICE);
        //设置类型
        params.type = 2003;
        //设置format和flag
        params.format = 1;
        params.flags = 8;
        // Anchoring at the top-left makes x and y offsets from the screen corner, which the drag
        // handler relies on.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        params.width = Utils.dip2px(this, 160);
        params.height = Utils.dip2px(this, 180);

        //设置悬浮按钮的布局文件
        LayoutInflater inflater = LayoutInflater.from(getApplication());
        // Inflated with a null parent because the window manager, not a view group, hosts it, and
        // its size comes from params.
        toucherLayout = (FrameLayout) inflater.inflate(R.layout.window_suspend, null);
        //添加到window上
        windowManager.addView(toucherLayout, params);
        toucherLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);


        // Looks up the platform status bar height by resource name; the id is 0 when the resource
        // is absent.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }


        tvDeep = (TextView) toucherLayout.findViewById(R.id.tv_deep);
        tvChannel = (TextView) toucherLayout.findViewById(R.id.tv_channel);
        flContent = (FrameLayout) toucherLayout.findViewById(R.id.fl_content);

        flContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Moves the whole window with the finger on every touch event. Example: a touch at raw
        // (400, 600) with a 72-pixel status bar puts the window at x 250, y 378, so the finger
        // stays 150 pixels right of and below its top-left corner.
        flContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                params.x = ((int) event.getRawX()) - 150;
                params.y = (int) (event.getRawY()) - 150 - statusBarHeight;
                windowManager.updateViewLayout(toucherLayout, params);
                return false;
            }
        });
    }



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onDestroy() {
        // flContent is only set after addView has returned, so a non-null value means the window
        // was attached.
        if (flContent != null) {
            windowManager.removeView(toucherLayout);
        }

        if (localBroadcastManager != null && receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
            localBroadcastManager = null;
        }
        super.onDestroy();
    }

    /**
     * Passing a null order still sends the broadcast, which then refreshes only the depth line.
     */
    public static void sendLocationSuspend(Context context, OrderPushModel orderModel){
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        if (orderModel != null)
            intent.putExtra("OrderModel", orderModel);
        intent.setAction("com.velmelio.WQDriver.SUSPEND_WINDOW_ACTION");

        localBroadcastManager.sendBroadcast(intent);
    }
}
