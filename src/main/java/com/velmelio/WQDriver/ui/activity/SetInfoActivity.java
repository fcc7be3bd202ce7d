/*
 * Driver profile form. It shows the driver's details and six document photos, lets the user pick
 * an area, a company and a plate prefix, uploads photos one at a time, and submits everything
 * after validation. Existing data comes either from the saved instance state or from a
 * getDriverInfo request, and showDriverInfoData copies it into the views and the per-photo path
 * fields. Photo uploads depend on currentNo: onClick sets it before opening the image selector,
 * and uploadImage and setImage later read it to choose the upload type tag and the slot to fill.
 * checkDriverInfo requires every field and every stored photo path before submitDriverInfo sends
 * them together with the area ids held in driver.
 */
package com.velmelio.WQDriver.ui.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.BitmapUtils;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.Utils.SmallToBigUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.Utils.ValidatorUtils;
import com.velmelio.WQDriver.api.RegisterApi;
import com.velmelio.WQDriver.api.SettingApi;
import com.velmelio.WQDriver.base.BaseAdapter;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.base.ViewHolder;
import com.velmelio.WQDriver.manager.BroadCastManager;
import com.velmelio.WQDriver.model.AreaModel;
import com.velmelio.WQDriver.model.CapitalModel;
import com.velmelio.WQDriver.model.DriverInfoModel;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.model.SelectCompanyModel;
import com.velmelio.WQDriver.model.UploadImageModel;
import com.velmelio.WQDriver.ui.widget.LoadingDialog;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetInfoActivity extends BaseCompatActivity {

    /**
     * Holds the area ids that are submitted, and is the object serialized into the saved state.
     * Area selection updates it in place.
     */
    private DriverInfoModel.DriverData driver; // 司机资料
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_area)
    TextView etArea;
    @Bind(R.id.et_plate_number)
    EditText etPlateNumber;
    @Bind(R.id.et_company_name)
    TextView etCompanyName;
    @Bind(R.id.et_license_number)
    EditText etLicenseNumber;
    @Bind(R.id.et_qualification_number)
    EditText etQualificationNumber;
    @Bind(R.id.et_approve_number)
    EditText etApproveNumber;
    @Bind(R.id.riv_id)
    RoundedImageView rivId;
    @Bind(R.id.riv_js)
    RoundedImageView rivJs;
    @Bind(R.id.riv_xs)
    RoundedImageView rivXs;
    @Bind(R.id.riv_zy)
    RoundedImageView rivZy;
    @Bind(R.id.riv_zg)
    RoundedImageView rivZg;
    @Bind(R.id.riv_rc)
    RoundedImageView rivRc;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_prefix)
    TextView tvPrefix;
    @Bind(R.id.iv_tip)
    ImageView ivTip;
    @Bind(R.id.tv_alert_text)
    TextView tvAlertText;
    @Bind(R.id.ll_alert_layout)
    LinearLayout llAlertLayout;
    @Bind(R.id.et_id_card)
    EditText etIdCard;

    /**
     * Empty means no company has been chosen yet. It is set from the driver record or the company
     * picker, and cleared whenever the area changes, because companies are listed per county.
     */
    private String company_pin = "";// 公司信息
    /**
     * Server paths of the uploaded photos, one per slot: idImg is slot 1, jsImg 2, xsImg 3, zyImg
     * 4, sgImg 5 (shown in rivZg), rcImg 6. Each stays empty until an existing path is loaded or
     * an upload succeeds, and checkDriverInfo refuses to submit while any is empty.
     */
    private String jsImg = "";
    private String xsImg = "";
    private String zyImg = "";
    private String sgImg = "";
    private String idImg = "";
    private String rcImg = "";

    /**
     * Plate prefix table parsed from an asset on a background thread. It is null until parsing
     * finishes, and convertToPlate and showPlateCnWindow both read it.
     */
    private List<CapitalModel.Data> capitalList;
    private LoadingDialog dialog;

    /**
     * Photo slot number from 1 to 6, set in onClick before the image selector starts. uploadImage
     * and setImage read it when the result comes back.
     */
    private int currentNo;
    /**
     * Static, so it lives outside any single instance. It is set true when the activity is rebuilt
     * from saved state. While it is true, an image result arriving in onActivityResult is not
     * uploaded, and that method resets the flag either way.
     */
    private static boolean restore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The "load" flag is written only when driver was non-null at save time, so a restored
        // bundle always carries a driver.
        if (null != savedInstanceState && savedInstanceState.getBoolean("load")) {
            restore = true;
            // 恢复保存的数据.
            this.driver = (DriverInfoModel.DriverData) savedInstanceState.getSerializable("driver");
            PromptDialog.show(this, "温馨提示", getString(R.string.register_tip), "", "确定", null);
        }
    }

    @Override
    protected void initView() {
        // A single loading dialog shared by all photo uploads. It is shown before each request and
        // dismissed when the request completes or fails.
        dialog = new LoadingDialog(this);
        // Example images act as placeholders until a real photo path is loaded into the slot.
        rivId.setImageBitmap(Utils.readBitMap(this, R.mipmap.ic_example_id));
        rivJs.setImageBitmap(Utils.readBitMap(this, R.mipmap.ic_example_js));
        rivXs.setImageBitmap(Utils.readBitMap(this, R.mipmap.ic_example_xs));
        rivZy.setImageBitmap(Utils.readBitMap(this, R.mipmap.ic_example_zy));
        rivZg.setImageBitmap(Utils.readBitMap(this, R.mipmap.ic_example_zg));
        rivRc.setImageBitmap(Utils.readBitMap(this, R.mipmap.ic_example_rc));
        // A TransformationMethod only changes how the text is displayed, not the stored text. That
        // is why the plate is uppercased again when it is submitted.
        etPlateNumber.setTransformationMethod(new SmallToBigUtils());
    }

    @Override
    protected void initData() {
        // 通知更新当前订单状态
        BroadCastManager.sendBroadcast(this, BroadCastManager.ACTION_UPDATE_CURRENT_ORDER_STATUS);

        // A driver restored in onCreate is shown directly. Otherwise the profile is fetched with
        // the cached token.
        if (this.driver == null) {
            createApi(SettingApi.class)
                    .getDriverInfo(CacheUtils.getToken(this))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DriverInfoModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast(SetInfoActivity.this, "获取资料失败");
                        }

                        @Override
                        public void onNext(DriverInfoModel dim) {
                            // "success" fills the form, "error" is ignored silently, and any other
                            // code is handed to setTokenInvalid.
                            switch (dim.code) {
                                case "success":
                                    driver = dim.data.driver;
                                    // A success response without a driver leaves the form empty
                                    // and driver null. Later company and area handling check for
                                    // that.
                                    if (driver != null) {
                                        showDriverInfoData(driver);
                                    }
                                    break;
                                case "error":
                                    break;
                                default:
                                    setTokenInvalid(dim.code);
                                    break;
                            }
                        }
                    });
        } else {
            showDriverInfoData(driver);
        }
    }

    private void showDriverInfoData(DriverInfoModel.DriverData driver) {
        // Status 0 shows the banner with its layout defaults. Status 1 restyles it green with the
        // tip icon hidden, and status 2 restyles it pink with deep red text. Any other value
        // leaves the banner as the layout defines it.
        if (driver.driver_account_status == 0) {
            llAlertLayout.setVisibility(View.VISIBLE);
        } else if (driver.driver_account_status == 1) {
            llAlertLayout.setVisibility(View.VISIBLE);
            llAlertLayout.setBackgroundResource(R.drawable.shape_green_tip_bg_fill);
            ivTip.setVisibility(View.GONE);
            tvAlertText.setTextColor(getResources().getColor(R.color.color_tip_text));
            tvAlertText.setText(getString(R.string.check_driver_info_tips_succeed));
        } else if (driver.driver_account_status == 2) {
            llAlertLayout.setVisibility(View.VISIBLE);
            llAlertLayout.setBackgroundResource(R.drawable.shape_pink_white_bg_fill);
            tvAlertText.setTextColor(getResources().getColor(R.color.DEEP_RED));
            tvAlertText.setText(getString(R.string.check_driver_info_tips_failed));
        }

        if (!TextUtils.isEmpty(driver.driver_name)) {
            etName.setText(driver.driver_name);
        }

        // The company name is shown only when its pin is also present, so the displayed company
        // always has a pin behind it for submission.
        if (!TextUtils.isEmpty(driver.companyName) && !TextUtils.isEmpty(driver.driver_company_pin)) {
            etCompanyName.setText(driver.companyName);
            company_pin = driver.driver_company_pin;
        }

        if (!TextUtils.isEmpty(driver.driver_idcard)) {
            etIdCard.setText(driver.driver_idcard);
        }
        if (!TextUtils.isEmpty(driver.driver_drivecode)) {
            etLicenseNumber.setText(driver.driver_drivecode);
        }

        if (!TextUtils.isEmpty(driver.driver_upcode)) {
            etQualificationNumber.setText(driver.driver_upcode);
        }

        if (!TextUtils.isEmpty(driver.driver_okcode)) {
            etApproveNumber.setText(driver.driver_okcode);
        }
        try {
            if (!TextUtils.isEmpty(driver.driver_idcard_img)) {
                // Stored paths are relative and get a fixed host prefix for display. The raw path
                // is also kept, so the user can resubmit without uploading again.
                getPicasso().load("https://img.photo-host.example" + driver.driver_idcard_img).config(Bitmap.Config.RGB_565).into(rivId);
                idImg = driver.driver_idcard_img;
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }

        if (!TextUtils.isEmpty(driver.driver_drivecode_img)) {
            getPicasso().load("https://img.photo-host.example" + driver.driver_drivecode_img).config(Bitmap.Config.RGB_565).into(rivJs);
            jsImg = driver.driver_drivecode_img;
        }

        if (!TextUtils.isEmpty(driver.driver_gocode_img)) {
            getPicasso().load("https://img.photo-host.example" + driver.driver_gocode_img).config(Bitmap.Config.RGB_565).into(rivXs);
            xsImg = driver.driver_gocode_img;
        }

        if (!TextUtils.isEmpty(driver.driver_okcodeimg)) {
            getPicasso().load("https://img.photo-host.example" + driver.driver_okcodeimg).config(Bitmap.Config.RGB_565).into(rivZy);
            zyImg = driver.driver_okcodeimg;
        }

        if (!TextUtils.isEmpty(driver.driver_upcode_img)) {
            getPicasso().load("https://img.photo-host.example" + driver.driver_upcode_img).config(Bitmap.Config.RGB_565).into(rivZg);
            sgImg = driver.driver_upcode_img;
        }

        if (!TextUtils.isEmpty(driver.driver_peop_car_img)) {
            getPicasso().load("https://img.photo-host.example" + driver.driver_peop_car_img).config(Bitmap.Config.RGB_565).into(rivRc);
            rcImg = driver.driver_peop_car_img;
        }

        if (!TextUtils.isEmpty(driver.areaProvinceName) && !TextUtils.isEmpty(driver.areaCityName)) {
            // The county is optional. For example, province "P", city "C" and no county give "P C
            // " with a trailing space.
            String area = driver.areaProvinceName + " " + driver.areaCityName + " " + (TextUtils.isEmpty(driver.areaCountyName) ? "" : driver.areaCountyName);
            etArea.setText(area);
        }

        // 读取车牌简称数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                try {
                    inputStream = getAssets().open("capital.txt");
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                    BufferedReader reader = new BufferedReader(inputStreamReader);
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined with no separator. That is harmless for JSON, whose
                        // line breaks are only whitespace.
                        capitalJson += line;
                    }
                } catch (Exception e) {
                    Logger.e("HiGo", e.getMessage());
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                // If reading failed and nothing was read, capitalList keeps its previous value,
                // which may be null.
                if (!TextUtils.isEmpty(capitalJson)) {
                    Gson gson = new Gson();
                    CapitalModel capital = gson.fromJson(capitalJson, CapitalModel.class);
                    capitalList = capital.capital;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A prefix is derived from the province only when the driver has no stored
                        // plate, so a saved plate's prefix is never overwritten.
                        if (TextUtils.isEmpty(driver.driver_carplate)) {
                            convertToPlate(driver.areaProvinceName);
                        }
                    }
                });
            }
        }).start();

        // The first character is the prefix, and the rest goes in the edit box. For example,
        // "X12345" becomes "X" and "12345". This is the reverse of how onSaveInstanceState joins
        // the two.
        String carPlate = driver.driver_carplate;
        if (!TextUtils.isEmpty(carPlate)) {
            tvPrefix.setText(carPlate.substring(0, 1));
            etPlateNumber.setText(carPlate.substring(1));//车牌号
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info;
    }

    @OnClick({R.id.ll_back, R.id.tv_id, R.id.tv_js, R.id.tv_xs, R.id.tv_zy, R.id.tv_zg, R.id.tv_rc, R.id.ll_area_layout, R.id.et_company_name, R.id.rl_plate_prefix, R.id.tv_submit})
    public void onClick(View view) {
        // Any click on the form means the user is active again, so a later image result is treated
        // as a fresh pick.
        restore = false;
        // 启动相册
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 400);

        // Photos use request code 10001 and the area picker uses 1007. The company picker is
        // started from getCompanyName with 1000.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_id:
                currentNo = 1;
                startActivityForResult(intent, 10001);
                break;
            case R.id.tv_js:
                currentNo = 2;
                startActivityForResult(intent, 10001);
                break;
            case R.id.tv_xs:
                currentNo = 3;
                startActivityForResult(intent, 10001);
                break;
            case R.id.tv_zy:
                currentNo = 4;
                startActivityForResult(intent, 10001);
                break;
            case R.id.tv_zg:
                currentNo = 5;
                startActivityForResult(intent, 10001);
                break;
            case R.id.tv_rc:
                currentNo = 6;
                startActivityForResult(intent, 10001);
                break;
            case R.id.et_company_name:
                getCompanyName();
                break;
            case R.id.ll_area_layout:
                Intent areaIntent = new Intent(SetInfoActivity.this, ProvinceActivity.class);
                startActivityForResult(areaIntent, 1007);
                break;
            case R.id.rl_plate_prefix:
                showPlateCnWindow();
                break;
            case R.id.tv_submit:
                checkDriverInfo();
                break;
        }
    }

    /**
     * 审核资料
     */
    protected void checkDriverInfo() {

        final String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(SetInfoActivity.this, "请输入真实姓名");
            return;
        }
        final String plateNumber = etPlateNumber.getText().toString().trim();
        if (TextUtils.isEmpty(plateNumber)) {
            ToastUtil.showToast(SetInfoActivity.this, "请输入车牌号");
            return;
        }
        final String plateNumberPrefix = tvPrefix.getText().toString().trim();
        // An empty prefix or the literal value "选择" counts as no prefix chosen.
        if (TextUtils.isEmpty(plateNumberPrefix) || "选择".equals(plateNumberPrefix)) {
            ToastUtil.showToast(this, "请选择车牌归属地");
            return;
        }

        if (TextUtils.isEmpty(company_pin)) {
            ToastUtil.showToast(SetInfoActivity.this, "请选择公司名称");
            return;
        }

        final String idCard = etIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(idCard)) {
            ToastUtil.showToast(SetInfoActivity.this, "请输入身份证号");
            return;
        }

        if (!ValidatorUtils.isIDCard(idCard)) {
            ToastUtil.showToast(SetInfoActivity.this, "请输入正确的身份证号");
            return;
        }

        final String licenseNumber = etLicenseNumber.getText().toString().trim();
        if (TextUtils.isEmpty(licenseNumber)) {
            ToastUtil.showToast(SetInfoActivity.this, "请输入驾驶证号");
            return;
        }
        final String qualification = etQualificationNumber.getText().toString().trim();
        if (TextUtils.isEmpty(qualification)) {
            ToastUtil.showToast(SetInfoActivity.this, "请输入资格证号");
            return;
        }
        final String approveNumber = etApproveNumber.getText().toString().trim();
        if (TextUtils.isEmpty(approveNumber)) {
            ToastUtil.showToast(SetInfoActivity.this, "请输入准运证号");
            return;
        }
        if (TextUtils.isEmpty(idImg)) {
            ToastUtil.showToast(SetInfoActivity.this, "请上传身份证照片");
            return;
        }

        if (TextUtils.isEmpty(jsImg)) {
            ToastUtil.showToast(SetInfoActivity.this, "请上传驾驶证照片");
            return;
        }

        if (TextUtils.isEmpty(xsImg)) {
            ToastUtil.showToast(SetInfoActivity.this, "请上传行驶证照片");
            return;
        }

        if (TextUtils.isEmpty(zyImg)) {
            ToastUtil.showToast(SetInfoActivity.this, "请上传准运证照片");
            return;
        }

        if (TextUtils.isEmpty(sgImg)) {
            ToastUtil.showToast(SetInfoActivity.this, "请上传上岗证照片");
            return;
        }

        if (TextUtils.isEmpty(rcImg)) {
            ToastUtil.showToast(SetInfoActivity.this, "请上传人车合影照片");
            return;
        }

        // Nothing is sent until the user confirms. The plate is the prefix plus the uppercased
        // number, for example "X" and "ab12" give "XAB12". The area ids come from driver, not from
        // the area text box.
        PromptDialog.show(this, "提示", getString(R.string.check_driver_info_tips_confirm), "取消", "确定",
                new PromptDialog.OnClickListener() {
                    @Override
                    public void positive() {
                        final String token = CacheUtils.getToken(SetInfoActivity.this);
                        submitDriverInfo(token, name, company_pin, driver.driver_area_province, driver.driver_area_city,
                                driver.driver_area_county, plateNumberPrefix + plateNumber.toUpperCase(), licenseNumber, qualification, approveNumber,
                                jsImg, xsImg, zyImg, sgImg, idImg, rcImg, idCard);
                    }

                    @Override
                    public void negative() {

                    }
                });
    }

    /**
     * The company name is read from the view now, so it can be cached if the submission succeeds.
     * The click is disabled until the request completes or fails.
     */
    protected void submitDriverInfo(String token, final String name,
                                    String company_pin, String area_province, String area_city, String area_county,
                                    final String carplate, String licenseNumber, String qualification, String approveNumber,
                                    String imgJs, String imgXs, String imgZy, String imgSg, String idImg, String rcImage, String idCard) {
        final String companyName = etCompanyName.getText().toString().trim();
        // 防止多次点击
        tvSubmit.setClickable(false);
        createApi(SettingApi.class)
                .updateDriverInfo(token, name, company_pin, area_province, area_city, area_county,
                        carplate, licenseNumber, qualification, approveNumber,
                        imgJs, imgXs, imgZy, imgSg, idImg, rcImage, idCard)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {
                        // 恢复提交文件按钮
                        if (tvSubmit != null) {
                            tvSubmit.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (tvSubmit != null) {
                            tvSubmit.setClickable(true);
                        }
                        ToastUtil.showToast(SetInfoActivity.this, "提交资料失败");
                    }

                    @Override
                    public void onNext(ResultData rd) {
                        // On success the new name, plate and company are cached, the driver state
                        // and config version are cleared, and result 1024 is returned to the
                        // caller before finishing.
                        switch (rd.code) {
                            case "success":
                                ToastUtil.showToast(SetInfoActivity.this, "提交资料成功");
                                // 状态置为空
                                CacheUtils.setDriverState(SetInfoActivity.this, "");
                                CacheUtils.setDriverName(SetInfoActivity.this, name);
                                // 车牌
                                CacheUtils.putString(SetInfoActivity.this, "DRIVER_CAR_PLATE", carplate);
                                // 出租车公司
                                CacheUtils.setTaxiCompany(SetInfoActivity.this, companyName);
                                // 清空配置版本
                                CacheUtils.setConfigVersion(SetInfoActivity.this, "");
                                setResult(1024);
                                finish();
                                break;
                            case "error":
                                Utils.toastAsCenterLocation(SetInfoActivity.this, rd.msg);
                                break;
                            default:
                                setTokenInvalid(rd.code);
                                break;
                        }
                    }
                });
    }

    protected void getCompanyName() {
        // The company list is requested by county id, so nothing happens until a driver record
        // exists. Request failures are ignored.
        if (driver == null) {
            return;
        }
        createApi(SettingApi.class)
                .getCompanyByArea(driver.driver_area_county)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SelectCompanyModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SelectCompanyModel scm) {
                        Log.e("test", scm.code + "   " + scm.data.toString());
                        // Only "success", "null" and "error" are handled. A success without a list
                        // opens nothing.
                        switch (scm.code) {
                            case "success":
                                if (scm.data.list != null) {
                                    // The picker replies with result code 1000, which
                                    // onActivityResult handles by result code rather than request
                                    // code.
                                    startActivityForResult(new Intent(SetInfoActivity.this, CompanyActivity.class).putParcelableArrayListExtra("company_list", scm.data.list), 1000);
                                }
                                break;
                            case "null":
                                Utils.toastAsCenterLocation(SetInfoActivity.this, scm.msg);
                                break;
                            case "error":
                                Utils.toastAsCenterLocation(SetInfoActivity.this, scm.msg);
                                break;
                        }
                    }
                });
    }

    // 处理选择结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Company and area results are matched by result code, while photo results are matched by
        // request code plus RESULT_OK.
        if (resultCode == 1000 && null != intent) {
            String company_name = intent.getStringExtra("company_name");
            company_pin = intent.getStringExtra("company_pin");
            etCompanyName.setText(company_name);
        }
        // An image pick is uploaded only when not restoring. Every other result also resets
        // restore, so a single skipped result clears the flag.
        if (requestCode == 10001 && resultCode == RESULT_OK && !restore) {
            uploadImage(intent.getData());
        } else {
            restore = false;
        }
        // A new area overwrites driver's ids and names, which are what submission sends. The
        // company is cleared because it belonged to the old county, and the plate prefix is
        // derived again from the new province.
        if (resultCode == 1007 && intent != null && driver != null) {
            AreaModel address = intent.getParcelableExtra("area");
            driver.driver_area_province = address.proId;
            driver.driver_area_city = address.cityId;
            driver.driver_area_county = address.countyId;
            driver.areaProvinceName = address.proName;
            driver.areaCityName = address.cityName;
            driver.areaCountyName = address.countyName;

            company_pin = "";
            etCompanyName.setText("");
            etArea.setText(address.proName + " " + address.cityName + " " + address.countyName);

            convertToPlate(address.proName);
        }
    }


    /**
     * Uses the first table entry whose key contains the province name. A null name, a table that
     * is not loaded yet, or no match leaves the prefix unchanged.
     */
    private void convertToPlate(String proName) {
        if (proName != null && capitalList != null) {
            for (CapitalModel.Data data : capitalList) {
                if (data.key.contains(proName)) {
                    tvPrefix.setText(data.capitalValue);
                    break;
                }
            }
        }
    }

    /**
     * Returns without any message if the Uri is null or cannot be resolved to an existing file.
     * Otherwise it shows the loading dialog and uploads the scaled file with a type tag taken from
     * currentNo.
     */
    private void uploadImage(Uri uri) {
        if (uri == null) {
            return;
        }
        String realFilePath = getRealFilePath(this, uri);
        if (realFilePath == null) {
            return;
        }
        File file = new File(realFilePath);
        if (!file.exists()) {
            return;
        }

        RequestBody descBody;
        dialog.show();

        switch (currentNo) {
            // Because default shares the case 1 branch, a currentNo outside 2 to 6 is tagged "id".
            default:
            case 1:
                descBody = RequestBody.create(MediaType.parse("text/plain"), "id");
                break;
            case 2:
                descBody = RequestBody.create(MediaType.parse("text/plain"), "js");
                break;
            case 3:
                descBody = RequestBody.create(MediaType.parse("text/plain"), "xs");
                break;
            case 4:
                descBody = RequestBody.create(MediaType.parse("text/plain"), "zy");
                break;
            case 5:
                descBody = RequestBody.create(MediaType.parse("text/plain"), "sg");
                break;
            case 6:
                descBody = RequestBody.create(MediaType.parse("text/plain"), "rc");
                break;
        }

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), BitmapUtils.scal(this, file));
        Map<String, RequestBody> map = new HashMap<>();
        map.put("type", descBody);
        // Retrofit writes a PartMap key into the part's name. Appending the quote and filename
        // text makes the server see a part named file carrying the local file name.
        map.put("file\";filename=\"" + file.getName(), requestFile);

        HiGoApp.createApi(this, RegisterApi.class)
                .uploadImage(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UploadImageModel>() {
                    @Override
                    public void onCompleted() {
                        // The loading dialog is dismissed on both completion and error, so it
                        // cannot stay on screen after a request finishes.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        ToastUtil.showToast(SetInfoActivity.this, "上传失败");
                    }

                    @Override
                    public void onNext(UploadImageModel uim) {
                        switch (uim.code) {
                            case "success":
                                ToastUtil.showToast(SetInfoActivity.this, "上传成功");
                                // The returned server path is what gets stored and later
                                // submitted, not the local file.
                                setImage(uim.data.imgPath);
                                break;
                            default:
                                ToastUtil.showToast(SetInfoActivity.this, "上传失败");
                                break;
                        }
                    }
                });
    }

    /**
     * Stores the path in the slot chosen by currentNo and shows it in that slot's image. A value
     * outside 1 to 6 changes nothing.
     */
    protected void setImage(String imgPath) {
        switch (currentNo) {
            case 1:
                this.idImg = imgPath;
                getPicasso().load(Uri.parse("https://img.photo-host.example" + imgPath)).config(Bitmap.Config.RGB_565).into(rivId);
                break;
            case 2:
                this.jsImg = imgPath;
                getPicasso().load(Uri.parse("https://img.photo-host.example" + imgPath)).config(Bitmap.Config.RGB_565).into(rivJs);
                break;
            case 3:
                this.xsImg = imgPath;
                getPicasso().load(Uri.parse("https://img.photo-host.example" + imgPath)).config(Bitmap.Config.RGB_565).into(rivXs);
                break;
            case 4:
                this.zyImg = imgPath;
                getPicasso().load(Uri.parse("https://img.photo-host.example" + imgPath)).config(Bitmap.Config.RGB_565).into(rivZy);
                break;
            case 5:
                this.sgImg = imgPath;
                getPicasso().load(Uri.parse("https://img.photo-host.example" + imgPath)).config(Bitmap.Config.RGB_565).into(rivZg);
                break;
            case 6:
                this.rcImg = imgPath;
                getPicasso().load(Uri.parse("https://img.photo-host.example" + imgPath)).config(Bitmap.Config.RGB_565).into(rivRc);
                break;
        }
    }

    /**
     * A Uri with no scheme or the file scheme yields its path. A content Uri yields the MediaStore
     * DATA column of its first row, if that column exists. Any other scheme, or an empty cursor,
     * yields null. The cursor is closed whenever one was returned.
     */
    public String getRealFilePath(final Context context, final Uri uri) {

        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before super.onDestroy, so any later callback sees null views.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Lists the prefix table in a dialog. A tap picks the entry at the same position in
     * capitalList, and a touch outside cancels with no change.
     */
    protected void showPlateCnWindow() {
        final Dialog dialog = new Dialog(this, R.style.loadingDialogStyle);
        View root = View.inflate(this, R.layout.popup_plate_cn, null);
        ListView listView = (ListView) root.findViewById(R.id.lv_prefix);
        listView.setAdapter(new BaseAdapter(this, R.layout.item_prefix, capitalList) {

            @Override
            protected void convert(ViewHolder viewHolder, int position, Object item) {
                viewHolder.setText(R.id.tv_prefix, ((CapitalModel.Data) item).capitalValue);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                tvPrefix.setText(capitalList.get(position).capitalValue);
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Filled by the loading thread in showDriverInfoData, which appends to whatever it already
     * holds.
     */
    private String capitalJson = "";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Current edits are written back into driver, so a restored activity shows them. The plate
        // is stored as prefix plus number. The photo path fields are not copied, so a restored
        // form shows the photos from the driver record.
        if (this.driver != null) {
            this.driver.driver_name = etName.getText().toString().trim();
            this.driver.driver_company_pin = company_pin;
            this.driver.companyName = etCompanyName.getText().toString().trim();
            this.driver.driver_carplate = tvPrefix.getText().toString().trim() + etPlateNumber.getText().toString().trim();
            this.driver.driver_drivecode = etLicenseNumber.getText().toString().trim();
            this.driver.driver_upcode = etQualificationNumber.getText().toString().trim();
            this.driver.driver_okcode = etApproveNumber.getText().toString().trim();
            this.driver.driver_idcard = etIdCard.getText().toString().trim();
            outState.putSerializable("driver", this.driver);
            outState.putBoolean("load", true);
        }
        super.onSaveInstanceState(outState);
    }
}
