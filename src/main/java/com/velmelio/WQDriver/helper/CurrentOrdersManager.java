/*
 * Holds the driver's active orders in one static list shared by every caller. A full server list
 * replaces it, and single orders are updated in place or appended by order_id. Lookups by string
 * ID compare String.valueOf(order_id), so they match the field's text form.
 */
package com.velmelio.WQDriver.helper;

import com.velmelio.WQDriver.dao.OrderPushModel;
import com.velmelio.WQDriver.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机当前进行中的订单（内存）
 */
public class CurrentOrdersManager {

    private static final List<OrderModel> orders = new ArrayList<>();

    /**
     * 用服务器返回的列表替换，null 视为清空
     */
    public static void replaceAll(List<OrderModel> list) {
        orders.clear();
        if (list != null) {
            orders.addAll(list);
        }
    }

    /**
     * 返回内部列表本身
     */
    public static List<OrderModel> getList() {
        return orders;
    }

    public static int size() {
        return orders.size();
    }

    public static OrderModel getFromPosition(int position) {
        return orders.get(position);
    }

    public static OrderModel getFromOrderId(String orderId) {
        for (OrderModel order : orders) {
            // The String form lets pushed models, whose order_id is passed as a String, be matched
            // against OrderModel's own field.
            if (String.valueOf(order.order_id).equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    /**
     * 按订单号更新，不存在则添加
     */
    public static void add(OrderModel order) {
        if (order == null) {
            return;
        }
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).order_id == order.order_id) {
                orders.set(i, order);
                return;
            }
        }
        orders.add(order);
    }

    public static void remove(String orderId) {
        // Only the first order with a matching ID is removed.
        OrderModel order = getFromOrderId(orderId);
        if (order != null) {
            orders.remove(order);
        }
    }

    /**
     * 推送的订单是否已在进行中
     */
    public static boolean isCarry(OrderPushModel pushModel) {
        return pushModel != null && getFromOrderId(pushModel.order_id) != null;
    }
}
