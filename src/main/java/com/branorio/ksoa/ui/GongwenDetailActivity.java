/*
 * Shows one document fetched from the server and lets the user route it, open its attachments and
 * submit it as read or handled. initViews reads the launching intent's extras, wires the
 * attachment list and the step spinner, then calls loadDetail. loadDetail fills the views, the
 * step spinner and the default handler from the parsed response, and keeps the raw JSON in
 * responseJson for the sub-screens opened from the popup menu and the picker fields. Picker
 * screens report back through onActivityResult into the id fields that submitRead later sends.
 * Tapping an attachment runs openAttachment, which gets a file URL and hands it to
 * GongwenPermissionHelper; downloadAttachment saves the file under external storage and opens it.
 */
package com.branorio.ksoa.ui;

import okhttp3.ResponseBody;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.branorio.ksoa.R;
import com.branorio.ksoa.adapter.AttachmentAdapter;
import com.branorio.ksoa.model.AttachUrlResponse;
import com.branorio.ksoa.model.CommonResponse;
import com.branorio.ksoa.model.GongwenDetailResponse;
import com.branorio.ksoa.model.User;
import com.branorio.ksoa.util.NetworkUtils;
import com.branorio.ksoa.util.UserStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GongwenDetailActivity extends BaseActivity {
    @BindView(R.id.title) TextView title;
    @BindView(R.id.doc_title) TextView docTitle;
    @BindView(R.id.doc_status) TextView docStatus;
    @BindView(R.id.doc_number) TextView docNumber;
    @BindView(R.id.department) TextView department;
    @BindView(R.id.time) TextView time;
    @BindView(R.id.btn_back) ImageView btnBack;
    @BindView(R.id.btn_more) ImageView btnMore;
    @BindView(R.id.btn_collect) TextView btnCollect;
    @BindView(R.id.btn_duanxin) LinearLayout btnDuanxin;
    @BindView(R.id.btn_read) TextView btnRead;
    @BindView(R.id.tv_suban) TextView tvSuban;
    @BindView(R.id.tv_tongyi) TextView tvTongyi;
    @BindView(R.id.tv_yiban) TextView tvYiban;
    @BindView(R.id.iv_duanxin) ImageView ivDuanxin;
    @BindView(R.id.rl_next_step) RelativeLayout rlNextStep;
    @BindView(R.id.rl_clr) RelativeLayout rlClr;
    @BindView(R.id.rl_wdw) RelativeLayout rlWdw;
    @BindView(R.id.rl_bdwjsr) RelativeLayout rlBdwjsr;
    @BindView(R.id.next_step) Spinner nextStep;
    @BindView(R.id.tv_next_step) TextView tvNextStep;
    @BindView(R.id.tv_clr) TextView tvClr;
    @BindView(R.id.tv_wdw) TextView tvWdw;
    @BindView(R.id.tv_bdwjsr) TextView tvBdwjsr;
    @BindView(R.id.gwzf) TextView gwzf;
    @BindView(R.id.attachList) MyListView attachList;
    @BindView(R.id.et_message) EditText etMessage;
    @BindView(R.id.ll_message) LinearLayout llMessage;
    @BindView(R.id.et_pyyj) EditText etPyyj;
    @BindView(R.id.ll_pyyj) LinearLayout llPyyj;
    @BindView(R.id.ll_ksyy) LinearLayout llKsyy;
    @BindView(R.id.ll_doc_operate) LinearLayout llDocOperate;

    /**
     * One dialog reference shared by loadDetail, downloadAttachment and submitRead; each call
     * replaces it, and every callback path dismisses whichever dialog is current.
     */
    private ProgressDialog progressDialog = null;
    private AttachmentAdapter attachAdapter;
    /**
     * Set by loadDetail from the response; the spinner listener indexes it by position, which
     * matches stepNames because both are filled in the same order.
     */
    private List<GongwenDetailResponse.CaozuobuzhouBean> stepList;
    private List<String> stepNames = new ArrayList<>();
    private ArrayAdapter<String> nextStepAdapter;
    private User user;
    private String docId;
    private String docType;
    private String docStatusId;
    private String isRead;
    private String optType;
    private String operationId;
    /**
     * Sent as RecDocStatusId only while the next-step row is visible; otherwise submitRead sends
     * "0" instead.
     */
    private String recDocStatusId = "";
    /**
     * Copied from the selected step and passed to the handler picker as its "duoxuan" extra; it
     * stays null until a step is selected.
     */
    private String multiSelectUsers;
    private String clrNames;
    /**
     * Sent as OperUserId; stays "0" unless a default handler is loaded or the picker returns a
     * selection.
     */
    private String clrIds = "0";
    private String bdwjsrNames;
    private String wdwNames;
    /**
     * These ids and limit times are sent unchanged by submitRead, so an empty string means nothing
     * was picked in that picker.
     */
    private String bdwjsrIds = "";
    private String wdwIds = "";
    private String wdwLimitTimes = "";
    private String switchListId;
    /**
     * Raw response body, stored only when the detail loaded successfully with at least one gongwen
     * entry; sub-screens receive it as their "response" extra and parse it themselves.
     */
    private String responseJson;
    private GongwenDetailResponse detailResponse;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gongwen_detail;
    }


    /**
     * Reads the extras passed by the launching screen. When isRead is "1", it hides every routing
     * and opinion control, so the screen shows the document read-only. The listeners are attached
     * before loadDetail runs so they are in place when data arrives.
     */
    @Override
    public void initViews() {
        switchListId = getIntent().getStringExtra("switchListID");
        docId = getIntent().getStringExtra("id");
        docType = getIntent().getStringExtra("docType");
        optType = getIntent().getStringExtra("optType");
        docStatusId = getIntent().getStringExtra("docStatusID");
        isRead = getIntent().getStringExtra("isRead");
        title.setText("基本信息");
        btnBack.setVisibility(View.VISIBLE);
        btnMore.setVisibility(View.VISIBLE);
        if (isRead != null && isRead.equals("1")) {
            llPyyj.setVisibility(View.GONE);
            llKsyy.setVisibility(View.GONE);
            btnDuanxin.setVisibility(View.GONE);
            rlNextStep.setVisibility(View.GONE);
            llMessage.setVisibility(View.GONE);
            rlClr.setVisibility(View.GONE);
            gwzf.setVisibility(View.GONE);
            rlBdwjsr.setVisibility(View.GONE);
            llDocOperate.setVisibility(View.GONE);
            rlWdw.setVisibility(View.GONE);
        }

        // Credentials and database name from this user are put into every request this screen
        // sends.
        user = UserStore.getInstance(this).getUser();

        //初始化文件附件
        attachAdapter = new AttachmentAdapter(context);
        attachList.setAdapter(attachAdapter);
        attachList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds the WenjianBean list given to setData in loadDetail, so the
                // cast matches the item type.
                GongwenDetailResponse.WenjianBean attachment = (GongwenDetailResponse.WenjianBean) parent.getAdapter().getItem(position);
                openAttachment(attachment);
            }
        });

        // A Spinner also reports its initial selection after an adapter is set. That means
        // position 0, or the default step chosen in loadDetail, fills these fields without the
        // user touching the spinner.
        nextStep.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Appending "" turns the step number and next status into the strings the request
                // map needs.
                operationId = stepList.get(position).getBianhao() + "";
                recDocStatusId = stepList.get(position).getNextstatus() + "";
                tvNextStep.setText(stepList.get(position).getMingcheng());
                multiSelectUsers = stepList.get(position).getDuoxuanren();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        loadDetail();
    }

    /**
     * One handler for all bound clicks, dispatched on the view id.
     */
    @OnClick({R.id.btn_back, R.id.btn_collect, R.id.btn_read, R.id.tv_suban, R.id.tv_bdwjsr, R.id.tv_next_step,
            R.id.tv_tongyi, R.id.tv_wdw, R.id.tv_yiban, R.id.btn_duanxin, R.id.tv_clr, R.id.btn_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_collect:
                break;
            case R.id.btn_read:
                // Asks for confirmation first; only the positive button calls submitRead, and
                // cancel just closes the dialog.
                new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                        .setMessage("确定阅毕吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitRead();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                break;
            case R.id.tv_suban:
                // Quick phrases replace the whole opinion text rather than appending to it. The
                // leading full-width space survives the trim in submitRead, because String.trim
                // removes only characters up to U+0020.
                etPyyj.setText("　已阅");
                break;
            case R.id.tv_tongyi:
                etPyyj.setText("　同意");
                break;
            case R.id.tv_yiban:
                etPyyj.setText("　已办");
                break;
            case R.id.btn_duanxin:
                // The selected state is the toggle's only memory; submitRead reads it to decide
                // whether to send the message text and a smsNotice of "1" or "0".
                if (btnDuanxin.isSelected()) {
                    btnDuanxin.setSelected(false);
                    llMessage.setVisibility(View.GONE);
                } else {
                    btnDuanxin.setSelected(true);
                    llMessage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_next_step:
                // The visible text view acts as the spinner's label, so tapping it opens the
                // hidden spinner's dropdown.
                nextStep.performClick();
                break;
            case R.id.tv_bdwjsr:
                // Request code 2 always asks for multi-select; the result lands in bdwjsrNames and
                // bdwjsrIds.
                Intent bdwjsrIntent = new Intent(context, UserBureauActivity.class);
                bdwjsrIntent.putExtra("duoxuan", "1");
                startActivityForResult(bdwjsrIntent, 2);
                break;
            case R.id.tv_clr:
                // Request code 1 passes the current step's multi-select flag, so the picker's mode
                // follows the selected step.
                Intent clrIntent = new Intent(context, UserBureauActivity.class);
                clrIntent.putExtra("duoxuan", multiSelectUsers);
                startActivityForResult(clrIntent, 1);
                break;
            case R.id.tv_wdw:
                // The first ExternalUnitShowDate entry chooses the picker: "0" opens the plain
                // unit list and "1" opens the one with time limits. Any other value opens nothing.
                // Both use request code 3, and only the limit version returns limitTimes.
                if (detailResponse.getExternalUnitShowDate().get(0).getShowDate().equals("0")) {
                    Intent unitIntent = new Intent(context, ExternalUnitActivity.class);
                    unitIntent.putExtra("response", responseJson);
                    startActivityForResult(unitIntent, 3);
                } else if (detailResponse.getExternalUnitShowDate().get(0).getShowDate().equals("1")) {
                    Intent limitIntent = new Intent(context, ExternalUnitLimitActivity.class);
                    limitIntent.putExtra("response", responseJson);
                    startActivityForResult(limitIntent, 3);
                }
                break;
            case R.id.btn_more:
                showMoreMenu();
                break;
        }
    }

    /**
     * Builds a modal popup 70% as wide as the screen and dims the activity while it is open.
     * Integer division runs first, so a 1080 px width gives 1080 / 10 * 7 = 756 px.
     */
    public void showMoreMenu() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_btn_more_gongwendetail, null);
        PopupWindow popup = new PopupWindow(contentView, dm.widthPixels / 10 * 7, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background is needed for outside touches to dismiss the popup on older
        // platform versions; a transparent color keeps it invisible.
        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popup.setOutsideTouchable(true);  //加上这句点击弹窗之外就会消失
        popup.setTouchable(true);         //contentView可点击
        popup.showAtLocation(btnMore, Gravity.CENTER, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window behind the popup; the dismiss listener below restores
        // alpha to 1.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);


        //添加pop窗口关闭事件
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });


        TextView liuchengView = (TextView) contentView.findViewById(R.id.liucheng);//流程
        TextView chuanyueView = (TextView) contentView.findViewById(R.id.chuanyue);//传阅
        final TextView banwendanView = (TextView) contentView.findViewById(R.id.banwendan);//办文单or增办文单
        TextView danweihuifuView = (TextView) contentView.findViewById(R.id.danweihuifu);//单位回复
        TextView jieshouView = (TextView) contentView.findViewById(R.id.jieshoudanwei);//接受单位

        // The first permission entry sets the form button. If either flag is "3", it becomes the
        // add-form entry and the reply entry is hidden. Otherwise a form with a FormNum shows both
        // entries. When both flags are "0", neither view's visibility is changed here.
        String isBWDRol = detailResponse.getQuanxian().get(0).getIsBWDRol();
        String isSWBWDRol = detailResponse.getQuanxian().get(0).getIsSWBWDRol();
        if (!isBWDRol.equals("0") || !isSWBWDRol.equals("0")) {
            if (isBWDRol.equals("3") || isSWBWDRol.equals("3")) {
                banwendanView.setVisibility(View.VISIBLE);
                banwendanView.setText("增办文单");
                danweihuifuView.setVisibility(View.GONE);
            } else if (detailResponse.getBanwendan().size() > 0 && detailResponse.getBanwendan().get(0).getFormNum() != null) {
                banwendanView.setVisibility(View.VISIBLE);
                danweihuifuView.setVisibility(View.VISIBLE);
                banwendanView.setText("办文单");
            }
        }
        View.OnClickListener popListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flow and circulation open the same screen with only the "type" extra, "1" or
                // "2", telling them apart.
                switch (v.getId()) {
                    case R.id.liucheng://流程
                        Intent liuchengIntent = new Intent(context, GongwenLiuchengActivity.class);
                        liuchengIntent.putExtra("response", responseJson);
                        liuchengIntent.putExtra("type", "1");
                        startActivity(liuchengIntent);
                        break;
                    case R.id.chuanyue://传阅
                        Intent chuanyueIntent = new Intent(context, GongwenLiuchengActivity.class);
                        chuanyueIntent.putExtra("response", responseJson);
                        chuanyueIntent.putExtra("type", "2");
                        startActivity(chuanyueIntent);
                        break;
                    case R.id.banwendan://办文单or增办文单
                        // The label set above decides the target screen. Both use request code 4,
                        // so an OK result from either closes this activity in onActivityResult.
                        if (banwendanView.getText().equals("增办文单")) {
                            Intent addIntent = new Intent(context, AddBanwendanActivity.class);
                            addIntent.putExtra("response", responseJson);
                            startActivityForResult(addIntent, 4);
                        } else {
                            Intent listIntent = new Intent(context, GongwenBanwendanActivity.class);
                            listIntent.putExtra("response", responseJson);
                            startActivityForResult(listIntent, 4);
                        }
                        break;
                    case R.id.danweihuifu://单位回复
                        // The reply screen gets the same document keys this activity was launched
                        // with, plus the raw response.
                        Intent fankuiIntent = new Intent(context, DanweihuifuActivity.class);
                        fankuiIntent.putExtra("response", responseJson);
                        fankuiIntent.putExtra("id", docId);
                        fankuiIntent.putExtra("switchListID", switchListId);
                        fankuiIntent.putExtra("docType", docType);
                        fankuiIntent.putExtra("optType", optType);
                        startActivity(fankuiIntent);
                        break;
                    case R.id.jieshoudanwei://接受单位
                        Intent jieshouIntent = new Intent(context, JieshoudanweiActivity.class);
                        jieshouIntent.putExtra("id", docId);
                        jieshouIntent.putExtra("docType", docType);
                        startActivity(jieshouIntent);
                        break;
                }
            }
        };
        liuchengView.setOnClickListener(popListener);
        chuanyueView.setOnClickListener(popListener);
        banwendanView.setOnClickListener(popListener);
        danweihuifuView.setOnClickListener(popListener);
        jieshouView.setOnClickListener(popListener);
    }

    /**
     * Handles results only when they are RESULT_OK. An empty "names" result leaves the earlier
     * selection and its ids unchanged. A missing "names" extra throws inside the try, which is
     * only logged. Request code 4 finishes this activity instead of storing anything.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == 1) {
                    if (data.getStringExtra("names").length() > 0) {
                        clrNames = data.getStringExtra("names");
                        clrIds = data.getStringExtra("ids");
                        tvClr.setText(clrNames);
                    }
                } else if (requestCode == 2) {
                    if (data.getStringExtra("names").length() > 0) {
                        bdwjsrNames = data.getStringExtra("names");
                        bdwjsrIds = data.getStringExtra("ids");
                        tvBdwjsr.setText(bdwjsrNames);
                    }
                } else if (requestCode == 3) {
                    if (data.getStringExtra("names").length() > 0) {
                        wdwNames = data.getStringExtra("names");
                        wdwIds = data.getStringExtra("ids");
                        // Only the time-limited unit picker supplies this extra; from the plain
                        // picker it is null and is sent as such.
                        wdwLimitTimes = data.getStringExtra("limitTimes");
                        tvWdw.setText(wdwNames);
                    }
                } else if (requestCode == 4) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a cancelable dialog, posts the credential and document keys, and fills the screen from
     * the response. The data counts as loaded only with HTTP 200, a first data entry whose success
     * is exactly "True", and a non-empty gongwen list. Every other outcome shows a toast. The
     * dialog is dismissed on every path.
     */
    public void loadDetail() {
        progressDialog = ProgressDialog.show(context, "请稍等...", "加载中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("Guid", user.guid);
            params.put("imsi", user.imsi);
            params.put("Version", user.version);
            params.put("Id", docId);
            params.put("username", user.userName);
            params.put("userpassword", user.password);
            params.put("validatecode", user.authCode);
            params.put("Doctype", docType);
            params.put("database", user.dataBase);
            params.put("Opttype", optType);
            apiService.getDocInfo(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            GongwenDetailResponse detail = gson.fromJson(response.body(), GongwenDetailResponse.class);
                            // Stored before the success check, so the popup menu and the unit
                            // picker read whatever the last parsed response contained.
                            detailResponse = detail;
                            if (detail.getData().get(0).getSuccess().equals("True")) {
                                if (detail.getGongwen() != null && detail.getGongwen().size() > 0) {
                                    responseJson = response.body();

                                    docTitle.setText(detail.getGongwen().get(0).getDocTitle());
                                    docNumber.setText(detail.getGongwen().get(0).getDocNumber());
                                    department.setText(detail.getGongwen().get(0).getBureauName());
                                    time.setText(detail.getGongwen().get(0).getDispatchDate());
                                    if(isRead != null && isRead.equals("1")){
                                        docStatus.setText("已阅");
                                    }else{
                                        // Status id "50" overrides the server's status name with
                                        // the fixed "待传阅" label; an already-read document shows
                                        // "已阅" instead.
                                        docStatus.setText(docStatusId.equals("50")?"待传阅":detail.getGongwen().get(0).getDocStatusName());
                                    }
                                    //加载附件列表
                                    if (detail.getWenjian() != null && detail.getWenjian().size() > 0) {
                                        attachAdapter.setData(detail.getWenjian());
                                    }

                                    stepList = detail.getCaozuobuzhou();
                                    // Step names are appended to the same list, so each spinner
                                    // position lines up with the same index in stepList.
                                    for (GongwenDetailResponse.CaozuobuzhouBean step : stepList) {
                                        stepNames.add(step.getMingcheng());
                                    }
                                    nextStepAdapter = new ArrayAdapter<>(context, R.layout.bg_spinner, stepNames);
                                    nextStepAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                                    nextStep.setAdapter(nextStepAdapter);
                                    // Prefills the message text with the document title;
                                    // submitRead sends it only while the message toggle is
                                    // selected.
                                    etMessage.setText("有新的公文【" + detailResponse.getGongwen().get(0).getDocTitle() + "】需要你处理，请注意查收。");

                                    // Prefills the handler and selects the step whose name matches
                                    // the default step name. If several names match, the last
                                    // match is selected. The selection then fires the spinner
                                    // listener, which resets operationId from that step.
                                    if (detailResponse.getMorencaozuo().size() > 0 && detailResponse.getMorencaozuo().get(0) != null) {
                                        tvClr.setText(detailResponse.getMorencaozuo().get(0).getFanHuiRenName());
                                        clrIds = "" + detailResponse.getMorencaozuo().get(0).getFanHuiRenID();
                                        for (int i = 0; i < stepNames.size(); i++) {
                                            if (stepNames.get(i).equals(detailResponse.getMorencaozuo().get(0).getBuzhoumingcheng())) {
                                                operationId = detailResponse.getMorencaozuo().get(0).getBuzhoubianhao() + "";
                                                nextStep.setSelection(i);
                                            }
                                        }
                                    }
                                    // Status "50" hides the routing rows, so submitRead then sends
                                    // an empty OperationId and a RecDocStatusId of "0".
                                    if (docStatusId.equals("50")) {
                                        btnDuanxin.setVisibility(View.GONE);
                                        rlNextStep.setVisibility(View.GONE);
                                        llMessage.setVisibility(View.GONE);
                                        rlClr.setVisibility(View.GONE);
                                        gwzf.setVisibility(View.GONE);
                                        rlBdwjsr.setVisibility(View.GONE);
                                        rlWdw.setVisibility(View.GONE);
                                    }
                                } else {
                                    showToast(detail.getData().get(0).getErrmessage());
                                }
                            } else {
                                showToast(detail.getData().get(0).getErrmessage());
                            }
                        } else {
                            showToast(response.message());
                        }
                    } catch (Exception e) {
                        showToast("数据请求失败！");
                        e.printStackTrace();
                    }
                    if (progressDialog != null) progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (progressDialog != null) progressDialog.dismiss();
                    showToast("请求失败！");
                    t.printStackTrace();
                }
            });
        } else {
            if (progressDialog != null) progressDialog.dismiss();
            showToast("请检测网络！");
        }
    }

    /**
     * Requests a download URL for one attachment. Each call sends a fresh random Fileguid, an
     * Offset of "0" and today's date as yyyy-MM-dd. Network and server errors only show toasts; no
     * progress dialog is shown for this step.
     */
    public void openAttachment(final GongwenDetailResponse.WenjianBean attachment) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("database", user.dataBase);
            params.put("Doctype", attachment.getDocType());
            params.put("Fileguid", String.valueOf(UUID.randomUUID()));
            params.put("Guid", user.guid);
            params.put("ID", attachment.getID());
            params.put("imsi", user.imsi);
            params.put("Version", user.version);
            params.put("username", user.userName);
            params.put("userpassword", user.password);
            params.put("validatecode", user.authCode);
            params.put("IsAttach", attachment.getIsAttach());
            params.put("IsText", attachment.getIsText() + "");
            params.put("Offset", "0");
            params.put("Timestring", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            apiService.getDocFile(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            AttachUrlResponse attachUrlResponse = gson.fromJson(response.body(), AttachUrlResponse.class);
                            if (attachUrlResponse.getData().get(0).getSuccess().equals("True")) {
                                if (attachUrlResponse.getWenjian() != null && attachUrlResponse.getWenjian().size() > 0) {
                                    String fileUrl = attachUrlResponse.getWenjian().get(0).getFileUrl();
                                    String url = "http://" + fileUrl.replace("\\", "/");
                                    //request permission and download file
                                    GongwenPermissionHelper.runWithStoragePermission(GongwenDetailActivity.this, url, attachment.getFileName().replace("ceb", "pdf"));
                                } else {
                                    showToast(attachUrlResponse.getData().get(0).getErrmessage());
                                }
                            } else {
                                showToast(attachUrlResponse.getData().get(0).getErrmessage());
                            }
                        } else {
                            showToast(response.message());
                        }
                    } catch (Exception e) {
                        showToast("数据请求失败！");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    showToast("请求失败！");
                    t.printStackTrace();
                }
            });
        } else {
            showToast("请检测网络！");
        }
    }

    //这里使用工具类帮我们处理了好多东西，，用户授权权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GongwenPermissionHelper.onPermissionResult(GongwenDetailActivity.this, requestCode, grantResults);
    }

    //用户拒绝授权，或者授权失败回调
    void showDeniedAttachmentTip() {
        // Short toast shown when storage access is refused.
        Toast.makeText(this, "拒绝授权将无法下载附件！", Toast.LENGTH_SHORT).show();
    }

    //用户选择了“不在提示”的弹出框后回调
    void showPermissionSettingTip() {
        Toast.makeText(this, "请到设置中放开权限，否则无法下载附件！", Toast.LENGTH_SHORT).show();
    }


    /**
     * Fetches the URL and, on a successful response, posts the save-and-open work to handler. The
     * progress dialog is dismissed right after the post, so it can close before the file is
     * written. A non-success response or a failure shows a toast instead.
     */
    public void downloadAttachment(String url, final String fileName) {
        progressDialog = ProgressDialog.show(context, "请稍等...", "下载中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {
            apiService.downloadFile(url).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        //保存并打开附件
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Every attachment is saved into this fixed folder under external
                                // storage.
                                String folder = Environment.getExternalStorageDirectory().getPath() + "/KSOA/attachment/";
                                // Refuses file names that would resolve outside the attachment
                                // folder, so nothing is written elsewhere.
                                if (!isInsideFolder(folder, fileName)) {
                                    showToast("下载附件失败！");
                                    return;
                                }
                                File file = NetworkUtils.createFile(folder, fileName);
                                // The file returned by writeResponseBody, not the one created
                                // above, is the one handed to openFile.
                                file = NetworkUtils.writeResponseBody(response, file);
                                NetworkUtils.openFile(context, file);
                            }
                        });
                    } else {
                        showToast("下载附件失败！");
                    }
                    if (progressDialog != null) progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (progressDialog != null) progressDialog.dismiss();
                    showToast("附件请求失败！" + t.getMessage());
                    t.printStackTrace();
                }
            });
        } else {
            if (progressDialog != null) progressDialog.dismiss();
            showToast("请检测网络！");
        }
    }

    /**
     * Resolves both paths canonically, which removes ".." parts, and requires the target to sit
     * strictly below the base. For example, with folder "/s/KSOA/attachment/", the name "a.pdf"
     * passes and "../x.pdf" fails. A name that resolves to the folder itself also fails, because
     * of the separator suffix. A null name or an IOException returns false.
     */
    private static boolean isInsideFolder(String folder, String fileName) {
        if (fileName == null) return false;
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder, fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sends the read or handling action with everything the screen has collected: picked ids, the
     * step (only while its row is visible), optional SMS text, the trimmed opinion and
     * external-unit time limits. The result counts as success only when HTTP is 200 and success is
     * exactly "True"; the activity then returns RESULT_OK and finishes.
     */
    public void submitRead() {
        progressDialog = ProgressDialog.show(context, "请稍等...", "提交中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("Guid", user.guid);
            params.put("imsi", user.imsi);
            params.put("Version", user.version);
            params.put("Id", docId);
            params.put("username", user.userName);
            params.put("userpassword", user.password);
            params.put("validatecode", user.authCode);
            params.put("Doctype", docType);
            params.put("database", user.dataBase);
            params.put("Opttype", optType);
            params.put("InnerUserId", bdwjsrIds);
            params.put("OuterBureauId", wdwIds);
            // A hidden next-step row, as for read-only or status-50 documents, sends an empty
            // operation instead of the last selected one.
            params.put("OperationId", rlNextStep.getVisibility() == View.VISIBLE ? operationId : "");
            params.put("OperUserId", clrIds);
            params.put("RecDocStatusId", rlNextStep.getVisibility() == View.VISIBLE ? recDocStatusId : "0");
            // Message text and the notice flag depend on the toggle's selected state, not on
            // whether the message box is visible.
            params.put("smsContent", btnDuanxin.isSelected() ? etMessage.getText().toString() : "");
            params.put("smsNotice", btnDuanxin.isSelected() ? "1" : "0");
            params.put("Yuebiyijian", etPyyj.getText().toString().trim());
            params.put("OuterBureauTime", wdwLimitTimes);
            apiService.markDocRead(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            CommonResponse result = gson.fromJson(response.body(), CommonResponse.class);
                            if (result.getData().get(0).getSuccess().equals("True")) {
                                showToast("阅毕成功！");
                                // RESULT_OK is set before finishing so the launching screen
                                // receives it.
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
                    // Reached after both the success and error branches above, so the dialog
                    // always closes once a response arrives.
                    if (progressDialog != null) progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (progressDialog != null) progressDialog.dismiss();
                    showToast("请求失败！");
                    t.printStackTrace();
                }
            });
        } else {
            if (progressDialog != null) progressDialog.dismiss();
            showToast("请检测网络！");
        }
    }
}
