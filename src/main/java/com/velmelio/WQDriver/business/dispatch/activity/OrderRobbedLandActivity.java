/*
 * Shows a grabbed order to a driver on a map and takes it from pickup to completion. initView
 * reads the order from the launching intent. Once the map loads, it fills the labels, picks a
 * route leg from the "state" extra and starts an asynchronous drive-route search whose result
 * lands in onDriveRouteSearched. Two lazily created presenters share one OrderRobbedCommonModel
 * with this view, holding the order, the driver's last location and the pickup flags. The
 * presenters call back into the view methods to redraw markers, re-plan routes and finish the
 * order.
 */
package com.velmelio.WQDriver.business.dispatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.AMapUtil;
import com.velmelio.WQDriver.Utils.DateUtils;
import com.velmelio.WQDriver.Utils.DistanceUtils;
import com.velmelio.WQDriver.Utils.PermissionUtils;
import com.velmelio.WQDriver.Utils.TimeUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.amap.DrivingRouteOverlay;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.business.cancel.activity.CancelReasonLandActivity;
import com.velmelio.WQDriver.business.dispatch.iview.IOrderRobbedReceiverView;
import com.velmelio.WQDriver.business.dispatch.iview.IOrderRobbedView;
import com.velmelio.WQDriver.business.dispatch.model.OrderRobbedCommonModel;
import com.velmelio.WQDriver.business.dispatch.presenter.OrderRobbedCommonPresenter;
import com.velmelio.WQDriver.business.dispatch.presenter.OrderRobbedReceiverPresenter;
import com.velmelio.WQDriver.business.dispatchaudio.activity.OrderDetailsLandActivitty;
import com.velmelio.WQDriver.dao.OrderRobTimeBean;
import com.velmelio.WQDriver.dao.OrderRobTimeDao;
import com.velmelio.WQDriver.model.OrderFinishBean;
import com.velmelio.WQDriver.model.OrderModel;
import com.velmelio.WQDriver.ui.activity.NavigationActivity;
import com.velmelio.WQDriver.ui.widget.custom.CallDialog;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

/**
 * 抢单界面
 */
public class OrderRobbedLandActivity extends BaseCompatActivity implements IOrderRobbedView<OrderRobbedCommonPresenter>, IOrderRobbedReceiverView<OrderRobbedReceiverPresenter>, RouteSearch.OnRouteSearchListener, LocationSource {

    @Bind(R.id.tv_cancel)
    TextView tvCancel; // 取消
    @Bind(R.id.tv_nick)
    TextView tvNick;  // 昵称
    @Bind(R.id.tv_phone)
    TextView tvPhone;    // 手机号
    @Bind(R.id.tv_start)
    TextView tvStart;
    @Bind(R.id.tv_end)
    TextView tvEnd;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.tv_duration)
    TextView tvDuration;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_alert)
    TextView tvAlert;
    @Bind(R.id.iv_traffic)
    ImageView ivTraffic;
    @Bind(R.id.tv_contact)
    TextView tvContact;//联系人

    /**
     * Fetched once in initView; the null check there keeps a repeated initView call from
     * re-registering the map listeners.
     */
    private AMap aMap;

    /**
     * Created only inside the map-loaded callback, so a searchRouteResult call made before the map
     * loads skips the search through its null check.
     */
    private RouteSearch routePlanSearch;
    private OrderRobbedReceiverPresenter orderRobbedReceiverPresenter; // mvp型
    private OrderRobbedCommonPresenter orderRobbedCommonPresenter;   // mvp型
    /**
     * Driver's own position marker; it is removed and re-added, not moved, each time it is
     * redrawn.
     */
    private Marker marker;  // 覆盖物信息
    private Marker currentPassengerMarker; // 乘客的覆盖物信息
    /**
     * Held between the map's activate and deactivate calls.
     */
    private LocationSource.OnLocationChangedListener listener;   // 地图改变监听（地图重定位）
    private MarkerOptions markerOption;// 覆盖信息构造器
    /**
     * Both points are set together by every searchRouteResult call; the navigation button refuses
     * to open until both exist.
     */
    protected NaviLatLng endLatlng;//终点坐标集合
    protected NaviLatLng startLatlng;//起点坐标集合
    /**
     * The currently drawn route; it is removed from the map before a replacement is created.
     */
    private DrivingRouteOverlay drivingRouteOverlay;
    /**
     * Tracks whether the traffic layer is shown, kept in step with the traffic icon in onClick.
     */
    private boolean isTraffic = false;

    /**
     * Passed to both presenters when they are built, so changes either presenter makes to it are
     * seen here directly.
     */
    private OrderRobbedCommonModel orderRobbedCommonModel = new OrderRobbedCommonModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before anything reads the annotated view fields, including mapView on the next
        // lines.
        ButterKnife.bind(this);

        // Paired with unRegisterMessageReceiver in onDestroy; both go through the same lazily
        // created presenter instance.
        getOrderRobbedReceiverPresenter().registerMessageReceiver(); // 注册广播

        // MapView needs the activity lifecycle forwarded to it; onResume, onPause and onDestroy
        // below do the same.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
        getOrderRobbedReceiverPresenter().unRegisterMessageReceiver();
    }

    /**
     * Builds the presenter on the first call and attaches this view; later calls return the same
     * instance, so all callers share one presenter and one model.
     */
    @Override
    public OrderRobbedCommonPresenter getOrderRobbedCommonPresenter() {
        if (orderRobbedCommonPresenter == null) {
            orderRobbedCommonPresenter = new OrderRobbedCommonPresenter(this, orderRobbedCommonModel);
            orderRobbedCommonPresenter.attachView(this);
        }

        return orderRobbedCommonPresenter;
    }

    /**
     * Same lazy pattern as the common presenter, and it is handed the same model object, so both
     * presenters see the same order and flags.
     */
    public OrderRobbedReceiverPresenter getOrderRobbedReceiverPresenter() {
        if (orderRobbedReceiverPresenter == null) {
            orderRobbedReceiverPresenter = new OrderRobbedReceiverPresenter(this, orderRobbedCommonModel);
            orderRobbedReceiverPresenter.attachView(this);
        }

        return orderRobbedReceiverPresenter;
    }

    @Override
    protected void initView() {

        final Intent intent = getIntent();

        // The order must arrive as a parcelable "order" extra; the code below dereferences it
        // without null checks.
        orderRobbedCommonModel.order = (OrderModel) intent.getParcelableExtra("order");

        if (aMap == null) {
            aMap = mapView.getMap();

            aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 地图属性初始化的时候
            aMap.setMapType(com.amap.api.maps.AMap.MAP_TYPE_NORMAL); // 地图类型

            aMap.setMyLocationEnabled(true);
            aMap.setLocationSource(this);
            // The zoom is set first so the later move to the driver's position keeps level 15.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

            // Everything that needs the driver's position or the route search waits until the map
            // has loaded.
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // A missing driver_lat or driver_lon extra defaults to 0, which puts the
                    // camera and the first route start at latitude 0 or longitude 0.
                    LatLng latLng = new LatLng(intent.getDoubleExtra("driver_lat", 0), intent.getDoubleExtra("driver_lon", 0));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

                    Log.e("order -- === ", orderRobbedCommonModel.order.toString());

                    // The order_for_name and order_for_phone pair wins only when both are
                    // non-empty. Otherwise the passenger nickname is shown, or the nickname label
                    // is hidden if it is empty, together with passengerPhone.
                    if (!TextUtils.isEmpty(orderRobbedCommonModel.order.order_for_name) && !TextUtils.isEmpty(orderRobbedCommonModel.order.order_for_phone)) {
                        tvNick.setText("给别人叫车：" + orderRobbedCommonModel.order.order_for_name);
                        tvPhone.setText(orderRobbedCommonModel.order.order_for_phone);
                    } else {
                        if (!TextUtils.isEmpty(orderRobbedCommonModel.order.passenger_nick)) {
                            tvNick.setText("乘车人昵称：" + orderRobbedCommonModel.order.passenger_nick);
                        } else {
                            tvNick.setVisibility(View.GONE);
                        }
                        tvPhone.setText(orderRobbedCommonModel.order.passengerPhone);
                    }
                    tvStart.setText("起点：" + orderRobbedCommonModel.order.order_start_point);
                    tvEnd.setText("终点：" + orderRobbedCommonModel.order.order_end_point);

                    setLlNowMsg(orderRobbedCommonModel.order);
                    // Created here so that its callbacks go to this activity's
                    // onDriveRouteSearched.
                    routePlanSearch = new RouteSearch(mContext);
                    routePlanSearch.setRouteSearchListener(OrderRobbedLandActivity.this);

                    final String state = intent.getStringExtra("state");// 订单状态
                    // State "4" marks the start point as already reached: the route runs from the
                    // order start to the order end and cancel is hidden. Any other state plans
                    // from the driver's intent position to the order start and asks the presenter
                    // for the passenger's position.
                    if (!TextUtils.isEmpty(state) && "4".equals(state)) {
                        orderRobbedCommonModel.hasArriveStartPoint = true;
                        tvTitle.setText(getString(R.string.having_passenger));
                        tvState.setText("确认上车");
                        tvCancel.setVisibility(View.GONE);

                        searchRouteResult(orderRobbedCommonModel.order.order_start_lat, orderRobbedCommonModel.order.order_start_lon, orderRobbedCommonModel.order.order_end_lat, orderRobbedCommonModel.order.order_end_lon);// 规划路线
                    } else {
                        tvCancel.setVisibility(View.VISIBLE);

                        LatLonPoint latLonPoint = AMapUtil.convertToLatLonPoint(latLng);
                        searchRouteResult("" + latLonPoint.getLatitude(), "" + latLonPoint.getLongitude(), orderRobbedCommonModel.order.order_start_lat, orderRobbedCommonModel.order.order_start_lon);// 规划路线

                        getOrderRobbedCommonPresenter().loadCurrentPassengerPosition();
                    }

                    // The title records the current leg: refreshDriverRoute compares the title
                    // text against these two strings to decide which route to re-plan.
                    if (!orderRobbedCommonModel.hasArriveStartPoint) {
                        tvTitle.setText(getString(R.string.goto_passenger));
                    } else {
                        tvTitle.setText(getString(R.string.having_passenger));
                    }
                }
            });

            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setScaleControlsEnabled(false);
            uiSettings.setZoomControlsEnabled(false);

        }
    }


    /**
     * Only display type 1 shows the alert line. order_realdate must then be a numeric string,
     * since Long.parseLong throws on anything else, including null.
     */
    public void setLlNowMsg(OrderModel orderDetailsModel) {
        if (orderDetailsModel != null) {
            if (orderDetailsModel.getOrderTypeForDisplay() == 0) {
                // 当前订单
            } else if (1 == orderDetailsModel.getOrderTypeForDisplay()) {
                // 预约单
                tvAlert.setText("预约时间：" + DateUtils.getTimeNoSecond(Long.parseLong(orderDetailsModel.order_realdate)));
                tvAlert.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_robbed_land;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_contact, R.id.iv_traffic, R.id.ll_back, R.id.iv_navi,
            R.id.iv_position, R.id.tv_state})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_traffic:
                // 实时路况
                if (!isTraffic) {
                    // The traffic layer, the icon and isTraffic are flipped together so that the
                    // next tap reverses them.
                    aMap.setTrafficEnabled(true);// 显示实时路况图层，aMap是地图控制器对象。
                    ivTraffic.setImageResource(R.mipmap.icon_traffic_in);
                    isTraffic = true;
                } else {
                    aMap.setTrafficEnabled(false);// 不显示实时路况图层，aMap是地图控制器对象。
                    ivTraffic.setImageResource(R.mipmap.icon_traffic_out);
                    isTraffic = false;
                }

                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_cancel:

                // The same value serves as the request code here and as the expected result code
                // in onActivityResult, so the cancel screen closes this one by finishing with that
                // result code.
                startActivityForResult(new Intent(this, CancelReasonLandActivity.class).putExtra("order_id", "" + orderRobbedCommonModel.order.order_id), 0x000003ed);
                break;
            case R.id.tv_contact:
                // Uses the same precedence as the labels: the order_for phone when both order_for
                // fields are set, otherwise passengerPhone. If neither is set, the tap does
                // nothing.
                if (!TextUtils.isEmpty(orderRobbedCommonModel.order.order_for_name) && !TextUtils.isEmpty(orderRobbedCommonModel.order.order_for_phone)) {
                    CallDialog.show(this, orderRobbedCommonModel.order.order_for_phone, new CallDialog.OnClickListener() {
                        @Override
                        public void positive() {
                            try {
                                // Any exception from placing the call is logged and swallowed, so
                                // the screen stays open.
                                PermissionUtils.callOther(OrderRobbedLandActivity.this, orderRobbedCommonModel.order.order_for_phone, "com.velmelio.WQDriver.ui.activity.OrderRobbedActivity");
                            } catch (Exception e) {
                                Log.e("HIGO", e.getMessage() + "拨打电话");
                            }
                        }

                        @Override
                        public void negative() {
                        }
                    });
                } else if (!TextUtils.isEmpty(orderRobbedCommonModel.order.passengerPhone)) {
                    CallDialog.show(this, orderRobbedCommonModel.order.passengerPhone, new CallDialog.OnClickListener() {
                        @Override
                        public void positive() {
                            try {
                                PermissionUtils.callOther(OrderRobbedLandActivity.this, orderRobbedCommonModel.order.passengerPhone, "com.velmelio.WQDriver.ui.activity.OrderRobbedActivity");
                            } catch (Exception e) {
                                Log.e("HIGO", e.getMessage() + "拨打电话");
                            }
                        }

                        @Override
                        public void negative() {
                        }
                    });
                }
                break;
            case R.id.tv_state:
                // Disabled first so that a second tap cannot stack another dialog. Every branch
                // below re-enables it except the path that calls setHasArriveEndPoint.
                tvState.setClickable(false);

                // Before pickup, the driver must confirm boarding in a dialog. After pickup, the
                // tap finishes the order, but only when a rob-time record exists for this order
                // and DateUtils.hasThreeMinutesPassed accepts its time.
                if (!orderRobbedCommonModel.hasArriveStartPoint) {
                    PromptDialog.show(this, "提示", "确定乘客已上车？\n确定后订单无法取消", "取 消", "确 定", new PromptDialog.OnClickListener() {
                        @Override
                        public void negative() {
                            if (tvState != null) {
                                tvState.setClickable(true);
                            }
                        }

                        @Override
                        public void positive() {
                            if (tvState != null) {
                                tvState.setClickable(true);
                            }

                            getOrderRobbedCommonPresenter().setHasArriveStartPoint();
                        }
                    });

                } else {

                    // If no record is found for this order id, the result is null and the tap
                    // falls through to the toast branch.
                    OrderRobTimeBean orderRobTimeBean = new OrderRobTimeDao(getApplicationContext()).queryRobTimeRecords(String.valueOf(orderRobbedCommonModel.order.order_id));
                    if (orderRobTimeBean != null && DateUtils.hasThreeMinutesPassed(orderRobTimeBean.getRobTime())) {
                        getOrderRobbedCommonPresenter().setHasArriveEndPoint();
                    } else {
                        tvState.setClickable(true);
                        ToastUtil.showToast(this, "抢单3分钟后方可完成");
                    }

                }
                break;
            case R.id.iv_navi:
                // Both points come from the latest searchRouteResult and stay null until the first
                // search has been requested.
                if (startLatlng == null || endLatlng == null) {
                    ToastUtil.showToast(mContext, "初始化中，请稍后重试");
                } else {
                    startActivity(new Intent(this, NavigationActivity.class)
                            .putExtra("startLatlng", startLatlng)
                            .putExtra("endLatlng", endLatlng));
                }
                break;
            case R.id.iv_position:
                // A latitude or longitude of exactly 0 is read as no location fix yet.
                if (orderRobbedCommonModel.locationLat == 0 || orderRobbedCommonModel.locationLon == 0) {
                    ToastUtil.showToast(this, "定位中...");
                } else {
                    LatLng latLng = new LatLng(orderRobbedCommonModel.locationLat, orderRobbedCommonModel.locationLon);
                    // Zooms to level 15 on the model's last known driver location.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map hands over its location listener here and clears it through deactivate.
        listener = onLocationChangedListener;

    }

    @Override
    public void deactivate() {
        listener = null;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
        // Redraws the driver marker at the model's location, the same way loadCurrentPosition
        // does.
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point))
                .position(new LatLng(orderRobbedCommonModel.locationLat, orderRobbedCommonModel.locationLon)).draggable(true);
        if (marker != null) {
            marker.remove();
        }
        marker = aMap.addMarker(markerOption);
        marker.setToTop();
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // Only error code 1000 is handled as a result; any other code is just logged and the
        // labels keep their old values.
        if (errorCode == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    // Only the first returned path is shown.
                    final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    tvDistance.setText("距离：" + DistanceUtils.formatDistance(drivePath.getDistance()));
                    tvDuration.setText("耗时：" + TimeUtils.secToMinut(drivePath.getDuration()));

                    // Only the result that finds isFirstNavi true draws the overlay and clears the
                    // flag. While it stays false, later results update only the distance and
                    // duration labels.
                    if (orderRobbedCommonModel.isFirstNavi) {
                        orderRobbedCommonModel.isFirstNavi = false;

                        if (drivingRouteOverlay != null) {
                            drivingRouteOverlay.removeFromMap();
                        }

                        drivingRouteOverlay = new DrivingRouteOverlay(
                                this, aMap, drivePath,
                                driveRouteResult.getStartPos(),
                                driveRouteResult.getTargetPos(), null);
                        //绘制路线
                        drivingRouteOverlay.setIsColorfulline(true);
                        drivingRouteOverlay.setNodeIconVisibility(true); //显示红绿灯
                        drivingRouteOverlay.removeFromMap();
                        drivingRouteOverlay.addToMap();
                        // Moves the camera so that the whole drawn route fits on screen.
                        drivingRouteOverlay.zoomToSpan();
                    }
                }
            }
        } else {
            Log.e("info == route ==", errorCode + "");
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
    }

    @Override
    public void setTvSubmitClickable(boolean clickable) {
        // The null check covers calls that arrive after the views were unbound.
        if (tvContact == null) {
            return;
        }

        if (clickable) {
            tvContact.setVisibility(View.VISIBLE);
        } else {
            tvContact.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTvSubmitText(String text) {
        if (tvState != null) {
            tvState.setText("完成");
        }
    }

    @Override
    public void setIsForOther(OrderModel order) {
        // Repeats the label rule from the map-loaded callback, reading the model's order.
        if (!TextUtils.isEmpty(orderRobbedCommonModel.order.order_for_name) && !TextUtils.isEmpty(orderRobbedCommonModel.order.order_for_phone)) {
            tvNick.setText("给别人叫车：" + orderRobbedCommonModel.order.order_for_name);
            tvPhone.setText(orderRobbedCommonModel.order.order_for_phone);
        } else {
            if (!TextUtils.isEmpty(orderRobbedCommonModel.order.passenger_nick)) {
                tvNick.setText("乘车人昵称：" + orderRobbedCommonModel.order.passenger_nick);
            } else {
                tvNick.setVisibility(View.GONE);
            }
            tvPhone.setText(orderRobbedCommonModel.order.passengerPhone);
        }
    }

    @Override
    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    @Override
    public void setTvCancelVisable(boolean visable) {
        if (tvCancel == null) {
            return;
        }

        if (visable) {
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeCurrentPassengerMarker() {
        // Removes the marker from the map but keeps the reference; addCurrentPassengerMarker
        // replaces it later.
        if (currentPassengerMarker != null) {
            currentPassengerMarker.remove();
        }
    }

    @Override
    public void addCurrentPassengerMarker(BitmapDescriptor bitmapDescriptor, LatLng latLng) {
        // Any earlier passenger marker is removed first, so at most one passenger marker drawn
        // through this method stays on the map.
        if (currentPassengerMarker != null) {
            currentPassengerMarker.remove();
        }

        MarkerOptions passengerMarkerOption = new MarkerOptions().icon(bitmapDescriptor).position(latLng);
        currentPassengerMarker = aMap.addMarker(passengerMarkerOption);
    }

    @Override
    public void removeDrivingRouteOverlay() {
        if (drivingRouteOverlay != null) {
            drivingRouteOverlay.removeFromMap();
        }
    }

    @Override
    public void searchRouteResult(String startLat, String startLon, String endLat, String endLon) {
        startLatlng = new NaviLatLng(Double.parseDouble(startLat), Double.parseDouble(startLon));
        endLatlng = new NaviLatLng(Double.parseDouble(endLat), Double.parseDouble(endLon));

        final LatLonPoint startPoint = new LatLonPoint(Double.parseDouble(startLat), Double.parseDouble(startLon));
        final LatLonPoint endPoint = new LatLonPoint(Double.parseDouble(endLat), Double.parseDouble(endLon));

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);// 起点终点位置
        // Default driving strategy, with no waypoints, no avoid areas and an empty avoid-road
        // string.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, "");
        // The navigation points above are stored even when the search object does not exist yet,
        // so navigation can open without a drawn route.
        if (routePlanSearch != null) {
            routePlanSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    @Override
    public void forwardOrderFinish(OrderFinishBean orderFinishBean) {
        // Opens the details screen with the finished order and closes this one, so the back button
        // does not return here.
        startActivity(new Intent(this, OrderDetailsLandActivitty.class).putExtra("data", orderFinishBean.data.order));
        finish();
    }

    @Override
    public void loadCurrentPosition() {
        // The location comes from the model, so the presenter must update locationLat and
        // locationLon before it calls this.
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point))
                .position(new LatLng(orderRobbedCommonModel.locationLat, orderRobbedCommonModel.locationLon)).draggable(true);
        if (marker != null) {
            marker.remove();
        }
        marker = aMap.addMarker(markerOption);
        marker.setToTop();
    }

    @Override
    public void refreshDriverRoute() {
        // The title text selects the leg. On the way to pickup, it re-plans from the driver's
        // location to the order start. With the passenger aboard, it re-plans to the order end
        // unless the display type is 990. Any other title does nothing. A location such as 30.5
        // goes in as the string "30.5".
        if (getString(R.string.goto_passenger).equals(tvTitle.getText().toString().trim())) {
            searchRouteResult("" + orderRobbedCommonModel.locationLat, "" + orderRobbedCommonModel.locationLon, orderRobbedCommonModel.order.order_start_lat, orderRobbedCommonModel.order.order_start_lon);
        } else if (getString(R.string.having_passenger).equals(tvTitle.getText().toString().trim())) {
            if (orderRobbedCommonModel.order.getOrderTypeForDisplay() != 990) {
                searchRouteResult("" + orderRobbedCommonModel.locationLat, "" + orderRobbedCommonModel.locationLon, orderRobbedCommonModel.order.order_end_lat, orderRobbedCommonModel.order.order_end_lon);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked, whatever the request code, so any child screen
        // returning this value closes this activity.
        if (resultCode == 0x000003ed) {
            finish();
        }
    }

    @Override
    public void setIvNavVisable(boolean b) {

    }

    @Override
    public void setLlIndicateVisable(boolean b) {

    }
}
