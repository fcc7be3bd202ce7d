/*
 * Second step of an area picker. The previous screen passes a province area_id and an AreaModel;
 * this screen lists that province's cities and writes the tapped city into the AreaModel. It then
 * opens CountyActivity with request code 1007. When CountyActivity answers with result code 1007
 * and non-null data, that data is passed unchanged to this screen's caller and the screen closes,
 * so the complete address travels back up the chain of screens.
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

public class CityActivity extends BaseCompatActivity {
    /**
     * Filled only by setListData; the item listener indexes into it by the tapped row position.
     */
    private List<ProvinceModel.AddressData> list;
    /**
     * Province data from the previous screen. The city id and name are written into this same
     * object before it is forwarded.
     */
    private AreaModel area;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_province)
    ListView lvProvince;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择市");
        lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                ProvinceModel.AddressData cityData = list.get(position);
                // The numeric id is turned into a string by concatenation, so 4401 becomes "4401".
                // The same id is also sent to CountyActivity as its area_id.
                area.cityId = "" + cityData.area_id;
                area.cityName = cityData.area_name;
                startActivityForResult(new Intent(CityActivity.this, CountyActivity.class).putExtra("area_id", "" + list.get(position).area_id).putExtra("area", area), 1007);

            }
        });
    }

    @Override
    protected void initData() {
        area = getIntent().getParcelableExtra("area");//获取上一页面的省份信息
        String getAreaId = getIntent().getStringExtra("area_id");//上一页带过来的省的area_id
        // Without a province area_id no request is made and the list stays empty. A request error
        // is reported to the user with a short message.
        if (!TextUtils.isEmpty(getAreaId)) {
            createApi(RegisterApi.class)
                    .getAreaNode(getAreaId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ProvinceModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(CityActivity.this, "获取城市列表失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(ProvinceModel model) {
                            setListData(model);
                        }
                    });
        }
    }

    /**
     * Replaces list with the reply's items and sets an adapter only when there is at least one
     * item. A null or empty list leaves any earlier adapter in place.
     */
    protected void setListData(ProvinceModel model) {
        list = model.data.list;
        boolean hasData = list != null && list.size() > 0;
        if (hasData) {
            lvProvince.setAdapter(new BaseAdapter(CityActivity.this, R.layout.item_province, list) {
                @Override
                protected void convert(ViewHolder helper, int position, Object item) {
                    ProvinceModel.AddressData city = (ProvinceModel.AddressData) item;
                    helper.setText(R.id.tv_area, city.area_name);
                }
            });
        }
    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as the cancelled result from a back press in CountyActivity,
        // leaves this screen open.
        if (resultCode == 1007) {
            if (data != null) {
                setResult(1007, data);//上传所有地址
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_province;
    }
}
