/*
 * Lists the colours returned by RegisterApi.getColor and returns the picked one inside the
 * BrandTypeModel handed in by the caller. initData reads that model and starts the request. A
 * "success" reply fills the list, any other code leaves it unchanged, and a failed request shows a
 * toast. Tapping a row writes the entry's name and id into the model's brand3 fields, returns the
 * model with result code 1010, and closes the screen.
 */
package com.velmelio.WQDriver.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.velmelio.WQDriver.model.BrandModel;
import com.velmelio.WQDriver.model.BrandTypeModel;
import com.velmelio.WQDriver.model.NodeModel;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ColorActivity extends BaseCompatActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_color)
    ListView lvColor;
    /**
     * The caller's model; it is filled with the picked colour and returned as the "brandtype"
     * extra.
     */
    private BrandTypeModel brandTypeModel;
    /**
     * Set by setListData; the item listener indexes into it by the tapped row position.
     */
    private List<BrandModel> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        lvColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BrandModel brandModel = list.get(position);
                brandTypeModel.brand3Name = brandModel.brand_name;
                // brand_id is stored as a string, so 12 becomes "12".
                brandTypeModel.brand3Id = "" + brandModel.brand_id;
                setResult(1010, new Intent().putExtra("brandtype", brandTypeModel));
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        brandTypeModel = getIntent().getParcelableExtra("brandType");//获取属性列表对象
        createApi(RegisterApi.class)
                .getColor()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NodeModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(ColorActivity.this, "获取颜色失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(NodeModel model) {
                        // Only "success" fills the list. "error" and any other code leave the
                        // screen as it was, with no message.
                        switch (model.code) {
                            case "success":
                                //填充数据
                                setListData(model);
                                break;
                            case "error":
                                break;
                        }

                    }
                });
    }

    /**
     * Sets an adapter only for a non-empty list. Each row shows the name and a colour swatch built
     * from brand_classCode.
     */
    private void setListData(NodeModel model) {
        list = model.data.list;
        boolean hasData = list != null && list.size() > 0;
        if (hasData) {
            lvColor.setAdapter(new BaseAdapter(ColorActivity.this, R.layout.item_color, list) {
                @Override
                protected void convert(ViewHolder helper, int position, Object item) {
                    try {
                        BrandModel brandModel = (BrandModel) item;
                        helper.setText(R.id.tv_area, brandModel.brand_name);
                        String brandColor = brandModel.brand_classCode;
                        // Expand short "#RGB" form to "#RRGGBB" for Color.parseColor
                        if (brandColor.startsWith("#") && brandColor.length() == 4) {
                            // For example, "#F0A" becomes "#FF00AA". Codes of any other length go
                            // to parseColor unchanged.
                            char first = brandColor.charAt(1);
                            char second = brandColor.charAt(2);
                            char third = brandColor.charAt(3);
                            brandColor = "#" + first + first + second + second + third + third;
                        }
                        helper.setImageDrawable(R.id.riv_color, new ColorDrawable(Color.parseColor(brandColor)));
                    } catch (Exception e) {
                        helper.findViewById(R.id.riv_color).setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Finishing without setResult gives the caller a cancelled result, so the model is not
     * returned.
     */
    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_color;
    }
}
