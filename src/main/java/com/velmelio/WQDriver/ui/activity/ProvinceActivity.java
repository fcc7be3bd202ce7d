/*
 * Lets the user pick a province as the first step of choosing an area. initData fetches the
 * province list through RegisterApi, setListData keeps it in list and shows each area_name in the
 * ListView, and a row tap opens CityActivity with the chosen area. A result that comes back from
 * CityActivity with code 1007 is passed unchanged to this activity's caller before this screen
 * closes, so the chosen area travels back through both screens.
 */
package com.velmelio.WQDriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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

public class ProvinceActivity extends BaseCompatActivity {
    @Bind(R.id.lv_province)
    ListView lvProvince;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Holds the last successful province list. The item click handler indexes into it by row
     * position, which lines up because the adapter is built from this same list.
     */
    private List<ProvinceModel.AddressData> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择省");
        lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProvinceModel.AddressData addressData = list.get(position);
                // The area id becomes a string, for example 11 becomes "11", and the remaining
                // four AreaModel fields start empty.
                AreaModel areaModel = new AreaModel(addressData.area_id + "", addressData.area_name, "", "", "", "");
                // CityActivity is started with request code 1007; onActivityResult tests the
                // result code, not the request code, against 1007.
                ProvinceActivity.this.startActivityForResult(new Intent(ProvinceActivity.this, CityActivity.class).putExtra("area_id", list.get(position).area_id + "").putExtra("area", areaModel), 1007);
            }
        });
    }

    @Override
    protected void initData() {
        createApi(RegisterApi.class)
                .getProvince()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProvinceModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ProvinceActivity.this, "获取省份失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ProvinceModel provinceModel) {
                        // Only "success" fills the list. "error", other codes and a failed request
                        // leave it empty, and only the failure shows a toast.
                        if (provinceModel != null) {
                            switch (provinceModel.code) {
                                case "success":
                                    setListData(provinceModel);
                                    break;
                                case "error":
                                    break;
                            }
                        }
                    }
                });
    }

    protected void setListData(ProvinceModel provinceModel) {
        list = provinceModel.data.list;

        // A null or empty list skips setting an adapter, so the ListView keeps whatever it showed
        // before.
        if (list != null && list.size() > 0) {
            lvProvince.setAdapter(new BaseAdapter(this, R.layout.item_province, list) {
                @Override
                protected void convert(ViewHolder viewHolder, int position, Object item) {
                    ProvinceModel.AddressData addressData = (ProvinceModel.AddressData) item;
                    viewHolder.setText(R.id.tv_area, addressData.area_name);
                }
            });
        }
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with code 1007 and data is forwarded with the same code and Intent before this
        // screen finishes; any other result, including a cancelled CityActivity, keeps the
        // province list open.
        if (resultCode == 1007 && data != null) {
            setResult(1007, data);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_province;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
