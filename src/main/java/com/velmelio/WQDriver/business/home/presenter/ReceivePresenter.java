/*
 * Registers and removes the home screen's broadcast receivers and starts the keep-alive services.
 * Each register method stores its receiver in HomeCommonModel or in the receiver field, and the
 * matching remove method unregisters it only when that reference is set. startProcessService
 * starts AlwaysLiveService and binds RemoteMonitorService through conn; once connected, conn
 * registers mainInterface with the remote side, which can then call startUpload to restart
 * AlwaysLiveService. MinuteCallBackReceiver turns in-process push-state broadcasts into server
 * updates through the view's home presenter.
 */
package com.velmelio.WQDriver.business.home.presenter;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;

import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.ServiceUtils;
import com.velmelio.WQDriver.base.LocationService;
import com.velmelio.WQDriver.business.home.iview.IReceiveView;
import com.velmelio.WQDriver.business.home.model.HomeCommonModel;
import com.velmelio.WQDriver.common.mvp.BasePresenter;
import com.velmelio.WQDriver.manager.BroadCastManager;
import com.velmelio.WQDriver.process.AlwaysLiveService;
import com.velmelio.WQDriver.process.ILocationPushAidlInterface;
import com.velmelio.WQDriver.process.KeepLiveReceive;
import com.velmelio.WQDriver.process.RemoteMonitorService;
import com.velmelio.WQDriver.process.TimeTickReceive;
import com.velmelio.WQDriver.ui.activity.IMainAidlInterface;

public class ReceivePresenter<V extends IReceiveView> extends BasePresenter<V> {


    public HomeCommonModel homeCommonModel;
    private LocationService locationService;
    public Intent alwaysIntent;
    public Context context;
    /**
     * Set when the remote service connects and cleared when it disconnects.
     */
    private ILocationPushAidlInterface mBinder = null;
    /**
     * Kept so removeMinuteCallBackReceiver can unregister the same instance.
     */
    public ReceivePresenter<V>.MinuteCallBackReceiver receiver;


    public ReceivePresenter(Context context, HomeCommonModel homeCommonModel) {
        super(context);
        this.homeCommonModel = homeCommonModel;
        this.context = context;
    }


    /***
     * 注册系统每分钟时间广播
     */
    public void registerTimeTickReceiver() {
        homeCommonModel.timeTickReceiver = new TimeTickReceive();
        IntentFilter timeFilter = new IntentFilter();
        // High priority lets this receiver come before lower-priority receivers of ordered
        // broadcasts.
        timeFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
        context.registerReceiver(homeCommonModel.timeTickReceiver, timeFilter);
    }

    /**
     * 移除系统每分钟时间广播
     */
    public void removeTimeTickReceiver() {
        if (homeCommonModel.timeTickReceiver != null) {
            context.unregisterReceiver(homeCommonModel.timeTickReceiver);
        }
    }


    /***
     * 注册锁屏广播
     */
    public void registerKeepLiveReceive() {
        homeCommonModel.mKeepLiveReceive = new KeepLiveReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(homeCommonModel.mKeepLiveReceive, intentFilter);
    }


    /**
     * 移除注册锁屏广播
     */
    public void removeRegisterKeepLiveReceive() {
        if (homeCommonModel.mKeepLiveReceive != null) {
            context.unregisterReceiver(homeCommonModel.mKeepLiveReceive);
        }
    }


    /**
     * 对比状态是否一致
     *
     * @param state 状态  true 在线  false 离线
     */
    public void compareTwiceConnectionState(boolean state) {

        // Compares against the stored state. For example, stored true and state false updates the
        // server to offline and stores false, while an equal state does nothing. The new state is
        // stored even when no view is attached, so that change is not sent again later.
        if (CacheUtils.getJPushConnectionState(HiGoApp.getHigoApplication()) != state) {//两次状态不一致 服务器同步状态
            if (isViewAttached()) {
                getView().getHomeCommonPresenter().updateDriverOnLineState(state);
            }
            CacheUtils.setJPushConnectionState(context, state);
        }
    }


    /**
     * 注册推送状态Receiver
     */
    public void registerMinuteCallBackReceiver() {
        // A local broadcast manager only delivers broadcasts sent inside this app's process.
        homeCommonModel.localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velmelio.WQDriver.JPUSH.MINUTE.STATE");
        receiver = new MinuteCallBackReceiver();
        homeCommonModel.localBroadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * 移除推送状态Receiver
     */
    public void removeMinuteCallBackReceiver() {
        if (homeCommonModel.localBroadcastManager != null && receiver != null) {
            homeCommonModel.localBroadcastManager.unregisterReceiver(receiver);
        }
    }


    /**
     * 启动常驻服务并绑定远程监控服务
     */
    public void startProcessService() {
        // Kept in the field so startUpload can reuse the same intent.
        alwaysIntent = new Intent(context, AlwaysLiveService.class);
        context.startService(alwaysIntent);
        Intent remoteIntent = new Intent(context, RemoteMonitorService.class);
        // BIND_AUTO_CREATE creates the remote service if it is not running; the result arrives
        // through conn.
        context.bindService(remoteIntent, conn, Context.BIND_AUTO_CREATE);
    }


    /**
     * Exposes the same connection object that startProcessService bound.
     */
    public ServiceConnection getServiceConn() {
        return conn;
    }

    /**
     * 停止并解绑远程监控服务
     */
    public void stopBinderService() {
        // The remote service is told to stop before unbinding; any exception from that call is
        // printed and the unbind still happens.
        if (conn != null) {
            try {
                mBinder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            context.unbindService(conn);
        }
    }


    /**
     * 推送状态回调
     */
    class MinuteCallBackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String tag = intent.getStringExtra("push_tag");
                switch (tag) {
                    // This tag is received but triggers nothing.
                    case "connection_changed":
                        break;
                    case "upload_reg_id":
                        if (isViewAttached()) {
                            String regId = intent.getStringExtra("reg_id");
                            // The registration id is sent with the channel "push_chanel_j", and
                            // with no break the online-state update below then runs too.
                            getView().getHomeCommonPresenter().updateUserRegId(regId, "push_chanel_j");
                        }
                        // 继续执行下面的在线状态更新
                    case "connection_changed_gt":
                        if (isViewAttached()) {
                            // The state defaults to online when the broadcast has no push_state
                            // extra.
                            boolean pushState = intent.getBooleanExtra("push_state", true);
                            getView().getHomeCommonPresenter().updateDriverOnLineState(pushState);
                        }

                        break;
                }
            }
        }
    }


    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinder = ILocationPushAidlInterface.Stub.asInterface(service);
            try {
                // Hands mainInterface to the remote service so it can call startUpload back in
                // this process.
                mBinder.register(mainInterface);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                // Unregisters the callback before dropping the binder reference.
                mBinder.unregister(mainInterface);
                mBinder = null;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Callback the remote service invokes over AIDL; startUpload starts AlwaysLiveService only
     * when a check by class name finds it not running, and creates the intent if
     * startProcessService never ran.
     */
    private IMainAidlInterface.Stub mainInterface = new IMainAidlInterface.Stub() {
        @Override
        public void startUpload() throws RemoteException {
            if (!(ServiceUtils.getServiceState(mContext, "com.velmelio.WQDriver.process.AlwaysLiveService"))) {
                if (alwaysIntent == null) {
                    alwaysIntent = new Intent(mContext, AlwaysLiveService.class);
                }
                context.startService(alwaysIntent);
            }
        }
    };


    /**
     * 注册服务端要求回调更新当前订单状态
     */
    public void registerUpdateOrderStatusReceiver() {
        homeCommonModel.updateCurrentOrderReceiver = BroadCastManager.registerBroadcastReceiver(
                context, new BroadCastManager.OnReceiveBroadcast() {
                    @Override
                    public void onReceive(Context context, Intent intent) {

                        // The broadcast only sets the update flag in HomeCommonModel; nothing else
                        // is done here.
                        homeCommonModel.isUpdateIndexData = true;

                    }
                }, BroadCastManager.ACTION_UPDATE_CURRENT_ORDER_STATUS);
    }

    /***
     * 移除更新当前订单状态广播
     */
    public void removeUpdateOrderStatusReceiver() {
        // Unregistered through the same manager that registered it.
        if (homeCommonModel.updateCurrentOrderReceiver != null) {
            BroadCastManager.unRegisterBroadcastReceiver(context, homeCommonModel.updateCurrentOrderReceiver);
        }
    }
}
