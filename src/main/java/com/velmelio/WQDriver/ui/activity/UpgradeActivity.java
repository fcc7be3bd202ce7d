/*
 * Shows a pending app upgrade from the Bugly Beta API and drives its download. onCreate fills the
 * title, version, size, publish time and feature text from Beta.getUpgradeInfo. The start button
 * triggers Beta.startDownload, and the cancel button cancels the download and closes the screen. A
 * DownloadListener registered until onDestroy feeds each task update into updateBtn, which maps
 * the task status to the start button's label and to whether the progress row or the button row is
 * visible. When Config.IMPORTANT_LEVEL is set, neither the cancel button nor the back key closes
 * the screen.
 */
package com.velmelio.WQDriver.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmelio.WQDriver.Config;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.DateUtils;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import java.text.DecimalFormat;

/**
 * @Description :升级activity
 */
public class UpgradeActivity extends AppCompatActivity{
    private RelativeLayout rlProgress;
    private LinearLayout llBtn;
    private TextView tvProgress;
    private Button start;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of both
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);

        rlProgress = (RelativeLayout) findViewById(R.id.rl_progress);
        llBtn = (LinearLayout) findViewById(R.id.ll_btn);
        tvProgress = (TextView) findViewById(R.id.tv_progress);

        // getView infers its return type from the assignment target, so no cast is needed here.
        TextView tvTitle = getView(R.id.title);
        TextView tvVersion = (TextView) getView(R.id.version);
        TextView tvSize = (TextView) getView(R.id.size);
        TextView tvTime = (TextView) getView(R.id.time);
        TextView tvContent = (TextView) getView(R.id.content);
        Button cancel = (Button) getView(R.id.cancel);
        start = (Button) getView(R.id.start);

        //如果是重要升级
        if (Config.IMPORTANT_LEVEL) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
        }

        // Brings the labels in line with any task that already exists before the user taps
        // anything; a null task leaves the layout's defaults.
        updateBtn(Beta.getStrategyTask());

        // Each label keeps its layout text as a prefix and has the value appended after it.
        tvTitle.setText(tvTitle.getText().toString()+Beta.getUpgradeInfo().title);
        tvVersion.setText(tvVersion.getText().toString()+Beta.getUpgradeInfo().versionName);
        DecimalFormat df = new DecimalFormat("0.00");
        // fileSize is treated as bytes and shown in megabytes with two decimals. For example,
        // 5242880 / 1024 / 1024 gives "5.00MB".
        tvSize.setText(tvSize.getText().toString()+df.format(Double.parseDouble(""+Beta.getUpgradeInfo().fileSize)/1024/1024)+"MB");
        tvTime.setText(tvTime.getText().toString()+ DateUtils.getTimeNoSecond(Beta.getUpgradeInfo().publishTime));
        tvContent.setText(Beta.getUpgradeInfo().newFeature);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadTask task = Beta.startDownload();
                updateBtn(task);
                // Status 2 is the value updateBtn also uses to show the progress row and hide the
                // buttons. This check applies that same switch right after the tap.
                if (task.getStatus() == 2) {
                    rlProgress.setVisibility(View.VISIBLE);
                    llBtn.setVisibility(View.GONE);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Beta.cancelDownload();
                finish();
            }
        });

        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {
                updateBtn(task);
                // The positive-size check avoids dividing by zero. The percentage is truncated to
                // an int: for example, 2621440 bytes saved of 5242880 gives 50%.
                if (Beta.getUpgradeInfo().fileSize > 0) {
                    tvProgress.setText((int) (task.getSavedLength() * 100 / Beta.getUpgradeInfo().fileSize) + "%");
                }
            }

            @Override
            public void onCompleted(DownloadTask task) {
                updateBtn(task);
                tvProgress.setText("100%");
            }

            @Override
            public void onFailed(DownloadTask task, int code, String extMsg) {
                updateBtn(task);
                tvProgress.setText("下载失败");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the listener registered in onCreate so later download events no longer reach this
        // activity's views.
        Beta.unregisterDownloadListener();
    }

    /**
     * For any non-null task, sets the progress text first and then picks the start label from the
     * status. Statuses 0, 4 and 5 share one label, and 1 and 3 each have their own; in all five,
     * the buttons are shown and the progress row is hidden. Status 2 does the reverse, and any
     * other status leaves the views as they were.
     */
    public void updateBtn(final DownloadTask task) {
        if (task != null) {
            tvProgress.setText((int) (task.getSavedLength() * 100 / Beta.getUpgradeInfo().fileSize) + "%");
            switch (task.getStatus()) {
                case 0:
                case 4:
                case 5:
                    start.setText("立即更新");
                    rlProgress.setVisibility(View.GONE);
                    llBtn.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    start.setText("安装");
                    rlProgress.setVisibility(View.GONE);
                    llBtn.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    start.setText("继续下载");
                    rlProgress.setVisibility(View.GONE);
                    llBtn.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    start.setText("暂停");
                    rlProgress.setVisibility(View.VISIBLE);
                    llBtn.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onBackPressed() {
        //如果是重要升级
        if (!Config.IMPORTANT_LEVEL) {
            finish();
        }
    }
}
