/*
 * Shows orders in a landscape list with a header row, supports pull-to-refresh and loading further
 * pages, and switches between all orders and today's orders. The common presenter fetches lists
 * and order details, and the results come back through processData and processItemData. The
 * receiver presenter registers a message receiver in onCreate and unregisters it in onDestroy.
 * Both presenters share one OrderCenterCommonModel, and the activity sets its page and is_all
 * fields before each fetch. The list field mirrors the adapter's rows, and list indexes are one
 * less than ListView positions because of the header.
 */
package com.velmelio.WQDriver.business.ordercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.DateUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.base.BaseAdapter;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.base.ViewHolder;
import com.velmelio.WQDriver.business.dispatch.activity.OrderRobbedLandActivity;
import com.velmelio.WQDriver.business.dispatchaudio.activity.OrderDetailsActivity;
import com.velmelio.WQDriver.business.dispatchaudio.activity.OrderDetailsLandActivitty;
import com.velmelio.WQDriver.business.home.model.HomeCommonModel;
import com.velmelio.WQDriver.business.ordercenter.iview.IOrderCenterReceiverView;
import com.velmelio.WQDriver.business.ordercenter.iview.IOrderCenterView;
import com.velmelio.WQDriver.business.ordercenter.model.OrderCenterCommonModel;
import com.velmelio.WQDriver.business.ordercenter.presenter.OrderCenterCommonPresenter;
import com.velmelio.WQDriver.business.ordercenter.presenter.OrderCenterReceiverPresenter;
import com.velmelio.WQDriver.model.OrderListModel;
import com.velmelio.WQDriver.model.OrderModel;
import com.velmelio.WQDriver.ui.widget.LoadingDialog;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;
import com.velmelio.WQDriver.ui.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 仅为'横屏'展示
 */
public class OrderCenterLandActivity extends BaseCompatActivity implements IOrderCenterView<OrderCenterCommonPresenter>,
        IOrderCenterReceiverView<OrderCenterCommonPresenter>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Package-private so the generated binder in the same package can assign it.
     */
    @Bind(R.id.lv_msg)
    ListView lvMsg;
    @Bind(R.id.srl_layout)
    SwipeRefreshLayout srlLayout;
    @Bind(R.id.rg_route)
    RadioGroup rgRoute;

    /**
     * Created lazily by the getters below, so go through the getters: these fields stay null until
     * first requested.
     */
    public OrderCenterCommonPresenter orderCenterCommonPersenter;
    public OrderCenterReceiverPresenter orderCenterReceiverPersenter;

    /**
     * Index into list of the row last tapped, which is the ListView position minus one.
     * processItemData writes the fetched detail back at this index.
     */
    private int currentPosition = -1;
    private LoadingDialog dialog;
    private BaseAdapter orderAdapter;
    private Handler handler = new Handler();
    /**
     * True when the next response is a further page, so processData appends instead of rebuilding
     * the adapter. Set by onLoad and cleared by onRefresh and by tab changes.
     */
    private boolean loadMore = false;
    /**
     * Kept in step with the adapter so the click handlers can index rows. A fresh load replaces it
     * with the server's list, which is also handed to the new adapter.
     */
    private List<OrderModel> list = new ArrayList<>();
    /**
     * Shared with both presenters, so page and is_all here decide which page and which range the
     * next fetch requests.
     */
    public OrderCenterCommonModel orderCenterCommonModel = new OrderCenterCommonModel();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_center_land;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Paired with unRegisterMessageReceiver in onDestroy.
        this.getOrderCenterReceiverPresenter().registerMessageReceiver();

    }

    @Override
    public OrderCenterCommonPresenter getOrderCenterCommonPresenter() {
        // The first call builds the presenter around the shared model and attaches this view, and
        // later calls return the same instance.
        if (orderCenterCommonPersenter == null) {
            orderCenterCommonPersenter = new OrderCenterCommonPresenter(this, this.orderCenterCommonModel);
            orderCenterCommonPersenter.attachView(this);
        }
        return orderCenterCommonPersenter;
    }

    @Override
    public OrderCenterReceiverPresenter getOrderCenterReceiverPresenter() {
        // Same lazy creation as above, over the same shared model.
        if (orderCenterReceiverPersenter == null) {
            orderCenterReceiverPersenter = new OrderCenterReceiverPresenter(this, this.orderCenterCommonModel);
            orderCenterReceiverPersenter.attachView(this);
        }
        return orderCenterReceiverPersenter;
    }


    @Override
    protected void initView() {

        srlLayout.setOnRefreshListener(this);
        dialog = new LoadingDialog(this, "加载中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // The header takes ListView position 0, so the item at position p is list index p - 1.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.head_order_land, null);
        lvMsg.addHeaderView(headerView);
        //订单列表点击
        lvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping the first order gives position 1 and index 0. Tapping the
                // header gives position 0 and index -1, which the guard below rejects.
                currentPosition = position - 1;
                if (position <= 0 || list.size() - 1 < currentPosition) {
                    return;
                }
                dialog.show();
                // The order id goes to the presenter as a string, and the detail arrives in
                // processItemData, which relies on currentPosition set above.
                getOrderCenterCommonPresenter().getOrderDetail("" + list.get(currentPosition).order_id);
            }
        });

        //长按删除订单
        lvMsg.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // position is final so the dialog callback can use it after this handler returns,
                // and the range is checked again inside positive().
                PromptDialog.show(mContext, "", "确认删除当前订单？", "取消", "确定", new PromptDialog.OnClickListener() {
                    @Override
                    public void positive() {
                        if (position > 0 && list.size() - 1 >= position - 1) {
                            OrderModel data = list.get(position - 1);
                            // Only states 2, 3 and 7 (passenger cancelled, driver cancelled, paid,
                            // per the labels below) can be deleted. Any other state shows a toast
                            // instead.
                            if (data.order_state == 2 || data.order_state == 3 || data.order_state == 7) {
                                getOrderCenterCommonPresenter().deleteOrder(data);
                            } else {
                                ToastUtil.showToast(OrderCenterLandActivity.this, "删除失败，订单未完成");
                            }
                        }
                    }

                    @Override
                    public void negative() {

                    }
                });
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });


        rgRoute.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // Each tab change restarts at page 1 in replace mode, so the first response builds
                // a new adapter.
                list.clear();
                loadMore = false;
                orderCenterCommonModel.page = 1;
                switch (checkedId) {
                    //全部
                    case R.id.rb_all:
                        // is_all records the range, so a later refresh or load-more fetches the
                        // same range.
                        orderCenterCommonModel.is_all = true;
                        if (orderAdapter != null) {
                            list.clear();
                            orderAdapter.clear();
                        }
                        getOrderCenterCommonPresenter().getAllOrderList();
                        break;

                    //当天
                    case R.id.rb_today:
                        orderCenterCommonModel.is_all = false;
                        if (orderAdapter != null) {
                            list.clear();
                            orderAdapter.clear();
                        }
                        getOrderCenterCommonPresenter().getTodayOrderList();
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        //今日列表
        orderCenterCommonModel.is_all = false;
        getOrderCenterCommonPresenter().getTodayOrderList();
    }

    @Override
    public void srlLayoutRefreshing(boolean refresh) {
        if (srlLayout != null) {
            srlLayout.setRefreshing(refresh);
        }
    }

    @Override
    public void dialogShow() {
        // Assumes initView has already created the dialog, unlike dismissDialog, which checks for
        // null.
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void processData(OrderListModel model) {
        // In load-more mode the new page is appended to both list and adapter. Otherwise list is
        // replaced and a new adapter is built and set on the ListView.
        if (loadMore) {
            list.addAll(model.data.list);
            // Relies on an adapter already built by an earlier replace-mode load.
            orderAdapter.addAll(model.data.list);
        } else {
            list = model.data.list;
            orderAdapter = new BaseAdapter(this, R.layout.item_order_land, list) {
                @Override
                protected void convert(ViewHolder holder, int position, Object itemData) {
                    OrderModel orderModel = (OrderModel) itemData;
                    // States 0, 1 and 4 all show in progress. A state with no case here leaves
                    // tv_state unchanged by this call.
                    switch (orderModel.order_state) {
                        case 0:
                        case 1:
                            holder.setText(R.id.tv_state, "进行中");
                            break;
                        // 乘客取消
                        case 2:
                            holder.setText(R.id.tv_state, "乘客取消");
                            break;

                        // 司机取消
                        case 3:
                            holder.setText(R.id.tv_state, "司机取消");
                            break;

                        case 4:
                            holder.setText(R.id.tv_state, "进行中");
                            break;

                        // 待支付
                        case 5:
                            holder.setText(R.id.tv_state, "待付款");
                            break;

                        // 已支付
                        case 7:
                            holder.setText(R.id.tv_state, "已支付");
                            break;
                    }
                    holder.setText(R.id.tv_start, TextUtils.isEmpty(orderModel.order_start_point) ? "无" : orderModel.order_start_point);
                    holder.setText(R.id.tv_end, TextUtils.isEmpty(orderModel.order_end_point) ? "无" : orderModel.order_end_point);
                    holder.setText(R.id.tv_time, DateUtils.getTimeNoYear(orderModel.createdate));
                    // Display types 0 to 3 map to real-time, reservation, charter and voice, and
                    // any other value shows an empty string.
                    holder.setText(R.id.tv_type, orderModel.getOrderTypeForDisplay() == 0 ? "实时" :
                            (orderModel.getOrderTypeForDisplay() == 1 ? "预约" : (orderModel.getOrderTypeForDisplay() == 2 ? "包车" :
                                    (orderModel.getOrderTypeForDisplay() == 3 ? "语音" : ""))));
                }
            };
            lvMsg.setAdapter(orderAdapter);
        }
    }

    @Override
    public void processItemData(OrderModel data) {
        // Replaces the tapped row with the fetched detail so the list shows its latest data. This
        // relies on currentPosition from the click handler.
        this.orderAdapter.set(currentPosition, data);
        //如果是语音订单
        if (data.getOrderTypeForDisplay() == 3) {
            startActivityForResult(new Intent(OrderCenterLandActivity.this, OrderDetailsLandActivitty.class)
                    .putExtra("data", data), 1017);
            return;
        }
        // Cancelled, awaiting-payment and paid states (2, 3, 5, 7) open the detail screen for a
        // result with request code 1017. States 0, 1 and 4 open the grab-order screen, passing the
        // state as a string, the order and the driver's coordinates from HomeCommonModel. Any
        // other state opens nothing.
        switch (data.order_state) {
            case 5:
            case 7:
            case 2:
            case 3:
                startActivityForResult(new Intent(OrderCenterLandActivity.this, OrderDetailsActivity.class)
                        .putExtra("data", data), 1017);
                break;
            case 0:
            case 1:
            case 4:

                //跳转到抢单页面
                startActivity(new Intent(OrderCenterLandActivity.this, OrderRobbedLandActivity.class)
                        .putExtra("state", data.order_state + "")
                        .putExtra("order", data)
                        .putExtra("driver_lat", HomeCommonModel.driverLatitude)
                        .putExtra("driver_lon", HomeCommonModel.driverLongitude));
                break;
        }
    }

    @Override
    public void orderAdapterClear() {
        // Does nothing until a first load has built the adapter.
        if (orderAdapter != null) {
            orderAdapter.clear();
        }
    }

    @Override
    public void orderAdapterReplaceAll(List<OrderModel> orderList) {
        if (orderAdapter != null) {
            orderAdapter.replaceAll(orderList);
        }
    }


    @Override
    public void onRefresh(int id) {
        // Refreshes one second later on the handler's thread. Resetting page to 1 and loadMore to
        // false makes processData rebuild the adapter for the current range.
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

    @Override
    public void onLoad(int id) {
        // After one second, advances page by one (for example from 1 to 2) and sets loadMore, so
        // the response is appended for the current range.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore = true;
                orderCenterCommonModel.page++;
                if (orderCenterCommonModel.is_all) {
                    getOrderCenterCommonPresenter().getAllOrderList();
                } else {
                    getOrderCenterCommonPresenter().getTodayOrderList();
                }
            }
        }, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed refresh or load so none runs after destruction, then
        // unregisters the receiver registered in onCreate.
        handler.removeCallbacksAndMessages(null);
        this.getOrderCenterReceiverPresenter().unRegisterMessageReceiver();
    }
}
