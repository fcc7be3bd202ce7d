/*
 * Shows a mall page in a WebView with JavaScript, DOM storage and database storage enabled. It
 * passes the cached token to the site as a cookie before every load. Every load, whether the first
 * page or a link tap, goes through loadUrl, which rebuilds the cookies and then passes the address
 * through HiGoApp.backendUrl. JavaScript alert and confirm calls become native dialogs. Back steps
 * through web history and shows a close row once the user has gone back.
 */
package com.velmelio.WQDriver.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.umeng.socialize.UMShareAPI;

import java.net.HttpCookie;

public class ShopMallActivity extends BaseCompatActivity {

    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.rl_close)
    RelativeLayout rlClose;

    @Override
    @JavascriptInterface
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_mall;
    }

    @Override
    protected void initView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(ShopMallActivity.this)
                        .setMessage(message)
                        .setPositiveButton("ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        result.confirm();
                                    }
                                });
                // The dialog cannot be cancelled, so the button is the only way out and confirm is
                // always reached.
                b.setCancelable(false);
                b.create();
                b.show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(ShopMallActivity.this)
                        .setMessage(message)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        result.confirm();
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        result.cancel();
                                    }
                                });
                b.setCancelable(false);
                b.create();
                b.show();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        loadUrl("https://mall.fleet-service.example/product/productStore");
    }

    /**
     * Cookies are synced before loading so that the first request already carries the token.
     */
    protected void loadUrl(String url) {
        synCookies();
        webView.loadUrl(HiGoApp.backendUrl(url));
    }

    /**
     * 同步一下cookie
     */
    public void synCookies() {
        // createInstance must be called before CookieSyncManager.getInstance, which is used for
        // the sync below.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // This wipes every stored cookie, including any set by the pages, before the single token
        // cookie is added.
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(true);

        HttpCookie httpCookie = new HttpCookie("mall-driver-token", CacheUtils.getToken(this));
        httpCookie.setDomain(".fleet-service.example");
        httpCookie.setPath("/");
        cookieManager.setCookie(HiGoApp.backendUrl("https://mall.fleet-service.example"), httpCookie.toString());
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Back walks the web history first and finishes only when no earlier page exists. The close
     * row always finishes.
     */
    @OnClick({R.id.ll_back, R.id.rl_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                    // After stepping back, the close row becomes visible so the user can leave in
                    // one tap from a deeper page.
                    rlClose.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                break;
            case R.id.rl_close:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result is also handed to UMShareAPI so that its callbacks run.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors ll_back. It returns true only when web history handled the press,
        // and otherwise finishes and passes the key on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                rlClose.setVisibility(View.VISIBLE);
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
