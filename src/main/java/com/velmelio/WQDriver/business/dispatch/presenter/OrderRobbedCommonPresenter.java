/*
 * Makes the server calls for an order in progress: reporting arrival at the start point, reporting
 * arrival at the end point, and polling the passenger's live position before pickup. Each call
 * reads the order and flags from the OrderRobbedCommonModel passed in, runs the request on a new
 * thread and handles the reply on the Android main thread. Replies update that model, the
 * CurrentOrdersManager list and the cached current order id and type, and start VoiceService with
 * a type extra. View updates happen only while a view is attached. Once setHasArriveStartPoint
 * sets hasArriveStartPoint, loadCurrentPassengerPosition stops querying and stops drawing the
 * passenger marker.
 */
package com.velmelio.WQDriver.business.dispatch.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.api.OrderApi;
import com.velmelio.WQDriver.business.dispatch.iview.IOrderRobbedView;
import com.velmelio.WQDriver.business.dispatch.model.OrderRobbedCommonModel;
import com.velmelio.WQDriver.common.mvp.BasePresenter;
import com.velmelio.WQDriver.dao.OrderRobTimeDao;
import com.velmelio.WQDriver.helper.CurrentOrdersManager;
import com.velmelio.WQDriver.model.NetOrderRobbedModel;
import com.velmelio.WQDriver.model.OrderFinishBean;
import com.velmelio.WQDriver.model.OrderModel;
import com.velmelio.WQDriver.model.PassengerPositionModel;
import com.velmelio.WQDriver.service.VoiceService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderRobbedCommonPresenter<V extends IOrderRobbedView> extends BasePresenter<V> {

    /**
     * setHasArriveStartPoint and setHasArriveEndPoint dereference its order with no null check, so
     * the order must be set before either runs; loadCurrentPassengerPosition checks it for null
     * itself.
     */
    private OrderRobbedCommonModel orderRobbedCommonModel;
    private Context context;

    public OrderRobbedCommonPresenter(Context context, OrderRobbedCommonModel orderRobbedCommonModel) {
        super(context);
        this.orderRobbedCommonModel = orderRobbedCommonModel;
        this.context = context;
    }

    /**
     * Reports arrival at the pickup point. The submit button stays disabled until the request
     * completes or fails, so repeated taps cannot send overlapping reports.
     */
    public void setHasArriveStartPoint() {
        if (isViewAttached()) {
            getView().setTvSubmitClickable(false);
        }
        // The order id is sent as a string by appending an empty string, and the token is read
        // from CacheUtils on each call.
        HiGoApp.createApi(HiGoApp.getHigoApplication(), OrderApi.class)
                .arriveStartPoint(orderRobbedCommonModel.order.order_id + "", CacheUtils.getToken(context))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NetOrderRobbedModel>() {
                    @Override
                    public void onCompleted() {
                        // In RxJava onCompleted follows onNext, so the button is re-enabled only
                        // after the success branch has changed its text to 完成.
                        if (isViewAttached()) {
                            getView().setTvSubmitClickable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().setTvSubmitClickable(true);
                        }
                        // A failed request only logs and re-enables the button; the model is
                        // untouched, so the driver can tap again to retry.
                        Logger.e("TAG", e.getMessage());
                    }

                    @Override
                    public void onNext(NetOrderRobbedModel model) {
                        switch (model.code) {
                            case "success":  //已报到

                                // Set before any view check, so passenger-position polling stops
                                // even when no view is attached.
                                orderRobbedCommonModel.hasArriveStartPoint = true;
                                if (isViewAttached()) {
                                    // The view switches to the carrying-passenger state: order
                                    // details, title, submit text, hidden cancel button and
                                    // removed passenger marker.
                                    getView().setIsForOther(model.data.order);
                                    getView().setTitleText(context.getString(R.string.having_passenger));
                                    getView().setTvSubmitText("完成");
                                    getView().setTvCancelVisable(false);
                                    getView().removeCurrentPassengerMarker();
                                }
                                // The list entry is found by the order id echoed in the reply, not
                                // the local model's id. When found, its state is set to 4 and it
                                // is re-added; when absent, nothing is added.
                                OrderModel order = CurrentOrdersManager.getFromOrderId(
                                        model.data.order.order_id + "");
                                if (null != order) {
                                    order.order_state = 4;
                                    CurrentOrdersManager.add(order);
                                }
                                // Display type 990 clears the route and hides the indicator and
                                // nav icon; every other type requests a new start-to-end route.
                                if (orderRobbedCommonModel.order.getOrderTypeForDisplay() == 990) { //隐藏路线、导航栏和引导图标
                                    if (isViewAttached()) {
                                        getView().removeDrivingRouteOverlay();
                                        getView().setLlIndicateVisable(false);
                                        getView().setIvNavVisable(false);
                                    }
                                } else {
                                    //加载起点——终点路线
                                    orderRobbedCommonModel.isFirstNavi = true;
                                    if (isViewAttached()) {
                                        getView().searchRouteResult(
                                                orderRobbedCommonModel.order.order_start_lat,
                                                orderRobbedCommonModel.order.order_start_lon,
                                                orderRobbedCommonModel.order.order_end_lat,
                                                orderRobbedCommonModel.order.order_end_lon);
                                    }
                                }
                                // Both values mark this order as current; setHasArriveEndPoint
                                // clears them to empty strings on success.
                                CacheUtils.setCurrentOrderId(context, model.data.order.order_id + "");
                                CacheUtils.setCurrentOrderType(context, model.data.order.getOrderTypeForDisplay() + "");
                                // VoiceService is started with type 4 here; the end-point success
                                // path uses type 5.
                                context.startService(new Intent(context, VoiceService.class)
                                        .putExtra("type", 4));

                                break;

                            case "open_much":

                                // The toast is the only effect: hasArriveStartPoint stays false,
                                // so passenger polling keeps running.
                                ToastUtil.showToast(context, "开启订单过多，一次只能执行一个");

                                break;

                            case "error":
                            // These codes are ignored silently; any code not listed falls through
                            // to default and is passed to the view's setTokenInvalid.
                            case "auth":

                                break;

                            case "state_error":
                                // Only an orderState of "4" produces a toast; any other
                                // state_error reply is ignored.
                                if("4".equals(model.data.orderState)){
                                    ToastUtil.showToast(context, "乘客取消订单");
                                }
                                break;
                            default:
                                if (isViewAttached()) {
                                    getView().setTokenInvalid(model.code);
                                }
                                break;
                        }
                    }
                });

    }

    /**
     * 到达终点
     */
    public void setHasArriveEndPoint() {
        // Disables submit until completion or failure, the same way setHasArriveStartPoint does.
        if (isViewAttached()) {
            getView().setTvSubmitClickable(false);
        }
        HiGoApp.createApi(HiGoApp.getHigoApplication(), OrderApi.class)
                .arriveEndPoint(orderRobbedCommonModel.order.order_id + "",
                        CacheUtils.getToken(context))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderFinishBean>() {
                    @Override
                    public void onCompleted() {
                        if (isViewAttached()) {
                            getView().setTvSubmitClickable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().setTvSubmitClickable(true);
                        }
                        Logger.e("info", e.toString());
                    }

                    @Override
                    public void onNext(OrderFinishBean orderFinishBean) {
                        Logger.e("OrderRobbedActivity",
                                "onNext(OrderRobbedActivity.java:416)" + orderFinishBean.code);

                        switch (orderFinishBean.code) {
                            // On success it deletes the stored rob-time record, marks the list
                            // entry with state 5, clears the cached current order, starts
                            // VoiceService with type 5 and hands the whole bean to the view.
                            case "success":  // 获取数据成功
                                OrderRobTimeDao odao = new OrderRobTimeDao(
                                        HiGoApp.getHigoApplication());
                                // The id comes from the reply, not from the local model, and is
                                // used for both the DAO delete and the list lookup.
                                int order_id = orderFinishBean.data.order.order_id;
                                odao.deleteByOrderId(String.valueOf(order_id));

                                Utils.toastAsCenterLocation(context, "订单完成");
                                OrderModel order = CurrentOrdersManager.getFromOrderId(
                                        order_id + "");
                                if (null != order) {
                                    order.order_state = 5;
                                    CurrentOrdersManager.add(order);
                                }
                                // Empty strings mean that no order is current any more.
                                CacheUtils.setCurrentOrderId(context, "");
                                CacheUtils.setCurrentOrderType(context, "");
                                context.startService(new Intent(context, VoiceService.class)
                                        .putExtra("type", 5));
                                if (isViewAttached()) {
                                    getView().forwardOrderFinish(orderFinishBean);
                                }
                                break;


                            case "order_no_finish_time": //在规定时间内，不能完成订单

                                // A null timeOver or a negative allTimeOver shows nothing.
                                OrderFinishBean.TimeOver timeOver = orderFinishBean.data.timeOver;
                                if(timeOver != null){
                                    int time = timeOver.allTimeOver;
                                    if (time >= 0) {
                                        // Integer division truncates, so an allTimeOver of 150
                                        // shows 2 and 59 shows 0.
                                        Utils.toastAsCenterLocation(context, "抢单" + time / 60 + "分钟后方可完成");
                                    }
                                }
                                break;

                            case "state_error": // 状态错误
                            case "error":
                            case "auth":

                                break;
                            // Ignored like state_error, error and auth; the button is still
                            // re-enabled by onCompleted.
                            case "data_repeat":
                                break;

                            default:
                                // Any code not listed goes to the view's setTokenInvalid, the same
                                // as in setHasArriveStartPoint.
                                if (isViewAttached()) {
                                    getView().setTokenInvalid(orderFinishBean.code);
                                }
                                break;
                        }

                    }
                });
    }

    /**
     * 查询乘客实时位置
     */
    public void loadCurrentPassengerPosition() {
        // Polls only before arrival is reported, only for an order with a passenger pin and
        // display type 0 or 990, and only when order_for_name and order_for_phone are both null or
        // empty.
        if (!orderRobbedCommonModel.hasArriveStartPoint && orderRobbedCommonModel.order != null
                && null != orderRobbedCommonModel.order.order_passenger_pin
                && (orderRobbedCommonModel.order.getOrderTypeForDisplay() == 0 || orderRobbedCommonModel.order.getOrderTypeForDisplay() == 990)
                && TextUtils.isEmpty(orderRobbedCommonModel.order.order_for_name)
                && TextUtils.isEmpty(orderRobbedCommonModel.order.order_for_phone)) {
            // The token comes first here and the pin second, unlike the arrive calls, which take
            // the order id and then the token.
            HiGoApp.createApi(HiGoApp.getHigoApplication(), OrderApi.class)
                    .getPassengerPosition(CacheUtils.getToken(context),
                            orderRobbedCommonModel.order.order_passenger_pin)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PassengerPositionModel>() {
                        // Completion and errors are ignored; no retry happens here, and the next
                        // poll waits for the next call, such as the one triggered by each location
                        // broadcast.
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(PassengerPositionModel positionModel) {
                            switch (positionModel.code) {
                                case "success":
                                    // Checked again because arrival may be reported while this
                                    // request is in flight; without the check a marker could come
                                    // back after removeCurrentPassengerMarker.
                                    if (!orderRobbedCommonModel.hasArriveStartPoint) {
                                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                                                .fromResource(R.mipmap.icon_passenger_position);
                                        // A marker is added only when both coordinate strings are
                                        // non-empty; otherwise the reply is dropped.
                                        if (!TextUtils.isEmpty(positionModel.data.pp.pp_lat)
                                                && !TextUtils.isEmpty(positionModel.data.pp.pp_lon)) {
                                            LatLng latLng = new LatLng(
                                                    Double.parseDouble(positionModel.data.pp.pp_lat),
                                                    Double.parseDouble(positionModel.data.pp.pp_lon));
                                            if (isViewAttached()) {
                                                getView().
                                                        addCurrentPassengerMarker(bitmapDescriptor, latLng);
                                            }
                                        }
                                    }
                                    break;
                                // error and every other code leave the map unchanged.
                                case "error":
                                default:
                                    break;
                            }
                        }
                    });
        }
    }
}
