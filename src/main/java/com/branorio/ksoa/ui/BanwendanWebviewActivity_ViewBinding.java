/*
 * Connects BanwendanWebviewActivity to the views in its layout. The constructor looks up each view
 * in the source by id, casts it and stores it in the activity's fields. It sends clicks on the
 * back, btn_swbwd and btn_bwd buttons to the activity's single onViewClicked. unbind reverses this
 * and may be called only once per binding.
 */
package com.branorio.ksoa.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branorio.ksoa.R;

public class BanwendanWebviewActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null to mark the bindings as cleared, so a second unbind call throws.
   */
  private BanwendanWebviewActivity target;

  /**
   * The clickable views are also held here so that unbind can remove their listeners after it has
   * already nulled the activity's fields.
   */
  private View btnBackView;

  private View btnSwbwdView;

  private View btnBwdView;

  @UiThread
  public BanwendanWebviewActivity_ViewBinding(BanwendanWebviewActivity target, View source) {
    this.target = target;

    View view;
    // If the id is not in source, the lookup throws, and the description string becomes part of
    // that error message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // The debouncing listener drops a repeated tap that arrives while an earlier one is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three buttons call the same method, so onViewClicked has to tell them apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_swbwd, "field 'btnSwbwd' and method 'onViewClicked'");
    target.btnSwbwd = Utils.castView(view, R.id.btn_swbwd, "field 'btnSwbwd'", TextView.class);
    btnSwbwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bwd, "field 'btnBwd' and method 'onViewClicked'");
    target.btnBwd = Utils.castView(view, R.id.btn_bwd, "field 'btnBwd'", TextView.class);
    btnBwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSegment = Utils.findRequiredViewAsType(source, R.id.ll_segment, "field 'llSegment'", LinearLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BanwendanWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.title = null;
    target.btnSwbwd = null;
    target.btnBwd = null;
    target.llSegment = null;
    target.webview = null;

    // This uses the saved view rather than target.btnBack, because that field is already null at
    // this point.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSwbwdView.setOnClickListener(null);
    btnSwbwdView = null;
    btnBwdView.setOnClickListener(null);
    btnBwdView = null;
  }
}
