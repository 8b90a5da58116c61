/*
 * Runs one screen for an application record: it creates a new one, edits or saves one, approves or
 * returns one, and withdraws or deletes one. The "type" intent extra and the stored user's isAllow
 * value choose the mode. initViews sets which fields and buttons work, and for most modes it calls
 * loadLeaveDetail to fill the form from the server and finish the button setup. onViewClicked acts
 * on the current text of btnOperation and btnOperationTh, so the labels set in initViews and in
 * the detail callback act as the screen's state. Date and day-part pickers feed calculateDays. The
 * action methods turn the form into a JSON body with buildLeaveJson or buildApprovalJson, post it
 * through apiService, and finish with RESULT_OK when the server reports success.
 */
package com.branorio.ksoa.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.branorio.ksoa.R;
import com.branorio.ksoa.model.CommonResponse;
import com.branorio.ksoa.model.LeaveDetailResponse;
import com.branorio.ksoa.model.User;
import com.branorio.ksoa.util.NetworkUtils;
import com.branorio.ksoa.util.UserStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Relies on BaseActivity for context, apiService, gson and showToast, and supplies getLayoutId and
 * initViews to it. initViews reads the bound views, so it must run only after binding.
 */
public class LeaveApplyActivity extends BaseActivity {
    /**
     * ButterKnife injects these fields from the layout named by getLayoutId. Both initViews and
     * onViewClicked dereference them without null checks, so binding must happen before either one
     * runs.
     */
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.apply_for_others)
    TextView applyForOthers;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_duty)
    EditText etDuty;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.et_destination)
    EditText etDestination;
    @BindView(R.id.tv_startdate)
    TextView tvStartdate;
    /**
     * btnStartHalf and btnEndHalf open the day-part popups. btnStartHalf also serves as the window
     * anchor that both day-part popups pass to showAtLocation.
     */
    @BindView(R.id.btn_start_half)
    LinearLayout btnStartHalf;
    @BindView(R.id.tv_enddate)
    TextView tvEnddate;
    @BindView(R.id.btn_end_half)
    LinearLayout btnEndHalf;
    @BindView(R.id.et_days)
    EditText etDays;
    @BindView(R.id.et_agent)
    EditText etAgent;
    @BindView(R.id.et_agent_duty)
    EditText etAgentDuty;
    @BindView(R.id.et_with_who)
    EditText etWithWho;
    /**
     * Each opinion level has an outer container, an inner row, a text field and a yes/no chip
     * pair. initViews makes visible only the set that matches the user's isAllow value.
     */
    @BindView(R.id.layout_opinion1)
    LinearLayout layoutOpinion1;
    @BindView(R.id.layout_opinion2)
    LinearLayout layoutOpinion2;
    @BindView(R.id.layout_opinion3)
    LinearLayout layoutOpinion3;
    @BindView(R.id.layout_bz)
    LinearLayout layoutBz;
    @BindView(R.id.lay_operation)
    LinearLayout layOperation;
    @BindView(R.id.rl_opinion1)
    RelativeLayout rlOpinion1;
    @BindView(R.id.rl_opinion2)
    RelativeLayout rlOpinion2;
    @BindView(R.id.rl_opinion3)
    RelativeLayout rlOpinion3;
    @BindView(R.id.rl_bz)
    RelativeLayout rlBz;
    @BindView(R.id.et_opinion1)
    EditText etOpinion1;
    @BindView(R.id.et_opinion2)
    EditText etOpinion2;
    @BindView(R.id.et_opinion3)
    EditText etOpinion3;
    @BindView(R.id.et_bz)
    EditText etBz;
    /**
     * The text of btnOperation and btnOperationTh is the screen state. onViewClicked compares
     * these labels, not a field, to pick the action, so any label string set in initViews or
     * loadLeaveDetail must match a string tested in onViewClicked, or the tap does nothing.
     */
    @BindView(R.id.btn_operation)
    TextView btnOperation;
    @BindView(R.id.btn_operation_th)
    TextView btnOperationTh;
    /**
     * tvStartTime and tvEndTime show the chosen day-part labels. calculateDays compares this label
     * text, not the code fields, when it subtracts half days.
     */
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    /**
     * Tapping one of these chips writes a stamped opinion into the matching text field, sets that
     * level's status, and enables only one of the two action buttons.
     */
    @BindView(R.id.et_opinion1_yse)
    TextView etOpinion1Yse;
    @BindView(R.id.et_opinion1_no)
    TextView etOpinion1No;
    @BindView(R.id.et_opinion2_yse)
    TextView etOpinion2Yse;
    @BindView(R.id.et_opinion2_no)
    TextView etOpinion2No;
    @BindView(R.id.et_opinion3_yes)
    TextView etOpinion3Yes;
    @BindView(R.id.et_opinion3_no)
    TextView etOpinion3No;
    @BindView(R.id.et_bz_yes)
    TextView etBzYes;
    @BindView(R.id.et_bz_no)
    TextView etBzNo;

    /**
     * Shared by all five request methods. Each method assigns a new dialog before checking the
     * network, and every exit path dismisses it: success, server error, exception, failure
     * callback and no network.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Mode code from the "type" extra, always compared as a string. The values "0" to "6" each
     * take a different path through initViews, onViewClicked and the JSON builders. It must not be
     * null, because equals is called on it directly.
     */
    private String leaveType;
    /**
     * Raw "IsCancel" extra, compared only with "True" and "False". It is read only on type "1"
     * paths, so other modes may leave it null.
     */
    private String isCancel;
    /**
     * Record id from the "id" extra. It is sent as ID in the save, detail, delete and withdraw
     * bodies, and as LeaveApprovalId in the approval body.
     */
    private String leaveId;
    /**
     * Stored user. It supplies the credential params of every request, the name stamped into
     * opinions, and isAllow, which selects the approval level in every branch.
     */
    private User user;
    /**
     * Created once with the activity and never updated. Both date pickers therefore always open on
     * the date it holds, not on the dates currently shown.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Day-part codes for the start and end dates: "0" for 全天, "1" for 上午, "2" for 下午 and "3" for
     * 晚上. The popups and loadLeaveDetail set them, and they are sent as StartDays and EndDays.
     * They stay empty for a new form until a popup choice is made.
     */
    private String startDayPart = "";
    private String endDayPart = "";
    /**
     * Sent as status by the first branch of buildLeaveJson. A 同意 chip or the type "4" 通过
     * confirmation sets "1"; a 不同意 chip or the type "4" 退回 confirmation sets "2". It starts at
     * "1".
     */
    private String bzStatus = "1";
    /**
     * Per-level decisions read by buildApprovalJson, where "1" means agree and "2" means disagree.
     * They default to "1", so an approval sent without tapping either chip still carries agree.
     */
    private String opinion1Status = "1";
    private String opinion2Status = "1";
    private String opinion3Status = "1";
    /**
     * Ids returned by a picker through onActivityResult. While empty, an isAllow "1" approval is
     * refused. buildApprovalJson leaves them out when they equal "-1".
     */
    private String approverIds = "";
    /**
     * Defaults to the current user's id and is replaced by the ids chosen in UserBureauActivity.
     * It is sent as Applicant.
     */
    private String applicantId;
    /**
     * Set to 1 only when loadLeaveDetail sees progress status "3" on a type "1" record. In
     * submitLeave and saveLeave it changes IsNew from "true" to "false" for users whose isAllow is
     * not "5".
     */
    private int resubmitFlag = 0;
    /**
     * Raw JSON body of the last successful detail load, passed unparsed to LeaveLiuchengActivity
     * as the "response" extra. It stays null until a load succeeds.
     */
    private  String detailResponse;
    /**
     * Pattern with literal year, month and day characters. It is used only for the date stamped
     * after the user's name in opinion and remark text.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Captured once at construction, so every stamped opinion carries that day even if the screen
     * stays open past midnight.
     */
    Date currentDate = new Date(System.currentTimeMillis()); //获取当前时间

    @Override
    public int getLayoutId() {
        return R.layout.activity_leave_apply;
    }

    /**
     * Reads the intent extras and sets up the form by leaveType. "0" is a blank form filled with
     * the user. "4", "5" and "6" keep fields editable and load the record. All other types lock
     * the trip fields and load the record, leaving only the opinion row that matches isAllow
     * editable.
     */
    @Override
    public void initViews() {
        // A stored user must exist, because its fields are read below without null checks.
        user = UserStore.getInstance(this).getUser();
        leaveId = getIntent().getStringExtra("id");
        leaveType = getIntent().getStringExtra("type");
        isCancel = getIntent().getStringExtra("IsCancel");
        // Type "0" is a new application. There is no detail load, so startDayPart and endDayPart
        // stay empty until picked, and applicantId stays the user's id unless UserBureauActivity
        // returns others.
        if (leaveType.equals("0")) {
            etBz.setEnabled(true);
            etName.setText(user.zwUsername);
            etDuty.setText(user.zhiWu);
            btnOperation.setText("提交");
            rlBz.setVisibility(View.VISIBLE);
            applicantId = user.userId;
        }else if(leaveType.equals("4")){
            btnOperationTh.setVisibility(View.VISIBLE);
            applyForOthers.setVisibility(View.VISIBLE);
            applyForOthers.setText("审批流程");
            etName.setText(user.zwUsername);
            etDuty.setText(user.zhiWu);
            btnOperationTh.setEnabled(true);
            btnOperation.setEnabled(true);
            btnOperation.setVisibility(View.VISIBLE);
            btnOperationTh.setVisibility(View.VISIBLE);
            btnOperation.setText("通过");
            btnOperationTh.setText("退回");
            rlBz.setVisibility(View.VISIBLE);
            etBz.setEnabled(true);
            applicantId = user.userId;
            loadLeaveDetail();
        } else if(leaveType.equals("5") || leaveType.equals("6")){
                applyForOthers.setVisibility(View.VISIBLE);
                applyForOthers.setText("    ");
                applyForOthers.setBackgroundResource(R.drawable.ic_more);
            layoutOpinion1.setVisibility(View.GONE);
            layoutOpinion2.setVisibility(View.GONE);
            layoutOpinion3.setVisibility(View.GONE);
                btnOperationTh.setVisibility(View.VISIBLE);

                etName.setText(user.zwUsername);
            etDuty.setText(user.zhiWu);
            etReason.setEnabled(true);

            etDestination.setEnabled(true);
            tvStartdate.setEnabled(true);
            tvEnddate.setEnabled(true);
            btnStartHalf.setEnabled(true);
            btnEndHalf.setEnabled(true);
            etAgent.setEnabled(true);
            etAgentDuty.setEnabled(true);
            etWithWho.setEnabled(true);
            etOpinion1.setEnabled(true);
            etOpinion2.setEnabled(true);
            etOpinion3.setEnabled(true);
                btnOperationTh.setEnabled(true);
                btnOperation.setEnabled(true);
                btnOperation.setVisibility(View.VISIBLE);
                btnOperationTh.setVisibility(View.VISIBLE);
                btnOperationTh.setBackgroundColor(getResources().getColor(R.color.red));
                btnOperation.setText("保存");
                btnOperationTh.setText("删除");
                etBz.setEnabled(true);
                applicantId = user.userId;

                // Called last, so the server's applicant name and job replace the user's values
                // set just above.
                loadLeaveDetail();
        }

        else {
            // Remaining types, such as "1", "2", "3" or any other value, lock the trip fields.
            // Editing is reopened only by loadLeaveDetail, and only for type "1" records in
            // progress status "0" or "3".
            applyForOthers.setVisibility(View.VISIBLE);
            applyForOthers.setText("审批流程");
            etReason.setEnabled(false);

            etDestination.setEnabled(false);
            tvStartdate.setEnabled(false);
            tvEnddate.setEnabled(false);
            btnStartHalf.setEnabled(false);
            btnEndHalf.setEnabled(false);
            etAgent.setEnabled(false);
            etAgentDuty.setEnabled(false);
            etWithWho.setEnabled(false);
            etBz.setEnabled(true);
            // Type "2" shows and enables only the opinion row matching isAllow "1", "2" or "3".
            // Level "1" also gets the more menu for choosing the next approver, which its 通过 path
            // requires.
            if(leaveType.equals("2")){
                etBz.setEnabled(false);
                etName.setEnabled(false);
                etDuty.setEnabled(false);
                btnOperationTh.setVisibility(View.VISIBLE);
                if( user.isAllow.equals("1")){
                    applyForOthers.setVisibility(View.VISIBLE);
                    applyForOthers.setText("    ");
                    applyForOthers.setBackgroundResource(R.drawable.ic_more);
                    etOpinion1.setEnabled(true);
                    rlOpinion1.setVisibility(View.VISIBLE);
                    layoutOpinion1.setVisibility(View.VISIBLE);

                }else if(user.isAllow.equals("2")){
                    etOpinion2.setEnabled(true);
                    rlOpinion2.setVisibility(View.VISIBLE);
                    layoutOpinion2.setVisibility(View.VISIBLE);
                }else if(user.isAllow.equals("3")){
                    etOpinion3.setEnabled(true);
                    rlOpinion3.setVisibility(View.VISIBLE);
                    layoutOpinion3.setVisibility(View.VISIBLE);
                }

            }else if(leaveType.equals("3")){
                // Type "3" hides btnOperation. loadLeaveDetail later sets its text to 通过 but never
                // shows it again. rlBz becomes visible only when isAllow is "4".
                etBz.setEnabled(false);
                etName.setEnabled(false);
                etDuty.setEnabled(false);
                btnOperation.setVisibility(View.GONE);

            }
            // Loads the record for every type that reaches this branch.
            if(!leaveType.equals("4")) {
                loadLeaveDetail();
            }
        }
    }

    /**
     * Single ButterKnife handler for every clickable view. Header, date and day-part views open
     * pickers or other screens. The two action buttons compare their own label text to decide
     * which request to confirm. The yes/no chips write a stamped opinion and switch which action
     * button is enabled.
     */
    @OnClick({R.id.btn_end_half, R.id.btn_start_half, R.id.apply_for_others,
            R.id.btn_back, R.id.tv_startdate, R.id.tv_enddate, R.id.btn_operation,R.id.btn_operation_th,R.id.et_opinion1_yse,R.id.et_opinion1_no,
    R.id.et_opinion2_yse,R.id.et_opinion2_no,R.id.et_opinion3_yes,R.id.et_opinion3_no,R.id.et_bz_yes,R.id.et_bz_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apply_for_others://有个跳转
                // Type "2" with isAllow "1", and types "5" and "6", show the more menu. Type "0"
                // opens UserBureauActivity to pick the applicant. Every other type opens the flow
                // screen with the cached detail JSON. All of them use request code 1.
                if (leaveType.equals("2")  && user.isAllow.equals("1") ) {
                    showMoreMenu();
                } else if (leaveType.equals("5") || leaveType.equals("6")){
                    showMoreMenu();
                }
                else if(leaveType.equals("0")){
                    Intent intent2 = new Intent(context, UserBureauActivity.class);
                    intent2.putExtra("duoxuan", "0");
                    startActivityForResult(intent2, 1);

                }
                else {
                    Intent intent = new Intent(context, LeaveLiuchengActivity.class);
                    intent.putExtra("response", detailResponse);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_end_half:
                // When start and end share a date and the start is not 上午, the end popup hides 上午
                // (state 0). This stops the end half-day from coming before the start half-day on
                // one date. Example: start 下午 and end on the same date offers only 下午, 晚上 and 全天.
                if (tvStartdate.getText().toString().equals(tvEnddate.getText().toString()) && !tvStartTime.getText().toString().equals("上午")) {
                    showDayPartPopup("end", 0);
                } else {
                    showDayPartPopupAll("end");
                }
                break;
            case R.id.btn_start_half:
                // The start side is always offered all four day parts.
                showDayPartPopupAll("start");
                break;
            case R.id.tv_startdate:
                new DatePickerDialog(context, android.app.AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Builds yyyy-MM-dd with zero padding, so the text matches the pattern
                        // parsed by endDateNotBeforeStart and calculateDays. The month argument is
                        // zero-based, so month 0 and day 5 become "-01-05".
                        tvStartdate.setText(year + "-" + ((month + 1) >= 10 ? (month + 1) : "0" + (month + 1)) + "-" + (dayOfMonth >= 10 ? dayOfMonth : "0" + dayOfMonth));
                        // Runs after every date change. If the other date is still empty, no day
                        // count is written.
                        calculateDays();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tv_enddate:
                new DatePickerDialog(context, android.app.AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Same padding as the start date. This picker also opens at the calendar
                        // field's date, not at the chosen start date.
                        tvEnddate.setText(year + "-" + (((month + 1) >= 10) ? (month + 1) : "0" + (month + 1)) + "-" +(dayOfMonth >= 10 ? dayOfMonth : "0" + dayOfMonth));
                        calculateDays();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btn_operation:
                // Submit path for a new or returned application. It checks reason, destination,
                // day count, name and job in that order and shows a toast for the first empty one.
                // The day count is empty after calculateDays rejects reversed dates, so reversed
                // dates block submission here.
                if(btnOperation.getText().equals("提交") || btnOperation.getText().equals("重新提交")){
                    if (etReason.getText().toString().trim().equals("")) {
                        showToast("请填写外出事由！");
                    } else if (etDestination.getText().toString().trim().equals("")) {
                        showToast("请填写外出地点！");
                    } else if (etDays.getText().toString().trim().equals("")) {
                        showToast("请设置外出天数！");
                    } else if (etName.getText().toString().trim().equals("")) {
                        showToast("请设置外出人员！");
                    } else if (etDuty.getText().toString().trim().equals("")) {
                        showToast("请设置外出人员职务！");
                    }
                    else {
                        // submitLeave runs only on the positive button. The negative button just
                        // closes the dialog.
                        new AlertDialog.Builder(context,R.style.MyAlertDialogStyle).setMessage("确定提交吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitLeave();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }
                }
                else if (btnOperation.getText().equals("撤回")){
                    // The 撤回 label is set only by loadLeaveDetail, for type "1" records with
                    // progress status "0" and IsCancel "False".
                    new AlertDialog.Builder(context, R.style.MyAlertDialogStyle).setMessage("确定撤回吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            withdrawLeave();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }else if (btnOperation.getText().equals("通过") && leaveType.equals("2") || btnOperation.getText().equals("通过") && leaveType.equals("3")) {
                    if(user.isAllow.equals("1")){
                        if(etOpinion1.getText().toString().trim().equals("")){
                            showToast("请填写意见！");
                        }else if(approverIds.equals("")){
                            showToast("指定审批人不能为空！");
                        }
                        else {
                            new AlertDialog.Builder(context, R.style.MyAlertDialogStyle).setMessage("是否确定通过？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    approveLeave();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                        }
                    }else if(user.isAllow.equals("2")){
                            // Levels "2" and "3" need only their own opinion text and no approver
                            // pick.
                            if(etOpinion2.getText().toString().trim().equals("")){
                                showToast("请填写意见！");
                            }else {
                                new AlertDialog.Builder(context, R.style.MyAlertDialogStyle).setMessage("是否确定通过？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        approveLeave();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                            }
                    }else if(user.isAllow.equals("3")){
                        if(etOpinion3.getText().toString().trim().equals("")){
                            showToast("请填写意见！");
                        }else {
                            new AlertDialog.Builder(context, R.style.MyAlertDialogStyle).setMessage("是否确定通过吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    approveLeave();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                        }
                    }

                }else if (btnOperation.getText().equals("通过") && leaveType.equals("4")&& user.isAllow.equals("5")) {
                    // Type "4" approval by an isAllow "5" user resubmits the full form through
                    // submitLeave rather than approveLeave.
                    new AlertDialog.Builder(context, R.style.MyAlertDialogStyle).setMessage("是否确定通过？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Forced to "1" here, which overrides an earlier 不同意 tap on the remark
                            // chips.
                            bzStatus = "1";
                            submitLeave();

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }else if(btnOperation.getText().equals("保存") && leaveType.equals("5") || btnOperation.getText().equals("保存") && leaveType.equals("6") ) {
                    // Save path for types "5" and "6". It runs the same five checks, in the same
                    // order, as the submit path, then calls saveLeave.
                    if (etReason.getText().toString().trim().equals("")) {
                        showToast("请填写外出事由！");
                    } else if (etDestination.getText().toString().trim().equals("")) {
                        showToast("请填写外出地点！");
                    } else if (etDays.getText().toString().trim().equals("")) {
                        showToast("请设置外出天数！");
                    } else if (etName.getText().toString().trim().equals("")) {
                        showToast("请设置外出人员！");
                    } else if (etDuty.getText().toString().trim().equals("")) {
                        showToast("请设置外出人员职务！");
                    } else {
                        new AlertDialog.Builder(context, R.style.MyAlertDialogStyle).setMessage("是否确定保存？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveLeave();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                    }
                }
               break;
            case R.id.btn_operation_th:
                // Return path. For isAllow "1" to "3" it requires the matching opinion and calls
                // approveLeave, the same call the approve path makes. The two differ only in the
                // status value, which the 不同意 chip sets to "2" and which also enables this button.
                if (btnOperationTh.getText().equals("退回")) {
                    if(user.isAllow.equals("1")){
                        if(etOpinion1.getText().toString().trim().equals("")){
                            showToast("请填写意见！");
                        }else {
                            new AlertDialog.Builder(context, R.style.MyAlertDialogStyle).setMessage("是否确定退回？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    approveLeave();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                        }
                    }else if(user.isAllow.equals("2")){
                        if(etOpinion2.getText().toString().trim().equals("")){
                            showToast("请填写意见！");
                        }else {
                            new AlertDialog.Builder(context, R.style.MyAlertDialogStyle).setMessage("是否确定退回？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    approveLeave();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                        }
                    } else if(user.isAllow.equals("3")){
                        if(etOpinion3.getText().toString().trim().equals("")){
                            showToast("请填写意见！");
                        }else {
                            new AlertDialog.Builder(context, R.style.MyAlertDialogStyle).setMessage("是否确定退回？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    approveLeave();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                        }
                    }else if(user.isAllow.equals("5") && leaveType.equals("4") ){
                        // Type "4" with isAllow "5" returns by resubmitting the form with bzStatus
                        // "2".
                        new AlertDialog.Builder(context, R.style.MyAlertDialogStyle).setMessage("是否确定退回？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                bzStatus = "2";
                                submitLeave();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                    }

                }else if (btnOperationTh.getText().equals("删除")) {
                    // Deletion needs only this confirmation. No field checks are run before
                    // deleteLeave.
                    new AlertDialog.Builder(context, R.style.MyAlertDialogStyle).setMessage("是否确认删除，删除后数据不可恢复？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteLeave();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }else if (btnOperationTh.getText().equals("重新提交")) {
                    // loadLeaveDetail puts 重新提交 on this button for type "1" records with progress
                    // "0" and IsCancel not "False". The form must pass the same validation as a
                    // first submission.
                    if (etReason.getText().toString().trim().equals("")) {
                        showToast("请填写外出事由！");
                    } else if (etDestination.getText().toString().trim().equals("")) {
                        showToast("请填写外出地点！");
                    } else if (etDays.getText().toString().trim().equals("")) {
                        showToast("请设置外出天数！");
                    } else if (etName.getText().toString().trim().equals("")) {
                        showToast("请设置外出人员！");
                    } else if (etDuty.getText().toString().trim().equals("")) {
                        showToast("请设置外出人员职务！");
                    }
                    else {
                        new AlertDialog.Builder(context,R.style.MyAlertDialogStyle).setMessage("确定提交吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitLeave();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }
                }
                break;
            // For types "5" and "6", the remark chips only write the stamped text and enable both
            // buttons. For other types they also set bzStatus and enable exactly one action
            // button: after 同意 only btnOperation works, after 不同意 only btnOperationTh. The text is
            // the decision, two spaces, the user's name, two spaces, then the stamp date.
            case R.id.et_bz_yes:
                if (leaveType.equals("5") || leaveType.equals("6") ){
                    etBz.setText("同意" + "  " + user.zwUsername + "  " + dateFormat.format(currentDate));
                    btnOperation.setEnabled(true);
                    btnOperationTh.setEnabled(true);
                }else {
                    etBz.setText("同意" + "  " + user.zwUsername + "  " + dateFormat.format(currentDate));
                    bzStatus = "1";
                    etBzYes.setTextColor(getResources().getColor(R.color.blue));
                    etBzNo.setTextColor(getResources().getColor(R.color.black));
                    btnOperation.setEnabled(true);
                    btnOperationTh.setEnabled(false);
                    btnOperationTh.setBackgroundColor(getResources().getColor(R.color.gray));
                    btnOperation.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
                break;
            case R.id.et_bz_no:
                if (leaveType.equals("5") || leaveType.equals("6") ){
                    etBz.setText("不同意" + "  " + user.zwUsername + "  " + dateFormat.format(currentDate));
                    btnOperation.setEnabled(true);
                    btnOperationTh.setEnabled(true);
                }else {
                    etBz.setText("不同意" + "  " + user.zwUsername + "  " + dateFormat.format(currentDate));
                    etBzYes.setTextColor(getResources().getColor(R.color.black));
                    etBzNo.setTextColor(getResources().getColor(R.color.red));
                    bzStatus = "2";
                    btnOperation.setEnabled(false);
                    btnOperationTh.setEnabled(true);
                    btnOperation.setBackgroundColor(getResources().getColor(R.color.gray));
                    btnOperationTh.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
                break;
            // The opinion chips for levels 1, 2 and 3 all follow one pattern. 同意 sets status "1"
            // and leaves only btnOperation enabled; 不同意 sets "2" and leaves only btnOperationTh
            // enabled. This keeps a disagree status off the approve button.
            case R.id.et_opinion1_yse:
                etOpinion1.setText("同意" + "  " + user.zwUsername + "  " + dateFormat.format(currentDate));
                etOpinion1Yse.setTextColor(getResources().getColor(R.color.blue));
                etOpinion1No.setTextColor(getResources().getColor(R.color.black));
                opinion1Status = "1";
                btnOperation.setEnabled(true);
                btnOperationTh.setEnabled(false);
                btnOperationTh.setBackgroundColor(getResources().getColor(R.color.gray));
                btnOperation.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;
            case R.id.et_opinion1_no:
                etOpinion1.setText("不同意" + "  " + user.zwUsername + "  " + dateFormat.format(currentDate));
                etOpinion1No.setTextColor(getResources().getColor(R.color.red));
                etOpinion1Yse.setTextColor(getResources().getColor(R.color.black));
                opinion1Status = "2";
                btnOperation.setEnabled(false);
                btnOperationTh.setEnabled(true);
                btnOperation.setBackgroundColor(getResources().getColor(R.color.gray));
                btnOperationTh.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;
            case R.id.et_opinion2_yse:
                etOpinion2.setText("同意" + "  " + user.zwUsername + "  " + dateFormat.format(currentDate));
                etOpinion2Yse.setTextColor(getResources().getColor(R.color.blue));
                etOpinion2No.setTextColor(getResources().getColor(R.color.black));
                opinion2Status = "1";
                btnOperation.setEnabled(true);
                btnOperationTh.setEnabled(false);
                btnOperationTh.setBackgroundColor(getResources().getColor(R.color.gray));
                btnOperation.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;
            case R.id.et_opinion2_no:
                etOpinion2.setText("不同意" + "  " + user.zwUsername + "  " + dateFormat.format(currentDate));
                etOpinion2No.setTextColor(getResources().getColor(R.color.red));
                etOpinion2Yse.setTextColor(getResources().getColor(R.color.black));
                opinion2Status = "2";
                btnOperation.setEnabled(false);
                btnOperationTh.setEnabled(true);
                btnOperation.setBackgroundColor(getResources().getColor(R.color.gray));
                btnOperationTh.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;
            case R.id.et_opinion3_yes:
                etOpinion3.setText("同意" + "  " + user.zwUsername + "  " + dateFormat.format(currentDate));
                etOpinion3Yes.setTextColor(getResources().getColor(R.color.blue));
                etOpinion3No.setTextColor(getResources().getColor(R.color.black));
                opinion3Status = "1";
                btnOperation.setEnabled(true);
                btnOperationTh.setEnabled(false);
                btnOperationTh.setBackgroundColor(getResources().getColor(R.color.gray));
                btnOperation.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;
            case R.id.et_opinion3_no:
                etOpinion3.setText("不同意" + "  " + user.zwUsername + "  " + dateFormat.format(currentDate));
                etOpinion3No.setTextColor(getResources().getColor(R.color.red));
                etOpinion3Yes.setTextColor(getResources().getColor(R.color.black));
                opinion3Status = "2";
                btnOperation.setEnabled(false);
                btnOperationTh.setEnabled(true);
                btnOperation.setBackgroundColor(getResources().getColor(R.color.gray));
                btnOperationTh.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;
            default:
                break;
        }
    }

    /**
     * Handles results from every child started here, all with request code 1, without checking
     * requestCode. Only RESULT_OK is acted on, and the branch is chosen from leaveType and isAllow
     * rather than from which child answered.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Approver pick: the returned "ids" are kept only when non-empty, so an empty result
            // leaves the earlier choice in place.
            if (leaveType.equals("2") && user.isAllow.equals("1")) {
                if (data.getStringExtra("ids").length() > 0) {
                    approverIds = data.getStringExtra("ids");
                }
            }else if (leaveType.equals("5") || leaveType.equals("6")) {
                if (data.getStringExtra("ids").length() > 0) {
                    approverIds = data.getStringExtra("ids");
                }
            }
            else {
                // Applicant pick: name, job and id are replaced together, and only when all three
                // extras are non-empty, so the three stay consistent.
                if (data.getStringExtra("names").length() > 0 && data.getStringExtra("zhiwus").length() > 0 && data.getStringExtra("ids").length() > 0) {
                    etName.setText(data.getStringExtra("names"));
                    etDuty.setText(data.getStringExtra("zhiwus"));
                    applicantId=data.getStringExtra("ids");
                }
            }
        }

    }

    /**
     * Returns true when either date is empty or cannot be parsed, so incomplete input counts as
     * valid. Otherwise it compares end to start, and equal dates pass. Example: an end one day
     * before the start gives a negative compareTo result, so the method returns false.
     */
    public boolean endDateNotBeforeStart() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        if (!tvStartdate.getText().toString().equals("") && !tvEnddate.getText().toString().equals("")) {
            try {
                int result = format.parse(tvEnddate.getText().toString()).compareTo(format.parse(tvStartdate.getText().toString()));
                return result >= 0;
            } catch (ParseException ex) {
                ex.printStackTrace();
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Shows a centred popup 70% of the screen width with the four day parts, with 上午 hidden when
     * state is 0. Integer division runs first: 1080 / 10 * 7 = 756 px. A tag of "start" updates
     * the start side and any other tag updates the end side. Each choice dismisses the popup and
     * recalculates days.
     */
    public void showDayPartPopup(String tag, int state) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_time_wyqj, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, dm.widthPixels / 10 * 7, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set together with outside-touchable, so a tap outside the popup
        // dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // btnStartHalf only supplies the window token; Gravity.CENTER places the popup in the
        // middle of the screen.
        popupWindow.showAtLocation(btnStartHalf, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity to half opacity. The dismiss listener below restores 1.0, so
        // every choice closes the popup through dismiss to undo the dimming.
        lp.alpha = 0.5F;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0F;
                getWindow().setAttributes(lp);
            }
        });
        TextView tvMorning = (TextView)contentView.findViewById(R.id.tv_morning);
        TextView tvAfternoon = (TextView)contentView.findViewById(R.id.tv_afternoon);
        TextView tvEvening = (TextView)contentView.findViewById(R.id.tv_night);
        TextView tvWholeDay = (TextView)contentView.findViewById(R.id.tv_allday);
        if(state == 0) {
            tvMorning.setVisibility(View.GONE);
        }

        // Label and code must change together, because calculateDays reads the label and
        // buildLeaveJson sends the code. The mapping is 全天 "0", 上午 "1", 下午 "2", 晚上 "3", which
        // loadLeaveDetail reverses.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                switch(v.getId()) {
                    case R.id.tv_afternoon:
                        if(tag.equals("start")) {
                            tvStartTime.setText("下午");
                            startDayPart = "2";
                        } else {
                            tvEndTime.setText("下午");
                            endDayPart = "2";
                        }

                        popupWindow.dismiss();
                        calculateDays();
                        break;
                    case R.id.tv_allday:
                        if(tag.equals("start")) {
                            tvStartTime.setText("全天");
                            startDayPart = "0";
                        } else {
                            tvEndTime.setText("全天");
                            endDayPart = "0";
                        }

                        popupWindow.dismiss();
                        calculateDays();
                        break;
                    case R.id.tv_morning:
                        if(tag.equals("start")) {
                            tvStartTime.setText("上午");
                            startDayPart = "1";
                        } else {
                            tvEndTime.setText("上午");
                            endDayPart = "1";
                        }

                        popupWindow.dismiss();
                        calculateDays();
                        break;
                    case R.id.tv_night:
                        if(tag.equals("start")) {
                            tvStartTime.setText("晚上");
                            startDayPart = "3";
                        } else {
                            tvEndTime.setText("晚上");
                            endDayPart = "3";
                        }

                        popupWindow.dismiss();
                        calculateDays();
                }

            }
        };
        tvMorning.setOnClickListener(onClickListener);
        tvAfternoon.setOnClickListener(onClickListener);
        tvEvening.setOnClickListener(onClickListener);
        tvWholeDay.setOnClickListener(onClickListener);
    }

    /**
     * Same popup as showDayPartPopup but always offers all four parts. It serves the start side,
     * and the end side when the dates differ or the start is 上午.
     */
    public void showDayPartPopupAll(String tag) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_time_wyqj, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, dm.widthPixels / 10 * 7, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(btnStartHalf, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5F;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0F;
                getWindow().setAttributes(lp);
            }
        });
        TextView tvMorning = (TextView)contentView.findViewById(R.id.tv_morning);
        TextView tvAfternoon = (TextView)contentView.findViewById(R.id.tv_afternoon);
        TextView tvEvening = (TextView)contentView.findViewById(R.id.tv_night);
        TextView tvWholeDay = (TextView)contentView.findViewById(R.id.tv_allday);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                switch(v.getId()) {
                    case R.id.tv_afternoon:
                        if(tag.equals("start")) {
                            tvStartTime.setText("下午");
                            startDayPart = "2";
                        } else {
                            tvEndTime.setText("下午");
                            endDayPart = "2";
                        }

                        popupWindow.dismiss();
                        calculateDays();
                        break;
                    case R.id.tv_allday:
                        if(tag.equals("start")) {
                            tvStartTime.setText("全天");
                            startDayPart = "0";
                        } else {
                            tvEndTime.setText("全天");
                            endDayPart = "0";
                        }

                        popupWindow.dismiss();
                        calculateDays();
                        break;
                    case R.id.tv_morning:
                        if(tag.equals("start")) {
                            tvStartTime.setText("上午");
                            startDayPart = "1";
                        } else {
                            tvEndTime.setText("上午");
                            endDayPart = "1";
                        }

                        popupWindow.dismiss();
                        calculateDays();
                        break;
                    case R.id.tv_night:
                        if(tag.equals("start")) {
                            tvStartTime.setText("晚上");
                            startDayPart = "3";
                        } else {
                            tvEndTime.setText("晚上");
                            endDayPart = "3";
                        }

                        popupWindow.dismiss();
                        calculateDays();
                }

            }
        };
        tvMorning.setOnClickListener(onClickListener);
        tvAfternoon.setOnClickListener(onClickListener);
        tvEvening.setOnClickListener(onClickListener);
        tvWholeDay.setOnClickListener(onClickListener);
    }

    public void calculateDays() {
        // Reversed dates clear the day count. The empty-days checks in submit, resubmit and save
        // then refuse to send.
        if(endDateNotBeforeStart()) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                if(!tvStartdate.getText().toString().equals("") && !tvEnddate.getText().toString().equals("")) {
                    // Inclusive day count from the millisecond difference divided by one day.
                    // Start and end on the same date give 0 + 1 = 1; an end two days after the
                    // start gives 2 + 1 = 3.
                    int days = (int)((format.parse(tvEnddate.getText().toString()).getTime() - format.parse(tvStartdate.getText().toString()).getTime()) / 86400000L) + 1;
                    double fDays = days;
                    //按起止时段扣减半天
                    if(tvStartdate.getText().toString().equals(tvEnddate.getText().toString())) {
                        // On one date, a 上午-to-上午 leave and any start of 下午 or 晚上 count 0.5. A
                        // start of 全天, or 上午 to a later part, stays at 1.
                        if(tvStartTime.getText().toString().equals("上午")) {
                            if(tvEndTime.getText().toString().equals("上午")) {
                                fDays -= 0.5;
                            }
                        } else if(tvStartTime.getText().toString().equals("下午")) {
                            fDays -= 0.5;
                        } else if(tvStartTime.getText().toString().equals("晚上")) {
                            fDays -= 0.5;
                        } else if(tvStartTime.getText().toString().equals("全天")) {
                        }
                    } else if(tvStartTime.getText().toString().equals("全天")) {
                        // Across dates, a late start and a 上午 end subtract. Over three dates: 全天
                        // to 上午 gives 2.5, 下午 to 上午 gives 2.0, 晚上 to 上午 gives 1.5, and 晚上 to any
                        // other part gives 2.0. An empty or unmatched start label subtracts
                        // nothing.
                        if(tvEndTime.getText().toString().equals("上午")) {
                            fDays -= 0.5;
                        }
                    } else if(tvStartTime.getText().toString().equals("上午")) {
                        if(tvEndTime.getText().toString().equals("上午")) {
                            fDays -= 0.5;
                        }
                    } else if(tvStartTime.getText().toString().equals("下午")) {
                        if(tvEndTime.getText().toString().equals("上午")) {
                            fDays -= 1.0;
                        } else {
                            fDays -= 0.5;
                        }
                    } else if(tvStartTime.getText().toString().equals("晚上")) {
                        if(tvEndTime.getText().toString().equals("上午")) {
                            fDays -= 1.5;
                        } else {
                            --fDays;
                        }
                    }

                    // Written as the text of a double, so whole days show as "3.0". This string is
                    // sent unchanged as OutsideDays.
                    etDays.setText("" + fDays);
                }
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        } else {
            showToast("返回时间不能早于出发时间！");
            etDays.setText("");
        }

    }

    /**
     * Uses the same dimmed, centred popup pattern, anchored on the header view. One entry opens
     * the flow screen with the cached detail JSON. The other opens AllApprovalUserActivity, whose
     * "ids" result onActivityResult stores in approverIds. Both use request code 1.
     */
    public void showMoreMenu() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_btn_more_leave, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, dm.widthPixels / 10 * 7, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(applyForOthers, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5F;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0F;
                getWindow().setAttributes(lp);
            }
        });
        TextView shenpiliucheng = (TextView)contentView.findViewById(R.id.shenpiliucheng);
        TextView shenpiren = (TextView)contentView.findViewById(R.id.shenpiren);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                switch(v.getId()) {
                    case R.id.shenpiliucheng:
                        Intent intent = new Intent(context, LeaveLiuchengActivity.class);
                        intent.putExtra("response", detailResponse);
                        // Dismissing after starting the child restores full opacity before this
                        // screen is covered.
                        startActivityForResult(intent, 1);
                        popupWindow.dismiss();
                        break;
                    case R.id.shenpiren:
                        Intent intent2 = new Intent(context, AllApprovalUserActivity.class);
                        intent2.putExtra("duoxuan","0");
                        startActivityForResult(intent2, 1);
                        popupWindow.dismiss();
                }

            }
        };
        shenpiren.setOnClickListener(onClickListener);
        shenpiliucheng.setOnClickListener(onClickListener);
    }

    /**
     * Builds the approval body for the user's level. isAllow "1" and "2" write fields suffixed 1
     * and 2, and any other value writes level 3 fields. A disagree sends IsFinished "false". Only
     * level 3 sends "true" on agree; levels 1 and 2 leave IsFinished out when agreeing.
     */
    public JsonObject buildApprovalJson() {
        JsonObject map = new JsonObject();
        map.addProperty("LeaveApprovalId", leaveId);
        if (user.isAllow.equals("1")) {
            map.addProperty("ApprovalUserId1", user.userId);
            map.addProperty("Content1", etOpinion1.getText().toString().trim());
            map.addProperty("status1", opinion1Status);
            // The direct approver is attached only on agree, and only when approverIds is not
            // "-1".
            if(!approverIds.equals("-1") && !opinion1Status.equals("2")) {
                map.addProperty("DirectApproverUserId", approverIds);
            }
            if(opinion1Status.equals("2")) {
                map.addProperty("IsFinished", "false");
            }
        } else if (user.isAllow.equals("2")) {
            map.addProperty("ApprovalUserId2", user.userId);
            map.addProperty("Content2", etOpinion2.getText().toString().trim());
            map.addProperty("status2", opinion2Status);
            if (opinion2Status.equals("2")){
                map.addProperty("IsFinished", "false");
            }
        } else {
            map.addProperty("ApprovalUserId3", user.userId);
            map.addProperty("Content3", etOpinion3.getText().toString().trim());
            map.addProperty("status3", opinion3Status);
            if (opinion3Status.equals("2")) {
                map.addProperty("IsFinished", "false");
            }else{
                map.addProperty("IsFinished", "true");
            }
        }
        return  map;
    }

    /**
     * Builds one of two body shapes. The first covers isAllow "5" on type "4" and types "5" and
     * "6", and sends the current bzStatus. Types "5" and "6" add the three opinion texts and any
     * picked approver, while type "4" sends applicantId with IsApplicant "false". The second
     * covers every other case and always sends status "0" with IsApplicant "true".
     */
    public  JsonObject buildLeaveJson() {
        if((user.isAllow.equals("5") && leaveType.equals("4"))||leaveType.equals("5")||leaveType.equals("6")){
            JsonObject map = new JsonObject();
            map.addProperty("ID", leaveId);
            map.addProperty("ApplicantName", etName.getText().toString().trim());
            map.addProperty("Job", etDuty.getText().toString().trim());
            map.addProperty("GoOutReasons", etReason.getText().toString().trim());
            map.addProperty("GoOutPlace", etDestination.getText().toString().trim());
            map.addProperty("OutsideDays", etDays.getText().toString().trim());
            map.addProperty("StartFromDate", tvStartdate.getText().toString().trim());
            map.addProperty("StartDays", startDayPart);
            map.addProperty("EndToDate", tvEnddate.getText().toString().trim());
            map.addProperty("EndDays", endDayPart);

            // The Remarks key is left out when the remark text is blank after trimming.
            if (etBz.getText().toString().trim() != null && !etBz.getText().toString().trim().equals("")) {
                map.addProperty("Remarks", etBz.getText().toString().trim());
            }
            map.addProperty("TemporaryWorkingPeople", etAgent.getText().toString().trim());
            map.addProperty("TemporaryWorkingJob", etAgentDuty.getText().toString().trim());
            map.addProperty("GoTogetherPeoples", etWithWho.getText().toString().trim());
            map.addProperty("status", bzStatus);
            if (leaveType.equals("5") || leaveType.equals("6")){
                map.addProperty("Content1", etOpinion1.getText().toString().trim());
                map.addProperty("Content2", etOpinion2.getText().toString().trim());
                map.addProperty("Content3", etOpinion3.getText().toString().trim());
                if (approverIds != ""){
                    map.addProperty("DirectApproverUserId", approverIds);
                }
            }else {
                map.addProperty("Applicant", applicantId);
                map.addProperty("IsApplicant", "false");
            }

            return map;
        }else{
            JsonObject map = new JsonObject();
            if (resubmitFlag == 1) {
                map.addProperty("ID", leaveId);
            } else {
                map.addProperty("ID", leaveId);
            }
            map.addProperty("ApplicantName",etName.getText().toString().trim());
            map.addProperty("Job",etDuty.getText().toString().trim());
            map.addProperty("GoOutReasons", etReason.getText().toString().trim());
            map.addProperty("GoOutPlace",etDestination.getText().toString().trim());
            map.addProperty("OutsideDays", etDays.getText().toString().trim());
            map.addProperty("StartFromDate", tvStartdate.getText().toString().trim());
            map.addProperty("StartDays", startDayPart);
            map.addProperty("EndToDate", tvEnddate.getText().toString().trim());
            map.addProperty("EndDays", endDayPart);
            if (etBz.getText().toString().trim() != null && !etBz.getText().toString().trim().equals("")) {
                map.addProperty("Remarks", etBz.getText().toString().trim());
            }
            map.addProperty("TemporaryWorkingPeople", etAgent.getText().toString().trim());
            map.addProperty("TemporaryWorkingJob", etAgentDuty.getText().toString().trim());
            map.addProperty("GoTogetherPeoples", etWithWho.getText().toString().trim());
            map.addProperty("Applicant", applicantId);
            map.addProperty("IsApplicant", "true");
            map.addProperty("status", "0");
            // A type "1" record opened with IsCancel "True" is sent back with IsCancel "false".
            if (leaveType.equals("1")) {
                if (isCancel.equals("True")) {
                    map.addProperty("IsCancel", "false");
                }
            }
            return map;
        }
    }

    /**
     * Posts buildLeaveJson's body to saveLeaveApplication. On HTTP 200 with Success "True" in the
     * first data entry, it reports RESULT_OK to the caller and finishes. Otherwise it shows the
     * server's error message or the HTTP message.
     */
    public void submitLeave() {
        progressDialog = ProgressDialog.show(context, "请稍等...", "提交中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, Object> params = new HashMap<>();
            // Every request starts with the same credential and routing params from the stored
            // user. Database is fixed to "new" and the body goes under OtherColumns.
            params.put("Guid", user.guid);
            params.put("imsi", user.imsi);
            params.put("Version",user.version);
            params.put("username", user.userName);
            params.put("userpassword", user.password);
            params.put("validatecode", user.authCode);
            params.put("Database", "new");
            params.put("OtherColumns", buildLeaveJson());
            // Type "1" with IsCancel "True" always sends IsNew "false". Otherwise, isAllow "5"
            // gets "true" only for type "0", and other users get "false" only once resubmitFlag is
            // set. Examples: a fresh type "0" form from a non-"5" user sends "true"; a type "4"
            // resubmit by an isAllow "5" user sends "false".
            if (leaveType.equals("1")) {
                if (isCancel.equals("True")) {
                    params.put("IsNew", "false");
                } else {
                    if (user.isAllow.equals("5")) {
                        if (leaveType.equals("0")) {
                            params.put("IsNew", "true");
                        } else {
                            params.put("IsNew", "false");
                        }
                    } else {
                        if (resubmitFlag == 1) {
                            params.put("IsNew", "false");
                        } else {
                            params.put("IsNew", "true");
                        }
                    }
                }
            } else {
                if (user.isAllow.equals("5")) {
                    if (leaveType.equals("0")) {
                        params.put("IsNew", "true");
                    } else {
                        params.put("IsNew", "false");
                    }
                } else {
                    if (resubmitFlag == 1) {
                        params.put("IsNew", "false");
                    } else {
                        params.put("IsNew", "true");
                    }
                }
            }

            // The reply body is a raw string parsed with gson. Any exception, including an empty
            // data list, lands in the catch block and shows the generic failure toast.
            apiService.saveLeaveApplication(params).enqueue(new Callback<String>() {
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if(response.code() == 200) {
                            CommonResponse result = gson.fromJson(response.body(), CommonResponse.class);
                            if(result.getData().get(0).getSuccess().equals("True")) {
                                showToast("提交成功！");
                                // The result is set before finish, so the launching activity
                                // receives RESULT_OK.
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                showToast(result.getData().get(0).getErrmessage());
                            }
                        } else {
                            showToast(response.message());
                        }
                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        showToast("数据请求失败！");
                        ex.printStackTrace();
                    }

                }

                // Reached when no HTTP reply arrives. The dialog is dismissed and a generic toast
                // is shown.
                public void onFailure(Call<String> call, Throwable t) {
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    showToast("请求失败！");
                    t.printStackTrace();
                }
            });
        } else {
            // With no network, no request is sent, and only the dialog shown above is dismissed.
            if(progressDialog != null) {
                progressDialog.dismiss();
            }

            showToast("请检测网络！");
        }

    }

    /**
     * Fetches the record by leaveId and copies its fields into the form, then finishes the
     * per-type button setup left by initViews. detailResponse is stored only after a successful
     * reply.
     */
    public void loadLeaveDetail() {
        progressDialog = ProgressDialog.show(context, "请稍等...", "加载中...", true, true);
        if(NetworkUtils.isNetworkAvailable(context)) {
            Map<String, Object> params = new HashMap<>();
            params.put("Guid", user.guid);
            params.put("imsi", user.imsi);
            params.put("Version", user.version);
            params.put("username", user.userName);
            params.put("userpassword", user.password);
            params.put("validatecode", user.authCode);
            params.put("Database", "new");
            JsonObject map = new JsonObject();
            map.addProperty("ID", leaveId);
            params.put("OtherColumns", map);
            apiService.getLeaveApplicationDetail(params).enqueue(new Callback<String>() {
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            LeaveDetailResponse result = gson.fromJson(response.body(), LeaveDetailResponse.class);
                            // Success is the string "True" in the first data entry. Anything else
                            // shows its error message and leaves the form as initViews set it.
                            if (result.getData().get(0).getSuccess().equals("True")) {
                                detailResponse=response.body();
                                etName.setText(result.getLeaveApprovalDetail().get(0).getApplicantName());
                                etDuty.setText(result.getLeaveApprovalDetail().get(0).getJob());
                                etReason.setText(result.getLeaveApprovalDetail().get(0).getGoOutReasons());
                                etDestination.setText(result.getLeaveApprovalDetail().get(0).getGoOutPlace());
                                etDays.setText(result.getLeaveApprovalDetail().get(0).getOutsideDays());
                                // Server dates are parsed as yyyy/MM/dd and rewritten as
                                // yyyy-MM-dd, the form the pickers write. A date that does not
                                // start with that pattern throws into the catch below, which
                                // leaves every later field unset.
                                tvStartdate.setText(formatDate(parseDate(result.getLeaveApprovalDetail().get(0).getStartFromDate())));
                                tvEnddate.setText(formatDate(parseDate(result.getLeaveApprovalDetail().get(0).getEndToDate())));
                                etAgent.setText(result.getLeaveApprovalDetail().get(0).getTemporaryWorkingPeople());
                                etAgentDuty.setText(result.getLeaveApprovalDetail().get(0).getTemporaryWorkingJob());
                                etWithWho.setText(result.getLeaveApprovalDetail().get(0).getGoTogetherPeoples());
                                etOpinion1.setText(result.getLeaveApprovalDetail().get(0).getContent1());
                                etOpinion2.setText(result.getLeaveApprovalDetail().get(0).getContent2());
                                etOpinion3.setText(result.getLeaveApprovalDetail().get(0).getContent3());
                                etBz.setText(result.getLeaveApprovalDetail().get(0).getRemark());
                                // Day parts arrive as decimal strings "0.0" to "3.0" and map to
                                // the labels calculateDays reads. Any other value leaves the label
                                // unchanged.
                                if (result.getLeaveApprovalDetail().get(0).getStartDays().equals("0.0")) {
                                    tvStartTime.setText("全天");
                                } else if (result.getLeaveApprovalDetail().get(0).getStartDays().equals("1.0")) {
                                    tvStartTime.setText("上午");
                                } else if (result.getLeaveApprovalDetail().get(0).getStartDays().equals("2.0")) {
                                    tvStartTime.setText("下午");
                                }
                                if (result.getLeaveApprovalDetail().get(0).getStartDays().equals("3.0")) {

                                    tvStartTime.setText("晚上");
                                }

                                if (result.getLeaveApprovalDetail().get(0).getEndDays().equals("0.0")) {

                                    tvEndTime.setText("全天");
                                } else if (result.getLeaveApprovalDetail().get(0).getEndDays().equals("1.0")) {

                                    tvEndTime.setText("上午");
                                } else if (result.getLeaveApprovalDetail().get(0).getEndDays().equals("2.0")) {

                                    tvEndTime.setText("下午");
                                }
                                if (result.getLeaveApprovalDetail().get(0).getEndDays().equals("3.0")) {

                                    tvEndTime.setText("晚上");
                                }
                                // Removing ".0" turns "2.0" into the code "2", which matches what
                                // the popups store. An unchanged record is therefore sent back
                                // with the same StartDays and EndDays.
                                startDayPart = result.getLeaveApprovalDetail().get(0).getStartDays().replace(".0", "");
                                endDayPart = result.getLeaveApprovalDetail().get(0).getEndDays().replace(".0", "");

                                if (leaveType.equals("3") && user.isAllow.equals("4")) {
                                    rlBz.setVisibility(View.VISIBLE);
                                }
                                // For type "1", the first progress entry decides the actions.
                                // Status "0" with IsCancel "False" offers 撤回 and 删除; any other
                                // IsCancel reopens the trip fields and offers only 重新提交. Status
                                // "3" reopens everything. Status "2" and other values show labels
                                // that onViewClicked does not match, so tapping them does nothing.
                                if (leaveType.equals("1")) {
                                    rlBz.setVisibility(View.VISIBLE);
                                    if (result.getProgress().get(0).getStatus().equals("0")) {
                                        if (isCancel.equals("False")) {
                                            btnOperationTh.setVisibility(View.VISIBLE);
                                            btnOperation.setVisibility(View.VISIBLE);
                                            btnOperationTh.setBackgroundColor(getResources().getColor(R.color.red));
                                            btnOperationTh.setEnabled(true);
                                            btnOperation.setText("撤回");
                                            btnOperationTh.setText("删除");
                                        } else {
                                            btnOperation.setVisibility(View.GONE);
                                            btnOperationTh.setVisibility(View.VISIBLE);
                                            etReason.setEnabled(true);

                                            etDestination.setEnabled(true);
                                            tvStartdate.setEnabled(true);
                                            tvEnddate.setEnabled(true);
                                            btnStartHalf.setEnabled(true);
                                            btnEndHalf.setEnabled(true);
                                            etAgent.setEnabled(true);
                                            etAgentDuty.setEnabled(true);
                                            etWithWho.setEnabled(true);
                                            btnOperationTh.setEnabled(true);
                                            btnOperationTh.setText("重新提交");
                                            btnOperationTh.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                        }
                                    } else if (result.getProgress().get(0).getStatus().equals("2")) {
                                        btnOperation.setText("已审批");
                                    } else if (result.getProgress().get(0).getStatus().equals("3")) {
                                        // Later submissions and saves then send IsNew "false" for
                                        // users whose isAllow is not "5".
                                        resubmitFlag = 1;
                                        if (leaveType.equals("1")) {
                                            etName.setEnabled(true);
                                            etDuty.setEnabled(true);
                                            etReason.setEnabled(true);

                                            etDestination.setEnabled(true);
                                            tvStartdate.setEnabled(true);
                                            tvEnddate.setEnabled(true);
                                            btnStartHalf.setEnabled(true);
                                            btnEndHalf.setEnabled(true);
                                            etAgent.setEnabled(true);
                                            etAgentDuty.setEnabled(true);
                                            etWithWho.setEnabled(true);
                                        }
                                        btnOperation.setText("重新提交");
                                    } else {
                                        btnOperation.setText("审批中");
                                    }
                                } else if (leaveType.equals("4")) {
                                    // Type "4" keeps the 通过 label already set in initViews.
                                    btnOperation.setText("通过");
                                } else if(leaveType.equals("5") || leaveType.equals("6")){
                                    //保存/删除按钮已在initViews中设置
                                }
                                else {
                                    // Covers types "2" and "3" and any other value. For type "3"
                                    // the button was hidden in initViews and stays hidden.
                                    btnOperation.setText("通过");

                                }
                            } else {
                                showToast(result.getData().get(0).getErrmessage());
                            }
                        } else {
                            showToast(response.message());
                        }

                        // Dismissed only after every view update above, so the form is filled when
                        // the dialog goes away.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        showToast("数据请求失败！");
                        ex.printStackTrace();
                    }

                }

                public void onFailure(Call<String> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    showToast("请求失败！");
                    t.printStackTrace();
                }
            });
        } else {
            if(progressDialog != null) {
                progressDialog.dismiss();
            }

            showToast("请检测网络！");
        }

    }

    /**
     * Sends only the record ID to deleteLeaveApplication. It uses the same credentials, reply
     * check and dialog handling as submitLeave, and finishes with RESULT_OK on success.
     */
    public void deleteLeave() {
        progressDialog = ProgressDialog.show(context, "请稍等...", "提交中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, Object> params = new HashMap<>();
            params.put("Guid", user.guid);
            params.put("imsi", user.imsi);
            params.put("Version",user.version);
            params.put("username", user.userName);
            params.put("userpassword", user.password);
            params.put("validatecode", user.authCode);
            params.put("Database", "new");
            JsonObject map = new JsonObject();
            map.addProperty("ID", leaveId);
            params.put("OtherColumns", map);
            apiService.deleteLeaveApplication(params).enqueue(new Callback<String>() {
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if(response.code() == 200) {
                            CommonResponse result = gson.fromJson(response.body(), CommonResponse.class);
                            if(result.getData().get(0).getSuccess().equals("True")) {
                                showToast("删除成功！");
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                showToast(result.getData().get(0).getErrmessage());
                            }
                        } else {
                            showToast(response.message());
                        }

                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        showToast("数据请求失败！");
                        ex.printStackTrace();
                    }

                }

                public void onFailure(Call<String> call, Throwable t) {
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    showToast("请求失败！");
                    t.printStackTrace();
                }
            });
        } else {
            if(progressDialog != null) {
                progressDialog.dismiss();
            }

            showToast("请检测网络！");
        }

    }

    /**
     * Same ID-only request as deleteLeave, but sent to cancelLeaveApplication. It is reached only
     * from the 撤回 confirmation.
     */
    public void withdrawLeave() {
        progressDialog = ProgressDialog.show(context, "请稍等...", "提交中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, Object> params = new HashMap<>();
            params.put("Guid", user.guid);
            params.put("imsi", user.imsi);
            params.put("Version", user.version);
            params.put("username", user.userName);
            params.put("userpassword", user.password);
            params.put("validatecode", user.authCode);
            params.put("Database", "new");
            JsonObject map = new JsonObject();
            map.addProperty("ID", leaveId);
            params.put("OtherColumns", map);
            apiService.cancelLeaveApplication(params).enqueue(new Callback<String>() {
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if(response.code() == 200) {
                            CommonResponse result = gson.fromJson(response.body(), CommonResponse.class);
                            if(result.getData().get(0).getSuccess().equals("True")) {
                                showToast("撤回成功！");
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                showToast(result.getData().get(0).getErrmessage());
                            }
                        } else {
                            showToast(response.message());
                        }

                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        showToast("数据请求失败！");
                        ex.printStackTrace();
                    }

                }

                public void onFailure(Call<String> call, Throwable t) {
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    showToast("请求失败！");
                    t.printStackTrace();
                }
            });
        } else {
            if(progressDialog != null) {
                progressDialog.dismiss();
            }

            showToast("请检测网络！");
        }

    }

    /**
     * Posts buildApprovalJson to approveLeaveApplication. It serves both 通过 and 退回 for levels 1 to
     * 3; the decision travels in the matching status field, not in the endpoint.
     */
    public void approveLeave() {
        progressDialog = ProgressDialog.show(context, "请稍等...", "提交中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, Object> params = new HashMap<>();
            params.put("Guid", user.guid);
            params.put("imsi", user.imsi);
            params.put("Version", user.version);
            params.put("username", user.userName);
            params.put("userpassword", user.password);
            params.put("validatecode", user.authCode);
            params.put("Database", "new");
            params.put("OtherColumns", buildApprovalJson());
            apiService.approveLeaveApplication(params).enqueue(new Callback<String>() {
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if(response.code() == 200) {
                            CommonResponse result = gson.fromJson(response.body(), CommonResponse.class);
                            if(result.getData().get(0).getSuccess().equals("True")) {
                                showToast("审批成功！");
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                showToast(result.getData().get(0).getErrmessage());
                            }
                        } else {
                            showToast(response.message());
                        }

                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        showToast("数据请求失败！");
                        ex.printStackTrace();
                    }

                }

                public void onFailure(Call<String> call, Throwable t) {
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    showToast("请求失败！");
                    t.printStackTrace();
                }
            });
        } else {
            if(progressDialog != null) {
                progressDialog.dismiss();
            }

            showToast("请检测网络！");
        }

    }

    /**
     * Posts buildLeaveJson to saveAuditing and finishes with RESULT_OK on success, like the other
     * request methods.
     */
    public void saveLeave() {
        progressDialog = ProgressDialog.show(context, "请稍等...", "提交中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, Object> params = new HashMap<>();
            params.put("Guid", user.guid);
            params.put("imsi", user.imsi);
            params.put("Version",user.version);
            params.put("username", user.userName);
            params.put("userpassword", user.password);
            params.put("validatecode", user.authCode);
            params.put("Database", "new");
            params.put("OtherColumns", buildLeaveJson());
            // Types "5" and "6" send no IsNew. Other types send "false" for isAllow "5" on type
            // "4", or once resubmitFlag is 1, and "true" otherwise.
            if (!leaveType.equals("5") && !leaveType.equals("6")){
                if (user.isAllow.equals("5") && leaveType.equals("4")) {
                    params.put("IsNew", "false");
                } else {
                    if (resubmitFlag == 1) {
                        params.put("IsNew", "false");
                    } else {
                        params.put("IsNew", "true");
                    }
                }
            }

            apiService.saveAuditing(params).enqueue(new Callback<String>() {
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if(response.code() == 200) {
                            CommonResponse result = gson.fromJson(response.body(), CommonResponse.class);
                            if(result.getData().get(0).getSuccess().equals("True")) {
                                showToast("保存成功！");
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                showToast(result.getData().get(0).getErrmessage());
                            }
                        } else {
                            showToast(response.message());
                        }

                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        showToast("数据请求失败！");
                        ex.printStackTrace();
                    }

                }

                public void onFailure(Call<String> call, Throwable t) {
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    showToast("请求失败！");
                    t.printStackTrace();
                }
            });
        } else {
            if(progressDialog != null) {
                progressDialog.dismiss();
            }

            showToast("请检测网络！");
        }

    }

    /**
     * Parses the server's slash-separated date and throws ParseException when the text does not
     * start with that pattern. Text after the date is ignored by DateFormat.parse. A new formatter
     * is made per call, so the static method keeps no shared state.
     */
    public static Date parseDate(String inputDate) throws ParseException{
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy/MM/dd");
        return inputFormat.parse(inputDate);
    }

    /**
     * Renders yyyy-MM-dd, the same pattern the date pickers produce and endDateNotBeforeStart
     * parses.
     */
    public static String formatDate(Date date){
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
        return outputFormat.format(date);
    }
}
