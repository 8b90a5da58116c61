/*
 * Binds LeaveActivity's back button, title, six menu rows and two badge views by id. The back
 * button and every row get a debouncing click listener that forwards the clicked view to the
 * single onViewClicked(View), which tells them apart by id; the badges get no listener. unbind
 * nulls the activity's fields, then detaches and drops each listener view, and it can run only
 * once.
 */
package com.branorio.ksoa.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branorio.ksoa.R;

public class LeaveActivity_ViewBinding implements Unbinder {
  private LeaveActivity target;

  /**
   * One reference per clickable view, kept only so unbind can remove its click listener once the
   * activity fields are null.
   */
  private View btnBackView;

  private View rlShenqingView;

  private View rlDaishenpiView;

  private View rlYishenpiView;

  private View rlDaishenheView;

  private View rlYishenheView;

  private View rlYituihuiView;

  /**
   * Must run on the UI thread. Each lookup is required, so a layout lacking any of these ids fails
   * here with a message naming the field.
   */
  @UiThread
  public LeaveActivity_ViewBinding(final LeaveActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves as the btnBack field and as the click source, so castView checks its
    // type against ImageView while the listener is attached to the plain View.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onViewClicked switch on the view's id; all seven listeners call the same
        // method.
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_shenqing, "field 'rlShenqing' and method 'onViewClicked'");
    target.rlShenqing = Utils.castView(view, R.id.rl_shenqing, "field 'rlShenqing'", RelativeLayout.class);
    rlShenqingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_daishenpi, "field 'rlDaishenpi' and method 'onViewClicked'");
    target.rlDaishenpi = Utils.castView(view, R.id.rl_daishenpi, "field 'rlDaishenpi'", RelativeLayout.class);
    rlDaishenpiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yishenpi, "field 'rlYishenpi' and method 'onViewClicked'");
    target.rlYishenpi = Utils.castView(view, R.id.rl_yishenpi, "field 'rlYishenpi'", RelativeLayout.class);
    rlYishenpiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_daishenhe, "field 'rlDaishenhe' and method 'onViewClicked'");
    target.rlDaishenhe = Utils.castView(view, R.id.rl_daishenhe, "field 'rlDaishenhe'", RelativeLayout.class);
    rlDaishenheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yishenhe, "field 'rlYishenhe' and method 'onViewClicked'");
    target.rlYishenhe = Utils.castView(view, R.id.rl_yishenhe, "field 'rlYishenhe'", RelativeLayout.class);
    rlYishenheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yituihui, "field 'rlYituihui' and method 'onViewClicked'");
    target.rlYituihui = Utils.castView(view, R.id.rl_yituihui, "field 'rlYituihui'", RelativeLayout.class);
    rlYituihuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Badge views are looked up and cast in one step, since no listener is attached to them.
    target.tvDaishenpi = Utils.findRequiredViewAsType(source, R.id.tv_daishenpi, "field 'tvDaishenpi'", TextView.class);
    target.tvDaishenhe = Utils.findRequiredViewAsType(source, R.id.tv_daishenhe, "field 'tvDaishenhe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveActivity target = this.target;
    // Fails on a second call because target is cleared first below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled on the activity so the bound views are not kept reachable through it after
    // unbinding.
    target.btnBack = null;
    target.title = null;
    target.rlShenqing = null;
    target.rlDaishenpi = null;
    target.rlYishenpi = null;
    target.rlDaishenhe = null;
    target.rlYishenhe = null;
    target.rlYituihui = null;
    target.tvDaishenpi = null;
    target.tvDaishenhe = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    rlShenqingView.setOnClickListener(null);
    rlShenqingView = null;
    rlDaishenpiView.setOnClickListener(null);
    rlDaishenpiView = null;
    rlYishenpiView.setOnClickListener(null);
    rlYishenpiView = null;
    rlDaishenheView.setOnClickListener(null);
    rlDaishenheView = null;
    rlYishenheView.setOnClickListener(null);
    rlYishenheView = null;
    rlYituihuiView.setOnClickListener(null);
    rlYituihuiView = null;
  }
}
