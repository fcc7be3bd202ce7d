/*
 * Records when each order was robbed, in the order_rob_time table of OrderRecordHelper's database.
 * addRobTimeRecords stores the current time with the order id and type. queryRobTimeRecords reads
 * it back, and two delete methods remove rows either by order id or when they fall outside a
 * three-minute window around now. Unlike OrderRecordDao, this dao does not prune on construction,
 * so old rows stay until deleteByRobTime runs.
 */
package com.velmelio.WQDriver.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velmelio.WQDriver.Utils.Logger;

public class OrderRobTimeDao {

    private final OrderRecordHelper helper;
    private String TABLE_NAME = "order_rob_time";
    private static String FIELD_ORDER_ID = "_order_id";
    private static String FIELD_ROB_TIME = "_rob_time";
    private static String FIELD_ORDER_TYPE = "_order_type";
    private String TAG = "v3sql";

    public OrderRobTimeDao(Context context) {
        helper = new OrderRecordHelper(context);

    }


    /**
     * 添加抢单时间
     *
     * @param orderId
     * @param type
     */
    public boolean addRobTimeRecords(String orderId, int type) {
        Logger.e(TAG, "抢单后添加  " + System.currentTimeMillis());
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD_ORDER_ID, orderId);
        values.put(FIELD_ORDER_TYPE, type);
        values.put(FIELD_ROB_TIME, System.currentTimeMillis());
        long insert = db.insert(TABLE_NAME, null, values);
        db.close();
        return insert > 0;
    }


    /**
     * 通过订单id查询抢单时间
     *
     * @param orderId
     * @return
     */
    public OrderRobTimeBean queryRobTimeRecords(String orderId) {
        OrderRobTimeBean bean = new OrderRobTimeBean();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, FIELD_ORDER_ID + "=?",
                new String[]{orderId}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            bean.setOrderId(cursor.getString(cursor.getColumnIndex(FIELD_ORDER_ID)));
            bean.setOrderType(cursor.getInt(cursor.getColumnIndex(FIELD_ORDER_TYPE)));
            bean.setRobTime(cursor.getLong(cursor.getColumnIndex(FIELD_ROB_TIME)));
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return bean;
    }

    /**
     * 通过订单id删除记录
     *
     * @param orderId
     */
    public void deleteByOrderId(String orderId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int delete = db.delete(TABLE_NAME, FIELD_ORDER_ID + "=?", new String[]{orderId});
        Logger.e(TAG, "删除第一条   " + delete);
        db.close();
    }

    /**
     * 删除抢单时间不在当前时间前后3分钟以内的记录
     */
    public void deleteByRobTime() {
        long currentTimeMillis = System.currentTimeMillis();
        SQLiteDatabase db = helper.getWritableDatabase();
        int delete = db.delete(TABLE_NAME, FIELD_ROB_TIME + "<? or " + FIELD_ROB_TIME + ">?",
                new String[]{(currentTimeMillis - 60 * 3 * 1000) + "", (currentTimeMillis + 60 * 3 * 1000) + ""});
        Logger.e(TAG, "删除所有时间记录,不符合3分钟的   " + delete);
        db.close();
    }
}
