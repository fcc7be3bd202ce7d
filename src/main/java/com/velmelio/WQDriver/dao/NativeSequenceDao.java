/*
 * Keeps a local SQLite queue of pushed orders, with database handles supplied by
 * OrderRecordHelper. addOrder2Sequence inserts a row unless a row with the same uuid is already
 * stored. The delete-by-id, type, order and merge methods and updateAllOrderInvalid only set
 * _local_yn to 0, while deleteAll physically removes rows dated outside a twelve-hour window
 * around now. queryByFirstIndex returns one row with _local_yn 1, and querySequenceValidCount
 * counts such rows that are newer than Config.ORDER_VALID_TIME. On a normal return, every method
 * has opened its own handle and closed it, so no connection is shared between calls.
 */
package com.velmelio.WQDriver.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.velmelio.WQDriver.Config;
import com.velmelio.WQDriver.Utils.Logger;

/**
 * 订单相关
 *
 */

public class NativeSequenceDao {

    //订单表
    private String TABLE_NAME = "order_sequence";

    /**
     * This is the row key: it is read back into OrderPushModel._id and matched by deleteById,
     * while isExistById matches _order_id instead.
     */
    private final static String FIELD_ID = "_id";//不重复的
    private final static String FIELD_ORDER_ID = "_order_id";
    private final static String FIELD_ORDER_STATE = "_order_state";
    private final static String FIELD_ORDER_TYPE = "_order_type";
    private final static String FIELD_ORDER_START_LAT = "_order_start_lat";
    private final static String FIELD_ORDER_START_LON = "_order_start_lon";
    private final static String FIELD_ORDER_START_POINT = "_order_start_point";
    private final static String FIELD_ORDER_END_POINT = "_order_end_point";
    /**
     * Holds the order's createDate. deleteAll and querySequenceValidCount compare it with offsets
     * from System.currentTimeMillis(), so it is treated as epoch milliseconds.
     */
    private final static String FIELD_ORDER_TRANSLATE_DATE = "_order_translate_date";
    private final static String FIELD_ORDER_ESTIMATE_PRICE = "_order_estimate_price";
    private final static String FIELD_ORDER_ESTIMATE_SWITCH = "_order_estimate_switch";
    /**
     * The quick and real-date columns are written only for display types 0 to 2, and the real date
     * only for types 1 and 2.
     */
    private final static String FIELD_ORDER_QUICK = "_order_quick";
    private final static String FIELD_ORDER_REAL_DATE = "_order_real_date";

    //推送的UUID
    private final static String FIELD_UUID = "_uuid";
    private final static String FIELD_PUSH_SOURCE = "_push_source";
    private final static String FIELD_PUSH_CHANNEL = "_push_channel";

    //该订单是否有效
    private final static String FIELD_LOCAL_YN = "_local_yn";


    //推送的次数
    private final static String FIELD_ORDER_PUSH_TIMES = "_order_times";

    /**
     * Written and read only for display type 2.
     */
    private final static String FIELD_ORDER_CONTINUE = "_order_continue";

    //巡游
    private final static String FIELD_ORDER_STATIC_NO = "_order_static_no";
    /**
     * The phone and voice columns, like the static number, belong to display type 3 only.
     */
    private final static String FIELD_ORDER_PASSENGER_PHONE = "_order_passenger_phone";
    private final static String FIELD_ORDER_VOICE = "_order_voice";

    //拼车
    private final static String FIELD_ORDER_MERGE_ID = "_order_merge_id";
    /**
     * This column and the merge id are written only for display type 4.
     */
    private final static String FIELD_ORDER = "_order";


    /**
     * Supplies the readable and writable handles that each method opens and closes itself.
     */
    private final OrderRecordHelper helper;

    public NativeSequenceDao(Context context) {
        helper = new OrderRecordHelper(context);
    }

    /**
     *  按uuid去重后加入订单列表
     * @return 插入行的id，已存在时返回0
     */
    public long addOrder2Sequence(OrderPushModel order) {

        // A null or empty uuid makes isAddedToDB return false, so such orders are inserted every
        // time; a stored uuid returns 0 with nothing written.
        if (isAddedToDB(order.uuid)) return 0;

        Logger.e("NativeSequence","添加");

        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(FIELD_ORDER_ID, order.order_id);
        values.put(FIELD_ORDER_STATE, order.order_state);
        // The type column stores getOrderTypeForDisplay(), and the same value picks the optional
        // columns below; queryByFirstIndex restores it with setOrderType.
        values.put(FIELD_ORDER_TYPE, order.getOrderTypeForDisplay());
        values.put(FIELD_ORDER_START_LAT, order.order_start_lat);
        values.put(FIELD_ORDER_START_LON, order.order_start_lon);
        values.put(FIELD_ORDER_START_POINT, order.order_start_point);
        values.put(FIELD_ORDER_END_POINT, order.order_end_point);
        values.put(FIELD_ORDER_TRANSLATE_DATE, order.createDate);
        values.put(FIELD_ORDER_ESTIMATE_PRICE, order.estimate);
        values.put(FIELD_ORDER_ESTIMATE_SWITCH, order.estimate_switch);
        values.put(FIELD_PUSH_SOURCE, order.pushSource);
        values.put(FIELD_UUID, order.uuid);
        values.put(FIELD_PUSH_CHANNEL, order.pushChannel);
        values.put(FIELD_ORDER_PUSH_TIMES, order.order_times);

        int type = order.getOrderTypeForDisplay();
        // Only the columns of the matching type are filled. Any other value, such as 990, stores
        // just the common columns, and the rest take whatever the table defines.
        switch (type) {
            case 0:
                values.put(FIELD_ORDER_QUICK, order.order_quick);
                break;
            case 1:
                values.put(FIELD_ORDER_QUICK, order.order_quick);
                values.put(FIELD_ORDER_REAL_DATE, order.order_realdate);
                break;
            case 2:
                values.put(FIELD_ORDER_QUICK, order.order_quick);
                values.put(FIELD_ORDER_REAL_DATE, order.order_realdate);
                values.put(FIELD_ORDER_CONTINUE, order.order_continue);
                break;
            case 3:
                values.put(FIELD_ORDER_STATIC_NO, order.order_staticNo);
                values.put(FIELD_ORDER_PASSENGER_PHONE, order.order_passengerPhone);
                values.put(FIELD_ORDER_VOICE, order.order_voice);
                break;

            //拼车
            case 4:
                values.put(FIELD_ORDER, order.order);
                values.put(FIELD_ORDER_MERGE_ID, order.order_merge_id);
                break;
        }

        // insert returns the new row id, or -1 if SQLite rejects the row, so callers can tell a
        // failure (-1) from a duplicate (0).
        long id = db.insert(TABLE_NAME, null, values);
        db.close();
        return id;
    }

    private boolean isAddedToDB(String
            uuid) {
        if (TextUtils.isEmpty(uuid)) return false;
        SQLiteDatabase db = helper.getReadableDatabase();
        int count = 0;
        // Matches the uuid whatever _local_yn holds, so an order that was logically deleted still
        // blocks re-insertion until deleteAll removes its row.
        Cursor cursor = db.query(TABLE_NAME, null, FIELD_UUID + "=?", new String[]{uuid}, null, null, null);
        if (cursor != null && cursor.getCount() != 0) {
            count = cursor.getCount();
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        if (count > 0) {
            return true;
        }
        return false;
    }
    /**
     *  根据_id逻辑删除
     */
    public void deleteById(int id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD_LOCAL_YN, 0);
        // The changed-row count is only logged, so an unknown id passes silently with a result of
        // 0.
        int result = db.update(TABLE_NAME, values, FIELD_ID + "=?", new String[]{String.valueOf(id)});
        Logger.e("NativeSequence", "逻辑删除第一条" + "   " + result);
        db.close();
    }
    /**
     * 判断当前订单是否存在
     */
    public boolean isExistById(int id) {
        // Matches _order_id rather than _id and ignores _local_yn, so orders that were logically
        // deleted still count as existing.
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, FIELD_ORDER_ID + "=?",
                new String[]{id + ""}, null, null, null);
        boolean result = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return result;
    }
    /**
     *  逻辑删除类型为0、3、990的订单
     */
    public void deleteByRealType() {
        String order_0 = String.valueOf(0);
        String order_3 = String.valueOf(3);
        String order_990 = String.valueOf(990);

        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD_LOCAL_YN, 0);
        // Marks types 0, 3 and 990 invalid in one update. Rows of type 990 hold only the common
        // columns, since the insert switch has no branch for that type.
        db.update(TABLE_NAME, values,
                FIELD_ORDER_TYPE + "=? OR " + FIELD_ORDER_TYPE + "=? OR " + FIELD_ORDER_TYPE + "=? ",
                new String[]{order_0, order_3, order_990});
        db.close();
    }
    /**
     *  逻辑删除所有订单(更改localYN)
     */
    public void updateAllOrderInvalid() {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD_LOCAL_YN, 0);
        // A null where clause applies the update to every row in the table.
        db.update(TABLE_NAME, values, null, null);
        db.close();
    }
    /**
     * 根据订单Id逻辑删除
     */
    public void deleteByOrderId(String id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD_LOCAL_YN, 0);
        db.update(TABLE_NAME, values, FIELD_ORDER_ID + "=?", new String[]{id});
        db.close();
    }
    /**
     * 根据拼车Id逻辑删除拼车单
     */
    public void deleteByMergeId(String id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD_LOCAL_YN, 0);
        // Only type-4 inserts write a merge id, so this normally affects only those rows.
        db.update(TABLE_NAME, values, FIELD_ORDER_MERGE_ID + "=?", new String[]{id});
        db.close();
    }

    /**
     * 清除当前时间前后6小时之外的订单
     */
    public void deleteAll() {
        // 21600000 ms is six hours. With curr = 1,000,000,000,000 the rows kept are those dated
        // from 999,978,400,000 to 1,000,021,600,000 inclusive; rows outside that range are deleted
        // whatever their _local_yn.
        long curr = System.currentTimeMillis();
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TABLE_NAME, FIELD_ORDER_TRANSLATE_DATE + "<?" + " or " + FIELD_ORDER_TRANSLATE_DATE + ">?",
                new String[]{(curr - 21600000L) + "",
                        (curr + 21600000L) + ""});
        db.close();
    }

    /**
     * 获取第一条有效订单
     */
    public OrderPushModel  queryByFirstIndex() {
        SQLiteDatabase db = helper.getReadableDatabase();
        // The query has no ORDER BY, so which valid row comes back first is left to SQLite; only
        // rows with _local_yn equal to 1 qualify.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " WHERE " + FIELD_LOCAL_YN + " =? " + "limit 1", new String[]{"1"});

        // Stays null when no valid row exists, so callers must handle a null result.
        OrderPushModel model = null;
        if (cursor != null && cursor.moveToFirst()) {
            model = new OrderPushModel();

            model._id = cursor.getInt(cursor.getColumnIndex("_id"));
            model.order_id = (cursor.getString(cursor.getColumnIndex(FIELD_ORDER_ID)));
            model.order_state = (cursor.getString(cursor.getColumnIndex(FIELD_ORDER_STATE)));
            model.setOrderType((cursor.getInt(cursor.getColumnIndex(FIELD_ORDER_TYPE))));
            model.order_start_lat = (cursor.getString(cursor.getColumnIndex(FIELD_ORDER_START_LAT)));
            model.order_start_lon = (cursor.getString(cursor.getColumnIndex(FIELD_ORDER_START_LON)));
            model.order_start_point = (cursor.getString(cursor.getColumnIndex(FIELD_ORDER_START_POINT)));
            model.order_end_point = (cursor.getString(cursor.getColumnIndex(FIELD_ORDER_END_POINT)));
            // Read as a long to match the millisecond value written from createDate.
            model.createDate = (cursor.getLong(cursor.getColumnIndex(FIELD_ORDER_TRANSLATE_DATE)));
            model.estimate = (cursor.getString(cursor.getColumnIndex(FIELD_ORDER_ESTIMATE_PRICE)));
            model.estimate_switch = (cursor.getString(cursor.getColumnIndex(FIELD_ORDER_ESTIMATE_SWITCH)));
            model.pushSource = (cursor.getString(cursor.getColumnIndex(FIELD_PUSH_SOURCE)));
            model.uuid = (cursor.getString(cursor.getColumnIndex(FIELD_UUID)));

            model.localYn = cursor.getInt(cursor.getColumnIndex(FIELD_LOCAL_YN));
            model.pushChannel = (cursor.getString(cursor.getColumnIndex(FIELD_PUSH_CHANNEL)));
            model.order_times = (cursor.getInt(cursor.getColumnIndex(FIELD_ORDER_PUSH_TIMES)));

            //根据订单类型分别读取
            int type = model.getOrderTypeForDisplay();
            // Mirrors the insert switch so that each type reads exactly the columns it wrote;
            // other types leave those model fields at their defaults.
            switch (type) {
                case 0:
                    model.order_quick = (cursor.getInt(cursor.getColumnIndex(FIELD_ORDER_QUICK)));
                    break;
                case 1:
                    model.order_realdate = (cursor.getString(cursor.getColumnIndex(FIELD_ORDER_REAL_DATE))) ;
                    model.order_quick = cursor.getInt(cursor.getColumnIndex(FIELD_ORDER_QUICK));
                    break;
                case 2:
                    model.order_continue = cursor.getLong(cursor.getColumnIndex(FIELD_ORDER_CONTINUE)) ;
                    model.order_realdate = (cursor.getString(cursor.getColumnIndex(FIELD_ORDER_REAL_DATE)));
                    model.order_quick = cursor.getInt(cursor.getColumnIndex(FIELD_ORDER_QUICK));

                    break;
                //巡游
                case 3:
                    model.order_staticNo = (cursor.getString(cursor.getColumnIndex(FIELD_ORDER_STATIC_NO)));
                    model.order_passengerPhone = (cursor.getString(cursor.getColumnIndex(FIELD_ORDER_PASSENGER_PHONE)));
                    model.order_voice = (cursor.getString(cursor.getColumnIndex(FIELD_ORDER_VOICE)));

                    break;
                //拼车
                case 4:
                    model.order = (cursor.getString(cursor.getColumnIndex(FIELD_ORDER)));
                    model.order_merge_id = (cursor.getString(cursor.getColumnIndex(FIELD_ORDER_MERGE_ID)));
                    break;
            }
        }
        if (cursor != null) {
            cursor.close();
        }


        db.close();
        return model;
    }

    /**
     * 查询有效期内有效订单的数量
     */
    public int querySequenceValidCount() {
        // A row counts only if _local_yn is 1 and its translate date is later than now minus
        // Config.ORDER_VALID_TIME.
        long validJudgeDate = System.currentTimeMillis() - Config.ORDER_VALID_TIME;
        SQLiteDatabase   db     = helper.getReadableDatabase();
        String           sql    = "SELECT * FROM " + TABLE_NAME + " WHERE " + " " + FIELD_ORDER_TRANSLATE_DATE + " > ?" + " AND " + FIELD_LOCAL_YN + "= ? ";
        String[]         selArg = new String[]{validJudgeDate + "", "1"};
        // Loads every matching row only to read getCount, and the result stays 0 when the cursor
        // is null or empty.
        Cursor           cursor = db.rawQuery(sql, selArg);
        int              count  = 0;
        if (cursor != null && cursor.getCount() > 0) {
            count = cursor.getCount();
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return count;
    }






}
