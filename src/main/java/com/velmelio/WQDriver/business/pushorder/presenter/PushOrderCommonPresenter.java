/*
 * Drives the timed life of one pushed-order screen. It builds the spoken and displayed order text,
 * plays the order's voice clip from an AsyncTask, and, once the player is prepared, starts a
 * one-second countdown on a Handler that finishes the activity when it runs out. A ten-second
 * fallback handler closes the screen if the clip never prepares, and a two-second message asks the
 * view to redraw order data. All state lives in the shared PushOrderCommonModel. The countdown
 * checks the local order record and polls the server at fixed ticks, and context must be an
 * AppCompatActivity because both timers finish it.
 */
package com.velmelio.WQDriver.business.pushorder.presenter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.velmelio.WQDriver.Config;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.Utils.AudioUtils;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.DateUtils;
import com.velmelio.WQDriver.Utils.DistanceUtils;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.api.OrderApi;
import com.velmelio.WQDriver.business.pushorder.iview.IPushOrderCommonView;
import com.velmelio.WQDriver.business.pushorder.model.PushOrderCommonModel;
import com.velmelio.WQDriver.common.mvp.BasePresenter;
import com.velmelio.WQDriver.dao.OrderPushModel;
import com.velmelio.WQDriver.dao.OrderRecordBean;
import com.velmelio.WQDriver.dao.OrderRecordDao;
import com.velmelio.WQDriver.model.ReadingOrderModel;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PushOrderCommonPresenter<V extends IPushOrderCommonView> extends BasePresenter<V> {
    private PushOrderCommonModel pushOrderCommonModel;
    public Context context;
    /**
     * Created lazily; one instance carries both tick and distance messages, so
     * removeCallbacksAndMessages(null) on it clears both.
     */
    private PushOrderHandler pushOrderHandler;
    /**
     * Holds only the latest task so sendCancelAudio can stop it; sendExecAudioAsyncTask makes a
     * new one each time because an AsyncTask runs only once.
     */
    private AudioAsyncTask audioAsyncTask;
    private static final int HANDLER_TAG_WHAT_COUNT_DOWN = 1;
    private static final int HANDLER_TAG_WHAT_DISTANCE = 2;
    private Handler audioCacheHandler;

    //播报时间
    public int READ_TIME = 15;

    //倒计时冷却时间
    public int COOLING_TIME = 5;

    /**
     * Seconds left, starting at READ_TIME; nothing here resets it, so a restarted countdown
     * resumes from the current value.
     */
    public int countDown = READ_TIME;

    public PushOrderCommonPresenter(Context context, PushOrderCommonModel pushOrderCommonModel) {
        super(context);
        this.pushOrderCommonModel = pushOrderCommonModel;
        this.context = context;
    }

    /**
     * 检查订单是否过期
     *
     * @param orderPushModel
     */
    public boolean checkOrderIsExpire(OrderPushModel orderPushModel) {
        orderPushModel.createDate = DateUtils.dateStrToStamp(orderPushModel.order_createdate);
        // Absolute difference, so a creation time too far in the future also counts as expired.
        if (Math.abs(System.currentTimeMillis() - orderPushModel.createDate) > Config.ORDER_VALID_TIME) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Polls the server for this order on a new thread and delivers on the main thread; only the
     * "success" code has an effect, a log line, and onError does nothing.
     */
    private void checkOrderIsRobbed(final int countDown) {
        OrderApi orderApi = HiGoApp.getRetrofit(HiGoApp.getHigoApplication()).create(OrderApi.class);

        orderApi.getReadingOrder(pushOrderCommonModel.pushOrderId, CacheUtils.getToken(context)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ReadingOrderModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ReadingOrderModel readingOrderModel) {
                switch (readingOrderModel.code) {
                    case "success":
                        Logger.e("checkOrderIsRobbed", "success123");
                        break;
                    case "auth":
                        break;
                    case "error":
                        break;

                }
            }
        });
    }


    /**
     * Clearing first keeps a single tick chain alive, though it also drops a pending distance
     * message; the first tick arrives after one second.
     */
    public void sendPushOrderHandler() {

        if (null == pushOrderHandler) {
            pushOrderHandler = new PushOrderHandler();
        } else {
            pushOrderHandler.removeCallbacksAndMessages(null);
        }

        pushOrderHandler.postDelayed(new PushOrderRunnable(), 1000);
    }


    /**
     * Unlike sendPushOrderHandler, this leaves pending ticks in place.
     */
    public void sendPushOrderHandler4Distance() {
        if (null == pushOrderHandler) {
            pushOrderHandler = new PushOrderHandler();
        }

        pushOrderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = HANDLER_TAG_WHAT_DISTANCE;
                pushOrderHandler.sendMessage(message);
            }
        }, 2000);
    }

    /**
     * When no handler exists yet it creates one, so later postDelayed calls have a target.
     */
    public void removePushOrderHandlerCallBack() {
        if (null != pushOrderHandler) {
            pushOrderHandler.removeCallbacksAndMessages(null);
        } else {
            pushOrderHandler = new PushOrderHandler();
        }
    }

    /**
     * cancel(true) leads to AudioAsyncTask.onCancelled, which stops the shared AudioUtils player.
     */
    public void sendCancelAudio() {
        if (null != audioAsyncTask) {
            audioAsyncTask.cancel(true);
        }
    }

    public void sendExecAudioAsyncTask() {
        audioAsyncTask = new AudioAsyncTask();
        audioAsyncTask.execute();
    }

    /**
     * Looks up this pushOrderId in the local record table; if the first record has robState 1 the
     * view gets its plate, name and address and true is returned. No record, another state or any
     * exception gives false.
     */
    private boolean queryOrderRecords() {
        try {
            OrderRecordDao orderRecordDao = new OrderRecordDao(HiGoApp.getHigoApplication());
            List<OrderRecordBean> orderRecordBeans = orderRecordDao.findOrderById(pushOrderCommonModel.pushOrderId);


            if (orderRecordBeans != null && orderRecordBeans.size() > 0) {

                OrderRecordBean orderRecord = orderRecordBeans.get(0);

                if (null != orderRecord && 1 == orderRecord.getRobState()) {
                    if (isViewAttached()) {
                        getView().loadRobbed(orderRecord.getplate(), orderRecord.getName(), orderRecord.getSuccDriverAddr());
                    }
                    return true;
                }
            }

        } catch (Exception e) {

        }
        return false;

    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
     * that has one.
     */
    public void initAudioCacheHandler() {
        if (null == audioCacheHandler) {
            audioCacheHandler = new Handler();
        }
    }

    /**
     * Fallback that finishes the activity if the player never reaches onPrepared; it does nothing
     * when the handler was never created or has already been removed.
     */
    public synchronized void addAudioCacheHandlerCall() {
        if (null != audioCacheHandler) {
            audioCacheHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((AppCompatActivity) context).finish();

                }
            }, 10 * 1000);
        }
    }

    /**
     * Nulling makes later addAudioCacheHandlerCall calls no-ops until initAudioCacheHandler runs
     * again; synchronized stops this from interleaving with an add from the task thread.
     */
    public synchronized void removeAudioCacheHandler() {
        if (null != audioCacheHandler) {
            audioCacheHandler.removeCallbacksAndMessages(null);
            audioCacheHandler = null;
        }
    }

    class AudioAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            // With no voice path nothing plays, so neither the fallback nor the countdown is
            // started from here.
            if (!TextUtils.isEmpty(pushOrderCommonModel.orderPushModel.order_voice)) {

                // The clip location is order_voice appended to a fixed host and passed through
                // HiGoApp.backendUrl.
                AudioUtils.getInstance().playPreAudio(HiGoApp.getHigoApplication(), Uri.parse(HiGoApp.backendUrl("http://img.app-host.example" + pushOrderCommonModel.orderPushModel.order_voice)), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Only display type 3 shows the playing animation, turned off when the
                        // clip ends.
                        if (3 == pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay()) {
                            if (isViewAttached()) {
                                getView().setCustomPushAudioGIF(3, false);
                            }
                        }
                    }
                }, new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        mp.setVolume(1, 1);

                        if (3 == pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay()) {
                            if (isViewAttached()) {
                                getView().setCustomPushAudioGIF(3, true);
                            }
                        }

                        // Playback has begun, so the fallback is cancelled and the countdown
                        // starts; the countdown therefore depends on the clip preparing.
                        removeAudioCacheHandler();
                        sendPushOrderHandler();
                    }
                });

                // Posted after playPreAudio returns; if onPrepared already nulled the handler,
                // this post is skipped.
                addAudioCacheHandlerCall();
            }

            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            AudioUtils.getInstance().stopPlayAudio();
        }
    }

    class PushOrderRunnable implements Runnable {

        @Override
        public void run() {
            Message message = Message.obtain();
            message.what = HANDLER_TAG_WHAT_COUNT_DOWN;
            pushOrderHandler.sendMessage(message);
        }


    }

    class PushOrderHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_TAG_WHAT_DISTANCE:

                    // Marks the route as initialised and asks the view to rebuild its data for the
                    // order's display type.
                    if (null != pushOrderCommonModel.orderPushModel) {

                        pushOrderCommonModel.unInitRoute = false;

                        if (isViewAttached()) {
                            getView().initOrderData(pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay());
                        }
                    }
                    break;
                case HANDLER_TAG_WHAT_COUNT_DOWN:

                    // Trace with READ_TIME 15: ticks arrive each second seeing 15, 14, down to 2,
                    // each showing one less; the tick that sees 1 finishes the activity, 15 s
                    // after the first post.
                    if (countDown > 1) {
                        //查询订单

                        if (countDown == (READ_TIME - 3)) {
                            // On the fourth tick (countDown 12, before the decrement) the local
                            // record is checked once; if the order was already taken, the handler
                            // neither re-posts nor finishes the activity.
                            if (!pushOrderCommonModel.isRobbed) {
                                if (queryOrderRecords()) {
                                    pushOrderCommonModel.isRobbed = true;
                                    return;
                                }
                            }
                        }

                        countDown--;

                        if (!pushOrderCommonModel.isOnceVoiceLock && null != pushOrderCommonModel.orderPushModel) {
                            // For type 3 without the once-voice lock, the button switches to style
                            // 8 when countDown reaches 10, that is 15 minus COOLING_TIME.
                            if (3 == pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay()) {
                                //倒计时到冷却时间换色
                                if (countDown == (READ_TIME - COOLING_TIME)) {
                                    if (isViewAttached()) {
                                        getView().setCustomPushBtnBgStyle(8);
                                    }
                                }
                            }
                        }

                        if (isViewAttached()) {
                            getView().setCustomPushBtnNumber(countDown);
                        }

                        // Re-posting before the server checks keeps the one-second rhythm
                        // independent of the request.
                        if (null != pushOrderHandler) {
                            pushOrderHandler.postDelayed(new PushOrderRunnable(), 1 * 1000);
                        }

                        // Server polls happen when countDown has just dropped to 8 and to 5.
                        if (countDown == (READ_TIME - 7)) {
                            checkOrderIsRobbed(countDown);

                        } else if (countDown == (READ_TIME - 10)) {
                            checkOrderIsRobbed(countDown);
                        }

                    } else {
                        // Clearing before finish drops queued tick and distance messages so none
                        // reaches a finishing activity.
                        if (null != pushOrderHandler) {
                            pushOrderHandler.removeCallbacksAndMessages(null);
                        }
                        ((AppCompatActivity) context).finish();
                    }

                    break;
            }
        }
    }

    /**
     * 设置提示
     *
     * @param orderType 自定义订单状态
     */
    public void setReadOrderTipText(int orderType) {

        // Stays empty unless types 0 or 990 compute an in-range distance.
        String Distance = "";
        // readInfo is the spoken sentence and textInfo the short on-screen label; an unlisted type
        // leaves both unchanged.
        switch (orderType) {
            case 1://预约

                // With an end point the text runs from start to destination; without one it names
                // only the departure point.
                if (!TextUtils.isEmpty(pushOrderCommonModel.orderPushModel.order_end_point)) {
                    pushOrderCommonModel.readInfo = "预约，" + pushOrderCommonModel.orderPushModel.order_realdate + "，从" + pushOrderCommonModel.orderPushModel.order_start_point + "，到" + pushOrderCommonModel.orderPushModel.order_end_point + "。";
                } else {
                    pushOrderCommonModel.readInfo = "预约，" + pushOrderCommonModel.orderPushModel.order_realdate + "，从" + pushOrderCommonModel.orderPushModel.order_start_point + "出发";
                }

                pushOrderCommonModel.textInfo = pushOrderCommonModel.orderPushModel.order_realdate;
                break;

            case 2://包车

                if (!TextUtils.isEmpty(pushOrderCommonModel.orderPushModel.order_end_point)) {
                    // Charter text adds order_continue as a duration in hours.
                    pushOrderCommonModel.readInfo = "包车，" + pushOrderCommonModel.orderPushModel.order_realdate + "，时长" + pushOrderCommonModel.orderPushModel.order_continue + "小时，从" + pushOrderCommonModel.orderPushModel.order_start_point + "，到" + pushOrderCommonModel.orderPushModel.order_end_point + "。";
                } else {
                    pushOrderCommonModel.readInfo = "包车，" + pushOrderCommonModel.orderPushModel.order_realdate + "，时长" + pushOrderCommonModel.orderPushModel.order_continue + "小时，从" + pushOrderCommonModel.orderPushModel.order_start_point + "出发";
                }

                pushOrderCommonModel.textInfo = pushOrderCommonModel.orderPushModel.order_realdate;
                break;
            case 3:

                // Type 3 sets no readInfo; it locks voice only when order_times is 1 and the
                // cached once-voice setting is "off", which also suppresses the countdown's colour
                // change.
                boolean isOpenOnceTTS2 = pushOrderCommonModel.orderPushModel.order_times == 1;
                boolean isFirst2 = TextUtils.equals("off", CacheUtils.getOnceVoiceConfig(context));

                if (isOpenOnceTTS2 && isFirst2) {
                    pushOrderCommonModel.isOnceVoiceLock = true;
                } else {
                    pushOrderCommonModel.isOnceVoiceLock = false;
                }


                pushOrderCommonModel.textInfo = pushOrderCommonModel.orderPushModel.order_staticNo;
                break;
            //本地计算距离
            case 0:
            case 990://快捷

                // Straight-line distance from the order start, parsed from strings so non-numeric
                // values throw NumberFormatException, to the driver position; skipped when a route
                // distance is already set.
                if (!pushOrderCommonModel.isRouteDistance) {
                    pushOrderCommonModel.routeDistance = (float) AMapUtils.calculateLineDistance(
                            new LatLng(Double.parseDouble(pushOrderCommonModel.orderPushModel.order_start_lat),
                                    Double.parseDouble(pushOrderCommonModel.orderPushModel.order_start_lon)),
                            new LatLng(pushOrderCommonModel.orderPushModel.driver_lat,
                                    pushOrderCommonModel.orderPushModel.driver_lon));
                }

                // Over 10,000,000 m gives no distance text; the prefix tells a route distance from
                // a straight-line one.
                if (pushOrderCommonModel.routeDistance <= 10000000) {
                    Distance = pushOrderCommonModel.isRouteDistance ? "车程" : "距您";
                    Distance = Distance + DistanceUtils.formatDistance(pushOrderCommonModel.routeDistance);
                }


                // Type 990 always uses departure-only text even with an end point; type 0 names
                // the destination only when one exists.
                if (!TextUtils.isEmpty(pushOrderCommonModel.orderPushModel.order_end_point) && 0 == orderType) {
                    pushOrderCommonModel.readInfo = "实时，" + Distance + "，从" + pushOrderCommonModel.orderPushModel.order_start_point + "，到" + pushOrderCommonModel.orderPushModel.order_end_point + "。";
                } else if (990 == orderType) {
                    pushOrderCommonModel.readInfo = "快捷，" + Distance + "，从" + pushOrderCommonModel.orderPushModel.order_start_point + "出发";
                } else {
                    pushOrderCommonModel.readInfo = "实时，" + Distance + "，从" + pushOrderCommonModel.orderPushModel.order_start_point + "出发";
                }
                pushOrderCommonModel.textInfo = Distance;
                break;
        }
    }
}
