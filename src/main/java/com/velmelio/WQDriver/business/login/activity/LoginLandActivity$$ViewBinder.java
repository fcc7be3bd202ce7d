/*
 * Connects a LoginLandActivity to its layout. bind looks up the back row, the title, the register
 * row and the head text by id and stores them in the activity's fields. Clicks on the back and
 * register rows go to the activity's onClick, and unbind clears all four fields.
 */
package com.velmelio.WQDriver.business.login.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class LoginLandActivity$$ViewBinder<T extends LoginLandActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // If the layout has no view with this id, findRequiredView fails with an error that names
        // the field and method in this description.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        // The debouncing listener ignores a repeat click that comes before the previous one has
        // been handled, so one quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");

        view = finder.findRequiredView(source, R.id.rl_register, "field 'rlRegister' and method 'onClick'");
        target.rlRegister = finder.castView(view, R.id.rl_register, "field 'rlRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // tvHead is found and cast like the title, with no listener. It is the only extra view
        // compared with the portrait binder, and the landscape activity shows or hides it when the
        // fragment changes.
        target.tvHead = finder.castView(finder.findRequiredView(source, R.id.tv_head, "field 'tvHead'"), R.id.tv_head, "field 'tvHead'");
    }

    @Override
    public void unbind(T target) {
        target.llBack = null;
        target.tvTitle = null;
        target.rlRegister = null;
        // Every bound field is set to null here, so any use of tvHead or the others after unbind
        // would fail.
        target.tvHead = null;
    }
}
