/*
 * Connects GongwenQianshouActivity's bound view fields and its click handler to the views under a
 * given root, and disconnects them again. The constructor looks up each id through ButterKnife's
 * Utils, which throws if a required view is missing or has the wrong type. It keeps the eight
 * clickable views in its own fields so unbind can remove their listeners. Every listener forwards
 * to target.onViewClicked, whose switch on the view id picks the action. unbind may run once; it
 * nulls target first, so a second call throws IllegalStateException.
 */
package com.branorio.ksoa.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branorio.ksoa.R;

public class GongwenQianshouActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind uses the null value to detect a second
   * call.
   */
  private GongwenQianshouActivity target;

  /**
   * This field and the seven below it exist only so unbind can remove the listener from each
   * clicked view.
   */
  private View viewBtnBack;

  private View viewTvSwbh;

  private View viewBtnDuanxin;

  private View viewTvNextStep;

  private View viewTvClr;

  private View viewTvWdw;

  private View viewBtnCancel;

  private View viewBtnQianshou;

  /**
   * The description strings name the field and method that Utils reports in its error when a
   * lookup or cast fails.
   */
  @UiThread
  public GongwenQianshouActivity_ViewBinding(final GongwenQianshouActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found first and then cast, so the same View can be stored for unbind and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    viewBtnBack = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before handing the click to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are found and cast in one call and need no stored reference.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.docTitle = Utils.findRequiredViewAsType(source, R.id.doc_title, "field 'docTitle'", TextView.class);
    target.docNumber = Utils.findRequiredViewAsType(source, R.id.doc_number, "field 'docNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_swbh, "field 'tvSwbh' and method 'onViewClicked'");
    target.tvSwbh = Utils.castView(view, R.id.tv_swbh, "field 'tvSwbh'", TextView.class);
    viewTvSwbh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.department = Utils.findRequiredViewAsType(source, R.id.department, "field 'department'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.docType = Utils.findRequiredViewAsType(source, R.id.doc_type, "field 'docType'", TextView.class);
    target.qianshouTime = Utils.findRequiredViewAsType(source, R.id.qianshou_time, "field 'qianshouTime'", TextView.class);
    target.ivDuanxin = Utils.findRequiredViewAsType(source, R.id.iv_duanxin, "field 'ivDuanxin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_duanxin, "field 'btnDuanxin' and method 'onViewClicked'");
    target.btnDuanxin = Utils.castView(view, R.id.btn_duanxin, "field 'btnDuanxin'", LinearLayout.class);
    viewBtnDuanxin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    viewTvNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // nextStep gets no click binding; the activity sets its selection listener in initViews.
    target.nextStep = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'nextStep'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.tv_clr, "field 'tvClr' and method 'onViewClicked'");
    target.tvClr = Utils.castView(view, R.id.tv_clr, "field 'tvClr'", TextView.class);
    viewTvClr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wdw, "field 'tvWdw' and method 'onViewClicked'");
    target.tvWdw = Utils.castView(view, R.id.tv_wdw, "field 'tvWdw'", TextView.class);
    viewTvWdw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qianshou, "field 'btnQianshou' and method 'onViewClicked'");
    target.btnQianshou = Utils.castView(view, R.id.btn_qianshou, "field 'btnQianshou'", TextView.class);
    viewBtnQianshou = view;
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
    GongwenQianshouActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no views after unbinding.
    target.btnBack = null;
    target.title = null;
    target.docTitle = null;
    target.docNumber = null;
    target.tvSwbh = null;
    target.department = null;
    target.time = null;
    target.docType = null;
    target.qianshouTime = null;
    target.ivDuanxin = null;
    target.btnDuanxin = null;
    target.etMessage = null;
    target.llMessage = null;
    target.tvNextStep = null;
    target.nextStep = null;
    target.tvClr = null;
    target.tvWdw = null;
    target.btnCancel = null;
    target.btnQianshou = null;

    // Removing the listeners stops the views from calling back into the activity, then the stored
    // references are dropped.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvSwbh.setOnClickListener(null);
    viewTvSwbh = null;
    viewBtnDuanxin.setOnClickListener(null);
    viewBtnDuanxin = null;
    viewTvNextStep.setOnClickListener(null);
    viewTvNextStep = null;
    viewTvClr.setOnClickListener(null);
    viewTvClr = null;
    viewTvWdw.setOnClickListener(null);
    viewTvWdw = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnQianshou.setOnClickListener(null);
    viewBtnQianshou = null;
  }
}
