/*
 * Binds a LeaveApplyActivity to the views of its inflated layout. The constructor finds each view
 * by resource id, type-checks it and stores it in the activity's fields. For the sixteen clickable
 * views it also installs a debouncing listener that forwards to the activity's single
 * onViewClicked(View) handler, and keeps a reference in this binder. unbind() undoes all of this
 * exactly once: it clears the activity's fields, then detaches each listener through the binder's
 * own references, and a second call throws.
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

public class LeaveApplyActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set in the constructor and set to null by unbind(), and
     * unbind() uses that null to detect a repeated call.
     */
    private LeaveApplyActivity target;

    /**
     * Binder-side references to each view that received a click listener. unbind() needs them to
     * remove the listeners, because it has already nulled the matching activity fields by then.
     */
    private View viewBtnBack;
    private View viewApplyForOthers;
    private View viewTvStartdate;
    private View viewBtnStartHalf;
    private View viewTvEnddate;
    private View viewBtnEndHalf;
    private View viewBtnOperation;
    private View viewEtOpinion1Yse;
    private View viewEtOpinion1No;
    private View viewEtOpinion2Yse;
    private View viewEtOpinion2No;
    private View viewEtOpinion3Yes;
    private View viewEtOpinion3No;
    private View viewEtBzYes;
    private View viewEtBzNo;
    private View viewBtnOperationTh;

    /**
     * Must run on the UI thread, and view is the root that every id is searched under. Each
     * required lookup throws if its id is absent, and the description string names the field and
     * method in that error. A layout missing any of these ids therefore aborts construction
     * partway, with the earlier activity fields already assigned.
     */
    @UiThread
    public LeaveApplyActivity_ViewBinding(LeaveApplyActivity target, View view) {
        this.target = target;

        // Reused scratch variable for each clickable view in turn. Each value is copied into its
        // binder field before view2 is reassigned, so the order of these two steps within each
        // block matters.
        View view2;
        view2 = Utils.findRequiredView(view, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        // castView throws if the found view is not an ImageView, so changing the widget type in
        // the layout requires changing the activity field type and this class argument together.
        target.btnBack = Utils.castView(view2, R.id.btn_back, "field 'btnBack'", ImageView.class);
        viewBtnBack = view2;
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier click's
        // dispatch is still pending, so a rapid double tap reaches onViewClicked only once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls this same handler with the clicked view. The activity must
                // therefore tell the sixteen sources apart from v itself, for example by its id.
                target.onViewClicked(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.apply_for_others, "field 'applyForOthers' and method 'onViewClicked'");
        target.applyForOthers = Utils.castView(view2, R.id.apply_for_others, "field 'applyForOthers'", TextView.class);
        viewApplyForOthers = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that are only read or written, not clicked. findRequiredViewAsType combines lookup
        // and cast, and no binder field is kept because there is no listener to remove later.
        target.etName = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'etName'", EditText.class);
        target.etDuty = Utils.findRequiredViewAsType(view, R.id.et_duty, "field 'etDuty'", EditText.class);
        target.etReason = Utils.findRequiredViewAsType(view, R.id.et_reason, "field 'etReason'", EditText.class);
        target.etDestination = Utils.findRequiredViewAsType(view, R.id.et_destination, "field 'etDestination'", EditText.class);
        target.etDays = Utils.findRequiredViewAsType(view, R.id.et_days, "field 'etDays'", EditText.class);
        view2 = Utils.findRequiredView(view, R.id.tv_startdate, "field 'tvStartdate' and method 'onViewClicked'");
        target.tvStartdate = Utils.castView(view2, R.id.tv_startdate, "field 'tvStartdate'", TextView.class);
        viewTvStartdate = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.btn_start_half, "field 'btnStartHalf' and method 'onViewClicked'");
        // The clickable target here is a LinearLayout container, not a TextView, so the whole row
        // receives the tap.
        target.btnStartHalf = Utils.castView(view2, R.id.btn_start_half, "field 'btnStartHalf'", LinearLayout.class);
        viewBtnStartHalf = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.tv_enddate, "field 'tvEnddate' and method 'onViewClicked'");
        target.tvEnddate = Utils.castView(view2, R.id.tv_enddate, "field 'tvEnddate'", TextView.class);
        viewTvEnddate = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.btn_end_half, "field 'btnEndHalf' and method 'onViewClicked'");
        target.btnEndHalf = Utils.castView(view2, R.id.btn_end_half, "field 'btnEndHalf'", LinearLayout.class);
        viewBtnEndHalf = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Further input fields with no listeners; like the others, each lookup throws if its id is
        // missing from the layout.
        target.etAgent = Utils.findRequiredViewAsType(view, R.id.et_agent, "field 'etAgent'", EditText.class);
        target.etAgentDuty = Utils.findRequiredViewAsType(view, R.id.et_agent_duty, "field 'etAgentDuty'", EditText.class);
        target.etWithWho = Utils.findRequiredViewAsType(view, R.id.et_with_who, "field 'etWithWho'", EditText.class);
        target.etOpinion1 = Utils.findRequiredViewAsType(view, R.id.et_opinion1, "field 'etOpinion1'", EditText.class);
        target.etOpinion2 = Utils.findRequiredViewAsType(view, R.id.et_opinion2, "field 'etOpinion2'", EditText.class);
        target.etOpinion3 = Utils.findRequiredViewAsType(view, R.id.et_opinion3, "field 'etOpinion3'", EditText.class);
        view2 = Utils.findRequiredView(view, R.id.btn_operation, "field 'btnOperation' and method 'onViewClicked'");
        target.btnOperation = Utils.castView(view2, R.id.btn_operation, "field 'btnOperation'", TextView.class);
        viewBtnOperation = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etBz = Utils.findRequiredViewAsType(view, R.id.et_bz, "field 'etBz'", EditText.class);
        target.tvStartTime = Utils.findRequiredViewAsType(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        // The id, activity field and message use the spelling et_opinion1_yse / etOpinion1Yse. All
        // three must stay consistent with the layout and the activity, or the build or the lookup
        // fails.
        view2 = Utils.findRequiredView(view, R.id.et_opinion1_yse, "field 'etOpinion1Yse' and method 'onViewClicked'");
        target.etOpinion1Yse = Utils.castView(view2, R.id.et_opinion1_yse, "field 'etOpinion1Yse'", TextView.class);
        viewEtOpinion1Yse = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.et_opinion1_no, "field 'etOpinion1No' and method 'onViewClicked'");
        target.etOpinion1No = Utils.castView(view2, R.id.et_opinion1_no, "field 'etOpinion1No'", TextView.class);
        viewEtOpinion1No = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Containers for each opinion group are bound without listeners, so the activity can
        // change them directly, for example their visibility.
        target.layoutOpinion1 = Utils.findRequiredViewAsType(view, R.id.layout_opinion1, "field 'layoutOpinion1'", LinearLayout.class);
        view2 = Utils.findRequiredView(view, R.id.et_opinion2_yse, "field 'etOpinion2Yse' and method 'onViewClicked'");
        target.etOpinion2Yse = Utils.castView(view2, R.id.et_opinion2_yse, "field 'etOpinion2Yse'", TextView.class);
        viewEtOpinion2Yse = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.et_opinion2_no, "field 'etOpinion2No' and method 'onViewClicked'");
        target.etOpinion2No = Utils.castView(view2, R.id.et_opinion2_no, "field 'etOpinion2No'", TextView.class);
        viewEtOpinion2No = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutOpinion2 = Utils.findRequiredViewAsType(view, R.id.layout_opinion2, "field 'layoutOpinion2'", LinearLayout.class);
        // Unlike the first two groups, the third group's affirmative view is spelled with "yes" in
        // its id and field.
        view2 = Utils.findRequiredView(view, R.id.et_opinion3_yes, "field 'etOpinion3Yes' and method 'onViewClicked'");
        target.etOpinion3Yes = Utils.castView(view2, R.id.et_opinion3_yes, "field 'etOpinion3Yes'", TextView.class);
        viewEtOpinion3Yes = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.et_opinion3_no, "field 'etOpinion3No' and method 'onViewClicked'");
        target.etOpinion3No = Utils.castView(view2, R.id.et_opinion3_no, "field 'etOpinion3No'", TextView.class);
        viewEtOpinion3No = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutOpinion3 = Utils.findRequiredViewAsType(view, R.id.layout_opinion3, "field 'layoutOpinion3'", LinearLayout.class);
        view2 = Utils.findRequiredView(view, R.id.et_bz_yes, "field 'etBzYes' and method 'onViewClicked'");
        target.etBzYes = Utils.castView(view2, R.id.et_bz_yes, "field 'etBzYes'", TextView.class);
        viewEtBzYes = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.et_bz_no, "field 'etBzNo' and method 'onViewClicked'");
        target.etBzNo = Utils.castView(view2, R.id.et_bz_no, "field 'etBzNo'", TextView.class);
        viewEtBzNo = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutBz = Utils.findRequiredViewAsType(view, R.id.layout_bz, "field 'layoutBz'", LinearLayout.class);
        // These four are RelativeLayout wrappers, and castView rejects any other class at the same
        // id.
        target.rlBz = Utils.findRequiredViewAsType(view, R.id.rl_bz, "field 'rlBz'", RelativeLayout.class);
        target.rlOpinion1 = Utils.findRequiredViewAsType(view, R.id.rl_opinion1, "field 'rlOpinion1'", RelativeLayout.class);
        target.rlOpinion2 = Utils.findRequiredViewAsType(view, R.id.rl_opinion2, "field 'rlOpinion2'", RelativeLayout.class);
        target.rlOpinion3 = Utils.findRequiredViewAsType(view, R.id.rl_opinion3, "field 'rlOpinion3'", RelativeLayout.class);
        // A second operation button that shares the same click handler as btnOperation.
        view2 = Utils.findRequiredView(view, R.id.btn_operation_th, "field 'btnOperationTh' and method 'onViewClicked'");
        target.btnOperationTh = Utils.castView(view2, R.id.btn_operation_th, "field 'btnOperationTh'", TextView.class);
        viewBtnOperationTh = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last binding. From here on, every activity field listed in unbind() is non-null until
        // unbind() runs.
        target.layOperation = Utils.findRequiredViewAsType(view, R.id.lay_operation, "field 'layOperation'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Local copy so the activity's fields can still be cleared after this.target has been set
        // to null.
        LeaveApplyActivity target = this.target;
        // A second unbind(), or one on a binder whose target was never set, fails here instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the binder's link first marks it as spent before any field is touched.
        this.target = null;

        // Dropping these references stops the activity from holding the view hierarchy after
        // unbind. Activity code that reads these fields afterwards will get a
        // NullPointerException.
        target.btnBack = null;
        target.applyForOthers = null;
        target.etName = null;
        target.etDuty = null;
        target.etReason = null;
        target.etDestination = null;
        target.etDays = null;
        target.tvStartdate = null;
        target.btnStartHalf = null;
        target.tvEnddate = null;
        target.btnEndHalf = null;
        target.etAgent = null;
        target.etAgentDuty = null;
        target.etWithWho = null;
        target.etOpinion1 = null;
        target.etOpinion2 = null;
        target.etOpinion3 = null;
        target.btnOperation = null;
        target.etBz = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.etOpinion1Yse = null;
        target.etOpinion1No = null;
        target.layoutOpinion1 = null;
        target.etOpinion2Yse = null;
        target.etOpinion2No = null;
        target.layoutOpinion2 = null;
        target.etOpinion3Yes = null;
        target.etOpinion3No = null;
        target.layoutOpinion3 = null;
        target.etBzYes = null;
        target.etBzNo = null;
        target.layoutBz = null;
        target.rlBz = null;
        target.rlOpinion1 = null;
        target.rlOpinion2 = null;
        target.rlOpinion3 = null;
        target.btnOperationTh = null;
        target.layOperation = null;

        // Each anonymous listener captures the activity, so a view that keeps its listener keeps
        // the activity reachable. Setting the listener to null breaks that link, and nulling the
        // binder field then drops the binder's own hold on the view.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewApplyForOthers.setOnClickListener(null);
        viewApplyForOthers = null;
        viewTvStartdate.setOnClickListener(null);
        viewTvStartdate = null;
        viewBtnStartHalf.setOnClickListener(null);
        viewBtnStartHalf = null;
        viewTvEnddate.setOnClickListener(null);
        viewTvEnddate = null;
        viewBtnEndHalf.setOnClickListener(null);
        viewBtnEndHalf = null;
        viewBtnOperation.setOnClickListener(null);
        viewBtnOperation = null;
        viewEtOpinion1Yse.setOnClickListener(null);
        viewEtOpinion1Yse = null;
        viewEtOpinion1No.setOnClickListener(null);
        viewEtOpinion1No = null;
        viewEtOpinion2Yse.setOnClickListener(null);
        viewEtOpinion2Yse = null;
        viewEtOpinion2No.setOnClickListener(null);
        viewEtOpinion2No = null;
        viewEtOpinion3Yes.setOnClickListener(null);
        viewEtOpinion3Yes = null;
        viewEtOpinion3No.setOnClickListener(null);
        viewEtOpinion3No = null;
        viewEtBzYes.setOnClickListener(null);
        viewEtBzYes = null;
        viewEtBzNo.setOnClickListener(null);
        viewEtBzNo = null;
        // Last of the sixteen detachments. Each binder field set in the constructor is detached
        // and nulled here, so adding a clickable view means adding a matching pair of lines in
        // both places.
        viewBtnOperationTh.setOnClickListener(null);
        viewBtnOperationTh = null;
    }
}
