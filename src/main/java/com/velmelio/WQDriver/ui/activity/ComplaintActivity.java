/*
 * Lets the user rate and comment on an order's passenger, and call that passenger. initData reads
 * an OrderModel from the "data" extra and shows the passenger's nickname and avatar. Clicks on the
 * call icon and the submit button both go through onViewClicked. The call icon opens a confirm
 * dialog before dialing. Submit passes the rating and trimmed text to submitComment, which posts
 * them, keeps the button disabled until the request ends, and on a "success" code returns the
 * values with result code 1022.
 */
package com.velmelio.WQDriver.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.Utils.PermissionUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.api.OrderApi;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.model.OrderModel;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.ui.widget.custom.CallDialog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ComplaintActivity extends BaseCompatActivity {
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.rb_star)
    RatingBar rbStar;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Read once in initData and shared by the call dialog and submitComment, which uses its
     * order_id.
     */
    private OrderModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        model = getIntent().getParcelableExtra("data");
        if (model != null) {
            if (!TextUtils.isEmpty(model.passenger_nick)) {
                tvNick.setText(model.passenger_nick);
            }
            if (!TextUtils.isEmpty(model.passengerPhoto)) {
                // The avatar URL is a fixed host prefix plus passengerPhoto. RGB_565 stores no
                // alpha and uses half the memory per pixel of ARGB_8888.
                getPicasso().load(Uri.parse("http://img.example" + model.passengerPhoto)).config(Bitmap.Config.RGB_565).into(rivAvatar);
            }
        }
    }

    @OnClick({R.id.iv_call, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_call:
                // Without a model or a phone number, tapping the call icon does nothing.
                if (model != null && !TextUtils.isEmpty(model.passengerPhone)) {
                    CallDialog.show(this, model.passengerPhone, new CallDialog.OnClickListener() {
                        @Override
                        public void positive() {
                            try {
                                // Any exception from placing the call is caught and logged, so a
                                // failure leaves the screen open instead of crashing it.
                                PermissionUtils.callOther(ComplaintActivity.this, model.passengerPhone, "com.velmelio.WQDriver.ui.activity.ComplaintActivity");
                            } catch (Exception m) {
                                Logger.e("HIGO", m.getMessage() + "拨打电话");
                            }
                        }

                        @Override
                        public void negative() {

                        }
                    });
                }
                break;
            case R.id.tv_submit:
                // The cast drops the fractional part, so a 3.5-star rating is sent as 3.
                final int star = (int) rbStar.getRating();
                final String content = etContent.getText().toString().trim();
                // Text made only of spaces trims to empty, so it shows the prompt toast and no
                // request is sent.
                if (!TextUtils.isEmpty(content))
                    submitComment(star, content);
                else
                    ToastUtil.showToast(this, "请填写评价内容");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    protected void submitComment(final int star, final String content) {
        // Disabling the button before the request stops repeat taps from sending duplicate
        // evaluations. onError and onCompleted turn it back on.
        tvSubmit.setClickable(false);
        // subscribeOn(io) runs the network call off the main thread. observeOn(mainThread) lets
        // the callbacks touch views and show toasts.
        createApi(OrderApi.class).addEvaluation(model.order_id, star, content, CacheUtils.getToken(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.e("ComplaintActivity", "(ComplaintActivity.java:136)" + e.getMessage());
                        // The null checks cover the case where the bound fields were cleared by
                        // unbind before the response arrives.
                        if (tvSubmit != null)
                            tvSubmit.setClickable(true);
                    }

                    @Override
                    public void onCompleted() {
                        if (tvSubmit != null)
                            tvSubmit.setClickable(true);
                    }

                    @Override
                    public void onNext(ResultData resultData) {
                        Logger.e("ComplaintActivity", "onNext(ComplaintActivity.java:149)" + resultData.code);
                        // Only "success" and "error" are handled. Any other code does nothing
                        // visible, and the screen stays open.
                        switch (resultData.code) {
                            case "success":
                                ToastUtil.showToast(ComplaintActivity.this, "评价成功");
                                Intent data = new Intent();
                                data.putExtra("star", star);
                                data.putExtra("content", content);
                                // The caller receives result code 1022 with the submitted "star"
                                // and "content" extras, then this screen closes.
                                setResult(1022, data);
                                finish();
                                break;
                            case "error":
                                ToastUtil.showToast(ComplaintActivity.this, resultData.msg);
                                break;
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
