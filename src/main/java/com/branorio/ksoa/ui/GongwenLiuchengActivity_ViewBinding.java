/*
 * Binds the back button, title and row container of GongwenLiuchengActivity. Back-button clicks go
 * to the no-argument onViewClicked(). unbind() may be called only once: it nulls the three fields
 * and removes the single listener.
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

public class GongwenLiuchengActivity_ViewBinding implements Unbinder {
  private GongwenLiuchengActivity target;

  /**
   * This is kept so unbind() can detach the listener after btnBack on the activity is already
   * null.
   */
  private View backView;

  @UiThread
  public GongwenLiuchengActivity_ViewBinding(GongwenLiuchengActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    backView = view;
    // The listener calls onViewClicked() with no arguments, because back is the only clickable
    // view here.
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
    GongwenLiuchengActivity target = this.target;
    // A second call throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.title = null;
    target.linearlayout = null;

    // Clearing the listener releases the activity that the anonymous class captured.
    backView.setOnClickListener(null);
    backView = null;
  }
}
