/*
 * Binds the views of the GongwenDetailActivity layout to the activity's fields and sends clicks on
 * twelve of them to its onViewClicked(View) handler. The constructor pairs a lookup with a cast.
 * Clickable views get a debouncing listener and are also remembered in this object's own fields.
 * Other views, such as the document text fields, the input boxes, the spinner and the row
 * containers, are stored on the activity only. unbind() reverses this: it clears this binding's
 * target first, then nulls all 32 activity fields, then detaches and forgets the 12 listener
 * views. A later call fails.
 */
package com.branorio.ksoa.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branorio.ksoa.R;

/**
 * A binding holds the activity until unbind() runs, so the activity has to call unbind() when it
 * tears down its views.
 */
public class GongwenDetailActivity_ViewBinding implements Unbinder {
  private GongwenDetailActivity target;

  /**
   * There is one reference for each of the twelve views that carry a click listener, kept so
   * unbind() can detach each one after the activity's own fields are already null.
   */
  private View backView;
  private View moreView;
  private View tongyiView;
  private View yibanView;
  private View subanView;
  private View duanxinView;
  private View nextStepView;
  private View clrView;
  private View bdwjsrView;
  private View wdwView;
  private View readView;
  private View collectView;

  @UiThread
  public GongwenDetailActivity_ViewBinding(GongwenDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw IllegalStateException with the quoted field
    // description, so the layout must contain every id bound below.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    backView = view;
    // Each listener calls the same onViewClicked(View) with the clicked view, so the activity's
    // handler has to tell the buttons apart by view id. DebouncingOnClickListener drops repeat
    // taps that arrive before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onViewClicked'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.docTitle = Utils.findRequiredViewAsType(source, R.id.doc_title, "field 'docTitle'", TextView.class);
    target.docNumber = Utils.findRequiredViewAsType(source, R.id.doc_number, "field 'docNumber'", TextView.class);
    target.department = Utils.findRequiredViewAsType(source, R.id.department, "field 'department'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.docStatus = Utils.findRequiredViewAsType(source, R.id.doc_status, "field 'docStatus'", TextView.class);
    // attachList must be a MyListView in the layout; if the cast fails, the call throws
    // IllegalStateException instead of ClassCastException.
    target.attachList = Utils.findRequiredViewAsType(source, R.id.attachList, "field 'attachList'", MyListView.class);
    target.etPyyj = Utils.findRequiredViewAsType(source, R.id.et_pyyj, "field 'etPyyj'", EditText.class);
    target.llPyyj = Utils.findRequiredViewAsType(source, R.id.ll_pyyj, "field 'llPyyj'", LinearLayout.class);
    // tvTongyi, tvYiban and tvSuban are three separate clickable text views that all go through
    // the shared handler.
    view = Utils.findRequiredView(source, R.id.tv_tongyi, "field 'tvTongyi' and method 'onViewClicked'");
    target.tvTongyi = Utils.castView(view, R.id.tv_tongyi, "field 'tvTongyi'", TextView.class);
    tongyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yiban, "field 'tvYiban' and method 'onViewClicked'");
    target.tvYiban = Utils.castView(view, R.id.tv_yiban, "field 'tvYiban'", TextView.class);
    yibanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_suban, "field 'tvSuban' and method 'onViewClicked'");
    target.tvSuban = Utils.castView(view, R.id.tv_suban, "field 'tvSuban'", TextView.class);
    subanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llKsyy = Utils.findRequiredViewAsType(source, R.id.ll_ksyy, "field 'llKsyy'", LinearLayout.class);
    // ivDuanxin is bound as a field only. The click listener is set on btnDuanxin, a LinearLayout,
    // so taps reach the handler through that layout rather than through the image.
    target.ivDuanxin = Utils.findRequiredViewAsType(source, R.id.iv_duanxin, "field 'ivDuanxin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_duanxin, "field 'btnDuanxin' and method 'onViewClicked'");
    target.btnDuanxin = Utils.castView(view, R.id.btn_duanxin, "field 'btnDuanxin'", LinearLayout.class);
    duanxinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    // The Spinner and its RelativeLayout are stored without listeners, and the clickable view for
    // this step is tvNextStep.
    target.nextStep = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'nextStep'", Spinner.class);
    target.rlNextStep = Utils.findRequiredViewAsType(source, R.id.rl_next_step, "field 'rlNextStep'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clr, "field 'tvClr' and method 'onViewClicked'");
    target.tvClr = Utils.castView(view, R.id.tv_clr, "field 'tvClr'", TextView.class);
    clrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlClr is bound without a listener. Only tvClr above receives clicks.
    target.rlClr = Utils.findRequiredViewAsType(source, R.id.rl_clr, "field 'rlClr'", RelativeLayout.class);
    target.gwzf = Utils.findRequiredViewAsType(source, R.id.gwzf, "field 'gwzf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bdwjsr, "field 'tvBdwjsr' and method 'onViewClicked'");
    target.tvBdwjsr = Utils.castView(view, R.id.tv_bdwjsr, "field 'tvBdwjsr'", TextView.class);
    bdwjsrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // As with rlClr, the rlBdwjsr and rlWdw containers get no listener; their paired text views
    // carry it.
    target.rlBdwjsr = Utils.findRequiredViewAsType(source, R.id.rl_bdwjsr, "field 'rlBdwjsr'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_wdw, "field 'tvWdw' and method 'onViewClicked'");
    target.tvWdw = Utils.castView(view, R.id.tv_wdw, "field 'tvWdw'", TextView.class);
    wdwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlWdw = Utils.findRequiredViewAsType(source, R.id.rl_wdw, "field 'rlWdw'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_read, "field 'btnRead' and method 'onViewClicked'");
    target.btnRead = Utils.castView(view, R.id.btn_read, "field 'btnRead'", TextView.class);
    readView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btnCollect' and method 'onViewClicked'");
    target.btnCollect = Utils.castView(view, R.id.btn_collect, "field 'btnCollect'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llDocOperate is the last field bound and takes no listener.
    target.llDocOperate = Utils.findRequiredViewAsType(source, R.id.ll_doc_operate, "field 'llDocOperate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GongwenDetailActivity target = this.target;
    // Reading this.target into a local and nulling the field before anything else means a repeated
    // call throws at once instead of running the clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 32 fields set in the constructor are nulled here. A field added to the constructor needs
    // a matching line in this list.
    target.btnBack = null;
    target.title = null;
    target.btnMore = null;
    target.docTitle = null;
    target.docNumber = null;
    target.department = null;
    target.time = null;
    target.docStatus = null;
    target.attachList = null;
    target.etPyyj = null;
    target.llPyyj = null;
    target.tvTongyi = null;
    target.tvYiban = null;
    target.tvSuban = null;
    target.llKsyy = null;
    target.ivDuanxin = null;
    target.btnDuanxin = null;
    target.etMessage = null;
    target.llMessage = null;
    target.nextStep = null;
    target.rlNextStep = null;
    target.tvNextStep = null;
    target.tvClr = null;
    target.rlClr = null;
    target.gwzf = null;
    target.tvBdwjsr = null;
    target.rlBdwjsr = null;
    target.tvWdw = null;
    target.rlWdw = null;
    target.btnRead = null;
    target.btnCollect = null;
    target.llDocOperate = null;

    // This runs after the fields are cleared, which is why the views are reached through this
    // object's references. Each listener captured the activity, so leaving one attached would keep
    // the activity reachable from its view.
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    tongyiView.setOnClickListener(null);
    tongyiView = null;
    yibanView.setOnClickListener(null);
    yibanView = null;
    subanView.setOnClickListener(null);
    subanView = null;
    duanxinView.setOnClickListener(null);
    duanxinView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    clrView.setOnClickListener(null);
    clrView = null;
    bdwjsrView.setOnClickListener(null);
    bdwjsrView = null;
    wdwView.setOnClickListener(null);
    wdwView = null;
    readView.setOnClickListener(null);
    readView = null;
    collectView.setOnClickListener(null);
    collectView = null;
  }
}
