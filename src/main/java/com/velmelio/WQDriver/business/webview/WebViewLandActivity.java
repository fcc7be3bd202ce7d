package com.velmelio.WQDriver.business.webview;

/**
 * 车机版的网页页面：与WebViewActivity相同（html_title、html_url、html_sign）
 */
public class WebViewLandActivity extends WebViewActivity {
}
