/*
 * Exercises the two SQLite DAOs that the launch clean-up and order pushes depend on, directly
 * against the application context with no activity. NativeSequenceDao is driven through add, valid
 * count, deleteAll, first-index query and invalidate, in that order, each step depending on the
 * rows the one before left. OrderRobTimeDao is checked with a stale row written straight through
 * OrderRecordHelper, bypassing the DAO, so that its rob time can be set.
 */
package com.velmelio.WQDriver.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 启动时的订单表清理（SplashActivity.doInit）与推送订单入库所依赖的订单存储。 */
@RunWith(RobolectricTestRunner.class)
public class OrderStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every order gets state "1"; only id, uuid and creation time vary between cases.
     */
    private static OrderPushModel order(String id, String uuid, long createDate) {
        OrderPushModel o = new OrderPushModel();
        o.order_id = id;
        o.uuid = uuid;
        o.order_state = "1";
        o.createDate = createDate;
        return o;
    }

    @Test
    public void launchCleanUpDropsStaleOrdersAndInvalidatesTheRest() {
        NativeSequenceDao dao = new NativeSequenceDao(context);
        long now = System.currentTimeMillis();
        assertTrue(dao.addOrder2Sequence(order("A", "u-a", now)) > 0);
        // B was created seven hours back (7 × 3,600,000 ms), while A is stamped now.
        assertTrue(dao.addOrder2Sequence(order("B", "u-b", now - 7 * 3600_000L)) > 0);
        // 同一推送（uuid 相同）只入库一次
        assertEquals(0, dao.addOrder2Sequence(order("A", "u-a", now)));
        // Two rows went in, yet only one counts as valid.
        assertEquals(1, dao.querySequenceValidCount());

        dao.deleteAll();
        // After deleteAll, A, the recent order, is still the first entry.
        assertEquals("A", dao.queryByFirstIndex().order_id);

        dao.updateAllOrderInvalid();
        // Once every order is invalidated, no first entry is returned and the valid count drops to
        // 0.
        assertNull(dao.queryByFirstIndex());
        assertEquals(0, dao.querySequenceValidCount());
    }

    @Test
    public void robTimesOlderThanThreeMinutesAreDropped() {
        OrderRobTimeDao dao = new OrderRobTimeDao(context);
        assertTrue(dao.addRobTimeRecords("new", 3));
        // 4 分钟前抢的单
        SQLiteDatabase db = new OrderRecordHelper(context).getWritableDatabase();
        ContentValues old = new ContentValues();
        old.put("_order_id", "old");
        old.put("_rob_time", System.currentTimeMillis() - 4 * 60_000L);
        db.insert("order_rob_time", null, old);
        db.close();
        assertEquals("old", dao.queryRobTimeRecords("old").getOrderId());

        dao.deleteByRobTime();
        // A missing record comes back as an object with a null order id, not as null itself.
        assertNull(dao.queryRobTimeRecords("old").getOrderId());
        // The 3 passed to addRobTimeRecords is read back as the order type.
        assertEquals(3, dao.queryRobTimeRecords("new").getOrderType());
    }
}
