/*
 * Loads the full or today's order list, fetches one order's detail and deletes orders through the
 * order API, then reports each result to an IOrderCenterView. Each request builds an OrderApi from
 * the application Retrofit instance and sends the cached token. It runs on a new thread and
 * delivers its callbacks on the Android main thread. List requests read the page from the
 * OrderCenterCommonModel. deleteOrder edits that model's list before pushing it back to the view.
 * All callbacks reach the view through getView(), so a view must stay attached until each request
 * ends.
 */
package com.velmelio.WQDriver.business.ordercenter.presenter;

import android.content.Context;

import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.api.OrderApi;
import com.velmelio.WQDriver.business.ordercenter.iview.IOrderCenterView;
import com.velmelio.WQDriver.business.ordercenter.model.OrderCenterCommonModel;
import com.velmelio.WQDriver.common.mvp.BasePresenter;
import com.velmelio.WQDriver.model.OrderDetailModel;
import com.velmelio.WQDriver.model.OrderListModel;
import com.velmelio.WQDriver.model.OrderModel;
import com.velmelio.WQDriver.model.ResultData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc: 订单中心公共的Presenter
 */

public class OrderCenterCommonPresenter<V extends IOrderCenterView> extends BasePresenter<V> {
    /**
     * Used for toasts and for reading the cached token on every request.
     */
    private Context context;
    /**
     * Supplies the page for list requests and holds the list that deleteOrder edits and hands back
     * to the view.
     */
    private OrderCenterCommonModel orderCenterCommonModel;

    public OrderCenterCommonPresenter(Context context, OrderCenterCommonModel orderCenterCommonModel) {
        super(context);
        this.context = context;
        this.orderCenterCommonModel = orderCenterCommonModel;
    }

    /**
     * 查询全部定单列表
     */
    public void getAllOrderList() {
        OrderApi orderApi = HiGoApp.getRetrofit(HiGoApp.getHigoApplication()).create(OrderApi.class);
        // Sends orderCenterCommonModel.page as it stands. Nothing in this presenter changes the
        // page, so callers set it before calling.
        orderApi.getAllOrderList(orderCenterCommonModel.page, CacheUtils.getToken(context))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderListModel>() {
                    // Completion and error both stop the refresh spinner and close the dialog, so
                    // the view leaves its loading state however the stream ends.
                    @Override
                    public void onCompleted() {
                        // 重置滚动控件的刷新状态
                        getView().srlLayoutRefreshing(false);

                        getView().dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 重置滚动控件的刷新状态
                        getView().srlLayoutRefreshing(false);

                        getView().dismissDialog();
                    }

                    @Override
                    public void onNext(OrderListModel model) {
                        // A success code hands the whole list to processData. A no_more code only
                        // toasts the server message and leaves the current list on screen. Any
                        // other code goes to setTokenInvalid. Switching on a null code throws
                        // NullPointerException.
                        switch (model.code) {
                            case "success":
                                getView().processData(model);
                                break;
                            case "no_more":
                                ToastUtil.showToast(context, model.msg);
                                break;
                            default:
                                getView().setTokenInvalid(model.code);
                                break;
                        }
                    }
                });
    }

    /**
     * 查询当天定单列表
     */
    public void getTodayOrderList() {
        OrderApi orderApi = HiGoApp.getRetrofit(HiGoApp.getHigoApplication()).create(OrderApi.class);
        // Same flow as getAllOrderList against the today-only endpoint, with identical response
        // handling.
        orderApi.getTodayOrderList(orderCenterCommonModel.page, CacheUtils.getToken(context))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderListModel>() {
                    @Override
                    public void onCompleted() {
                        // 重置滚动控件的刷新状态
                        getView().srlLayoutRefreshing(false);

                        getView().dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 重置滚动控件的刷新状态
                        getView().srlLayoutRefreshing(false);

                        getView().dismissDialog();
                    }

                    @Override
                    public void onNext(OrderListModel model) {
                        switch (model.code) {
                            case "success":
                                getView().processData(model);
                                break;
                            case "no_more":
                                ToastUtil.showToast(context, model.msg);
                                break;
                            default:
                                getView().setTokenInvalid(model.code);
                                break;
                        }
                    }
                });
    }

    /**
     * 获取订单详情
     *
     * @param order_id
     */
    public void getOrderDetail(String order_id) {
        OrderApi orderApi = HiGoApp.getRetrofit(HiGoApp.getHigoApplication()).create(OrderApi.class);
        orderApi.getOrderDetail(order_id, CacheUtils.getToken(context))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderDetailModel>() {
                    // This method never opens the dialog itself, yet it still resets the spinner
                    // and closes the dialog on completion or error.
                    @Override
                    public void onCompleted() {
                        // 重置滚动控件的刷新状态
                        getView().srlLayoutRefreshing(false);

                        getView().dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 重置滚动控件的刷新状态
                        getView().srlLayoutRefreshing(false);

                        getView().dismissDialog();
                    }

                    @Override
                    public void onNext(OrderDetailModel model) {
                        // Only success has an effect, and only when the order is non-null. There
                        // is no default case, so auth, data_no_repeat, error and any unlisted code
                        // do nothing.
                        switch (model.code) {
                            case "auth":

                                break;
                            case "success":
                                if (model.data.order != null) {
                                    getView().processItemData(model.data.order);
                                }
                                break;
                            case "data_no_repeat":

                                break;
                            case "error":

                                break;
                        }
                    }
                });
    }

    /**
     * 删除订单
     *
     * @param order
     */
    public void deleteOrder(final OrderModel order) {
        // The dialog is shown before the request starts, and completion or error closes it.
        getView().dialogShow();

        // The numeric order id is turned into a string by concatenation and sent along with the
        // cached token.
        HiGoApp.getRetrofit(HiGoApp.getHigoApplication()).create(OrderApi.class).deleteOrder(CacheUtils.getToken(context), order.order_id + "").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultData>() {
            @Override
            public void onCompleted() {
                getView().dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                getView().dismissDialog();
            }

            @Override
            public void onNext(ResultData data) {
                switch (data.code) {
                    case "success":
                        // List.remove matches by equals, so the passed order must equal an entry
                        // in the model's list. If none matches, the list is unchanged, but the
                        // adapter update, the refresh and the toast still run.
                        orderCenterCommonModel.list.remove(order);

                        // An emptied list clears the adapter. Otherwise the remaining orders
                        // replace its contents; for example, deleting one of three orders leaves
                        // two in the adapter.
                        if (orderCenterCommonModel.list.size() == 0) {
                            getView().orderAdapterClear();
                        } else {
                            getView().orderAdapterReplaceAll(orderCenterCommonModel.list);
                        }

                        getView().onRefresh(0);
                        ToastUtil.showToast(context, "删除成功");
                        break;
                    case "error":
                        ToastUtil.showToast(context, data.msg);
                        break;
                    case "auth":
                        ToastUtil.showToast(context, data.msg);
                        break;
                    // data_no_repeat toasts the message and falls through into state_error, which
                    // does nothing further. The auth and error cases only toast the server
                    // message.
                    case "data_no_repeat":
                        ToastUtil.showToast(context, data.msg);
                    case "state_error":
                        break;
                    // Any code not listed is passed to setTokenInvalid.
                    default:
                        getView().setTokenInvalid(data.code);
                }
            }
        });
    }
}
