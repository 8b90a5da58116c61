/*
 * Shows one incoming document for sign-off, lets the user pick a receive number, a next step,
 * handlers and outside units, then submits the sign-off. initViews reads the list id and document
 * id from the launching Intent, installs the step listener and calls loadDocument. loadDocument
 * fills the header labels and builds the next-step spinner from the returned steps. The spinner
 * listener and onActivityResult, fed by the picker screens started from onViewClicked, store the
 * choices in private fields. submitSignature reads all of those fields into one parameter map.
 * responseJson holds the raw reply text and is passed to two picker screens, so until a load
 * finishes they receive null.
 */
package com.branorio.ksoa.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.branorio.ksoa.R;
import com.branorio.ksoa.model.CommonResponse;
import com.branorio.ksoa.model.GongwenQianshouResponse;
import com.branorio.ksoa.model.User;
import com.branorio.ksoa.util.NetworkUtils;
import com.branorio.ksoa.util.UserStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GongwenQianshouActivity extends BaseActivity {
    private User user;

    @BindView(R.id.btn_back)
    ImageView btnBack;

    private ProgressDialog progressDialog = null;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.doc_title)
    TextView docTitle;
    @BindView(R.id.doc_number)
    TextView docNumber;
    @BindView(R.id.tv_swbh)
    TextView tvSwbh;

    /**
     * Read from the "switchListID" extra; sent as "Id" when loading and as "DispatchListId" when
     * submitting.
     */
    private String switchListId;
    /**
     * Read from the "id" extra and sent only on submit, as "Id".
     */
    private String documentId;
    /**
     * Raw body of the latest HTTP 200 reply, from either the load or the submit call.
     */
    private String responseJson;
    @BindView(R.id.department)
    TextView department;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.doc_type)
    TextView docType;
    @BindView(R.id.qianshou_time)
    TextView qianshouTime;
    @BindView(R.id.iv_duanxin)
    ImageView ivDuanxin;
    @BindView(R.id.btn_duanxin)
    LinearLayout btnDuanxin;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.next_step)
    Spinner nextStep;
    @BindView(R.id.tv_clr)
    TextView tvClr;
    @BindView(R.id.tv_wdw)
    TextView tvWdw;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_qianshou)
    TextView btnQianshou;

    /**
     * Spinner labels, filled in the same order as operationSteps, so a spinner position indexes
     * both lists alike.
     */
    private List<String> stepNames = new ArrayList<>();
    private String recNumberId;// 收文编号Id
    /**
     * Null until a load succeeds with a document.
     */
    private List<GongwenQianshouResponse.CaozuobuzhouBean> operationSteps;
    private String selectedNumber;

    private String handlerNames;  // 处理人名
    private String handlerIds;  // 处理人id
    private String externalNames;   // 外单位名
    private String externalIds = "";  // 外单位id
    private String externalLimitTimes = "";  // 外单位限办时间

    /**
     * Set from the selected step and passed to the handler picker as "duoxuan"; submitSignature
     * compares it to "0".
     */
    private String multiSelectFlag;  // 接收单位与个人的多选标志
    private ArrayAdapter<String> stepAdapter;
    /**
     * These two are built by appending "" to the step's values, so they hold text; both stay null
     * until the spinner reports a selection.
     */
    private String operationId;
    private String nextStatus;


    @Override
    public int getLayoutId() {
        return R.layout.activity_gongwen_qianshou;
    }

    @Override
    public void initViews() {
        switchListId = getIntent().getStringExtra("switchListID");
        documentId = getIntent().getStringExtra("id");
        title.setText("公文签收");
        btnBack.setVisibility(View.VISIBLE);

        user = UserStore.getInstance(this).getUser();

        // Once an adapter with items is set, Android reports position 0 as selected, so a load
        // with steps fills these fields without a user tap.
        nextStep.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes operationSteps directly, which works because stepNames was
                // built from that list in the same order.
                operationId = operationSteps.get(position).getBianhao() + "";
                nextStatus = operationSteps.get(position).getNextstatus() + "";
                tvNextStep.setText(operationSteps.get(position).getMingcheng());
                multiSelectFlag = operationSteps.get(position).getDuoxuanren();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Called after the listener is set so the first selection reported by the new adapter is
        // not missed.
        loadDocument();
    }

    @OnClick({R.id.btn_back,
            R.id.btn_cancel, R.id.btn_duanxin, R.id.btn_qianshou, R.id.tv_clr,
            R.id.tv_swbh, R.id.tv_next_step, R.id.tv_wdw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();//返回按钮返回事件
                break;
            case R.id.btn_cancel:
                finish();
                break;
            // The selected state is the toggle: it shows or hides the message box here and later
            // decides smsNotice and whether the message text is sent.
            case R.id.btn_duanxin:
                if (btnDuanxin.isSelected()) {
                    btnDuanxin.setSelected(false);
                    llMessage.setVisibility(View.GONE);
                } else {
                    btnDuanxin.setSelected(true);
                    llMessage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_qianshou:
                // A label that still reads the prompt "请选择" counts as unset. If the prompt text
                // changes, these checks must change with it. The step is unset until the spinner
                // has chosen one, which a load without steps never does.
                if (tvSwbh.getText().toString().equals(
                        "请选择")) {
                    showToast("收文编号不能为空！");
                } else if (operationId == null) {
                    showToast("下一步骤不能为空！");
                } else if (tvClr.getText().toString().equals(
                        "请选择")) {
                    showToast("处理人不能为空！");
                } else {
                    // Only the positive button submits; the negative one does nothing and the
                    // dialog just closes.
                    new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                            .setMessage("确定签收吗？")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            submitSignature();
                                        }
                                    })
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                        }
                                    }).show();
                }
                break;
            case R.id.tv_clr:
                // Request code 2; the reply's names and ids land in handlerNames and handlerIds.
                // The flag is null if no step has been selected yet.
                Intent intentUser = new Intent(context,
                        UserBureauActivity.class);
                intentUser.putExtra("duoxuan", multiSelectFlag);
                startActivityForResult(intentUser, 2);
                break;
            case R.id.tv_next_step:
                nextStep.performClick();
                break;
            case R.id.tv_swbh:
                // Request code 1; the picker gets the raw load reply to choose from.
                Intent intent = new Intent(context,
                        SelectSWBHActivity.class);
                intent.putExtra("responseStr", responseJson);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_wdw:
                // Request code 3; the picker returns names, ids and limit times for outside units.
                Intent intentUnit = new Intent(context,
                        ExternalUnitActivity.class);
                intentUnit.putExtra("qsResponse", responseJson);
                startActivityForResult(intentUnit, 3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            try {
                // The label shows the chosen number, and the two ids are kept for RecNumberId and
                // SelectedNumber on submit.
                if (requestCode == 1) {
                    tvSwbh.setText(intent
                            .getStringExtra("swbh"));
                    recNumberId = intent
                            .getStringExtra("swbhId");
                    selectedNumber = intent
                            .getStringExtra("selectedNumber");

                } else if (requestCode == 2) {
                    // An empty names string means nothing was picked, so the previous handlers and
                    // the label are kept.
                    if (intent.getStringExtra("names")
                            .length() > 0) {
                        handlerNames = intent
                                .getStringExtra("names");
                        handlerIds = intent
                                .getStringExtra("ids");
                        tvClr.setText(handlerNames);
                    }
                } else if (requestCode == 3) {
                    // Same empty-names rule as for handlers; externalIds and externalLimitTimes
                    // keep their "" defaults until a non-empty pick arrives.
                    if (intent.getStringExtra("names")
                            .length() > 0) {
                        externalNames = intent
                                .getStringExtra("names");
                        externalIds = intent
                                .getStringExtra("ids");
                        externalLimitTimes = intent
                                .getStringExtra("limitTimes");
                        tvWdw.setText(externalNames);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches the document, fills the screen and builds the step list. The dialog is indeterminate
     * and cancelable, and each path below dismisses it: no network, HTTP failure, a reply that
     * won't parse, or success.
     */
    public void loadDocument() {
        progressDialog = ProgressDialog.show(context, "请稍等...", "加载中...", true, true);

        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            // Each request carries the stored user's identity and credentials along with the
            // request-specific ids.
            params.put("Guid", user.guid);
            params.put("imsi", user.imsi);
            params.put("Version", user.version);

            params.put("Id", switchListId);
            params.put("username", user.userName);
            params.put("userpassword", user.password);
            params.put("validatecode", user.authCode);

            apiService.getQsDocInfo(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // Only HTTP 200 is parsed; any other status shows the HTTP status message.
                        if (response.code() == 200) {

                            GongwenQianshouResponse qsResponse = gson.fromJson(response.body(), GongwenQianshouResponse.class);
                            responseJson = response.body();

                            // Success means the first Data entry's flag equals exactly "True". An
                            // empty Data list or a body that won't parse throws, and the catch
                            // below shows a generic failure toast.
                            if (qsResponse.getData().get(0).getSuccess().equals("True")) {
                                // 返回的公文数据不为空
                                if (qsResponse.getQSgongwen() != null
                                        && qsResponse.getQSgongwen().size() > 0) {
                                    docTitle.setText(qsResponse.getQSgongwen().get(0).getDocTitle());
                                    docNumber.setText(qsResponse.getQSgongwen().get(0).getDocNumber());
                                    department.setText(qsResponse.getQSgongwen().get(0).getDocBureauName());
                                    time.setText(qsResponse.getQSgongwen().get(0).getDispatchDate());
                                    docType.setText(qsResponse.getQSgongwen().get(0).getDocCategoryName());
                                    // The sign-off time shown is the device's current date,
                                    // formatted as year-month-day.
                                    qianshouTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

                                    operationSteps = qsResponse.getCaozuobuzhou();
                                    // loadDocument runs only from initViews, so stepNames starts
                                    // empty here.
                                    for (GongwenQianshouResponse.CaozuobuzhouBean bean : operationSteps) {
                                        stepNames.add(bean.getMingcheng());
                                    }

                                    // The adapter wraps stepNames itself, so any later change to
                                    // that list would need notifyDataSetChanged to reach the
                                    // spinner.
                                    stepAdapter = new ArrayAdapter<String>(context, R.layout.bg_spinner, stepNames);
                                    stepAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                                    nextStep.setAdapter(stepAdapter);

                                    // Pre-fills the SMS text with the document title; it is sent
                                    // only if the SMS toggle is on.
                                    etMessage.setText("有新的公文【" + qsResponse.getQSgongwen().get(0).getDocTitle() + "】需要你处理，请注意查收。");

                                } else {

                                    showToast(
                                            qsResponse.getData().get(0).getErrmessage());
                                }

                            } else {
                                showToast(
                                        qsResponse.getData().get(0).getErrmessage());
                            }

                        } else {
                            showToast(response.message());
                        }

                    } catch (Exception e) {
                        showToast("数据请求失败！");
                        e.printStackTrace();
                    }

                    // Placed after the try/catch so the dialog closes whether parsing succeeded or
                    // threw.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    showToast("请求失败！");
                    t.printStackTrace();
                }
            });
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            showToast("请检测网络！");
        }
    }

    /**
     * Called only from the confirm dialog, after onViewClicked has checked the receive number,
     * step and handler. It maps the chosen handlers to user-id fields by step, then posts the
     * whole form.
     */
    public void submitSignature() {
        progressDialog = ProgressDialog.show(context, "请稍等...", "提交中...", true, true);

        if (NetworkUtils.isNetworkAvailable(context)) {
            String operUserId = "";
            String innerUserId = "";
            // Flag "0": handlerIds go in OperUserId. Otherwise the operation id decides: "10" or
            // "28" gives the same result, "15" sends OperUserId "0" and puts handlerIds in
            // InnerUserId, and any other id leaves both as "". For example, flag "1" with
            // operation "15" and handlers "a,b" sends OperUserId "0" and InnerUserId "a,b".
            if (multiSelectFlag.equals("0")) {
                operUserId = handlerIds;
                innerUserId = "";
            } else {
                if (operationId.equals("10") || operationId.equals("28")) {
                    operUserId = handlerIds;
                    innerUserId = "";
                } else if (operationId.equals("15")) {
                    operUserId = "0";
                    innerUserId = handlerIds;
                }
            }
            Map<String, String> params = new HashMap<>();
            params.put("Guid", user.guid);
            params.put("imsi", user.imsi);
            params.put("Version", user.version);
            params.put("username", user.userName);
            params.put("userpassword", user.password);
            params.put("validatecode", user.authCode);

            params.put("ConfirmUserCount", "0");
            // The dispatch date is sent as the text shown on the label, as filled in by the load.
            params.put("DispatchDate", time.getText().toString());
            params.put("DispatchListId", switchListId);
            params.put("Id", documentId);
            params.put("InnerUserId", innerUserId);
            params.put("OuterBureauId", externalIds);
            params.put("OperationId", operationId);
            params.put("OperUserId", operUserId);
            // Status "35" is sent as "30" and any other status is sent unchanged; for example "35"
            // sends "30" and "40" sends "40".
            params.put("RecDocStatusId", nextStatus.equals("35") ? "30" : nextStatus);

            // Label text, which the check in onViewClicked guarantees is no longer the "请选择"
            // prompt.
            params.put("ReceiveNumber", tvSwbh.getText().toString());
            params.put("RecNumberId", recNumberId);
            params.put("SelectedNumber", selectedNumber);

            // With the toggle off, an empty message and notice "0" are sent, whatever is typed in
            // the box.
            params.put("smsContent", btnDuanxin.isSelected() ? etMessage.getText().toString() : "");
            params.put("smsNotice", btnDuanxin.isSelected() ? "1" : "0");
            params.put("OuterBureauTime", externalLimitTimes);

            apiService.saveQsDoc(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200) {

                            // Parsed as CommonResponse, and success is read the same way as on
                            // load. Storing the body here replaces the load reply that the pickers
                            // receive.
                            CommonResponse result = gson.fromJson(response.body(), CommonResponse.class);
                            responseJson = response.body();

                            if (result.getData().get(0).getSuccess().equals("True")) {
                                showToast("签收成功！");
                                // On success the caller gets RESULT_OK and the screen closes. On
                                // any failure the screen stays open with the user's choices, so
                                // the user can submit again.
                                setResult(RESULT_OK);
                                finish();

                            } else {
                                showToast(result.getData().get(0).getErrmessage());
                            }

                        } else {
                            showToast(response.message());
                        }

                    } catch (Exception e) {
                        showToast("数据请求失败！");
                        e.printStackTrace();
                    }

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    showToast("请求失败！");
                    t.printStackTrace();
                }
            });
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            showToast("请检测网络！");
        }

    }

}
