/*
 * Connects LeaveLiuchengActivity's back button, title and timeline container to views under the
 * given root. It also forwards back clicks to onViewClicked, which takes no view argument. unbind
 * clears those fields and the back listener, and it throws if called a second time.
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

public class LeaveLiuchengActivity_ViewBinding implements Unbinder {
  private LeaveLiuchengActivity target;

  private View viewBtnBack;

  @UiThread
  public LeaveLiuchengActivity_ViewBinding(final LeaveLiuchengActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    viewBtnBack = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveLiuchengActivity target = this.target;
    // The first call clears target, so a second call fails here before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.title = null;
    target.linearlayout = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
