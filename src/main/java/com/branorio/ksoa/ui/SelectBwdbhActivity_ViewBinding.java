/*
 * Connects SelectBwdbhActivity's annotated fields to the views in its layout and sends clicks on
 * four of them to onViewClicked. The constructor looks each view up by ID, throwing if it is
 * missing or of the wrong type, and keeps the clickable ones so their listeners can be removed
 * later. unbind may run only once: it clears the activity's view fields and the listeners,
 * dropping every reference from the views back to the activity.
 */
package com.branorio.ksoa.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branorio.ksoa.R;

public class SelectBwdbhActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SelectBwdbhActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View viewBtnBack;

  private View viewTvBhlx;

  private View viewBtnClose;

  private View viewBtnConfirm;

  @UiThread
  public SelectBwdbhActivity_ViewBinding(final SelectBwdbhActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the ID is absent; the text names the field and method for the error message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    viewBtnBack = view;
    // The debouncing listener ignores a rapid repeat click, so one tap cannot run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handling are looked up and cast in one call, with no listener.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bhlx, "field 'tvBhlx' and method 'onViewClicked'");
    target.tvBhlx = Utils.castView(view, R.id.tv_bhlx, "field 'tvBhlx'", TextView.class);
    viewTvBhlx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.spinnerBhlx = Utils.findRequiredViewAsType(source, R.id.spinner_bhlx, "field 'spinnerBhlx'", Spinner.class);
    target.gvSwbh = Utils.findRequiredViewAsType(source, R.id.gv_swbh, "field 'gvSwbh'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", TextView.class);
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBwdbhActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the activity even if a later step fails.
    this.target = null;

    target.btnBack = null;
    target.title = null;
    target.tvBhlx = null;
    target.spinnerBhlx = null;
    target.gvSwbh = null;
    target.btnClose = null;
    target.btnConfirm = null;

    // Each anonymous listener captures the activity, so removing it lets the activity be released
    // along with the views.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvBhlx.setOnClickListener(null);
    viewTvBhlx = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
