/*
 * Shows the companies passed in by the caller and returns the one tapped. initData reads the
 * parcelable list from the "company_list" extra and fills the list view with each company's name.
 * The item click reads that same list by position, puts the name and pin into a result intent with
 * code 1000, and closes the screen. The back area closes the screen without setting a result.
 */
package com.velmelio.WQDriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.base.BaseAdapter;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.base.ViewHolder;
import com.velmelio.WQDriver.model.CompanyModel;

import java.util.ArrayList;

public class CompanyActivity extends BaseCompatActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_province)
    ListView lvProvince;

  
    /**
     * Set in initData and read by the item click handler, so positions in the list view line up
     * with indexes here.
     */
    private ArrayList<CompanyModel> companyList;
   

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择公司");
        lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i is valid here because the adapter was built from this same list.
                CompanyModel model = companyList.get(i);
                Intent data = new Intent().putExtra("company_name", model.company_name).putExtra("company_pin",model.company_pin);
                // The caller gets result code 1000 with the "company_name" and "company_pin"
                // extras.
                setResult(1000,data);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        companyList= getIntent().getParcelableArrayListExtra("company_list");
        // If the extra is missing or empty, no adapter is set. The list then shows nothing, so no
        // click can reach companyList.get.
        if(companyList!=null&&companyList.size()>0){
            lvProvince.setAdapter(new BaseAdapter(this, R.layout.item_province, companyList) {
                @Override
                protected void convert(ViewHolder holder, int position, Object data) {
                    holder.setText(R.id.tv_area, ((CompanyModel)data).company_name);
                }
            });
        }
    }

    

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_province;
    }
}
