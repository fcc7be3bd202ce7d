/*
 * Keeps per-order rob and cancel flags in the order_record table of the database opened by
 * OrderRecordHelper. Creating a dao deletes rows timed more than 20 minutes away from now.
 * updateTableData inserts a row the first time an order id is seen, and on later calls only sets
 * the rob flag. findOrderById reads the matching rows back as OrderRecordBean objects. Each method
 * opens its own database handle and closes it before returning.
 */
package com.velmelio.WQDriver.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.velmelio.WQDriver.base.ExtrasContacts;

import java.util.ArrayList;
import java.util.List;

public class OrderRecordDao implements ExtrasContacts {
    private OrderRecordHelper helper;
    private String TABLE_NAME = "order_record";
    /**
     * Column names here must match the order_record definition in OrderRecordHelper.
     */
    public static String FIELD_ORDER_ID = "_order_id";
    public static String FIELD_CANCEL_STATE = "_cancel_state";
    private static String FIELD_TIME = "_time";
    private static String FIELD_CAR_PLATE = "_car_plate";
    private static String FIELD_DRIVER_NAME = "_driver_name";
    private static String SUCC_DRIVER_ADDR = "_succ_driver_addr";

    /**
     * Each new instance runs a prune immediately, so old rows disappear as soon as any caller
     * constructs the dao.
     */
    public OrderRecordDao(Context context) {
        helper = new OrderRecordHelper(context);
        //删除不在时间范围内的数据
        deleteOutRecords(System.currentTimeMillis());
    }

    /**
     * Example: the first call for an order with "_cancel_state" inserts a row with the cancel flag
     * set to 1. A later call with "_rob_state" sets the rob flag on that row. A further
     * "_cancel_state" call changes nothing, because existing rows only accept the rob flag.
     */
    public void updateTableData(String orderId, String field, OrderPushModel pushModel) {
        List<OrderRecordBean> bean = findOrderById(orderId);
        if (bean == null || bean.size() <= 0) {
            add(orderId, field, pushModel);
        } else {
            //只更新已经抢了的单
            if (TextUtils.equals("_rob_state", field)) {
                updateStateOrderId(orderId, field);
            }
        }
    }

    /**
     * 将该订单的指定状态字段置为1
     */
    private int updateStateOrderId(String orderId, String field) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        int count = 1;
        values.put(field, count);
        int update = db.update(TABLE_NAME, values, FIELD_ORDER_ID + "=?", new String[]{orderId});
        db.close();
        return update;
    }

    //添加一条记录
    private boolean add(String orderId, String field, OrderPushModel pushModel) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        boolean isRob = TextUtils.equals("_rob_state", field);
        boolean isCancel = TextUtils.equals(FIELD_CANCEL_STATE, field);

        if (isRob) {
            values.put("_rob_state", 1);
        } else if (isCancel) {
            values.put(FIELD_CANCEL_STATE, 1);
        }
        values.put(FIELD_ORDER_ID, orderId);
        values.put(FIELD_CAR_PLATE, pushModel.succ_driver_carplate);
        values.put(FIELD_DRIVER_NAME, pushModel.succ_driver_name);
        values.put(FIELD_TIME, System.currentTimeMillis());
        if (!TextUtils.isEmpty(pushModel.succ_driver_addr)) {
            values.put(SUCC_DRIVER_ADDR, pushModel.succ_driver_addr);
        }
        long insert = db.insert(TABLE_NAME, null, values);
        db.close();
        return insert != -1;
    }

    /**
     * 通过订单id去查询订单记录
     *
     * @param orderId
     * @return
     */
    public List<OrderRecordBean> findOrderById(String orderId) {
        List<OrderRecordBean> bean = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Concatenating with "" means a null orderId is bound as the text "null" rather than as
        // null.
        Cursor cursor = db.query(TABLE_NAME,null,"_order_id=?",new String[]{""+orderId},null,null,null);
        // No matching row yields an empty list, never null.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                OrderRecordBean bean1 = new OrderRecordBean();
                // The id comes from the argument, not from the cursor.
                bean1.setOrderId(orderId);
                bean1.setRobState(cursor.getInt(cursor.getColumnIndex("_rob_state")));
                bean1.setCancelState(cursor.getInt(cursor.getColumnIndex(FIELD_CANCEL_STATE)));
                bean1.setTime(cursor.getLong(cursor.getColumnIndex(FIELD_TIME)));
                bean1.setCarplate(cursor.getString(cursor.getColumnIndex(FIELD_CAR_PLATE)));
                bean1.setName(cursor.getString(cursor.getColumnIndex(FIELD_DRIVER_NAME)));
                bean1.setSuccDriverAddr(cursor.getString(cursor.getColumnIndex(SUCC_DRIVER_ADDR)));
                bean.add(bean1);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return bean;
    }

    //移除20分钟以前和未来20分钟以后的数据
    private void deleteOutRecords(long time) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The window is 20 * 60 * 1000 = 1,200,000 ms. With time = 1,000,000,000 the call deletes
        // rows whose _time is below 998,800,000 or above 1,001,200,000.
        db.delete(TABLE_NAME, FIELD_TIME + "<? or " + FIELD_TIME + ">?", new String[]{(time - 20 * 60 * 1000) + "", time + 20 * 60 * 1000 + ""});
        db.close();
    }

}
