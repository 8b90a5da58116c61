/*
 * Binds a DanweihuifuActivity's btnBack, title and container fields to views found by id under the
 * source view, and routes back-button clicks to the activity's no-argument onViewClicked through
 * ButterKnife's debouncing listener. The back view is kept in viewBtnBack so unbind can remove its
 * listener. unbind clears the fields and works once per binding.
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

public class DanweihuifuActivity_ViewBinding implements Unbinder {
  private DanweihuifuActivity target;

  private View viewBtnBack;

  @UiThread
  public DanweihuifuActivity_ViewBinding(final DanweihuifuActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.new_danweihuifu_layout, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DanweihuifuActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here and does not touch
    // the released views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.title = null;
    target.container = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
