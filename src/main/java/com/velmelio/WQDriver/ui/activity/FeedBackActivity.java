/*
 * Collects free-text feedback and sends it to the server. onClick validates the trimmed text.
 * submitFeedBack disables the submit button, sends the text with the cached token through
 * SettingApi on a new thread, and handles the reply on the main thread. onDestroy cancels a
 * request still pending. The reply code leads to a success toast and closing, a server message, or
 * the base class's token handling.
 */
package com.velmelio.WQDriver.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.api.SettingApi;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.model.ResultData;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedBackActivity extends BaseCompatActivity {

    @Bind(R.id.et_feedback)
    EditText etFeedback;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Kept only so onDestroy can cancel a request still in flight.
     */
    private Subscription subscription;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_submit:
                // Whitespace is trimmed before checking, so "   hello   " counts as 5 characters
                // and fails the length rule below.
                String feedback = etFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(feedback)) {
                    Utils.toastAsCenterLocation(this, "反馈内容不能为空！");
                } else if (feedback.length() < 10) {
                    Utils.toastAsCenterLocation(this, "反馈内容不能少于10个字!");
                } else {
                    submitFeedBack(feedback);
                }
                break;
        }
    }

    private void submitFeedBack(String feedback) {
        // The button is re-enabled in onCompleted or onError, so it stays inert for the whole
        // request.
        tvSubmit.setClickable(false); //防止多次点击
        subscription = createApi(SettingApi.class).submitFeedBack(feedback,
                CacheUtils.getToken(this)).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {
                        // The null check covers the field being cleared before the reply arrives.
                        if (tvSubmit != null) {
                            tvSubmit.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (tvSubmit != null) {
                            tvSubmit.setClickable(true);
                        }
                        Utils.toastAsCenterLocation(FeedBackActivity.this, "反馈失败，请重试！");
                    }

                    @Override
                    public void onNext(ResultData resultData) {
                        // Any code other than "success" or "error" goes to setTokenInvalid, which
                        // decides what that code means.
                        switch (resultData.code) {
                            case "success":
                                Utils.toastAsCenterLocation(FeedBackActivity.this, "反馈成功！");
                                etFeedback.setText("");
                                finish();
                                break;
                            case "error":
                                Utils.toastAsCenterLocation(FeedBackActivity.this, resultData.msg);
                                break;
                            default:
                                setTokenInvalid(resultData.code);
                                break;
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy keeps the callbacks from touching views or calling
        // finish after the activity is gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
