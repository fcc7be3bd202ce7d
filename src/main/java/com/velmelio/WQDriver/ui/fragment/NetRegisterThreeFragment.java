/*
 * Third registration step. The driver picks four photos (the id, js, xs and rc slots); each one is
 * compressed and uploaded, and the server paths that come back are then submitted together with
 * the driver pin. A picker label click sets currentNo and starts ImageSelectorActivity.
 * onActivityResult resolves the returned uri to a file path, uploadImage sends the file, and
 * setImage stores the returned path in the slot chosen by the same currentNo and shows it. The
 * next-step click checks that all four paths are set before submitThirdStep posts them. isPicking
 * and isRestore, together with the saved-state flags, decide whether a result that arrives after
 * the fragment is rebuilt gets uploaded.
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
 * 第三步-上传图片
 */
public class NetRegisterThreeFragment extends BaseFragment {

    /**
     * Argument key under which getParamFragment stores the pin and initData reads it back.
     */
    public static final String PARAM = "driverPin";
    @Bind(R.id.riv_id_card)
    RoundedImageView rivId;//身份证照片
    @Bind(R.id.riv_js)
    RoundedImageView rivJs;//驾驶证照片
    @Bind(R.id.riv_xs)
    RoundedImageView rivXs;//行驶证照片
    @Bind(R.id.riv_rc)
    RoundedImageView rivRc;//人车照片
    @Bind(R.id.tv_next_step)
    TextView tvNextStep;
    /**
     * Taken from the arguments in initData. submitThirdStep falls back to the cached
     * "driver_pin_register" value when it is empty.
     */
    private String driverPin;
    /**
     * The four paths start empty, so TextUtils.isEmpty in onClick treats a slot as missing until
     * setImage fills it after a successful upload.
     */
    private String jsImg = "";//驾驶证
    private String xsImg = "";//行驶证
    private String idImg = "";//身份证
    private String rcImg = "";//人车合影
    private LoadingDialog dialog;
    /**
     * Selects the slot: 1 id, 2 js, 3 xs, 4 rc. onClick sets it before starting the picker, and
     * uploadImage and setImage read it later. It is not saved in the bundle, so a rebuilt instance
     * starts at 0.
     */
    private int currentNo;
    /**
     * Set when the view is rebuilt from saved state while a picker was open, and cleared by the
     * next picker result.
     */
    private boolean isRestore;
    /**
     * True while a picker launched by onClick is open. It is saved in onSaveInstanceState and
     * copied into isRestore on rebuild.
     */
    private boolean isPicking;

    /**
     * initData later replaces this value with the one from the arguments.
     */
    public void init(String driverPangPin) {
        this.driverPin = driverPangPin;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root layout parameters are not resolved
        // against the container.
        return inflater.inflate(R.layout.net_fragment_register_three, null);
    }

    @Override
    protected void initData() {
        // getString reads back the String that getParamFragment stored with putSerializable.
        driverPin = getArguments().getString(PARAM);
        dialog = new LoadingDialog(mContext);
        // Sample images fill each slot until an upload replaces them.
        rivId.setImageBitmap(Utils.readBitMap(mContext, R.mipmap.ic_example_id));
        rivJs.setImageBitmap(Utils.readBitMap(mContext, R.mipmap.ic_example_js));
        rivXs.setImageBitmap(Utils.readBitMap(mContext, R.mipmap.ic_example_xs));
        rivRc.setImageBitmap(Utils.readBitMap(mContext, R.mipmap.ic_example_rc));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // "load" is written on every save, so its presence marks a rebuild from saved state. The
        // prompt shows on every such rebuild, but isRestore is set only if a picker was open at
        // save time.
        if (savedInstanceState != null && savedInstanceState.getBoolean("load")) {
            isRestore = isPicking = savedInstanceState.getBoolean("picking");
            PromptDialog.show(mContext, "温馨提示", getString(R.string.register_tip), "", "确定", null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the code onClick uses for every picker launch; the slot is remembered in
        // currentNo, not in the request code.
        if (requestCode == 10001) {
            isPicking = false;
            // After a rebuild with a picker open, the first result is not uploaded even when it is
            // RESULT_OK; it only clears isRestore, so later results upload normally. Example:
            // saved with isPicking true, the rebuild sets isRestore true, the picker returns OK,
            // the else branch runs, and isRestore becomes false.
            if (resultCode == Activity.RESULT_OK && !isRestore) {
                Uri uri = data.getData();
                uploadImage(uri);
            } else {
                isRestore = false;
            }
        }
    }

    private void uploadImage(Uri uri) {
        // A missing uri, or one whose path cannot be resolved, ends the upload with no toast and
        // no dialog.
        if (uri == null) return;
        String realPath = getRealFilePath(mContext, uri);
        if (realPath == null) return;
        File file = new File(realPath);
        if (file.exists()) {
            // The dialog appears only once an upload actually starts, and the subscriber dismisses
            // it on completion or error.
            dialog.show();
            RequestBody typeBody;
            // The type text tells the server which slot the image belongs to. A currentNo of 0, or
            // any value outside 1 to 4, is sent as "id".
            switch (currentNo) {
                case 1: typeBody = RequestBody.create(MediaType.parse("text/plain"), "id"); break;
                case 2: typeBody = RequestBody.create(MediaType.parse("text/plain"), "js"); break;
                case 3: typeBody = RequestBody.create(MediaType.parse("text/plain"), "xs"); break;
                case 4: typeBody = RequestBody.create(MediaType.parse("text/plain"), "rc"); break;
                default: typeBody = RequestBody.create(MediaType.parse("text/plain"), "id");
            }
            // The compressed file is the one sent, while the part key below uses the original
            // file's name.
            File bitMapUtil = BitmapUtils.scal(mContext, file);//压缩后的图片
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), bitMapUtil);
            Map<String, RequestBody> requestBodyMap = new HashMap<>();
            requestBodyMap.put("type", typeBody);
            // The key contains escaped quotes, so a header written as name="<key>" reads
            // name="file";filename="<original name>".
            requestBodyMap.put("file\";filename=\"" + file.getName(), requestBody);
            // The request runs on a new thread, and the callbacks come back on the main thread,
            // where the dialog and views are touched.
            HiGoApp.createApi(mContext, RegisterApi.class).uploadImage(requestBodyMap)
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
                        public void onNext(UploadImageModel uploadImageModel) {
                            String code = uploadImageModel.code;
                            // Only the code "success" counts; any other code shows the failure
                            // toast and leaves the slot unchanged.
                            switch (code) {
                                case "success":
                                    ToastUtil.showToast(mContext, "上传成功");
                                    // rivId is null once onDestroyView has unbound the views, so
                                    // the image is applied only while the view exists; the success
                                    // toast still shows either way.
                                    if (rivId != null)
                                        setImage(uploadImageModel.data.imgPath);
                                    break;
                                default:
                                    ToastUtil.showToast(mContext, "上传失败");
                            }
                        }
                    });
        }
    }

    /**
     * 设置对应的图片
     */
    protected void setImage(String data) {
        // Stores the server path in the slot chosen by currentNo and loads it into that slot's
        // view from the fixed image host prefix joined with the path, decoded as RGB_565 at two
        // bytes per pixel. A currentNo outside 1 to 4 stores nothing.
        switch (currentNo) {
            case 1:
                idImg = data;
                getPicasso().load(Uri.parse("https://img.example" + data)).config(Bitmap.Config.RGB_565).into(rivId);
                break;
            case 2:
                jsImg = data;
                getPicasso().load(Uri.parse("https://img.example" + data)).config(Bitmap.Config.RGB_565).into(rivJs);
                break;
            case 3:
                xsImg = data;
                getPicasso().load(Uri.parse("https://img.example" + data)).config(Bitmap.Config.RGB_565).into(rivXs);
                break;
            case 4:
                rcImg = data;
                getPicasso().load(Uri.parse("https://img.example" + data)).config(Bitmap.Config.RGB_565).into(rivRc);
                break;
        }
    }


    /**
     * Turns a picker uri into a filesystem path. A uri with no scheme or the file scheme gives its
     * own path, and a content uri is looked up in the MediaStore DATA column. Any other scheme, an
     * empty cursor or a missing column gives null.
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
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    @OnClick({R.id.tv_id_card, R.id.tv_js, R.id.tv_xs, R.id.tv_rc, R.id.tv_next_step})
    public void onClick(View view) {
        Intent intent = new Intent(mContext, ImageSelectorActivity.class);
        // Every slot uses the same intent, with the same 600 by 400 extras.
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 400);
        // Set on every click, so pressing next step clears a flag left over from an earlier
        // picker.
        isPicking = view.getId() != R.id.tv_next_step;
        switch (view.getId()) {
            case R.id.tv_id_card:
                currentNo = 1;
                startActivityForResult(intent, 10001);
                break;
            case R.id.tv_js:
                currentNo = 2;
                startActivityForResult(intent, 10001);
                break;
            case R.id.tv_next_step:
                // Slots are checked in the order id, js, xs, rc, and only the first empty one is
                // reported.
                if (TextUtils.isEmpty(idImg)) {
                    ToastUtil.showToast(mContext, "请上传身份证照片");
                } else if (TextUtils.isEmpty(jsImg)) {
                    ToastUtil.showToast(mContext, "请上传驾驶证照片");
                } else if (TextUtils.isEmpty(xsImg)) {
                    ToastUtil.showToast(mContext, "请上传行驶证照片");
                } else if (TextUtils.isEmpty(rcImg)) {
                    ToastUtil.showToast(mContext, "请上传人车合影照片");
                } else {
                    submitThirdStep();
                }
                break;
            case R.id.tv_rc:
                currentNo = 4;
                startActivityForResult(intent, 10001);
                break;
            case R.id.tv_xs:
                currentNo = 3;
                startActivityForResult(intent, 10001);
                break;
        }
    }

    protected void submitThirdStep() {
        if (TextUtils.isEmpty(driverPin))
            driverPin = CacheUtils.getString(mContext, "driver_pin_register", "");
        // The button stays unclickable until the request completes or fails, so a second submit
        // cannot start in the meantime.
        tvNextStep.setClickable(false);
        // "REG_ID" is read from the cache at submit time and sent along with the label "android".
        createApi(RegisterApi.class)
                .submitNetThirdStep(driverPin, idImg, jsImg, xsImg, rcImg, CacheUtils.getString(mContext, "REG_ID", ""), "android")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultData>() {

                    @Override
                    public void onCompleted() {
                        // tvNextStep is null once the view has been unbound, so this check guards
                        // against a response that arrives after onDestroyView.
                        if (tvNextStep != null)
                            tvNextStep.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (tvNextStep != null)
                            tvNextStep.setClickable(true);
                        Utils.toastAsCenterLocation(mContext, "提交失败");
                    }

                    @Override
                    public void onNext(ResultData resultData) {
                        // On "success" the cached pin is cleared and the hosting activity
                        // finishes. On "error" the server message is shown. Any other code shows
                        // nothing, though onCompleted still re-enables the button.
                        switch (resultData.code) {
                            case "success":
                                Utils.toastAsCenterLocation(mContext, "注册成功");
                                CacheUtils.putString(mContext, "driver_pin_register", "");
                                if (getActivity() != null)
                                    getActivity().finish();
                                break;
                            case "error":
                                Utils.toastAsCenterLocation(mContext, resultData.msg);
                                break;
                        }
                    }
                });
    }

    /**
     * Builds the fragment with the pin stored in its arguments, so the pin survives recreation and
     * initData can read it.
     */
    public static NetRegisterThreeFragment getParamFragment(String driverPangPin) {
        NetRegisterThreeFragment fragment = new NetRegisterThreeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM, driverPangPin);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written on every save, so each rebuilt instance shows the prompt in onCreateView;
        // "picking" carries isPicking over to become isRestore.
        outState.putBoolean("load", true);
        outState.putBoolean("picking", isPicking);
        super.onSaveInstanceState(outState);
    }
}
