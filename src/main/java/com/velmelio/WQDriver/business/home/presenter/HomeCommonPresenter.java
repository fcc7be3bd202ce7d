/*
 * Runs the home screen's push handling and its server calls against a shared HomeCommonModel and
 * an optionally attached view. Order pushes arrive through a receiver registered at runtime. They
 * are parsed and queued only while the driver is logged in and isListening is true, and
 * setListenOrder is where that flag is set on a successful reply. Every other method makes one
 * call through HiGoApp.createApi, subscribing on a background scheduler and handling the reply on
 * the main thread. Replies update the cache, Config flags, the model or the view. In
 * uploadDeviceInfo, setListenOrder and updatePageData, a code outside the known ones is passed to
 * the view as an invalid token.
 */
package com.velmelio.WQDriver.business.home.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.velmelio.WQDriver.Config;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.AudioUtils;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.DeviceUtils;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.api.HomePageApi;
import com.velmelio.WQDriver.api.LoginApi;
import com.velmelio.WQDriver.api.MessageApi;
import com.velmelio.WQDriver.base.ExtrasContacts;
import com.velmelio.WQDriver.business.home.iview.ICommonView;
import com.velmelio.WQDriver.business.home.manager.OrderQueueManager;
import com.velmelio.WQDriver.business.home.model.HomeCommonModel;
import com.velmelio.WQDriver.common.mvp.BasePresenter;
import com.velmelio.WQDriver.dao.MsgCacheBean;
import com.velmelio.WQDriver.dao.MsgCacheDao;
import com.velmelio.WQDriver.dao.OrderPushModel;
import com.velmelio.WQDriver.helper.PushRulesManager;
import com.velmelio.WQDriver.model.DeviceInfo;
import com.velmelio.WQDriver.model.LoginDataModel;
import com.velmelio.WQDriver.model.MsgListModel;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.process.RemoteMonitorService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeCommonPresenter<V extends ICommonView> extends BasePresenter<V> {

    private Context context;
    private HomeCommonModel homeCommonModel;
    private MessageReceiver mMessageReceiver;
    /**
     * Incremented once for each push that passes the checks, and used only in a debug log line.
     */
    private int tempNum = 0;

    public HomeCommonPresenter(Context context, HomeCommonModel homeCommonModel) {
        super(context);
        this.homeCommonModel = homeCommonModel;
        this.context = context;
    }

    /**
     * 注册推送接收
     */
    public void registerMessageReceiver() {
        // Pair each call with one removeMessageReceiver call. A second call replaces this field,
        // and only the receiver held in the field can be unregistered.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // 1000 is the top of the normal priority range, so for ordered broadcasts this receiver is
        // offered the intent ahead of lower-priority receivers.
        filter.setPriority(1000);
        filter.addAction("com.velmelio.WQDriver.MESSAGE_RECEIVED_ACTION");
        // From Android 13 (TIRAMISU) the receiver is registered as not exported, so broadcasts
        // from other apps are not delivered to it. Below that, a sender must hold
        // ExtrasContacts.RECEIVER_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mMessageReceiver, filter, ExtrasContacts.RECEIVER_PERMISSION, null);
        }
    }

    /**
     * 移除接收
     */
    public void removeMessageReceiver() {
        // Guards only the case where registration never happened. The field is not cleared, so
        // calling this twice after one registration makes unregisterReceiver throw
        // IllegalArgumentException.
        if (mMessageReceiver != null)
            context.unregisterReceiver(mMessageReceiver);
    }

    /**
     * Inner class so it can read the shared model and the presenter's view; onReceive is
     * synchronized, so pushes are processed one at a time.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public synchronized void onReceive(Context context, Intent intent) {
            Logger.e("TAG", "MessageReceiver");
            String extras = "";
            // Orders are handled only when Config.IMPORTANT_LEVEL is false, the action matches and
            // the driver is logged in. Every other case goes to the else branch, which binds the
            // monitor service instead.
            if (!Config.IMPORTANT_LEVEL && "com.velmelio.WQDriver.MESSAGE_RECEIVED_ACTION".equals(intent.getAction()) && CacheUtils.isLogin(mContext)) {
                extras = intent.getStringExtra("extras");
                intent.getStringExtra("push_channel");
                // An empty payload, or a driver who is not listening, drops the push with no
                // logging and no queueing.
                if (TextUtils.isEmpty(extras) || !homeCommonModel.isListening) {
                    return;
                } else {
                    Log.d("receiver count", "onReceive: " + tempNum++);
                    OrderPushModel orderPushModel;
                    try {
                        // A malformed payload is logged and dropped; only a successfully parsed
                        // order reaches the queue.
                        orderPushModel = new Gson().fromJson(extras, OrderPushModel.class);
                    } catch (JsonParseException e) {
                        Logger.e("TAG", "MessageReceiver parse failed: " + e.getMessage());
                        return;
                    }
                    // The singleton queue receives orders in arrival order, since onReceive is
                    // synchronized.
                    OrderQueueManager.getInstance().pushOrder(orderPushModel);
                }
            } else {
                if (isViewAttached()) {
                    Intent it = new Intent(mContext, RemoteMonitorService.class);
                    // Uses the service connection owned by the view's receiver presenter.
                    // BIND_AUTO_CREATE creates RemoteMonitorService if it is not already running.
                    context.bindService(it, getView().getReceiverPresenter().getServiceConn(), Context.BIND_AUTO_CREATE);
                }
            }
        }

    }

    /**
     * 上传设备信息
     */
    public void uploadDeviceInfo() {
        // Marker of the last upload, stored as phone + "_2.6.4".
        String oldId = CacheUtils.getString(context, "device_id", "");
        String token = CacheUtils.getToken(mContext);
        //上传设备信息
        DeviceInfo info = null;
        try {
            // An exception here leaves info null, which skips the upload below.
            info = DeviceUtils.getDeviceInfo(context);
        } catch (Exception e) {
            System.out.println(e.toString() + "-------");
        }
        JsonArray applications = DeviceUtils.queryAppList(context);
        // Uploads only with a non-empty token, gathered device info, and a stored marker that
        // differs from the current one. A phone P gives the marker "P_2.6.4": the same phone
        // uploads once, and a newly logged-in phone uploads again.
        if (!TextUtils.isEmpty(token) && info != null && !(CacheUtils.getString(context, "phone", "") + "_2.6.4").equals(oldId)) {
            // The marker is written before the request is sent, so a failed request is not
            // repeated for the same phone.
            CacheUtils.putString(context, "device_id", CacheUtils.getString(context, "phone", "") + "_2.6.4");
            HomePageApi loginApi = HiGoApp.createApi(HiGoApp.getHigoApplication(), HomePageApi.class);
            // The installed-app list is sent as its JSON text.
            Observable<ResultData> observable = loginApi.uploadDeviceInfo(token, "android", info.getModel(), info.getAndroidVersion(), info.getSDKVersion(), info.getMemory(), info.getOperator(), info.getNetWork(), info.getCpu1(), info.getCpu2(), info.getHardwareCode(), applications.toString());
            observable.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResultData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(ResultData resultData) {
                            // "success" and "data_repeat" both count as done and "error" is only
                            // logged; any other code is treated as an invalid token.
                            switch (resultData.code) {
                                case "success":
                                case "data_repeat":
                                    System.out.println(resultData.msg + "-----上传设备信息");
                                    break;
                                case "error":
                                    System.out.println(resultData.msg + "-----上传设备信息");
                                    break;
                                default:
                                    if (isViewAttached()) {
                                        getView().setTokenInvalid(resultData.code);
                                    }
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * 上传司机在线状态
     */
    public void updateDriverOnLineState(boolean isAdd) {
        Logger.e("updateDriverOnLineState", isAdd + "");
        HomePageApi loginApi = HiGoApp.createApi(HiGoApp.getHigoApplication(), HomePageApi.class);
        // The boolean maps to "on" or "off"; the reply and any error are ignored.
        Observable<ResultData> observable = loginApi.updateDriverOnLineState(CacheUtils.getToken(context), isAdd ? "on" : "off");
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultData resultData) {
                    }
                });
    }

    /**
     * 更新个推、极光的regId到服务器
     */
    public void updateUserRegId(final String regId, final String pushChannel) {
        Map map = new HashMap();
        // Any channel other than these two leaves the map empty, so "{}" is sent as the
        // registration JSON.
        switch (pushChannel) {
            case "push_chanel_j":
                map.put("jiguang", regId);
                break;
            case "push_chanel_g":
                map.put("getui", regId);
                break;
        }

        Gson gson = new Gson();
        String json = gson.toJson(map);
        LoginApi loginApi = HiGoApp.createApi(HiGoApp.getHigoApplication(), LoginApi.class);
        Observable<ResultData> observable = loginApi.updateRegId(CacheUtils.getToken(mContext), "android", json);
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultData result) {
                        // Only a successful reply marks the channel's ID as uploaded, and each
                        // channel sets its own Config flag.
                        if (result != null && result.code.equals("success")) {
                            switch (pushChannel) {
                                case "push_chanel_j":
                                    Config.HAS_UPLOAD_REG_ID = true;
                                    break;
                                case "push_chanel_g":
                                    Config.HAD_UPLOAD_CLIENT_ID = true;
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * @param set
     *
     * 设置用户期望
     */
    public void setListenOrder(final int set, final boolean isSound) {
        // set == 1 means start listening; any other value is handled as stop listening.
        HomePageApi loginApi = HiGoApp.createApi(HiGoApp.getHigoApplication(), HomePageApi.class);
        Observable<ResultData> observable = loginApi.isListeningOrder(CacheUtils.getToken(context), set);
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultData resultData) {
                        switch (resultData.code) {
                            case "success":
                                if (set == 1) {
                                    // Turning on enables location upload, disables the go-to-work
                                    // control, enables the listen control and starts the location
                                    // service.
                                    homeCommonModel.isUploadLocation = true;
                                    if (isSound)
                                        AudioUtils.getInstance().playAudio(HiGoApp.getHigoApplication(), R.raw.voice_start_receiving);
                                    if (isViewAttached()) {
                                        getView().setIsGoToWorkEnable(false);
                                        getView().setIvListenEnable(true);
                                        getView().getLocationPresenter().startLocationService();

                                    }
                                    // Set even when no view is attached, so the push receiver
                                    // starts accepting orders; the driver's rules are then loaded.
                                    homeCommonModel.isListening = true;

                                    //上传当前司机规则
                                    PushRulesManager.loadRules(mContext);
                                } else {
                                    // Turning off reverses the flags and control states but does
                                    // not stop the location service here.
                                    homeCommonModel.isUploadLocation = false;
                                    if (isSound)
                                        AudioUtils.getInstance().playAudio(HiGoApp.getHigoApplication(), R.raw.voice_stop_receiving);
                                    if (isViewAttached()) {
                                        getView().setIsGoToWorkEnable(true);
                                        getView().setIvListenEnable(false);

                                    }
                                    homeCommonModel.isListening = false;
                                }
                                break;
                            case "error":
                                // A server error shows its message and leaves listening state and
                                // controls unchanged.
                                Utils.toastAsCenterLocation(context, resultData.msg);
                                break;
                            default:
                                if (isViewAttached()) {
                                    getView().setTokenInvalid(resultData.code);
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * 查询消息中心数据
     */
    public void queryMsgCenterData() {

        String driverPhone = CacheUtils.getDriverPhone(mContext);

        // Without a cached driver phone there is no local message store to query, so nothing is
        // requested.
        if (TextUtils.isEmpty(driverPhone))
            return;

        //*查询本地缓存数据中最大的id
        long maxMsgId = MsgCacheDao.getInstance(HiGoApp.getHigoApplication()).queryMaxMsgId(driverPhone);

        MessageApi loginApi = HiGoApp.createApi(HiGoApp.getHigoApplication(), MessageApi.class);
        // Sends the largest cached message ID, so the server returns only messages after it.
        Observable<MsgListModel> observable = loginApi.queryMsgCenterData(CacheUtils.getToken(mContext), maxMsgId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MsgListModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MsgListModel msgListModel) {
                        // "no_more" is handled the same as "success", since it may still carry
                        // data; "error" and other codes change nothing.
                        switch (msgListModel.code) {
                            case "no_more"://无更多信息
                            case "success":
                                if (msgListModel.data == null)
                                    return;
                                //*需要在本地缓存信息
                                MsgCacheDao msgCacheDao = MsgCacheDao.getInstance(HiGoApp.getHigoApplication());
                                //需要查询本地数据库 查询出所有未读消息的数量
                                int unReadNum = msgCacheDao.queryAllUnreadMsgCount(CacheUtils.getDriverPhone(mContext));
                                List<MsgCacheBean> msgCacheModels = msgListModel.data.msgCacheModels;
                                if (msgCacheModels != null && msgCacheModels.size() > 0) {
                                    // The unread count is taken before inserting, so new messages
                                    // are added once. For example, 3 stored unread plus 2 new
                                    // shows 5.
                                    unReadNum += msgCacheModels.size();
                                    msgCacheDao.insertMsgCache(msgCacheModels, CacheUtils.getDriverPhone(mContext));
                                }
                                if (isViewAttached()) {
                                    getView().showUnreadMsgCount(unReadNum);
                                }
                                break;
                            case "error":
                                break;
                        }

                    }
                });
    }

    /**
     * 更新首页数据
     */
    public void updatePageData(final String msgId) {
        //查询司机基本信息
        HomePageApi loginApi = HiGoApp.createApi(HiGoApp.getHigoApplication(), HomePageApi.class);
        // The token is read directly from the cache key "TOKEN".
        Observable<LoginDataModel> observable = loginApi.getLoginData(CacheUtils.getString(mContext, "TOKEN", ""));
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginDataModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LoginDataModel dataResult) {
                        switch (dataResult.code) {
                            // The view refreshes its login data when the driver is still logged
                            // in. A non-empty msgId then updates that single item through
                            // processItemData. A null or empty msgId rebuilds the whole page
                            // through initHomeData.
                            case "success":
                                if (CacheUtils.isLogin(mContext) && isViewAttached()) {
                                    getView().refulshLoginData(dataResult);
                                }
                                // update the ui of currentorder the currentorder msg
                                if (!TextUtils.isEmpty(msgId)) {
                                    //update order
                                    if (isViewAttached())
                                        getView().processItemData(dataResult, msgId);
                                } else {
                                    //更新首页数据
                                    if (isViewAttached())
                                        getView().initHomeData(dataResult);
                                }

                                break;
                            // Any code other than "success" is passed to the view as an invalid
                            // token.
                            default:
                                if (isViewAttached()) {
                                    getView().setTokenInvalid(dataResult.code);
                                }
                                break;
                        }

                    }
                });

    }
}
