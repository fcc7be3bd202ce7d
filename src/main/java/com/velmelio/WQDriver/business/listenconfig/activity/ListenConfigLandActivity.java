/*
 * Follows the same listening-distance flow as ListenConfigActivity, but uses its own layout and
 * adds a title view. initView sets the title text, and initData renders the cached distance.
 * Tapping the distance row toggles a DistanceConfigWindow seeded with the current value. A
 * selection is passed to a lazily created presenter, which sends it to the server and updates the
 * label through setTvDistance after a success reply. The window reference is dropped on dismiss,
 * so each new tap builds a fresh popup.
 */
package com.velmelio.WQDriver.business.listenconfig.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.business.listenconfig.iview.IConfigView;
import com.velmelio.WQDriver.business.listenconfig.model.ConfigCommonModel;
import com.velmelio.WQDriver.business.listenconfig.persenter.ListenConfigPersenter;
import com.velmelio.WQDriver.ui.widget.refresh.DistanceConfigWindow;

public class ListenConfigLandActivity extends BaseCompatActivity
        implements IConfigView<ListenConfigPersenter> {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_distance)
    TextView tvDistance;

    private ConfigCommonModel configCommonModel = new ConfigCommonModel();
    private ListenConfigPersenter listenConfigPersenter;
    private DistanceConfigWindow distanceConfigWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Creates the presenter the first time it is needed and attaches this activity as its view, so
     * later selections reuse the same instance.
     */
    public ListenConfigPersenter getListenConfigPersenter() {
        if (listenConfigPersenter == null) {
            listenConfigPersenter = new ListenConfigPersenter(this, configCommonModel);
            listenConfigPersenter.attachView(this);
        }

        return listenConfigPersenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listen_config_land;
    }

    @Override
    public void initView() {
        // The title is set in code as "听单设置" instead of coming from the layout.
        tvTitle.setText("听单设置");
    }

    @Override
    protected void initData() {
        // Unlike setTvDistance, this writes to tvDistance directly; a cached "100" shows "不限", and
        // "45" shows "45公里".
        String distance = CacheUtils.getRealDistance(this);
        if (TextUtils.equals("100", distance)) {
            tvDistance.setText("不限");
        } else {
            tvDistance.setText(distance + "公里");
        }
    }

    @OnClick({R.id.ll_back, R.id.ll_real_distance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.ll_real_distance:
                String distance = CacheUtils.getRealDistance(this);
                // 10 is used when the cache is empty or its text fails Integer.parseInt; the parse
                // exception is swallowed, so curChoose simply keeps 10.
                int curChoose = 10;
                if (!TextUtils.isEmpty(distance)) {
                    try {
                        curChoose = Integer.parseInt(distance);
                    } catch (Exception e) {
                    }
                }

                // Tapping again while the window is shown closes it
                if (null == distanceConfigWindow) {
                    // The popup is anchored on ll_listen_config and preselects curChoose;
                    // onSelected only starts the request, and the label changes after success.
                    distanceConfigWindow = new DistanceConfigWindow(
                            this,
                            findViewById(R.id.ll_listen_config),
                            curChoose,
                            new DistanceConfigWindow.DistanceConfigCallBack() {
                        @Override
                        public void onSelected(int realDistance) {
                            getListenConfigPersenter().requestListenDistance(realDistance);
                        }
                    });

                    // Any dismissal, including the one in the else branch, nulls the reference so
                    // that the next tap opens a new window.
                    distanceConfigWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (null != distanceConfigWindow) {
                                distanceConfigWindow = null;
                            }
                        }
                    });
                } else {
                    distanceConfigWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void setTvDistance(String distance) {
        // Skips the update when tvDistance is unset, such as after the binder's unbind has cleared
        // it.
        if (null != tvDistance) {
            tvDistance.setText(distance);
        }
    }
}
