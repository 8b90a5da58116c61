/*
 * Binds the views of the GongwenBanwendanActivity layout to the activity's fields and sends clicks
 * on four of them to its onViewClicked(View) handler. The constructor looks up each id in the
 * source view, casts it, and stores it on the target. For each clickable view it also keeps its
 * own reference, so that unbind() can detach the listener later. unbind() may run only once: it
 * nulls every bound field on the activity and then clears the four listeners.
 */
package com.branorio.ksoa.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branorio.ksoa.R;

public class GongwenBanwendanActivity_ViewBinding implements Unbinder {
  private GongwenBanwendanActivity target;

  /**
   * Clickable views are kept here because unbind() nulls the activity's fields before it detaches
   * the listeners, so it cannot reach the views through the activity.
   */
  private View backView;
  private View swbwdView;
  private View bwdView;
  private View submitView;

  @UiThread
  public GongwenBanwendanActivity_ViewBinding(GongwenBanwendanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field when the id is missing from
    // the layout, so every id bound here must exist in the activity's layout.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    backView = view;
    // The listener captures the constructor's target parameter rather than this.target. It
    // therefore keeps the activity reachable until unbind() replaces the listener with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners pass the clicked view, so the single handler tells the buttons apart
        // by their id.
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_swbwd, "field 'btnSwbwd' and method 'onViewClicked'");
    target.btnSwbwd = Utils.castView(view, R.id.btn_swbwd, "field 'btnSwbwd'", TextView.class);
    swbwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bwd, "field 'btnBwd' and method 'onViewClicked'");
    target.btnBwd = Utils.castView(view, R.id.btn_bwd, "field 'btnBwd'", TextView.class);
    bwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three layouts are bound as plain fields and get no click listener.
    target.llSegment = Utils.findRequiredViewAsType(source, R.id.ll_segment, "field 'llSegment'", LinearLayout.class);
    target.llShiwei = Utils.findRequiredViewAsType(source, R.id.ll_shiwei, "field 'llShiwei'", LinearLayout.class);
    target.llShizhengfu = Utils.findRequiredViewAsType(source, R.id.ll_shizhengfu, "field 'llShizhengfu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GongwenBanwendanActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.title = null;
    target.btnSwbwd = null;
    target.btnBwd = null;
    target.llSegment = null;
    target.llShiwei = null;
    target.llShizhengfu = null;
    target.btnSubmit = null;

    // Removing the listeners drops the anonymous classes that captured the activity.
    backView.setOnClickListener(null);
    backView = null;
    swbwdView.setOnClickListener(null);
    swbwdView = null;
    bwdView.setOnClickListener(null);
    bwdView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
