/*
 * Binds the views of AddBanwendanActivity's layout to its fields and routes clicks on five of them
 * to the activity's one onViewClicked method. The constructor looks up eleven ids in the source
 * view, throwing if a required view is absent or of the wrong class. It keeps each clickable view
 * in a view field so unbind can detach its listener. unbind is to be called once, when the views
 * are no longer needed: it nulls the activity's fields, clears the five listeners, and throws
 * IllegalStateException on a second call.
 */
package com.branorio.ksoa.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branorio.ksoa.R;

public class AddBanwendanActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a repeated unbind is detected.
     */
    private AddBanwendanActivity target;

    /**
     * Only views that received a click listener are kept here, so unbind can remove exactly those
     * listeners.
     */
    private View view2131230768;
    private View view2131230820;
    private View view2131230819;
    private View view2131230817;
    private View view2131230791;

    @UiThread
    public AddBanwendanActivity_ViewBinding(final AddBanwendanActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the description string names
        // the field and method in that error. castView then throws if the view is not an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        view2131230768 = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the main thread
        // has handled the previous one, so a rapid double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                // The clicked view is passed through, so a single handler serves all five
                // clickable views and must branch on it.
                target.onViewClicked(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvBwdlx = Utils.findRequiredViewAsType(source, R.id.tv_bwdlx, "field 'tvBwdlx'", TextView.class);
        // The spinner is bound as a field only; no listener is attached to it here, and unbind has
        // none to clear for it.
        target.spinnerBwdlx = Utils.findRequiredViewAsType(source, R.id.spinner_bwdlx, "field 'spinnerBwdlx'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.rl_bwdlx, "field 'rlBwdlx' and method 'onViewClicked'");
        target.rlBwdlx = Utils.castView(view, R.id.rl_bwdlx, "field 'rlBwdlx'", RelativeLayout.class);
        view2131230820 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
        target.tvBhlx = Utils.findRequiredViewAsType(source, R.id.tv_bhlx, "field 'tvBhlx'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_bhlx, "field 'rlBhlx' and method 'onViewClicked'");
        target.rlBhlx = Utils.castView(view, R.id.rl_bhlx, "field 'rlBhlx'", RelativeLayout.class);
        view2131230819 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
        target.tvBwdlb = Utils.findRequiredViewAsType(source, R.id.tv_bwdlb, "field 'tvBwdlb'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_bwdlb, "field 'rlBwdlb' and method 'onViewClicked'");
        target.rlBwdlb = Utils.castView(view, R.id.rl_bwdlb, "field 'rlBwdlb'", RelativeLayout.class);
        view2131230817 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
        // llBwd is a container bound without a click listener.
        target.llBwd = Utils.findRequiredViewAsType(source, R.id.ll_bwd, "field 'llBwd'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
        view2131230791 = view;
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
        AddBanwendanActivity target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references into the view tree.
        target.btnBack = null;
        target.title = null;
        target.tvBwdlx = null;
        target.spinnerBwdlx = null;
        target.rlBwdlx = null;
        target.tvBhlx = null;
        target.rlBhlx = null;
        target.tvBwdlb = null;
        target.rlBwdlb = null;
        target.llBwd = null;
        target.btnSubmit = null;

        // Each anonymous listener holds target, so it is detached from its view before the
        // reference is dropped; otherwise the views would keep the activity reachable.
        view2131230768.setOnClickListener(null);
        view2131230768 = null;
        view2131230820.setOnClickListener(null);
        view2131230820 = null;
        view2131230819.setOnClickListener(null);
        view2131230819 = null;
        view2131230817.setOnClickListener(null);
        view2131230817 = null;
        view2131230791.setOnClickListener(null);
        view2131230791 = null;
    }
}
