/*
 * Collects six document photos for one registration step and submits their server paths. Tapping
 * one of six text views records the slot in currentNo and opens ImageSelectorActivity with request
 * code 10001. The returned Uri is resolved to a file, uploaded as a multipart request tagged with
 * the slot's type, and on success setImage stores the returned path in that slot's string and
 * shows it in the slot's image view. The next-step button requires all six strings, then submits
 * them with driverPin. isPicking, saved with the instance state, feeds the static isRestore so a
 * picker result arriving after recreation is dropped.
 */
package com.velmelio.WQDriver.ui.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.BitmapUtils;
import com.velmelio.WQDriver.Utils.CacheUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.api.RegisterApi;
import com.velmelio.WQDriver.base.BaseFragment;
import com.velmelio.WQDriver.model.ResultData;
import com.velmelio.WQDriver.model.UploadImageModel;
import com.velmelio.WQDriver.ui.activity.ImageSelectorActivity;
import com.velmelio.WQDriver.ui.widget.LoadingDialog;
import com.velmelio.WQDriver.ui.widget.custom.PromptDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人实名认证
 *
 */
public class RegisterThreeFragment extends BaseFragment {

    /**
     * Argument key under which getParamFragment stores the pin and initData reads it back.
     */
    public static final String PARAM = "driverPin";
    /**
     * Static, so the value is shared by all instances and outlives a recreated fragment in the
     * same process; true means the next picker result is ignored.
     */
    private static boolean isRestore;

    @Bind(R.id.riv_id_card)
    RoundedImageView rivId;//身份证
    @Bind(R.id.riv_js)
    RoundedImageView rivJs;//驾驶证
    @Bind(R.id.riv_xs)
    RoundedImageView rivXs;//行驶证
    @Bind(R.id.riv_zy)
    RoundedImageView rivZy;//准运证
    @Bind(R.id.riv_zg)
    RoundedImageView rivZg;//上岗证
    @Bind(R.id.riv_rc)
    RoundedImageView rivRc;//人车合影
    @Bind(R.id.tv_next_step)
    TextView tvNextStep;
    @Bind(R.id.ll_three)
    LinearLayout llThree;

    /**
     * Each string holds the server path of an uploaded photo; empty means that slot is not
     * uploaded yet, which blocks the next step.
     */
    private String jsImg = "";
    private String xsImg = "";
    private String zyImg = "";
    private String sgImg = "";
    private String idImg = "";
    private String rcImg = "";

    //当前选中图片的标识号（1：身份证、2：驾驶证、3:行驶证、4：准运证、5:上岗证、6:人车合影）
    private int currentNo;
    // True while an image picker started from this instance has not returned yet.
    private boolean isPicking;
    /**
     * Filled from the arguments in initData; submitThirdStep falls back to the cached value when
     * it is empty.
     */
    private String driverPin;

    /**
     * Shown for the duration of an upload and dismissed on completion or error.
     */
    private LoadingDialog dialog;

    /**
     * initData replaces this with the argument value, so a value set here only survives if this
     * runs after initData.
     */
    public void init(String driverPin) {
        this.driverPin = driverPin;
    }

    @Override
    protected View initView(LayoutInflater in, ViewGroup container, Bundle bundle) {
        return in.inflate(R.layout.fragment_register_three, null);
    }

    @Override
    protected void initData() {
        // Expects the arguments bundle set by getParamFragment.
        driverPin = getArguments().getString(PARAM);
        dialog = new LoadingDialog(mContext);
        // Example images fill each slot until an upload replaces them with the server copy.
        rivId.setImageBitmap(Utils.readBitMap(mContext, R.mipmap.ic_example_id));
        rivJs.setImageBitmap(Utils.readBitMap(mContext, R.mipmap.ic_example_js));
        rivXs.setImageBitmap(Utils.readBitMap(mContext, R.mipmap.ic_example_xs));
        rivZy.setImageBitmap(Utils.readBitMap(mContext, R.mipmap.ic_example_zy));
        rivZg.setImageBitmap(Utils.readBitMap(mContext, R.mipmap.ic_example_zg));
        rivRc.setImageBitmap(Utils.readBitMap(mContext, R.mipmap.ic_example_rc));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // "load" is only written by onSaveInstanceState, so this branch runs only when the
        // fragment is rebuilt from saved state. isRestore then records whether a picker was open
        // when that state was saved.
        if (savedInstanceState != null && savedInstanceState.getBoolean("load")) { //被回收后重新创建时
            isRestore = savedInstanceState.getBoolean("picking");
            PromptDialog.show(mContext, "温馨提示", getString(R.string.register_tip), "", "确定", null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone; callbacks that arrive later check them
        // for null.
        ButterKnife.unbind(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code every picker launch in onClick uses.
        if (requestCode == 10001) {
            isPicking = false;
            // A result arriving after a restore is skipped because currentNo is not saved and is
            // back to 0, so the photo could not be matched to its slot. A cancelled or skipped
            // result clears isRestore, so later results go through.
            if (resultCode == Activity.RESULT_OK && !isRestore) {
                uploadImage(data.getData());
            } else {
                isRestore = false;
            }
        }
    }

    /**
     * Does nothing when the Uri or its file path cannot be resolved or the file does not exist;
     * the loading dialog is only shown once the file exists.
     */
    private void uploadImage(Uri uri) {
        if (uri == null) {
            return;
        }
        String path = getRealFilePath(mContext, uri);
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            dialog.show();
            RequestBody descriptionBody;
            // The type tag tells the server which slot the upload is for; currentNo 0 or any value
            // outside 1 to 6 falls back to "id".
            switch (currentNo) {
                case 1:
                    descriptionBody = RequestBody.create(MediaType.parse("text/plain"), "id");
                    break;
                case 2:
                    descriptionBody = RequestBody.create(MediaType.parse("text/plain"), "js");
                    break;
                case 3:
                    descriptionBody = RequestBody.create(MediaType.parse("text/plain"), "xs");
                    break;
                case 4:
                    descriptionBody = RequestBody.create(MediaType.parse("text/plain"), "zy");
                    break;
                case 5:
                    descriptionBody = RequestBody.create(MediaType.parse("text/plain"), "sg");
                    break;
                case 6:
                    descriptionBody = RequestBody.create(MediaType.parse("text/plain"), "rc");
                    break;

                default:
                    descriptionBody = RequestBody.create(MediaType.parse("text/plain"), "id");
                    break;
            }
            // The body bytes come from BitmapUtils.scal for the picked file, labelled image/jpg.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), BitmapUtils.scal(mContext, file));
            Map<String, RequestBody> map = new HashMap<>();
            map.put("type", descriptionBody);
            // The key closes the quoted part name and appends a filename. For example, a file
            // named a.jpg gives the key file";filename="a.jpg.
            map.put("file\";filename=\"" + file.getName(), requestBody);
            // Network work runs on a new thread and callbacks return to the main thread, where the
            // dialog, toasts and views can be touched.
            HiGoApp.createApi(mContext, RegisterApi.class)
                    .uploadImage(map)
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
                            ToastUtil.showToast(mContext, "上传失败");
                        }

                        @Override
                        public void onNext(UploadImageModel model) {
                            // Any code other than "success" counts as a failed upload.
                            switch (model.code) {
                                case "success":
                                    ToastUtil.showToast(mContext, "上传成功");
                                    // rivId is checked as a sign that the views are still bound;
                                    // after onDestroyView it is null, and the slot is then neither
                                    // recorded nor drawn.
                                    if (rivId != null)
                                        setImage(model.data.imgPath);
                                    break;
                                default:
                                    ToastUtil.showToast(mContext, "上传失败");
                                    break;
                            }
                        }
                    });

        }
    }

    /**
     * Reads currentNo as it is when the response arrives, and any value outside 1 to 6 changes
     * nothing. The image URL is the fixed host prefix plus the returned path, and RGB_565 uses 2
     * bytes per pixel instead of 4.
     */
    protected void setImage(String path) {
        switch (currentNo) {
            case 1:
                idImg = path;
                getPicasso().load(Uri.parse("https://img.example" + path)).config(Bitmap.Config.RGB_565).into(rivId);
                break;
            case 2:
                jsImg = path;
                getPicasso().load(Uri.parse("https://img.example" + path)).config(Bitmap.Config.RGB_565).into(rivJs);
                break;
            case 3:
                xsImg = path;
                getPicasso().load(Uri.parse("https://img.example" + path)).config(Bitmap.Config.RGB_565).into(rivXs);
                break;
            case 4:
                zyImg = path;
                getPicasso().load(Uri.parse("https://img.example" + path)).config(Bitmap.Config.RGB_565).into(rivZy);
                break;
            case 5:
                sgImg = path;
                getPicasso().load(Uri.parse("https://img.example" + path)).config(Bitmap.Config.RGB_565).into(rivZg);

                break;
            case 6:
                rcImg = path;
                getPicasso().load(Uri.parse("https://img.example" + path)).config(Bitmap.Config.RGB_565).into(rivRc);
                break;
        }
    }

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
                // Closed whether or not a row was read.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Handles both the six picker views and the next-step button.
     */
    @OnClick({R.id.tv_id_card, R.id.tv_js, R.id.tv_zy, R.id.tv_zg, R.id.tv_xs, R.id.tv_rc, R.id.tv_next_step})
    public void onClick(View view) {
        Intent intent = new Intent(mContext, ImageSelectorActivity.class);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 400);
        // Each picker case sets currentNo before launching, so the later result is uploaded and
        // shown in that slot.
        switch (view.getId()) {
            case R.id.tv_id_card:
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
            case R.id.tv_next_step:
                // Checks run in slot order and stop at the first empty slot, so only one missing
                // photo is reported per tap.
                if (TextUtils.isEmpty(idImg)) {
                    ToastUtil.showToast(mContext, "请上传身份证照片");
                    return;
                }
                if (TextUtils.isEmpty(jsImg)) {
                    ToastUtil.showToast(mContext, "请上传驾驶证照片");
                    return;
                }
                if (TextUtils.isEmpty(xsImg)) {
                    ToastUtil.showToast(mContext, "请上传行驶证照片");
                    return;
                }
                if (TextUtils.isEmpty(zyImg)) {
                    ToastUtil.showToast(mContext, "请上传准运证照片");
                    return;
                }
                if (TextUtils.isEmpty(sgImg)) {
                    ToastUtil.showToast(mContext, "请上传上岗证照片");
                    return;
                }
                if (TextUtils.isEmpty(rcImg)) {
                    ToastUtil.showToast(mContext, "请上传人车合影照片");
                    return;
                }
                submitThirdStep();
                break;
        }
        // True after a picker launch and false once submitThirdStep has been started. A next-step
        // tap that fails a check returns early and leaves the flag unchanged.
        isPicking = view.getId() != R.id.tv_next_step;
    }

    /**
     * 提交第三步认证信息
     */
    protected void submitThirdStep() {
        // Falls back to the pin cached under driver_pin_register, or an empty string if none is
        // cached.
        if (TextUtils.isEmpty(driverPin)) {
            driverPin = CacheUtils.getString(mContext, "driver_pin_register", "");
        }
        // Blocks a second submit until onCompleted or onError makes the button clickable again.
        tvNextStep.setClickable(false);
        createApi(RegisterApi.class)
                .submitThirdStep(driverPin, jsImg, xsImg, zyImg, sgImg, idImg, rcImg, CacheUtils.getString(mContext, "REG_ID", ""), "android")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {
                    @Override
                    public void onCompleted() {
                        // Null checks because the view may have been unbound before the response;
                        // in onError the failure toast is also skipped in that case.
                        if (tvNextStep != null) {
                            tvNextStep.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (tvNextStep != null) {
                            tvNextStep.setClickable(true);
                            Utils.toastAsCenterLocation(mContext, "提交失败");
                        }
                    }

                    @Override
                    public void onNext(ResultData data) {
                        // "success" clears the cached pin and closes the host activity, and
                        // "error" shows the server's message. Any other code shows nothing, and
                        // the button is re-enabled by onCompleted.
                        switch (data.code) {
                            case "success":
                                Utils.toastAsCenterLocation(mContext, "注册成功");
                                CacheUtils.putString(mContext, "driver_pin_register", "");
                                if (getActivity() != null)
                                    getActivity().finish();
                                break;
                            case "error":
                                Utils.toastAsCenterLocation(mContext, data.msg);
                                break;
                        }

                    }
                });
    }

    /**
     * Stores the pin as a Serializable under PARAM; being a String, it reads back with getString
     * in initData.
     */
    public static RegisterThreeFragment getParamFragment(String driverPin) {
        RegisterThreeFragment regTwoFragment = new RegisterThreeFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM, driverPin);
        regTwoFragment.setArguments(args);
        return regTwoFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // "load" marks that state was saved at all, and "picking" records whether a picker was
        // open at that moment.
        outState.putBoolean("load", true);
        outState.putBoolean("picking", isPicking);
        super.onSaveInstanceState(outState);
    }


}
