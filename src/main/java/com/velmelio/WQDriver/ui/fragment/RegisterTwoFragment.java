/*
 * Runs the second step of driver registration: it collects name, plate, company, an optional fleet
 * and three certificate numbers, submits them, and hands the driver PIN on to the next step.
 * onClick and the submit path read model.data without a null check, so the host must call
 * initModel with the first-step result before the user taps. That result supplies the province,
 * the company and team lists and the driver PIN. The host must also set the ToThreeFragment
 * callback. initData loads province short forms from an asset to fill the plate prefix, the picker
 * activities report back through onActivityResult, and checkInfoAndSubmit validates the fields in
 * order and sends them through RegisterApi.
 */
package com.velmelio.WQDriver.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.Utils.SmallToBigUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.api.RegisterApi;
import com.velmelio.WQDriver.base.BaseAdapter;
import com.velmelio.WQDriver.base.BaseFragment;
import com.velmelio.WQDriver.base.ViewHolder;
import com.velmelio.WQDriver.model.CapitalModel;
import com.velmelio.WQDriver.model.FirstStepModel;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.ui.activity.CompanyActivity;
import com.velmelio.WQDriver.ui.activity.FleetActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 认证流程第二步用户信息填写碎片
 */
public class RegisterTwoFragment extends BaseFragment {

    public static final String PARAM = "result";
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_plate_number)
    EditText etPlateNumber;
    @Bind(R.id.et_company_name)
    TextView etCompanyName;
    @Bind(R.id.et_license_number)
    EditText etLicenseNumber;
    @Bind(R.id.et_qualification_number)
    EditText etQualification;
    @Bind(R.id.et_navicert_number)
    EditText etNavicertNumber;
    @Bind(R.id.tv_prefix)
    TextView tvPrefix;
    @Bind(R.id.rl_plate_prefix)
    RelativeLayout rlPlatePrefix;
    @Bind(R.id.tv_fleet)
    TextView tvFleet;
    @Bind(R.id.tv_next_step)
    TextView tvNextStep;

    /**
     * companyName and companyPin are set together from the company picker result, and submission
     * is refused while either one is empty.
     */
    private String companyName;//公司名称
    private String companyPin;//公司PIN
    /**
     * Stays empty unless a fleet is picked and is sent as it is, so choosing a fleet is optional,
     * unlike choosing a company.
     */
    private String TEAM_PIN = "";//车队PIN
    private ToThreeFragment toThreeFragment;
    private List<CapitalModel.Data> capitalList;
    /**
     * Built by appending the asset's lines; if the read fails before any line arrives it stays
     * empty and capitalList stays null.
     */
    private String capitalJson = ""; // 存放省简称的JSON
    FirstStepModel model;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_two, null);
    }

    @Override
    protected void initData() {
        BufferedReader br = null;
        try {
            // 获取assets资源管理器
            AssetManager assetManager = mContext.getAssets();
            // 通过管理器打开文件并读取
            InputStream file = assetManager.open("capital.txt");
            InputStreamReader isr = new InputStreamReader(file, "UTF-8");
            br = new BufferedReader(isr);
            String line;
            // Lines are joined with no newline between them.
            while ((line = br.readLine()) != null) {
                capitalJson += line;
            }
        } catch (Exception ex) {
            // A read failure is only logged, and any lines read before it remain in capitalJson.
            Logger.e("HiGo", ex.getMessage());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
        }

        if(!TextUtils.isEmpty(capitalJson)){
            capitalList = new Gson().fromJson(capitalJson, CapitalModel.class).capital;
        }

        // Picks the first entry whose key contains the province name from step one. For example,
        // if that name occurs inside the third entry's key, the prefix becomes the third entry's
        // capitalValue. With no match, or with no model yet, tvPrefix keeps whatever text it had.
        if (model != null && model.data != null){
            String provinceName = model.data.provinceName;
            if (!TextUtils.isEmpty(provinceName) && capitalList != null) {
                for (int i = 0; i < capitalList.size(); i++) {
                    if (capitalList.get(i).key.contains(provinceName)){
                        tvPrefix.setText(capitalList.get(i).capitalValue);
                        break;
                    }
                }
            }
        }
        // 车牌只输入大写
        etPlateNumber.setTransformationMethod(new SmallToBigUtils());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after super has built the view, so the @Bind fields are null until here
        // and again after onDestroyView unbinds them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.et_company_name, R.id.rl_plate_prefix, R.id.tv_fleet, R.id.tv_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_company_name:// 选择企业
                // onActivityResult tells the two pickers apart by the result code it receives,
                // which is expected to be 1000 for the company picker and 1008 for the fleet
                // picker.
                startActivityForResult(new Intent(mContext,
                        CompanyActivity.class).putParcelableArrayListExtra
                        ("company_list", (ArrayList) model.data.companyList), 1000);
                break;
            case R.id.rl_plate_prefix: // 选择车牌前缀
                showPlateCnWindow();
                break;
            case R.id.tv_fleet:// 选择车队
                startActivityForResult(new Intent(mContext,
                        FleetActivity.class).putParcelableArrayListExtra
                        ("team_list", (ArrayList) model.data.teamList), 1008);
                break;
            case R.id.tv_next_step:// 下一步
                checkInfoAndSubmit();
                break;
        }
    }

    // 检查输入信息并提交
    protected void checkInfoAndSubmit() {
        String trueName = etName.getText().toString().trim();
        if (TextUtils.isEmpty(trueName)) {
            ToastUtil.showToast(mContext, "请输入真实姓名");
            return;
        }
        String plateNum = etPlateNumber.getText().toString().trim();
        if (TextUtils.isEmpty(plateNum)) {
            ToastUtil.showToast(mContext, "请输入车牌号");
            return;
        }
        // The length check applies only to the text typed after the prefix. For example, prefix P
        // with ab1234 (six characters) passes and is sent as PAB1234 because of toUpperCase, while
        // ab123 is rejected.
        if (plateNum.length() != 6) {
            ToastUtil.showToast(mContext, "请输入正确车牌号");
            return;
        }
        if (TextUtils.isEmpty(companyName) || TextUtils.isEmpty(companyPin)) {
            ToastUtil.showToast(mContext, "请选择公司名称");
            return;
        }
        String licenseNumber = etLicenseNumber.getText().toString().trim();
        if (TextUtils.isEmpty(licenseNumber)) {
            ToastUtil.showToast(mContext, "请输入驾驶证号");
            return;
        }
        String qualificationNumber = etQualification.getText().toString().trim();
        if (TextUtils.isEmpty(qualificationNumber)) {
            ToastUtil.showToast(mContext, "请输入资格证号");
            return;
        }
        String navicertnumber = etNavicertNumber.getText().toString().trim();
        if (TextUtils.isEmpty(navicertnumber)) {
            ToastUtil.showToast(mContext, "请输入准运证号");
            return;
        }
        // Disabled so that taps during the request do nothing; only onCompleted or onError turns
        // it back on.
        tvNextStep.setClickable(false);
        // The request is subscribed on a new thread and its callbacks run on the main thread,
        // where the views may be touched.
        HiGoApp.createApi(mContext, RegisterApi.class).submitSecondStep(model.data.driverPin, trueName,
                tvPrefix.getText().toString().trim() + plateNum.toUpperCase(), companyPin, TEAM_PIN,
                licenseNumber, qualificationNumber, navicertnumber).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultData>() {
            @Override
            public void onCompleted() {
                // The fragment's views may have been unbound by onDestroyView while the request
                // was running, so the field is checked for null first.
                if (tvNextStep != null) {
                    tvNextStep.setClickable(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The failure toast is shown only while the view is still bound.
                if (tvNextStep != null) {
                    tvNextStep.setClickable(true);
                    ToastUtil.showToast(mContext, "提交失败");
                }
            }

            @Override
            public void onNext(ResultData resultData) {
                // Only the success and error codes are handled; any other code changes nothing on
                // screen.
                switch (resultData.code) {
                    case "success":// 提交成功
                        // Passes the step-one driver PIN to the host's callback, which must have
                        // been set through setToThreeFragment.
                        toThreeFragment.doResult(model.data.driverPin);
                        break;
                    case "error":// 提交失败
                        ToastUtil.showToast(mContext, resultData.msg);
                        break;
                }
            }
        });
    }

    protected void showPlateCnWindow() {
        final Dialog dialog = new Dialog(mContext, R.style.loadingDialogStyle);
        View view = View.inflate(mContext, R.layout.popup_plate_cn, null);
        ListView lvPrefix = (ListView) view.findViewById(R.id.lv_prefix);
        // The adapter lists capitalList in order, so the tapped position indexes that same list in
        // the click handler below.
        lvPrefix.setAdapter(new BaseAdapter(mContext, R.layout.item_prefix, capitalList) {
            @Override
            protected void convert(ViewHolder holder, int position, Object item) {
                holder.setText(R.id.tv_prefix, ((CapitalModel.Data) item).capitalValue);
            }
        });
        lvPrefix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                tvPrefix.setText(capitalList.get(position).capitalValue);
            }
        });
        // The no-title feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code: 1000 brings the company name and PIN, and 1008 brings the
        // team PIN and name. Any other code, or a null intent, leaves the fields unchanged.
        if (resultCode == 1000 && data != null) {
            companyName = data.getStringExtra("company_name");
            companyPin = data.getStringExtra("company_pin");
            etCompanyName.setText(companyName);
        } else if (resultCode == 1008 && data != null) {
            TEAM_PIN = data.getStringExtra("team_pin");
            String teamName = data.getStringExtra("team_name");
            tvFleet.setText(teamName);
        }
    }

    public void setToThreeFragment(ToThreeFragment toThreeFragment) {
        this.toThreeFragment = toThreeFragment;
    }

    /**
     * Implemented by the host to move on to step three with the driver PIN once submission
     * succeeds.
     */
    public interface ToThreeFragment {
        void doResult(String pin);
    }

    public void initModel(FirstStepModel model) {
        this.model = model;
    }

}
