/*
 * Lets a driver review and edit a stored driver profile, upload four document photos and submit
 * the whole form. The data starts in a driver record. That record is either fetched with the
 * cached token in initData or restored from saved state in onCreate, and showDriverInfoData copies
 * it into the form. After that, edits live in the views, the four image-path fields and the two
 * date strings, while area and brand ids are written into driver itself. Photo slots go through
 * ImageSelectorActivity and uploadImage, and currentNo tells the response which slot it belongs
 * to. checkDriverInfo validates the form in a fixed order before submitDriverInfo sends it, and
 * onSaveInstanceState writes the form back into driver so a rebuilt screen can show it without
 * another fetch.
 */
package com.velmelio.WQDriver.ui.activity;

import android.app.DatePickerDialog;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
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
import com.velmelio.WQDriver.Utils.DateUtils;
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
import com.velmelio.WQDriver.model.AreaModel;
import com.velmelio.WQDriver.model.BrandTypeModel;
import com.velmelio.WQDriver.model.CapitalModel;
import com.velmelio.WQDriver.model.NetDriverInfoModel;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.model.UploadImageModel;
import com.velmelio.WQDriver.ui.widget.LoadingDialog;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 编辑网约车信息
 */
public class NetSetInfoActivity extends BaseCompatActivity {

    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_area)
    TextView etArea;
    @Bind(R.id.et_plate_number)
    EditText etPlateNumber;
    @Bind(R.id.et_license_number)
    EditText etLicenseNumber;
    @Bind(R.id.riv_id)
    RoundedImageView rivId;
    @Bind(R.id.riv_js)
    RoundedImageView rivJs;
    @Bind(R.id.riv_xs)
    RoundedImageView rivXs;
    @Bind(R.id.riv_rc)
    RoundedImageView rivRc;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_type)
    TextView etType;
    @Bind(R.id.et_car_name)
    TextView etCarName;
    @Bind(R.id.tv_own)
    TextView tvOwn;
    @Bind(R.id.et_own_name)
    EditText etOwnName;
    @Bind(R.id.tv_register_date)
    TextView tvRegisterDate;
    @Bind(R.id.tv_license_date)
    TextView tvLicenseDate;
    @Bind(R.id.et_idcard_number)
    EditText etIdcardNumber;
    @Bind(R.id.et_driver_number)
    EditText etDriverNumber;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_prefix)
    TextView tvPrefix;
    /**
     * Server-side relative paths of the four uploaded photos, where empty means not uploaded yet.
     * They are filled from the fetched driver or by setImage, checked for emptiness in
     * checkDriverInfo and sent unchanged on submit.
     */
    private String jsImg = "";
    private String xsImg = "";
    private String idImg = "";
    private String rcImg = "";
    /**
     * Collects the text of capital.txt line by line before it is parsed into capitalList, which
     * feeds the plate-prefix picker.
     */
    private String capitalJson = "";
    private List<CapitalModel.Data> capitalList;
    private LoadingDialog dialog;
    /**
     * The photo slot the pending image pick is for. onClick sets it to 1 to 4, and it is read both
     * when the upload is built and when the upload response reaches setImage.
     */
    private int currentNo;
    /**
     * Static, so it is shared by every instance of this activity. It is set true when a saved
     * driver is restored and makes the next onActivityResult skip its upload. onClick and that
     * skipped result both clear it.
     */
    private static boolean restore;

    @Bind(R.id.iv_tip)
    ImageView ivTip;
    @Bind(R.id.tv_alert_text)
    TextView tvAlertText;
    @Bind(R.id.ll_alert_layout)
    LinearLayout llAlertLayout;
    /**
     * The registration and first-licence dates as shown in the form. checkDriverInfo checks and
     * submits these strings, not the text views, and onSaveInstanceState turns them back into
     * timestamps.
     */
    private String register_date;
    private String driver_date;
    /**
     * Holds the profile between fetch and submit. onActivityResult updates the area and brand ids
     * here and submit reads them back, so a null driver blocks both of those edits and the
     * submission.
     */
    private NetDriverInfoModel.DriverBean driver;
    /**
     * Non-null only while the matching popup is open. onBackPressed relies on that to close the
     * popup instead of leaving the screen.
     */
    private PopupWindow popupOwnWindow;
    private PopupWindow popupCarTypeWindow;
    @Override
    protected int getLayoutId() {
        return R.layout.net_activity_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // A bundle with load set means onSaveInstanceState stored a driver. Putting it back into
        // driver lets initData display it instead of fetching, and the prompt dialog is shown on
        // each such restore.
        if(savedInstanceState!=null){
            if(savedInstanceState.getBoolean("load")){
                restore=true;
                driver=(NetDriverInfoModel.DriverBean) savedInstanceState.getSerializable("driver");
                PromptDialog.show(this, "温馨提示", getString(R.string.register_tip), "", "确定", null);
            }
        }
    }

    @Override
    protected void initView() {
        dialog = new LoadingDialog(this);
        // Each photo slot starts with a bundled example image, which showDriverInfoData or
        // setImage replaces once a real path exists.
        rivId.setImageBitmap(Utils.readBitMap(this, R.mipmap.ic_example_id));
        rivJs.setImageBitmap(Utils.readBitMap(this, R.mipmap.ic_example_js));
        rivXs.setImageBitmap(Utils.readBitMap(this, R.mipmap.ic_example_xs));
        rivRc.setImageBitmap(Utils.readBitMap(this, R.mipmap.ic_example_rc));
        // A TransformationMethod changes only how the plate is drawn, and getText still returns
        // what was typed. That is why checkDriverInfo upper-cases the plate itself before sending
        // it.
        etPlateNumber.setTransformationMethod(new SmallToBigUtils());
    }

    @Override
    protected void initData() {
        // Fetches only when no driver was restored. A success whose driver is null leaves the form
        // as laid out, and codes other than success and error go to setTokenInvalid.
        if (driver == null) {
            createApi(SettingApi.class)
                    .getNetDriverInfo(CacheUtils.getToken(this))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<NetDriverInfoModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(NetDriverInfoModel model) {
                            switch (model.code) {
                                case "success":
                                    driver = model.data.driver;
                                    if (driver != null) {
                                        showDriverInfoData(driver);
                                    }
                                    break;
                                case "error":

                                    break;
                                default:
                                    setTokenInvalid(model.code);
                                    break;
                            }
                        }
                    });
        } else {
            showDriverInfoData(driver);
        }
    }

    /**
     * Each value is written only when present, so missing data keeps the layout's defaults.
     */
    private void showDriverInfoData(NetDriverInfoModel.DriverBean driver) {
        if (!TextUtils.isEmpty(driver.driver_name)) {
            etName.setText(driver.driver_name);
        }
        // The type label comes from the cached driver kind, not from the fetched record.
        if (CacheUtils.isNetDriver(this)) {
            etType.setText("网约车");
        } else {
            etType.setText("出租车");
        }
        // The province and city names must both be present, while the county name is appended
        // without a check.
        if (!TextUtils.isEmpty(driver.areaProvinceName) && !TextUtils.isEmpty(driver.areaCityName)) {
            etArea.setText(driver.areaProvinceName + " " + driver.areaCityName + " " + driver.areaCountyName);
        }
        if (!TextUtils.isEmpty(driver.brandBrandName) && !TextUtils.isEmpty(driver.brandModelName)
                && !TextUtils.isEmpty(driver.brandColourName)) {
            etCarName.setText(driver.brandBrandName + " " + driver.brandModelName + " " + driver.brandColourName);
        }
        if (!TextUtils.isEmpty(driver.driver_car_have)) {
            tvOwn.setText(driver.driver_car_have);
        }
        if (!TextUtils.isEmpty(driver.driver_car_have_name)) {
            etOwnName.setText(driver.driver_car_have_name);
        }
        // A zero timestamp counts as unset. Setting register_date and driver_date here is what
        // lets an unchanged form pass the date checks in checkDriverInfo.
        if (driver.driver_car_reg != 0) {
            register_date = DateUtils.longToStr(driver.driver_car_reg);
            tvRegisterDate.setText(register_date);
        }
        if (driver.driver_frist_drivecode != 0) {
            driver_date = DateUtils.longToStr(driver.driver_frist_drivecode);
            tvLicenseDate.setText(driver_date);
        }
        if (!TextUtils.isEmpty(driver.driver_car_have_name)) {
            etOwnName.setText(driver.driver_car_have_name);
        }
        if (!TextUtils.isEmpty(driver.driver_idcard)) {
            etIdcardNumber.setText(driver.driver_idcard);
        }
        if (!TextUtils.isEmpty(driver.driver_drivecode)) {
            etLicenseNumber.setText(driver.driver_drivecode);
        }
        if (!TextUtils.isEmpty(driver.driver_gocode)) {
            etDriverNumber.setText(driver.driver_gocode);
        }

        // Stored paths are relative, so the image host is put in front for display while only the
        // relative path is kept for submit. RGB_565 uses 2 bytes per pixel instead of the 4 of
        // ARGB_8888, which halves the decoded bitmap size.
        if (!TextUtils.isEmpty(driver.driver_idcard_img)) {
            getPicasso().load("https://img.driver-photos.example" + driver.driver_idcard_img).
                    config(Bitmap.Config.RGB_565).into(rivId);
            idImg = driver.driver_idcard_img;
        }
        if (!TextUtils.isEmpty(driver.driver_drivecode_img)) {
            getPicasso().load("https://img.driver-photos.example" + driver.driver_drivecode_img).
                    config(Bitmap.Config.RGB_565).into(rivJs);
            jsImg = driver.driver_drivecode_img;
        }
        if (!TextUtils.isEmpty(driver.driver_gocode_img)) {
            getPicasso().load("https://img.driver-photos.example" + driver.driver_gocode_img).
                    config(Bitmap.Config.RGB_565).into(rivXs);
            xsImg = driver.driver_gocode_img;
        }
        if (!TextUtils.isEmpty(driver.driver_peop_car_img)) {
            getPicasso().load("https://img.driver-photos.example" + driver.driver_peop_car_img).
                    config(Bitmap.Config.RGB_565).into(rivRc);
            rcImg = driver.driver_peop_car_img;
        }

        // The list of province abbreviations comes from a bundled asset read as UTF-8. Lines are
        // joined with no separator before parsing, and a read or close failure is only logged.
        InputStream in = null;
        try {
            // 获取assets资源目录下的txt文件
            in = getAssets().open("capital.txt");
            InputStreamReader inputStreamReader = new InputStreamReader(in, "UTF-8");
            BufferedReader br = new BufferedReader(inputStreamReader);
            String line;
            while ((line = br.readLine()) != null) {
                capitalJson = capitalJson + line;
            }
        } catch (Exception e) {
            Logger.e("HiGo", e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.e("HiGo", e.getMessage());
                }
            }
        }

        // Parsed only when some text was read, so capitalList stays null if the asset could not be
        // opened.
        if (!TextUtils.isEmpty(capitalJson)) {
            CapitalModel model = new Gson().fromJson(capitalJson, CapitalModel.class);
            capitalList = model.capital;
        }

        // The stored plate's first character goes to the prefix view and the rest to the number
        // field. For example, a 7-character plate gives a 1-character prefix and the 6 characters
        // that checkDriverInfo requires.
        String carNumber = driver.driver_carplate;

        if (!TextUtils.isEmpty(carNumber)) {
            tvPrefix.setText(carNumber.substring(0, 1));
            etPlateNumber.setText(carNumber.substring(1));
        }
    }

    @OnClick({R.id.tv_id, R.id.tv_js, R.id.tv_submit,
            R.id.tv_xs, R.id.tv_rc, R.id.ll_area_layout,
            R.id.et_car_name, R.id.tv_register_date, R.id.tv_license_date,
            R.id.tv_own, R.id.rl_plate_prefix, R.id.ll_back,R.id.et_type})
    public void onClick(View v) {
        // Any click clears restore, so a later photo result is uploaded normally. The selector
        // intent is built up front, even for clicks that never use it.
        restore = false;
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 400);

        switch (v.getId()) {
            case R.id.tv_id:       // 身份证照
                // The four photo buttons share request code 10001, and only currentNo records
                // which slot the result is for.
                currentNo = 1;
                startActivityForResult(intent, 10001);
                break;
            case R.id.tv_js:       // 驾驶证
                currentNo = 2;
                startActivityForResult(intent, 10001);
                break;
            case R.id.tv_xs:        // 行驶证
                currentNo = 3;
                startActivityForResult(intent, 10001);
                break;
            case R.id.tv_rc:       // 人车合影
                currentNo = 4;
                startActivityForResult(intent, 10001);
                break;
            case R.id.ll_area_layout:         // 注册地区
                Intent areaIntent = new Intent(this, ProvinceActivity.class);
                // The chosen area comes back to onActivityResult as an AreaModel extra named area.
                startActivityForResult(areaIntent, 1007);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.et_car_name:   // 车辆品牌
                Intent nameIntent = new Intent(this, BrandActivity.class);
                // The brand comes back as a BrandTypeModel extra named brandtype, whose three ids
                // and names fill driver and the shown text.
                startActivityForResult(nameIntent, 1010);
                break;
            case R.id.tv_register_date:   // 注册日期
                // The argument 0 or 1 selects which view and which date string the picker writes.
                showDatePickerDialog(0);
                break;
            case R.id.tv_license_date:     // 领证日期
                showDatePickerDialog(1);
                break;
            case R.id.tv_submit:    // 提交
                checkDriverInfo();
                break;
            case R.id.rl_plate_prefix:     // 省份简称
                showPlateCnWindow();
                break;
            case R.id.tv_own:       // 车辆所有人
                chooseCarOwn();
                break;
            case R.id.et_type:
                carTypeToastDialog();
                break;
        }
    }

    /**
     * Opens a full-screen popup of owner choices. Picking the self option copies the driver name
     * into the owner name, and any other option clears it. Either way the popup is then dismissed
     * and set to null, so onBackPressed no longer sees an open popup.
     */
    private void chooseCarOwn() {
        View layout = View.inflate(this, R.layout.dialog_choose_carown, null);
        RadioGroup carGroup = (RadioGroup) layout.findViewById(R.id.rg_carown);
        carGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_friend:
                        tvOwn.setText(getResources().getString(R.string.carown_friend));
                        etOwnName.setText("");
                        break;
                    case R.id.rb_myself:
                        tvOwn.setText(getResources().getString(R.string.carown_myself));
                        etOwnName.setText(etName.getText().toString().trim());
                        break;
                    case R.id.rb_relative:
                        tvOwn.setText(getResources().getString(R.string.carown_relative));
                        etOwnName.setText("");
                        break;
                    case R.id.rb_company:
                        tvOwn.setText(getResources().getString(R.string.carown_company));
                        etOwnName.setText("");
                        break;
                    case R.id.rb_other:
                        tvOwn.setText(getResources().getString(R.string.carown_other));
                        etOwnName.setText("");
                        break;
                }
                popupOwnWindow.dismiss();
                popupOwnWindow = null;
            }
        });
        popupOwnWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        popupOwnWindow.setOutsideTouchable(false);
        layout.measure(0, 0);
        popupOwnWindow.showAtLocation(tvOwn, Gravity.CENTER, 0, 0);
    }

    // 显示日期控件
    private void showDatePickerDialog(final int type) {

        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(new Date()); // 设置当前日期
        int year = calendar.get(Calendar.YEAR); // 获取年
        int month = calendar.get(Calendar.MONTH);// 获取月份，0表示1月份
        int day = calendar.get(Calendar.DAY_OF_MONTH);// 获取当前天数
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                switch (type) {
                    case 0: // 注册日期
                        // DateUtils.judgeDate decides whether the picked date is accepted. A
                        // rejected date only shows a toast and leaves the view and register_date
                        // unchanged.
                        if (DateUtils.judgeDate(NetSetInfoActivity.this, year, monthOfYear, dayOfMonth)) {
                            // monthOfYear is 0-based, so values below 9 are months 1 to 9 and need
                            // a leading zero. For example, monthOfYear 8 with dayOfMonth 5 gives
                            // the suffix -09-05, while 9 with 12 gives -10-12.
                            if (monthOfYear < 9) {
                                if (dayOfMonth < 10) {
                                    tvRegisterDate.setText(year + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth);
                                } else {
                                    tvRegisterDate.setText(year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth);
                                }
                            } else {
                                if (dayOfMonth < 10) {
                                    tvRegisterDate.setText(year + "-" + (monthOfYear + 1) + "-0" + dayOfMonth);
                                } else {
                                    tvRegisterDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                }
                            }
                            // The stored string is the shown text, so what is displayed is exactly
                            // what gets submitted.
                            register_date=tvRegisterDate.getText().toString().trim();
                        } else {
                            ToastUtil.showToast(NetSetInfoActivity.this, "请选择正确的时间");
                        }
                        break;
                    case 1: // 首次领取驾照日期
                        // Same formatting as the registration branch, but it writes tvLicenseDate
                        // and driver_date.
                        if (DateUtils.judgeDate(NetSetInfoActivity.this, year, monthOfYear, dayOfMonth)) {
                            if (monthOfYear < 9) {
                                if (dayOfMonth < 10) {
                                    tvLicenseDate.setText(year + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth);
                                } else {
                                    tvLicenseDate.setText(year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth);
                                }
                            } else {
                                if (dayOfMonth < 10) {
                                    tvLicenseDate.setText(year + "-" + (monthOfYear + 1) + "-0" + dayOfMonth);
                                } else {
                                    tvLicenseDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                }
                            }
                            driver_date=tvLicenseDate.getText().toString().trim();
                        } else {
                            ToastUtil.showToast(NetSetInfoActivity.this, "请选择正确的时间");
                        }
                        break;
                }
            }
        }, year, month, day).show();
    }
    /**
     * The driver type cannot be edited here, so tapping it only shows a prompt dialog.
     */
    private void carTypeToastDialog(){
        PromptDialog.show(this, "温馨提示", "司机类型不可更改，\n如要变更请联系官方客服。",
                "", "确定", null);
    }
    @Override
    public void onBackPressed() {
        // Back closes an open popup first and leaves the screen only when no popup is open.
        if(popupOwnWindow!=null){
            popupOwnWindow.dismiss();
            popupOwnWindow=null;
        }else if(popupCarTypeWindow!=null){
            popupCarTypeWindow.dismiss();
            popupCarTypeWindow=null;
        }else {
            super.onBackPressed();
        }
    }

    protected void checkDriverInfo() {
        // Returns early while driver is unset, since only initData or a restore sets it.
        // Status 1 switches the alert to the green style with the tip icon hidden; any other
        // status shows the alert as laid out. This runs before validation, so the alert appears
        // even when a field check fails.
        if (driver == null) {
            ToastUtil.showToast(this, "司机信息加载失败，请稍后重试");
            return;
        }
        if (driver.driver_account_status == 1) {
            llAlertLayout.setVisibility(View.VISIBLE);
            llAlertLayout.setBackgroundResource
                    (R.drawable.shape_green_tip_bg_fill);
            ivTip.setVisibility(View.GONE);
            tvAlertText.setTextColor(getResources().
                    getColor(R.color.color_tip_text));
            tvAlertText.setText(getString(R.string.check_driver_info_tips_succeed));
        } else {
            llAlertLayout.setVisibility(View.VISIBLE);
        }
        // From here each check stops at the first failure with a toast, in the order the fields
        // are listed, so only one problem is reported per tap.
        final String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "请输入司机姓名");
            return;
        }

        final String plateNumber = etPlateNumber.getText().toString().trim();
        if (TextUtils.isEmpty(plateNumber)) {
            ToastUtil.showToast(this, "请输入车牌号");
            return;
        }

        // The number field holds the plate without its prefix, so it must be exactly 6 characters
        // after trimming.
        if (plateNumber.length() != 6) {
            ToastUtil.showToast(this, "请输入正确车牌号");
            return;
        }
        final String plateNumberPrefix = tvPrefix.getText().toString().trim();
        // Rejects an empty prefix, or one equal to the literal shown.
        if (TextUtils.isEmpty(plateNumberPrefix) || "选择".equals(plateNumberPrefix)) {
            ToastUtil.showToast(this, "请选择车牌归属地");
            return;
        }
        String str = etCarName.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            ToastUtil.showToast(this, "请选择车辆品牌");
            return;
        }
        final String carOwn = tvOwn.getText().toString().trim();
        if (TextUtils.isEmpty(carOwn)) {
            ToastUtil.showToast(this, "请选择车辆所有人");
            return;
        }
        final String ownName = etOwnName.getText().toString().trim();
        if (TextUtils.isEmpty(ownName)) {
            ToastUtil.showToast(this, "请输入车辆所有人姓名");
            return;
        }
        // These two checks read the date strings, not the views, so only a date that
        // showDriverInfoData or the picker has set passes.
        if (TextUtils.isEmpty(register_date)) {
            ToastUtil.showToast(this, "请选择车辆注册日期");
            return;
        }

        if (TextUtils.isEmpty(driver_date)) {
            ToastUtil.showToast(this, "请选择初次领取驾照日期");
            return;
        }
        final String idcardNumber = etIdcardNumber.getText().toString().trim();
        if (TextUtils.isEmpty(idcardNumber)) {
            ToastUtil.showToast(this, "请输入身份证号");
            return;
        }
        // ValidatorUtils.isIDCard decides the format, and only a non-empty value reaches it.
        if (!ValidatorUtils.isIDCard(idcardNumber)) {
            ToastUtil.showToast(this, "请输入正确的身份证号");
            return;
        }
        final String licenseNumber = etLicenseNumber.getText().toString().trim();
        if (TextUtils.isEmpty(licenseNumber)) {
            ToastUtil.showToast(this, "请输入驾驶证号");
            return;
        }
        final String driverNumber = etDriverNumber.getText().toString().trim();
        if (TextUtils.isEmpty(driverNumber)) {
            ToastUtil.showToast(this, "请输入行驶证号");
            return;
        }
        if (TextUtils.isEmpty(idImg)) {
            ToastUtil.showToast(this, "请上传身份证照片");
            return;
        }
        if (TextUtils.isEmpty(jsImg)) {
            ToastUtil.showToast(this, "请上传驾驶证照片");
            return;
        }
        if (TextUtils.isEmpty(xsImg)) {
            ToastUtil.showToast(this, "请上传行驶证照片");
            return;
        }
        if (TextUtils.isEmpty(rcImg)) {
            ToastUtil.showToast(this, "请上传人车合影照片");
            return;
        }
        // Nothing is sent until the user confirms. The area and brand ids come from driver as
        // numbers turned into text, and the plate sent is the prefix followed by the upper-cased
        // number.
        PromptDialog.show(NetSetInfoActivity.this, "提示", getString(R.string.check_driver_info_tips_confirm),
                "取消", "确定", new PromptDialog.OnClickListener() {
                    @Override
                    public void positive() {
                        String token = CacheUtils.getToken(NetSetInfoActivity.this);
                        submitDriverInfo(token, name, driver.driver_area_province + "", driver.driver_area_city + "",
                                driver.driver_area_county + "", plateNumberPrefix + plateNumber.toUpperCase(),
                                driver.driver_brand_brand + "", driver.driver_brand_model + "",
                                driver.driver_brand_colour + "", carOwn, ownName, register_date,
                                driver_date, idcardNumber, licenseNumber, driverNumber, idImg, jsImg, xsImg, rcImg);
                    }

                    @Override
                    public void negative() {
                    }
                });
    }

    /**
     * Sends the form through SettingApi on a new thread and handles the reply on the main thread.
     */
    protected void submitDriverInfo(String token, final String name, String province, String city, String county, final String plate, String brand, String model, String colour,
                                    String carown, String carownname, String carreg, String drivecode, String idcard, String drivecodestring, String govode, String idimg, String jsimg, String ximg, String rcimg) {
        // Captured before the request, so the success handler caches the car text as it was at the
        // moment of submission.
        final String carModel = etCarName.getText().toString().trim();
        // Disabled while the request runs so repeated taps cannot send it twice. It is enabled
        // again on completion or error, with a null check because unbinding clears the field.
        tvSubmit.setClickable(false);
        createApi(SettingApi.class)
                .updateNetDriverInfo(token, name, province, city, county, plate, brand, model, colour,
                        carown, carownname, carreg, drivecode, idcard, drivecodestring,
                        govode, idimg, jsimg, ximg, rcimg)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {
                        if (tvSubmit != null) {
                            tvSubmit.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (tvSubmit != null) {
                            tvSubmit.setClickable(true);
                        }
                        ToastUtil.showToast(NetSetInfoActivity.this, "提交失败");
                    }

                    @Override
                    public void onNext(ResultData data) {
                        switch (data.code) {
                            case "success":
                                ToastUtil.showToast(NetSetInfoActivity.this, "提交资料成功");
                                // On success the cached driver state is reset to empty, and the
                                // name, full plate and car text are cached before the screen
                                // closes.
                                CacheUtils.setDriverState(NetSetInfoActivity.this, "");
                                CacheUtils.putString(NetSetInfoActivity.this, "DRIVER_NAME", name);
                                CacheUtils.putString(NetSetInfoActivity.this, "DRIVER_CAR_PLATE", plate);
                                CacheUtils.setNetTaxiModel(NetSetInfoActivity.this, carModel);
                                finish();
                                break;
                            case "error":
                                // An error code shows the server's message centred on screen, and
                                // any other code goes to setTokenInvalid.
                                Utils.toastAsCenterLocation(NetSetInfoActivity.this, data.msg);
                                break;
                            default:
                                setTokenInvalid(data.code);
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A photo result is uploaded only when the pick succeeded and no restore is pending. Every
        // other result, including area and brand results, clears restore.
        if (requestCode == 10001 && resultCode == RESULT_OK && !restore) {
            uploadImage(data.getData());
        } else {
            restore = false;
        }
        // Area and brand data need driver, because their ids are stored there for submit. The ids
        // arrive as strings and are parsed to integers, so a non-numeric id throws a
        // NumberFormatException.
        if (resultCode == 1007 && data != null && driver != null) {
            AreaModel model = data.getParcelableExtra("area");
            driver.driver_area_province = Integer.valueOf(model.proId);
            driver.driver_area_city = Integer.valueOf(model.cityId);
            driver.driver_area_county = Integer.valueOf(model.countyId);
            etArea.setText(model.proName + " " + model.cityName + " " + model.countyName);
        }
        if (resultCode == 1010 && data != null && driver != null) {
            BrandTypeModel model = data.getParcelableExtra("brandtype");
            driver.driver_brand_brand = Integer.parseInt(model.brand1Id);
            // The names are kept in driver as well, so a save and restore shows the chosen brand
            // text again through showDriverInfoData.
            driver.brandBrandName=model.brand1Name;
            driver.driver_brand_model = Integer.parseInt(model.brand2Id);
            driver.brandModelName=model.brand2Name;
            driver.driver_brand_colour = Integer.parseInt(model.brand3Id);
            driver.brandColourName=model.brand3Name;
            etCarName.setText(model.brand1Name + " " + model.brand2Name + " " + model.brand3Name);
        }
    }

    // 提交图片
    private void uploadImage(Uri uri) {
        // Stops without a message on a null uri, a path that cannot be resolved or a missing file.
        // The loading dialog appears only once a request is actually about to be made.
        if (uri == null) {
            return;
        }
        String path = getRealFilePath(this, uri);

        if (path == null) {
            return;
        }

        File file = new File(path);

        if (file.exists()) {
            dialog.show();

            RequestBody typeBody = null;

            // The type field tells the server which document this is. Slots 1 to 4 from onClick
            // send id, js, xs and rc, and the default sends id.
            switch (currentNo) {
                case 1:
                    typeBody = RequestBody.create(MediaType.parse("text/plain"), "id");
                    break;
                case 2:
                    typeBody = RequestBody.create(MediaType.parse("text/plain"), "js");
                    break;
                case 3:
                    typeBody = RequestBody.create(MediaType.parse("text/plain"), "xs");
                    break;
                case 4:
                    typeBody = RequestBody.create(MediaType.parse("text/plain"), "rc");
                    break;
                case 5:
                    typeBody = RequestBody.create(MediaType.parse("text/plain"), "sg");
                    break;
                case 6:
                    typeBody = RequestBody.create(MediaType.parse("text/plain"), "rc");
                    break;
                default:
                    typeBody = RequestBody.create(MediaType.parse("text/plain"), "id");
                    break;
            }
            // 压缩图片
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), BitmapUtils.scal(this, file));

            Map<String, RequestBody> mapBody = new HashMap<>();
            mapBody.put("type", typeBody);
            // The map key carries the file name after the part name, in the form
            // file";filename="name, so the file name is part of that part's key.
            mapBody.put("file\";filename=\"" + file.getName(), fileBody);

            HiGoApp.createApi(this, RegisterApi.class)
                    .uploadImage(mapBody)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UploadImageModel>() {
                        @Override
                        public void onCompleted() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dialog.dismiss();
                            ToastUtil.showToast(NetSetInfoActivity.this, "上传失败");
                        }

                        @Override
                        public void onNext(UploadImageModel model) {
                            switch (model.code) {
                                // A success hands the returned relative path to setImage. Any
                                // other code is reported as a failed upload, and the slot keeps
                                // its old path.
                                case "success":
                                    ToastUtil.showToast(NetSetInfoActivity.this, "上传成功");
                                    setImage(model.data.imgPath);
                                    break;
                                default:
                                    ToastUtil.showToast(NetSetInfoActivity.this, "上传失败");
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * Uses currentNo as it stands when the response arrives to pick the slot. It stores the
     * relative path for submit and shows the image from the host-prefixed URL, and numbers outside
     * 1 to 4 change nothing.
     */
    protected void setImage(String imgPath) {
        switch (currentNo) {
            case 1:
                idImg = imgPath;
                getPicasso().load(Uri.parse("https://img.driver-photos.example" + imgPath)).config(Bitmap.Config.RGB_565).into(rivId);
                break;
            case 2:
                jsImg = imgPath;
                getPicasso().load(Uri.parse("https://img.driver-photos.example" + imgPath)).config(Bitmap.Config.RGB_565).into(rivJs);
                break;
            case 3:
                xsImg = imgPath;
                getPicasso().load(Uri.parse("https://img.driver-photos.example" + imgPath)).config(Bitmap.Config.RGB_565).into(rivXs);
                break;
            case 4:
                rcImg = imgPath;
                getPicasso().load(Uri.parse("https://img.driver-photos.example" + imgPath)).config(Bitmap.Config.RGB_565).into(rivRc);
                break;
        }
    }

    /**
     * Turns a picked uri into a file path. No scheme or the file scheme uses the uri path, and the
     * content scheme reads the MediaStore DATA column of the first row. Any other scheme, an empty
     * result or a missing column returns null, which uploadImage treats as nothing to upload.
     */
    public String getRealFilePath(Context context, Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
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
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the view fields, which is why the submit callbacks check tvSubmit for
        // null.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Lists each abbreviation from capitalList in a dialog with no title. Tapping a row closes the
     * dialog and puts that value into tvPrefix, and a touch outside closes it without a choice.
     */
    protected void showPlateCnWindow() {
        final Dialog dialog = new Dialog(this, R.style.loadingDialogStyle);
        View layout = View.inflate(this, R.layout.popup_plate_cn, null);
        ListView lvPrefix = (ListView) layout.findViewById(R.id.lv_prefix);
        lvPrefix.setAdapter(new BaseAdapter(this, R.layout.item_prefix, capitalList) {
            @Override
            protected void convert(ViewHolder holder, int position, Object o) {
                holder.setText(R.id.tv_prefix, ((CapitalModel.Data) o).capitalValue);
            }
        });
        lvPrefix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                tvPrefix.setText(capitalList.get(position).capitalValue);
            }
        });
        // requestWindowFeature has to come before setContentView, because window features are
        // fixed once the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
        dialog.setContentView(layout); // 将布局设置给Dialog
        dialog.setCanceledOnTouchOutside(true); // 点击对话框以外的区域可关闭
        dialog.show();//显示对话框
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Copies the form into driver so a rebuilt screen can show it again without a fetch;
        // without a driver nothing is stored, so a rebuilt screen fetches again.
        if (driver == null) {
            super.onSaveInstanceState(outState);
            return;
        }
        driver.driver_name =etName.getText().toString().trim();
        String platePrefix = tvPrefix.getText().toString().trim();
        // Without a prefix the earlier saved plate is kept, because showDriverInfoData treats the
        // plate's first character as the prefix.
        if (!TextUtils.isEmpty(platePrefix)) {
            driver.driver_carplate=platePrefix+etPlateNumber.getText().toString().trim();
        }
        driver.driver_drivecode=etLicenseNumber.getText().toString().trim();
        driver.driver_car_have=tvOwn.getText().toString().trim();
        driver.driver_car_have_name=etOwnName.getText().toString().trim();
        // dateToStamp turns the date strings back into the timestamps that showDriverInfoData
        // reads, where zero means unset.
        driver.driver_car_reg=DateUtils.dateToStamp(register_date);
        driver.driver_frist_drivecode=DateUtils.dateToStamp(driver_date);
        driver.driver_idcard=etIdcardNumber.getText().toString().trim();
        driver.driver_drivecode=etLicenseNumber.getText().toString().trim();
        driver.driver_gocode=etDriverNumber.getText().toString().trim();
        outState.putSerializable("driver",driver);
        // The load flag is what onCreate checks before reading driver back out of the bundle.
        outState.putBoolean("load",true);
        super.onSaveInstanceState(outState);
    }
}
