/*
 * Receives WeChat SDK callbacks for login, share and pay, and for a successful login exchanges the
 * returned authorization code for an openid and nickname through two chained HTTP requests.
 * onCreate and onNewIntent hand the intent to the SDK, which calls back into onResp; the login
 * branch calls queryWXOpenId, whose success path calls queryWXUserNickName, and both report
 * through sendLocalBroadCase. Results leave as a local broadcast with action
 * "com.higo.wx.callback" carrying state and message, and sending it also finishes the activity.
 */
package com.velmelio.WQDriver.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Values compared against resp.getType() to choose the branch in onResp.
	 */
	private static final int RETURN_MSG_TYPE_LOGIN = 1;
	private static final int RETURN_MSG_TYPE_SHARE = 2;
	private static final int RETURN_MSG_TYPE_PAY = 5;

	private IWXAPI api;
	private String openId;

	/**
	 * Counts successful login responses for this activity instance; only the first one starts the
	 * code exchange.
	 */
	int authResponseCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		// The SDK reads the launching intent and calls onReq or onResp on this activity.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent() calls see the newest one; if the SDK
		// cannot handle it, the activity closes.
		setIntent(intent);
		if (!api.handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		Logger.e("code", "onReq");
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.getType()) {
		// 微信授权回调
		case RETURN_MSG_TYPE_LOGIN:
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				// 调用次数校验 微信授权回调 只能调用一次
				authResponseCount++;
				// For example, a second successful login response makes the count 2 and is
				// reported as a failure instead of being exchanged again.
				if (authResponseCount == 1) {
					String code = ((SendAuth.Resp) resp).code;
					Logger.e("code", "code received");
					// The activity stays open while the request runs; sendLocalBroadCase finishes
					// it when a result arrives.
					queryWXOpenId(code);
				} else {
					sendLocalBroadCase(false, "获取授权信息失败");
					finish();
				}
			} else {
				sendLocalBroadCase(false, "微信授权失败 " + resp.errCode);
				finish();
			}
			break;
		// 微信分享回调
		case RETURN_MSG_TYPE_SHARE:
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				ToastUtil.showToast(this, "微信分享成功");
			} else {
				ToastUtil.showToast(this, "微信分享失败");
			}
			finish();
			break;
		// Pay results are not inspected; the activity just closes.
		case RETURN_MSG_TYPE_PAY:
			finish();
			break;
		}
	}

	/**
	 * 用授权码获取 access_token 和 openid
	 */
	private void queryWXOpenId(String auth_code) {
		Logger.e("code", "queryWXOpenId");
		OkHttpClient mOkHttpClient = HiGoApp.getHttpClient(getApplicationContext());
		Request.Builder builder = new Request.Builder();
		// The code is concatenated into the query string as received, without encoding.
		builder.get().url("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + auth_code + "&grant_type=authorization_code");
		mOkHttpClient.newCall(builder.build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Logger.e("code", e.getMessage() + "  ------ ");
				sendLocalBroadCase(false, "绑定微信失败");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				int code = response.code();
				// The body is read before the status check, so it is consumed on both branches.
				String responseBody = response.body().string();
				if (code == 200) {
					try {
						JSONObject resultJson = new JSONObject(responseBody);
						String accessToken = resultJson.getString("access_token");
						// Also stored in the field, but the nickname request gets it as a
						// parameter and its callback uses that.
						openId = resultJson.getString("openid");
						queryWXUserNickName(accessToken, openId);
						Logger.e("code", " +++ " + openId);
					} catch (Exception e) {
						Logger.e("code", "" + e.getMessage());
						sendLocalBroadCase(false, "绑定微信失败");
					}
				} else {
					sendLocalBroadCase(false, "绑定微信失败");
				}
			}
		});
	}

	/**
	 * 获取用户信息
	 */
	private void queryWXUserNickName(String token, final String openId) {
		Logger.e("code", "queryWXUserNickName");
		OkHttpClient mOkHttpClient = HiGoApp.getHttpClient(getApplicationContext());
		Request.Builder builder = new Request.Builder();
		builder.get().url("https://api.weixin.qq.com/sns/userinfo?access_token=" + token + "&openid=" + openId);
		mOkHttpClient.newCall(builder.build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Logger.e("code", e.getMessage() + "  ------ ");
				sendLocalBroadCase(false, "获取授权信息失败");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				int code = response.code();
				String responseBody = response.body().string();
				if (code == 200) {
					try {
						JSONObject resultJson = new JSONObject(responseBody);
						String nickName = resultJson.getString("nickname");
						Logger.e("code", "nickName  =  " + nickName);
						// The only path that broadcasts success with openId and nickName filled
						// in.
						sendLocalBroadCase(openId, nickName, true, "微信授权成功");
					} catch (JSONException e) {
						e.printStackTrace();
						sendLocalBroadCase(false, "获取授权信息失败");
					}
				} else {
					sendLocalBroadCase(false, "获取授权信息失败");
				}
			}
		});
	}

	private void sendLocalBroadCase(boolean success, String message) {
		// Failure reports pass null ids; the four-argument version adds them as extras only when
		// success is true.
		sendLocalBroadCase(null, null, success, message);
	}

	/**
	 * 发送广播
	 * 
	 * @param success
	 *            true ：获取授权信息成功 false ：获取授权信息失败
	 */
	private void sendLocalBroadCase(String openId, String nickName, boolean success, String message) {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		Intent intent = new Intent();
		intent.setAction("com.higo.wx.callback");
		if (success) {
			intent.putExtra("openId", openId);
			intent.putExtra("nickName", nickName);
		}
		intent.putExtra("state", success);
		intent.putExtra("message", message);
		localBroadcastManager.sendBroadcast(intent);
		// Closes the activity after every broadcast, including those sent from OkHttp's background
		// callback threads.
		finish();
	}
}
