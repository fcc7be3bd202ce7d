/*
 * Lists the child nodes of a brand and forwards the chosen one. The starting Intent supplies a
 * BrandTypeModel and a brand_id; getNode loads the children and setListData shows their names.
 * Tapping a row writes that node's name and id into the model as the brand2 fields and opens
 * ColorActivity with it. When ColorActivity returns result 1010 with data, that Intent is passed
 * back unchanged with 1010 and this screen closes, so the choice travels back to whoever started
 * it.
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
import com.velmelio.WQDriver.model.BrandModel;
import com.velmelio.WQDriver.model.BrandTypeModel;
import com.velmelio.WQDriver.model.NodeModel;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类型选择界面
 *
 */
public class TypeActivity extends BaseCompatActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_type)
    ListView lvType;

    /**
     * Must be present in the starting Intent, since a row tap writes into it before forwarding.
     */
    private BrandTypeModel brandTypeModel;
    /**
     * Stays null until a success response arrives; rows exist only after setListData installs an
     * adapter over this same list.
     */
    private List<BrandModel> list;

    //------------------------------------------------      生命周期         ---------------------------------------------
    @Override
    protected int getLayoutId() {
        return R.layout.activity_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills tvTitle and lvType through TypeActivity$$ViewBinder before initView uses lvType.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly, which holds because the adapter is built from
                // this same list.
                BrandModel model = list.get(position);
                brandTypeModel.brand2Name = model.brand_name;
                // Appending "" turns brand_id into a String whatever its declared type.
                brandTypeModel.brand2Id = model.brand_id + "";
                // Request code 1010; onActivityResult checks only the result code.
                startActivityForResult(
                        new Intent(TypeActivity.this, ColorActivity.class)
                                .putExtra("brandType", brandTypeModel), 1010);
            }
        });
    }

    @Override
    protected void initData() {
        //获取传递过来的车型
        brandTypeModel = getIntent().getParcelableExtra("brandType");

        //获取前面传递过来的品牌Id,用来查询子级节点
        String brandId = getIntent().getStringExtra("brand_id");
        // Without a brand_id no request runs and the list stays empty. Errors show a short message
        // and "error" codes are ignored; both leave it empty.
        if (!TextUtils.isEmpty(brandId)) {
            // The request runs on a new thread and results arrive on the main thread, so
            // setListData can set the adapter directly.
            createApi(RegisterApi.class)
                    .getNode(brandId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<NodeModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(TypeActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(NodeModel model) {
                            switch (model.code) {
                                case "success":
                                    setListData(model);
                                    break;
                                case "error":

                                    break;

                            }


                        }
                    });

        }
    }

    private void setListData(NodeModel model) {
        // model.data must be non-null on success; a null or empty list sets no adapter, so the
        // screen stays blank.
        list = model.data.list;

        if (list != null && list.size() > 0) {
            lvType.setAdapter(new BaseAdapter(this, R.layout.item_province, list) {
                @Override
                protected void convert(ViewHolder holder, int position, Object data) {
                    // Reuses the item_province row layout and fills only tv_area with the brand
                    // name.
                    holder.setText(R.id.tv_area, ((BrandModel) data).brand_name);
                }
            });
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 1010 with a non-null Intent is relayed; any other result keeps this screen
        // open so another row can be chosen.
        if (resultCode == 1010) {
            if (data != null) {
                setResult(1010, data);
                finish();
            }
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

}
