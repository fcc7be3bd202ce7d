/*
 * Shows the support page: an unread-message badge fed by the Unicorn customer-service SDK, a
 * regional phone number and a hotline number taken from the launching Intent, and rows for online
 * chat, feedback and calling. initData registers mUnreadCountListener and fills the badge, and
 * onDestroy unregisters it, so badge updates arrive only while the activity is alive. Clicks reach
 * onClick through the bound listeners. The two call rows go through showPhoneNumber, which asks
 * for confirmation before dialing.
 */
package com.velmelio.WQDriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.Logger;
import com.velmelio.WQDriver.Utils.PermissionUtils;
import com.velmelio.WQDriver.Utils.YSFUserInfoUtils;
import com.velmelio.WQDriver.base.BaseCompatActivity;
import com.velmelio.WQDriver.ui.widget.custom.CallDialog;

public class CustomServiceActivity extends BaseCompatActivity {
    @Bind(R.id.tv_unread)
    TextView tvUnread;
    @Bind(R.id.tv_current_info)
    TextView tvCurrentInfo;
    @Bind(R.id.fl_current)
    FrameLayout flCurrent;
    @Bind(R.id.tv_service_tel)
    TextView tvServiceTel;
    private String area_phone;
    private String customer_service_tel;

    @Override
    protected void initData() {
        //未读监听
        Unicorn.addUnreadCountChangeListener(mUnreadCountListener, true);
        // The current count is applied right away rather than waiting for a listener callback.
        updateUnreadCount(Unicorn.getUnreadCount());

        Intent intent = getIntent();
        //当前区域电话
        area_phone = intent.getStringExtra("area_phone");
        // An empty or missing extra hides the regional frame instead of showing blank text.
        if (!TextUtils.isEmpty(area_phone)) {
            tvCurrentInfo.setText(area_phone);
        } else {
            flCurrent.setVisibility(View.GONE);
        }
        //客服专线
        customer_service_tel = intent.getStringExtra("customer_service_tel");
        // A missing hotline falls back to the higo_phone string, the same fallback onClick uses
        // for ll_all, so the shown and dialed numbers agree.
        if (TextUtils.isEmpty(customer_service_tel)) {
            tvServiceTel.setText(getResources().getString(R.string.higo_phone));
        } else {
            tvServiceTel.setText(customer_service_tel);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks ids up in the activity's content, so the layout must already be
        // set when super.onCreate returns.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_service;
    }

    @OnClick({R.id.ll_back, R.id.ll_chat_online, R.id.ll_feed, R.id.ll_all, R.id.ll_current})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_chat_online://在线客服
                //设置参数前  先给用户信息赋值
                Unicorn.setUserInfo(YSFUserInfoUtils.getUserInfoData(getApplicationContext()));

                ConsultSource source = new ConsultSource("123", "司机-设置-在线客服", "来自设置页面");

                Unicorn.openServiceActivity(
                        getApplicationContext(), // 上下文
                        getResources().getString(R.string.customer_service_title), // 聊天窗口的标题
                        source // 咨询的发起来源
                );
                break;
            case R.id.ll_feed://意见反馈
                startActivity(new Intent(CustomServiceActivity.this, FeedBackActivity.class));
                break;
            case R.id.ll_all:
                // Same fallback as initData: an empty customer_service_tel dials the higo_phone
                // string.
                String phone = TextUtils.isEmpty(customer_service_tel) ? getString(R.string.higo_phone) : customer_service_tel;
                showPhoneNumber(phone);
                break;
            case R.id.ll_current:
                // area_phone is passed exactly as read from the Intent and is null when no extra
                // was given.
                showPhoneNumber(area_phone);
                break;
        }
    }

    /**
     * Shows CallDialog for the number. Only positive() dials, through PermissionUtils.callOther,
     * which also receives this activity's class name. negative() does nothing.
     */
    protected void showPhoneNumber(final String phone) {
        CallDialog.show(CustomServiceActivity.this, phone, new CallDialog.OnClickListener() {
            @Override
            public void positive() {
                // 打电话
                try {
                    PermissionUtils.callOther(CustomServiceActivity.this, phone, "com.velmelio.WQDriver.ui.activity.CustomServiceActivity");
                } catch (Exception e) {
                    Logger.e("HIGO", e.getMessage() + "拨打电话");
                }
            }

            @Override
            public void negative() {
                //  取消
            }
        });

    }

    /**
     * 未读消息的监听
     */
    private UnreadCountChangeListener mUnreadCountListener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int unreadCount) {
            updateUnreadCount(unreadCount);
        }
    };
    /**
     * Maps a count to the badge: above 99 shows "99+", 1 to 99 shows the number, and zero or a
     * negative count hides it. For example, 150 gives "99+", 7 gives "7" and 0 hides the badge.
     * The method returns early while tvUnread is unbound, since the listener can fire whenever it
     * is registered.
     */
    private void updateUnreadCount(final int unreadCount) {
        if (tvUnread == null)
            return;
        if (unreadCount > 99) {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText("99+");
        } else if (unreadCount > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText("" + unreadCount);
        } else {
            tvUnread.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing false removes the listener registered in initData, so the SDK stops calling into
        // a destroyed activity.
        Unicorn.addUnreadCountChangeListener(mUnreadCountListener, false);
    }
}
