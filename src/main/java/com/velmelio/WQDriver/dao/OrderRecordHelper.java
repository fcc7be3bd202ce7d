/*
 * Opens orderRecord.db and defines four tables: order_record, order_sequence, order_rob_time and
 * message_cache. OrderRecordDao and OrderRobTimeDao each create their own instance against this
 * same file. A version change drops every table and creates it again, so all stored rows are lost
 * rather than migrated.
 */
package com.velmelio.WQDriver.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velmelio.WQDriver.Utils.Logger;

public class OrderRecordHelper extends SQLiteOpenHelper {

    private static String dbName = "orderRecord.db";
    /**
     * Changing this number makes SQLiteOpenHelper call onUpgrade on existing installs, which wipes
     * all four tables.
     */
    private static int dbVersion = 7;

    /**
     * Cheap to construct; the database is opened only when a dao calls getWritableDatabase or
     * getReadableDatabase.
     */
    public OrderRecordHelper(Context context) {
        super(context, dbName, null, dbVersion);
    }

    /**
     * Runs only when the database file does not exist yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * Creates all four tables in one pass. A new table has to be added here and to deleteTables,
     * or an upgrade will either miss it or fail on it.
     */
    private void createTables(SQLiteDatabase db) {
        // In order_record, _rob_state and _cancel_state default to 0, so an insert that sets one
        // flag leaves the other at 0.
        db.execSQL(SQL_ORDER_ROBBED);
        // In order_sequence, _local_yn defaults to 1.
        db.execSQL(SQL_ORDER_SEQUENCE);
        // This is the table that OrderRobTimeDao reads and writes.
        db.execSQL(SQL_ROB_ORDER_TIME);
        // In message_cache, msg_yn and msg_unread default to 1.
        db.execSQL(SQL_MESSAGE_CACHE);
    }

    /**
     * Plain "drop table" with no "if exists" requires each of the four tables to exist. A missing
     * table makes execSQL throw, and the upgrade stops there.
     */
    private void deleteTables(SQLiteDatabase db) {
        Logger.e("OrderRecordHelper", "deleteTables(OrderRecordHelper.java:126)");
        db.execSQL("drop table order_sequence");
        db.execSQL("drop table order_record");
        db.execSQL("drop table order_rob_time");
        db.execSQL("drop table message_cache");
    }


    /**
     * There is no per-version migration: any change drops and rebuilds everything inside the
     * upgrade transaction that SQLiteOpenHelper opens.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            deleteTables(db);
            createTables(db);
        }
    }

    /**
     * 已抢订单表
     * _order_id  订单id
     * _push_count 推送次数
     * _rob_state  是否已经抢了该单
     * _cancel_state	取消单状态
     * _time  这个订单记录的时间
     * _car_plate 抢单司机车牌号
     * _succ_driver_addr  抢单司机地址
     * _driver_name  抢单司机名字
     */
    private final static String SQL_ORDER_ROBBED =
            "create table order_record(" +
                    "_id                     integer PRIMARY KEY AUTOINCREMENT," +
                    "_order_id               varchar(20)," +
                    "_push_count             int default(0)," +
                    "_rob_state              int default(0)," +
                    "_cancel_state           int default(0)," +
                    "_time                   long default(0)," +
                    "_car_plate              varchar(50)," +
                    "_succ_driver_addr       varchar(50)," +
                    "_driver_name            varchar(20)" +
                    ")";
    /**
     * 推送单顺序
     * _order_start_lat 		出发点纬度
     * _order_start_lon		出发点经度
     * _order_start_point	出发点
     * _order_end_point		目的地
     * _order_create_date		订单生成日期
     * _order_passenger_phone	乘客联系电话
     * _order_estimate_price    预估金额
     * _push_source      推送来源
     * _local_yn         是否为本地缓存数据
     */
    private final static String SQL_ORDER_SEQUENCE =
            "create table order_sequence(" +
                    "_id                     integer PRIMARY KEY AUTOINCREMENT," +
                    "_order_id               varchar(20)," +
                    "_order_state            varchar(5)," +
                    "_order_type             int default(0)," +
                    "_order_quick            int default(0)," +
                    "_order_start_lat        varchar(50)," +
                    "_order_start_lon        varchar(50)," +
                    "_order_start_point      varchar(50)," +
                    "_order_end_point        varchar(50)," +
                    "_order_help             varchar(10)," +
                    "_order_continue         int default(0)," +
                    "_order_create_date      varchar(20)," +
                    "_order_real_date        varchar(20)," +
                    "_order_static_no        varchar(10)," +
                    "_order_passenger_phone  varchar(20)," +
                    "_order_voice            varchar(50)," +
                    "_order_merge_id         varchar(50)," +
                    "_order   text," +
                    "_order_translate_date   long default(0)," +
                    "_order_estimate_price   varchar(20)," +
                    "_order_estimate_switch  varchar(20)," +
                    "_push_source            varchar(20)," +
                    "_uuid                   varchar(50)," +
                    "_local_yn               int default(1)," +
                    "_push_channel           varchar(20)," +
                    "_order_times            int default(0)" +
                    ")";
    /**
     * 抢单时间表
     * _order_id 订单号
     * _rob_time 抢单时间
     * _order_type 订单类型
     */
    private final static String SQL_ROB_ORDER_TIME =
            "create table order_rob_time(" +
                    "_id                     integer PRIMARY KEY AUTOINCREMENT," +
                    "_order_id               varchar(50)," +
                    "_rob_time               long default(0)," +
                    "_order_type             int" +
                    ")";

    /**
     * 消息表
     * msg_id 消息ID
     * msg_title 标题
     * msg_remark 详情
     * msg_link 跳转链接
     * msg_cover 图片URL
     * msg_unread 是否为未读取的新消息
     */
    private final static String SQL_MESSAGE_CACHE =
            "create table message_cache( " +
                    "_id                    integer PRIMARY KEY AUTOINCREMENT, " +
                    "msg_id                 long default(0), " +
                    "msg_title              varchar(100), " +
                    "msg_remark             varchar(300), " +
                    "msg_link               varchar(100), " +
                    "msg_cover              varchar(80), " +
                    "msg_class              integer, " +
                    "msg_create_date        long, " +
                    "msg_type               integer, " +
                    "msg_yn                 integer default(1), " +
                    "msg_unread             integer default(1), " +
                    "msg_token              varchar(20) " +
                    ")";
}
