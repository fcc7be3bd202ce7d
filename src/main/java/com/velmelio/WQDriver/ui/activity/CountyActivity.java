/*
 * Lets the user pick a county under an area given by the caller. initData reads an AreaModel from
 * the "area" extra and an "area_id" string. When the id is non-empty, it requests that node's
 * children through RegisterApi on a new thread and handles the reply on the main thread.
 * setListData keeps the returned list and shows each name. Tapping an item writes the chosen
 * county's id and name into the same AreaModel and returns it with result code 1007.
 */
package com.velmelio.WQDriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.api.RegisterApi;
import com.velmelio.WQDriver.base.BaseAdapter;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.base.ViewHolder;
import com.velmelio.WQDriver.model.AreaModel;
import com.velmelio.WQDriver.model.ProvinceModel;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CountyActivity extends BaseCompatActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_province)
    ListView lvProvince;

    /**
     * Comes in from the caller, gets its county fields filled when an item is tapped, and goes
     * back in the result intent.
     */
    private AreaModel area;
    /**
     * Filled by setListData and indexed by the click handler. Positions match because the adapter
     * is built from this list.
     */
    private List<ProvinceModel.AddressData> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择县");
        lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ProvinceModel.AddressData data = list.get(i);
                // Appending "" turns the id into a string, so an area_id of 1203 is stored as
                // "1203".
                area.countyId=data.area_id+"";
                area.countyName=data.area_name;
                setResult(1007, new Intent().putExtra("area",area));
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        area = getIntent().getParcelableExtra("area");
        String area_id = getIntent().getStringExtra("area_id");
        // A missing or empty area_id sends no request, so the list stays empty.
        if (!TextUtils.isEmpty(area_id)) {
            createApi(RegisterApi.class).getAreaNode(area_id)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ProvinceModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the user only sees a toast. The list keeps whatever it
                            // showed before, which is empty on first load.
                            Toast.makeText(CountyActivity.this, "获取县列表失败，请重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(ProvinceModel provinceModel) {
                            setListData(provinceModel);
                        }
                    });
        }
    }

    protected void setListData(ProvinceModel provinceModel) {
        // Reads provinceModel.data.list directly. A null or empty list leaves the adapter unset,
        // so nothing can be tapped.
        list = provinceModel.data.list;
        if (list != null && list.size() > 0) {
            lvProvince.setAdapter(new BaseAdapter(this, R.layout.item_province, list) {
                @Override
                protected void convert(ViewHolder holder, int position, Object data) {
                    holder.setText(R.id.tv_area, ((ProvinceModel.AddressData) data).area_name);
                }
            });
        }
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        // Closes without setResult, so the caller gets no "area" extra back.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_province;
    }
}
