/*
 * Lets the user pick a fleet from a list and returns the choice to the caller as an activity
 * result. initData reads the "flag" extra. With 1009 the list is fetched from the server using the
 * cached token; otherwise it comes from the Intent's "team_list". Either way showFleetList fills
 * the ListView. initView's item listener then reads teamList by position, sets the result and
 * finishes.
 */
package com.velmelio.WQDriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.api.SettingApi;
import com.velmelio.WQDriver.base.BaseAdapter;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.base.ViewHolder;
import com.velmelio.WQDriver.model.CompanyModel;
import com.velmelio.WQDriver.model.FleetModel;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择车队
 */

public class FleetActivity extends BaseCompatActivity {

    @Bind(R.id.lv_fleet)
    ListView lvFleet;

    /**
     * Filled either from the Intent or from the server reply. Items become clickable only once it
     * is non-empty, since the adapter is set only then.
     */
    private ArrayList<CompanyModel> teamList;
    /**
     * Read from the Intent, with -1 when absent; only 1009 is treated differently.
     */
    private int flag;

    @Override
    protected void initView() {
        lvFleet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The result code mirrors the flag: 1009 when the list came from the server, 1008
                // otherwise; for example, flag -1 returns 1008. Position i indexes teamList, the
                // list handed to the adapter.
                setResult(flag == 1009 ? 1009 : 1008, new Intent().putExtra("team_pin", teamList.get(i).company_pin).putExtra("team_name", teamList.get(i).company_name));
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        flag = getIntent().getIntExtra("flag", -1);
        if (flag == 1009) {
            // The token is read from the cache under "TOKEN", defaulting to an empty string when
            // none is stored.
            queryFleetList(CacheUtils.getString(this, "TOKEN", ""));
        } else {
            teamList = getIntent().getParcelableArrayListExtra("team_list");
            showFleetList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fleet;
    }

    protected void queryFleetList(String token) {
        createApi(SettingApi.class).queryFleetList(token).
                subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<FleetModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(FleetActivity.this, "获取车队列表失败，请重试");
                    }

                    @Override
                    public void onNext(FleetModel fleetModel) {
                        // "success" replaces teamList and redraws the list, "error" shows the
                        // server's message, and any other code goes to setTokenInvalid.
                        switch (fleetModel.code) {
                            case "success":
                                teamList = (ArrayList<CompanyModel>) fleetModel.data.companyList;
                                showFleetList();
                                break;
                            case "error":
                                ToastUtil.showToast(FleetActivity.this, fleetModel.msg);
                                break;
                            default:
                                setTokenInvalid(fleetModel.code);
                                break;
                        }
                    }
                });
    }

    protected void showFleetList() {
        // A null or empty list leaves the ListView without an adapter, so nothing is shown and no
        // item can be clicked.
        if (teamList != null && teamList.size() > 0) {
            lvFleet.setAdapter(new BaseAdapter<CompanyModel>(this, R.layout.item_province, teamList) {
                @Override
                protected void convert(ViewHolder viewHolder, int position, CompanyModel data) {
                    viewHolder.setText(R.id.tv_area, data.company_name);
                }
            });
        }
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }
}
