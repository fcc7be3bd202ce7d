/*
 * Shows a pickable list of brands with a hot-brands header and an alphabetic index bar. initData
 * takes the list from the launching intent, or fetches it from the brand API when that is absent
 * or empty, then processData derives each brand's pinyin, sorts, and builds both adapters. Picking
 * a brand from either list opens TypeActivity for result, and a returned result with code 1010 is
 * passed back to this activity's caller before it closes. The index bar scrolls the main list to
 * the first brand with the chosen initial.
 */
package com.velmelio.WQDriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.velmelio.WQDriver.model.GetBrandModel;
import com.velmelio.WQDriver.ui.widget.MyListView;
import com.velmelio.WQDriver.ui.widget.quickindex.PinyinUtils;
import com.velmelio.WQDriver.ui.widget.quickindex.QuickAdapter;
import com.velmelio.WQDriver.ui.widget.quickindex.QuickIndexBar;

import java.util.ArrayList;
import java.util.Collections;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BrandActivity extends BaseCompatActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_brand)
    ListView lvBrand;
    @Bind(R.id.quickIndex)
    QuickIndexBar quickIndex;
    @Bind(R.id.tv_center)
    TextView tvCenter;
    /**
     * Replaced wholesale in initData, either by the intent extra or by the API response, so it may
     * be null until then.
     */
    private ArrayList<BrandModel> brandList = new ArrayList<>();
    /**
     * Holds only brands whose brand_hot is 1; filled by processData and shown in the header list.
     */
    private ArrayList<BrandModel> hotList = new ArrayList<>();
    private Handler mHandler = new Handler();
    private Subscription brandSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

        brandList = getIntent().getParcelableArrayListExtra("brandList");

        // A null or empty extra triggers a network fetch; otherwise the passed list is processed
        // directly without a request.
        if (brandList == null || brandList.size() <= 0) {
            // The request runs on a new thread and results arrive on the main thread, so
            // processData may touch views; the subscription is kept so onDestroy can cancel it.
            brandSubscription = createApi(RegisterApi.class).getBrand()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetBrandModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(BrandActivity.this, "获取品牌失败，请重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(GetBrandModel getBrandModel) {
                            switch (getBrandModel.code) {
                                case "success":
                                    // On success the fetched list replaces brandList before
                                    // processing; an "error" code or any other code leaves the
                                    // lists empty without a message.
                                    brandList = getBrandModel.data.list;
                                    processData();
                                    break;
                                case "error":
                                    break;
                            }
                        }
                    });
        } else {
            processData();
        }
        quickIndex.setLetterChangeListener(new QuickIndexBar.OnLetterChangeListener() {
            @Override
            public void OnLetterChange(String letter) {
                showLetter(letter);
                // brandList can still be null here if no extra was passed and the fetch has not
                // finished or has failed.
                if (brandList == null) {
                    return;
                }
                for (int i = 0; i < brandList.size(); i++) {
                    if (TextUtils.equals(letter, "" + brandList.get(i).pinyin.charAt(0))) {
                        // Position 0 of lvBrand is the hot-brands header, so list index i sits at
                        // position i + 1; e.g. the first brand with initial B at index 5 is
                        // selected at position 6.
                        lvBrand.setSelection(i + 1);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Needs brandList non-null and runs on the main thread; it sets each BrandModel's pinyin,
     * appends hot brands to hotList, sorts both lists by BrandModel's natural order and installs
     * the adapters.
     */
    private void processData() {
        for (BrandModel brandModel : brandList) {
            String pingyin = "";
            String brandname = brandModel.brand_name;
            // The middle dot is stripped before conversion, so a name like "A·B" is converted as
            // "AB".
            if (brandname.contains("·")) {
                String replace = brandname.replace("·", "");
                pingyin = PinyinUtils.getPinyin(replace);
            } else {
                pingyin = PinyinUtils.getPinyin(brandname);
            }

            brandModel.pinyin = pingyin;
            if (brandModel.brand_hot == 1) {
                hotList.add(brandModel);
            }
        }

        // Both lists are sorted after every pinyin is assigned, and the letter lookup later scans
        // brandList in this sorted order, stopping at the first match.
        Collections.sort(brandList);
        Collections.sort(hotList);
        QuickAdapter adapter1 = new QuickAdapter(this, brandList);
        adapter1.setChooseCallBack(new QuickAdapter.ChooseCallBack() {
            @Override
            public void doResult(int i) {
                BrandModel brandModel = brandList.get(i);
                BrandTypeModel brandTypeModel = new BrandTypeModel(brandModel.brand_name, "" + brandModel.brand_id, "", "", "", "");
                // Request code 1010 launches type selection; the brand id travels both as the
                // brand_id extra and inside a BrandTypeModel whose remaining four fields are empty
                // strings.
                startActivityForResult(new Intent(BrandActivity.this, TypeActivity.class)
                        .putExtra("brand_id", "" + brandModel.brand_id)
                        .putExtra("brandType", brandTypeModel), 1010);

            }
        });


        View headView = getLayoutInflater().inflate(R.layout.lv_head_hot, null);
        MyListView mlvHead = (MyListView) headView.findViewById(R.id.mlv_head);
        BaseAdapter adapter = new BaseAdapter<BrandModel>(BrandActivity.this, R.layout.item_quickindex, hotList) {
            @Override
            protected void convert(ViewHolder holder, int position, BrandModel item) {
                holder.findViewById(R.id.tv_index).setVisibility(View.GONE);
                holder.setText(R.id.tv_content, item.brand_name);
            }
        };
        mlvHead.setAdapter(adapter);
        mlvHead.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header list's adapter is built from hotList, so the clicked position maps
                // straight into it.
                BrandModel brandModel = hotList.get(position);
                BrandTypeModel brandTypeModel = new BrandTypeModel(brandModel.brand_name, "" + brandModel.brand_id, "", "", "", "");
                startActivityForResult(new Intent(BrandActivity.this, TypeActivity.class)
                        .putExtra("brand_id", "" + brandModel.brand_id)
                        .putExtra("brandType", brandTypeModel), 1010);
            }
        });
        // The header is added before the adapter is set, which older Android versions require for
        // header views.
        lvBrand.addHeaderView(headView);
        lvBrand.setAdapter(adapter1);
    }

    /**
     * 显示当前字母
     */
    protected void showLetter(String letter) {
        tvCenter.setText(letter);
        tvCenter.setVisibility(View.VISIBLE);
        // Clearing pending callbacks restarts the one-second timer on each letter change; a letter
        // shown at 0 ms and another at 600 ms hides the bubble at 1600 ms.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvCenter.setVisibility(View.GONE);
            }
        }, 1000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 1010 with data is forwarded unchanged to this activity's caller and
        // closes the brand list; any other result keeps it open.
        switch (resultCode) {
            case 1010:
                if (data != null) {
                    setResult(1010, data);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending brand fetch from calling processData after the activity is
        // destroyed.
        if (brandSubscription != null && !brandSubscription.isUnsubscribed()) {
            brandSubscription.unsubscribe();
        }

    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }
}
