/*
 * Callbacks a presenter uses to drive an order-list screen: showing or hiding a loading dialog,
 * stopping the pull-to-refresh spinner, clearing or replacing adapter contents, receiving a
 * fetched list or a single order, and handling an unrecognised response code.
 */
package com.velmelio.WQDriver.business.ordercenter.iview;

import com.velmelio.WQDriver.business.ordercenter.presenter.OrderCenterReceiverPresenter;
import com.velmelio.WQDriver.common.mvp.IPersenter;
import com.velmelio.WQDriver.common.mvp.IView;
import com.velmelio.WQDriver.model.OrderListModel;
import com.velmelio.WQDriver.model.OrderModel;

import java.util.List;

/**
 * @desc: 订单面板View
 */

public interface IOrderCenterView<P extends IPersenter> extends IView {

    /**
     * 显示加载对话框
     */
    void dialogShow();

    /**
     * 关闭加载对话框
     */
    void dismissDialog();

    /**
     * 刷新列表
     * @param refresh_type 刷新类型
     */
    void onRefresh(int refresh_type);

    /**
     * 清除适配器
     */
    void orderAdapterClear();

    /**
     * 设置适配器数据
     * @param models
     */
    void orderAdapterReplaceAll(List<OrderModel> models);

    /**
     * 处理订单列表数据
     * @param model
     */
    void processData(OrderListModel model);

    /**
     * 获取订单接收器Presenter
     * @return
     */
    OrderCenterReceiverPresenter getOrderCenterReceiverPresenter();

    /**
     * 刷新滚动控件的刷新状体
     * @param isRefreshing
     */
    void srlLayoutRefreshing(boolean isRefreshing);

    /**
     * The common presenter calls this from getOrderDetail, and only when the response code is
     * success and the returned order is non-null.
     */
    void processItemData(OrderModel order);

    /**
     * Redeclared from IView. The common presenter passes in any response code it has no specific
     * case for.
     */
    @Override
    void setTokenInvalid(String code);
}
