/*
 * Shows the driver's stored messages from the local message database as a paged list with
 * pull-to-refresh and load-more. initData fetches the first page and marks messages as read.
 * onRefresh and onLoad each wait one second, set loadMore, and call getMsgList. getMsgList queries
 * a page around an anchor id and passes it to progressData, which either rebuilds or extends the
 * adapter. addMsgCacheBeans tracks the rows on screen, so clicks, long presses and deletes can map
 * a list position to a message.
 */
package com.velmelio.WQDriver.business.msglist.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.velmelio.WQDriver.business.webview.WebViewActivity;
import com.velmelio.WQDriver.dao.MsgCacheBean;
import com.velmelio.WQDriver.dao.MsgCacheDao;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;
import com.velmelio.WQDriver.ui.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：消息列表
 */

public class MsgListActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.lv_msg)
    ListView lvMsg;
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
    //当前列表中的消息
    private List<MsgCacheBean> addMsgCacheBeans = new ArrayList<>();

    //上一次查询的条件MsgId(新消息列表查询参数为-1，历史查询参数为上一次查询的最小值)
    private long indexId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        srlLayout.setOnRefreshListener(this);
        //列表数据Item点击监听
        lvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A row without a link does nothing when tapped.
                String msg_link = addMsgCacheBeans.get(position).getMsg_link();
                if (!TextUtils.isEmpty(msg_link)) {
                    startActivity(new Intent(MsgListActivity.this, WebViewActivity.class)
                            .putExtra("html_title", addMsgCacheBeans.get(position).getMsg_title())
                            .putExtra("html_sign", true)
                            .putExtra("html_url", msg_link)
                    );
                }

            }

        });

        //列表数据item长按监听
        lvMsg.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Returning true consumes the long press, so no normal item click follows it.
                removeAddressDialog(addMsgCacheBeans.get(position).getMsg_id(), position);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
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
    private void getMsgList(long type) {
        // A positive type is used as the anchor id. Zero or negative falls back to the driver's
        // largest message id. The flag is true only for a negative type. Example: refresh passes
        // -1, giving anchor = queryMaxMsgId(phone) and flag true; a load with indexId 57 gives
        // anchor 57 and flag false.
        List<MsgCacheBean> msgCacheBeans = msgCacheDao.queryPageValidMsg(type > 0 ? type : msgCacheDao.queryMaxMsgId(CacheUtils.getDriverPhone(this)), type < 0 ? true : false, CacheUtils.getDriverPhone(this));
        if (msgCacheBeans.size() > 0) {
            progressData(msgCacheBeans);
            // Uses the last row of the whole list, so after an append this is the end of the
            // combined rows.
            indexId = addMsgCacheBeans.get(addMsgCacheBeans.size() - 1).getMsg_id();
        } else {
            // An empty page leaves the rows and indexId unchanged.
            ToastUtil.showToast(this, "没有更多了");
        }
        // Stops the refresh spinner whether or not rows arrived.
        srlLayout.setRefreshing(false);
    }

    //加载更多时追加消息，否则重建列表
    protected void progressData(List<MsgCacheBean> msgCacheBeans) {
        // Appending needs an existing adapter. A load-more result that arrives before any adapter
        // exists builds the list from scratch.
        if (loadMore && msgAdapter != null) {
            msgAdapter.addAll(msgCacheBeans);
            addMsgCacheBeans.addAll(msgCacheBeans);

        } else {
            // On rebuild, the field takes the query result and a new adapter is created over it,
            // dropping all earlier rows.
            addMsgCacheBeans = msgCacheBeans;
            msgAdapter = new BaseAdapter(this, R.layout.item_msg, msgCacheBeans) {
                @Override
                protected void convert(ViewHolder viewHolder, int position, Object itmes) {
                    MsgCacheBean itme = (MsgCacheBean) itmes;
                    ImageView view = (ImageView) viewHolder.findViewById(R.id.iv_msg_cover);
                    // msg_class 0 hides the cover. msg_class 1 shows it only when a cover path
                    // exists. Any other value also hides it.
                    view.setVisibility(View.GONE);
                    if (itme.getMsg_class() == 0) {
                        view.setVisibility(View.GONE);
                    } else if (itme.getMsg_class() == 1) {
                        if (!TextUtils.isEmpty(itme.getMsg_cover())) {
                            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                            DisplayMetrics outMetrics = new DisplayMetrics();
                            wm.getDefaultDisplay().getMetrics(outMetrics);
                            // The cover height is a fixed ratio of screen width minus 40 px.
                            // Example: on a 1080-px-wide screen, (1080 - 40) / 2.7 ≈ 385.2, which
                            // becomes 385 px.
                            double imgHeight = (outMetrics.widthPixels - 40) / 2.7;
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            lp.height = (int) imgHeight;
                            view.setLayoutParams(lp);
                            view.setVisibility(View.VISIBLE);
                            // The cover path is appended to a fixed image host. RGB_565 uses half
                            // the memory per pixel of ARGB_8888, and the placeholder shows until
                            // the image loads.
                            getPicasso().load("http://img.example" + itme.getMsg_cover()).config(Bitmap.Config.RGB_565).
                                    //设置下载过程中显示的图片
                                            placeholder(R.mipmap.icon_none_pic)
                                    .into(view);
                        }
                    }
                    viewHolder.setText(R.id.tv_remark, itme.getMsg_remark());
                    viewHolder.setText(R.id.tv_title, itme.getMsg_title());
                    viewHolder.setText(R.id.tv_time, DateUtils.longToDateString(itme.getMsg_create_date()));
                }
            };
            lvMsg.setAdapter(msgAdapter);
        }
    }

    //弹窗提示是否删除消息
    private void removeAddressDialog(final long msgId, final int position) {

        PromptDialog.show(this, "", "是否删除该消息？",
                "取消", "确定", new PromptDialog.OnClickListener() {
                    @Override
                    public void positive() {
                        // Rows are removed only when the database reports success. The same
                        // position is dropped from both the list and the adapter to keep them
                        // aligned.
                        if (msgCacheDao.deleteMsgForLogic(msgId, CacheUtils.getDriverPhone(MsgListActivity.this))) {
                            ToastUtil.showToast(MsgListActivity.this, "删除成功");
                            addMsgCacheBeans.remove(position);
                            msgAdapter.remove(position);
                        }
                    }

                    @Override
                    public void negative() {
                    }
                });
    }

    @Override
    public void onLoad(int type) {
        // loadMore is set inside the delayed task, so progressData sees the mode of this request
        // and appends.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore = true;
                getMsgList(indexId);
            }
        }, 1000);
    }

    @Override
    public void onRefresh(int type) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore = false;
                // -1 asks for the page anchored at the newest id, and loadMore false makes
                // progressData rebuild the list.
                getMsgList(-1);
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }
}
