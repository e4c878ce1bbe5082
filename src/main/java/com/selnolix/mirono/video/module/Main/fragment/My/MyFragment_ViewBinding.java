/*
 * Binds MyFragment's views by id. The constructor finds each required view under source, casts it
 * to the field's type and assigns it to the target. For the seven clickable layouts it also keeps
 * the view and attaches a debouncing click listener that calls the matching target method. unbind
 * reverses this by nulling every target field, removing the seven listeners and clearing target,
 * so it can run only once; a second call throws IllegalStateException. The constructor is marked
 * for the UI thread and needs the fragment's views to exist, because every lookup is required.
 */
package com.selnolix.mirono.video.module.Main.fragment.My;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolix.mirono.video.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
	/**
	 * Set to null by unbind; a null value means the bindings are already cleared.
	 */
	protected T target;

	/**
	 * Each LayoutView field keeps the clickable view so unbind can still remove its listener after
	 * the target's own field is nulled.
	 */
	private View userLayoutView;

	private View collectLayoutView;

	private View settingLayoutView;

	private View feedBackLayoutView;

	private View orderLayoutView;

	private View recordLayoutView;

	private View carboxLayoutView;

	@UiThread
	public MyFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws with the quoted description if the id is absent, so a layout
		// missing any of these views fails at bind time rather than on later use.
		view = Utils.findRequiredView(source, R.id.user_layout, "field 'userLayout' and method 'onUser'");
		target.userLayout = Utils.castView(view, R.id.user_layout, "field 'userLayout'", RelativeLayout.class);
		userLayoutView = view;
		// DebouncingOnClickListener drops a click that arrives before the main thread has finished
		// with the previous debounced click, so a fast double tap does not call onUser twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onUser();
			}
		});
		view = Utils.findRequiredView(source, R.id.collect_layout, "field 'collectLayout' and method 'onCollect'");
		target.collectLayout = Utils.castView(view, R.id.collect_layout, "field 'collectLayout'", RelativeLayout.class);
		collectLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCollect();
			}
		});
		view = Utils.findRequiredView(source, R.id.setting_layout, "field 'settingLayout' and method 'onSetting'");
		target.settingLayout = Utils.castView(view, R.id.setting_layout, "field 'settingLayout'", RelativeLayout.class);
		settingLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSetting();
			}
		});
		view = Utils.findRequiredView(source, R.id.feed_back_layout, "field 'feedBackLayout' and method 'onFeedBack'");
		target.feedBackLayout = Utils.castView(view, R.id.feed_back_layout, "field 'feedBackLayout'", RelativeLayout.class);
		feedBackLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onFeedBack();
			}
		});
		// Here the handler name differs from the field name: orderLayout calls onBugRecording, and
		// below recordLayout calls onVersion and carboxLayout calls the plain onClick.
		view = Utils.findRequiredView(source, R.id.order_layout, "field 'orderLayout' and method 'onBugRecording'");
		target.orderLayout = Utils.castView(view, R.id.order_layout, "field 'orderLayout'", RelativeLayout.class);
		orderLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBugRecording();
			}
		});
		view = Utils.findRequiredView(source, R.id.record_layout, "field 'recordLayout' and method 'onVersion'");
		target.recordLayout = Utils.castView(view, R.id.record_layout, "field 'recordLayout'", RelativeLayout.class);
		recordLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onVersion();
			}
		});
		view = Utils.findRequiredView(source, R.id.carbox_layout, "field 'carboxLayout' and method 'onClick'");
		target.carboxLayout = Utils.castView(view, R.id.carbox_layout, "field 'carboxLayout'", RelativeLayout.class);
		carboxLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
		// These six views get no listener, so findRequiredViewAsType finds and casts each of them
		// in one step.
		target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
		target.headImageView = Utils.findRequiredViewAsType(source, R.id.my_user_icon_img, "field 'headImageView'", RoundedImageView.class);
		target.myUserLogin = Utils.findRequiredViewAsType(source, R.id.my_user_login, "field 'myUserLogin'", TextView.class);
		target.userType = Utils.findRequiredViewAsType(source, R.id.user_type, "field 'userType'", TextView.class);
		target.outTimeDate = Utils.findRequiredViewAsType(source, R.id.outtime_date, "field 'outTimeDate'", TextView.class);
		target.redPoint = Utils.findRequiredViewAsType(source, R.id.my_red_point, "field 'redPoint'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Guards against a second unbind, which would otherwise dereference view fields that are
		// already null.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.userLayout = null;
		target.collectLayout = null;
		target.settingLayout = null;
		target.feedBackLayout = null;
		target.orderLayout = null;
		target.recordLayout = null;
		target.carboxLayout = null;
		target.userName = null;
		target.headImageView = null;
		target.myUserLogin = null;
		target.userType = null;
		target.outTimeDate = null;
		target.redPoint = null;

		// Each anonymous listener holds target, so leaving listeners attached would keep the
		// fragment reachable from its views.
		userLayoutView.setOnClickListener(null);
		userLayoutView = null;
		collectLayoutView.setOnClickListener(null);
		collectLayoutView = null;
		settingLayoutView.setOnClickListener(null);
		settingLayoutView = null;
		feedBackLayoutView.setOnClickListener(null);
		feedBackLayoutView = null;
		orderLayoutView.setOnClickListener(null);
		orderLayoutView = null;
		recordLayoutView.setOnClickListener(null);
		recordLayoutView = null;
		carboxLayoutView.setOnClickListener(null);
		carboxLayoutView = null;

		this.target = null;
	}
}
