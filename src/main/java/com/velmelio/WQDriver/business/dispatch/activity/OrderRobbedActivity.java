/*
 * Shows a dispatched order on an AMap map and takes the driver through two phases: heading to the
 * pickup point, then carrying the passenger. initView reads the order from the intent. Once the
 * map has loaded, it fills the address views and starts a driving-route search: from the driver to
 * pickup, or from pickup to destination when the "state" extra is "4". onDriveRouteSearched
 * receives the results, updates the distance and time text and draws the route the first time. Two
 * presenters share one OrderRobbedCommonModel holding the order, the phase flags and the last
 * location, and call back through the view interfaces. The title text also serves as the phase
 * marker that refreshDriverRoute and searchRouteResult compare.
 */
package com.velmelio.WQDriver.business.dispatch.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.AMapUtil;
import com.velmelio.WQDriver.Utils.DateUtils;
import com.velmelio.WQDriver.Utils.DistanceUtils;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.Utils.PermissionUtils;
import com.velmelio.WQDriver.Utils.TimeUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.amap.DrivingRouteOverlay;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.business.cancel.activity.CancelReasonActivity;
import com.velmelio.WQDriver.business.dispatch.iview.IOrderRobbedReceiverView;
import com.velmelio.WQDriver.business.dispatch.iview.IOrderRobbedView;
import com.velmelio.WQDriver.business.dispatch.model.OrderRobbedCommonModel;
import com.velmelio.WQDriver.business.dispatch.presenter.OrderRobbedCommonPresenter;
import com.velmelio.WQDriver.business.dispatch.presenter.OrderRobbedReceiverPresenter;
import com.velmelio.WQDriver.business.dispatchaudio.activity.OrderDetailsActivity;
import com.velmelio.WQDriver.manager.BroadCastManager;
import com.velmelio.WQDriver.model.OrderFinishBean;
import com.velmelio.WQDriver.model.OrderModel;
import com.velmelio.WQDriver.ui.activity.NavigationActivity;
import com.velmelio.WQDriver.ui.widget.custom.CallDialog;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

/**
 * Acts as its own LocationSource, so the map hands its location-change listener to activate and
 * takes it back in deactivate.
 */
public class OrderRobbedActivity extends BaseCompatActivity implements IOrderRobbedView<OrderRobbedCommonPresenter>,
        IOrderRobbedReceiverView<OrderRobbedReceiverPresenter>,
        RouteSearch.OnRouteSearchListener, LocationSource {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @Bind(R.id.tv_start)
    TextView tvStart;
    @Bind(R.id.tv_end)
    TextView tvEnd;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.iv_traffic)
    ImageView ivTraffic;

    @Bind(R.id.tv_toast_1)
    TextView tvToast1;
    @Bind(R.id.ll_now)
    LinearLayout llNow;
    @Bind(R.id.iv_call)
    ImageView ivCall;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.tv_hour)
    TextView tvHour;

    @Bind(R.id.ll_indicate)
    LinearLayout llIndicate;
    @Bind(R.id.iv_navi)
    ImageView ivNav;

    //起点经纬度
    protected NaviLatLng startLatlng;
    //终点经纬度
    protected NaviLatLng endLatlng;

    /**
     * Both presenters are created lazily by their getters, which also attach this view; always go
     * through the getters rather than these fields.
     */
    private OrderRobbedCommonPresenter orderRobbedCommonPresenter;
    private OrderRobbedReceiverPresenter orderRobbedReceiverPresenter;
    private RouteSearch routePlanSearch;
    /**
     * Holds at most one passenger marker; addCurrentPassengerMarker removes the old one before
     * adding a replacement.
     */
    private Marker currentPassengerMarker;
    /**
     * Mirrors whether the traffic layer is on, so the iv_traffic click can flip it and swap the
     * icon to match.
     */
    private boolean isTraffic = false;
    /**
     * Kept so the previous route can be taken off the map before a new one is drawn or when the
     * route is cleared.
     */
    private DrivingRouteOverlay drivingRouteOverlay;

    private AMap aMap;
    /**
     * A single model instance is passed to both presenters, so the order, hasArriveStartPoint,
     * isFirstNavi and the last location are shared state between them and this activity.
     */
    private OrderRobbedCommonModel orderRobbedCommonModel = new OrderRobbedCommonModel();
    private MarkerOptions markerOption;
    /**
     * The driver's own position marker, replaced on each loadCurrentPosition call.
     */
    private Marker marker;
    /**
     * Set by activate and cleared by deactivate.
     */
    private OnLocationChangedListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind needs the content view to exist, so it comes after super.onCreate;
        // every @Bind field is null until this runs.
        ButterKnife.bind(this);
        // The receiver registered here is unregistered in onDestroy; both calls go through the
        // lazy getter.
        getOrderRobbedReceiverPresenter().registerMessageReceiver();
        // AMap's MapView requires the activity's lifecycle calls to be forwarded. Passing
        // savedInstanceState here pairs with onSaveInstanceState.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public OrderRobbedCommonPresenter getOrderRobbedCommonPresenter() {
        // Created once and attached at once, so the presenter can call back into this view from
        // its first use.
        if (orderRobbedCommonPresenter == null) {
            orderRobbedCommonPresenter = new OrderRobbedCommonPresenter(this, orderRobbedCommonModel);
            orderRobbedCommonPresenter.attachView(this);
        }
        return orderRobbedCommonPresenter;
    }

    public OrderRobbedReceiverPresenter getOrderRobbedReceiverPresenter() {
        if (orderRobbedReceiverPresenter == null) {
            orderRobbedReceiverPresenter = new OrderRobbedReceiverPresenter(this, orderRobbedCommonModel);
            orderRobbedReceiverPresenter.attachView(this);
        }
        return orderRobbedReceiverPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_robbed;
    }

    @Override
    protected void initView() {
        final Intent intent = getIntent();
        // The order extra is dereferenced throughout without null checks, so starting this screen
        // requires a parcelable "order" extra.
        orderRobbedCommonModel.order = intent.getParcelableExtra("order");
        // Guards against configuring the map a second time if initView runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            aMap.setMyLocationEnabled(true);
            aMap.setLocationSource(this);
            // Sets only the zoom now. The camera is centred on the driver once the map has
            // finished loading.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            // Everything that needs map coordinates or the route search runs here, after the map
            // has loaded, not at initView time.
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // Missing driver_lat or driver_lon extras default to 0, so the camera and the
                    // first route would start at 0,0.
                    LatLng latLng = new LatLng(intent.getDoubleExtra("driver_lat", 0), intent.getDoubleExtra("driver_lon", 0));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

                    // When the order carries both order_for_name and order_for_phone, no photo is
                    // loaded and the avatar keeps whatever it already shows; the passenger photo
                    // is used only otherwise.
                    if (!TextUtils.isEmpty(orderRobbedCommonModel.order.order_for_name)
                            && !TextUtils.isEmpty(orderRobbedCommonModel.order.order_for_phone)) {

                    } else {
                        if (!TextUtils.isEmpty(orderRobbedCommonModel.order.passengerPhoto)) {
                            // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving
                            // the avatar bitmap's memory; the placeholder shows until the load
                            // finishes.
                            getPicasso().
                                    load(Uri.parse("http://img.example" + orderRobbedCommonModel.order.passengerPhoto))
                                    .config(Bitmap.Config.RGB_565)
                                    .placeholder(R.mipmap.ic_tmp_avatar)
                                    .into(rivAvatar);
                        }
                    }
                    tvStart.setText(orderRobbedCommonModel.order.order_start_point);
                    // The destination shows "无" when it is empty or when the display type is 990,
                    // even if an end address exists.
                    if (TextUtils.isEmpty(orderRobbedCommonModel.order.order_end_point)
                            || orderRobbedCommonModel.order.getOrderTypeForDisplay() == 990) {

                        tvEnd.setText("无");
                    } else {
                        tvEnd.setText(orderRobbedCommonModel.order.order_end_point);
                    }
                    // The route searcher exists only from this point on. searchRouteResult checks
                    // it for null, so a search requested before the map loads is silently dropped.
                    routePlanSearch = new RouteSearch(OrderRobbedActivity.this);
                    routePlanSearch.setRouteSearchListener(OrderRobbedActivity.this);
                    String state = intent.getStringExtra("state");
                    // A "state" extra of "4" opens the screen straight into the having_passenger
                    // phase. Setting hasArriveStartPoint makes the submit button skip the boarding
                    // prompt.
                    if (!TextUtils.isEmpty(state) && "4".equals(state)) {
                        setIsForOther(orderRobbedCommonModel.order);
                        orderRobbedCommonModel.hasArriveStartPoint = true;
                        tvTitle.setText(getString(R.string.having_passenger));
                        tvSubmit.setText("完成");
                        // For display type 990 no route is searched and the indicator and
                        // navigation button are hidden.
                        if (orderRobbedCommonModel.order.getOrderTypeForDisplay() == 990) {
                            setLlIndicateVisable(false);
                            setIvNavVisable(false);
                        } else {
                            setLlIndicateVisable(true);
                            setIvNavVisable(true);
                            // The route runs from the order's pickup coordinates to its
                            // destination, not from the driver's current position.
                            searchRouteResult(orderRobbedCommonModel.order.order_start_lat,
                                    orderRobbedCommonModel.order.order_start_lon,
                                    orderRobbedCommonModel.order.order_end_lat,
                                    orderRobbedCommonModel.order.order_end_lon);
                        }
                    } else {
                        // Any other state is the pickup phase: cancelling is allowed, and the
                        // route runs from the driver's position to the pickup point.
                        tvTitle.setText(getString(R.string.goto_passenger));
                        tvCancel.setVisibility(View.VISIBLE);
                        setLlNowMsg(orderRobbedCommonModel.order);
                        LatLonPoint startPoint = AMapUtil.convertToLatLonPoint(latLng);
                        // The doubles are turned into strings with "" + value, for example 31.2
                        // becomes "31.2". searchRouteResult parses them back with
                        // Double.parseDouble.
                        searchRouteResult("" + startPoint.getLatitude(), "" + startPoint.getLongitude(), orderRobbedCommonModel.order.order_start_lat, orderRobbedCommonModel.order.order_start_lon);
                        getOrderRobbedCommonPresenter().loadCurrentPassengerPosition();
                    }
                }
            });
            UiSettings settings = aMap.getUiSettings();
            // Scale bar and zoom buttons are hidden; the custom iv_position button recentres
            // instead.
            settings.setScaleControlsEnabled(false);
            settings.setZoomControlsEnabled(false);
        }
    }

    @Override
    protected void initData() {
        // Sends the current-order-status broadcast each time this screen initialises its data.
        BroadCastManager.sendBroadcast(OrderRobbedActivity.this, BroadCastManager.ACTION_UPDATE_CURRENT_ORDER_STATUS);
    }

    @OnClick({R.id.ll_back, R.id.tv_submit, R.id.iv_traffic, R.id.tv_cancel, R.id.iv_call,
            R.id.iv_navi, R.id.iv_position})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_position:
                // A zero latitude or longitude is treated as "no fix yet", so a location exactly
                // on the equator or the prime meridian would also show the locating toast.
                if (orderRobbedCommonModel.locationLat != 0 && orderRobbedCommonModel.locationLon != 0) {
                    LatLng latLng = new LatLng(orderRobbedCommonModel.locationLat, orderRobbedCommonModel.locationLon);
                    // animateCamera both recentres and resets the zoom to 15, matching the initial
                    // zoom set in initView.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                } else {
                    ToastUtil.showToast(OrderRobbedActivity.this, "定位中...");
                }
                break;
            case R.id.iv_navi:
                // Both endpoints are set by searchRouteResult and cleared when it suppresses the
                // route, so navigation is offered only for the last route actually requested.
                if (startLatlng != null && endLatlng != null) {
                    startActivity(new Intent(this,
                            NavigationActivity.class)
                            .putExtra("startLatlng", startLatlng)
                            .putExtra("endLatlng", endLatlng));
                } else {
                    ToastUtil.showToast(OrderRobbedActivity.this, "导航不可用");
                }
                break;
            case R.id.iv_call:
                // Same priority as the avatar: the order_for contact is called when both its name
                // and phone are present, otherwise the passenger phone. If neither applies, the
                // tap does nothing.
                if (!TextUtils.isEmpty(orderRobbedCommonModel.order.order_for_name)
                        && !TextUtils.isEmpty(orderRobbedCommonModel.order.order_for_phone)) {

                    CallDialog.show(this, orderRobbedCommonModel.order.order_for_phone, new CallDialog.OnClickListener() {
                        @Override
                        public void positive() {
                            try {
                                // Any exception from placing the call is only logged, so a failed
                                // dial leaves the dialog closed with no message to the driver.
                                PermissionUtils.callOther(OrderRobbedActivity.this, orderRobbedCommonModel.order.order_for_phone,
                                        "com.velmelio.WQDriver.business.dispatch.activity.OrderRobbedActivity");
                            } catch (Exception e) {
                                Logger.e("HIGO", e.getMessage() + "拨打电话");
                            }
                        }

                        @Override
                        public void negative() {
                        }
                    });

                } else {
                    if (!TextUtils.isEmpty(orderRobbedCommonModel.order.passengerPhone)) {
                        CallDialog.show(this, orderRobbedCommonModel.order.passengerPhone, new CallDialog.OnClickListener() {
                            @Override
                            public void positive() {
                                try {
                                    PermissionUtils.callOther(OrderRobbedActivity.this, orderRobbedCommonModel.order.passengerPhone,
                                            "com.velmelio.WQDriver.business.dispatch.activity.OrderRobbedActivity");
                                } catch (Exception e) {
                                    Logger.e("HIGO", e.getMessage() + "拨打电话");
                                }
                            }

                            @Override
                            public void negative() {
                            }
                        });

                    }
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_cancel:// 取消订单
                // order_id + "" sends the id as a string. Cancel_Order is the request code, and
                // onActivityResult checks the result code against the same constant.
                startActivityForResult(new Intent(this, CancelReasonActivity.class)
                        .putExtra("order_id", orderRobbedCommonModel.order.order_id + ""), Cancel_Order);
                break;
            case R.id.tv_submit:
                // The first press asks the driver to confirm boarding, since the order cannot be
                // cancelled afterwards. Once hasArriveStartPoint is true, every press goes
                // straight to setHasArriveEndPoint with no prompt.
                if (!orderRobbedCommonModel.hasArriveStartPoint) {
                    PromptDialog.show(this, "提示",
                            "确定乘客已上车？\n确定后订单无法取消",
                            "取 消", "确 定", new PromptDialog.OnClickListener() {
                                @Override
                                public void positive() {
                                    getOrderRobbedCommonPresenter().setHasArriveStartPoint();
                                }

                                @Override
                                public void negative() {

                                }
                            });

                } else {
                    getOrderRobbedCommonPresenter().setHasArriveEndPoint();
                }
                break;
            case R.id.iv_traffic:
                if (!isTraffic) {
                    // The map layer, the icon and the flag are changed together so they cannot
                    // drift apart.
                    aMap.setTrafficEnabled(true);
                    ivTraffic.setImageResource(R.mipmap.icon_traffic_in);
                    isTraffic = true;
                } else {
                    aMap.setTrafficEnabled(false);
                    ivTraffic.setImageResource(R.mipmap.icon_traffic_out);
                    isTraffic = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setTvSubmitClickable(boolean isClickable) {
        tvSubmit.setClickable(isClickable);
    }

    @Override
    public void setTvSubmitText(String text) {
        tvSubmit.setText(text);
    }

    @Override
    public void setTvCancelVisable(boolean isVisable) {
        if (isVisable) {
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeCurrentPassengerMarker() {
        if (currentPassengerMarker != null) {
            currentPassengerMarker.remove();
        }
    }

    @Override
    public void addCurrentPassengerMarker(BitmapDescriptor bitmap, LatLng latLng) {
        if (currentPassengerMarker != null) {
            currentPassengerMarker.remove();
        }
        // Replaces rather than adds, so the map never shows two passenger markers at once.
        MarkerOptions options = new MarkerOptions()
                .icon(bitmap).position(latLng);
        currentPassengerMarker = aMap.addMarker(options);
    }

    @Override
    public void setLlIndicateVisable(boolean isVisable) {
        if (isVisable) {
            llIndicate.setVisibility(View.VISIBLE);
        } else {
            llIndicate.setVisibility(View.GONE);
        }
    }

    @Override
    public void setIvNavVisable(boolean isVisable) {
        if (isVisable) {
            ivNav.setVisibility(View.VISIBLE);
        } else {
            ivNav.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeDrivingRouteOverlay() {
        // Takes the route off the map but keeps the overlay object, so a later route draw removes
        // it again before drawing.
        if (drivingRouteOverlay != null) {
            drivingRouteOverlay.removeFromMap();
        }
    }

    @Override
    public void forwardOrderFinish(OrderFinishBean bean) {
        // The finished order goes to the details screen as "data". finish() drops this screen so
        // back does not return to a completed order.
        startActivity(new Intent(OrderRobbedActivity.this, OrderDetailsActivity.class)
                .putExtra("data", bean.data.order));
        finish();
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Only a success code is handled. Any other code is logged and leaves the distance, time
        // and route as they were.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                // Only the first returned path is used for the text and the overlay.
                DrivePath drivePath = result.getPaths().get(0);
                tvDistance.setText("距离" + DistanceUtils.formatDistance(drivePath.getDistance()));
                // The distance and time text is updated on every successful result, including
                // refreshes from refreshDriverRoute.
                tvTime.setText("预计"
                        + TimeUtils.secToMinut(drivePath.getDuration())
                        + "到达");
                // The overlay is drawn only while isFirstNavi is true and the flag is then
                // cleared. Later results refresh the text but leave the drawn route unchanged
                // unless the flag is set true again.
                if (orderRobbedCommonModel.isFirstNavi) {
                    orderRobbedCommonModel.isFirstNavi = false;
                    if (drivingRouteOverlay != null) {
                        drivingRouteOverlay.removeFromMap();
                    }
                    drivingRouteOverlay = new DrivingRouteOverlay(
                            OrderRobbedActivity.this, aMap, drivePath,
                            result.getStartPos(),
                            result.getTargetPos(), null);
                    drivingRouteOverlay.setIsColorfulline(true);
                    drivingRouteOverlay.setNodeIconVisibility(true);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    // Fits the camera to the whole route after it has been added.
                    drivingRouteOverlay.zoomToSpan();
                }
            }
        } else {
            Logger.e("info == route ==", "" + errorCode);
        }
    }

    /**
     * Only driving searches are ever started, so the bus, walk and ride callbacks have nothing to
     * do.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }

    /**
     * Used both as the request code for the cancel screen and as the result code that closes this
     * screen.
     */
    private static final int Cancel_Order = 1005;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when the cancel screen returned result code 1005. Any other
        // result, including a plain back press, leaves the order screen open.
        if (resultCode == Cancel_Order) finish();
    }

    @Override
    public void refreshDriverRoute() {
        if (getString(R.string.goto_passenger).equals(tvTitle.getText().toString().trim())) {
            searchRouteResult("" + orderRobbedCommonModel.locationLat, "" + orderRobbedCommonModel.locationLon,
                    orderRobbedCommonModel.order.order_start_lat,
                    orderRobbedCommonModel.order.order_start_lon);
        } else if (getString(R.string.having_passenger).equals(tvTitle.getText().toString().trim())) {
            if (orderRobbedCommonModel.order.getOrderTypeForDisplay() == 990) {
                return;
            }
            searchRouteResult("" + orderRobbedCommonModel.locationLat, "" + orderRobbedCommonModel.locationLon,
                    orderRobbedCommonModel.order.order_end_lat,
                    orderRobbedCommonModel.order.order_end_lon);
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map's listener is only stored here; the driver marker is drawn by
        // loadCurrentPosition from the model's coordinates instead.
        listener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        listener = null;
    }

    @Override
    public void loadCurrentPosition() {
        // Built from the model's last location. If no fix has arrived yet, those values can still
        // be 0,0.
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point))
                .position(new LatLng(orderRobbedCommonModel.locationLat, orderRobbedCommonModel.locationLon))
                .draggable(true);
        // Removes the previous driver marker so only one is ever shown.
        if (marker != null) {
            marker.remove();
        }
        marker = aMap.addMarker(markerOption);
        // Keeps the driver marker above the route overlay and the passenger marker.
        marker.setToTop();
    }

    @Override
    protected void onResume() {
        // Forwarded before super.onResume, while onDestroy forwards after super, so map teardown
        // happens last.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception is swallowed. If mapView.onDestroy throws, the receiver unregister below
        // it is skipped.
        try {
            if (mapView != null) {
                mapView.onDestroy();
            }
            getOrderRobbedReceiverPresenter().unRegisterMessageReceiver();
        } catch (Exception e) {
        }
    }

    public void setLlNowMsg(OrderModel order) {
        // A null order is ignored. Type 0 shows the waiting text; type 1 shows the booking text
        // plus the booked time. llNow is made visible for any non-null order, even types that set
        // no text here.
        if (order != null) {
            if (order.getOrderTypeForDisplay() == 0) {
                tvToast1.setText(getString(R.string.WAIT_TOAST_1));
            } else if (1 == order.getOrderTypeForDisplay()) {
                tvToast1.setText(getString(R.string.TAKE_FOR_BOOK_1));
                tvOrderTime.setVisibility(View.VISIBLE);
                // order_realdate must be a numeric string for Long.parseLong; anything else throws
                // NumberFormatException here.
                tvOrderTime.setText("预约时间：" + DateUtils.getTimeNoSecond(Long.parseLong(order.order_realdate)));
            }
            llNow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setIsForOther(OrderModel order) {
        // The panel shows the for-other text only when both the for-other name and phone are set;
        // otherwise it is hidden entirely.
        if (!TextUtils.isEmpty(order.order_for_name)
                && !TextUtils.isEmpty(order.order_for_phone)) {
            llNow.setVisibility(View.VISIBLE);
            tvToast1.setText(getString(R.string.TAKE_FOR_OTHER_1));
            // Booking time and hour are hidden so leftover pickup-phase details do not show next
            // to the for-other text.
            tvOrderTime.setVisibility(View.GONE);
            tvHour.setVisibility(View.GONE);
        } else {
            llNow.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitleText(String str) {
        tvTitle.setText(str);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state is saved into the same bundle that onCreate later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void searchRouteResult(String startlatitude, String startLongitude, String endlatitude, String endLongitude) {
        // In the having_passenger phase, an end point of "" and "" or "0.0" and "0.0" means there
        // is no destination. The route is cleared and the indicator hidden, and the navigation
        // endpoints are nulled so iv_navi reports navigation as unavailable. An end of "0" and "0"
        // does not match the text "0.0" and goes on to a normal search.
        if (TextUtils.equals(tvTitle.getText().toString(), getString(R.string.having_passenger))
                && ((TextUtils.isEmpty(endlatitude) && TextUtils.isEmpty(endLongitude))
                || (TextUtils.equals(endlatitude, "0.0") && TextUtils.equals(endLongitude, "0.0")))) {
            if (drivingRouteOverlay != null) {
                drivingRouteOverlay.removeFromMap();
            }
            llIndicate.setVisibility(View.GONE);
            startLatlng = null;
            endLatlng = null;
            return;
        }

        // Outside that case every argument must parse as a double. An empty or non-numeric string
        // throws NumberFormatException before any search starts.
        startLatlng = new NaviLatLng(Double.parseDouble(startlatitude), Double.parseDouble(startLongitude));
        endLatlng = new NaviLatLng(Double.parseDouble(endlatitude), Double.parseDouble(endLongitude));

        // The same coordinates are built twice because navigation takes NaviLatLng while the route
        // search takes LatLonPoint.
        LatLonPoint startLatLonPoint = new LatLonPoint(Double.parseDouble(startlatitude), Double.parseDouble(startLongitude));
        LatLonPoint toLatLonPoint = new LatLonPoint(Double.parseDouble(endlatitude), Double.parseDouble(endLongitude));
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatLonPoint, toLatLonPoint); // 驾车路径规划
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
                2, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // The navigation endpoints above are updated even when routePlanSearch is still null and
        // the query is skipped.
        if (routePlanSearch != null) {
            routePlanSearch.calculateDriveRouteAsyn(driveRouteQuery);// 异步路径规划驾车模式查询
        }
    }
}
