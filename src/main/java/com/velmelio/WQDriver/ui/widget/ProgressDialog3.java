/*
 * Update prompt backed by UpdateVersion3Model. Its update button opens a web address through an
 * ACTION_VIEW intent and leaves the dialog open. It also carries a download path: downloadAPK
 * fetches the file through a progress-reporting Retrofit and writes it on a worker thread. It then
 * posts completion to DownLoadProgressHandler, which opens the installer. Cancel notifies the
 * listener and closes the dialog.
 */
package com.velmelio.WQDriver.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.ToastUtil;
import com.velmelio.WQDriver.api.SettingApi;
import com.velmelio.WQDriver.http.content.download.ProgressListener;
import com.velmelio.WQDriver.model.UpdateVersion3Model;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProgressDialog3 extends Dialog implements ProgressListener
{
    // 更新版本要用到的一些信息
    private static final int DOWNLOAD_FINISH = 0;
    private Context            context;
    private UpdateVersion3Model model;
    /**
     * Bound to the looper of the thread that constructs the dialog, so install intents are started
     * on that thread.
     */
    private DownLoadProgressHandler handler  = new DownLoadProgressHandler();
    /**
     * Computed at construction; files go under the external storage root in HiGo/driver.
     */
    private String                  savePath = (Environment.getExternalStorageDirectory()
            .getAbsolutePath()) + "/HiGo/driver";
    private File                    downloadFile;
    private           boolean               isDownloading;
    @Bind(R.id.tv_desc)
    TextView                                tvDesc;
    @Bind(R.id.tv_cancel)
    TextView                                tvCancel;
    @Bind(R.id.v_vertical)
    View                                    vVertical;
    @Bind(R.id.progressBar)
    ProgressBar                             progressBar;
    private           UpdateVersionListener listener;

    public ProgressDialog3(Context context, UpdateVersion3Model model,
            UpdateVersionListener listener)
    {
        super(context, R.style.loadingDialogStyle);
        this.context = context;
        this.isDownloading = false;
        this.model = model;
        this.listener = listener;
    }

    /**
     * Whole-percent progress. 100 * bytesRead is divided by the total, so 750 of 1,000 bytes gives
     * 75,000 / 1,000 = 75 rather than 0. Requires a positive contentLength, since long division by
     * zero throws.
     */
    @Override
    public void update(long bytesRead, long contentLength, boolean done)
    {
        progressBar.setProgress((int) ((100 * bytesRead) / contentLength));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_version);
        ButterKnife.bind(this);
        initData();
    }

    private void initData()
    {
        tvDesc.setText(model.data.des);
        // Important updates hide cancel and its divider, so only the update action is left.
        if ("important".equals(model.data.level))
        {
            vVertical.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        }
        File dir = new File(savePath);
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        // The file name is fixed, so a new download replaces the old file.
        downloadFile = new File(dir, "HiGoDriver.apk");
    }

    /**
     * Cancel reports its id to the listener, then dismisses if the dialog is showing. Update hands
     * the URL to whatever app handles ACTION_VIEW for it.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_update})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_cancel:
                listener.onClick(R.id.tv_cancel);
                if (isShowing())
                {
                    dismiss();
                }
                break;
            case R.id.tv_update:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "http://a.app.qq.com/o/simple.jsp?pkgname=com.velmelio.WQDriver"));
                context.startActivity(intent);
                break;
                default:
        }
    }

    private void downloadAPK()
    {
        // Passing this dialog makes it the progress listener for the transfer, feeding update.
        Retrofit retrofit = HiGoApp.progressRetrofit(this);
        SettingApi api = retrofit.create(SettingApi.class);
        Call<ResponseBody> proCall = api.downloadAPK(model.data.path);
        proCall.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response)
            {
                // The start toast appears only after the server answers successfully. A
                // non-success status shows a failure toast and clears isDownloading instead.
                if (response.isSuccess())
                {
                    Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
                    // The body is copied on a separate thread so file writing stays off the
                    // callback thread.
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            BufferedSink sink = null;
                            try
                            {
                                sink = Okio.buffer(Okio.sink(downloadFile));
                                // Any exception while writing is only printed; the finish message
                                // is still posted afterwards.
                                sink.writeAll(response.body().source());
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            finally
                            {
                                if (sink != null)
                                {
                                    try
                                    {
                                        sink.close();
                                    }
                                    catch (IOException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // A pooled message carries the file to the handler, which runs on the
                            // dialog's looper.
                            Message message = Message.obtain();
                            message.what = DOWNLOAD_FINISH;
                            message.obj = downloadFile;
                            handler.sendMessage(message);
                        }
                    }).start();
                }
                else
                {
                    ToastUtil.showToast(context, "下载失败");
                    isDownloading = false;
                }
            }

            // Transport failures show a toast with the throwable's message and log it.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                Toast.makeText(context, "onFailure" + t.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d("下载失败", t.getMessage());
            }
        });
    }

    class DownLoadProgressHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Clears the flag, confirms completion and asks the system to install the APK from its
            // file URI. The new-task flag allows starting from a non-Activity context.
            if (msg.what == DOWNLOAD_FINISH)
            {
                isDownloading = false;
                ToastUtil.showToast(context, "下载完成，请安装");
                File file = (File) msg.obj;
                // 跳转到更新界面
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        }
    }

    /**
     * Called with the cancel view's id when the user declines.
     */
    public interface UpdateVersionListener
    {
        void onClick(int position);
    }
}
