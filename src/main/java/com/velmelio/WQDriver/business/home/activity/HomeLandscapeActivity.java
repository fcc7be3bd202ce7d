/*
 * Drives the driver's landscape home screen: listening on/off, current orders, wallet balance,
 * unread messages, verification notices and a rotating ad banner. onCreate binds views, then
 * starts location and registers receivers through four lazily created presenters. All four
 * presenters share one HomeCommonModel, which also holds the listening and location-upload flags
 * read here. The view-interface methods repaint the screen from login data, order lists and
 * counts, and they open order screens. onResume re-uploads push ids and restarts push services,
 * location and data refreshes, and onDestroy undoes the onCreate registrations.
 */
package com.velmelio.WQDriver.business.home.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.igexin.sdk.PushManager;
import com.velmelio.WQDriver.Config;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.AudioUtils;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.DateUtils;
import com.velmelio.WQDriver.Utils.PowerManagerWakeLock;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.api.AdvertApi;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.business.dispatch.activity.OrderRobbedActivity;
import com.velmelio.WQDriver.business.dispatchaudio.activity.OrderDetailsActivity;
import com.velmelio.WQDriver.business.home.iview.ICommonView;
import com.velmelio.WQDriver.business.home.iview.ILocationView;
import com.velmelio.WQDriver.business.home.iview.IReceiveView;
import com.velmelio.WQDriver.business.home.manager.OrderQueueListener;
import com.velmelio.WQDriver.business.home.manager.OrderQueueManager;
import com.velmelio.WQDriver.business.home.model.HomeCommonModel;
import com.velmelio.WQDriver.business.home.presenter.ConfigPresenter;
import com.velmelio.WQDriver.business.home.presenter.HomeCommonPresenter;
import com.velmelio.WQDriver.business.home.presenter.LocationPresenter;
import com.velmelio.WQDriver.business.home.presenter.ReceivePresenter;
import com.velmelio.WQDriver.business.listenconfig.activity.ListenConfigLandActivity;
import com.velmelio.WQDriver.business.msglist.activity.MsgListLandActivity;
import com.velmelio.WQDriver.business.ordercenter.activity.OrderCenterLandActivity;
import com.velmelio.WQDriver.business.pushorder.activity.PushOrderLandscapeActivity;
import com.velmelio.WQDriver.business.wallet.activitty.WalletLandActivity;
import com.velmelio.WQDriver.business.webview.WebViewActivity;
import com.velmelio.WQDriver.dao.NativeSequenceDao;
import com.velmelio.WQDriver.dao.OrderPushModel;
import com.velmelio.WQDriver.helper.CurrentOrdersManager;
import com.velmelio.WQDriver.helper.PushRulesManager;
import com.velmelio.WQDriver.model.ADInfo;
import com.velmelio.WQDriver.model.BannerAdsModel;
import com.velmelio.WQDriver.model.LoginDataModel;
import com.velmelio.WQDriver.model.OrderModel;
import com.velmelio.WQDriver.ui.activity.CurrentOrderCenterActivity;
import com.velmelio.WQDriver.ui.activity.CustomServiceActivity;
import com.velmelio.WQDriver.ui.activity.MineActivity;
import com.velmelio.WQDriver.ui.activity.SettingActivity;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;
import com.velmelio.WQDriver.ui.widget.custom.PromptStrongDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeLandscapeActivity extends BaseCompatActivity implements
        ICommonView<HomeCommonPresenter>, ILocationView<LocationPresenter>,
        IReceiveView<ReceivePresenter>, OrderQueueListener {
    /**
     * These fields are filled by the generated binder, which assigns them directly, so they must
     * not be private. They are null before bind and after unbind.
     */
    @Bind(R.id.tv_tab_main)
    TextView tvTabMain;
    @Bind(R.id.tv_current)
    TextView tvCurrent;
    @Bind(R.id.ll_current)
    LinearLayout llCurrentService;
    @Bind(R.id.tv_verify)
    TextView tv_verify;
    @Bind(R.id.ll_verify)
    LinearLayout llVerify;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.ll_message)
    LinearLayout llMessage;
    @Bind(R.id.tv_order_count)
    TextView tvOrderCount;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.iv_go_to_work)
    ImageView ivGoToWork;
    @Bind(R.id.iv_listen)
    ImageView ivListen;
    @Bind(R.id.tv_loop)
    TextView tvLoop;
    @Bind(R.id.ll_loop)
    LinearLayout llLoop;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_cancel_count)
    TextView tvCancelCount;
    @Bind(R.id.ll_wallet)
    LinearLayout llWallet;


    // 司机详细信息
    private LoginDataModel.Data data;
    /**
     * Both phone numbers come from login data in initHomeData and are passed to the
     * customer-service screen. They stay null until login data has arrived.
     */
    private String customer_service_tel; //国家客服电话
    private String area_phone; //地区联系人
    /**
     * Verification state from the last login refresh, checked by showNoPassWindow before listening
     * can start.
     */
    private String driverState;
    /**
     * One model instance is passed to every presenter, so flags such as isListening,
     * isUploadLocation and isLocationToastShow are shared between them and this activity.
     */
    private HomeCommonModel homeCommonModel = new HomeCommonModel();
    private ReceivePresenter receivePresenter;
    private HomeCommonPresenter homeCommonPresenter;
    private LocationPresenter locationPresenter;
    private ConfigPresenter configPresenter;
    private ArrayList<ADInfo> infoList;
    /**
     * Cleared and dropped when the driver stops listening, so no queued callback runs after that.
     */
    private Handler readFinishHandler;

    /**
     * Makes the start-listening voice play only on the first login refresh that reports listening
     * on. Any first refresh with state "0" also clears it, so a later switch to "1" stays silent.
     */
    private boolean isFirstStart = true;
    /**
     * Non-null only while the location warning is on screen; both the OK handler and
     * showLoactionDialog reset it.
     */
    private PromptStrongDialog locationDialog;


    /**
     * Views are bound before any presenter is touched, so callbacks that run during registration
     * find non-null fields. The screen is kept on for as long as this window is visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getLocationPresenter().initLocationService();
        getHomeCommonPresenter().registerMessageReceiver();
        getReceiverPresenter().registerTimeTickReceiver();
        getReceiverPresenter().registerKeepLiveReceive();
        getReceiverPresenter().startProcessService();
        getReceiverPresenter().registerMinuteCallBackReceiver();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 检查更新
        if (Config.IS_UPDATE) {
            Beta.checkUpgrade();
        }

    }


    /**
     * Unregisters what onCreate registered, stops the bound service and broadcasts the close
     * action for the driver service, all before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        getHomeCommonPresenter().removeMessageReceiver();
        getReceiverPresenter().removeTimeTickReceiver();
        getReceiverPresenter().removeRegisterKeepLiveReceive();
        getLocationPresenter().unRegisterLocationService();
        getReceiverPresenter().stopBinderService();
        Intent intent = new Intent("com.velmelio.WQDriver.CLOSE_DRIVER_SERVICE_ACTION");
        sendBroadcast(intent);
        getReceiverPresenter().removeMinuteCallBackReceiver();
        super.onDestroy();
    }

    /**
     * Each push id is uploaded only while its Config flag says it has not been sent yet and the
     * cached id is non-empty. The channel string tells the server which push service the id
     * belongs to. With an empty cached REG_ID, for example, nothing is sent for that channel on
     * this resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        String token = CacheUtils.getString(mContext, "REG_ID", "");
        if (!Config.HAS_UPLOAD_REG_ID && !TextUtils.isEmpty(token)) {
            getHomeCommonPresenter().updateUserRegId(token, "push_chanel_j");

        }

        String clientId = CacheUtils.getClientId(mContext);
        if (!Config.HAD_UPLOAD_CLIENT_ID && !TextUtils.isEmpty(clientId)) {
            getHomeCommonPresenter().updateUserRegId(clientId, "push_chanel_g");
        }
        // 极光启动
        if (!JPushInterface.getConnectionState(getApplicationContext())) {
            JPushInterface.init(mContext.getApplicationContext());
        }
        if (JPushInterface.isPushStopped(getApplicationContext())) {
            JPushInterface.resumePush(getApplicationContext());
        }
        // 个推启动
        PushManager pushManager = PushManager.getInstance();
        if (!pushManager.isPushTurnedOn(getApplicationContext())) {
            pushManager.turnOnPush(getApplicationContext());
        }

        // Page data is refreshed only when a login token is cached; null means no specific order
        // is being opened.
        if (!TextUtils.isEmpty(CacheUtils.getToken(mContext))) {
            updatePageData(null);
        }
        getLocationPresenter().startLocationService();
        getHomeCommonPresenter().queryMsgCenterData();
        // 加载本地规则库
        if (Config.IS_FIRST_LOAD_RULE) {
            Config.IS_FIRST_LOAD_RULE = false;
            PushRulesManager.loadRules(mContext);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_land;
    }

    @Override
    protected void initView() {
        // The listening animation is played as a GIF from its source on disk and kept out of the
        // memory cache.
        Glide.with(this).load(R.mipmap.gif_listen).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).skipMemoryCache(true).into(ivListen);
    }

    /**
     * Rules are reloaded when the cached date string differs from today's, e.g. a cached date from
     * yesterday. Runtime permission prompts exist only from API 23, hence the version check.
     */
    @Override
    protected void initData() {
        String nowDate = DateUtils.getStringDateShort();
        String oldDate = CacheUtils.getCurrentDate(mContext);
        if(!oldDate.equals(nowDate)){
            Log.e("info---","start");
            PushRulesManager.loadRules(mContext);
        }
        // 上传设备信息
        getHomeCommonPresenter().uploadDeviceInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPermission();
        }
    }


    /**
     * 获取拍照/定位服务/拨打电话/写存储卡权限
     */
    private void getPermission() {
        // subscribe() is called without a handler, so the grant results are not acted on here.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe();
    }

    /**
     * Each presenter getter builds its presenter on first use, attaches this view, and returns the
     * same instance afterwards. Because all of them use homeCommonModel, calling them in any order
     * gives the same shared state.
     */
    @Override
    public ReceivePresenter getReceiverPresenter() {
        if (null == receivePresenter) {
            receivePresenter = new ReceivePresenter(this, homeCommonModel);
            receivePresenter.attachView(this);
        }
        return receivePresenter;
    }

    @Override
    public HomeCommonPresenter getHomeCommonPresenter() {
        if (null == homeCommonPresenter) {
            homeCommonPresenter = new HomeCommonPresenter(this, homeCommonModel);
            homeCommonPresenter.attachView(this);
        }
        return homeCommonPresenter;
    }

    @Override
    public LocationPresenter getLocationPresenter() {
        if (null == locationPresenter) {
            locationPresenter = new LocationPresenter(this, homeCommonModel);
            locationPresenter.attachView(this);
        }
        return locationPresenter;
    }

    @Override
    public ConfigPresenter getConfigPresenter() {
        if (null == configPresenter) {
            configPresenter = new ConfigPresenter(this, homeCommonModel);
            configPresenter.attachView(this);
        }
        return configPresenter;
    }

    @OnClick({R.id.ll_wallet, R.id.ll_current, R.id.tv_tab_mine,
            R.id.tv_tab_set, R.id.ll_order, R.id.iv_listen, R.id.ll_distance,
            R.id.iv_go_to_work, R.id.ll_cancel, R.id.ll_message, R.id.ll_contact, R.id.ll_loop})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_order://我的订单
                startActivity(new Intent(mContext, OrderCenterLandActivity.class));
                break;
            case R.id.tv_tab_mine: //我的
                startActivity(new Intent(mContext, MineActivity.class));
                break;
            case R.id.tv_tab_set://设置
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            // With exactly one current order, its id is passed to the page refresh, which may open
            // that order. With several, the list screen opens; with none, nothing happens.
            case R.id.ll_current://当前服务
                if (CurrentOrdersManager.size() == 1) {
                    OrderModel orderModel = CurrentOrdersManager.getFromPosition(0);
                    updatePageData(orderModel.order_id + "");
                } else if (CurrentOrdersManager.size() > 1) {
                    startActivity(new Intent(mContext, CurrentOrderCenterActivity.class));
                }
                break;
            // Stops listening. Pending handler work is dropped and every locally stored sequenced
            // order is marked invalid before the presenter switches listening off with 0.
            case R.id.iv_listen: //正在听单
                if (readFinishHandler != null) {
                    readFinishHandler.removeCallbacksAndMessages(null);
                    readFinishHandler = null;
                }
                NativeSequenceDao nativeSequenceDao = new NativeSequenceDao(getApplicationContext());
                nativeSequenceDao.updateAllOrderInvalid();
                getHomeCommonPresenter().setListenOrder(0, true);
                break;
            case R.id.iv_go_to_work: //开始听单
                // 审核未通过时不开始听单
                if (!showNoPassWindow(driverState)) {
                    getHomeCommonPresenter().setListenOrder(1, true);
                }
                break;
            case R.id.ll_wallet: //我的钱包
                startActivity(new Intent(mContext, WalletLandActivity.class));
                break;
            // The cancel entry and ll_message open the same message list screen.
            case R.id.ll_cancel: //消息
                startActivity(new Intent(this, MsgListLandActivity.class));
                break;
            case R.id.ll_contact: //联系客服
                intent = new Intent(mContext, CustomServiceActivity.class)
                        .putExtra("area_phone", area_phone)
                        .putExtra("customer_service_tel", customer_service_tel);
                startActivity(intent);
                break;
            case R.id.ll_distance: //听单设置
                startActivity(new Intent(mContext, ListenConfigLandActivity.class));
                break;

            case R.id.ll_message://消息
                startActivity(new Intent(this, MsgListLandActivity.class));
                break;
            // Only the first ad is used, and only when the list exists, is non-empty and has a
            // link.
            case R.id.ll_loop: //广告
                if (infoList != null && !infoList.isEmpty() && !TextUtils.isEmpty(infoList.get(0).getAdv_url())) {
                    startActivity(new Intent(this, WebViewActivity.class)
                            .putExtra("html_title", infoList.get(0).getTitle())
                            .putExtra("html_sign", true)
                            .putExtra("html_url", infoList.get(0).getAdv_url()));
                }
                break;
        }
    }

    /**
     * Fills the push with the driver's last known position and address before showing it. A
     * position of exactly 0,0 is taken as unknown and restarts location, but the order is still
     * forwarded with those zeros.
     */
    @Override
    public void forwardRob(final OrderPushModel orderPushModel) {
        orderPushModel.driver_lat = HomeCommonModel.driverLatitude;
        orderPushModel.driver_lon = HomeCommonModel.driverLongitude;
        orderPushModel.succ_driver_addr = homeCommonModel.succDriverAddr;
        if (orderPushModel.driver_lat == 0 && orderPushModel.driver_lon == 0 && HiGoApp.locationService != null) {
            HiGoApp.locationService.start();
        }
        // Locking on the context means concurrent pushes enter this block one at a time. A push is
        // shown only when logged in and it either has display type 4 or carries an order id. The
        // task is brought forward and the device woken first, so the order screen appears on top.
        // Request code 1020 identifies the result.
        synchronized (mContext) {
            Log.i("测试推送问题", "接到推送信息2");
            if (CacheUtils.isLogin(mContext) && (orderPushModel.getOrderTypeForDisplay() == 4 || !TextUtils.isEmpty(orderPushModel.order_id))) {
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
                PowerManagerWakeLock.wakeUpAndUnlock(mContext);
                Config.IS_SHOWING_ORDER = true;
                startActivityForResult(new Intent(mContext, PushOrderLandscapeActivity.class)
                        .putExtra("order_info", orderPushModel), 1020);
            }
        }
    }

    /**
     * With at least one current order, the block is shown with the count, e.g. 3 orders gives "3".
     * With none, it is hidden.
     */
    @Override
    public void checkCurrentOrderListVisable() {
        if (CurrentOrdersManager.size() > 0) {
            llCurrentService.setVisibility(View.VISIBLE);
            tvCurrent.setText(String.valueOf(CurrentOrdersManager.size()));
        } else {
            if (CurrentOrdersManager.size() > 1 && tvCurrent != null) {
                tvCurrent.setText(CurrentOrdersManager.size() + "");
                return;
            }
            if (CurrentOrdersManager.size() == 0) {
                llCurrentService.setVisibility(View.GONE);
            } else {
                llCurrentService.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updatePageData(String order_id) {
        getHomeCommonPresenter().updatePageData(order_id);
    }

    /**
     * The shared isLocationToastShow flag keeps repeated location failures from stacking dialogs.
     * The OK handler resets the flag and the reference, so the next failure can show it again.
     */
    @Override
    public void locationToastDialog() {
        if (homeCommonModel.isLocationToastShow) {
            return;
        }
        homeCommonModel.isLocationToastShow = true;
        locationDialog = PromptStrongDialog.show(this, "提示", "1.请检查网络连接\n2.请开启定位权限",
                "", "确定", new PromptStrongDialog.OnClickListener() {
                    @Override
                    public void positive() {
                        homeCommonModel.isLocationToastShow = false;
                        locationDialog = null;
                    }

                    @Override
                    public void negative() {

                    }
                });
    }

    /**
     * Dismisses the location warning if one is up and resets the flag, so a later failure can
     * raise it anew.
     */
    @Override
    public void showLoactionDialog() {
        if (homeCommonModel.isLocationToastShow && locationDialog != null) {
            homeCommonModel.isLocationToastShow = false;
            locationDialog.dismiss();
            locationDialog = null;
        }
    }

    /**
     * Requests banner ads for the cached province, city and county on a new thread and handles the
     * result on the main thread. A network error, a non-"success" code, or a null or empty ad list
     * hides the banner. Otherwise infoList is rebuilt and the banner shown, with a title set only
     * when there is exactly one ad.
     */
    @Override
    public void getLoopAdsImage() {
        AdvertApi advertApi = createApi(AdvertApi.class);
        advertApi.getLoopAdsImage(0, CacheUtils.getProvince(mContext), CacheUtils.getCity(mContext), CacheUtils.getCounty(mContext)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerAdsModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        llLoop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(BannerAdsModel model) {
                        if ("success".equals(model.code)) {
                            List<BannerAdsModel.AdvertData> data = model.data.advert;
                            if (model.data.advert == null || data.size() <= 0) {
                                llLoop.setVisibility(View.GONE);
                                return;
                            }
                            processDataAndShow(model.data.advert);
                            if (infoList.size() == 1 && !TextUtils.isEmpty(infoList.get(0).getTitle())) {
                                tvLoop.setText(infoList.get(0).getTitle());
                            }
                            llLoop.setVisibility(View.VISIBLE);
                        } else {
                            llLoop.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * Replaces infoList with one ADInfo per ad, in the same order. Each image URL is the fixed
     * image host followed by adv_path, and the content is tagged with the index, e.g. "top-->0"
     * for the first.
     */
    protected void processDataAndShow(List<BannerAdsModel.AdvertData> ads) {
        infoList = new ArrayList<>();
        for (int i = 0; i < ads.size(); i++) {
            ADInfo adInfo = new ADInfo();
            adInfo.setUrl("http://img.driverapp.example" + ads.get(i).adv_path);
            adInfo.setContent("top-->" + i);
            adInfo.setTitle(ads.get(i).adv_title);
            adInfo.setAdv_url(ads.get(i).adv_url);
            infoList.add(adInfo);
        }
    }

    /**
     * A positive count shows the badge and writes the count to both text views, e.g. 5 shows "5".
     * Zero or a negative count hides the badge and writes "0" to both.
     */
    @Override
    public void showUnreadMsgCount(int count) {
        if (count > 0) {
            llMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(String.valueOf(count));
            tvCancelCount.setText(String.valueOf(count));
        } else {
            llMessage.setVisibility(View.GONE);
            tvMessage.setText(String.valueOf(0));
            tvCancelCount.setText(String.valueOf(0));
        }
    }

    /**
     * The listening setting is read from ndp for "net" drivers and from dp for "taxi" drivers. Any
     * other type leaves state empty, so neither branch runs and the listening UI stays as it was.
     * "1" shows the listening animation and turns location upload on; "0" does the reverse. The
     * rejection dialog is then checked against the fresh state.
     */
    @Override
    public void refulshLoginData(LoginDataModel loginDataModel) {
        getLocationPresenter().startLocationService();
        // 根据设置修改听单的UI显示
        String state = "";
        String netType = loginDataModel.data.type;
        switch (netType) {
            case "net":
                state = loginDataModel.data.ndp.dp_set;
                break;
            case "taxi":
                state = loginDataModel.data.dp.dp_set;
                break;
        }
        if ("1".equals(state)) {
            if (isFirstStart) {
                AudioUtils.getInstance().playAudio(getApplicationContext(), R.raw.voice_start_receiving);
                isFirstStart = false;
            }
            homeCommonModel.isListening = true;
            ivListen.setVisibility(View.VISIBLE);
            ivGoToWork.setVisibility(View.GONE);
            homeCommonModel.isUploadLocation = true;

        } else if ("0".equals(state)) {
            if (isFirstStart) {
                isFirstStart = false;
            }
            homeCommonModel.isListening = false;
            ivListen.setVisibility(View.GONE);
            ivGoToWork.setVisibility(View.VISIBLE);
            homeCommonModel.isUploadLocation = false;
        }
        driverState = loginDataModel.data.state;
        showNoPassWindow(driverState);
    }

    /**
     * Keeps the driver data for processItemData. It picks the listening distance and area from the
     * net or taxi section and caches the area as "province city county" joined by spaces, only
     * when an area exists. It also caches the state and distance.
     */
    @Override
    public void initHomeData(LoginDataModel loginDataModel) {
        this.data = loginDataModel.data;
        LoginDataModel.DriverArea areaData = null;
        // 地区设置
        String distance = "";
        String netType = loginDataModel.data.type;
        switch (netType) {
            case "net":
                distance = loginDataModel.data.ndp.dp_dis;
                areaData = loginDataModel.data.ndriver;
                break;
            case "taxi":
                distance = loginDataModel.data.dp.dp_dis;
                areaData = loginDataModel.data.driver;
                break;
        }
        if (areaData != null) {
            CacheUtils.setLocalArea(mContext,
                    areaData.areaProvinceName + " " + areaData.areaCityName + " " + areaData.areaCountyName);
        }
        CacheUtils.setRealDistance(mContext, distance);
        // 听单距离显示
        if (TextUtils.equals("100", distance)) {
            tvDistance.setText("100");
        } else {
            tvDistance.setText(distance);
        }

        tvOrderCount.setText(loginDataModel.data.todayCount);

        // 根据不同的身份认证，设置不同的状态显示
        String state = loginDataModel.data.state;
        //设置缓存
        CacheUtils.setDriverState(mContext, state);
        // States not listed here leave the verification banner as it was.
        switch (state) {
            case "register-imperfect":
                llVerify.setVisibility(View.VISIBLE);
                tv_verify.setText("您的资料不完善暂时不能接单，请到设置界面完善资料。");
                break;
            case "import-imperfect":
                llVerify.setVisibility(View.VISIBLE);
                tv_verify.setText("您暂时可以接单，但是请您到设置界面完善资料。");
                break;
            case "no-verify":
                llVerify.setVisibility(View.VISIBLE);
                tv_verify.setText("您的账号还未审核，请到设置界面完善认证资料，审核通过后方可接单。");
                break;
            case "temp-available":
                llVerify.setVisibility(View.VISIBLE);
                tv_verify.setText("您的资料还没有审核通过，但是您暂时可以接单。");
                break;
            case "no-pass":
                llVerify.setVisibility(View.VISIBLE);
                tv_verify.setText("您的资料不符合要求，请到设置界面重新上传资料以供审核或联系客服人员。");
                break;
            case "yes-pass":
                llVerify.setVisibility(View.GONE);
                break;
        }

        // 账户金额显示
        if (!TextUtils.isEmpty(loginDataModel.data.account)) {
            tvBalance.setText(loginDataModel.data.account);
        } else {
            tvBalance.setText("0");
        }

        tvOrderCount.setText(loginDataModel.data.todayCount);

        area_phone = loginDataModel.data.area_phone;
        customer_service_tel = loginDataModel.data.customer_service_tel;

        // 当前订单处理
        CurrentOrdersManager.replaceAll(loginDataModel.data.currList);
        checkCurrentOrderListVisable();
        OrderQueueManager.getInstance().setOrderQueueListener(this);
    }

    @Override
    public void setIsGoToWorkEnable(boolean isEnable) {
        if (isEnable) {
            ivGoToWork.setVisibility(View.VISIBLE);
        } else {
            ivGoToWork.setVisibility(View.GONE);
        }

    }

    @Override
    public void setIvListenEnable(boolean isEnable) {
        if (isEnable) {
            ivListen.setVisibility(View.VISIBLE);
        } else {
            ivListen.setVisibility(View.GONE);
        }

    }

    /**
     * Looks for the requested id among the refreshed current orders by comparing its string form.
     * Display type 3 or order state 5 opens the details screen; any other match opens the
     * robbed-order screen with the driver position. That position is parsed from the net or taxi
     * section chosen by data.type, so initHomeData must have run and dp_lat/dp_lon must be numeric
     * strings. No match, or an empty list, shows the state-changed toast; the empty case also
     * hides the current-order block.
     */
    @Override
    public void processItemData(LoginDataModel loginDataModel, String order_id) {
        CurrentOrdersManager.replaceAll(loginDataModel.data.currList);
        boolean flag = false;
        if (loginDataModel.data.currList != null && loginDataModel.data.currList.size() > 0) {
            for (OrderModel orderModel : CurrentOrdersManager.getList()) {
                if (("" + orderModel.order_id).equals(order_id)) {
                    flag = true;
                    if (orderModel.getOrderTypeForDisplay() == 3) {
                        startActivity(new Intent(mContext, OrderDetailsActivity.class).putExtra("data", orderModel));
                    } else if (orderModel.order_state == 5) {
                        startActivity(new Intent(mContext, OrderDetailsActivity.class).putExtra("data", orderModel));
                    } else {
                        LoginDataModel.DPModel model;
                        if ("net".equals(data.type)) {
                            model = data.ndp;
                        } else {
                            model = data.dp;
                        }
                        startActivity(new Intent(mContext, OrderRobbedActivity.class)
                                .putExtra("state", "" + orderModel.order_state)
                                .putExtra("order", orderModel)
                                .putExtra("driver_lat", Double.parseDouble(model.dp_lat))
                                .putExtra("driver_lon", Double.parseDouble(model.dp_lon)));
                    }
                    break;
                }
            }
            if (!flag) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.STATE_CHANGE));
            }
        } else {
            llCurrentService.setVisibility(View.GONE);
            ToastUtil.showToast(mContext, getResources().getString(R.string.STATE_CHANGE));
        }
    }

    // 根据不同的注册认证，显示不同的异常信息
    private boolean showNoPassWindow(String driverState) {
        // 审核失败
        if (TextUtils.equals("no-pass", driverState)) {
            NativeSequenceDao nativeSequenceDao = new NativeSequenceDao(getApplicationContext());
            nativeSequenceDao.updateAllOrderInvalid();
            PromptDialog.show(HomeLandscapeActivity.this, "提示", getResources().getString(R.string.check_driver_info_tips_failed), null, "确定", new PromptDialog.OnClickListener() {
                @Override
                public void positive() {
                    if (homeCommonModel.isUploadLocation) {
                        getHomeCommonPresenter().setListenOrder(0, false);
                    }
                }

                @Override
                public void negative() {

                }
            });
            return true;
        }
        return false;
    }
}
