/*
 * Connects RegisterTwoFragment to its inflated layout. bind looks up ten views by resource id in
 * the given source, casts each one to the type of the matching fragment field and stores it there.
 * It also hooks four of them (company name, plate prefix, fleet and next step) to the fragment's
 * single onClick handler. unbind clears the same ten fields, so it pairs with one earlier bind on
 * the same target.
 */
package com.velmelio.WQDriver.ui.fragment;

import com.velmelio.WQDriver.R;

public class RegisterTwoFragment$$ViewBinder<T extends com.velmelio.WQDriver.ui.fragment.RegisterTwoFragment> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error quoting the description string when the id is not
        // in the source, so a layout missing any of these ids stops binding at that view. The same
        // local is reused for every lookup below.
        android.view.View view1 = (android.view.View) finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        // castView checks the found view against the field type and reports the same description
        // on a mismatch, rather than a bare ClassCastException.
        target.etName = (android.widget.EditText) finder.castView(view1, R.id.et_name, "field 'etName'");
        view1 = (android.view.View) finder.findRequiredView(source, R.id.et_plate_number, "field 'etPlateNumber'");
        target.etPlateNumber = (android.widget.EditText) finder.castView(view1, R.id.et_plate_number, "field 'etPlateNumber'");
        view1 = (android.view.View) finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName' and method 'onClick'");
        target.etCompanyName = (android.widget.TextView) finder.castView(view1, R.id.et_company_name, "field 'etCompanyName'");
        // The debouncing listener drops further clicks until the current one has been dispatched,
        // so a quick double tap opens the company picker only once.
        view1.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                // All four listeners forward to the same onClick, which tells them apart by view
                // id.
                target.onClick(p0);
            }
        });
        view1 = (android.view.View) finder.findRequiredView(source, R.id.et_license_number, "field 'etLicenseNumber'");
        target.etLicenseNumber = (android.widget.EditText) finder.castView(view1, R.id.et_license_number, "field 'etLicenseNumber'");
        view1 = (android.view.View) finder.findRequiredView(source, R.id.et_qualification_number, "field 'etQualification'");
        target.etQualification = (android.widget.EditText) finder.castView(view1, R.id.et_qualification_number, "field 'etQualification'");
        view1 = (android.view.View) finder.findRequiredView(source, R.id.et_navicert_number, "field 'etNavicertNumber'");
        target.etNavicertNumber = (android.widget.EditText) finder.castView(view1, R.id.et_navicert_number, "field 'etNavicertNumber'");
        view1 = (android.view.View) finder.findRequiredView(source, R.id.tv_prefix, "field 'tvPrefix'");
        target.tvPrefix = (android.widget.TextView) finder.castView(view1, R.id.tv_prefix, "field 'tvPrefix'");
        view1 = (android.view.View) finder.findRequiredView(source, R.id.rl_plate_prefix, "field 'rlPlatePrefix' and method 'onClick'");
        target.rlPlatePrefix = (android.widget.RelativeLayout) finder.castView(view1, R.id.rl_plate_prefix, "field 'rlPlatePrefix'");
        view1.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view1 = (android.view.View) finder.findRequiredView(source, R.id.tv_fleet, "field 'tvFleet' and method 'onClick'");
        target.tvFleet = (android.widget.TextView) finder.castView(view1, R.id.tv_fleet, "field 'tvFleet'");
        view1.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view1 = (android.view.View) finder.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onClick'");
        target.tvNextStep = (android.widget.TextView) finder.castView(view1, R.id.tv_next_step, "field 'tvNextStep'");
        view1.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay attached to the views
        // themselves.
        target.etName = null;
        target.etPlateNumber = null;
        target.etCompanyName = null;
        target.etLicenseNumber = null;
        target.etQualification = null;
        target.etNavicertNumber = null;
        target.tvPrefix = null;
        target.rlPlatePrefix = null;
        target.tvFleet = null;
        target.tvNextStep = null;
    }
}
