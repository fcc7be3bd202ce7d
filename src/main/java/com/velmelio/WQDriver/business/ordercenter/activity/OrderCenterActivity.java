/*
 * Shows the driver's orders with a today/all toggle, pull-to-refresh and load-more. Tapping a row
 * requests that order's detail, and processItemData opens the robbing or details screen depending
 * on the order's type and state. The activity is the view for two presenters built over one shared
 * OrderCenterCommonModel, whose list, page and is_all fields carry the query state. The loadMore
 * flag tells processData whether a response is appended or replaces the list and adapter.
 * Refreshes and loads run after a one-second delay through a Handler, and its pending work is
 * dropped in onDestroy.
 */
package com.velmelio.WQDriver.business.ordercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.DateUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.base.BaseAdapter;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.base.ViewHolder;
import com.velmelio.WQDriver.business.dispatch.activity.OrderRobbedActivity;
import com.velmelio.WQDriver.business.dispatchaudio.activity.OrderDetailsActivity;
import com.velmelio.WQDriver.business.home.model.HomeCommonModel;
import com.velmelio.WQDriver.business.ordercenter.iview.IOrderCenterReceiverView;
import com.velmelio.WQDriver.business.ordercenter.iview.IOrderCenterView;
import com.velmelio.WQDriver.business.ordercenter.model.OrderCenterCommonModel;
import com.velmelio.WQDriver.business.ordercenter.presenter.OrderCenterCommonPresenter;
import com.velmelio.WQDriver.business.ordercenter.presenter.OrderCenterReceiverPresenter;
import com.velmelio.WQDriver.manager.BroadCastManager;
import com.velmelio.WQDriver.model.OrderListModel;
import com.velmelio.WQDriver.model.OrderModel;
import com.velmelio.WQDriver.ui.widget.LoadingDialog;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;
import com.velmelio.WQDriver.ui.widget.refresh.SwipeRefreshLayout;

import java.util.List;

/**
 * description : 订单中心
 */
public class OrderCenterActivity extends BaseCompatActivity
        implements IOrderCenterView<OrderCenterCommonPresenter>,
        IOrderCenterReceiverView<OrderCenterCommonPresenter>,
        SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_msg)
    ListView lvMsg;

    @Bind(R.id.srl_layout)
    SwipeRefreshLayout srlLayout;
    @Bind(R.id.rg_route)
    RadioGroup rgRoute;
    @Bind(R.id.ll_indicator_today)
    LinearLayout llIndicatorToday;
    @Bind(R.id.ll_indicator_all)
    LinearLayout llIndicatorAll;


    /**
     * Index of the last tapped row, -1 until a tap. processItemData and onActivityResult write the
     * updated order back at this index.
     */
    private int currentPosition = -1;

    private LoadingDialog dialog;
    /**
     * Rebuilt by each processData call that is not a load-more. Until then orderAdapterClear and
     * orderAdapterReplaceAll do nothing.
     */
    private BaseAdapter orderAdapter;
    public OrderCenterCommonPresenter orderCenterCommonPresenter;
    public OrderCenterReceiverPresenter orderCenterReceiverPresenter;

    /**
     * Passed to both presenters, so they work with the same list, page and is_all values that this
     * activity sets.
     */
    public OrderCenterCommonModel orderCenterCommonModel = new OrderCenterCommonModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The getter creates the receiver presenter on first use. onDestroy unregisters through
        // the same getter and so reaches this same instance.
        getOrderCenterReceiverPresenter().registerMessageReceiver();
    }

    @Override
    public OrderCenterCommonPresenter getOrderCenterCommonPresenter() {
        // Created and attached to this activity on the first call; every later call returns that
        // same instance.
        if (orderCenterCommonPresenter == null) {
            orderCenterCommonPresenter = new OrderCenterCommonPresenter<>(this, orderCenterCommonModel);
            orderCenterCommonPresenter.attachView(this);
        }
        return orderCenterCommonPresenter;
    }

    @Override
    public OrderCenterReceiverPresenter getOrderCenterReceiverPresenter() {
        if (orderCenterReceiverPresenter == null) {
            orderCenterReceiverPresenter = new OrderCenterReceiverPresenter<>(this, orderCenterCommonModel);
            orderCenterReceiverPresenter.attachView(this);
        }
        return orderCenterReceiverPresenter;
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_center;
    }

    @Override
    protected void initView() {
        // The user cannot dismiss the loading dialog by touch or back press; it closes only
        // through dismissDialog.
        dialog = new LoadingDialog(this, "加载中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        srlLayout.setOnRefreshListener(this);
        lvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentPosition = position;
                // Accepts only positions that index the model list; with 5 orders the largest
                // accepted position is 4. currentPosition is stored even when this check fails.
                if (orderCenterCommonModel.list.size() - 1 >= position) {
                    dialog.show();
                    // Appending "" turns order_id into the string the detail request takes.
                    getOrderCenterCommonPresenter().getOrderDetail(orderCenterCommonModel.list.get(position).order_id + "");
                }
            }
        });

        lvMsg.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Deleting needs a confirmation; the negative button does nothing.
                PromptDialog.show(OrderCenterActivity.this, "",
                        "确认删除当前订单？", "取消", "确定", new PromptDialog.OnClickListener() {
                            @Override
                            public void positive() {
                                if (orderCenterCommonModel.list.size() - 1 >= position) {
                                    OrderModel order = orderCenterCommonModel.list.get(position);
                                    // Only states 2, 3 and 7 may be deleted; the row renderer
                                    // labels these as passenger cancelled, driver cancelled and
                                    // paid. Any other state only shows a toast.
                                    if (order.order_state == 2 || order.order_state == 3 || order.order_state == 7) {
                                        getOrderCenterCommonPresenter().deleteOrder(order);
                                    } else {
                                        ToastUtil.showToast(OrderCenterActivity.this, "删除失败，订单未完成");
                                    }
                                }
                            }

                            @Override
                            public void negative() {
                            }
                        });
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });

        rgRoute.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any tab change resets to page 1 and replace mode, so the next response builds a
                // fresh adapter instead of appending.
                orderCenterCommonModel.list.clear();
                loadMore = false;
                orderCenterCommonModel.page = 1;
                switch (checkedId) {
                    // 全部订单
                    case R.id.rb_all:
                        llIndicatorToday.setVisibility(View.INVISIBLE);
                        llIndicatorAll.setVisibility(View.VISIBLE);
                        orderCenterCommonModel.is_all = true;
                        // Clearing the adapter as well empties the visible rows at once, before
                        // the new request returns.
                        if (orderAdapter != null) {
                            orderCenterCommonModel.list.clear();
                            orderAdapter.clear();
                        }
                        getOrderCenterCommonPresenter().getAllOrderList();
                        break;
                    // 今日订单
                    case R.id.rb_today:
                        llIndicatorToday.setVisibility(View.VISIBLE);
                        llIndicatorAll.setVisibility(View.INVISIBLE);
                        orderCenterCommonModel.is_all = false;

                        if (orderAdapter != null) {
                            orderCenterCommonModel.list.clear();
                            orderAdapter.clear();
                        }
                        getOrderCenterCommonPresenter().getTodayOrderList();
                        break;
                }
            }
        });
    }

    @Override
    public void srlLayoutRefreshing(boolean refresh) {
        if (null != srlLayout) {
            srlLayout.setRefreshing(refresh);
        }
    }

    @Override
    public void dialogShow() {
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void orderAdapterClear() {
        if (orderAdapter != null) {
            orderAdapter.clear();
        }
    }

    @Override
    public void orderAdapterReplaceAll(List<OrderModel> data) {
        if (orderAdapter != null) {
            orderAdapter.replaceAll(data);
        }
    }

    @Override
    protected void initData() {
        // Sends the update-current-order-status broadcast before the first load.
        BroadCastManager.sendBroadcast(this, BroadCastManager.ACTION_UPDATE_CURRENT_ORDER_STATUS);

        // The screen opens on today's orders.
        orderCenterCommonModel.is_all = false;
        getOrderCenterCommonPresenter().getTodayOrderList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set by onLoad and cleared by onRefresh and tab changes; processData reads it to choose
     * between appending and replacing.
     */
    private boolean loadMore = false;

    @Override
    public void processItemData(OrderModel model) {
        // 更新当前项视图
        orderAdapter.set(currentPosition, model);
        // Display type 3 goes to details whatever its state. Other orders are routed by
        // order_state: 0, 1 and 4 open the robbing screen with the driver's stored coordinates; 5,
        // 7, 2 and 3 open details; any other state opens nothing.
        if (model.getOrderTypeForDisplay() == 3) {
            Intent detailIntent = new Intent(OrderCenterActivity.this, OrderDetailsActivity.class);
            detailIntent.putExtra("data", model);
            // 音频订单直接进入详情
            startActivityForResult(detailIntent, 1017);
        } else if (model.order_state == 0
                || model.order_state == 1
                || model.order_state == 4) {
            // 进行中的订单进入抢单页
            startActivity(new Intent(OrderCenterActivity.this, OrderRobbedActivity.class)
                    .putExtra("state", model.order_state + "")
                    .putExtra("order", model)
                    .putExtra("driver_lat", HomeCommonModel.driverLatitude)
                    .putExtra("driver_lon", HomeCommonModel.driverLongitude));
        } else if (model.order_state == 5
                || model.order_state == 7
                || model.order_state == 2
                || model.order_state == 3) {
            // 待付款、已支付、已取消的订单进入详情
            Intent detailIntent = new Intent(OrderCenterActivity.this, OrderDetailsActivity.class);
            detailIntent.putExtra("data", model);
            // Started with request code 1017 so that onActivityResult can update this row
            // afterward.
            startActivityForResult(detailIntent, 1017);
        }
    }

    @Override
    public void processData(OrderListModel orderListModel) {
        // On load-more the new page is added to both the model list and the adapter. Otherwise the
        // response list becomes the model list, and a new adapter is built over it and set on the
        // ListView.
        if (loadMore) {
            // 更新总数据
            orderCenterCommonModel.list.addAll(orderListModel.data.list);
            // 追加新数据
            orderAdapter.addAll(orderListModel.data.list);
        } else {
            // 更新总数据
            orderCenterCommonModel.list = orderListModel.data.list;
            // 更新新数据
            orderAdapter = new BaseAdapter(OrderCenterActivity.this, R.layout.item_order, orderCenterCommonModel.list) {
                @Override
                protected void convert(ViewHolder holder, int position, Object item) {
                    OrderModel model = (OrderModel) item;
                    // States 0, 1 and 4 all show as in progress. A state outside these cases
                    // leaves tv_state untouched by this call.
                    switch (model.order_state) {
                        case 0:
                        case 1:
                            holder.setText(R.id.tv_state, "进行中");
                            break;
                        case 4:
                            holder.setText(R.id.tv_state, "进行中");
                            break;
                        case 2:
                            holder.setText(R.id.tv_state, "乘客取消");
                            break;
                        case 3:
                            holder.setText(R.id.tv_state, "司机取消");
                            break;
                        case 5:
                            holder.setText(R.id.tv_state, "待付款");
                            break;
                        case 7:
                            holder.setText(R.id.tv_state, "已支付");
                            break;
                    }

                    // An empty or null start or end point shows the placeholder text instead.
                    holder.setText(R.id.tv_start, TextUtils.isEmpty(model.order_start_point) ? "无" : model.order_start_point);
                    holder.setText(R.id.tv_end, TextUtils.isEmpty(model.order_end_point) ? "无" : model.order_end_point);
                    holder.setText(R.id.tv_time, DateUtils.longToDateString(model.createdate));
                    // The display type picks the type icon. Type 990 also sets the end point to
                    // the placeholder, overriding the text set just above.
                    switch (model.getOrderTypeForDisplay()) {
                        case 0:
                            holder.setImageResource(R.id.iv_type, R.mipmap.ic_order_real);
                            break;
                        case 1:
                            holder.setImageResource(R.id.iv_type, R.mipmap.ic_order_book);
                            break;
                        case 3:
                            holder.setImageResource(R.id.iv_type, R.mipmap.ic_order_audio);
                            break;
                        case 990:
                            holder.setImageResource(R.id.iv_type, R.mipmap.ic_order_fast);
                            holder.setText(R.id.tv_end, "无");
                            break;
                    }
                }

            };
            lvMsg.setAdapter(orderAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code and the result extra are read; the request code is not checked.
        // With result code 1017, "success" marks the tapped row as paid (state 7) and "fail" marks
        // it as driver cancelled (state 3). Result code 1018 closes this screen.
        if (resultCode == 1017 && data != null) {
            String result = data.getStringExtra("result");
            if ("success".equals(result)) {
                OrderModel model = (OrderModel) orderAdapter.getItem(currentPosition);
                model.order_state = 7;
                orderAdapter.set(currentPosition, model);
            } else if ("fail".equals(result)) {
                OrderModel model = (OrderModel) orderAdapter.getItem(currentPosition);
                model.order_state = 3;
                orderAdapter.set(currentPosition, model);
            }
        }
        if (resultCode == 1018) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed refresh or load, so its runnable never runs after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        getOrderCenterReceiverPresenter().unRegisterMessageReceiver();
    }

    @Override
    public void onRefresh(int direction) {
        // After one second, reloads page 1 in replace mode for whichever tab is_all selects.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore = false;
                orderCenterCommonModel.page = 1;
                if (orderCenterCommonModel.is_all) {
                    getOrderCenterCommonPresenter().getAllOrderList();
                } else {
                    getOrderCenterCommonPresenter().getTodayOrderList();
                }
            }
        }, 1000);
    }

    /**
     * Created while the activity is being built, so it uses the main looper and its runnables run
     * on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onLoad(int direction) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore = true;
                // The page number advances before the request: two loads after a refresh ask for
                // page 2 and then page 3.
                orderCenterCommonModel.page++;
                if (orderCenterCommonModel.is_all) {
                    getOrderCenterCommonPresenter().getAllOrderList();
                } else {
                    getOrderCenterCommonPresenter().getTodayOrderList();
                }
            }
        }, 1000);
    }
}
