/*
 * Shows the driver's stored messages in a landscape layout, with pull-to-refresh, load-more and
 * delete. Paging works as in the portrait screen: onRefresh and onLoad wait one second and call
 * getMsgList, which queries around indexId and lets progressData rebuild or extend the adapter.
 * Rows carry no cover image. The list has a header at position 0, so every click and long press
 * subtracts one to reach addMsgCacheBeans.
 */
package com.velmelio.WQDriver.business.msglist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.DateUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.base.BaseAdapter;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.base.ViewHolder;
import com.velmelio.WQDriver.business.msglist.view.HFListView;
import com.velmelio.WQDriver.business.webview.WebViewLandActivity;
import com.velmelio.WQDriver.dao.MsgCacheBean;
import com.velmelio.WQDriver.dao.MsgCacheDao;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;
import com.velmelio.WQDriver.ui.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：消息列表
 */

public class MsgListLandActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.lv_msg)
    HFListView lvMsg;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.srl_layout)
    SwipeRefreshLayout srlLayout;
    //列表适配器
    private BaseAdapter msgAdapter;
    //消息数据库操作类
    private MsgCacheDao msgCacheDao;
    /**
     * Runs the delayed refresh and load work on the thread that created the activity.
     */
    Handler handler = new Handler();
    //刷新还是加载更多
    private boolean loadMore = false;

    //上一次查询的条件MsgId(新消息列表查询参数为-1，历史查询参数为上一次查询的最小值)
    private long indexId = -1;
    //当前列表中的消息
    private List<MsgCacheBean> addMsgCacheBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_list_land;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tv_title.setText("消息中心");
        srlLayout.setOnRefreshListener(this);
        //列表数据Item点击监听（位置0为列表头）
        lvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Position 0 and positions past the message count are ignored. Example: with 3
                // messages, positions 1 to 3 map to indexes 0 to 2.
                if (position <= 0 || position > addMsgCacheBeans.size()) {
                    return;
                }
                String msg_link = addMsgCacheBeans.get(position - 1).getMsg_link();
                if (!TextUtils.isEmpty(msg_link)) {
                    startActivity(new Intent(MsgListLandActivity.this, WebViewLandActivity.class)
                            .putExtra("html_title", addMsgCacheBeans.get(position - 1).getMsg_title())
                            .putExtra("html_url", msg_link)
                    );
                }
            }

        });

        //列表数据item长按监听
        lvMsg.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Out-of-range presses are still consumed, so no item click follows them.
                if (position <= 0 || position > addMsgCacheBeans.size()) {
                    return true;
                }
                PromptDialog.show(mContext, "", "是否删除该消息？", "取消", "确定", new PromptDialog.OnClickListener() {
                    @Override
                    public void positive() {
                        // The id is read when the user confirms, using the same one-based offset.
                        // Rows change only when the database reports success.
                        if (msgCacheDao.deleteMsgForLogic(addMsgCacheBeans.get(position - 1).getMsg_id(), CacheUtils.getDriverPhone(MsgListLandActivity.this))) {
                            ToastUtil.showToast(MsgListLandActivity.this, "删除成功");
                            addMsgCacheBeans.remove(position - 1);
                            // The same index is dropped from both the list and the adapter to keep
                            // them aligned.
                            msgAdapter.remove(position - 1);
                        }
                    }

                    @Override
                    public void negative() {
                    }
                });
                return true;
            }
        });
    }

    @Override
    public void initData() {
        //初始化数据库工具类
        msgCacheDao = MsgCacheDao.getInstance(getApplicationContext());
        //构造消息列表
        getMsgList(indexId);
        //更新消息未读状态为已读状态
        msgCacheDao.updateMsgUnreadState(CacheUtils.getDriverPhone(this));
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }


/**
 * 以下方法为消息操作方法
 */

    //查询消息数据库然后将结果赋值给adapter
    protected void getMsgList(long type) {
        // A positive type is the anchor id; otherwise the driver's largest message id is used. The
        // flag is true only for a negative type, so refresh (-1) and load (indexId) take different
        // query modes.
        List<MsgCacheBean> msgCacheBeans = msgCacheDao.queryPageValidMsg(
                type > 0 ? type : msgCacheDao.queryMaxMsgId(CacheUtils.getDriverPhone(this)),
                type < 0 ? true : false,
                CacheUtils.getDriverPhone(this)
        );
        if (msgCacheBeans.size() > 0) {
            progressData(msgCacheBeans);
            // Stores the id of the last row in the combined list as the anchor for the next load.
            indexId = addMsgCacheBeans.get(addMsgCacheBeans.size() - 1).getMsg_id();
        } else {
            // An empty page keeps the current rows and indexId.
            ToastUtil.showToast(this, "没有更多了");
        }
        // Stops the refresh spinner in both cases.
        srlLayout.setRefreshing(false);
    }

    //加载更多时追加消息，否则重建列表
    protected void progressData(List<MsgCacheBean> msgCacheBeans) {
        // Appending needs an existing adapter; without one, even a load-more result builds a fresh
        // list.
        if (loadMore && msgAdapter != null) {
            msgAdapter.addAll(msgCacheBeans);
            addMsgCacheBeans.addAll(msgCacheBeans);
        } else {
            // On rebuild the field takes the query result, and the new adapter is created over
            // that same list.
            addMsgCacheBeans = msgCacheBeans;
            msgAdapter = new BaseAdapter(this, R.layout.item_msg_land, addMsgCacheBeans) {
                @Override
                protected void convert(ViewHolder viewHolder, int position, Object object) {
                    MsgCacheBean msgCacheBean = (MsgCacheBean) object;
                    viewHolder.setText(R.id.tv_remark, msgCacheBean.getMsg_remark());
                    viewHolder.setText(R.id.tv_title, msgCacheBean.getMsg_title());
                    viewHolder.setText(R.id.tv_time, DateUtils.longToDateString(msgCacheBean.getMsg_create_date()));
                }
            };
            lvMsg.setAdapter(msgAdapter);
        }
    }

    @Override
    public void onRefresh(int type) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // loadMore is set inside the delayed task so progressData rebuilds the list for
                // this request.
                loadMore = false;
                getMsgList(-1);
            }
        }, 1000);
    }

    @Override
    public void onLoad(int type) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // indexId is the last row's id from the previous page, used as the anchor for the
                // next one.
                loadMore = true;
                getMsgList(indexId);
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
