package com.tencent.bugly.beta;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.upgrade.UpgradeListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import standin.push.PushClient;

/**
 * Stand-in for Bugly's upgrade SDK. Its upgrade server is the Bugly route of the backend stand-in
 * (GET {wqdriver.backend}/bugly/upgrade), which offers the newest version the operator set; a newer
 * one goes to upgradeListener. startDownload fetches its package on a worker thread and reports
 * progress and completion to the registered listener on the main thread. With no wqdriver.backend
 * set nothing is checked.
 */
public class Beta {

    public static UpgradeListener upgradeListener;

    private static Context context;
    private static String appId;
    private static UpgradeInfo upgradeInfo;
    private static Task task;
    private static DownloadListener downloadListener;

    /** 由 Bugly.init 调用（每个进程一次）：还没有升级策略 */
    public static void init(Context ctx, String id) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appId = id;
        upgradeInfo = null;
        task = null;
        downloadListener = null;
    }

    public static void checkUpgrade() {
        final String backend = System.getProperty("wqdriver.backend");
        if (context == null || TextUtils.isEmpty(backend)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    final JSONObject data = PushClient.get(backend + "/bugly/upgrade?appId=" + URLEncoder.encode(appId, "UTF-8")
                            + "&versionName=" + URLEncoder.encode(version, "UTF-8")).optJSONObject("data");
                    if (data == null) {
                        return; // 没有更新的版本
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            UpgradeInfo info = new UpgradeInfo();
                            info.title = data.optString("title");
                            info.versionName = data.optString("versionName");
                            info.newFeature = data.optString("newFeature");
                            info.publishTime = data.optLong("publishTime");
                            info.fileSize = data.optLong("fileSize");
                            if (task == null || !TextUtils.equals(info.versionName, upgradeInfo.versionName)) {
                                upgradeInfo = info;
                                task = new Task(data.optString("apkUrl"),
                                        new File(context.getFilesDir(), "upgrade-" + info.versionName + ".apk"));
                            }
                            if (upgradeListener != null) {
                                // The first argument is always 0, isManual always true and
                                // isSilence always false here, whatever started the check; Bugly's
                                // own SDK passes the actual result and how the check was started.
                                upgradeListener.onUpgrade(0, upgradeInfo, true, false);
                            }
                        }
                    });
                } catch (Exception e) {
                    // 升级服务器不可达：这次不提示
                }
            }
        }).start();
    }

    public static UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public static DownloadTask getStrategyTask() {
        return task;
    }

    /** 开始（或重新开始）下载；已下完的包交给系统安装 */
    public static DownloadTask startDownload() {
        if (task == null) {
            return null;
        }
        if (task.status == DownloadTask.COMPLETE) {
            context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(task.file),
                    "application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (task.status != DownloadTask.DOWNLOADING) {
            task.status = DownloadTask.DOWNLOADING;
            task.saved = 0;
            new Thread(task).start();
        }
        return task;
    }

    public static void cancelDownload() {
        if (task != null && task.status == DownloadTask.DOWNLOADING) {
            task.status = DownloadTask.PAUSED;
        }
    }

    public static void registerDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public static void unregisterDownloadListener() {
        downloadListener = null;
    }

    private static class Task extends DownloadTask implements Runnable {
        final String url;
        final File file;
        volatile int status = INIT;
        volatile long saved;

        Task(String url, File file) {
            this.url = url;
            this.file = file;
        }

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public long getSavedLength() {
            return saved;
        }

        /** 边下边写，每一块报告一次进度；取消（状态不再是下载中）时停下 */
        @Override
        public void run() {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        if (status != DOWNLOADING) {
                            return;
                        }
                        out.write(buf, 0, n);
                        saved += n;
                        report(DOWNLOADING, null);
                    }
                }
                status = COMPLETE;
                report(COMPLETE, null);
            } catch (Exception e) {
                status = FAILED;
                report(FAILED, e.toString());
            }
        }

        private void report(final int what, final String msg) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    DownloadListener listener = downloadListener;
                    if (listener == null) {
                        return;
                    }
                    if (what == COMPLETE) {
                        listener.onCompleted(Task.this);
                    } else if (what == FAILED) {
                        listener.onFailed(Task.this, FAILED, msg);
                    } else {
                        listener.onReceive(Task.this);
                    }
                }
            });
        }
    }
}
