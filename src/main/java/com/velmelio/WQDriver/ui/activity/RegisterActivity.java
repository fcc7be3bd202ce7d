/*
 * Runs the multi-step driver registration by swapping fragments into one container. On a fresh
 * start it fetches the system config, turns its NET and TAXI switches into arguments for the
 * first-step fragment, and from that step's callback continues down either the taxi path
 * (RegisterTwoFragment, then RegisterThreeFragment) or the net path (NetRegisterTwoFragment, then
 * NetRegisterThreeFragment). Step two hands a pin to step three and also caches it. The shown
 * fragment's class name is saved with the instance state so a recreated activity can go straight
 * back to a third step. Back presses close open step popups first, then ask before abandoning.
 */
package com.velmelio.WQDriver.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.YSFUserInfoUtils;
import com.velmelio.WQDriver.api.RegisterApi;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.base.handlers.RegisterHandler;
import com.velmelio.WQDriver.model.FirstStepModel;
import com.velmelio.WQDriver.model.SystemConfigModel;
import com.velmelio.WQDriver.ui.fragment.NetRegisterOneFragment;
import com.velmelio.WQDriver.ui.fragment.NetRegisterThreeFragment;
import com.velmelio.WQDriver.ui.fragment.NetRegisterTwoFragment;
import com.velmelio.WQDriver.ui.fragment.RegisterThreeFragment;
import com.velmelio.WQDriver.ui.fragment.RegisterTwoFragment;
import com.velmelio.WQDriver.ui.widget.LazyViewPager;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseCompatActivity implements LazyViewPager.OnPageChangeListener {

    /**
     * Set in initView and used for every fragment replacement and for the saved-state name lookup.
     */
    private FragmentManager fm;
    /**
     * Holds only the net step-two fragment, because the taxi path uses a local variable; this
     * means onBackPressed can dismiss a step-two popup only on the net path.
     */
    private NetRegisterTwoFragment two;
    private boolean isInvalidForReturnKey = false;
    /**
     * Simple class name of the fragment that was shown when state was saved; null on a fresh
     * start.
     */
    private String current;
    private NetRegisterOneFragment one;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (savedInstanceState != null) {
            current = savedInstanceState.getString("current");
        }
    }

    @Override
    protected void initView() {
        fm = getSupportFragmentManager();



        // A saved name that matches neither third step adds no fragment here and does not request
        // the config; only an empty or missing name starts the flow from the config.
        if (!TextUtils.isEmpty(current)) {

            if ("RegisterThreeFragment".equals(current.trim())) {
                // Third steps are rebuilt with an empty pin; the pin from step two is not passed
                // again, and the copy cached under driver_pin_register is the one that survives.
                RegisterThreeFragment fragment = RegisterThreeFragment.getParamFragment("");
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_replace, fragment).commitAllowingStateLoss();
            }

            if ("NetRegisterThreeFragment".equals(current.trim())) {
                NetRegisterThreeFragment fragment = NetRegisterThreeFragment.getParamFragment("");
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_replace, fragment).commitAllowingStateLoss();
            }

        } else {
            getSystemConfig();
        }
    }

    private void getSystemConfig() {
        createApi(RegisterApi.class)
                .getSystemConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SystemConfigModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // No dialog is shown for an activity that is already finishing. Otherwise
                        // positive repeats the same request and negative closes registration.
                        if (isFinishing()) return;
                        PromptDialog.show(RegisterActivity.this, "获取配置失败，是否重试？", "放弃", "重试", new PromptDialog.OnClickListener() {
                            @Override
                            public void positive() {
                                getSystemConfig();
                            }

                            @Override
                            public void negative() {
                                RegisterActivity.this.finish();
                            }
                        });
                    }

                    @Override
                    public void onNext(SystemConfigModel systemConfigModel) {
                        // "error" and unknown codes leave the container empty, with no message and
                        // no retry.
                        switch (systemConfigModel.code) {
                            case "success"://数据请求成功
                                netRegister(systemConfigModel);
                                break;
                            case "error"://数据请求错误
                                break;
                        }
                    }

                });

    }

    private void netRegister(SystemConfigModel systemConfigModel) {

        Bundle bundle=new Bundle();
        // Only entries named NET and TAXI are read. "on" maps to true and any other value to
        // false, and a missing entry leaves its key out of the bundle. For example, NET=on and
        // TAXI=off give net=true and taxi=false; if a name repeats, its last entry wins.
        for (SystemConfigModel.ListBean listBean : systemConfigModel.data.list) {
            if("NET".equals(listBean.config_name)){
                if("on".equals(listBean.config_value)){
                    bundle.putBoolean("net",true);
                }else{
                    bundle.putBoolean("net",false);
                }
            }
            if("TAXI".equals(listBean.config_name)){
                if("on".equals(listBean.config_value)){
                    bundle.putBoolean("taxi",true);
                }else{
                    bundle.putBoolean("taxi",false);
                }
            }

        }

        one = new NetRegisterOneFragment();
        one.setArguments(bundle);
        one.setToNextFragment(new NetRegisterOneFragment.ToNextFragment() {
            @Override
            public void doResult(FirstStepModel addressmodel) {
                // The value from one.getCarerType() is compared with the Chinese word for taxi; a
                // match takes the taxi path and anything else takes the net path.
                if ("出租车".equals(one.getCarerType())) {
                    toTwoFragment(addressmodel);
                } else {
                    netToTwoFragment(addressmodel);
                }
            }
        });
        // commitAllowingStateLoss lets the replace go through even if the config reply arrives
        // after state was saved, at the cost of that change possibly not being restored.
        fm.beginTransaction().replace(R.id.frameLayout_replace, one).commitAllowingStateLoss();
    }

    private void toTwoFragment(FirstStepModel addressModel) {
        RegisterTwoFragment two = new RegisterTwoFragment();
        two.initModel(addressModel);
        two.setToThreeFragment(new RegisterTwoFragment.ToThreeFragment() {
            @Override
            public void doResult(String pin) {
                // The pin is cached under the same key on both paths before step three is shown.
                CacheUtils.putString(RegisterActivity.this, "driver_pin_register", pin);
                RegisterThreeFragment fragment = RegisterThreeFragment.getParamFragment(pin);
                fm.beginTransaction().replace(R.id.frameLayout_replace, fragment).commitAllowingStateLoss();
            }
        });
        fm.beginTransaction().replace(R.id.frameLayout_replace, two).commitAllowingStateLoss();

    }

    private void netToTwoFragment(FirstStepModel areamodel) {
        two = new NetRegisterTwoFragment();
        two.initModel(areamodel);
        two.setToThreeFragment(new NetRegisterTwoFragment.ToThreeFragment() {
            @Override
            public void doResult(String pin) {
                CacheUtils.putString(RegisterActivity.this, "driver_pin_register", pin);
                NetRegisterThreeFragment fragment = NetRegisterThreeFragment.getParamFragment(pin);
                fm.beginTransaction().replace(R.id.frameLayout_replace, fragment).commitAllowingStateLoss();
            }
        });
        fm.beginTransaction().replace(R.id.frameLayout_replace, two).commitAllowingStateLoss();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Looks fragments up by tag and hides the back row when either one is found.
        if (fm.findFragmentByTag("RegisterTwoFragment") != null || fm.findFragmentByTag("RegisterThreeFragment") != null) {
            llBack.setVisibility(View.GONE);//第二步不让返回
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Bind(R.id.ll_back)
    LinearLayout llBack;

    @OnClick({R.id.ll_back,R.id.tv_register_guide})
    public void onClick(View view) {
        // The back row asks for confirmation instead of closing. The guide text passes the current
        // user info to Unicorn and opens its customer-service screen with a source that names the
        // registration page.
        switch (view.getId()) {
            case R.id.ll_back:
                locationFinishDialog();
                break;
            case R.id.tv_register_guide:
                Unicorn.setUserInfo(YSFUserInfoUtils.getUserInfoData(getApplicationContext()));
                ConsultSource source = new ConsultSource("123", "司机-注册-在线客服", "来自注册页面");
                Unicorn.openServiceActivity(getApplicationContext(), getResources().getString(R.string.customer_service_title), source);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open step-one popup is dismissed and cleared first, then a net
        // step-two popup, and only when neither is open does back show the abandon dialog; this
        // method never finishes the activity directly.
        if (one != null && one.getPopupTypeWindow() != null) {
            one.getPopupTypeWindow().dismiss();
            one.setPopupTypeWindow(null);
        } else if (two != null && two.getPopupOwnWindow() != null) {
            two.getPopupOwnWindow().dismiss();
            two.setPopupOwnWindow(null);
        } else {
            locationFinishDialog();
        }
    }

    private void locationFinishDialog() {
        // Only the negative callback closes the activity; the positive one does nothing, so
        // registration continues.
        PromptDialog.show(this, "是否放弃注册？", "放弃", "继续", new PromptDialog.OnClickListener() {
            @Override
            public void positive() {
            }

            @Override
            public void negative() {
                RegisterActivity.this.finish();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    RegisterHandler registerHandler = new RegisterHandler() {
        @Override
        public void isInvalidForReturnKey(boolean isInvalid) {
            isInvalidForReturnKey = isInvalid;
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The first fragment in the manager's list is taken as the shown one; for example, with
        // NetRegisterThreeFragment shown, "NetRegisterThreeFragment" is saved and initView
        // rebuilds that step.
        if (fm.getFragments() != null && fm.getFragments().size() > 0) {
            outState.putString("current", fm.getFragments().get(0).getClass().getSimpleName().toString());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initData() {

    }

}
