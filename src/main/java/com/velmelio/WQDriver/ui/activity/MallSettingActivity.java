/*
 * Turns a shop setting on or off from a settings screen. Tapping the switch row asks
 * ShopMallApi.updateDriverShopState for the opposite of onOrOff. The request runs on a new thread
 * and its reply is handled on the main thread. On a "success" code the activity records the new
 * state, shows or hides the goods entry views, and swaps the switch icon. Any other code, or an
 * error, shows a failure toast and leaves the state unchanged.
 */
package com.velmelio.WQDriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.api.ShopMallApi;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.model.ResultData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商城设置
 *
 */

public class MallSettingActivity extends BaseCompatActivity {


    @Bind(R.id.iv_mall_switch)
    ImageView ivMallSwitch;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.tv_prompt)
    TextView tvPrompt;

    @Bind(R.id.v_mall_goods)
    View vMallGoods;
    @Bind(R.id.ll_mall_goods)
    LinearLayout llMallGoods;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_setting;
    }

    @Override
    protected void initData() {

    }

    /**
     * Holds "on" or "off" after a successful update; its initial "1" is neither, so onClick treats
     * it as off and the first tap requests "on".
     */
    private String onOrOff = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }




    /**
     * Sends the cached token and the requested state; subscribeOn moves the call to a new thread,
     * and observeOn delivers onNext and onError on the main thread, where views can be changed.
     */
    protected void updateDriverShopState(final String type) {
        createApi(ShopMallApi.class)
                .updateDriverShopState(CacheUtils.getToken(this), type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(MallSettingActivity.this, "设置失败");
                    }

                    @Override
                    public void onNext(ResultData result) {
                        // Only the exact code "success" applies the change; any other code leaves
                        // onOrOff, the icon and the goods views as they were.
                        switch (result.code) {
                            case "success":
                                // In the success branch any type other than "on" counts as off.
                                if ("on".equals(type)) {
                                    onOrOff = "on";
                                    setGoneOrVisible(true);
                                    ivMallSwitch.setImageResource(R.mipmap.icon_mall_open);
                                } else {
                                    onOrOff = "off";
                                    setGoneOrVisible(false);
                                    ivMallSwitch.setImageResource(R.mipmap.icon_mall_close);
                                }
                                break;
                            default://失败
                                ToastUtil.showToast(MallSettingActivity.this, "设置失败");
                                break;
                        }

                    }

                });
    }

    /**
     * GONE removes both views from layout, so no blank space is left where the goods entry was.
     */
    protected void setGoneOrVisible(boolean isVisible) {
        if (isVisible) {
            vMallGoods.setVisibility(View.VISIBLE);
            llMallGoods.setVisibility(View.VISIBLE);
        } else {
            vMallGoods.setVisibility(View.GONE);
            llMallGoods.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.ll_back, R.id.rl_mall_switch, R.id.ll_mall_goods})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_mall_switch:

                // Requests the opposite of the last confirmed state; onOrOff changes only when the
                // server reports success.
                if ("on".equals(onOrOff)) {
                    updateDriverShopState("off");
                } else {
                    updateDriverShopState("on");
                }

                break;

            case R.id.ll_mall_goods:
                // Opens the goods list; this row can be tapped only while setGoneOrVisible(true)
                // has it shown.
                startActivity(new Intent(this, ShopMallActivity.class));
                break;
        }
    }
}
