/*
 * Shows the fare rules for the driver's cached region in a WebView. initData reads province, city
 * and country from CacheUtils, substitutes placeholder text for any empty value, and picks one of
 * two OrderApi queries from the order_type intent extra. Each query runs on an IO thread and
 * handles its reply on the main thread. A success reply's HTML is rendered into the WebView, error
 * codes become toasts, token codes are handed to HiGoApp, and the back row finishes the activity.
 */
package com.velmelio.WQDriver.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.api.OrderApi;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.model.PriceRuleModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PriceRuleActivity extends BaseCompatActivity {

    @Bind(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_price_rule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns webView and the back-row handler through PriceRuleActivity$$ViewBinder; both the
        // settings in initView and the query callbacks dereference webView.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // These settings let the HTML returned by the server run JavaScript, open windows from
        // scripts and keep DOM storage, database and cache data; LOAD_DEFAULT reuses cached
        // content while it is still valid.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
    }

    @Override
    protected void initData() {
        String province = CacheUtils.getString(this, "PROVINCE", null);
        String city = CacheUtils.getString(this, "CITY", null);
        String country = CacheUtils.getString(this, "COUNTRY", null);

        // Empty or missing values are replaced by fixed strings so no request carries null; for
        // example, a cached province with no city sends the province plus the city placeholder.
        province = TextUtils.isEmpty(province) ? "默认" : province;
        city = TextUtils.isEmpty(city) ? "价格" : city;
        country = TextUtils.isEmpty(country) ? "暂无" : country;

        // -1 marks a missing extra. Types 0 and 1 both use the current price rule query and 2 uses
        // the charter query; any other value, including a missing extra, sends no request and
        // leaves the WebView blank.
        int intent_order_type = getIntent().getIntExtra("order_type", -1);
        if (intent_order_type == 1 || intent_order_type == 0) {
            queryPriceRule(province, city, country);

        } else if (intent_order_type == 2) {

            queryPriceRuleCharter(province, city, country);

        }


    }

    /**
     * Fetches the charter fare rules for the region and dispatches on the reply code exactly as
     * queryPriceRule does, so a change to that handling belongs in both methods.
     */
    private void queryPriceRuleCharter(String province, String city, String country) {

        createApi(OrderApi.class)
                .queryPriceRuleCharter(province, city, country)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PriceRuleModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parsing failure lands here and gets one generic network
                        // toast, with no retry.
                        ToastUtil.showToast(PriceRuleActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(PriceRuleModel priceRuleModel) {
                        // Codes not listed fall through with no feedback.
                        switch (priceRuleModel.code) {
                            case "success":
                                // Only a non-empty html body is loaded, so a success reply without
                                // html leaves the page unchanged; with a null base URL the string
                                // is rendered as UTF-8 HTML and relative links have no page
                                // address to resolve against.
                                if (!TextUtils.isEmpty(priceRuleModel.data.html))
                                    webView.loadDataWithBaseURL(null, priceRuleModel.data.html, "text/html", "utf-8", null);
                                break;
                            case "error":
                            case "param_error":
                                // Both error codes show the server's own msg text.
                                ToastUtil.showToast(PriceRuleActivity.this, priceRuleModel.msg);
                                break;
                            case "TokenChange":
                                HiGoApp.closeActivityFromList(PriceRuleActivity.this, getResources().getString(R.string.TOKEN_CHANGE));//用户的token变化
                                break;
                            case "TokenInvalid":
                                HiGoApp.closeActivityFromList(PriceRuleActivity.this, getResources().getString(R.string.TOKEN_INVALID));//用户的token已经失效
                                break;
                        }
                    }
                });

    }


    /**
     * initData passes province, city and country in that order, so they arrive in the parameters
     * named city, orderType and orderkind and are forwarded unchanged to queryPriceRuleCurrent.
     */
    protected void queryPriceRule(String city, String orderType, String orderkind) {
        createApi(OrderApi.class)
                .queryPriceRuleCurrent(city, orderType, orderkind)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PriceRuleModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(PriceRuleActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(PriceRuleModel priceRuleModel) {
                        switch (priceRuleModel.code) {
                            case "success":
                                if (!TextUtils.isEmpty(priceRuleModel.data.html))
                                    webView.loadDataWithBaseURL(null, priceRuleModel.data.html, "text/html", "utf-8", null);
                                break;
                            case "error":
                            case "param_error":
                                ToastUtil.showToast(PriceRuleActivity.this, priceRuleModel.msg);
                                break;
                            case "TokenChange":
                                HiGoApp.closeActivityFromList(PriceRuleActivity.this, getResources().getString(R.string.TOKEN_CHANGE));//用户的token变化
                                break;
                            case "TokenInvalid":
                                HiGoApp.closeActivityFromList(PriceRuleActivity.this, getResources().getString(R.string.TOKEN_INVALID));//用户的token已经失效
                                break;
                        }
                    }
                });
    }


    @OnClick(R.id.rl_back)
    public void onClick() {
        this.finish();
    }
}
