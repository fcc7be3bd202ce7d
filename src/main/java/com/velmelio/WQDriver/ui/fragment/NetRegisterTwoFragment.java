/*
 * A registration form step that collects driver, plate, vehicle brand, owner, two dates and three
 * document numbers, validates them and posts them through RegisterApi.submitNetSecondStep. The
 * host must call initModel with a FirstStepModel, whose driverPin and brandList are read here. It
 * must also call setToThreeFragment, whose callback receives that driverPin when the server
 * answers success. The plate prefix, owner type and dates are chosen in a dialog, a popup and
 * DatePickerDialogs that write into the bound TextViews. The brand comes back from BrandActivity
 * through onActivityResult into brandtype.
 */
package com.velmelio.WQDriver.ui.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.DateUtils;
import com.velmelio.WQDriver.Utils.SmallToBigUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.Utils.ValidatorUtils;
import com.velmelio.WQDriver.api.RegisterApi;
import com.velmelio.WQDriver.base.BaseAdapter;
import com.velmelio.WQDriver.base.BaseFragment;
import com.velmelio.WQDriver.base.ViewHolder;
import com.velmelio.WQDriver.model.BrandTypeModel;
import com.velmelio.WQDriver.model.CapitalModel;
import com.velmelio.WQDriver.model.FirstStepModel;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.ui.activity.BrandActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetRegisterTwoFragment extends BaseFragment {
	// 车辆拥有者
	@Bind(R.id.tv_own) TextView tvOwn;
	// 车牌前缀
	@Bind(R.id.tv_prefix) TextView tvPrefix;
	/**
	 * Tapping this row opens the prefix list from showPlateCnWindow, and the chosen value lands in
	 * tvPrefix.
	 */
	@Bind(R.id.rl_plate_prefix) RelativeLayout rlPlatePrefix;
	//	司机姓名
	@Bind(R.id.et_name) EditText etName;
	@Bind(R.id.et_plate_number) EditText etPlateNumber;
	//所有人姓名
	@Bind(R.id.et_own_name) EditText etOwnName;
	//注册日期
	@Bind(R.id.tv_register_date) TextView tvRegisterDate;
	//初次领取驾照日期
	@Bind(R.id.tv_license_date) TextView tvLicenseDate;
	//身份证编号
	@Bind(R.id.et_idcard_number) EditText etIdcardNumber;
	//驾驶证编号
	@Bind(R.id.et_license_number) EditText etLicenseNumber;
	//行驶证编号
	@Bind(R.id.et_driver_number) EditText etDriverNumber;
	/**
	 * Disabled while a submit request is in flight and re-enabled by the subscriber.
	 */
	@Bind(R.id.tv_next_step) TextView tvNextStep;
	@Bind(R.id.et_car_name) TextView etCarName;

	/**
	 * Prefix options parsed in initData from the R.string.cities JSON. This stays null when that
	 * string is empty.
	 */
	private List<CapitalModel.Data> capitalList;
	/**
	 * register_date and driver_date are set only when a picked date passes DateUtils.judgeDate, so
	 * checkInfoAndSubmit tests these fields rather than the TextViews.
	 */
	private String register_date;//车辆注册时间
	private String driver_date;//初次领取驾照时间
	private String teamPin = "";
	/**
	 * Filled only by onActivityResult. checkInfoAndSubmit reads its three brand ids, so a brand
	 * must have been picked through BrandActivity first.
	 */
	private BrandTypeModel brandtype;
	/**
	 * Non-null only while the owner chooser is showing; the radio listener dismisses it and sets
	 * it back to null.
	 */
	public PopupWindow popupOwnWindow;

	private ToThreeFragment toThreeFragment;
	/**
	 * Set by initModel. data.brandList is read on brand selection and data.driverPin on submit, so
	 * it must be set before those clicks.
	 */
	FirstStepModel model;

	public static final String PARAM = "result";

	/**
	 * Implemented by the host to move on once the server accepts this step; it receives the
	 * driverPin from model.
	 */
	public interface ToThreeFragment {
		public void doResult(String driverpin);
	}

	/**
	 * Inflates with a null parent, so the root's XML layout params are not resolved against
	 * container.
	 */
	@Override protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.net_fragment_register_two,null);
		return view;
	}

	/**
	 * Parses the prefix list. SmallToBigUtils is installed as a TransformationMethod, which
	 * changes only what is displayed, hence the explicit toUpperCase when submitting.
	 */
	@Override protected void initData() {
		String cities = getString(R.string.cities);
		if (!TextUtils.isEmpty(cities)) {
			Gson gson = new Gson();
			CapitalModel capitalModel = gson.fromJson(cities,CapitalModel.class);
			capitalList = capitalModel.capital;
			System.out.println(cities);
		}
		etPlateNumber.setTransformationMethod(new SmallToBigUtils());
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater,container,savedInstanceState);
		// Binds the fields to the view built by BaseFragment; onDestroyView undoes this.
		ButterKnife.bind(this,view);
		return view;
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	/**
	 * Shared handler for the six clickable views wired by the view binder; the view id picks the
	 * action.
	 */
	@OnClick({R.id.et_car_name,R.id.tv_own,R.id.rl_plate_prefix,R.id.tv_register_date,R.id.tv_license_date,R.id.tv_next_step})
		public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_license_date://选择日期
				showDatePickerDialog(1);
				break;
			case R.id.tv_register_date://选择日期
				showDatePickerDialog(0);
				break;
			case R.id.tv_own:
				chooseCarOwn();
				break;
			case R.id.tv_next_step://下一步
				checkInfoAndSubmit();
				break;
			case R.id.rl_plate_prefix://车牌前缀
				showPlateCnWindow();
				break;
			case R.id.et_car_name://选择车辆品牌
				// Request code 1010 is sent here, while onActivityResult accepts only resultCode
				// 1010. BrandActivity must therefore reply with 1010 as its result code.
				Intent intent = new Intent(mContext,BrandActivity.class);
				// Raw cast so the brand list can be passed as a Parcelable list extra; its
				// elements must be Parcelable.
				ArrayList brandList = (ArrayList) model.data.brandList;
				intent.putParcelableArrayListExtra("brandList",brandList);
				startActivityForResult(intent,1010);
				break;
		}
	}

	/**
	 * type 0 writes the vehicle registration date and type 1 the first licence date. The picker
	 * opens on today's date.
	 */
	private void showDatePickerDialog(final int type) {
		Calendar c = Calendar.getInstance(Locale.CHINA);
		Date date = new Date();
		c.setTime(date);
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		Dialog dialog = new DatePickerDialog(mContext,new DatePickerDialog.OnDateSetListener() {
			@Override public void onDateSet(DatePicker view,int year,int month,int dayOfMonth) {
				if (type == 0) {
					boolean bool = DateUtils.judgeDate(mContext,year,month,dayOfMonth);
					if (bool) {
						// DatePicker months are zero-based, so month < 9 means month + 1 has one
						// digit and needs a leading zero. For example, month 8 and day 5 give
						// Y-09-05, while month 10 and day 12 give Y-11-12.
						if (month < 9) {
							if (dayOfMonth < 10) {
								tvRegisterDate.setText(year + "-" + "0" + (month + 1) + "-" + "0" + dayOfMonth);
							}else {
								tvRegisterDate.setText(year + "-" + "0" + (month + 1) + "-" + dayOfMonth);
							}
						}else {
							if (dayOfMonth < 10) {
								tvRegisterDate.setText(year + "-" + (month + 1) + "-" + "0" + dayOfMonth);
							}else {
								tvRegisterDate.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
							}
						}
						// Copied from the shown text, so it holds the zero-padded year-month-day
						// form that is submitted.
						register_date = tvRegisterDate.getText().toString().trim();
					}else {
						// A rejected date leaves both the text and register_date at their previous
						// values.
						ToastUtil.showToast(mContext,"请选择正确的时间");
					}
				}else if (type == 1) {
					boolean bool = DateUtils.judgeDate(mContext,year,month,dayOfMonth);
					if (bool) {
						if (month < 9) {
							if (dayOfMonth < 10) {
								tvLicenseDate.setText(year + "-" + "0" + (month + 1) + "-" + "0" + dayOfMonth);
							}else {
								tvLicenseDate.setText(year + "-" + "0" + (month + 1) + "-" + dayOfMonth);
							}
						}else {
							if (dayOfMonth < 10) {
								tvLicenseDate.setText(year + "-" + (month + 1) + "-" + "0" + dayOfMonth);
							}else {
								tvLicenseDate.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
							}
						}
						driver_date = tvLicenseDate.getText().toString().trim();
					}else {
						ToastUtil.showToast(mContext,"请选择正确的时间");
					}
				}
			}
		},mYear,mMonth,mDay);
		dialog.show();
	}

	/**
	 * Checks the fields in order and stops at the first failure with a toast. Only when all of
	 * them pass does it disable the button and send the request.
	 */
	protected void checkInfoAndSubmit() {
		String name = etName.getText().toString().trim();//司机姓名
		if (TextUtils.isEmpty(name)) {
			ToastUtil.showToast(mContext,"请输入司机姓名");
			return;
		}
		String plate_num = etPlateNumber.getText().toString().trim();//车牌号
		if(TextUtils.isEmpty(plate_num)){
			ToastUtil.showToast(mContext,"请输入车牌号");
			return;
		}else if(plate_num.length()!=6){
			ToastUtil.showToast(mContext,"请输入正确车牌号");
			return;
		}
		String car_name = etCarName.getText().toString().trim();//车辆品牌（车名）
		if (TextUtils.isEmpty(car_name)) {
			ToastUtil.showToast(mContext,"请选择车辆品牌");
			return;
		}
		String car_own = tvOwn.getText().toString().trim();//所有人类型
		if (TextUtils.isEmpty(car_own)) {
			ToastUtil.showToast(mContext,"请选择车辆所有人");
			return;
		}
		String own_name = etOwnName.getText().toString().trim();//所有人姓名
		if (TextUtils.isEmpty(own_name)) {
			ToastUtil.showToast(mContext,"请输入车辆所有人姓名");
			return;
		}
		if (TextUtils.isEmpty(register_date)) {
			ToastUtil.showToast(mContext,"请选择车辆注册日期");
			return;
		}
		if (TextUtils.isEmpty(driver_date)) {
			ToastUtil.showToast(mContext,"请选择初次领取驾照日期");
			return;
		}
		String idcard_number = etIdcardNumber.getText().toString().trim();//身份证
		if (TextUtils.isEmpty(idcard_number)) {
			ToastUtil.showToast(mContext,"请输入身份证号");
			return;
		}else if(!ValidatorUtils.isIDCard(idcard_number)){
			ToastUtil.showToast(mContext,"请输入正确的身份证号");
			return;
		}
		String license_number = etLicenseNumber.getText().toString().trim();//驾驶证编号
		if (TextUtils.isEmpty(license_number)) {
			ToastUtil.showToast(mContext,"请输入驾驶证号");
			return;
		}
		String driver_number = etDriverNumber.getText().toString().trim();//行驶证编号
		if (TextUtils.isEmpty(driver_number)) {
			ToastUtil.showToast(mContext,"请输入行驶证号");
			return;
		}

		// Blocks repeat submits until the subscriber reports completion or an error.
		tvNextStep.setClickable(false);
		RegisterApi api = HiGoApp.createApi(mContext,RegisterApi.class);
		// The plate is sent as the prefix text followed by the upper-cased number, so "ab1234"
		// goes out as prefix + "AB1234". The brand is sent as brandtype's three ids, not the
		// displayed car_name.
		api.submitNetSecondStep(model.data.driverPin,name,tvPrefix.getText().toString()
		.trim()+plate_num.toUpperCase(),brandtype.brand1Id,brandtype.brand2Id,brandtype.brand3Id,car_own,own_name,register_date,driver_date,idcard_number,license_number
				,driver_number).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<ResultData>() {
					// tvNextStep is null if the view was unbound while the request ran, hence the
					// check here and in onError.
					@Override public void onCompleted() {
						if (tvNextStep != null) {
							tvNextStep.setClickable(true);
						}
					}
					@Override public void onError(Throwable e) {
						if (tvNextStep != null) {
							tvNextStep.setClickable(true);
						}
						ToastUtil.showToast(mContext,"提交失败，请稍后重试");
					}
					// Codes other than success and error are ignored. On success, the host is
					// handed the driverPin from the earlier step.
					@Override public void onNext(ResultData data) {
						switch (data.code) {
							case "success":
								toThreeFragment.doResult(model.data.driverPin);
								break;
							case "error":
								ToastUtil.showToast(mContext,data.msg);
								break;
						}
					}
				});
	}

	protected void showPlateCnWindow() {
		// Lists capitalList with one row per entry; tapping a row closes the dialog and copies
		// that entry's capitalValue into tvPrefix.
		final Dialog dialog = new Dialog(mContext,R.style.loadingDialogStyle);
		View view = View.inflate(mContext,R.layout.popup_plate_cn,null);
		ListView lv_prefix = (ListView) view.findViewById(R.id.lv_prefix);
		lv_prefix.setAdapter(new BaseAdapter(mContext,R.layout.item_prefix,capitalList) {
			@Override protected void convert(ViewHolder holder,int position,Object item) {
				CapitalModel.Data d = (CapitalModel.Data) item;
				holder.setText(R.id.tv_prefix,d.capitalValue);
			}
		});
		lv_prefix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
				dialog.dismiss();
				// position can index capitalList directly because the adapter shows that same list
				// in the same order.
				tvPrefix.setText(capitalList.get(position).capitalValue);
			}
		});
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	@Override public void onActivityResult(int requestCode,int resultCode,Intent data) {
		// Only resultCode 1010 is handled. A null Intent leaves any earlier brand choice in place.
		if (resultCode == 1010) {
			if (data != null) {
				brandtype = data.getParcelableExtra("brandtype");
				// Shows the three brand names joined by spaces; the ids stay in brandtype for
				// submission.
				etCarName.setText(brandtype.brand1Name + " " + brandtype.brand2Name + " " + brandtype.brand3Name);
			}
		}
	}

	public void setToThreeFragment(ToThreeFragment toThreeFragment) {
		this.toThreeFragment = toThreeFragment;
	}

	public void initModel(FirstStepModel model) {
		this.model = model;
	}

	/**
	 * Shows the owner choices in a popup centred over tvOwn. Picking rb_myself copies the trimmed
	 * driver name into the owner name, and any other listed choice clears it. Any check change
	 * closes the popup.
	 */
	private void chooseCarOwn() {
		View view = View.inflate(mContext,R.layout.dialog_choose_carown,null);
		RadioGroup rgc = (RadioGroup) view.findViewById(R.id.rg_carown);
		rgc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(RadioGroup group,int checkedId) {
				switch (checkedId) {
					case R.id.rb_myself:
						tvOwn.setText(getResources().getString(R.string.carown_myself));
						etOwnName.setText(etName.getText().toString().trim());
						break;
					case R.id.rb_company:
						tvOwn.setText(getResources().getString(R.string.carown_company));
						etOwnName.setText("");
						break;
					case R.id.rb_relative:
						tvOwn.setText(getResources().getString(R.string.carown_relative));
						etOwnName.setText("");
						break;
					case R.id.rb_friend:
						tvOwn.setText(getResources().getString(R.string.carown_friend));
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
		// MATCH_PARENT in both directions makes the popup cover the whole window.
		popupOwnWindow = new PopupWindow(view,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
		// 设置此参数获得焦点，否则无法点击
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		popupOwnWindow.setOutsideTouchable(false);
		view.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
		popupOwnWindow.showAtLocation(tvOwn,Gravity.CENTER,0,0);
	}

	/**
	 * Lets other code reach the open owner popup; it returns null when none is showing.
	 */
	public PopupWindow getPopupOwnWindow() {
		return popupOwnWindow;
	}

	public void setPopupOwnWindow(PopupWindow popupOwnWindow) {
		this.popupOwnWindow = popupOwnWindow;
	}
}
