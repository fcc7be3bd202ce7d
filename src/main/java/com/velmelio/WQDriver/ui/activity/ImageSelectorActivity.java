/*
 * Lets the user take a photo or pick one from the gallery, then centre-crops it to the
 * outputX:outputY ratio and returns a JPEG file Uri. A camera tap asks for the permission first on
 * API 23 and up; openCamera stores the target file in cameraUri, which survives recreation through
 * the saved state, because the camera writes to that file and returns no data. onActivityResult
 * picks the source by request code and cropImage decodes with subsampling, rotates by EXIF, crops,
 * scales and writes the file; any failure shows a toast and keeps the page open.
 */
package com.velmelio.WQDriver.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.BitmapUtils;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.base.BaseCompatActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 选择图片：拍照或从相册选，居中裁剪成 outputX:outputY 的比例(不超过 outputX×outputY)，
 * 存成缓存目录里的jpg，以 file:// Uri 放在结果Intent的data里返回(RESULT_OK)。
 */
public class ImageSelectorActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * REQUEST_CAMERA also serves as the permission request code.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // If the activity is recreated while the camera app is open, this restores the file
            // the photo is written to; without it the result would have no source.
            cameraUri = savedInstanceState.getParcelable("camera_uri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_uri", cameraUri);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_selector;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_selector_camera).setOnClickListener(this);
        findViewById(R.id.tv_selector_album).setOnClickListener(this);
        findViewById(R.id.tv_selector_cancel).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_selector_camera:
                // Below API 23 permissions are granted at install, so the camera opens directly.
                if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                } else {
                    openCamera();
                }
                break;
            case R.id.tv_selector_album:
                // GET_CONTENT is tried first; if no app can handle it, the media store pick intent
                // is used instead.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                if (intent.resolveActivity(getPackageManager()) == null) {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                start(intent, REQUEST_ALBUM);
                break;
            // Cancel, and any other view, closes the page without setting a result.
            default:
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera asks for a permission, so requestCode is not checked; a denial or an
        // empty result array shows a toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ToastUtil.showToast(this, "请允许使用相机");
        }
    }

    private void openCamera() {
        cameraUri = BitmapUtils.createImageFile(this);
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), REQUEST_CAMERA);
    }

    private void start(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(this, "没有可用的应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 取消时留在选择页，可以重新选
        if (resultCode != RESULT_OK) {
            return;
        }
        // Camera results carry no data, so the saved cameraUri is the source; gallery results give
        // it in data.getData().
        Uri source = requestCode == REQUEST_CAMERA ? cameraUri : data == null ? null : data.getData();
        Uri result = source == null ? null : cropImage(source);
        if (result == null) {
            ToastUtil.showToast(this, "图片读取失败");
            return;
        }
        setResult(RESULT_OK, new Intent().setData(result));
        finish();
    }

    private Uri cropImage(Uri source) {
        // Falls back to 600×400 when the caller passes no size extras.
        int outX = getIntent().getIntExtra("outputX", 600);
        int outY = getIntent().getIntExtra("outputY", 400);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            decode(source, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            // 先按2的倍数缩小，但仍不小于输出尺寸
            options.inSampleSize = 1;
            // Example: a 4000×3000 photo with 600×400 output: 2 gives 2000×1500, 4 gives 1000×750,
            // 8 would give 500 < 600, so the loop stops at 4 and decodes about 1000×750.
            while (options.outWidth / (options.inSampleSize * 2) >= outX
                    && options.outHeight / (options.inSampleSize * 2) >= outY) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(source, options);
            if (bitmap == null) {
                return null;
            }
            // 拍的照片按EXIF方向摆正
            if ("file".equals(source.getScheme())) {
                int orientation = new ExifInterface(source.getPath())
                        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                        : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
                if (degrees != 0) {
                    Matrix rotate = new Matrix();
                    rotate.setRotate(degrees);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true);
                }
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Largest centred box with the output ratio; for 1000×750 at 600:400, cropW =
            // min(1000, 1125) = 1000 and cropH = min(750, 666) = 666, cut from y offset 42.
            int cropW = Math.min(w, h * outX / outY);
            int cropH = Math.min(h, w * outY / outX);
            // Shrinks so the width becomes outX but never enlarges; 600/1000 gives 0.6, about
            // 600×400, while a crop already narrower than outX keeps scale 1.
            float scale = Math.min(1f, (float) outX / cropW);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH, matrix, true);
            Uri uri = BitmapUtils.createImageFile(this);
            // The Uri from createImageFile is written through its path, so it is treated as a
            // local file.
            FileOutputStream fos = new FileOutputStream(uri.getPath());
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } finally {
                fos.close();
            }
            return uri;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        // Each decode pass opens a new stream, because the first pass has already consumed the
        // previous one.
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) in.close();
        }
    }
}
