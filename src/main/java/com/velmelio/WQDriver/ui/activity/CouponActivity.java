/*
 * Shows the coupons handed over by the caller and lets the driver attach one to an order, or clear
 * the coupon, through the OrderApi bind call. initView reads the coupon list and the order id from
 * the launching intent, and initData builds the adapter and the row-tap handler over that same
 * list. A row tap leads to bindCoupon, while the tv_none view leads to unbindCoupon. Both requests
 * show a loading dialog, run on an io thread and handle the reply on the main thread. On "success"
 * each returns result code 1021 with the server's refreshed coupon list and finishes.
 */
package com.velmelio.WQDriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.DateUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.api.OrderApi;
import com.velmelio.WQDriver.base.BaseAdapter;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.base.ViewHolder;
import com.velmelio.WQDriver.model.CouponInfoModel;
import com.velmelio.WQDriver.model.CouponModel;
import com.velmelio.WQDriver.business.msglist.view.HFListView;
import com.velmelio.WQDriver.ui.widget.custom.LoadingDialogManager;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponActivity extends BaseCompatActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initView() {
        // Both extras come from the caller; a missing "orderId" leaves -1, which bindCoupon and
        // unbindCoupon treat as invalid and refuse to send.
        cpList = getIntent().getParcelableArrayListExtra("cpList");
        orderId = getIntent().getIntExtra("orderId", -1);
    }

    @Override
    protected void initData() {

        // The adapter and the click handler below share cpList, so row indexes match list indexes
        // once the header offset is removed.
        lv.setAdapter(new BaseAdapter<CouponModel>(mContext, R.layout.item_coupon, cpList) {
            @Override
            protected void convert(ViewHolder holder, int position, CouponModel item) {

                holder.setText(R.id.tv_purpose, item.cp_name);
                holder.setText(R.id.tv_money, item.cp_amount + "");
                holder.setText(R.id.tv_date, DateUtils.getTimeShort(item.cp_startdate) + "至" + DateUtils.getTimeShort(item.cp_enddate));
                holder.setText(R.id.tv_country, "限" + item.area_name + "地区使用");

                switch (item.cp_use_state) {
                    case "0":
                        break;
                    case "1":
                        break;
                    case "2":
                        break;
                }


            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                if (position>0&&position<=cpList.size()){
                    // With one header row, tapping the first coupon gives position 1 and binds
                    // cpList.get(0); position 0 and any position past cpList.size() are ignored.
                    bindCoupon(cpList.get(position-1));
                }
            }
        });
    }


    /**
     * Set only in initView from the intent extra; it backs both the adapter rows and the position
     * lookup in the click handler.
     */
    private ArrayList<CouponModel> cpList;
    /**
     * -1 means no order id was supplied with the intent.
     */
    private int orderId;

    /**
     * 绑定coupon
     */
    private void bindCoupon(final CouponModel couponModel) {
        // Refuses to send and shows a data-error toast when there is no coupon or no order id.
        if (couponModel == null || orderId == -1) {
            ToastUtil.showToast(mContext, "数据错误，请重试");
            return;
        }

        LoadingDialogManager.show(this, "请稍后");
        // The cached token, order id and coupon id are sent as strings. subscribeOn moves the
        // request to an io thread, and observeOn delivers every callback on the main thread, so
        // the dialog and the toasts can be touched directly.
        createApi(OrderApi.class).bindCoupon(CacheUtils.getToken(this), orderId + "", couponModel.cp_id + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CouponInfoModel>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted comes after onNext, so on success finish() has already been
                        // called by the time the dialog is dismissed here; onDestroy dismisses it
                        // as well.
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialogManager.dismiss();
                        ToastUtil.showToast(mContext, "网络错误，请重试");
                    }

                    @Override
                    public void onNext(CouponInfoModel couponInfoModel) {
                        // Only "success" closes the screen; "error" and "data_no_repeat" keep it
                        // open with a toast, and any other code is passed to setTokenInvalid.
                        switch (couponInfoModel.code) {
                            case "success":
                                // The caller receives result code 1021 with the refreshed list
                                // under "cpList" and the chosen coupon under "data".
                                setResult(1021, new Intent().putExtra("cpList", couponInfoModel.data.list).putExtra("data", couponModel));
                                finish();
                                break;
                            case "error":
                                ToastUtil.showToast(mContext, "系统错误，请重试");
                                break;
                            case "data_no_repeat":
                                ToastUtil.showToast(mContext, "数据重复，请重试");
                                break;
                            default:
                                setTokenInvalid(couponInfoModel.code);
                                break;
                        }
                    }
                });
    }

    /**
     * 解绑coupon
     */
    private void unbindCoupon() {
        if (orderId == -1) {
            ToastUtil.showToast(mContext, "数据错误，请重试");
            return;
        }
        LoadingDialogManager.show(this, "请稍后");
        // Clearing reuses the bind endpoint with the coupon id "-1".
        createApi(OrderApi.class).bindCoupon(CacheUtils.getToken(this), orderId + "", "-1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CouponInfoModel>() {
                    @Override
                    public void onCompleted() {
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialogManager.dismiss();
                        ToastUtil.showToast(mContext, "网络错误，请重试");
                    }

                    @Override
                    public void onNext(CouponInfoModel couponInfoModel) {
                        switch (couponInfoModel.code) {
                            case "success":
                                // Unlike binding, the result carries only "cpList" and no "data"
                                // extra, so a caller reading "data" after a clear gets nothing.
                                setResult(1021, new Intent().putExtra("cpList", couponInfoModel.data.list));
                                finish();
                                break;
                            case "error":
                                ToastUtil.showToast(mContext, "系统错误，请重试");
                                break;
                            case "data_no_repeat":
                                ToastUtil.showToast(mContext, "数据重复，请重试");
                                break;

                            default:
                                setTokenInvalid(couponInfoModel.code);
                                break;
                        }
                    }
                });
    }

    /**
     * These fields are package-visible rather than private because CouponActivity$$ViewBinder
     * assigns them directly.
     */
    @Bind(R.id.lv)
    HFListView lv;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and the @OnClick wiring through CouponActivity$$ViewBinder;
        // toolbar must be bound before setSupportActionBar receives it.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog still showing when the screen closes before a request
        // finishes.
        LoadingDialogManager.dismiss();
    }

    @OnClick({R.id.ll_back, R.id.tv_none})
    public void onViewClicked(View view) {
        // ll_back closes without setting a result, while tv_none clears the order's coupon.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_none:
                unbindCoupon();
                break;
        }
    }
}
