/*
 * Sends the driver's grab request for the pushed order and acts on the server's reply.
 * robOtherOrder and robAudioOrder differ only in which OrderApi call they make. Each one cancels
 * the common presenter's pending handler callback and shows a loading dialog. It then sends the
 * order id, the driver's coordinates, succ_driver_addr and the cached token on a new thread, and
 * delivers the reply to a RobSubscribe on the main thread. RobSubscribe switches on the reply
 * code: on success it records the order and routes the driver; on failure it shows the winning
 * driver; most other codes close the hosting screen, which is why context must be an
 * AppCompatActivity.
 */
package com.velmelio.WQDriver.business.pushorder.presenter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.app.AppCompatActivity;

import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.AudioUtils;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.api.OrderApi;
import com.velmelio.WQDriver.business.pushorder.iview.IPushOrderRobView;
import com.velmelio.WQDriver.business.pushorder.model.PushOrderCommonModel;
import com.velmelio.WQDriver.common.mvp.BasePresenter;
import com.velmelio.WQDriver.dao.NativeSequenceDao;
import com.velmelio.WQDriver.dao.OrderRobTimeDao;
import com.velmelio.WQDriver.helper.CurrentOrdersManager;
import com.velmelio.WQDriver.model.NetOrderRobbedModel;
import com.velmelio.WQDriver.model.OrderModel;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PushOrderRobPresenter<V extends IPushOrderRobView> extends BasePresenter<V> {
    public Context context;
    private PushOrderCommonModel pushOrderCommonModel;

    public PushOrderRobPresenter(Context context, PushOrderCommonModel pushOrderCommonModel) {
        super(context);
        this.pushOrderCommonModel = pushOrderCommonModel;
        this.context = context;
    }

    //抢单
    public void robOtherOrder() {
        // The handler callback is removed before sending so it cannot fire while the request is
        // pending. The request is sent even when no view is attached.
        if (isViewAttached()) {
            getView().getPushOrderCommonPresenter().removePushOrderHandlerCallBack();
            getView().showLoadingDialog();
        }
        OrderApi api = HiGoApp.getRetrofit(HiGoApp.getHigoApplication()).create(OrderApi.class);
        Subscriber<NetOrderRobbedModel> subscriber = new RobSubscribe();

        // Latitude and longitude are sent as strings produced by String.valueOf, for example 31.2
        // becomes "31.2".
        api.robOrder(pushOrderCommonModel.orderPushModel.order_id,
                String.valueOf(pushOrderCommonModel.orderPushModel.driver_lat),
                String.valueOf(pushOrderCommonModel.orderPushModel.driver_lon),
                pushOrderCommonModel.orderPushModel.succ_driver_addr,
                CacheUtils.getToken(context))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Identical to robOtherOrder except for the robAudioOrder endpoint, and it shares the same
     * reply handling.
     */
    public void robAudioOrder() {
        if (isViewAttached()) {
            getView().getPushOrderCommonPresenter().removePushOrderHandlerCallBack();
            getView().showLoadingDialog();
        }
        OrderApi api = HiGoApp.getRetrofit(HiGoApp.getHigoApplication()).create(OrderApi.class);
        Subscriber<NetOrderRobbedModel> subscriber = new RobSubscribe();
        api.robAudioOrder(pushOrderCommonModel.orderPushModel.order_id,
                String.valueOf(pushOrderCommonModel.orderPushModel.driver_lat),
                String.valueOf(pushOrderCommonModel.orderPushModel.driver_lon),
                pushOrderCommonModel.orderPushModel.succ_driver_addr,
                CacheUtils.getToken(context))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * A new instance is created for each request. onCompleted is empty, so all outcomes are
     * handled in onNext and onError.
     */
    class RobSubscribe extends Subscriber<NetOrderRobbedModel> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // On a transport or parsing error, the dialog is dismissed and the screen is closed
            // without a message.
            if (isViewAttached()) {
                getView().showLoadingDismiss();
            }
            ((AppCompatActivity) context).finish();
        }

        @Override
        public void onNext(final NetOrderRobbedModel robbedModel) {
            if (isViewAttached()) {
                getView().stopTTSSpeak();
            }
            // Codes are matched as exact strings, and any code not listed reaches default, which
            // closes the screen.
            switch (robbedModel.code) {
                case "order_grab_succ":
                    // The scan looks for an order the driver still has to serve: state 1 with
                    // display type 0 or 990, or any order in state 4. Non-matching orders hit
                    // continue, so the break is reached only after hasUnStart is set. For example,
                    // with states 2, 1 (type 3) and 4, the scan stops at the third order with
                    // hasUnStart true.
                    boolean hasUnStart = false;//是否有尚未履行的订单
                    List<OrderModel> orders = CurrentOrdersManager.getList();
                    for (OrderModel order : orders) {
                        if (order.order_state == 1) {
                            if (order.getOrderTypeForDisplay() == 0 || order.getOrderTypeForDisplay() == 990) {
                                hasUnStart = true;
                            } else {
                                continue;
                            }
                        } else if (order.order_state == 4) {
                            hasUnStart = true;
                        } else {
                            continue;
                        }
                        break;
                    }

                    // The new order is added after the scan, so it never counts as an unstarted
                    // order itself.
                    CurrentOrdersManager.add(robbedModel.data.order);

                    //抢单成功后 移除缓存
                     NativeSequenceDao nsd=new NativeSequenceDao(HiGoApp.getHigoApplication());
                    OrderRobTimeDao orderRobTimeDao = new OrderRobTimeDao(HiGoApp.getHigoApplication());
                    // For display types 3, 0 and 990, cached sequence entries are deleted by real
                    // type; for other types, only this order's entry is deleted. Both branches
                    // record the rob time.
                    if (pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay() == 3
                            || pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay() == 0
                            || pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay() == 990){
                        nsd.deleteByRealType();
                        orderRobTimeDao.addRobTimeRecords(pushOrderCommonModel.orderPushModel.order_id,pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay());
                    }else {
                        nsd.deleteByOrderId(pushOrderCommonModel.orderPushModel.order_id);
                        orderRobTimeDao.addRobTimeRecords(pushOrderCommonModel.orderPushModel.order_id,pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay());
                    }
                    // When an unstarted order exists, the driver only gets a toast and stays on
                    // this screen until the audio ends; otherwise the view forwards using the
                    // reply.
                    if (hasUnStart) {
                        //有尚未完成的订单,抢单成功后不可跳转
                        ToastUtil.showToast(context, "抢单成功，请去服务中订单查看");
                    } else if (isViewAttached()) {
                        getView().forwardActivity(robbedModel);
                    }
                    //播放抢单成功音频
                    AudioUtils.getInstance().playAudio(HiGoApp.getHigoApplication(), R.raw.voice_rob_order_success
                            , new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    ((AppCompatActivity) context).finish();
                                }
                            });
                    break;
                // Another driver won the order. The shared isRobbed flag keeps this message from
                // being shown twice if the receiver's grab notice already showed it.
                case "order_grab_fail":
                    //判断是否已经提示过抢单失败信息
                    if (!pushOrderCommonModel.isRobbed) {
                        pushOrderCommonModel.isRobbed = true;
                        if (isViewAttached()) {
                            getView().loadRobbed(robbedModel.data.succ_driver_carplate, robbedModel.data.succ_driver_name, robbedModel.data.succ_driver_addr);
                        }
                    }
                    break;
                // For an unverified driver, result 1020 is set before finishing so the calling
                // activity can tell this case apart; both happen in the audio completion callback.
                case "order_driver_no_verify":
                    AudioUtils.getInstance().playAudio(HiGoApp.getHigoApplication(), R.raw.voice_rob_account_invalid, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            //未审核状态 提示信息后 抢单不可再跳转
                            ((AppCompatActivity) context).setResult(1020);
                            ((AppCompatActivity) context).finish();
                        }
                    });
                    break;
                // The driver already has an active order, so a centred toast is shown and the
                // screen closes right away.
                case "order_grab_fail_have":
                    Utils.toastAsCenterLocation(context, "存在进行中订单，无法抢单");
                    //已经存在代办中的订单
                    ((AppCompatActivity) context).finish();
                    break;
                case "error":
                    ((AppCompatActivity) context).finish();
                    break;
                // The token and stop codes each pass their message resource to
                // HiGoApp.closeActivityFromList and then also finish this activity.
                case "TokenChange":
                    HiGoApp.closeActivityFromList(context, context.getResources().getString(R.string.TOKEN_CHANGE));
                    ((AppCompatActivity) context).finish();
                    break;
                case "TokenInvalid":
                    HiGoApp.closeActivityFromList(context, context.getResources().getString(R.string.TOKEN_INVALID));
                    ((AppCompatActivity) context).finish();
                    break;
                case "TaxiStop":
                    HiGoApp.closeActivityFromList(context, ((AppCompatActivity) context).getResources()
                            .getString(R.string.TAXI_STOP));
                    ((AppCompatActivity) context).finish();
                    break;
                case "NetStop":
                    HiGoApp.closeActivityFromList(context, ((AppCompatActivity) context).getResources()
                            .getString(R.string.NET_STOP));
                    ((AppCompatActivity) context).finish();
                    break;
                default:
                    ((AppCompatActivity) context).finish();
                    break;
            }
            // Runs after every code, including those that have already called finish.
            if (isViewAttached()) {
                getView().showLoadingDismiss();
            }
        }

    }

}
