/*
 * Connects the password-change screen's views to an UpdatePwdActivity through ButterKnife's
 * finder. bind looks up four required views and casts each into its matching activity field. It
 * also attaches debounced click listeners so that both the submit text and the back layout call
 * the activity's single onClick. unbind clears the same four fields.
 */
package com.velmelio.WQDriver.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;

public class UpdatePwdActivity$$ViewBinder<T extends com.velmelio.WQDriver.ui.activity.UpdatePwdActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted description names the target field, so a failed lookup or cast reports which
		// binding went wrong.
		view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd'");
		target.etOldPwd = finder.castView(view, R.id.et_old_pwd, "field 'etOldPwd'");
		view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
		target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
		view = finder.findRequiredView(source, R.id.rl_old_layout, "field 'rlOldLayout'");
		target.rlOldLayout = finder.castView(view, R.id.rl_old_layout, "field 'rlOldLayout'");
		view = finder.findRequiredView(source, R.id.tv_update_pwd, "field 'tvUpdatePwd' and method 'onClick'");
		target.tvUpdatePwd = finder.castView(view, R.id.tv_update_pwd, "field 'tvUpdatePwd'");
		// The debouncing listener drops rapid repeat taps, so a quick double tap on submit does
		// not call onClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The back layout gets only a listener and no field, which is why unbind has nothing to
		// clear for it.
		view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.etOldPwd = null;
		target.etNewPwd = null;
		target.rlOldLayout = null;
		target.tvUpdatePwd = null;
	}
}
