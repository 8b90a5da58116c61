/*
 * Binds the views of GWGLActivity's layout into its fields and routes clicks on eight of them to
 * its onViewClicked. The constructor looks up every view in source by ID through Utils, which
 * fails if a view is missing or has the wrong type. Clickable views are also kept in private
 * fields so unbind can detach their listeners later. unbind nulls all sixteen target fields,
 * removes the eight listeners, and may run only once.
 */
package com.branorio.ksoa.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.branorio.ksoa.R;

public class GWGLActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  private GWGLActivity target;

  /**
   * Runs on the UI thread against the already inflated view hierarchy, so every ID looked up here
   * must exist in that layout.
   */
  @UiThread
  public GWGLActivity_ViewBinding(final GWGLActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the view is absent or of the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    viewBtnBack = view;
    // The debouncing listener drops rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are fetched and cast in one call and are not kept in a
    // listener field.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", TextView.class);
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'btnSelectAll' and method 'onViewClicked'");
    target.btnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'btnSelectAll'", TextView.class);
    viewBtnSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSelectTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_title, "field 'tvSelectTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlSelectTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_select_titlebar, "field 'rlSelectTitlebar'", RelativeLayout.class);
    // The btn_collected_doc ID is stored in the field btnUnreadDoc; the field name and the ID
    // differ.
    view = Utils.findRequiredView(source, R.id.btn_collected_doc, "field 'btnUnreadDoc' and method 'onViewClicked'");
    target.btnUnreadDoc = Utils.castView(view, R.id.btn_collected_doc, "field 'btnUnreadDoc'", TextView.class);
    viewBtnUnreadDoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_read_doc, "field 'btnReadDoc' and method 'onViewClicked'");
    target.btnReadDoc = Utils.castView(view, R.id.btn_read_doc, "field 'btnReadDoc'", TextView.class);
    viewBtnReadDoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSegment = Utils.findRequiredViewAsType(source, R.id.ll_segment, "field 'llSegment'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
    // btn_delete is also routed to onViewClicked like the other seven buttons.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_read, "field 'btnRead' and method 'onViewClicked'");
    target.btnRead = Utils.castView(view, R.id.btn_read, "field 'btnRead'", TextView.class);
    viewBtnRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlDocOperate = Utils.findRequiredViewAsType(source, R.id.rl_doc_operate, "field 'rlDocOperate'", RelativeLayout.class);
  }

  /**
   * Throws IllegalStateException if called twice; the target is cleared first so that check holds
   * even if a later step throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    GWGLActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.etSearch = null;
    target.btnSearch = null;
    target.titleBar = null;
    target.btnSelectAll = null;
    target.tvSelectTitle = null;
    target.btnCancel = null;
    target.rlSelectTitlebar = null;
    target.btnUnreadDoc = null;
    target.btnReadDoc = null;
    target.llSegment = null;
    target.listView = null;
    target.refreshLayout = null;
    target.btnDelete = null;
    target.btnRead = null;
    target.rlDocOperate = null;

    // Listeners are removed through the kept view references, because the target's fields were
    // already set to null above.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewBtnSelectAll.setOnClickListener(null);
    viewBtnSelectAll = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnUnreadDoc.setOnClickListener(null);
    viewBtnUnreadDoc = null;
    viewBtnReadDoc.setOnClickListener(null);
    viewBtnReadDoc = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
    viewBtnRead.setOnClickListener(null);
    viewBtnRead = null;
  }

  /**
   * These references exist only so unbind can remove the click listeners and then drop them.
   */
  private View viewBtnBack;
  private View viewBtnSearch;
  private View viewBtnSelectAll;
  private View viewBtnCancel;
  private View viewBtnUnreadDoc;
  private View viewBtnReadDoc;
  private View viewBtnDelete;
  private View viewBtnRead;
}
