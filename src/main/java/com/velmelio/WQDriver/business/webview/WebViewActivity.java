/*
 * Shows a web page whose title, path and share flag come from the launching intent, with back and
 * share actions in the header. initView configures the web view and its error toast, then initData
 * loads the path through HiGoApp.backendUrl. Tapping share disables the share view and reads the
 * current URL on the main thread. It then fetches that page's HTML on a background thread and
 * returns to the main thread, where filterSharedData opens the share window and re-enables the
 * view. Activity results are also forwarded to UMShareAPI.
 */
package com.velmelio.WQDriver.business.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.Utils.YSFUserInfoUtils;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.ui.widget.custom.ShareWindow;
import com.umeng.socialize.UMShareAPI;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebViewActivity extends BaseCompatActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.ll_share)
    LinearLayout llShare;

    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // 是否允许JS可以打开新窗口
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置可以访问文件
        ws.setAllowFileAccess(true);
        // File URLs may not read other files or other origins, even though file access itself is
        // allowed above.
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        //设置支持缩放
        ws.setSupportZoom(true);
        //设置此属性，可任意比例缩放
        ws.setBuiltInZoomControls(true);
        //js的window.open等重新打开webview
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        //不使用缓存
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);


        // Every reported load error shows a centered toast; onPageFinished adds nothing beyond the
        // default behaviour.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Utils.toastAsCenterLocation(WebViewActivity.this,"同步失败，请稍候再试");

            }
        });
    }

    @Override
    protected void initData() {
        // The extras are html_title, html_url and html_sign. The share view is made visible only
        // when html_sign is true.
        title = getIntent().getStringExtra("html_title");
        tvTitle.setText(title);
        url = getIntent().getStringExtra("html_url");
        boolean shareSign = getIntent().getBooleanExtra("html_sign", false);
        if (shareSign) {
            llShare.setVisibility(View.VISIBLE);
        }

        // The html_url extra is not loaded directly: it goes through HiGoApp.backendUrl first.
        webView.loadUrl(HiGoApp.backendUrl(url));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.ll_back, R.id.ll_share})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.ll_share:
                // The view stays unclickable until filterSharedData finishes, so repeated taps
                // cannot start fetches in parallel.
                llShare.setClickable(false);
                //--------1.获取当前Url------------------
                final String webViewCurrentUrl = getWebViewCurrentUrl();

                //------2.获取HTML内容-----------------
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String html = getURLResponse(webViewCurrentUrl);
                        // The HTML, or null on failure, is handed back to the main thread, where
                        // the web view and llShare may be touched.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //---------3.变分享---------------
                                filterSharedData(html);
                            }
                        });
                    }
                }).start();
                break;
        }
    }
    

    /**
     * 只能在主线程获取
     */
    protected String getWebViewCurrentUrl() {

        // copyBackForwardList returns a snapshot of the history. With no history yet, the current
        // item is null, and so is the result.
        WebHistoryItem currentItem = webView.copyBackForwardList().getCurrentItem();
        if (currentItem != null) {
            return currentItem.getUrl();
        }

        return null;
    }

    /**
     * 根据URL获取HTML源码
     */
    private String getURLResponse(String urlString) {
        StringBuffer document = null;
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
             // Every line read is followed by a newline, so a non-empty result ends with one. Any
             // exception, including one from a null or malformed URL, makes the method return
             // null.
             document = new StringBuffer();
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            InputStreamReader isr = new InputStreamReader(connection.getInputStream());
            reader = new BufferedReader(isr);

            String line = null;
            while ((line = reader.readLine()) != null) {
                document.append(line);
                document.append("\n");
            }
            reader.close();
            isr.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The reader is closed and the connection disconnected on both the success and the
            // failure paths.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return document.toString();
    }

    /**
     * 根据HTML内容变分享数据
     */
    protected void filterSharedData(String html) {

        String webViewCurrentUrl = getWebViewCurrentUrl();
        // With no current history entry there is nothing to share, so the view is re-enabled and
        // the method returns without opening the share window.
        if(TextUtils.isEmpty(webViewCurrentUrl)){
            llShare.setClickable(true);
            return;
        }
        // The shared title is the html_title extra, not the page's own title.
        String shareTitle = title;

        String shareContent = getResources().getString(R.string.SHARE_ADS_CONTENT);

        // 获取Url
        //4. 分享
        String currentUrl = webView.getUrl();
        // The shared URL is read from webView.getUrl() at this moment, so it can differ from the
        // URL fetched earlier if the page navigated in the meantime.
        share(currentUrl,shareTitle, shareContent);

        llShare.setClickable(true);
    }

    /**
     * 分享
     */
    protected void share(String url, String title, String content) {
        ShareWindow.show(this, title, content, url, new ShareWindow.OnClickListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the current page in place.
                webView.reload();
            }

            @Override
            public void onChat() {
                // The user info is set first; then the service screen opens with the title taken
                // from resources.
                Unicorn.setUserInfo(YSFUserInfoUtils.getUserInfoData(WebViewActivity.this));//设置用户信息
                ConsultSource source = new ConsultSource("123", "询问", "来自示例平台");
                Unicorn.openServiceActivity(WebViewActivity.this, getResources().getString(R.string.customer_service_title),
                        source);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the default handling, every result is also passed to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
