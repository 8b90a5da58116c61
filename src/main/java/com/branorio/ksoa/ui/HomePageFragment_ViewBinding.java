/*
 * Wires HomePageFragment's annotated fields and click handler to an inflated view tree. The
 * constructor looks up each id in the source view, casts it into the fragment's field, and for the
 * seven entry rows installs a click listener that forwards to onViewClicked. unbind reverses this
 * by clearing the fields and listeners, and it may run only once per binding.
 */
package com.branorio.ksoa.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branorio.ksoa.R;

public class HomePageFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null marks the binding as already cleared.
     */
    private HomePageFragment target;

    /**
     * The row views are kept here so unbind can remove their listeners after the fragment's own
     * fields have been nulled.
     */
    private View bllwjView;
    private View hytzView;
    private View ptgwView;
    private View xxjbView;
    private View yywjView;
    private View gwcxView;
    private View ldqjView;

    @UiThread
    public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type; the quoted text names the field in that error.
        target.bllwjBadge = Utils.findRequiredViewAsType(source, R.id.bllwj_badge, "field 'bllwjBadge'", TextView.class);
        target.blcountBadge = Utils.findRequiredViewAsType(source, R.id.blcount_badge, "field 'blcountBadge'", TextView.class);
        // Rows are first looked up as plain views because the same view receives both the field
        // cast and the listener, and the description names both uses for the missing-view error.
        view = Utils.findRequiredView(source, R.id.ll_bllwj, "field 'llBllwj' and method 'onViewClicked'");
        target.llBllwj = Utils.castView(view, R.id.ll_bllwj, "field 'llBllwj'", LinearLayout.class);
        bllwjView = view;
        // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
        // has run, so a fast double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.hytzBadge = Utils.findRequiredViewAsType(source, R.id.hytz_badge, "field 'hytzBadge'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_hytz, "field 'llHytz' and method 'onViewClicked'");
        target.llHytz = Utils.castView(view, R.id.ll_hytz, "field 'llHytz'", LinearLayout.class);
        hytzView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ptgwBadge = Utils.findRequiredViewAsType(source, R.id.ptgw_badge, "field 'ptgwBadge'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_ptgw, "field 'llPtgw' and method 'onViewClicked'");
        target.llPtgw = Utils.castView(view, R.id.ll_ptgw, "field 'llPtgw'", LinearLayout.class);
        ptgwView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.xxjbBadge = Utils.findRequiredViewAsType(source, R.id.xxjb_badge, "field 'xxjbBadge'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_xxjb, "field 'llXxjb' and method 'onViewClicked'");
        target.llXxjb = Utils.castView(view, R.id.ll_xxjb, "field 'llXxjb'", LinearLayout.class);
        xxjbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The rows ll_yywj, ll_gwcx and ll_ldqj have no badge, so only the row field and its
        // listener are bound.
        view = Utils.findRequiredView(source, R.id.ll_yywj, "field 'llYywj' and method 'onViewClicked'");
        target.llYywj = Utils.castView(view, R.id.ll_yywj, "field 'llYywj'", LinearLayout.class);
        yywjView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gwcx, "field 'llGwcx' and method 'onViewClicked'");
        target.llGwcx = Utils.castView(view, R.id.ll_gwcx, "field 'llGwcx'", LinearLayout.class);
        gwcxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ldqj, "field 'llLdqj' and method 'onViewClicked'");
        target.llLdqj = Utils.castView(view, R.id.ll_ldqj, "field 'llLdqj'", LinearLayout.class);
        ldqjView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets the destroyed view tree be collected while the
        // fragment instance itself lives on.
        target.bllwjBadge = null;
        target.blcountBadge = null;
        target.llBllwj = null;
        target.hytzBadge = null;
        target.llHytz = null;
        target.ptgwBadge = null;
        target.llPtgw = null;
        target.xxjbBadge = null;
        target.llXxjb = null;
        target.llYywj = null;
        target.llGwcx = null;
        target.llLdqj = null;

        // Each listener captures the fragment through the constructor's target parameter, so the
        // listeners are removed to drop that reference from the views.
        bllwjView.setOnClickListener(null);
        bllwjView = null;
        hytzView.setOnClickListener(null);
        hytzView = null;
        ptgwView.setOnClickListener(null);
        ptgwView = null;
        xxjbView.setOnClickListener(null);
        xxjbView = null;
        yywjView.setOnClickListener(null);
        yywjView = null;
        gwcxView.setOnClickListener(null);
        gwcxView = null;
        ldqjView.setOnClickListener(null);
        ldqjView = null;
    }
}
