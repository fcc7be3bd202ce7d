/*
 * Shows a drop-down list of saved accounts under a given view and reports the user's choice
 * through a callback. show inflates the layout, builds an adapter over the caller's list, and
 * stores the new window and adapter in static fields, so only the most recent popup is tracked.
 * Tapping a name reports onItemClick and closes the popup. Tapping the remove icon deletes that
 * entry from both the caller's list and the adapter. When nothing is left it reports onNoneClick
 * and closes the popup.
 */
package com.velmelio.WQDriver.business.login.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.Utils;
import com.velmelio.WQDriver.base.BaseAdapter;
import com.velmelio.WQDriver.base.ViewHolder;
import com.velmelio.WQDriver.business.login.model.UserModel;

import java.util.List;

/**
 * 账号选择下拉弹窗
 */
public class AccountPopupWindow {


    /**
     * Window last opened by show. It is set to null when this class closes it, so dismiss can tell
     * whether a popup is still open.
     */
    private static PopupWindow confirmPopWindow = null;
    /**
     * Adapter of the current popup, replaced on each show; the remove handler reads it to drop the
     * tapped row.
     */
    private static BaseAdapter<UserModel> adapter;

    /**
     * 显示弹窗
     */
    public static PopupWindow show(Context context, View parentView, final List<UserModel> models, final OnClickListener listener) {

        View customView = View.inflate(context, R.layout.popup_account_land, null);
        ListView listView = (ListView) customView.findViewById(R.id.lv_account);
        adapter = new BaseAdapter<UserModel>(context, R.layout.item_account_land, models) {
            @Override
            protected void convert(ViewHolder viewHolder, final int position, final UserModel item) {
                viewHolder.setText(R.id.tv_area, item.userName);
                viewHolder.setOnClickListener(R.id.tv_area, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(item);
                        }
                        // The listener is told first, then the popup closes. Clearing the field
                        // makes a later dismiss return false.
                        confirmPopWindow.dismiss();
                        confirmPopWindow = null;
                    }
                });
                viewHolder.setOnClickListener(R.id.iv_remove, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is removed from the caller's list and from the popup. Once the
                        // list is empty it reports onNoneClick and closes the popup.
                        models.remove(item);
                        // The entry is removed from both the caller's list and the adapter so the
                        // next size check matches what is on screen.
                        adapter.remove(item);
                        if (models.size() == 0) {
                            if (listener != null) {
                                listener.onNoneClick();
                            }
                            confirmPopWindow.dismiss();
                            confirmPopWindow = null;
                        }
                    }
                });
            }

        };
        listView.setAdapter(adapter);

        // weight holds the popup width: 600 dp converted to pixels for this screen's density. The
        // height wraps the list.
        int weight = Utils.dip2px(context, 600);

        // 获取布局文件,设置自定义View宽高
        confirmPopWindow = new PopupWindow(customView, weight, WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置可以获得焦点

        customView.setFocusable(true);
        customView.setFocusableInTouchMode(true);
        // 设置弹窗内可点击
        confirmPopWindow.setTouchable(true);
        confirmPopWindow.setFocusable(true);
        // PopupWindow needs a background drawable before outside touches and the back key can
        // close it on older platform releases.
        confirmPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹窗外可点击
        confirmPopWindow.setOutsideTouchable(true);
        // The popup never asks for the soft keyboard, so opening it does not push the layout
        // around.
        confirmPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        //在显示之前需要测量view，显示在控件下方，x,y 为x，y轴的偏移量
        customView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Anchored below parentView with no horizontal shift and a 1-pixel downward offset.
        confirmPopWindow.showAsDropDown(parentView, 0, 1);
        return confirmPopWindow;

    }

    /**
     * Returns true only when a tracked popup was showing and is now closed. Otherwise it returns
     * false and leaves the field as it is.
     */
    public static boolean dismiss() {
        if (confirmPopWindow != null && confirmPopWindow.isShowing()) {
            confirmPopWindow.dismiss();
            confirmPopWindow = null;
            return true;
        }
        return false;
    }

    // 账号列表的点击回调接口（实现该接口的类对象作为参数，传到上面show方法中）
    public interface OnClickListener {
        void onItemClick(UserModel item);

        void onNoneClick();
    }


}
