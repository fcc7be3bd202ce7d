/*
 * Connects the push-order screen's layout to its activity: bind looks up five views by resource
 * id, casts each to the type of its field and stores it on the target, and sends the button's
 * clicks to the target's onClick; unbind clears the same five fields. bind needs the content view
 * to be set already.
 */
package com.velmelio.WQDriver.business.pushorder.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.ui.widget.custom.push.CustomPushBottom;
import com.velmelio.WQDriver.ui.widget.custom.push.CustomPushButton;
import com.velmelio.WQDriver.ui.widget.custom.push.CustomPushContent;
import com.velmelio.WQDriver.ui.widget.custom.push.CustomPushTitle;

public class PushOrderActivity$$ViewBinder<T extends com.velmelio.WQDriver.business.pushorder.activity.PushOrderActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView throws an exception naming the field when the id is missing from the
        // layout, so binding cannot leave any of these fields silently null.
        target.llMeasureWidth = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_measure_width, "field 'llMeasureWidth'"), R.id.ll_measure_width, "field 'llMeasureWidth'");
        target.cpTitle = (CustomPushTitle) finder.castView((View) finder.findRequiredView(source, R.id.cp_title, "field 'cpTitle'"), R.id.cp_title, "field 'cpTitle'");
        target.cpContent = (CustomPushContent) finder.castView((View) finder.findRequiredView(source, R.id.cp_content, "field 'cpContent'"), R.id.cp_content, "field 'cpContent'");
        target.cpBottom = (CustomPushBottom) finder.castView((View) finder.findRequiredView(source, R.id.cp_bottom, "field 'cpBottom'"), R.id.cp_bottom, "field 'cpBottom'");
        View view;
        // The button is looked up once, and that one view serves both the field and the click
        // listener.
        view = (View) finder.findRequiredView(source, R.id.cp_button, "field 'cpButton' and method 'onClick'");
        target.cpButton = (CustomPushButton) finder.castView(view, R.id.cp_button, "field 'cpButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Once these fields are null, view callbacks in the activity must check for null before
        // using the widgets.
        target.llMeasureWidth = null;
        target.cpTitle = null;
        target.cpContent = null;
        target.cpBottom = null;
        target.cpButton = null;
    }
}
