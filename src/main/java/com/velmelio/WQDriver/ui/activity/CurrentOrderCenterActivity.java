/*
 * Lists the driver's current orders and opens the matching screen for a tapped one. Each fetch
 * calls getLoginData with the cached token. With no selected id, the returned currList replaces
 * the contents of CurrentOrdersManager and is shown in reverse through a new adapter. A tap first
 * refetches, then resolves the tapped order against the fresh data. A broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, removes cancelled or paid orders from the
 * shared CurrentOrdersManager list as they arrive, and fetches also run on resume and after a pull
 * to refresh.
 */
package com.velmelio.WQDriver.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.DateUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.api.HomePageApi;
import com.velmelio.WQDriver.base.BaseAdapter;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.base.ExtrasContacts;
import com.velmelio.WQDriver.base.ViewHolder;
import com.velmelio.WQDriver.business.dispatch.activity.OrderRobbedActivity;
import com.velmelio.WQDriver.business.dispatchaudio.activity.OrderDetailsActivity;
import com.velmelio.WQDriver.helper.CurrentOrdersManager;
import com.velmelio.WQDriver.manager.BroadCastManager;
import com.velmelio.WQDriver.model.LoginDataModel;
import com.velmelio.WQDriver.model.OrderModel;
import com.velmelio.WQDriver.ui.widget.LoadingDialog;
import com.velmelio.WQDriver.ui.widget.refresh.SwipeRefreshLayout;

import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CurrentOrderCenterActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_msg)
    ListView lvMsg;
    @Bind(R.id.srl_layout)
    SwipeRefreshLayout srlLayout;

    /**
     * Created during field initialisation on the main thread, so the delayed fetch posted by
     * onRefresh runs on the main thread.
     */
    private Handler handler = new Handler();
    private LoadingDialog dialog;
    /**
     * Null until the first full-list fetch has data; processItemData and the receiver push new
     * items into this adapter in place.
     */
    private BaseAdapter orderAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        registerMessageReceiver();

        String cancel_flag = getIntent().getStringExtra("cancel_flag");

        // Any non-empty value other than "0" in "cancel_flag" shows a toast saying a carpool order
        // was cancelled.
        if (!TextUtils.isEmpty(cancel_flag)&&!TextUtils.equals("0",cancel_flag)) {
            ToastUtil.showToast(this, "有拼车单被取消");
        }
    }

    @Override
    protected void initView() {
        dialog = new LoadingDialog(this, "加载中...");
        // The user cannot dismiss the dialog, so it stays up until the fetch it covers reaches
        // onCompleted or onError.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        srlLayout.setOnRefreshListener(this);
        lvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.show();
                // The row position goes straight to CurrentOrdersManager, so the manager's list
                // must be in the same order as the rows. The order id is read before the refetch
                // and matched against the new list in processItemData.
                updatePageData(CurrentOrdersManager.getFromPosition(position).order_id + "");
            }
        });
    }

    @Override
    protected void initData() {
        // Sends the status-update broadcast, then starts a full list fetch with no selected order.
        BroadCastManager.sendBroadcast(this, BroadCastManager.ACTION_UPDATE_CURRENT_ORDER_STATUS);
        updatePageData(null);
    }

    protected void dismissDialog() {
        // dialog is null until initView creates it.
        if (dialog != null)
            dialog.dismiss();
    }


    @Override
    public void onLoad(int which) {
    }

    protected void processData(List<OrderModel> list) {
        // Collections.reverse reorders the given list in place, not a copy; for a list [A, B, C]
        // the rows show C, B, A.
        Collections.reverse(list);
        orderAdapter = new BaseAdapter<OrderModel>(this, R.layout.item_order, list) {
            @Override
            protected void convert(ViewHolder holder, int position, OrderModel item) {

                // States 0, 1 and 4 all show as in progress, and 2 and 7 are the same codes the
                // receiver handles as cancelled and paid. A value not listed here, such as 6, sets
                // no text.
                switch (item.order_state) {
                    case 0:
                        holder.setText(R.id.tv_state, "进行中");
                        break;
                    case 1:
                        holder.setText(R.id.tv_state, "进行中");
                        break;
                    case 2:
                        holder.setText(R.id.tv_state, "乘客取消");
                        break;
                    case 3:
                        holder.setText(R.id.tv_state, "司机取消");
                        break;
                    case 4:
                        holder.setText(R.id.tv_state, "进行中");
                        break;
                    case 5:
                        holder.setText(R.id.tv_state, "待付款");
                        break;
                    case 7:
                        holder.setText(R.id.tv_state, "已支付");
                        break;
                }

                // A null or empty start or end point shows "无" instead of a blank.
                if (!TextUtils.isEmpty(item.order_start_point)) {
                    holder.setText(R.id.tv_start, item.order_start_point);
                } else {
                    holder.setText(R.id.tv_start, "无");
                }

                if (!TextUtils.isEmpty(item.order_end_point)) {
                    holder.setText(R.id.tv_end, item.order_end_point);
                } else {
                    holder.setText(R.id.tv_end, "无");
                }
                holder.setText(R.id.tv_time, DateUtils.longToDateString(item.createdate));
                // The display type picks the row icon; type 990 also overwrites the end text with
                // "无", replacing any end point set above.
                switch (item.getOrderTypeForDisplay()) {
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
        // Every full refresh makes a new adapter, replacing the one that processItemData and the
        // receiver update.
        lvMsg.setAdapter(orderAdapter);
    }

    @Override
    public void onRefresh(int direction) {
        // The fetch starts 1000 ms after the pull, and the spinner is cleared only when that fetch
        // reaches onCompleted or onError.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updatePageData(null);
            }
        }, 1000);
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set to null after unregistering so a later call cannot unregister the same receiver a
        // second time.
        if (receiver!=null){
            unregisterReceiver(receiver);
            receiver=null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the full list each time the screen returns to the foreground, for example
        // after a screen opened from a tapped row closes.
        updatePageData(null);
    }

    protected void updatePageData(final String selectedId) {
        // The request runs on a new thread with callbacks on the main thread, and both terminal
        // callbacks stop the spinner and close the dialog.
        createApi(HomePageApi.class)
                .getLoginData(CacheUtils.getString(this, "TOKEN", ""))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginDataModel>() {
                    @Override
                    public void onCompleted() {
                        srlLayout.setRefreshing(false);
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        srlLayout.setRefreshing(false);
                        dismissDialog();
                    }

                    @Override
                    public void onNext(LoginDataModel data) {
                        switch (data.code) {
                            case "success":
                                // A null or empty selectedId means a plain list refresh; a null
                                // currList leaves the current list and adapter untouched.
                                if (!TextUtils.isEmpty(selectedId)) {
                                    processItemData(data, selectedId);
                                } else {
                                    if (data.data.currList != null) {
                                        CurrentOrdersManager.replaceAll(data.data.currList);
                                        processData(CurrentOrdersManager.getList());
                                    }
                                }
                                break;
                            default:
                                // Any code other than "success" is passed to setTokenInvalid.
                                setTokenInvalid(data.code);
                                break;
                        }
                    }
                });
    }

    private void processItemData(LoginDataModel data, String selectedId) {

        // This branch uses orderAdapter without creating it, so it relies on an earlier full fetch
        // having shown the list.
        if (data.data.currList != null && data.data.currList.size() > 0) {
            CurrentOrdersManager.replaceAll(data.data.currList);
            Collections.reverse(CurrentOrdersManager.getList());
            orderAdapter.setItems(CurrentOrdersManager.getList());
            boolean isSelected = false;
            for (OrderModel item : CurrentOrdersManager.getList()) {
                if (("" + item.order_id).equals(selectedId)) {

                    LoginDataModel.DPModel dp;
                    // The driver position comes from ndp when type is "net", and from dp
                    // otherwise.
                    if ("net".equals(data.data.type))
                        dp = data.data.ndp;
                    else
                        dp = data.data.dp;
                    // Type 3 opens details without waiting for a result. State 5 opens details
                    // with request 1018 so onActivityResult can close this list. Every other order
                    // opens OrderRobbedActivity.
                    if (item.getOrderTypeForDisplay()==3){
                        startActivity(new Intent(this, OrderDetailsActivity.class)
                                .putExtra("data", item));
                    }else {
                        if (item.order_state==5) {
                            startActivityForResult(new Intent(this, OrderDetailsActivity.class)
                                    .putExtra("data", item), 1018);
                        }else {
                            // dp_lat and dp_lon must hold numeric strings, because
                            // Double.parseDouble throws on anything else, including null.
                            startActivity(new Intent(this, OrderRobbedActivity.class)
                                    .putExtra("state", item.order_state + "")
                                    .putExtra("order", item)
                                    .putExtra("driver_lat", Double.parseDouble(dp.dp_lat))
                                    .putExtra("driver_lon", Double.parseDouble(dp.dp_lon)));
                        }
                    }
                    isSelected = true;
                    break;
                }
            }

            // A tapped id that is missing from the fresh list shows the STATE_CHANGE message; the
            // id "-1" never shows it.
            if (!isSelected && !"-1".equals(selectedId)) {
                ToastUtil.showToast(this, getResources().getString(R.string.STATE_CHANGE));
            }

        } else {
            if (data.data.currList == null || data.data.currList.size() == 0) {
                // When a row was tapped and the server returns no current orders, the screen
                // closes.
                finish();
            }
        }
    }


    //定位receiver
    private LocationReceiver receiver;

    //    注册页面  广播
    public void registerMessageReceiver() {
        receiver = new LocationReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority affects only ordered broadcasts, where a value of 1000 offers the intent to
        // this receiver ahead of lower-priority ones.
        filter.setPriority(1000);
        filter.addAction("com.velmelio.WQDriver.PLAN_ROUTE_ACTION");
        // From Android 13 (API 33) the receiver is registered as not exported, so it gets only
        // this app's broadcasts; below that, senders must hold ExtrasContacts.RECEIVER_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, ExtrasContacts.RECEIVER_PERMISSION, null);
        }
    }


    /**
     * 接收乘客取消和乘客已支付的广播
     */
    public class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Extra "1" carries the new state: "2" removes the order as cancelled and "7" removes
            // it as paid. Both look the order up by the "orderId" string and refresh the adapter
            // only if a list has been shown.
            if ("com.velmelio.WQDriver.PLAN_ROUTE_ACTION".equals(intent.getAction())) {
                //乘客取消
                if ("2".equals(intent.getStringExtra("1"))) {
                    Utils.toastAsCenterLocation(CurrentOrderCenterActivity.this, "用户已取消");
                    String orderId = intent.getStringExtra("orderId");
                    CurrentOrdersManager.remove(orderId);
                    if (orderAdapter != null)
                        orderAdapter.setItems(CurrentOrdersManager.getList());
                } else if ("7".equals(intent.getStringExtra("1"))) {
                    //					乘客已支付
                    Utils.toastAsCenterLocation(CurrentOrderCenterActivity.this, "用户已支付");
                    String orderId = intent.getStringExtra("orderId");
                    CurrentOrdersManager.remove(orderId);
                    if (orderAdapter != null)
                        orderAdapter.setItems(CurrentOrdersManager.getList());
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, not requestCode, so any child screen that returns 1018 also
        // closes this list.
        if (resultCode==1018){
            finish();
        }
    }
}
