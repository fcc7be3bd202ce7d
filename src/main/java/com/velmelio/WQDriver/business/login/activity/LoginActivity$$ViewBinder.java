/*
 * Connects a LoginActivity to its layout. bind looks up the back row, the title and the register
 * row by id, stores each in the matching field of the activity, and sends clicks on the back and
 * register rows to the activity's onClick. unbind clears the same three fields.
 */
package com.velmelio.WQDriver.business.login.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with an error that quotes this description if the layout has no
        // view with this id, so a renamed id shows up when the screen is bound rather than as a
        // later null.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        // The debouncing listener drops a second click that comes before the first has been
        // handled, so onClick is not run twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title is only stored and gets no click listener.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");

        view = finder.findRequiredView(source, R.id.rl_register, "field 'rlRegister' and method 'onClick'");
        target.rlRegister = finder.castView(view, R.id.rl_register, "field 'rlRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields stops the activity from keeping views after unbinding; any later use
        // of them, such as in returnPage, would hit a null.
        target.llBack = null;
        target.tvTitle = null;
        target.rlRegister = null;
    }
}
