/*
 * Shows one pushed ride order in landscape, lets the driver grab it, and closes when the order is
 * taken by another driver, cancelled, or the login state changes. onCreate reads the order from
 * the launching intent. For display types 0 and 990 it first starts an async driving-route search
 * and only continues to initOrderData from that search's callback; other types go to initOrderData
 * at once. Three lazily created presenters share one PushOrderCommonModel with this view, and the
 * common presenter's countDown, READ_TIME and COOLING_TIME feed both the button text and the grab
 * check in onClick. onDestroy stops every timer, audio source and receiver, then reports the order
 * finished to the order queue.
 */
package com.velmelio.WQDriver.business.pushorder.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v4.view.LayoutInflaterFactory;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velmelio.WQDriver.Config;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.AudioUtils;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.base.ExtrasContacts;
import com.velmelio.WQDriver.business.dispatch.activity.OrderRobbedLandActivity;
import com.velmelio.WQDriver.business.dispatchaudio.activity.OrderDetailsLandActivitty;
import com.velmelio.WQDriver.business.home.manager.OrderQueueManager;
import com.velmelio.WQDriver.business.pushorder.iview.IPushOrderCommonView;
import com.velmelio.WQDriver.business.pushorder.iview.IPushOrderReceiverView;
import com.velmelio.WQDriver.business.pushorder.iview.IPushOrderRobView;
import com.velmelio.WQDriver.business.pushorder.model.PushOrderCommonModel;
import com.velmelio.WQDriver.business.pushorder.presenter.PushOrderCommonPresenter;
import com.velmelio.WQDriver.business.pushorder.presenter.PushOrderReceiverPresenter;
import com.velmelio.WQDriver.business.pushorder.presenter.PushOrderRobPresenter;
import com.velmelio.WQDriver.dao.NativeSequenceDao;
import com.velmelio.WQDriver.dao.OrderPushModel;
import com.velmelio.WQDriver.helper.PushRulesManager;
import com.velmelio.WQDriver.manager.TtsManager;
import com.velmelio.WQDriver.model.NetOrderRobbedModel;
import com.velmelio.WQDriver.model.RuleModel;
import com.velmelio.WQDriver.service.SuspendService;
import com.velmelio.WQDriver.ui.widget.LoadingDialog;
import com.velmelio.WQDriver.ui.widget.custom.push.CustomPushButton;

/**
 * 推单ACT页面 (横屏)
 */

public class PushOrderLandscapeActivity extends AppCompatActivity
        implements IPushOrderRobView<PushOrderRobPresenter>,
        IPushOrderCommonView<PushOrderCommonPresenter>,
        IPushOrderReceiverView<PushOrderReceiverPresenter>,
        ExtrasContacts {

    @Bind(R.id.fl_close)
    FrameLayout flClose;

    /**
     * Grab button: its text is the common presenter's countdown, its background style comes from
     * refulshCustomPushBtnStyle, and it switches to style 9 once setOrderRobView runs.
     */
    @Bind(R.id.cp_button)
    CustomPushButton cpButton;
    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.iv_info)
    ImageView ivInfo;
    @Bind(R.id.tv_order_distance)
    TextView tvOrderDistance;
    @Bind(R.id.tv_start)
    TextView tvStart;
    @Bind(R.id.tv_end)
    TextView tvEnd;
    /**
     * llRob, llAudio and llRobbed are alternative panels: refulshOrderUI shows llRob for types 0
     * and 1 or llAudio for type 3, and setOrderRobView hides both and shows llRobbed.
     */
    @Bind(R.id.ll_rob)
    LinearLayout llRob;
    @Bind(R.id.tv_audio_info)
    TextView tvAudioInfo;
    @Bind(R.id.iv_audio)
    ImageView ivAudio;
    @Bind(R.id.ll_audio)
    LinearLayout llAudio;
    @Bind(R.id.tv_robbed)
    TextView tvRobbed;
    @Bind(R.id.iv_robbed)
    ImageView ivRobbed;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_plate)
    TextView tvPlate;
    @Bind(R.id.ll_robbed)
    LinearLayout llRobbed;


    /**
     * Created on first use by their getters and may still be null, so code reads them through the
     * getters. Each presenter is handed the same pushOrderCommonModel instance.
     */
    private PushOrderRobPresenter pushOrderRobPresenter;
    private PushOrderReceiverPresenter pushOrderReceiverPresenter;
    private PushOrderCommonPresenter pushOrderCommonPresenter;

    /**
     * Created in initView, which runs only inside initOrderData, so show and dismiss calls made
     * before that are ignored by their null checks.
     */
    private LoadingDialog dialog;
    /**
     * Assigned only when startTTSSpeak runs, so for voice orders it stays null and stopTTSSpeak
     * does nothing.
     */
    private TtsManager ttsUtils;
    /**
     * Created on the first loadRobbed call; onDestroy clears its queue so the delayed finish never
     * runs on a destroyed activity.
     */
    private Handler robbedHandler; // 已抢单后延时关闭页面

    /**
     * Set at the very start of onDestroy; loadRobbed and the route callback check it to drop
     * results that arrive after the screen is gone.
     */
    private boolean isDestroy = false;

    /**
     * Shared state for this screen and all three presenters: the pushed order, its id, display
     * texts and the route-distance flags.
     */
    private PushOrderCommonModel pushOrderCommonModel = new PushOrderCommonModel();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate because the inflater factory has to be installed before
        // AppCompat sets up its own; the factory still delegates to AppCompat so its widgets are
        // created as usual.
        loadFounderFont();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_order_landscape);
        ButterKnife.bind(this);
        //锁屏 show
        loadOpenScreenFlag();

        // With no "order_info" extra the activity finishes and returns, so no view or presenter
        // setup happens; onDestroy still runs afterwards.
        pushOrderCommonModel.orderPushModel = (OrderPushModel) getIntent().getParcelableExtra("order_info");

        if (pushOrderCommonModel.orderPushModel == null) {
            finish();
            return;
        }

        if (Config.IS_BUGLY_DEBUG) {
            SuspendService.sendLocationSuspend(this, pushOrderCommonModel.orderPushModel);
        }

        // The id is copied out because onDestroy nulls orderPushModel, while loadRobbed still
        // needs the id to delete the order's stored sequence.
        pushOrderCommonModel.pushOrderId = pushOrderCommonModel.orderPushModel.order_id;


        // Types 0 and 990 need a route distance first, so initOrderData is deferred to
        // onDriveRouteSearched and receives the raw type there; for example type 1 calls
        // initOrderData(1) right here.
        if (pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay() == 0 || 990 == pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay()) {// 实时单
            initCalculateRouteByReal();
        } else {
            initOrderData(pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay());
        }
    }

    @Override
    protected void onDestroy() {
        // Set before anything else so async callbacks that fire during teardown are ignored.
        isDestroy = true;
        super.onDestroy();

        // Audio, both presenter handlers and the robbed handler are stopped before the model is
        // touched, so no queued task can run against a finished screen.
        getPushOrderReceiverPresenter().unRegisterPushMessageReceiver();
        AudioUtils.getInstance().stopPlayAudio();
        getPushOrderCommonPresenter().sendCancelAudio();
        getPushOrderCommonPresenter().removeAudioCacheHandler();
        getPushOrderCommonPresenter().removePushOrderHandlerCallBack();
        if (robbedHandler != null)
            robbedHandler.removeCallbacksAndMessages(null);
        getPushOrderReceiverPresenter().unRegisterPushMessageReceiver();
        // 停止播放语音
        stopTTSSpeak();
        //通知队列订单处理完成
        OrderQueueManager.getInstance().orderProcessFinish(pushOrderCommonModel.orderPushModel);
        // Drops decoded images held in memory, including the audio GIF that setCustomPushAudioGIF
        // loads.
        Glide.get(this).clearMemory();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Nulled only after orderProcessFinish has been given the model; the reverse order would
        // pass null to the queue manager.
        pushOrderCommonModel.orderPushModel = null;

        // ButterKnife unbind nulls the bound views, which is why the view callbacks below check
        // cpButton and dialog for null.
        ButterKnife.unbind(this);
    }


    /**
     * Lazily builds the common presenter on the shared model and attaches this view; onDestroy
     * calls it too, so one can be created there if none existed.
     */
    @Override
    public PushOrderCommonPresenter getPushOrderCommonPresenter() {
        if (pushOrderCommonPresenter == null) {
            pushOrderCommonPresenter = new PushOrderCommonPresenter(this, pushOrderCommonModel);
            pushOrderCommonPresenter.attachView(this);
        }
        return pushOrderCommonPresenter;
    }

    @Override
    public PushOrderReceiverPresenter getPushOrderReceiverPresenter() {
        if (pushOrderReceiverPresenter == null) {
            pushOrderReceiverPresenter = new PushOrderReceiverPresenter(this, pushOrderCommonModel);
            pushOrderReceiverPresenter.attachView(this);
        }
        return pushOrderReceiverPresenter;
    }

    /**
     * Only created when the grab button is tapped, so orders that are never grabbed never build a
     * rob presenter.
     */
    public PushOrderRobPresenter getPushOrderRobPresenter() {
        if (pushOrderRobPresenter == null) {
            pushOrderRobPresenter = new PushOrderRobPresenter(this, pushOrderCommonModel);
            pushOrderRobPresenter.attachView(this);
        }
        return pushOrderRobPresenter;
    }

    @Override
    public void updateCustomPushTitleHolder() {

    }

    /**
     * 初始化订单 data 数据
     */
    @Override
    public void initOrderData(int orderType) {
        //计算订单 读单时长
        RuleModel ruleModel = PushRulesManager.getRule(new NativeSequenceDao(getApplicationContext()).querySequenceValidCount());
        // The read rule depends on how many valid sequence rows are stored. countDown starts at
        // read_time, and READ_TIME and COOLING_TIME are kept for the voice-order grab check in
        // onClick. For example, read_time 30 and cooling_time 10 make the button show 30.
        getPushOrderCommonPresenter().countDown = ruleModel.read_time;
        getPushOrderCommonPresenter().READ_TIME = ruleModel.read_time;
        getPushOrderCommonPresenter().COOLING_TIME = ruleModel.cooling_time;
        cpButton.setBtnText(getPushOrderCommonPresenter().countDown);
        // Creates the loading dialog and wakes the screen; it must come before any presenter call
        // that might show the dialog.
        initView();
        // Called before textInfo and readInfo are read further down in this method and in
        // refulshOrderUI.
        getPushOrderCommonPresenter().setReadOrderTipText(orderType);
        updateAudioViewUI();
        refulshCustomPushBtnStyle(orderType, ruleModel.cooling_time);
        if (!TextUtils.isEmpty(pushOrderCommonModel.textInfo))
            tvOrderDistance.setText(pushOrderCommonModel.textInfo);
        tvStart.setText(pushOrderCommonModel.orderPushModel.order_start_point);
        tvEnd.setText(pushOrderCommonModel.orderPushModel.order_end_point);
        // The fare estimate appears only for types 0 and 1 when the switch is "on" and the
        // estimate parses above zero. For example "35.5" shows "约35.5元", while "0" or an empty
        // string hides the row.
        if ((orderType == 0 || orderType == 1) && TextUtils.equals(pushOrderCommonModel.orderPushModel.estimate_switch, "on")
                && !TextUtils.isEmpty(pushOrderCommonModel.orderPushModel.estimate)
                && Double.parseDouble(pushOrderCommonModel.orderPushModel.estimate) > 0) {
            llEstimate.setVisibility(View.VISIBLE);
            tvEstimate.setText("约" + pushOrderCommonModel.orderPushModel.estimate + "元");
        } else {
            llEstimate.setVisibility(View.GONE);
        }
        // Starts speech or audio playback by type; the push receiver is registered only after the
        // screen is fully set up.
        refulshOrderUI(orderType);
        getPushOrderReceiverPresenter().registerPushMessageReceiver();
    }

    /**
     * For voice orders (type 3), style 3 applies while the first round is locked, style 8 when the
     * cooling time is 0, and otherwise 3. For example, an unlocked voice order with cooling 0 gets
     * style 8. Every other type uses its own number as the style.
     */
    public void refulshCustomPushBtnStyle(int orderType, int coolingTime) {
        if (orderType == 3) {// 语音单
            if (pushOrderCommonModel.isOnceVoiceLock) {
                cpButton.setPushBtnBgStyle(3);
                // 冷却时间为 0 时的展示
            } else if (coolingTime == 0) {
                cpButton.setPushBtnBgStyle(8);
            } else {
                cpButton.setPushBtnBgStyle(3);
            }
        } else {
            cpButton.setPushBtnBgStyle(orderType);
        }
    }

    /**
     * 刷新订单页面显示
     * <p/>
     * 0:实时单  1:预约单  3:语音单
     */
    public void refulshOrderUI(int orderType) {
        // Types 2 and 990 reach default, so neither panel is toggled, nothing is spoken and no
        // push-order handler is started.
        switch (orderType) {
            case 0://  实时单
                llRob.setVisibility(View.VISIBLE);
                llAudio.setVisibility(View.GONE);
                ivType.setImageResource(R.mipmap.icon_rob_real);
                // Speaks readInfo, then starts the common presenter's push-order handler;
                // loadRobbed and onDestroy remove its callbacks.
                startTTSSpeak(pushOrderCommonModel.readInfo);
                getPushOrderCommonPresenter().sendPushOrderHandler();
                break;
            case 1://  预约单
                llRob.setVisibility(View.VISIBLE);
                llAudio.setVisibility(View.GONE);
                ivInfo.setImageResource(R.mipmap.icon_time);
                ivType.setImageResource(R.mipmap.icon_rob_book);
                startTTSSpeak(pushOrderCommonModel.readInfo);
                getPushOrderCommonPresenter().sendPushOrderHandler();
                break;
            case 3://  语音单
                llRob.setVisibility(View.GONE);
                llAudio.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.icon_rob_audio);
                //  初始化语音点击/消失时间线程
                getPushOrderCommonPresenter().initAudioCacheHandler();
                //  发送语音点击/消失队列
                getPushOrderCommonPresenter().sendExecAudioAsyncTask();
                break;
            default:
                break;
        }
    }


    @Override
    public void setCustomPushBtnBgStyle(int bgStyle) {
        if (cpButton != null)
            cpButton.setPushBtnBgStyle(8);
    }


    /**
     * number is the current countdown value from the common presenter.
     */
    @Override
    public void setCustomPushBtnNumber(int number) {
        if (cpButton != null)
            cpButton.setBtnText(number);
    }

    @Override
    public void setCustomPushAudioGIF(int audioTime, boolean isAudioLong) {
        // The arguments are not used; the GIF is loaded with both disk and memory cache turned
        // off.
        Glide.with(this)
                .load(R.mipmap.gif_audio_land)
                .asGif().
                diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).into(ivAudio);
    }

    @Override
    public void showLoadingDialog() {
        if (dialog != null)
            dialog.show();
    }

    @Override
    public void showLoadingDismiss() {
        if (dialog != null)
            dialog.dismiss();
    }


    @Override
    public void loadRobbed(String plate, String name, String info) {
        // A robbed or cancelled push can arrive after teardown, so the method returns at once if
        // the activity is already destroyed.
        if (isDestroy)
            return;
        //  停止播放语音
        stopTTSSpeak();
        //  停止语音推单 队列
        getPushOrderCommonPresenter().removeAudioCacheHandler();
        // The voice-order audio, the audio queue and the read-order countdown are all stopped, so
        // the button stops counting while the robbed view is shown.
        AudioUtils.getInstance().stopPlayAudio();
        getPushOrderCommonPresenter().sendCancelAudio();
        //  停止抢单 读单倒计时 队列
        getPushOrderCommonPresenter().removePushOrderHandlerCallBack();
        //  3s 后关闭推单页
        if (robbedHandler == null) {
            robbedHandler = new Handler();
        }
        // The robbed or cancelled view stays on screen for 3000 ms and then the activity finishes
        // itself.
        robbedHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3000);
        // The stored sequence rows for this order id are removed; this changes the count that
        // PushRulesManager uses when the next order is shown.
        NativeSequenceDao dao = new NativeSequenceDao(getApplicationContext());
        //  删除order号与execId值序列
        if (!TextUtils.isEmpty(pushOrderCommonModel.pushOrderId))
            dao.deleteByOrderId(pushOrderCommonModel.pushOrderId);
        //  刷新UI页面为已抢视图
        setOrderRobView(plate, name, info);
    }

    @OnClick({R.id.cp_button, R.id.fl_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_close:
                finish();
                break;
            case R.id.cp_button://  抢单
                // Voice orders cannot be grabbed in the locked first round and can only be grabbed
                // once countDown has dropped to READ_TIME − COOLING_TIME or below. For example,
                // with 30 and 10, countDown 25 shows "小于20秒时，方可抢单" and countDown 20 calls
                // robAudioOrder.
                if (pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay() == 3) {//  语音单
                    //  查看语音单是否为第一轮
                    if (pushOrderCommonModel.isOnceVoiceLock) {
                        Utils.toastAsCenterLocation(PushOrderLandscapeActivity.this, "第一轮不允许抢单");
                    } else {
                        if (getPushOrderCommonPresenter().countDown > getPushOrderCommonPresenter().READ_TIME - getPushOrderCommonPresenter().COOLING_TIME) {
                            Utils.toastAsCenterLocation(PushOrderLandscapeActivity.this, "小于" + (getPushOrderCommonPresenter().READ_TIME - getPushOrderCommonPresenter().COOLING_TIME) + "秒时，方可抢单");
                        } else {
                            getPushOrderRobPresenter().robAudioOrder();
                        }
                    }
                } else {//  其他单抢单
                    // Non-voice orders have no countdown gate and go straight to the rob
                    // presenter.
                    getPushOrderRobPresenter().robOtherOrder();
                }
                break;
        }
    }

    /********************************* TTS Speak ****************************************************/

    public void startTTSSpeak(String message) {
        // Takes the TtsManager singleton and keeps it in ttsUtils so stopTTSSpeak can later stop
        // the same player.
        ttsUtils = TtsManager.getInstance();
        ttsUtils.startTtsPlay(message);
    }

    @Override
    public void stopTTSSpeak() {
        // Only stops playback when a player exists and is speaking; otherwise the call does
        // nothing.
        if (ttsUtils != null && ttsUtils.isSpeaking()) {
            ttsUtils.stopSpeaking();
        }
    }

    /**************************** TTS ***********************************************/

    /**
     * 计算路径  拿到的规划结果 是实时单 推送数据 无距离  需要得到初步排序  距离 数据
     */
    private void initCalculateRouteByReal() {
        // Driving route from the order's start point, whose lat/lon are parsed from strings, to
        // the driver's position, with mode 0 and no waypoints or avoid areas. The result arrives
        // asynchronously in MyRouteSearchListener, while the distance push handler starts right
        // away in parallel.
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new MyRouteSearchListener());

        //				(1) 查询路线的起点 FromAndTo,int drivingMode, List<LatLonPoint> passedByPoints, List<LatLonPoint> avoidPolygons,String avoidRoad
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                new RouteSearch.FromAndTo(
                        new LatLonPoint(Double.parseDouble(pushOrderCommonModel.orderPushModel.order_start_lat), Double.parseDouble(pushOrderCommonModel.orderPushModel.order_start_lon)),
                        new LatLonPoint(pushOrderCommonModel.orderPushModel.driver_lat, pushOrderCommonModel.orderPushModel.driver_lon)), 0, null, null, "");

        //				开始搜索路径规划方案
        routeSearch.calculateDriveRouteAsyn(query);
        getPushOrderCommonPresenter().sendPushOrderHandler4Distance();
    }

    @Override
    public void forwardActivity(NetOrderRobbedModel model) {
        // 语音单抢单场景
        if (pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay() == 3) {
            // Voice orders open the detail screen with the order under "data"; other types open
            // the robbed-order screen with "order" plus the driver's coordinates. This activity is
            // not finished here.
            Intent intent = new Intent(PushOrderLandscapeActivity.this, OrderDetailsLandActivitty.class);
            intent.putExtra("data", model.data.order);
            startActivity(intent);
        } else {
            Intent intent = new Intent(PushOrderLandscapeActivity.this, OrderRobbedLandActivity.class);
            intent.putExtra("order", model.data.order);
            intent.putExtra("driver_lat", pushOrderCommonModel.orderPushModel.driver_lat);
            intent.putExtra("driver_lon", pushOrderCommonModel.orderPushModel.driver_lon);
            startActivity(intent);
        }
    }

    /**
     * 唤醒屏幕进行显示 及 初始化View数据
     */
    private void initView() {
        //开启屏幕
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock wakes the screen when acquired and is released right away, so it does not hold
        // the screen on; the window flags from loadOpenScreenFlag do that.
        @SuppressWarnings("deprecation")
        PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        wl.acquire();
        wl.release();
        // The dialog cannot be cancelled by touch or back, so it stays until showLoadingDismiss is
        // called.
        dialog = new LoadingDialog(this, "");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * 更新语音业务的订单 UI 数据
     */
    private void updateAudioViewUI() {
        // The title is built as "语音", then the static number, then a masked phone, each joined by
        // " - ". For example "A12" and "13812345678" give "语音 - A12 - 138****5678". A phone of 7
        // characters or fewer is shown unmasked.
        String infoTitle = "语音";
        if (!TextUtils.isEmpty(pushOrderCommonModel.orderPushModel.order_staticNo))
            infoTitle += " - " + pushOrderCommonModel.orderPushModel.order_staticNo;

        String phone = pushOrderCommonModel.orderPushModel.order_passengerPhone;
        if (!TextUtils.isEmpty(phone) && phone.length() > 7) {
            infoTitle += " - " + phone.substring(0, 3) + "****" + phone.substring(7);
        } else if (!TextUtils.isEmpty(phone)) {
            infoTitle += " - " + phone;
        }

        tvAudioInfo.setText(infoTitle);
        // refulshOrderUI later replaces this icon for types 0 and 1; other types keep the audio
        // icon.
        ivType.setImageResource(R.mipmap.icon_rob_audio);
    }

    /**
     * 加载开启屏幕锁屏 显示
     */
    private void loadOpenScreenFlag() {
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

        setTheme(R.style.AppTheme_HalfTranslucentSlider);
        // Window flags are added only while the keyguard restricts input; on an unlocked device
        // the window is left unchanged.
        if (km != null && km.inKeyguardRestrictedInputMode()) {// 应用运行时，解锁手机，使用 FLAG_DISMISS_KEYGUARD
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    // 这是锁屏上的弹窗
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    @Override
    public void setTokenInvalid(String action) {
        //Token 失效、停用等状态回调：将订单置为失效并关闭页面
        NativeSequenceDao dao = new NativeSequenceDao(getApplicationContext());
        // Each known action maps to one case. An unrecognised action leaves type at −1, so nothing
        // is invalidated and nothing is closed. Every matched case marks all stored orders invalid
        // and then closes activities through HiGoApp with that case's message.
        int type = -1;
        switch (action) {
            case "TokenChange":
                type = 0;
                break;
            case "TokenInvalid":
                type = 1;
                break;
            case "TaxiStop":
                type = 2;
                break;
            case "NetStop":
                type = 3;
                break;
        }
        switch (type) {
            case 0:
                dao.updateAllOrderInvalid();
                HiGoApp.closeActivityFromList(this, getResources().getString(R.string.TOKEN_CHANGE));
                break;
            case 1:
                dao.updateAllOrderInvalid();
                HiGoApp.closeActivityFromList(this, getResources().getString(R.string.TOKEN_INVALID));
                break;
            case 2:
                dao.updateAllOrderInvalid();
                HiGoApp.closeActivityFromList(this, getResources().getString(R.string.TAXI_STOP));
                break;
            case 3:
                dao.updateAllOrderInvalid();
                HiGoApp.closeActivityFromList(this, getResources().getString(R.string.NET_STOP));
                break;
        }
    }

    public void setOrderRobView(String orderPlate, String orderName, String showInfo) {
        try {

            llAudio.setVisibility(View.GONE);
            llRob.setVisibility(View.GONE);
            llRobbed.setVisibility(View.VISIBLE);

            // A plate and a name together mean another driver took the order; if either is missing
            // the order is treated as cancelled. For example "王五" shows "王师傅", and "京A12345" shows
            // "京****2345". A plate shorter than 4 characters leaves the plate text unset.
            if (!TextUtils.isEmpty(orderPlate) && !TextUtils.isEmpty(orderName)) {
                AudioUtils.getInstance().playAudio(getApplicationContext(), R.raw.voice_rob_order_invalid);
                if (!TextUtils.isEmpty(orderName) && orderName.length() > 0)
                    tvName.setText(orderName.substring(0, 1) + "师傅");
                if (!TextUtils.isEmpty(orderPlate) && orderPlate.length() >= 4)
                    tvPlate.setText(orderPlate.substring(0, 1) + "****" + orderPlate.substring(4));
                tvRobbed.setText("订单已被抢");
            } else {
                AudioUtils.getInstance().playAudio(getApplicationContext(), R.raw.voice_cancel_order);
                tvName.setVisibility(View.GONE);
                tvPlate.setVisibility(View.GONE);
                tvRobbed.setText("订单已取消");
            }

            // Sets the robbed-state icon for types 0–3; any other type keeps its current icon.
            if (pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay() == 0) {//实时
                ivType.setImageResource(R.mipmap.ic_real);
            } else if (pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay() == 1) {//预约
                ivType.setImageResource(R.mipmap.ic_book);
            } else if (pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay() == 2) {//接机单
                ivType.setImageResource(R.mipmap.ic_rent);
            } else if (pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay() == 3) {//语音单
                ivType.setImageResource(R.mipmap.ic_audio);
            }
            cpButton.setPushBtnBgStyle(9);


        } catch (Exception e) {
            // Any exception is printed and the rest of the robbed-view update is skipped.
            e.printStackTrace();
        }
    }

    /**
     * Static caches, so the font asset is loaded once per process and reused by later instances.
     */
    public static Typeface typeface;// EditText 字体
    public static Typeface typeface1;// TextView 字体

    private void loadFounderFont() {
        if (typeface == null)
            typeface = Typeface.createFromAsset(getAssets(), "FZZDXJW.TTF");
        if (typeface1 == null)
            typeface1 = Typeface.createFromAsset(getAssets(), "FZZDXJW.TTF");

        // Every inflated view passes through this factory. EditText is a TextView subclass, so it
        // first gets typeface1 and then typeface; both come from the same asset.
        LayoutInflaterCompat.setFactory(LayoutInflater.from(this), new LayoutInflaterFactory() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                View view = getDelegate().createView(parent, name, context, attrs);
                if (view != null && view instanceof TextView) {
                    ((TextView) view).setTypeface(typeface1);
                }
                if (view != null && view instanceof EditText) {
                    ((EditText) view).setTypeface(typeface);
                }
                return view;
            }

        });
    }

    /**
     * Only the driving-route callback does any work; ride, bus and walk results are ignored.
     */
    class MyRouteSearchListener implements RouteSearch.OnRouteSearchListener {

        @Override
        public void onRideRouteSearched(RideRouteResult arg0, int arg1) {

        }

        /**
         * 自驾车
         */
        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int resultCode) {
            if (isDestroy)
                return;
            // Only result code 1000 with at least one non-null path continues; any other result
            // returns without calling initOrderData.
            if (1000 == resultCode) {
                if (result.getPaths() == null || result.getPaths().isEmpty()) {
                    return;
                }
                DrivePath drivePath = result.getPaths().get(0);
                if (drivePath == null) {
                    return;
                }

                //初始化一次，防止页面刷新二次
                if (pushOrderCommonModel.unInitRoute) {
                    pushOrderCommonModel.unInitRoute = false;
                    pushOrderCommonModel.routeDistance = drivePath.getDistance();
                    pushOrderCommonModel.isRouteDistance = true;

                    initOrderData(pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay());
                }
            }
        }

        @Override
        public void onBusRouteSearched(BusRouteResult arg0, int arg1) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {

        }

    }

    /**
     * tvEstimate and llEstimate hold the fare-estimate row that initOrderData shows or hides.
     */
    @Bind(R.id.tvEstimate)
    TextView tvEstimate;
    @Bind(R.id.llEstimate)
    LinearLayout llEstimate;
    @Bind(R.id.ll_measure_width)
    LinearLayout llMeasureWidth;
}
