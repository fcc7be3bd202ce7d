/*
 * Shows one pushed order in a dialog-style screen, announces it by TTS or audio, lets the driver
 * rob it, and then opens the robbed-order screen or closes. onCreate reads the OrderPushModel from
 * the intent; display types 0 and 990 first request the driving route from the order start to the
 * driver, and that route callback calls initOrderData, while other types call it at once. Three
 * lazily created presenters share one PushOrderCommonModel with this activity and update the
 * title, content, bottom and button widgets through the view interfaces. isDestroy, set first in
 * onDestroy, makes late callbacks return without touching views.
 */
package com.velmelio.WQDriver.business.pushorder.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmelio.WQDriver.Config;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.AudioUtils;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.Utils.PermissionUtils;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.base.ExtrasContacts;
import com.velmelio.WQDriver.business.dispatch.activity.OrderRobbedActivity;
import com.velmelio.WQDriver.business.dispatchaudio.activity.OrderDetailsActivity;
import com.velmelio.WQDriver.business.home.manager.OrderQueueManager;
import com.velmelio.WQDriver.business.pushorder.iview.IPushOrderCommonView;
import com.velmelio.WQDriver.business.pushorder.iview.IPushOrderReceiverView;
import com.velmelio.WQDriver.business.pushorder.iview.IPushOrderRobView;
import com.velmelio.WQDriver.business.pushorder.model.PushOrderCommonModel;
import com.velmelio.WQDriver.business.pushorder.presenter.PushOrderCommonPresenter;
import com.velmelio.WQDriver.business.pushorder.presenter.PushOrderReceiverPresenter;
import com.velmelio.WQDriver.business.pushorder.presenter.PushOrderRobPresenter;
import com.velmelio.WQDriver.dao.NativeSequenceDao;
import com.velmelio.WQDriver.dao.OrderMergeModel;
import com.velmelio.WQDriver.dao.OrderPushModel;
import com.velmelio.WQDriver.helper.PushRulesManager;
import com.velmelio.WQDriver.manager.BroadCastManager;
import com.velmelio.WQDriver.manager.TtsManager;
import com.velmelio.WQDriver.model.NetOrderRobbedModel;
import com.velmelio.WQDriver.model.OrderModel;
import com.velmelio.WQDriver.model.RuleModel;
import com.velmelio.WQDriver.service.SuspendService;
import com.velmelio.WQDriver.ui.widget.LoadingDialog;
import com.velmelio.WQDriver.ui.widget.custom.push.CustomPushBottom;
import com.velmelio.WQDriver.ui.widget.custom.push.CustomPushButton;
import com.velmelio.WQDriver.ui.widget.custom.push.CustomPushContent;
import com.velmelio.WQDriver.ui.widget.custom.push.CustomPushTitle;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Serves as the view for all three presenters; the two static typefaces are loaded only while
 * null, so later instances reuse them.
 */
public class PushOrderActivity extends AppCompatActivity implements IPushOrderRobView<PushOrderRobPresenter>, IPushOrderCommonView<PushOrderCommonPresenter>, IPushOrderReceiverView<PushOrderReceiverPresenter>, ExtrasContacts {
    //FZZDXJW.TTF
    public static Typeface typeface;
    //FZZDXJW.TTF
    public static Typeface typeface1;

    /**
     * Builds the presenter on first use and attaches this activity, so any caller, including
     * onDestroy, gets a working presenter even if initOrderData never ran. All three getters pass
     * the same pushOrderCommonModel, so the order and route data are shared among the presenters
     * and this activity.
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

    @Override
    public void updateCustomPushTitleHolder() {
        // This null check, like those in the other presenter-facing setters, covers calls that
        // arrive after ButterKnife.unbind has cleared the fields in onDestroy.
        if (cpTitle != null) {
            cpTitle.propertyValuesHolder();
        }
    }

    @Override
    public void setCustomPushAudioGIF(int audio_update, boolean cooling) {
        if (cpContent != null) {
            cpContent.setAudioGif(audio_update, cooling);
        }
    }

    public PushOrderRobPresenter getPushOrderRobPresenter() {
        if (pushOrderRobPresenter == null) {
            pushOrderRobPresenter = new PushOrderRobPresenter(this, pushOrderCommonModel);
            pushOrderRobPresenter.attachView(this);
        }
        return pushOrderRobPresenter;
    }

    @Bind(R.id.cp_title)
    CustomPushTitle cpTitle;
    @Bind(R.id.cp_content)
    CustomPushContent cpContent;
    @Bind(R.id.cp_bottom)
    CustomPushBottom cpBottom;
    @Bind(R.id.cp_button)
    CustomPushButton cpButton;
    @Bind(R.id.ll_measure_width)
    LinearLayout llMeasureWidth;

    private LoadingDialog dialog; //自定义等待框
    private PushOrderReceiverPresenter pushOrderReceiverPresenter; //推送广播监听
    private PushOrderCommonPresenter pushOrderCommonPresenter; //推单等待的presenter
    private PushOrderRobPresenter pushOrderRobPresenter;//抢单
    private Handler robbedHandler;
    private boolean isDestroy = false;//当前页面是否已经销毁
    private PushOrderCommonModel pushOrderCommonModel = new PushOrderCommonModel();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.e("Tts", "push order activity  ---   onCreate()");
        //加载方正字体
        loadFounderFont();

        // The font factory is installed before super.onCreate because a LayoutInflater accepts
        // only one factory and AppCompat installs its own during onCreate; the custom factory
        // forwards to the AppCompat delegate instead.
        super.onCreate(savedInstanceState);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_push_order);
        ButterKnife.bind(this);
        //设置主题，锁屏时显示
        loadOpenScreenFlag();
        //获取传入的原始订单数据
        pushOrderCommonModel.orderPushModel = (OrderPushModel) getIntent().getParcelableExtra("order_info");
        // Without an order in the intent the screen closes at once; onDestroy still runs and
        // passes a null orderPushModel to OrderQueueManager.
        if (pushOrderCommonModel.orderPushModel == null) {
            finish();
        } else {
            if (Config.IS_BUGLY_DEBUG) {
                SuspendService.sendLocationSuspend(this, pushOrderCommonModel.orderPushModel);
            }
            //获取当前的订单id
            pushOrderCommonModel.pushOrderId = pushOrderCommonModel.orderPushModel.order_id;
            // Display types 0 and 990 need the driving distance before the screen is filled, so
            // their setup waits for the route callback; every other type is set up immediately.
            if (!(0 == pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay() || 990 == pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay())) {
                //初始化页面数据
                initOrderData(pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay());
            } else {
                //这笔订单的页面数据在距离计算回调中进行初始化。
                initCalculateRouteByReal();
            }
        }
    }

    /**
     * 订单被抢或被取消时更新界面，并延迟关闭页面
     *
     * @param driver_name
     * @param driver_phone
     * @param call_tips
     */
    @Override
    public void loadRobbed(String driver_name, String driver_phone, String call_tips) {
        //如果Activity已经销毁了，不必继续执行，剩下的操作都是界面操作，用户已经看不到了。
        if (isDestroy)
            return;
        //设置播放完成
        stopTTSSpeak();
        // Audio caching, audio playback, the audio task and the polling handler are all stopped
        // here, before the robbed or cancelled state is drawn.
        getPushOrderCommonPresenter().removeAudioCacheHandler();
        //不管是允许抢单还是不允许抢单，语音播报提前停止再说
        AudioUtils.getInstance().stopPlayAudio();
        //停止音频播报任务
        getPushOrderCommonPresenter().sendCancelAudio();
        //阻止handler轮询
        getPushOrderCommonPresenter().removePushOrderHandlerCallBack();

        //延迟消失Activity
        if (robbedHandler == null)
            robbedHandler = new Handler();
        // The screen closes 3000 ms later; onDestroy clears robbedHandler, so this pending finish
        // is dropped if the activity is already gone.
        robbedHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3 * 1000);
        // Removes the locally cached entry for this order id; an empty id skips the delete.
        NativeSequenceDao nativeSequenceDao = new NativeSequenceDao(getApplicationContext());
        if (!TextUtils.isEmpty(pushOrderCommonModel.pushOrderId)) {
            //根据订单id去删除缓存
            nativeSequenceDao.deleteByOrderId(pushOrderCommonModel.pushOrderId);
        }
        // The order counts as taken only when both the driver name and the phone are non-empty;
        // for example, a name with an empty phone gets the cancelled voice and title.
        String title = "";
        //有抢单司机信息时为被抢，否则为取消
        if (!TextUtils.isEmpty(driver_name) && !TextUtils.isEmpty(driver_phone)) {
            //语音提示订单被别人抢了
            AudioUtils.getInstance().playAudio(getApplicationContext(), R.raw.voice_rob_order_invalid);
            title = "订单已被抢";
        } else {
            //语音提示订单已取消
            AudioUtils.getInstance().playAudio(getApplicationContext(), R.raw.voice_cancel_order);
            title = "订单已取消";
        }
        // Style code 9 goes to both the bottom and the button for the robbed or cancelled state;
        // any widget exception is logged rather than thrown, since the screen closes three seconds
        // later anyway.
        try {
            //设置界面样式
            cpTitle.setPushTitleDataAndStyle(pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay(), title, 0, true);
            //显示订单取消或者被抢的界面
            cpContent.setPushContentData(pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay(), driver_phone, driver_name, call_tips);
            //底部切换为被抢或取消时的样式
            cpBottom.setPushBottomStyle(9, null);
            //按钮背景恢复到订单被抢或者取消时的背景
            cpButton.setPushBtnBgStyle(9);
        } catch (Exception e) {
            Logger.e("PushOrderActivity", "loadRobbed(PushOrderActivity.java:373)" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Set first, so that route results and robbed notifications arriving during or after
        // teardown return early.
        isDestroy = true;

        super.onDestroy();
        //销毁广播
        getPushOrderReceiverPresenter().unRegisterPushMessageReceiver();
        //不管是允许抢单还是不允许抢单，语音播报提前停止再说
        AudioUtils.getInstance().stopPlayAudio();
        //停止音频播报任务
        getPushOrderCommonPresenter().sendCancelAudio();
        getPushOrderCommonPresenter().removeAudioCacheHandler();
        getPushOrderCommonPresenter().removePushOrderHandlerCallBack();
        // Cancels the delayed finish posted by loadRobbed, if it is still pending.
        if (robbedHandler != null)
            robbedHandler.removeCallbacksAndMessages(null);

        //再次注销推送广播
        getPushOrderReceiverPresenter().unRegisterPushMessageReceiver();
        stopTTSSpeak();
        //清除缓存
        Glide.get(this).clearMemory();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        //销毁订单相关数据
        OrderQueueManager.getInstance().orderProcessFinish(pushOrderCommonModel.orderPushModel);
        // Cleared only after OrderQueueManager has been told the order's processing is finished.
        pushOrderCommonModel.orderPushModel = null;
        // Unbinding nulls the view fields, which is why the presenter-facing setters check for
        // null.
        ButterKnife.unbind(this);
    }

    /**
     * 设置订单推送对话框主题，锁屏时解锁并点亮屏幕显示
     */
    private void loadOpenScreenFlag() {

        // The half-translucent theme is applied in every case; the window flags are added only
        // when the keyguard restricts input, so a locked device wakes, shows this screen over the
        // lock and keeps the screen on.
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        setTheme(R.style.AppTheme_HalfTranslucentSlider);
        if (km != null && km.inKeyguardRestrictedInputMode()) {
            //锁屏情况下
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 包括对话框的大小，等待框
     */
    private void initView() {
        // Called from initOrderData. The dialog frame's side margins follow the screen width: for
        // example, 650 gives 10 dp, 750 gives 20 dp, 850 gives 25 dp and 1000 gives 40 dp.
        llMeasureWidth.setVisibility(View.VISIBLE);
        //对话框总框的大小，和边距控制
        int windowWidth = Utils.getWindowWidth(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        int dip2px = 0;

        // The 20 dp default is what remains when the width is exactly 700, 800 or 900, because
        // none of the branches below matches those values.
        dip2px = Utils.dip2px(this, 20);

        if (windowWidth < 700) {
            dip2px = Utils.dip2px(this, 10);
        } else if (windowWidth > 700 && windowWidth < 800) {
            dip2px = Utils.dip2px(this, 20);

        } else if (windowWidth > 800 && windowWidth < 900) {
            dip2px = Utils.dip2px(this, 25);
        } else if (windowWidth > 900) {
            dip2px = Utils.dip2px(this, 40);
        }
        // 根据屏幕高度设置上下边距
        if (Utils.getWindowHeight(this) <= 800) {
            // Screens at most 800 tall get 10 dp top and bottom; taller ones get 20 dp top and 15
            // dp bottom.
            layoutParams.setMargins(dip2px, Utils.dip2px(this, 10), dip2px, Utils.dip2px(this, 10));
        } else {
            layoutParams.setMargins(dip2px, Utils.dip2px(this, 20), dip2px, Utils.dip2px(this, 15));
        }

        llMeasureWidth.setLayoutParams(layoutParams);

        //等待框
        dialog = new LoadingDialog(this, "");
        // The user cannot dismiss the waiting dialog; only showLoadingDialog and
        // showLoadingDismiss toggle it, and both do nothing before initView has created it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        //使用接口对close按钮进行监听
        cpTitle.setListener(new CustomPushTitle.IvCloseOnclickListener() {
            @Override
            public void ivCloseOnClick() {
                // The close icon only finishes the activity; all teardown happens in onDestroy.
                finish();
            }
        });
    }

    /**
     * 加载方正字体,对EditText和TextView
     */
    private void loadFounderFont() {
        // Both typefaces are static and loaded only while null, so the asset is read once per
        // process.
        if (typeface == null)
            typeface = Typeface.createFromAsset(getAssets(), "FZZDXJW.TTF");
        if (typeface1 == null)
            typeface1 = Typeface.createFromAsset(getAssets(), "FZZDXJW.TTF");
        LayoutInflaterCompat.setFactory(LayoutInflater.from(this), new LayoutInflaterFactory() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                // Forwarding to the AppCompat delegate keeps widgets created as AppCompat
                // versions; only their typeface is changed afterwards.
                View view = getDelegate().createView(parent, name, context, attrs);
                if (view != null && view instanceof TextView) {
                    ((TextView) view).setTypeface(typeface1);
                }

                // EditText extends TextView, so an EditText first gets typeface1 above and then
                // typeface here.
                if (view != null && view instanceof EditText) {
                    ((EditText) view).setTypeface(typeface);
                }

                return view;
            }
        });
    }

    /**
     * 计算订单起点到司机位置的驾车距离
     */
    private void initCalculateRouteByReal() {
        //初始化Route监听
        RouteSearch routeSearch = new RouteSearch(this);
        // The listener's drive callback fills the screen. The query runs from the order's start to
        // the driver's position, and parseDouble throws if the start coordinates are not numeric
        // strings.
        routeSearch.setRouteSearchListener(new MyRouteSearchListener());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(Double.parseDouble(pushOrderCommonModel.orderPushModel.order_start_lat), Double.parseDouble(pushOrderCommonModel.orderPushModel.order_start_lon)),
                new LatLonPoint(pushOrderCommonModel.orderPushModel.driver_lat, pushOrderCommonModel.orderPushModel.driver_lon));
        // 进行请求路径算路操作
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路；
        //设置异步接口
        routeSearch.calculateDriveRouteAsyn(query);

        //发送获取路程的消息：不包括计算价格，只计算路程
        getPushOrderCommonPresenter().sendPushOrderHandler4Distance();
    }

    /**
     * 初始化界面数据
     *
     * @param orderTypeForDisplay
     */
    @Override
    public void initOrderData(int orderTypeForDisplay) {
        // Reached either from onCreate or from the route callback. The push rule is chosen by the
        // count of valid cached sequences; its read_time seeds both the live countDown and
        // READ_TIME, and its cooling_time sets COOLING_TIME, which onClick uses for audio orders.
        NativeSequenceDao nativeSequenceDao = new NativeSequenceDao(getApplicationContext());
        //获取当前有效的订单
        int validCount = nativeSequenceDao.querySequenceValidCount();
        RuleModel rule = PushRulesManager.getRule(validCount);
        getPushOrderCommonPresenter().countDown = rule.read_time;
        getPushOrderCommonPresenter().READ_TIME = rule.read_time;
        getPushOrderCommonPresenter().COOLING_TIME = rule.cooling_time;
        // 设置按钮初始化时的数字
        cpButton.setBtnText(getPushOrderCommonPresenter().countDown);

        //初始化view，因为一些控件需要使用到唯一的JavaBean为基础
        initView();
        //设置读单文字Tip
        getPushOrderCommonPresenter().setReadOrderTipText(orderTypeForDisplay);
        //设置推单标题
        cpTitle.setPushTitleDataAndStyle(orderTypeForDisplay, pushOrderCommonModel.textInfo, validCount, false);
        //设置推单内容
        cpContent.setPushContentData(orderTypeForDisplay, orderTypeForDisplay == ORDER_TYPE_MERGE ? new Gson().fromJson(pushOrderCommonModel.orderPushModel.order,
                new TypeToken<List<OrderMergeModel>>() {}.getType()) : pushOrderCommonModel.orderPushModel);
        //设置推单底部
        cpBottom.setPushBottomStyle(orderTypeForDisplay, pushOrderCommonModel.orderPushModel.order_passengerPhone);
        //设置抢单按钮的背景
        if (orderTypeForDisplay == 3) {
            // For type 3, the button style depends on the lock and the cooling time: locked gives
            // 3, unlocked with cooling_time 0 gives 8, otherwise 3. Every other type uses its own
            // type number as the style.
            if (pushOrderCommonModel.isOnceVoiceLock) {
                cpButton.setPushBtnBgStyle(3);
            } else {
                //初始化按钮背景，按规则的冷却时间决定按钮样式
                if (rule.cooling_time == 0) {
                    cpButton.setPushBtnBgStyle(8);
                } else {
                    cpButton.setPushBtnBgStyle(3);
                }
            }
        } else {
            cpButton.setPushBtnBgStyle(orderTypeForDisplay);
        }

        // Type 3 orders are played as audio through the presenter's async task; every other type
        // is spoken by TTS while the polling handler runs the readout.
        if (3 == orderTypeForDisplay) {
            //开启异步初始化处理音频的播放器
            getPushOrderCommonPresenter().initAudioCacheHandler();
            getPushOrderCommonPresenter().sendExecAudioAsyncTask();
        } else {
            //语音播报
            Logger.e("tts", "push order activity  开始读单");
            startTTSSpeak(pushOrderCommonModel.readInfo);
            //整个语音播报同时，开启读单界面效果
            //发送轮询开启读单效果的消息
            getPushOrderCommonPresenter().sendPushOrderHandler();
        }


        // The push receiver is registered only after the screen is filled; onDestroy unregisters
        // it.
        getPushOrderReceiverPresenter().registerPushMessageReceiver();
    }

    /**
     * Bound to cp_button through the view binder; a click within 500 ms of the last accepted click
     * is ignored.
     */
    @OnClick(R.id.cp_button)
    public void onClick(View view) {
        //频繁抢单的情况下限制按钮点击
        if (isFastClick()) {
            return;
        }

        //当前如果是新单状态的话，会进行二次处理
        if (pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay() == 3) {
            if (pushOrderCommonModel.isOnceVoiceLock) {
                //中间有语音
                Utils.toastAsCenterLocation(this, "第一轮不允许抢单");
            } else {
                // An audio order can be robbed once countDown is at or below READ_TIME -
                // COOLING_TIME; for example, READ_TIME 15 and COOLING_TIME 5 give 10, so countDown
                // 12 shows the toast and countDown 10 goes on to rob.
                if (getPushOrderCommonPresenter().countDown > (getPushOrderCommonPresenter().READ_TIME - getPushOrderCommonPresenter().COOLING_TIME)) {
                    Utils.toastAsCenterLocation(this, "小于" + (getPushOrderCommonPresenter().READ_TIME - getPushOrderCommonPresenter().COOLING_TIME) + "秒时，方可抢单");
                } else {
                    //主动去更新当前订单的状态
                    BroadCastManager.sendBroadcast(this, BroadCastManager.ACTION_UPDATE_CURRENT_ORDER_STATUS);
                    //进入正常抢单流程
                    getPushOrderRobPresenter().robAudioOrder();
                }
            }
        } else {
            //主动去更新当前订单的状态
            BroadCastManager.sendBroadcast(this, BroadCastManager.ACTION_UPDATE_CURRENT_ORDER_STATUS);
            //进入正常抢单流程
            getPushOrderRobPresenter().robOtherOrder();
        }
    }

    public void playAudioGIF() {
    }

    /**
     * 播放TTS语音抢单
     */
    private TtsManager ttsUtils;

    /**
     * Stores the TtsManager singleton in ttsUtils so that stopTTSSpeak can reach it; stopTTSSpeak
     * does nothing if this method never ran.
     */
    public void startTTSSpeak(String readInfo) {
        //语音播放订单信息
        ttsUtils = TtsManager.getInstance();
        ttsUtils.startTtsPlay(readInfo);
    }

    @Override
    public void stopTTSSpeak() {
        if (null != ttsUtils && ttsUtils.isSpeaking()) {
            ttsUtils.stopSpeaking();
        }
    }

    /**
     * 设置按钮背景
     *
     * @param style
     */
    @Override
    public void setCustomPushBtnBgStyle(int style) {
        if (cpButton != null) {
            cpButton.setPushBtnBgStyle(style);
        }
    }

    @Override
    public void setCustomPushBtnNumber(int i) {
        if (cpButton != null)
            cpButton.setBtnText(i);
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

    //抢单成功
    @Override
    public void forwardActivity(NetOrderRobbedModel netOrderRobbedModel) {
        //进入抢单成功界面
        if (pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay() == 3) {
            // Audio orders (type 3) open the order details screen with the robbed order under
            // "data"; other types open the robbed-order screen with the order, the driver's
            // coordinates and a call flag.
            Intent intent2AudioDetail = new Intent(this, OrderDetailsActivity.class);
            intent2AudioDetail.putExtra("data", netOrderRobbedModel.data.order);
            startActivity(intent2AudioDetail);
        } else {
            Intent intent2Robbed = new Intent(this, OrderRobbedActivity.class);
            intent2Robbed.putExtra("order", netOrderRobbedModel.data.order);
            //传入当前的位置信息
            intent2Robbed.putExtra("driver_lat", pushOrderCommonModel.orderPushModel.driver_lat);
            intent2Robbed.putExtra("driver_lon", pushOrderCommonModel.orderPushModel.driver_lon);
            // 是否允许拨打电话
            intent2Robbed.putExtra("call_to_client", true);
            startActivity(intent2Robbed);
        }

        //进行电话拨打
        //判断设置中是否启用一键拨打
        if (CacheUtils.getCallToClient(this)) {
            // Runs only when the one-tap call setting is on: order_for_phone is preferred, then
            // passengerPhone, and if both are empty no call is made.
            OrderModel orderModel = netOrderRobbedModel.data.order;
            //优先拨打预留号码，其次是乘客绑定的号码
            if (!TextUtils.isEmpty(orderModel.order_for_phone)) {
                callToClient(orderModel.order_for_phone);
            } else if (!TextUtils.isEmpty(orderModel.passengerPhone)) {
                callToClient(orderModel.passengerPhone);
            }
        }


    }

    private void callToClient(String order_for_phone) {
        //通过权限工具进行拨打
        try {
            // The activity's fully qualified name is passed to PermissionUtils along with the
            // number; any exception while calling is logged and swallowed.
            String activityName = "com.velmelio.WQDriver.business.pushorder.activity.PushOrderActivity";
            PermissionUtils.callOther(PushOrderActivity.this, order_for_phone, activityName);
        } catch (Exception e) {
            Logger.e("HIGO", e.getMessage() + "拨打电话");
        }
    }

    /**
     * Only drive results are used; the bus, walk and ride callbacks are left empty.
     */
    class MyRouteSearchListener implements RouteSearch.OnRouteSearchListener {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
            // Results that arrive after onDestroy are ignored.
            if (isDestroy)
                return;
            //1000表示算路成功
            if (1000 == i) {
                // Only code 1000 with a non-empty path list goes on, and the first path is taken;
                // any other outcome returns without calling initOrderData.
                DrivePath drivePath = driveRouteResult.getPaths().isEmpty() ? null : driveRouteResult.getPaths().get(0);
                // unInitRoute is cleared before initOrderData runs, so a second result cannot fill
                // the screen twice.
                if (drivePath == null) {
                    return;
                } else {
                    //在计算距离的回调中初始化页面。
                    if (pushOrderCommonModel.unInitRoute) {
                        //设置已经进行过计算
                        pushOrderCommonModel.unInitRoute = false;
                        //设置距离m
                        pushOrderCommonModel.routeDistance = drivePath.getDistance();
                        //设置是否进行过计算的标志，true表示计算过，false表示没有计算过
                        pushOrderCommonModel.isRouteDistance = true;
                        //初始化页面数据
                        initOrderData(pushOrderCommonModel.orderPushModel.getOrderTypeForDisplay());
                    }
                }
            }
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
        }
    }

    /**
     * 判断点击速度是否小于阀值，符合返回true，进行拦截
     */
    protected boolean isFastClick() {
        // lastClick starts at 0, so the first click passes. After an accepted click at 1000 ms, a
        // click at 1300 ms is blocked (300 < 500); blocked clicks do not move lastClick, so a
        // click at 1600 ms passes.
        long time = System.currentTimeMillis();
        if (time - lastClick >= VALID_TIME) {
            //阀值范围内点击有效
            lastClick = time;
            return false;
        } else {
            return true;
        }
    }

    /**
     * Minimum gap, in milliseconds, between accepted button clicks.
     */
    private static final int VALID_TIME = 500;
    private long lastClick = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause, so the analytics agent records this screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //非正常情况下加载
    @Override
    public void setTokenInvalid(String msg) {
        // Each of the four known messages calls updateAllOrderInvalid and then closes activities
        // with the matching string resource; any other message does nothing, and a null msg throws
        // NullPointerException in the switch.
        NativeSequenceDao nativeSequenceDao = new NativeSequenceDao(getApplicationContext());
        switch (msg) {
            case "TokenChange":
                //token变更
                nativeSequenceDao.updateAllOrderInvalid();
                HiGoApp.closeActivityFromList(PushOrderActivity.this, getResources().getString(R.string.TOKEN_CHANGE));
                break;
            case "TokenInvalid":
                //token失效
                nativeSequenceDao.updateAllOrderInvalid();
                HiGoApp.closeActivityFromList(PushOrderActivity.this, getResources().getString(R.string.TOKEN_INVALID));
                break;
            case "TaxiStop":
                //停单
                nativeSequenceDao.updateAllOrderInvalid();
                HiGoApp.closeActivityFromList(PushOrderActivity.this, getResources().getString(R.string.TAXI_STOP));
                break;
            case "NetStop":
                //断网
                nativeSequenceDao.updateAllOrderInvalid();
                HiGoApp.closeActivityFromList(PushOrderActivity.this, getResources().getString(R.string.NET_STOP));
                break;
        }
    }
}
