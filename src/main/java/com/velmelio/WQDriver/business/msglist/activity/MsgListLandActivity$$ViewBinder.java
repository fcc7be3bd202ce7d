/*
 * Connects MsgListLandActivity to its views. bind looks up the header-capable list, the title and
 * the refresh layout by id, casts each into the activity's field, and routes taps on the back row
 * to onClick through a debouncing listener. unbind clears the three view fields; the back row
 * keeps its listener.
 */
package com.velmelio.WQDriver.business.msglist.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.business.msglist.view.HFListView;
import com.velmelio.WQDriver.ui.widget.refresh.SwipeRefreshLayout;

public class MsgListLandActivity$$ViewBinder<T extends MsgListLandActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.lv_msg, "field 'lvMsg'");
        // The list view is cast to HFListView, so the layout must declare that type under lv_msg
        // or the cast fails.
        target.lvMsg = (HFListView) finder.castView(view, R.id.lv_msg, "field 'lvMsg'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.srl_layout, "field 'srlLayout'");
        target.srlLayout = (SwipeRefreshLayout) finder.castView(view, R.id.srl_layout, "field 'srlLayout'");
        view = (View) finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        // Rapid repeat taps are dropped, so one burst of taps calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.lvMsg = null;
        target.tv_title = null;
        target.srlLayout = null;
    }
}
