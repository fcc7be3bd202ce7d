/*
 * Drives the order details screen's network work. Each public method builds an OrderApi from the
 * app's Retrofit instance and sends the cached token with the order id from the shared
 * OrderDetailsCommonModel. The request runs on the io scheduler and the reply is handled on the
 * Android main thread. Replies write into that shared model, then toggle view sections, each
 * guarded by isViewAttached so a detached view is skipped. The three payment confirmations share
 * PaySubscriber and so end in the same success handling, and confirmVoiceCoupon needs loadCoupon
 * to have stored a best coupon first.
 */
package com.velmelio.WQDriver.business.dispatchaudio.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.api.OrderApi;
import com.velmelio.WQDriver.business.dispatchaudio.iview.IOrderDetailsView;
import com.velmelio.WQDriver.business.dispatchaudio.model.OrderDetailsCommonModel;
import com.velmelio.WQDriver.common.mvp.BasePresenter;
import com.velmelio.WQDriver.dao.OrderRobTimeDao;
import com.velmelio.WQDriver.helper.CurrentOrdersManager;
import com.velmelio.WQDriver.model.ConfirmCashModel;
import com.velmelio.WQDriver.model.CouponInfoModel;
import com.velmelio.WQDriver.model.EvaluationBean;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailsCommonPresenter<V extends IOrderDetailsView> extends BasePresenter<V>{

    /**
     * The caller passes this object in and the receiver presenter takes the same type, so writes
     * here to cpList, cpModel and model are visible to whoever else holds it.
     */
    private OrderDetailsCommonModel orderDetailsCommonModel;
    private Context context;

    public OrderDetailsCommonPresenter(Context context, OrderDetailsCommonModel orderDetailsCommonModel){
        super(context);
        this.orderDetailsCommonModel = orderDetailsCommonModel;
        this.context = context;
    }

    /**
     * Requests the coupons for the current order; model must be non-null, because its order_id is
     * read before any check.
     */
    public void loadCoupon(){
        // 请求用户优惠券
        Logger.e("OrderDetailsActivity", "loadCoupon(OrderDetailsActivity.java:520)"+"    loadCoupon");
        OrderApi orderApi = HiGoApp.getRetrofit(HiGoApp.getHigoApplication()).create(OrderApi.class);
        // subscribeOn(io) moves the request off the UI thread, while observeOn(mainThread)
        // delivers the callbacks on the UI thread, where the view setters run.
        orderApi.queryCoupon(CacheUtils.getToken(context), orderDetailsCommonModel.model.order_id + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CouponInfoModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and the coupon section keeps whatever
                        // visibility it had.
                        Logger.e("OrderDetailsActivity", "onError(OrderDetailsActivity.java:532)"+e.toString());
                    }

                    @Override
                    public void onNext(CouponInfoModel model) {
                        Logger.e("OrderDetailsActivity", "onNext(OrderDetailsActivity.java:537)"+model.toString());
                        switch (model.code){
                            case "success":
                                // cpList is replaced on every success, even with null, before the
                                // best coupon is considered.
                                orderDetailsCommonModel.cpList = model.data.list;
                                // A best coupon takes precedence and the label shows its amount;
                                // for example, cp_amount 5 gives "优惠券￥5".
                                if (model.data.obj != null) {
                                    orderDetailsCommonModel.cpModel = model.data.obj;
                                    if(isViewAttached()){
                                        getView().setTvCouponText("优惠券￥"+orderDetailsCommonModel.cpModel.cp_amount);
                                        getView().setCouponLayoutVisable(true);
                                    }
                                } else {
                                    // 没有最优优惠券，但是有优惠券
                                    if (orderDetailsCommonModel.cpList != null && orderDetailsCommonModel.cpList.size() != 0) {
                                        if(isViewAttached()) {
                                            getView().setTvCouponText(orderDetailsCommonModel.cpList.size() + "张可用");
                                            getView().setCouponLayoutVisable(true);
                                        }
                                    }
                                }
                                break;
                            // These codes are accepted but change neither the model nor the view.
                            case "data_no_repeat":
                                break;
                            case "state_error":
                                break;
                            case "error":
                                break;
                        }
                    }
                });
    }

    /**
     * Fetches the evaluation for the given order id and either shows it or offers the evaluate
     * action in place of cancel.
     */
    public void getEvaluation(int id){
        OrderApi orderApi = HiGoApp.getRetrofit(HiGoApp.getHigoApplication()).create(OrderApi.class);
        orderApi.getEvaluation(id, CacheUtils.getToken(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<EvaluationBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(EvaluationBean bean) {
                        switch (bean.code){
                            case "success":
                                // 如果评价不为空
                                if(bean.data!=null&&bean.data.evaluation!=null){
                                    EvaluationBean.Evaluation evaluation = bean.data.evaluation;
                                    // 如果评价星级、评价描述不为空
                                    if(evaluation.evaluation_star>0&&!TextUtils.isEmpty(evaluation.evaluation_content)){
                                        if(isViewAttached()) {
                                            // The cancel button is hidden while an existing
                                            // evaluation is displayed.
                                            getView().setCancelVisable(false);
                                            getView().setEvaluationLayoutVisible(true);
                                            getView().setRbStarRating(evaluation.evaluation_star);
                                            getView().setTvEvaluationText(evaluation.evaluation_content);
                                        }
                                    }else{
                                        if(isViewAttached()) {
                                            // The cancel button doubles as the evaluate entry by
                                            // being relabelled "评价".
                                            getView().setCancelVisable(true);
                                            getView().setCancelText("评价");
                                            getView().setEvaluationLayoutVisible(false);
                                        }
                                    }
                                }
                                break;
                            // A missing order is handled the same way as an order with no
                            // evaluation.
                            case "order_no_exist":
                                if(isViewAttached()) {
                                    getView().setCancelVisable(true);
                                    getView().setCancelText("评价");
                                    getView().setEvaluationLayoutVisible(false);
                                }
                                break;
                        }

                    }
                });
    }



    /**
     * 语音确认付款
     */
    public void confirmVoiceCash(){
        // Each confirm method does nothing when no order is loaded.
        if(orderDetailsCommonModel.model != null) {
            OrderApi orderApi = HiGoApp.getRetrofit(HiGoApp.getHigoApplication()).create(OrderApi.class);
            orderApi.confirmVoiceCash(CacheUtils.getToken(context), orderDetailsCommonModel.model.order_id + "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new PaySubscriber());
        }
    }

    /**
     * 语音确认优惠券
     */
    public void confirmVoiceCoupon(){
        if(orderDetailsCommonModel.model != null) {
            OrderApi orderApi = HiGoApp.getRetrofit(HiGoApp.getHigoApplication()).create(OrderApi.class);
            // Reads cpModel.cp_id, so loadCoupon must already have stored a best coupon.
            orderApi.cashVoiceCoupon(CacheUtils.getToken(context), orderDetailsCommonModel.model.order_id + "",orderDetailsCommonModel.cpModel.cp_id + "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new PaySubscriber());
        }
    }

    public void confirmCash(){
        if(orderDetailsCommonModel.model != null) {
            OrderApi orderApi = HiGoApp.getRetrofit(HiGoApp.getHigoApplication()).create(OrderApi.class);
            orderApi.confirmCash(CacheUtils.getToken(context), orderDetailsCommonModel.model.order_id + "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new PaySubscriber());
        }
    }

    /**
     * Handles the reply of all three confirm requests; as an inner class it reads the presenter's
     * shared model and view.
     */
    class PaySubscriber extends Subscriber<ConfirmCashModel> {

        public PaySubscriber() {
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Errors are only logged, and the screen is left unchanged.
            Log.d("onError", "onError: " + "PaySubscriber - onError" + e.getMessage());
        }

        @Override
        public void onNext(ConfirmCashModel model) {
            Logger.e("PaySubscriber", "onNext(PaySubscriber.java:681)"+model.code);
            switch (model.code) {
                case "success":
                    // For type 3 orders the stored rob time is deleted, using the id of the model
                    // held before the reply replaces it a few lines down.
                    if (3 == orderDetailsCommonModel.model.getOrderTypeForDisplay()) {
                        // 删除数据库中抢单时间
                        new OrderRobTimeDao(HiGoApp.getHigoApplication()).deleteByOrderId(String.valueOf(orderDetailsCommonModel.model.order_id));
                    }
                    // The reply's order leaves the current orders list and then becomes the shared
                    // model, so all later reads see the server's copy.
                    CurrentOrdersManager.remove(model.data.order.order_id + "");
                    orderDetailsCommonModel.model = model.data.order;
                    if(isViewAttached()) {
                        // After payment the pay method and pay sections are shown and the
                        // settlement and estimate sections hidden.
                        getView().setPlayMethodVisable(true);
                        getView().setPayVisable(true);
                        getView().setLlSettlementVisable(false);
                        getView().setEstimateLayoutVisable(false);
                    }
                    // 不允许取消订单
                    if (orderDetailsCommonModel.model.getOrderTypeForDisplay() == 3) {
                        if(isViewAttached()) {
                            getView().setCancelVisable(false);
                        }
                    }
                    if(isViewAttached()) {
                        // Passes 0 here, whereas the receiver presenter passes 1 after a payment
                        // broadcast.
                        getView().loadData(0);
                        getView().forwardOrderPayFinish();
                    }
                    break;
                case "order_no_finish_time":
                    // allTimeOver is divided by 60 with integer division, so 150 shows 2 and 59
                    // shows 0; a negative value or missing timeOver produces no toast.
                    if (model.data.timeOver != null) {
                        if (model.data.timeOver.allTimeOver >= 0) {
                            int time = model.data.timeOver.allTimeOver / 60;
                            Utils.toastAsCenterLocation(mContext, "抢单" + time + "分钟后方可完成");
                        }
                    }
                    break;
                case "error":
                    break;
                case "data_no_repeat":
                    break;
                case "state_error":
                    // Only order state "7" closes the screen through orderPayFinishClose; other
                    // states are ignored.
                    if ("7".equals(model.data.orderState)) {
                        if(isViewAttached()) {
                            getView().orderPayFinishClose();
                        }
                    }
                    break;
                case "auth":
                    break;
            }
        }
    }
}
