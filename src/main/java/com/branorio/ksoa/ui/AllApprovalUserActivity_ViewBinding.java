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

/**
 * Binds back, cancel and confirm to AllApprovalUserActivity.onViewClicked, and title and
 * rootLayout to fields. A missing id throws at bind time.
 */
public class AllApprovalUserActivity_ViewBinding implements Unbinder {
    private AllApprovalUserActivity target;

    /**
     * Kept only so that unbind can remove the click listeners.
     */
    private View view2131230768;
    private View view2131230770;
    private View view2131230775;

    @UiThread
    public AllApprovalUserActivity_ViewBinding(final AllApprovalUserActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        view2131230768 = view;
        // Debounced: clicks arriving before the main thread runs the reset posted by the first
        // click are ignored, so one double tap on confirm acts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        view2131230770 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
        view2131230775 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AllApprovalUserActivity target = this.target;
        // A second unbind throws; clearing target first makes the repeat detectable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.title = null;
        target.rootLayout = null;
        target.btnCancel = null;
        target.btnConfirm = null;

        // The listeners hold the activity, so they are detached to keep the views from holding it
        // after unbind.
        view2131230768.setOnClickListener(null);
        view2131230768 = null;
        view2131230770.setOnClickListener(null);
        view2131230770 = null;
        view2131230775.setOnClickListener(null);
        view2131230775 = null;
    }
}
