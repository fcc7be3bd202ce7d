/*
 * Drives the home screen: it shows today's order count, balance, listening distance, verification
 * state, current orders and unread messages, and it switches order listening on and off. onCreate
 * binds the views, starts location and registers receivers through four lazily created presenters
 * that all share one HomeCommonModel. The presenters call back into initHomeData,
 * refulshLoginData, processItemData, forwardRob and the other view methods here to fill the screen
 * or open an order. initData runs the once-a-day work and the permission prompts, and onResume
 * re-checks both push channels and reloads the page when the model's isUpdateIndexData flag is
 * set. onDestroy calls a matching remove or stop method for each registration made in onCreate.
 */
package com.velmelio.WQDriver.business.home.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.velmelio.WQDriver.Utils.AuthorityUtils;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.DateUtils;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.Utils.PowerManagerWakeLock;
import com.velmelio.WQDriver.Utils.ReaderLockManager;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.Utils.Utils;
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
import com.velmelio.WQDriver.business.listenconfig.activity.ListenConfigActivity;
import com.velmelio.WQDriver.business.msglist.activity.MsgListActivity;
import com.velmelio.WQDriver.business.ordercenter.activity.OrderCenterActivity;
import com.velmelio.WQDriver.business.pushorder.activity.PushOrderActivity;
import com.velmelio.WQDriver.business.wallet.activitty.WalletActivity;
import com.velmelio.WQDriver.business.webview.WebViewActivity;
import com.velmelio.WQDriver.dao.NativeSequenceDao;
import com.velmelio.WQDriver.dao.OrderPushModel;
import com.velmelio.WQDriver.helper.CurrentOrdersManager;
import com.velmelio.WQDriver.helper.PushRulesManager;
import com.velmelio.WQDriver.model.ADInfo;
import com.velmelio.WQDriver.model.BannerAdsModel;
import com.velmelio.WQDriver.model.LoginDataModel;
import com.velmelio.WQDriver.model.OpenScreenAdsModel;
import com.velmelio.WQDriver.model.OrderModel;
import com.velmelio.WQDriver.service.SuspendService;
import com.velmelio.WQDriver.ui.activity.CurrentOrderCenterActivity;
import com.velmelio.WQDriver.ui.activity.CustomServiceActivity;
import com.velmelio.WQDriver.ui.activity.MineActivity;
import com.velmelio.WQDriver.ui.activity.SetInfoActivity;
import com.velmelio.WQDriver.ui.activity.SettingActivity;
import com.velmelio.WQDriver.ui.widget.AdsPopupWindow;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;
import com.velmelio.WQDriver.ui.widget.custom.PromptStrongDialog;
import com.velmelio.WQDriver.ui.widget.custom.VerifyDialog;
import com.velmelio.WQDriver.ui.widget.loop.ImageCycleView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeActivity extends BaseCompatActivity implements ICommonView<HomeCommonPresenter>, ILocationView<LocationPresenter>, IReceiveView<ReceivePresenter>, OrderQueueListener {

    /**
     * Filled from the login data in initHomeData and passed as extras to CustomServiceActivity
     * when ll_contact is tapped. Both stay null until initHomeData has run at least once.
     */
    private String customer_service_tel, area_phone;
    /**
     * Created on first use by getConfigPresenter; used for the config reload after result 1024 and
     * on a "login_again" intent.
     */
    private ConfigPresenter configPresenter;

    @Bind(R.id.iv_center)
    ImageView ivCenter;
    @Bind(R.id.iv_set)
    ImageView ivSet;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_order_count)
    TextView tvOrderCount;
    @Bind(R.id.ll_order)
    LinearLayout llOrder;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.ll_wallet)
    LinearLayout llWallet;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.ll_distance)
    LinearLayout llDistance;
    @Bind(R.id.tv_cancel_count)
    TextView tvCancelCount;
    @Bind(R.id.ll_cancel)
    LinearLayout llCancel;
    @Bind(R.id.tv_verify)
    TextView tvVerify;
    @Bind(R.id.ll_verify)
    LinearLayout llVerify;
    @Bind(R.id.tv_current)
    TextView tvCurrent;
    @Bind(R.id.ll_current)
    RelativeLayout llCurrent;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.ll_message)
    RelativeLayout llMessage;
    @Bind(R.id.ad_view)
    ImageCycleView adView;
    @Bind(R.id.ll_QR_Code)
    RelativeLayout llQRCode;
    @Bind(R.id.ll_contact)
    RelativeLayout llContact;
    @Bind(R.id.ll_rank)
    RelativeLayout llRank;
    @Bind(R.id.ll_tabloid)
    RelativeLayout llTabloid;
    @Bind(R.id.iv_listen)
    ImageView ivListen;
    @Bind(R.id.iv_go_to_work)
    ImageView ivGoToWork;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.iv_loading)
    ImageView ivLoading;
    @Bind(R.id.ll_authority)
    LinearLayout llAuthority;

    /**
     * homeCommonPresenter, receivePresenter, locationPresenter and configPresenter are all built
     * with this one homeCommonModel. Flags set by one of them, such as isUpdateIndexData,
     * isLocationToastShow or isUploadLocation, are seen by the others and by this activity.
     */
    private HomeCommonPresenter homeCommonPresenter;
    private ReceivePresenter receivePresenter;
    private HomeCommonModel homeCommonModel = new HomeCommonModel();
    /**
     * Non-null only while the prompt from locationToastDialog is open; cleared by its positive
     * button or by showLoactionDialog.
     */
    private PromptStrongDialog locationDialog;//定位弹框
    /**
     * Set by refulshLoginData and read on the go-to-work click. While it is still null,
     * showNoPassWindow's TextUtils.equals check is false, so listening is allowed.
     */
    private String driverState;
    /**
     * Cleared, with all its pending callbacks removed, by both stopListen and showNoPassWindow
     * before local orders are invalidated.
     */
    private Handler readFinishHandler;
    /**
     * Holds the open-screen ad popup so that isShowAdsImage creates at most one at a time; the
     * popup's callback resets it to null.
     */
    private AdsPopupWindow adsWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Shows the wallet entry only when AuthorityUtils approves the cached car plate. The area-rule
     * dialog is built here so that checkAreaRuleTime can show it later; it would hit a null
     * areaRuleDialog if it ran before this.
     */
    @Override
    protected void initView() {
        // The animated listen icon is cached on disk from its source and kept out of the memory
        // cache.
        Glide.with(this).load(R.mipmap.gif_listen).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).skipMemoryCache(true).into(ivListen);
        String carPlateNo = CacheUtils.getString(HomeActivity.this, "DRIVER_CAR_PLATE", "");
        boolean getAuthority = AuthorityUtils.getAuthority(carPlateNo);
        if (getAuthority) {
            llWallet.setVisibility(View.VISIBLE);
        } else {
            llWallet.setVisibility(View.GONE);
        }
        initAreaRuleDialog();
    }

    @Override
    protected void initData() {
        //每天只执行一次
        String currentDate = DateUtils.getStringDateShort();
        // Runs the block only when the cached date string differs from today's short date string,
        // that is on the first call of each day. The new date is stored right after the ad
        // request, so further calls that day skip it.
        String lastDate = CacheUtils.getCurrentDate(mContext);
        if (!lastDate.equals(currentDate)) {
            isShowAdsImage();
            CacheUtils.setCurrentDate(mContext, currentDate);
            PushRulesManager.loadRules(mContext);
        }
        // Unlike the daily block, the device info upload happens on every call, including the
        // calls from onNewIntent.
        getHomeCommonPresenter().uploadDeviceInfo();
        versionIdentify();
        if (Build.VERSION.SDK_INT >= 23) {
            getPermission();
        }
        //判断是不是开发模式
        if (Config.IS_BUGLY_DEBUG && Build.VERSION.SDK_INT >= 23) {
            boolean canDraw = Settings.canDrawOverlays(mContext);
            if (canDraw) {
                //开启服务
                startService(new Intent(mContext, SuspendService.class));
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                Toast.makeText(mContext, "需要取得权限以使用悬浮窗", Toast.LENGTH_SHORT).show();
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Creates the presenter on first call and attaches this view to it; later calls return the
     * same instance. The getters below follow the same pattern and all pass the shared
     * homeCommonModel.
     */
    @Override
    public ReceivePresenter getReceiverPresenter() {
        if (receivePresenter == null) {
            receivePresenter = new ReceivePresenter(this, homeCommonModel);
            receivePresenter.attachView(this);
        }
        return receivePresenter;
    }

    @Override
    public HomeCommonPresenter getHomeCommonPresenter() {
        if (homeCommonPresenter == null) {
            homeCommonPresenter = new HomeCommonPresenter(this, homeCommonModel);
            homeCommonPresenter.attachView(this);
        }
        return homeCommonPresenter;
    }

    private LocationPresenter locationPresenter;

    @Override
    public LocationPresenter getLocationPresenter() {
        if (locationPresenter == null) {
            locationPresenter = new LocationPresenter(this, homeCommonModel);
            locationPresenter.attachView(this);
        }
        return locationPresenter;
    }

    @Override
    public ConfigPresenter getConfigPresenter() {
        if (configPresenter == null) {
            configPresenter = new ConfigPresenter(this, homeCommonModel);
            configPresenter.attachView(this);
        }
        return configPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind runs after super.onCreate because the required views must already be in
        // the content view, or bind fails. setSupportActionBar must come after bind because
        // toolbar is null until then.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // Location is initialised here and started again in each onResume. The receivers
        // registered below are removed one by one in onDestroy.
        getLocationPresenter().initLocationService();
        getHomeCommonPresenter().registerMessageReceiver();
        getReceiverPresenter().registerTimeTickReceiver();
        getReceiverPresenter().registerKeepLiveReceive();
        getReceiverPresenter().startProcessService();
        getReceiverPresenter().registerMinuteCallBackReceiver();
        getReceiverPresenter().registerUpdateOrderStatusReceiver();
        //保持屏幕唤醒
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //是否检测版本更新
        if (Config.IS_UPDATE) {
            Beta.checkUpgrade();
        }
        initLoading();
        //请求消息数量
        getHomeCommonPresenter().queryMsgCenterData();
    }

    /**
     * Places an 80 dp square loading image at the horizontal center, lifted 48 dp above the
     * vertical center. For example, if dip2px returns 240 for 80 and 144 for 48, a 1080x1920
     * screen gives left (1080-240)/2=420 and top (1920-240)/2-144=696.
     */
    private void initLoading() {
        Glide.with(this).load(R.drawable.gif_loading).asGif().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(ivLoading);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // When no WindowManager is returned, dm keeps zero sizes, so left and top come out
        // negative, for example -120 and -264 with the figures above.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(dm);                              //将当前窗口的一些信息放在DisplayMetrics类中
        }
        int top = (dm.heightPixels - Utils.dip2px(this, 80)) / 2 - Utils.dip2px(this, 48);
        int left = (dm.widthPixels - Utils.dip2px(this, 80)) / 2;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Utils.dip2px(this, 80), Utils.dip2px(this, 80));
        layoutParams.setMargins(left, top, 0, 0);
        ivLoading.setLayoutParams(layoutParams);
    }

    /**
     * Single handler for the fifteen clickable ids wired by the binder; the switch on v.getId()
     * picks the action.
     */
    @OnClick({R.id.iv_center, R.id.ll_order, R.id.ll_wallet, R.id.ll_distance, R.id.ll_cancel, R.id.ll_verify, R.id.ll_message, R.id.ll_QR_Code, R.id.ll_contact, R.id.ll_rank, R.id.ll_tabloid, R.id.ll_current, R.id.iv_listen, R.id.iv_go_to_work, R.id.iv_set})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_center:
                // Request code 1023 is shared with SetInfoActivity. onActivityResult reloads the
                // config when either screen returns result 1024.
                startActivityForResult(new Intent(mContext, MineActivity.class), 1023);//个人中心
                break;
            case R.id.iv_set:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.ll_wallet:
                startActivity(new Intent(mContext, WalletActivity.class));
                break;
            case R.id.ll_order:
                startActivity(new Intent(mContext, OrderCenterActivity.class));
                break;
            case R.id.ll_distance:
                // Request 1026 sets isUpdateIndexData on return, so the next onResume reloads the
                // home data with the new listen settings.
                startActivityForResult(new Intent(mContext, ListenConfigActivity.class), 1026);
                break;
            // ll_cancel falls through to ll_message, so both open the message list under request
            // 1006.
            case R.id.ll_cancel:
            case R.id.ll_message:
                startActivityForResult(new Intent(this, MsgListActivity.class), 1006);
                break;
            case R.id.ll_current:
                // With exactly one current order, its id is handed to updatePageData so the
                // presenter can refresh and open it through processItemData. With more than one,
                // the list screen opens instead. With none, the stale entry is simply hidden.
                if (CurrentOrdersManager.size() == 1) {
                    updatePageData(CurrentOrdersManager.getFromPosition(0).order_id + "");
                } else if (CurrentOrdersManager.size() > 1) {
                    startActivity(new Intent(mContext, CurrentOrderCenterActivity.class));
                } else {
                    llCurrent.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_verify:
                // Acts only while the verification banner is visible; initHomeData hides it for
                // "yes-pass" drivers.
                if (llVerify != null && llVerify.getVisibility() == View.VISIBLE)
                    startActivityForResult(new Intent(mContext, SetInfoActivity.class), 1023);
                break;
            case R.id.ll_QR_Code:
                ToastUtil.showToast(this, "暂未开放");
                break;
            case R.id.ll_contact:
                startActivity(new Intent(mContext, CustomServiceActivity.class).putExtra("area_phone", area_phone).putExtra("customer_service_tel", customer_service_tel));
                break;
            //排行---已停用
            case R.id.ll_rank:
                //暂不开放
                ToastUtil.showToast(this, "暂未开放");
                break;
            //看小报----已停用
            case R.id.ll_tabloid:
                //暂不开放
                ToastUtil.showToast(this, "暂未开放");
                break;
            case R.id.iv_listen:
                stopListen();
                break;
            case R.id.iv_go_to_work:
                // Order of checks: location permission first, then the "no-pass" state. The early
                // return does the same as the break but skips the no-pass dialog.
                if (!isHasLocationPermission()) {
                    locationToastDialog();
                    return;
                }
                boolean isNoPass = showNoPassWindow(driverState);
                //联网接单状态
                if (!isNoPass) {
                    // Asks the presenter to switch listening on (1). The refresh callback
                    // refulshLoginData then swaps the go-to-work and listen icons.
                    getHomeCommonPresenter().setListenOrder(1, true);
                }
                break;
        }
    }

    /**
     * Stops listening in three steps: drop pending handler callbacks, mark every locally stored
     * order invalid, then ask the presenter to switch listening off (0).
     */
    private void stopListen() {
        if (readFinishHandler != null) {
            readFinishHandler.removeCallbacksAndMessages(null);
            readFinishHandler = null;
        }
        NativeSequenceDao nativeSequenceDao = new NativeSequenceDao(getApplicationContext());
        nativeSequenceDao.updateAllOrderInvalid();
        //停止接单
        getHomeCommonPresenter().setListenOrder(0, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the banner cycling that onPause stops.
        adView.startImageCycle();

        //极光注册id上传
        String regId = CacheUtils.getString(mContext, "REG_ID", "");
        // Uploads the cached JPush registration id while Config.HAS_UPLOAD_REG_ID is false and an
        // id exists. This repeats on every resume until the flag turns true. The Getui client id
        // below follows the same rule with its own flag and channel tag.
        if (!Config.HAS_UPLOAD_REG_ID && !TextUtils.isEmpty(regId)) {
            getHomeCommonPresenter().updateUserRegId(regId, "push_chanel_j");
        }

        //个推客户id注册
        String clientId = CacheUtils.getClientId(mContext);
        if (!Config.HAD_UPLOAD_CLIENT_ID && !TextUtils.isEmpty(clientId)) {
            getHomeCommonPresenter().updateUserRegId(clientId, "push_chanel_g");
        }

        //判断极光推送状态
        boolean jsConnected = JPushInterface.getConnectionState(getApplicationContext());
        Logger.e("测试推送问题", "极光状态 " + jsConnected);
        if (!jsConnected) {
            JPushInterface.init(mContext.getApplicationContext());
        }
        if (JPushInterface.isPushStopped(getApplicationContext())) {
            JPushInterface.resumePush(getApplicationContext());
        }
        //判断个推状态
        PushManager instance = PushManager.getInstance();

        // Getui push is turned back on if it has been turned off.
        boolean isPushTurnedOn = instance.isPushTurnedOn(getApplicationContext());
        Logger.e("测试推送问题", "个推状态 " + isPushTurnedOn);
        if (!isPushTurnedOn) {
            instance.turnOnPush(getApplicationContext());
        }

        //开启定位
        getLocationPresenter().startLocationService();

        // IS_FIRST_LOAD_RULE is a one-shot static flag: it is cleared before loading the push
        // rules, so later resumes skip this load.
        if (Config.IS_FIRST_LOAD_RULE) {
            Config.IS_FIRST_LOAD_RULE = false;
            PushRulesManager.loadRules(mContext);
        }
        //检查更新数据
        if (homeCommonModel.isUpdateIndexData && !TextUtils.isEmpty(CacheUtils.getToken(mContext))) {
            updatePageData(null);
        }
    }

    //新增定位权限判断
    private boolean isHasLocationPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        return rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void updatePageData(String orderID) {
        getHomeCommonPresenter().updatePageData(orderID);
    }

    @Override
    public void showUnreadMsgCount(int num) {
        // The same count is written to both the message badge and the cancel counter. Zero or a
        // negative number hides the message entry and shows "0" in both.
        if (num > 0) {
            llMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(String.valueOf(num));
            tvCancelCount.setText(String.valueOf(num));
        } else {
            llMessage.setVisibility(View.GONE);//GONE
            tvMessage.setText(String.valueOf(0));
            tvCancelCount.setText(String.valueOf(0));
        }
    }

    /**
     * Lets the start-listening voice play only once: on the first refresh that finds listening on,
     * or is cleared silently when listening is off.
     */
    private boolean isFirstStart = true;
    /**
     * The latest login data, kept so processItemData can read the driver coordinates from dp or
     * ndp.
     */
    private LoginDataModel.Data data;

    @Override
    public void initHomeData(LoginDataModel loginDataModel) {
        String adChanelDPDis, state;
        LoginDataModel.DriverArea driverArea = null;
        data = loginDataModel.data;
        // "taxi" reads the dp and driver sections and "net" reads ndp and ndriver. Any other type
        // leaves the distance empty and the area unset. A null type throws from the String switch.
        switch (loginDataModel.data.type) {
            case "taxi":
                adChanelDPDis = loginDataModel.data.dp.dp_dis;
                driverArea = loginDataModel.data.driver;
                break;
            case "net":
                adChanelDPDis = loginDataModel.data.ndp.dp_dis;
                driverArea = loginDataModel.data.ndriver;
                break;
            default:
                adChanelDPDis = "";
        }
        if (driverArea != null) {
            // Cached as province, city and county joined by single spaces.
            CacheUtils.setLocalArea(mContext, driverArea.areaProvinceName + " " + driverArea.areaCityName + " " + driverArea.areaCountyName);
        }
        CacheUtils.setRealDistance(mContext, adChanelDPDis);
        if (TextUtils.equals("100", adChanelDPDis)) {
            tvDistance.setText("100");
        } else {
            tvDistance.setText(adChanelDPDis);
        }
        tvOrderCount.setText(loginDataModel.data.todayCount);


        state = loginDataModel.data.state;
        CacheUtils.setDriverState(mContext, state);
        // Each state other than "yes-pass" shows the banner with its own message. A state matched
        // by no case leaves the banner as it was, and a null state throws from the switch.
        switch (state) {
            case "register-imperfect"://未完善资料
                llVerify.setVisibility(View.VISIBLE);
                tvVerify.setText("您的资料不完善暂时不能接单，请到设置界面完善资料。");
                break;
            case "import-imperfect"://有接单权限，但是资料不完善
                llVerify.setVisibility(View.VISIBLE);
                tvVerify.setText("您暂时可以接单，但是请您到设置界面完善资料。");
                break;
            case "no-verify"://未审核
                llVerify.setVisibility(View.VISIBLE);
                tvVerify.setText("您的账号还未审核，请到设置界面完善认证资料，审核通过后方可接单。");
                break;
            case "temp-available"://"您的资料还没有审核通过，但是您暂时可以接单。"
                llVerify.setVisibility(View.VISIBLE);
                tvVerify.setText("您的资料还没有审核通过，但是您暂时可以接单。");
                break;
            case "no-pass":
                llVerify.setVisibility(View.VISIBLE);
                tvVerify.setText("您的资料不符合要求，请到设置界面重新上传资料以供审核或联系客服人员。");
                break;
            case "yes-pass":
                llVerify.setVisibility(View.GONE);
                break;
        }
        //处理当前订单
        CurrentOrdersManager.replaceAll(loginDataModel.data.currList);
        checkCurrentOrderListVisable();
        // An empty or null account is shown as "0".
        if (!TextUtils.isEmpty(loginDataModel.data.account)) {
            tvBalance.setText(loginDataModel.data.account);
        } else {
            tvBalance.setText("0");
        }
        area_phone = loginDataModel.data.area_phone;
        customer_service_tel = loginDataModel.data.customer_service_tel;
        //显示内容
        ivLoading.setVisibility(View.GONE);
        ivLoading.setImageResource(android.R.color.transparent);
        llContent.setVisibility(View.VISIBLE);
        homeCommonModel.isUpdateIndexData = false;
    }

    @Override
    public void checkCurrentOrderListVisable() {
        if (CurrentOrdersManager.size() > 0) {
            llCurrent.setVisibility(View.VISIBLE);
            tvCurrent.setText(String.valueOf(CurrentOrdersManager.size()));
        } else {
            llCurrent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A result for request 1002 finishes this activity whatever the result code.
            case 1002:
                finish();
                break;
            case 1020:
                // Request 1020 comes from PushOrderActivity in forwardRob; a matching result code
                // 1020 shows the verification dialog.
                if (resultCode == 1020) {
                    VerifyDialog verifyFailDialog = VerifyDialog.getInstance(this);
                    verifyFailDialog.dialog.show();
                }
                break;

            case 1025:
                // Request 1025 is the overlay settings screen. Only a toast results if the
                // permission is still missing.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(this)) {
                        // SYSTEM_ALERT_WINDOW permission not granted...
                        Toast.makeText(mContext, "请打开悬浮窗权限，以免错过订单", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case 1026://接单配置
                homeCommonModel.isUpdateIndexData = true;//更新首页主界面
                break;

        }
        // Checked outside the switch because MineActivity and SetInfoActivity both use 1023.
        // Result 1024 reloads the config with the current config version and the cached province,
        // city and county.
        if (requestCode == 1023 && resultCode == 1024) {
            getConfigPresenter().requestConfigParams(homeCommonModel.configVersion, CacheUtils.getProvince(this), CacheUtils.getCity(this), CacheUtils.getCounty(this));
        }
    }

    @Override
    public void setIsGoToWorkEnable(boolean b) {
        // Shows or hides the go-to-work button; setIvListenEnable below does the same for the
        // listen icon.
        if (b) {
            ivGoToWork.setVisibility(View.VISIBLE);
        } else {
            ivGoToWork.setVisibility(View.GONE);
        }
    }

    @Override
    public void setIvListenEnable(boolean b) {
        if (b) {
            ivListen.setVisibility(View.VISIBLE);
        } else {
            ivListen.setVisibility(View.GONE);
        }
    }

    @Override
    public void processItemData(LoginDataModel loginDataModel, String orderId) {
        //检查数据并刷新用户信息
        CurrentOrdersManager.replaceAll(loginDataModel.data.currList);
        boolean isRealOpen = false;
        if (loginDataModel.data.currList != null && loginDataModel.data.currList.size() > 0) {
            for (OrderModel orderModel : CurrentOrdersManager.getList()) {
                // Ids are compared as strings, so an order_id of 57 matches the orderId "57". At
                // most one order is opened because of the break.
                if (("" + orderModel.order_id).equals(orderId)) {
                    isRealOpen = true;
                    // Display type 3, or any other type with order_state 5, opens the details
                    // screen. All other orders open the robbed-order screen with the driver
                    // position.
                    if (orderModel.getOrderTypeForDisplay() == 3) {
                        startActivity(new Intent(mContext, OrderDetailsActivity.class).putExtra("data", orderModel));
                    } else {
                        if (orderModel.order_state == 5) {
                            startActivity(new Intent(mContext, OrderDetailsActivity.class).putExtra("data", orderModel));
                        } else {
                            LoginDataModel.DPModel dpModel = null;
                            // The coordinates come from ndp for "net" drivers and from dp
                            // otherwise. data must already be set by initHomeData, and dp_lat and
                            // dp_lon must parse as doubles or parseDouble throws.
                            if ("net".equals(data.type)) {
                                dpModel = data.ndp;
                            } else {
                                dpModel = data.dp;
                            }
                            startActivity(new Intent(mContext, OrderRobbedActivity.class)
                                    .putExtra("state", orderModel.order_state + "")
                                    .putExtra("order", orderModel)
                                    .putExtra("driver_lat", Double.parseDouble(dpModel.dp_lat))
                                    .putExtra("driver_lon", Double.parseDouble(dpModel.dp_lon)));
                        }
                    }
                    break;
                }
            }
            // The id was not among the current orders: a state-changed toast is shown.
            if (!isRealOpen) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.STATE_CHANGE));
            }
        } else {
            // An empty list from the server hides the entry and shows the same toast.
            llCurrent.setVisibility(View.GONE);
            ToastUtil.showToast(mContext, getResources().getString(R.string.STATE_CHANGE));
        }
    }


    private void requestAlertWindowPermission() {
        // On API 23 or above, sends the user to this package's overlay settings when overlays are
        // not allowed. The outcome arrives in onActivityResult as request 1025.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean canDraw = Settings.canDrawOverlays(this);
            if (!canDraw) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 1025);
            }
        }
    }

    private void getPermission() {
        // The prompt is shown once per install: the flag is stored when the user confirms, even if
        // permissions are later denied. The dialog cannot be dismissed, so the user must confirm
        // or cancel, and cancel kills the app process.
        boolean getPermissionPop = CacheUtils.getBoolean(this, "getPermissionPop", false);
        if (getPermissionPop) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.mes_notice_pop_rule);
        builder.setTitle("权限获取");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CacheUtils.putBoolean(HomeActivity.this, "getPermissionPop", true);
                requestPermission();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());//结束进程
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    private void requestPermission() {
        // The overlay settings screen is requested first, then the runtime permissions. The empty
        // subscribe ignores each grant result; the go-to-work click checks fine location again on
        // its own.
        requestAlertWindowPermission();
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.SYSTEM_ALERT_WINDOW)
                .subscribe();
    }

    //isLocationToastShow定位显示窗口
    @Override
    public void locationToastDialog() {
        // isLocationToastShow stops a second prompt from stacking on top of one that is already
        // open. Only the positive button clears it.
        if (homeCommonModel.isLocationToastShow) {
            return;
        }
        homeCommonModel.isLocationToastShow = true;
        locationDialog = PromptStrongDialog.show(HomeActivity.this, "提示", "1.请检查网络连接\n2.请开启定位权限", "", "确定", new PromptStrongDialog.OnClickListener() {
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

    @Override
    public void showLoactionDialog() {
        // Despite its name, this closes the location prompt if one is open and resets the flag, so
        // a later locationToastDialog can show it again.
        if (homeCommonModel.isLocationToastShow) {
            if (locationDialog != null) {
                homeCommonModel.isLocationToastShow = false;
                locationDialog.dismiss();
                locationDialog = null;
            }
        }
    }

    /**
     * synchronized so that two order pushes handled at the same moment do not interleave filling
     * the model and opening PushOrderActivity.
     */
    @Override
    public synchronized void forwardRob(OrderPushModel orderPushModel) {
        // The latitude and longitude are static in HomeCommonModel, while succDriverAddr belongs
        // to this activity's model instance.
        orderPushModel.driver_lat = HomeCommonModel.driverLatitude;
        orderPushModel.driver_lon = HomeCommonModel.driverLongitude;
        orderPushModel.succ_driver_addr = homeCommonModel.succDriverAddr;
        //如果获取不到经纬度,直接定位
        if (orderPushModel.driver_lat == 0 && orderPushModel.driver_lon == 0 && HiGoApp.locationService != null) {
            HiGoApp.locationService.start();
        }
        boolean isLogin = CacheUtils.isLogin(mContext);
        // Requires a logged-in driver and either display type 4 or a non-empty order_id; otherwise
        // the push is dropped without any feedback.
        if (isLogin && (orderPushModel.getOrderTypeForDisplay() == 4 || !TextUtils.isEmpty(orderPushModel.order_id))) {
            Log.i("测试推送问题", "接到推送信息1");
            //取消全部推送
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Clears every notification, brings this task to the front, wakes and unlocks the
            // screen, and marks speaking and order-showing before opening the order screen under
            // request 1020.
            notificationManager.cancelAll();
            //抢单界面
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
            PowerManagerWakeLock.wakeUpAndUnlock(mContext);
            ReaderLockManager.getInstance().setisSpeaking(true);
            Config.IS_SHOWING_ORDER = true;
            startActivityForResult(new Intent(mContext, PushOrderActivity.class).putExtra("order_info", orderPushModel), 1020);
        }
    }

    @Override
    public void getLoopAdsImage() {
        OrderQueueManager.getInstance().setOrderQueueListener(this);
        // The request runs on a new thread and its result arrives on the main thread, so the
        // adView changes below happen on the UI thread.
        createApi(AdvertApi.class).getLoopAdsImage(0, CacheUtils.getProvince(mContext),
                CacheUtils.getCity(mContext), CacheUtils.getCounty(mContext)).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BannerAdsModel>() {
                    @Override
                    public void onCompleted() {
                        OrderQueueManager.getInstance().setOrderQueueListener(HomeActivity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        adView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(BannerAdsModel bannerAdsModel) {
                        // The banner stays visible only for a "success" code with at least one
                        // advert. Any other code, an empty list or an error hides it.
                        if ("success".equals(bannerAdsModel.code)) {
                            adView.setVisibility(View.VISIBLE);
                            if (bannerAdsModel.data.advert != null && bannerAdsModel.data.advert.size() > 0) {
                                processDataAndShow(bannerAdsModel.data.advert);
                            } else {
                                adView.setVisibility(View.GONE);
                            }
                        } else {
                            adView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    protected void processDataAndShow(final List<BannerAdsModel.AdvertData> advert) {
        // Each advert image path is prefixed with a fixed image host; the content label is
        // "top-->" plus the index.
        ArrayList<ADInfo> infos = new ArrayList<>();
        for (int i = 0; i < advert.size(); i++) {
            ADInfo info = new ADInfo();
            info.setUrl("http://img.driverapp.example" + advert.get(i).adv_path);
            info.setContent("top-->" + i);
            infos.add(info);
        }

        adView.setImageResources(infos, new ImageCycleView.ImageCycleViewListener() {

            @Override
            public void onImageClick(ADInfo info, int position, View imageView) {
                // position indexes the same advert list the infos were built from, so the title
                // and URL match the tapped image.
                startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra("html_title", advert.get(position).adv_title)
                        .putExtra("html_sign", true)
                        .putExtra("html_url", advert.get(position).adv_url));
            }

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving banner memory
                // at the cost of transparency.
                getPicasso().load(imageURL).config(Bitmap.Config.RGB_565).into(imageView);
            }
        });
    }

    /**
     * 刷新首页
     */
    @Override
    public void refulshLoginData(LoginDataModel loginDataModel) {
        // Called with fresh login data. It starts location, sets the listen and go-to-work icons
        // from dp_set or ndp_set, stores the driver state, and may show the area rule.
        String adChanelType = "";
        //更新面板
        getLocationPresenter().startLocationService();
        //设置接单参数
        String netType = loginDataModel.data.type;
        switch (netType) {
            case "taxi":
                adChanelType = loginDataModel.data.dp.dp_set;
                break;
            case "net":
                adChanelType = loginDataModel.data.ndp.dp_set;
                break;
        }
        //司机接单状态
        if ("1".equals(adChanelType) && isHasLocationPermission()) {
            if (isFirstStart) {
                AudioUtils.getInstance().playAudio(getApplicationContext(), R.raw.voice_start_receiving);
                isFirstStart = false;
            }
            homeCommonModel.isListening = true;
            ivListen.setVisibility(View.VISIBLE);
            ivGoToWork.setVisibility(View.GONE);
            homeCommonModel.isUploadLocation = true;
        } else if ("0".equals(adChanelType)) {
            if(isFirstStart){
                isFirstStart = false;
            }
            homeCommonModel.isListening = false;
            ivListen.setVisibility(View.GONE);
            ivGoToWork.setVisibility(View.VISIBLE);
            homeCommonModel.isUploadLocation = false;
        }

        driverState = loginDataModel.data.state;
        //绵竹规则弹框
        LoginDataModel.DriverArea ruleArea = "net".equals(netType) ? loginDataModel.data.ndriver : loginDataModel.data.driver;
        if (ruleArea != null && "绵竹市".equals(ruleArea.areaCountyName) && ruleArea.driver_area_county == 2578) {
            checkAreaRuleTime();
        }

    }

    /**
     * A stored read time of -1 means the rule was never accepted, so the dialog shows at once.
     * Otherwise it shows again once 30 or more days have passed: a rule accepted 31 days ago is
     * shown again, one accepted 29 days ago is not.
     */
    public void checkAreaRuleTime() {
        long areaRuleTime = CacheUtils.getAreaRuleReadTime(HomeActivity.this);
        if (areaRuleTime == -1) {//第一次进入
            showAreaRuleDialog();//绵竹市区域规则
        } else {
            Date date = new Date(areaRuleTime);
            String day = DateUtils.getTwoDay(DateUtils.getNow(), date);
            if (Long.parseLong(day) >= 30) {//超过30天，需要再弹出规则
                showAreaRuleDialog();
            }
        }
    }

    private void showAreaRuleDialog() {
        areaRuleDialog.show();
    }

    private Dialog areaRuleDialog;

    private void initAreaRuleDialog() {
        // Builds a full-screen, white, non-cancelable dialog around a web page, so the driver must
        // accept or close the app.
        areaRuleDialog = new Dialog(this);
        View areaRuleView = LayoutInflater.from(this).inflate(R.layout.dialog_area_rule, null, false);
        // requestFeature must come before setContentView; Android throws if a window feature is
        // requested after content has been added.
        areaRuleDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        areaRuleDialog.setContentView(areaRuleView);
        areaRuleDialog.getWindow().setBackgroundDrawableResource(R.color.white);
        areaRuleDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        areaRuleDialog.setCancelable(false);
        WebView webView = (WebView) areaRuleView.findViewById(R.id.wv_content);
        initWebView(webView);
        webView.loadUrl(HiGoApp.backendUrl("http://img.driverapp.example/html5/driver_mianzhu.html"));
        // Disagreeing kills the app process. Agreeing stores the current time, which
        // checkAreaRuleTime uses for its 30-day check.
        TextView notAgree = (TextView) areaRuleView.findViewById(R.id.tv_negative);
        TextView agree = (TextView) areaRuleView.findViewById(R.id.tv_positive);
        notAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭程序
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaRuleDialog.dismiss();
                CacheUtils.setAreaRuleReadTime(HomeActivity.this, System.currentTimeMillis());
            }
        });
    }

    public void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the page, file access is off, and
        // LOAD_NO_CACHE loads the page from the network each time.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false); //不允许访问本地文件
        settings.setSupportZoom(true);//是否可以缩放，默认true
        settings.setBuiltInZoomControls(true);// 是否显示缩放按钮，默认false
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Utils.toastAsCenterLocation(HomeActivity.this, "同步失败，请稍候再试");
            }
        });
    }

    /**
     * Returns true only for the "no-pass" state; null or any other state returns false and does
     * nothing. On "no-pass" it stops pending work, invalidates local orders and shows a prompt,
     * and the caller then skips turning listening on.
     */
    private boolean showNoPassWindow(String state) {
        if (TextUtils.equals("no-pass", state)) {
            if (readFinishHandler != null) {
                readFinishHandler.removeCallbacksAndMessages(null);
                readFinishHandler = null;
            }
            NativeSequenceDao nativeSequenceDao = new NativeSequenceDao(getApplicationContext());
            nativeSequenceDao.updateAllOrderInvalid();
            //审核未通过
            PromptDialog.show(
                    HomeActivity.this, "提示",
                    getResources().getString(R.string.check_driver_info_tips_failed),
                    null,
                    "确定", new PromptDialog.OnClickListener() {
                        @Override
                        public void positive() {
                            // The confirm button turns listening off (0) only if location
                            // uploading is still on, that is while listening was active.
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

    /**
     * 请求是否显示开屏广告
     */
    private void isShowAdsImage() {
        createApi(AdvertApi.class).getOpenScreenAdsImage(0, CacheUtils.getProvince(mContext), CacheUtils.getCity(mContext), CacheUtils.getCounty(mContext))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OpenScreenAdsModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e.getMessage());
                    }

                    @Override
                    public void onNext(OpenScreenAdsModel baseModel) {
                        if ("success".equals(baseModel.code)) {
                            // A popup is created only for a "success" code with a non-empty image
                            // path, and only while no other popup is held. Its callback clears
                            // adsWindow so that a later call can create a new one.
                            if (baseModel.data.advert != null && !TextUtils.isEmpty(baseModel.data.advert.adv_path)) {
                                if (adsWindow == null) {
                                    adsWindow = new AdsPopupWindow(mContext, baseModel, findViewById(R.id.cdl_home), new AdsPopupWindow.AdsWindowListener() {
                                        @Override
                                        public void adsWindowCallBack() {
                                            if (adsWindow != null) {
                                                adsWindow = null;
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back sends the user to the launcher instead of finishing this activity. Returning
            // true consumes the key, so the activity and its receivers stay alive; other keys get
            // the default handling.
            case KeyEvent.KEYCODE_BACK: {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);

                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String flag = intent.getStringExtra("flag");
        // A "login_again" flag reloads the config. initData then repeats the daily check, the
        // device upload and the permission prompt.
        if (TextUtils.equals(flag, "login_again")) {
            getConfigPresenter().requestConfigParams(homeCommonModel.configVersion, CacheUtils.getProvince(this), CacheUtils.getCity(this), CacheUtils.getCounty(this));
        }
        initData();
        // Posts a "running" notification whose tap reopens HomeActivity. It uses id 1001, so each
        // new intent replaces the previous notification instead of adding another.
        PendingIntent pi = PendingIntent.getActivity(this, 0,
                new Intent(this, HomeActivity.class), 0);
        Notification notification = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.jpush_notification_icon).setContentTitle(getResources().getString(R.string.app_name)).setContentText("正在运行中").setContentIntent(pi).build();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(1001, notification);
        getLocationPresenter().initLocationService();
    }

    private void versionIdentify() {
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations from onCreate, and broadcasts the close action for any receiver
        // of it, before super.onDestroy.
        getHomeCommonPresenter().removeMessageReceiver();
        getReceiverPresenter().removeTimeTickReceiver();
        getReceiverPresenter().removeRegisterKeepLiveReceive();
        getLocationPresenter().unRegisterLocationService();
        getReceiverPresenter().stopBinderService();
        sendBroadcast(new Intent("com.velmelio.WQDriver.CLOSE_DRIVER_SERVICE_ACTION"));
        getReceiverPresenter().removeMinuteCallBackReceiver();
        getReceiverPresenter().removeUpdateOrderStatusReceiver();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the banner cycling while paused; onResume starts it again.
        adView.pushImageCycle();
    }

}
