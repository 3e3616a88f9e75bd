/*
 * Wires MessageSettingActivity's annotated fields to views found under a root view and sends
 * clicks on the seven toggles to the activity's onClick; unbind reverses this. Each toggle is
 * looked up once, cast to ToggleButton, stored in the activity and also in a private field here so
 * its listener can be detached later. The required-view lookups fail at bind time, with a message
 * naming the field, when an id is absent or has the wrong type. unbind may run only once.
 */
package com.bravivo.zhanglu.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class MessageSettingActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a second unbind call is detected.
	 */
	private MessageSettingActivity target;

	/**
	 * References to each clickable view held apart from the activity's fields, which unbind clears
	 * before it detaches the listeners.
	 */
	private View view2131821234;
	private View view2131821235;
	private View view2131821239;
	private View view2131821240;
	private View view2131821236;
	private View view2131821237;
	private View view2131821238;

	@UiThread
	public MessageSettingActivity_ViewBinding(MessageSettingActivity target) {
		// Uses the window's decor view as the root, so the activity's content view must already be
		// set when binding happens.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MessageSettingActivity_ViewBinding(final MessageSettingActivity target, View source) {
		this.target = target;

		View view;
		// The quoted description is used only in the error message if the lookup fails.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		view = Utils.findRequiredView(source, R.id.tog_road_administration, "field 'togRoadAdministration' and method 'onClick'");
		target.togRoadAdministration = Utils.castView(view, R.id.tog_road_administration, "field 'togRoadAdministration'", ToggleButton.class);
		view2131821234 = view;
		// ButterKnife's debouncing listener collapses rapid repeat taps on bound views, so a quick
		// double tap reaches onClick once and sends a single save.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tog_administration, "field 'togAdministration' and method 'onClick'");
		target.togAdministration = Utils.castView(view, R.id.tog_administration, "field 'togAdministration'", ToggleButton.class);
		view2131821235 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tog_traffic, "field 'togTraffic' and method 'onClick'");
		target.togTraffic = Utils.castView(view, R.id.tog_traffic, "field 'togTraffic'", ToggleButton.class);
		view2131821239 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tog_construction, "field 'togConstruction' and method 'onClick'");
		target.togConstruction = Utils.castView(view, R.id.tog_construction, "field 'togConstruction'", ToggleButton.class);
		view2131821240 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tog_help, "field 'togHelp' and method 'onClick'");
		target.togHelp = Utils.castView(view, R.id.tog_help, "field 'togHelp'", ToggleButton.class);
		view2131821236 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tog_maintain, "field 'togMaintain' and method 'onClick'");
		target.togMaintain = Utils.castView(view, R.id.tog_maintain, "field 'togMaintain'", ToggleButton.class);
		view2131821237 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tog_bus_danger, "field 'togBusDanger' and method 'onClick'");
		target.togBusDanger = Utils.castView(view, R.id.tog_bus_danger, "field 'togBusDanger'", ToggleButton.class);
		view2131821238 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// emptyLayout gets no click binding here; its retry goes through the listener the activity
		// sets in initView.
		target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MessageSettingActivity target = this.target;
		// Guards against a second call, after which target and the view fields would already be
		// null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the activity's view fields drops its references to views from the bound layout.
		target.toolbar = null;
		target.togRoadAdministration = null;
		target.togAdministration = null;
		target.togTraffic = null;
		target.togConstruction = null;
		target.togHelp = null;
		target.togMaintain = null;
		target.togBusDanger = null;
		target.emptyLayout = null;

		// Listeners are removed through the stored references because the activity's own fields
		// were nulled just above.
		view2131821234.setOnClickListener(null);
		view2131821234 = null;
		view2131821235.setOnClickListener(null);
		view2131821235 = null;
		view2131821239.setOnClickListener(null);
		view2131821239 = null;
		view2131821240.setOnClickListener(null);
		view2131821240 = null;
		view2131821236.setOnClickListener(null);
		view2131821236 = null;
		view2131821237.setOnClickListener(null);
		view2131821237 = null;
		view2131821238.setOnClickListener(null);
		view2131821238 = null;
	}
}
