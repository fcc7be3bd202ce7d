/*
 * Shows the fee breakdown for one order. initData reads order_id and order_type from the intent
 * and picks one of two requests: types 0 and 1 query the online-booked order detail, type 2 the
 * custom-service detail. Each request runs off the main thread, delivers on it, and on a success
 * code fills the shared TextViews from its own response section, hiding the long-distance and
 * night rows where they do not apply. The rule link opens PriceRuleActivity with the same
 * order_type.
 */
package com.velmelio.WQDriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.api.OrderApi;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.model.ChargeDetailModel;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChargeDetailActivity extends BaseCompatActivity {


    @Bind(R.id.tv_typeName)
    TextView tvTypeName;
    @Bind(R.id.tv_pay_base)
    TextView tvPayBase;
    @Bind(R.id.tv_dis)
    TextView tvDis;
    @Bind(R.id.tv_pay_dis)
    TextView tvPayDis;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_pay_time)
    TextView tvPayTime;
    @Bind(R.id.tv_long)
    TextView tvLong;
    @Bind(R.id.tv_pay_long)
    TextView tvPayLong;
    @Bind(R.id.tv_night)
    TextView tvNight;
    @Bind(R.id.tv_pay_night)
    TextView tvPayNight;
    @Bind(R.id.tv_pay_all)
    TextView tvPayAll;
    @Bind(R.id.ll_long)
    LinearLayout llLong;
    @Bind(R.id.ll_night)
    LinearLayout llNight;
    @Bind(R.id.tv_base)
    TextView tvBase;
    /**
     * Kept as a field so the rule link can pass it on; it is 0 when the intent lacks it.
     */
    private int order_type;
    /**
     * Holds whichever of the two requests initData started, for cancellation in onDestroy.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // -1 marks a missing order_id; it is still sent to the server, as the string "-1".
        int order_id = getIntent().getIntExtra("order_id", -1);
        order_type = getIntent().getIntExtra("order_type", 0);

        // order_type 订单类型,1,网约单，2定制服务
        switch (order_type) {
            case 0:
            case 1:
                queryChargeDetails(order_id);
                break;
            // Any order_type other than 0, 1 or 2 starts no request, leaving the layout's default
            // text.
            case 2:
                queryChargeDetailsC(order_id);
                break;
        }
    }

    private void queryChargeDetailsC(int order_id) {
        // The custom-service query reads its token through CacheUtils.getToken.
        subscription = createApi(OrderApi.class)
                .getChargeDetailC(order_id + "", CacheUtils.getToken(this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChargeDetailModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ChargeDetailActivity.this, "费用明细获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ChargeDetailModel chargeDetailModel) {
                        switch (chargeDetailModel.code)
                        {
                            // Only "success" updates the screen; any other code is ignored
                            // silently, and a null ccd section is skipped by proceessDataC.
                            case "success":
                                proceessDataC(chargeDetailModel.data.ccd);
                                break;
                        }
                    }
                });
    }

    private void proceessDataC(ChargeDetailModel.CcdBean ccd) {
        if (ccd != null)
        {
            tvTypeName.setText(ccd.type);
            // The custom-service layout reuses the rows: tvBase shows package hours times the
            // hourly rate, tvDis the overtime minutes and tvTime the extra mileage, each labelled
            // to match.
            tvBase.setText("套餐费["+ccd.hour+"小时*"+ccd.perHour+"元/小时]");
            tvPayBase.setText("￥"+ccd.payBase+"元");
            tvDis.setText("超时费["+ccd.outTime+"分钟*"+ccd.perOutTime+"元/分钟]");
            tvPayDis.setText("￥"+ccd.payOutTime+"元");
            tvTime.setText("超里程费["+ccd.outDis+"公里*"+ccd.perOutDis+"元/公里]");
            tvPayTime.setText("￥"+ccd.payOutDis+"元");
            tvPayAll.setText("￥"+ccd.payAll+"元");

            // Inside this branch both the long-distance and night rows are always hidden.
            llNight.setVisibility(View.GONE);
            llLong.setVisibility(View.GONE);
        }

    }

    private void queryChargeDetails(int order_id) {
        subscription = createApi(OrderApi.class)
                .getChargeDetail(order_id + "", CacheUtils.getString(this, "TOKEN", ""))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChargeDetailModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ChargeDetailActivity.this, "费用明细获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ChargeDetailModel chargeDetailModel) {
                        switch (chargeDetailModel.code) {
                            case "success":
                                proceessData(chargeDetailModel.data.ncd);
                                break;
                        }
                    }
                });
    }

    private void proceessData(ChargeDetailModel.NcdBean ncd) {
        if (ncd != null) {
            tvTypeName.setText(ncd.net_typeName);
            tvPayBase.setText("￥" + ncd.net_pay_base + "元");
            tvPayDis.setText("￥" + ncd.net_pay_dis + "元");
            tvPayTime.setText("￥" + ncd.net_pay_time + "元");
            tvPayAll.setText("￥" + ncd.net_pay_all + "元");
            tvDis.setText("里程费[" + ncd.net_distance + "公里*" + ncd.net_dis + "元/公里]");
            tvTime.setText("用时费[" + ncd.net_duration + "分钟*" + ncd.net_time + "元/分钟]");

            // A zero charge hides the whole row; a nonzero one fills it, e.g. net_pay_long 12 with
            // 6 km at 2 shows "远途费[6公里*2元/公里]" and "￥12元".
            if (ncd.net_pay_long == 0) {
                llLong.setVisibility(View.GONE);
            } else {
                tvPayLong.setText("￥" + ncd.net_pay_long + "元");
                tvLong.setText("远途费[" + ncd.net_distance_long + "公里*" + ncd.net_long + "元/公里]");
            }

            // The night row follows the same rule: zero hides it, otherwise it is priced per
            // kilometre.
            if (ncd.net_pay_night == 0) {
                llNight.setVisibility(View.GONE);
            } else {
                tvPayNight.setText("￥" + ncd.net_pay_night + "元");
                tvNight.setText("夜间费[" + ncd.net_distance_night + "公里*" + ncd.net_night + "元/公里]");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops a late response from setting text on a finished
        // activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();

    }


    @OnClick({R.id.ll_back, R.id.tv_rule})
    public void onClick(View view) {
        // Both bound ids arrive here; the rule link forwards order_type to PriceRuleActivity.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_rule:
                startActivity(new Intent(ChargeDetailActivity.this, PriceRuleActivity.class)
                        .putExtra("order_type", order_type));
                break;
        }
    }
}
