/*
 * Reads start and end points from the intent, registers with the shared AMapNavi instance, and
 * then advances on its callbacks: onInitNaviSuccess plans a driving route, onCalculateRouteSuccess
 * starts GPS guidance, and onArriveDestination closes the page. The AMapNaviView receives the
 * activity's lifecycle calls, and onDestroy removes the listener and stops navigation on the
 * shared instance.
 */
package com.velmelio.WQDriver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.base.BaseCompatActivity;

import java.util.Collections;

/**
 * 导航页：按 startLatlng 到 endLatlng 规划驾车路线，然后开始GPS导航，到达终点后关闭
 */
public class NavigationActivity extends BaseCompatActivity implements AMapNaviListener {
    private AMapNaviView naviView;
    private TextView tvState;
    private AMapNavi aMapNavi;
    private NaviLatLng startLatlng;
    private NaviLatLng endLatlng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view needs its own lifecycle calls, starting with the saved state here.
        naviView.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_navigation;
    }

    @Override
    protected void initView() {
        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        tvState = (TextView) findViewById(R.id.tv_navi_state);
        findViewById(R.id.tv_navi_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        startLatlng = getIntent().getParcelableExtra("startLatlng");
        endLatlng = getIntent().getParcelableExtra("endLatlng");
        // With either point missing the page closes before AMapNavi is touched, so aMapNavi stays
        // null and onDestroy skips that cleanup.
        if (startLatlng == null || endLatlng == null) {
            ToastUtil.showToast(this, "导航不可用");
            finish();
            return;
        }
        // The shared instance is taken with the application context; the listener added here is
        // removed in onDestroy.
        aMapNavi = AMapNavi.getInstance(getApplicationContext());
        aMapNavi.addAMapNaviListener(this);
    }

    @Override
    public void onInitNaviSuccess() {
        // 策略0：默认（速度优先）
        if (!aMapNavi.calculateDriveRoute(Collections.singletonList(startLatlng),
                Collections.singletonList(endLatlng), null, 0)) {
            tvState.setText("路线规划失败");
        }
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        // If GPS guidance cannot start, the page stays open with a status and a hint about
        // location permission.
        if (aMapNavi.startNavi(NaviType.GPS)) {
            tvState.setText("导航中");
        } else {
            tvState.setText("无法开始导航");
            ToastUtil.showToast(this, "请开启定位权限");
        }
    }

    @Override
    public void onArriveDestination() {
        ToastUtil.showToast(this, "已到达目的地");
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        naviView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // aMapNavi is still null when initData closed the page early.
        if (aMapNavi != null) {
            aMapNavi.removeAMapNaviListener(this);
            aMapNavi.stopNavi();
        }
        naviView.onDestroy();
        super.onDestroy();
    }
}
