/*
 * Handles broadcast intents from the JPush SDK by branching on the intent action. A non-empty
 * registration ID is cached, while an empty one makes it call init again. A custom message is
 * passed to processCustomMessage, which rebroadcasts it inside the app. Opening a notification
 * starts HomeActivity or LoginActivity, depending on the cached login state. Losing the connection
 * triggers init again. Before branching, every intent's extras are dumped to the log through
 * printBundle.
 */
package com.velmelio.WQDriver.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.business.home.activity.HomeActivity;
import com.velmelio.WQDriver.business.login.activity.LoginActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver implements ExtrasContacts{
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Reads the message extra and a full dump of the extras, for logging only, before the
		// action is examined.
		Logger.e("NativeSequence", "MyReceiver  " + bundle.getString("cn.jpush.android.MESSAGE"));
		Logger.e("测试推送问题","-------------极光-----------[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
			// A non-empty ID is stored under the cache key "REG_ID". A null or empty ID is not
			// stored, and init is called again instead.
			if(!TextUtils.isEmpty(regId)){
				System.out.println("REG_ID   " + regId);
				CacheUtils.putString(context, "REG_ID", regId);
			}else{
				JPushInterface.init(context);
			}

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// The custom message is not shown here; processCustomMessage turns it into an app
			// broadcast.
			processCustomMessage(context, bundle);
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
			
			//打开自定义的Activity
			boolean isLogin = CacheUtils.isLogin(context);
			// Both branches copy every push extra into the new intent so the started activity can
			// read them. FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
			// activity.
			if(isLogin){
				    Intent i = new Intent(context, HomeActivity.class);
				    i.putExtras(bundle);
				    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    context.startActivity(i);

			}else {
				Intent i = new Intent(context, LoginActivity.class);
				i.putExtras(bundle);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}

			
		} 
		else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())){
			// The default of false means a missing extra counts as a disconnect and also triggers
			// init.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Logger.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			if(!connected){
				JPushInterface.init(context);
			}
		}else {
			Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds one line per extra. The notification ID is read as an int and the connection flag
		// as a boolean, because reading them as strings would not give their values. For example,
		// an EXTRA_EXTRA of {"a":"1","b":"2"} becomes two lines, ending "[a - 1]" and "[b - 2]".
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}
			else if(key.equals(JPushInterface.EXTRA_EXTRA)){
				// An empty extras string is logged and skipped. Malformed JSON is logged in the
				// catch below. In both cases the remaining keys are still printed.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Logger.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Logger.e(TAG, "Get message extra JSON error!");
				}
				
			}else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
	// 将自定义消息以广播形式转发
	private void processCustomMessage(Context context, Bundle bundle) {
        // Creates an intent with the action "com.velmelio.WQDriver.MESSAGE_RECEIVED_ACTION" and
        // always puts the message in it. "extras" and "push_channel" are added only when the extra
        // JSON is a non-empty object; "{}" has length 0, so only the message is sent. Malformed
        // JSON returns before sendBroadcast, so that message is dropped.
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
	    Intent msgIntent = new Intent("com.velmelio.WQDriver.MESSAGE_RECEIVED_ACTION");
	    msgIntent.putExtra("message", message);
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                JSONObject extraJsonObject = new JSONObject(extraJson);
                if (extraJsonObject.length() > 0) {
                  msgIntent.putExtra("extras", extraJson);
                  msgIntent.putExtra("push_channel", "jiguang");
                }
            } catch (JSONException e) {
            	return;
            }

        }
	    context.sendBroadcast(msgIntent);
	}
}
