package com.velmelio.WQDriver.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Message cache with one instance per process. Every method opens its own database handle and
 * closes it before returning.
 */
public class MsgCacheDao {

    private MsgCacheDao(Context context) {
        msgCacheHelper = new OrderRecordHelper(context);
    }

    private static MsgCacheDao instance;

    /**
     * synchronized so that two threads cannot each build an instance. Only the Context from the
     * first call is kept.
     */
    public static synchronized MsgCacheDao getInstance(Context context) {
        if (instance == null) {
            instance = new MsgCacheDao(context);
        }
        return instance;
    }


    private final String TABLE_NAME = "message_cache";
    private final String FIELD_MSG_ID = "msg_id";
    private final String FIELD_MSG_TITLE = "msg_title";
    private final String FIELD_MSG_REMARK = "msg_remark";
    private final String FIELD_MSG_LINK = "msg_link";
    private final String FIELD_MSG_COVER = "msg_cover";
    private final String FIELD_MSG_CLASS = "msg_class";
    private final String FIELD_MSG_CREATE_DATE = "msg_create_date";
    private final String FIELD_MSG_TYPE = "msg_type";
    private final String FIELD_MSG_YN = "msg_yn";
    private final String FIELD_MSG_UNREAD = "msg_unread";

    private final String FIELD_MSG_TOKEN = "msg_token";//用户的token


    private final OrderRecordHelper msgCacheHelper;


    /**
     * Returns the highest msg_id stored under this token, or 0 when the token is null or has no
     * rows.
     */
    public long queryMaxMsgId(String msgToken) {
        long maxMsgId = 0;
        // 没有token时不会匹配到任何消息
        if (msgToken == null) return maxMsgId;
        SQLiteDatabase db = msgCacheHelper.getReadableDatabase();
        // Sorting by msg_id descending with LIMIT 1 gives the maximum. Logically deleted rows
        // (msg_yn 0) are included.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + FIELD_MSG_TOKEN + " = ? ORDER BY " + FIELD_MSG_ID + " DESC LIMIT 1", new String[]{msgToken});
        if (cursor != null && cursor.moveToFirst()) {
            maxMsgId = cursor.getLong(cursor.getColumnIndex(FIELD_MSG_ID));
        }
        if (cursor != null) cursor.close();
        db.close();
        return maxMsgId;
    }


    /**
     * 分页查询消息
     */
    public List<MsgCacheBean> queryPageValidMsg(long localMaxId, boolean isContainMaxId, String msgToken) {
        SQLiteDatabase db = msgCacheHelper.getReadableDatabase();
        //消息是否包含最大的id（第一页包含最大的id，下拉分页查询时候不包含）
        String cond = isContainMaxId ? " <= ? " : " <?";
        // Only rows with msg_yn 1 under this token, newest id first, at most 10 per page.
        Cursor cursor = db.query(TABLE_NAME, null, FIELD_MSG_YN + " = ? AND " + FIELD_MSG_ID + cond + " AND " + FIELD_MSG_TOKEN + " =? ", new String[]{"1", String.valueOf(localMaxId), msgToken}
                , null, null, FIELD_MSG_ID + " DESC", "10");
        List<MsgCacheBean> cacheBeans = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MsgCacheBean cacheBean = new MsgCacheBean();
                cacheBean.setMsg_id(cursor.getLong(cursor.getColumnIndex(FIELD_MSG_ID)));
                cacheBean.setMsg_title(cursor.getString(cursor.getColumnIndex(FIELD_MSG_TITLE)));
                cacheBean.setMsg_remark(cursor.getString(cursor.getColumnIndex(FIELD_MSG_REMARK)));
                cacheBean.setMsg_link(cursor.getString(cursor.getColumnIndex(FIELD_MSG_LINK)));
                cacheBean.setMsg_cover(cursor.getString(cursor.getColumnIndex(FIELD_MSG_COVER)));
                cacheBean.setMsg_class(cursor.getInt(cursor.getColumnIndex(FIELD_MSG_CLASS)));
                cacheBean.setMsg_create_date(cursor.getLong(cursor.getColumnIndex(FIELD_MSG_CREATE_DATE)));
                cacheBean.setMsg_type(cursor.getInt(cursor.getColumnIndex(FIELD_MSG_TYPE)));
                cacheBean.setYn(cursor.getInt(cursor.getColumnIndex(FIELD_MSG_YN)));
                cacheBean.setUnread(cursor.getInt(cursor.getColumnIndex(FIELD_MSG_UNREAD)));
                cacheBeans.add(cacheBean);
            }

            cursor.close();
        }
        db.close();
        return cacheBeans;
    }


    /**
     * 查询未读的消息总数
     */
    public int queryAllUnreadMsgCount(String msgToken) {
        SQLiteDatabase db = msgCacheHelper.getReadableDatabase();
        //FIELD_MSG_UNREAD 是否未读 1:未读
        Cursor cursor = db.query(TABLE_NAME, null, FIELD_MSG_UNREAD + "=? AND " + FIELD_MSG_TOKEN + "=?", new String[]{String.valueOf(1), msgToken}, null, null, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        db.close();
        return count;
    }

    /**
     * 更新消息的未读状态
     *
     * sql语句用了子查询 select _id from message_cache WHERE msg_token = ? AND msg_unread = 1
     * 将userToken下msg_unread字段为1的行都置为0
     */
    public void updateMsgUnreadState(String userToken) {
        SQLiteDatabase db = msgCacheHelper.getWritableDatabase();
        db.execSQL("update " + TABLE_NAME + " SET " + FIELD_MSG_UNREAD + "=0 WHERE _id IN (select _id from " + TABLE_NAME + " WHERE " + FIELD_MSG_TOKEN + " = ? AND " + FIELD_MSG_UNREAD + " =1)", new Object[]{userToken});
        db.close();
    }


    /**
     * 逻辑删除消息（标记为空）
     */
    public boolean deleteMsgForLogic(long msgId, String msgToken) {
        SQLiteDatabase db = msgCacheHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD_MSG_YN, 0);
        // Both id and token must match, so a copy of the same msg_id under another token stays
        // visible. Returns false when no row matched.
        int count = db.update(TABLE_NAME, values, FIELD_MSG_ID + "=? AND " + FIELD_MSG_TOKEN + "=?", new String[]{String.valueOf(msgId), msgToken});
        db.close();
        return count > 0;
    }

    /**
     * 物理删除消息 清除过期的消息
     */
    public void deleteMsgForPhysical() {
        long curr = System.currentTimeMillis();//当前时间
        SQLiteDatabase db = msgCacheHelper.getWritableDatabase();
        // Keeps only messages created within 60 days either side of now: 60*24*60*60*1000 =
        // 5,184,000,000 ms. The final 1000L makes the last multiplication a long, because the
        // result exceeds the int range.
        db.delete(TABLE_NAME, FIELD_MSG_CREATE_DATE + "<?" + " or " + FIELD_MSG_CREATE_DATE + ">?", new String[]{String.valueOf(curr - 60 * 24 * 60 * 60 * 1000L),
                String.valueOf(curr + 60 * 24 * 60 * 60 * 1000L)});
        db.close();
    }

    /**
     * 插入消息表
     */
    public void insertMsgCache(List<MsgCacheBean> msgBeans, String msgToken) {
        // Each bean becomes one row under the given token. msg_yn and msg_unread are not written
        // here. The insert results are not checked and no transaction is used, so rows inserted
        // before a failure remain.
        SQLiteDatabase db = msgCacheHelper.getWritableDatabase();
        for (int i = 0; i < msgBeans.size(); i++) {
            MsgCacheBean msg = msgBeans.get(i);
            ContentValues values = new ContentValues();
            values.put(FIELD_MSG_ID, msg.getMsg_id());
            values.put(FIELD_MSG_TITLE, msg.getMsg_title());
            values.put(FIELD_MSG_REMARK, msg.getMsg_remark());
            values.put(FIELD_MSG_LINK, msg.getMsg_link());
            values.put(FIELD_MSG_COVER, msg.getMsg_cover());
            values.put(FIELD_MSG_CLASS, msg.getMsg_class());
            values.put(FIELD_MSG_CREATE_DATE, msg.getMsg_create_date());
            values.put(FIELD_MSG_TYPE, msg.getMsg_type());
            values.put(FIELD_MSG_TOKEN, msgToken);
            db.insert(TABLE_NAME, null, values);
        }
        db.close();
    }


    /**
     * Moves every cached message from oldToken to newToken, so queries with the new token find
     * them.
     */
    public void updateMsgToken(String oldToken, String newToken) {
        SQLiteDatabase db = msgCacheHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD_MSG_TOKEN, newToken);
        db.update(TABLE_NAME, values, FIELD_MSG_TOKEN + "=? ", new String[]{oldToken});
        db.close();
    }
}
