/*
 * Binds the search form's views from the inflated layout into SearchGongwenActivity's fields and
 * sends clicks on its eight clickable views to the activity's single onViewClicked(View) handler.
 * The constructor runs on the UI thread once the layout exists. Each required lookup fails fast
 * with a descriptive exception if an id is missing or the view has the wrong type. The eight View
 * fields keep the clickable views so that unbind, which may run only once, can detach their
 * listeners after clearing the activity's fields.
 */
package com.branorio.ksoa.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branorio.ksoa.R;

public class SearchGongwenActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also marks whether the bindings have already been cleared.
   */
  private SearchGongwenActivity target;

  /**
   * Holds the clickable views only so unbind can remove their listeners; the activity's own fields
   * are cleared separately.
   */
  private View backView;
  private View fawenView;
  private View shouwenView;
  private View departmentView;
  private View startTimeView;
  private View endTimeView;
  private View cancelView;
  private View searchView;

  @UiThread
  public SearchGongwenActivity_ViewBinding(SearchGongwenActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_back is absent from source, and puts the description string
    // in the message so the failing field and method can be identified.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    backView = view;
    // Butter Knife's debouncing listener drops repeat clicks that arrive before the pending one
    // has been dispatched, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so the activity's one handler can branch on its id; all eight
        // listeners in this constructor forward the same way.
        target.onViewClicked(v);
      }
    });
    // Views that are only displayed or edited get no listener, so they need no stored View field
    // for unbind.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.etDocTitle = Utils.findRequiredViewAsType(source, R.id.et_doc_title, "field 'etDocTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_fawen, "field 'btnFawen' and method 'onViewClicked'");
    target.btnFawen = Utils.castView(view, R.id.btn_fawen, "field 'btnFawen'", LinearLayout.class);
    fawenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shouwen, "field 'btnShouwen' and method 'onViewClicked'");
    target.btnShouwen = Utils.castView(view, R.id.btn_shouwen, "field 'btnShouwen'", LinearLayout.class);
    shouwenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The resource id is used as it stands and must match the layout's id exactly, or the lookup
    // throws.
    target.etDocNumber = Utils.findRequiredViewAsType(source, R.id.et_doc_nunber, "field 'etDocNumber'", EditText.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_department, "field 'rlDepartment' and method 'onViewClicked'");
    target.rlDepartment = Utils.castView(view, R.id.rl_department, "field 'rlDepartment'", RelativeLayout.class);
    departmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_starttime, "field 'rlStarttime' and method 'onViewClicked'");
    target.rlStarttime = Utils.castView(view, R.id.rl_starttime, "field 'rlStarttime'", RelativeLayout.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_endtime, "field 'rlEndtime' and method 'onViewClicked'");
    target.rlEndtime = Utils.castView(view, R.id.rl_endtime, "field 'rlEndtime'", RelativeLayout.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", TextView.class);
    searchView = view;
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
    // Copies target to a local and nulls the field before clearing anything, so a second unbind
    // throws instead of silently running again.
    SearchGongwenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields keeps stale view references from being used after the layout
    // is gone.
    target.btnBack = null;
    target.title = null;
    target.etDocTitle = null;
    target.btnFawen = null;
    target.btnShouwen = null;
    target.etDocNumber = null;
    target.tvDepartment = null;
    target.rlDepartment = null;
    target.tvStartTime = null;
    target.rlStarttime = null;
    target.tvEndTime = null;
    target.rlEndtime = null;
    target.btnCancel = null;
    target.btnSearch = null;

    // Each anonymous listener captures the activity, so removing it stops the view from keeping
    // the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
    fawenView.setOnClickListener(null);
    fawenView = null;
    shouwenView.setOnClickListener(null);
    shouwenView = null;
    departmentView.setOnClickListener(null);
    departmentView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
