/*
 * Lets the user fill in one of eight kinds of handling form for a document passed in as JSON, then
 * submit it to the server. initViews parses the "response" extra and offers only the form kinds
 * whose permission flag is "true". Each spinner choice sets formType and swaps the matching
 * prefilled layout into llBwd through a handler post. The number and category rows open picker
 * activities whose results come back through onActivityResult. Submitting checks the visible rows,
 * asks for confirmation, then posts the JSON that buildOtherColumns reads from the current layout.
 * fetchSerialNumber, started once at setup, supplies the serial shown on form 8.
 */
package com.branorio.ksoa.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.branorio.ksoa.R;
import com.branorio.ksoa.model.CommonResponse;
import com.branorio.ksoa.model.GongwenDetailResponse;
import com.branorio.ksoa.model.SwpbdResponse;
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

public class AddBanwendanActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    @BindView(R.id.rl_bwdlx)
    RelativeLayout rlBwdlx;
    @BindView(R.id.tv_bwdlx)
    TextView tvBwdlx;

    @BindView(R.id.ll_bwd)
    LinearLayout llBwd;
    @BindView(R.id.rl_bhlx)
    RelativeLayout rlBhlx;
    @BindView(R.id.tv_bhlx)
    TextView tvBhlx;
    @BindView(R.id.rl_bwdlb)
    RelativeLayout rlBwdlb;
    @BindView(R.id.tv_bwdlb)
    TextView tvBwdlb;
    @BindView(R.id.spinner_bwdlx)
    Spinner spinnerBwdlx;


    private User user;
    /**
     * Document record from the first entry of the parsed gongwen list. Its title, bureau name and
     * number prefill the forms, and its ID is sent as RecID.
     */
    private GongwenDetailResponse.GongwenBean gongwen;
    /**
     * First permission entry. Each of its eight flags, compared case-insensitively with "true",
     * unlocks one entry of typeNames.
     */
    private GongwenDetailResponse.QuanxianBean quanxian;
    private String responseJson;
    private List<GongwenDetailResponse.BanwendanbianhaoBean> banwendanbianhaoList;
    /**
     * Stays set when the user switches form type. buildOtherColumns sends it only while the
     * category row of a letter form is shown.
     */
    private String docFormSortId; //办文单类别ID，仅在信件处理交办单中可选
    /**
     * Shared by submitForm and fetchSerialNumber, so each call replaces the reference the other
     * one stored.
     */
    private ProgressDialog progressDialog = null;

    /**
     * The order matters: a name's index plus one is the formType sent to the server and tested
     * throughout, so reordering or inserting names changes every form-number check.
     */
    private List<String> typeNames; // 存储办文单的类型
    /**
     * Subset of typeNames, in the same order, that backs the spinner. Spinner positions index this
     * list, not typeNames.
     */
    private List<String> availableTypes = new ArrayList<>();
    private ArrayAdapter<String> typeAdapter;

    /**
     * Stays 0 until the spinner reports a selection, and buildOtherColumns would then send "0".
     */
    private int formType; // 用于表示办文单类型的序号

    /**
     * Set only by a successful fetchSerialNumber response and read only when form 8 is built.
     */
    private String serialNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_banwendan;
    }

    @Override
    public void initViews() {

        title.setText("办文单");
        btnBack.setVisibility(View.VISIBLE);

        // The stored user's credentials are copied into every submit request.
        user = UserStore.getInstance(this).getUser();
        typeNames = new ArrayList<>();
        typeNames.add("示例市人民政府办公室办文单");
        typeNames.add("督查事项交办单");
        typeNames.add("示例市政府信件处理交办单");
        typeNames.add("示例市人民政府办公室文件批办单");
        typeNames.add("中共示例市委办公室");
        typeNames.add("示例市委办文单");
        typeNames.add("示例市委信件处理交办单");
        typeNames.add("示例市委文件批办单");

        // Any exception while parsing the extra skips the rest of the spinner setup. Nothing then
        // fills llBwd and submit is hidden, but fetchSerialNumber below still runs. A missing
        // permission flag counts as false.
        try {
        // The extra is parsed once for each of the three values below. An empty gongwen or
        // quanxian list makes get(0) throw, and the catch handles it.
        responseJson = getIntent().getStringExtra("response");
        gongwen = gson.fromJson(responseJson, GongwenDetailResponse.class).getGongwen().get(0);
        quanxian = gson.fromJson(responseJson, GongwenDetailResponse.class).getQuanxian().get(0);
        banwendanbianhaoList = gson.fromJson(responseJson, GongwenDetailResponse.class).getBanwendanbianhao();
            // 根据权限生成办文单
            if ("true".equalsIgnoreCase(quanxian.getIsBWD())) {
                availableTypes.add(typeNames.get(0));
            }

            if ("true".equalsIgnoreCase(quanxian.getIsPSJBD())) {
                availableTypes.add(typeNames.get(1));
            }

            if ("true".equalsIgnoreCase(quanxian.getIsXJJBD())) {
                availableTypes.add(typeNames.get(2));
            }

            if ("true".equalsIgnoreCase(quanxian.getIsWJPBD())) {
                availableTypes.add(typeNames.get(3));
            }

            if ("true".equalsIgnoreCase(quanxian.getIsSWBGS())) {
                availableTypes.add(typeNames.get(4));
            }

            if ("true".equalsIgnoreCase(quanxian.getIsSWBWD())) {
                availableTypes.add(typeNames.get(5));
            }

            if ("true".equalsIgnoreCase(quanxian.getIsSWXJJBD())) {
                availableTypes.add(typeNames.get(6));
            }

            if ("true".equalsIgnoreCase(quanxian.getIsSWPBD())) {
                availableTypes.add(typeNames.get(7));
            }

            typeAdapter = new ArrayAdapter<>(context, R.layout.bg_bwdlx_spinner, availableTypes);
            typeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

            spinnerBwdlx.setAdapter(typeAdapter);
            // Android's Spinner reports its initial selection once the adapter is set, so the
            // first permitted form appears without a tap. With no permitted forms the adapter is
            // empty, no callback fires and llBwd stays empty.
            spinnerBwdlx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Maps the spinner position back to the fixed list. In the example above,
                    // position 1 is typeNames[7], index 7, so formType becomes 8.
                    formType = typeNames.indexOf(availableTypes.get(position)) + 1;
                    showFormLayout(availableTypes.get(position));
                    tvBwdlx.setText(availableTypes.get(position));
                    // 根据办文单类型显示/隐藏相应输入控件
                    if (formType == 3 || formType == 7)
                        rlBwdlb.setVisibility(View.VISIBLE);
                    else
                        rlBwdlb.setVisibility(View.GONE);
                    // Forms 4 and 5 build FormNum from their own fields in buildOtherColumns, and
                    // form 8 shows the fetched serial. So the picker row is hidden for them, and
                    // the submit number check is skipped.
                    if (formType == 4 || formType == 5 || formType == 8)
                        rlBhlx.setVisibility(View.GONE);
                    else
                        rlBhlx.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
            // Hiding submit leaves the screen view-only when setup fails.
            btnSubmit.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // 获取办文单编号
        fetchSerialNumber();
    }


    @OnClick({R.id.btn_back, R.id.rl_bwdlx, R.id.rl_bhlx, R.id.rl_bwdlb, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_bwdlx:
                // Tapping the type row opens the spinner's dropdown, so the row and the spinner
                // act as one control.
                spinnerBwdlx.performClick();
                break;
            // The checks run in this order: number, category, title. Only the first failing one
            // shows a toast, and the form is sent only after the dialog's confirm button.
            case R.id.btn_submit:
                // getFormNum() returns null when the current form has no formNum view, and the
                // number check is then skipped. It is also skipped while the row is hidden.
                if (rlBhlx.getVisibility() == View.VISIBLE && getFormNum() != null && getFormNum().equals("")) {
                    showToast("请选择编号类型");
                } else if (rlBwdlb.getVisibility() == View.VISIBLE && tvBwdlb.getText().toString().equals("请选择")) {
                    showToast("请选择办文单类别");
                } else if (getFormTitle() != null && getFormTitle().equals("")) {
                    // Forms 4 and 6 call that field a title and the others call it content, so the
                    // toast wording follows formType.
                    if (formType == 4 || formType == 6)
                        showToast("标题不能为空！");
                    else
                        showToast("内容不能为空！");
                } else {
                    // Submit always asks first. The negative button does nothing beyond closing
                    // the dialog.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
                    dialog.setMessage("确定提交吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    submitForm();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                }
                break;
            case R.id.rl_bhlx:
                // Tells the picker which numbering scheme to list. formType 6 is sent as 4, and 1,
                // 2, 3 and 7 are passed unchanged; other values add no extra. Request code 1
                // routes the result to the number branch of onActivityResult.
                Intent numberIntent = new Intent(context, SelectBwdbhActivity.class);
                if (formType == 1) {
                    numberIntent.putExtra("type", 1);
                } else if (formType == 2) {
                    numberIntent.putExtra("type", 2);
                } else if (formType == 3) {
                    numberIntent.putExtra("type", 3);
                } else if (formType == 6) {
                    numberIntent.putExtra("type", 4);
                } else if (formType == 7) {
                    numberIntent.putExtra("type", 7);
                }
                startActivityForResult(numberIntent, 1);
                break;
            case R.id.rl_bwdlb:
                // The category picker gets the raw formType and answers under request code 2.
                Intent categoryIntent = new Intent(context, SelectBwdlbActivity.class);
                categoryIntent.putExtra("formType", formType);
                startActivityForResult(categoryIntent, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves both the row text and the form fields as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The chosen number goes both to the row label and to the formNum view inside the
                // current form. getFormNum and buildOtherColumns read only the latter.
                tvBhlx.setText(data.getStringExtra("bh"));
                setFormNum(data.getStringExtra("bh"));
            } else if (requestCode == 2) {
                tvBwdlb.setText(data.getStringExtra("name"));
                // The category name is shown on the row, while its id is what gets submitted.
                docFormSortId = data.getStringExtra("id");
            }
        }
    }

    /**
     * Chooses the layout by exact comparison with typeNames, so a name outside that list changes
     * nothing. Each call inflates a fresh view, so switching forms, or rebuilding form 8 when the
     * serial arrives, discards anything typed into the previous form. Both letter forms share
     * fillTelAddressForm even though their layouts differ.
     */
    public void showFormLayout(String type) {
        if (type.equals(typeNames.get(0))) {
            // 市政府办公室办文单
            View form = LayoutInflater.from(context).inflate(R.layout.shizhengfu_banwendan, null);
            fillBanwendanForm(llBwd, form);
        } else if (type.equals(typeNames.get(1))) {
            // 督查事项交办单
            View form = LayoutInflater.from(context).inflate(R.layout.shizhengfu_dubandan, null);
            fillDubanForm(llBwd, form);
        } else if (type.equals(typeNames.get(2))) {
            // 市政府信件处理交办单
            View form = LayoutInflater.from(context).inflate(R.layout.shizhengfu_jiaobandan, null);
            fillTelAddressForm(llBwd, form);
        } else if (type.equals(typeNames.get(3))) {
            // 市政府办公室文件批办单
            View form = LayoutInflater.from(context).inflate(R.layout.shizhengfu_pibandan, null);
            fillPibanYearForm(llBwd, form);
        } else if (type.equals(typeNames.get(4))) {
            // 市委办公室
            View form = LayoutInflater.from(context).inflate(R.layout.shiwei_bangongshi, null);
            fillBangongshiForm(llBwd, form);
        } else if (type.equals(typeNames.get(5))) {
            // 市委办文单
            View form = LayoutInflater.from(context).inflate(R.layout.shiwei_banwendan, null);
            fillShiweiBanwendanForm(llBwd, form);
        } else if (type.equals(typeNames.get(6))) {
            // 市委信件处理交办单
            View form = LayoutInflater.from(context).inflate(R.layout.shiwei_xinjiandan, null);
            fillTelAddressForm(llBwd, form);
        } else if (type.equals(typeNames.get(7))) {
            // 市委文件批办单
            View form = LayoutInflater.from(context).inflate(R.layout.shiwei_pibandan, null);
            fillShiweiPibanForm(llBwd, form);
        }
    }

    // 市政府办公室办文单
    void fillBanwendanForm(LinearLayout layout, View form) {
        // The swap runs inside the posted task, so llBwd changes when the handler runs it, not
        // during this call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView tv_formNum = (TextView) form.findViewById(R.id.formNum);
                EditText et_sendDept = (EditText) form.findViewById(R.id.sendDept);
                EditText et_jbDate = (EditText) form.findViewById(R.id.jbDate);
                EditText et_docNum = (EditText) form.findViewById(R.id.docNum);
                EditText et_formTitle = (EditText) form.findViewById(R.id.formTitle);
                EditText et_content1 = (EditText) form.findViewById(R.id.content1);
                EditText et_content2 = (EditText) form.findViewById(R.id.content2);

                // The handling date is today's date as yyyy-MM-dd and cannot be edited.
                et_jbDate.setEnabled(false);
                et_jbDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                // Prefilled from the document. These fields stay enabled, so the user may edit
                // them before submit.
                et_sendDept.setText(gongwen.getBureauName());
                et_formTitle.setText(gongwen.getDocTitle());
                et_docNum.setText(gongwen.getDocNumber());

                // Clearing first keeps exactly one form in llBwd. The findViewById lookups in
                // setFormNum, getFormNum, getFormTitle and buildOtherColumns depend on that.
                layout.removeAllViews();
                layout.addView(form);
            }
        });
    }

    // 市政府信件处理交办单/市委信件处理交办单
    void fillTelAddressForm(LinearLayout layout, View form) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView tv_formNum = (TextView) form.findViewById(R.id.formNum);
                EditText et_jbDate = (EditText) form.findViewById(R.id.jbDate);
                EditText et_sendDept = (EditText) form.findViewById(R.id.sendDept);
                EditText et_telNum = (EditText) form.findViewById(R.id.telNum);
                EditText et_address = (EditText) form.findViewById(R.id.address);
                EditText et_formTitle = (EditText) form.findViewById(R.id.formTitle);
                EditText et_content1 = (EditText) form.findViewById(R.id.content1);
                EditText et_content2 = (EditText) form.findViewById(R.id.content2);
                EditText et_content3 = (EditText) form.findViewById(R.id.content3);

                et_jbDate.setEnabled(false);
                et_jbDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                // Letter forms put the document title into content3 instead of formTitle, leaving
                // formTitle for the user to fill in.
                et_content3.setText(gongwen.getDocTitle());

                layout.removeAllViews();
                layout.addView(form);
            }
        });
    }

    // 督查事项交办单
    void fillDubanForm(LinearLayout layout, View form) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView tv_formNum = (TextView) form.findViewById(R.id.formNum);
                EditText et_jbDate = (EditText) form.findViewById(R.id.jbDate);
                EditText et_formTitle = (EditText) form.findViewById(R.id.formTitle);
                EditText et_content1 = (EditText) form.findViewById(R.id.content1);
                EditText et_content2 = (EditText) form.findViewById(R.id.content2);
                EditText et_content3 = (EditText) form.findViewById(R.id.content3);
                // The supervision form's number starts blank, so submit asks for a number until
                // the picker fills it.
                tv_formNum.setText("");
                EditText et_remark = (EditText) form.findViewById(R.id.remark);

                et_jbDate.setEnabled(false);
                et_jbDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                et_formTitle.setText(gongwen.getDocTitle());
                // Fixed text that buildOtherColumns sends as Remark unless the user edits it.
                et_remark.setText("如有疑问，请与市府办督查室联系，电话55501234，传真55505678");

                layout.removeAllViews();
                layout.addView(form);
            }
        });
    }

    // 市政府办公室文件批办单
    void fillPibanYearForm(LinearLayout layout, View form) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView tv_formNum = (TextView) form.findViewById(R.id.formNum);
                TextView tv_year = (TextView) form.findViewById(R.id.year);
                EditText et_sendDept = (EditText) form.findViewById(R.id.sendDept);
                EditText et_jbDate = (EditText) form.findViewById(R.id.jbDate);
                EditText et_docNum = (EditText) form.findViewById(R.id.docNum);
                EditText et_formTitle = (EditText) form.findViewById(R.id.formTitle);
                EditText et_content1 = (EditText) form.findViewById(R.id.content1);
                EditText et_content2 = (EditText) form.findViewById(R.id.content2);
                EditText et_content3 = (EditText) form.findViewById(R.id.content3);

                et_jbDate.setEnabled(false);
                et_jbDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                // The year label ends in 年第 so that buildOtherColumns can append the typed number
                // and 号 for form 4.
                tv_year.setText(new SimpleDateFormat("yyyy").format(new Date()) + "年第");
                et_sendDept.setText(gongwen.getBureauName());
                et_formTitle.setText(gongwen.getDocTitle());
                et_docNum.setText(gongwen.getDocNumber());

                layout.removeAllViews();
                layout.addView(form);
            }
        });
    }

    // 市委办文单
    void fillShiweiBanwendanForm(LinearLayout layout, View form) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView tv_formNum = (TextView) form.findViewById(R.id.formNum);
                EditText et_jbDate = (EditText) form.findViewById(R.id.jbDate);
                EditText et_formTitle = (EditText) form.findViewById(R.id.formTitle);
                EditText et_content1 = (EditText) form.findViewById(R.id.content1);
                EditText et_content2 = (EditText) form.findViewById(R.id.content2);
                EditText et_content3 = (EditText) form.findViewById(R.id.content3);

                et_jbDate.setEnabled(false);
                et_jbDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                et_formTitle.setText(gongwen.getDocTitle());

                layout.removeAllViews();
                layout.addView(form);
            }
        });
    }

    // 市委文件批办单
    void fillShiweiPibanForm(LinearLayout layout, View form) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView tv_formNum = (TextView) form.findViewById(R.id.formNum);
                EditText et_sendDept = (EditText) form.findViewById(R.id.sendDept);
                EditText et_jbDate = (EditText) form.findViewById(R.id.jbDate);
                EditText et_docNum = (EditText) form.findViewById(R.id.docNum);
                EditText et_formTitle = (EditText) form.findViewById(R.id.formTitle);
                EditText et_content1 = (EditText) form.findViewById(R.id.content1);
                EditText et_content2 = (EditText) form.findViewById(R.id.content2);
                EditText et_content3 = (EditText) form.findViewById(R.id.content3);
                TextView tv_yyqm = (TextView) form.findViewById(R.id.yyqm);
                TextView tv_fffw = (TextView) form.findViewById(R.id.fffw);

                et_jbDate.setEnabled(false);
                et_jbDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                // The number cannot be edited on form 8; it comes only from the fetched serial.
                tv_formNum.setEnabled(false);
                et_sendDept.setText(gongwen.getBureauName());
                et_formTitle.setText(gongwen.getDocTitle());
                et_docNum.setText(gongwen.getDocNumber());
                // serialNumber is set by the fetchSerialNumber callback. If that has not arrived
                // when this runs, the number stays blank until the callback builds the form again.
                if (serialNumber != null && serialNumber.length() > 0)
                    tv_formNum.setText(new SimpleDateFormat("yyyy").format(new Date()) + "年第" + serialNumber + "号");

                layout.removeAllViews();
                layout.addView(form);
            }
        });
    }

    // 市委办公室
    void fillBangongshiForm(LinearLayout layout, View form) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Form 5 gets no prefilled values. Its number is typed into the jbdNf and jbdBh
                // fields, which buildOtherColumns combines.
                TextView tv_formNum = (TextView) form.findViewById(R.id.formNum);
                EditText et_jbdNf = (EditText) form.findViewById(R.id.jbdNf);
                EditText et_jbdBh = (EditText) form.findViewById(R.id.jbdBh);
                EditText et_formTitle = (EditText) form.findViewById(R.id.formTitle);

                layout.removeAllViews();
                layout.addView(form);
            }
        });
    }

    // 设置办文单编号
    public void setFormNum(String formNum) {
        // Writes into the formNum view of whichever form is currently in llBwd.
        TextView tv_formNum = (TextView) llBwd.findViewById(R.id.formNum);
        tv_formNum.setText(formNum);
    }

    // 获取办文单编号
    public String getFormNum() {
        // Returns null when the current layout has no formNum view, and trimmed text otherwise, so
        // a number of only spaces counts as empty.
        TextView tv_formNum = (TextView) llBwd.findViewById(R.id.formNum);
        if (tv_formNum != null)
            return tv_formNum.getText().toString().trim();
        else
            return null;
    }

    // 获取办文单标题或内容
    public String getFormTitle() {
        // Unlike getFormNum, this text is not trimmed.
        EditText et_formTitle = (EditText) llBwd.findViewById(R.id.formTitle);
        if (et_formTitle != null)
            return et_formTitle.getText().toString();
        else
            return null;
    }

    // 获取办文单信息
    public JsonObject buildOtherColumns() {
        // Each lookup returns null when the current form lacks that view. The ternaries below turn
        // such a view into an empty string for its key.
        TextView tv_formNum = (TextView) llBwd.findViewById(R.id.formNum);
        TextView tv_year = (TextView) llBwd.findViewById(R.id.year);
        EditText et_sendDept = (EditText) llBwd.findViewById(R.id.sendDept);
        EditText et_jbDate = (EditText) llBwd.findViewById(R.id.jbDate);
        EditText et_docNum = (EditText) llBwd.findViewById(R.id.docNum);
        EditText et_telNum = (EditText) llBwd.findViewById(R.id.telNum);
        EditText et_address = (EditText) llBwd.findViewById(R.id.address);
        EditText et_remark = (EditText) llBwd.findViewById(R.id.remark);
        EditText et_formTitle = (EditText) llBwd.findViewById(R.id.formTitle);
        EditText et_content1 = (EditText) llBwd.findViewById(R.id.content1);
        EditText et_content2 = (EditText) llBwd.findViewById(R.id.content2);
        EditText et_content3 = (EditText) llBwd.findViewById(R.id.content3);
        TextView tv_yyqm = (TextView) llBwd.findViewById(R.id.yyqm);
        TextView tv_fffw = (TextView) llBwd.findViewById(R.id.fffw);

        EditText et_jbdNf = (EditText) llBwd.findViewById(R.id.jbdNf);
        EditText et_jbdBh = (EditText) llBwd.findViewById(R.id.jbdBh);

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("Address", et_address == null ? "" : et_address.getText().toString().trim());
        jsonObject.addProperty("Content1", et_content1 == null ? "" : et_content1.getText().toString().trim());
        jsonObject.addProperty("Content2", et_content2 == null ? "" : et_content2.getText().toString().trim());
        jsonObject.addProperty("Content3", et_content3 == null ? "" : et_content3.getText().toString().trim());
        // Sent only while the category row is visible, which is only for forms 3 and 7.
        jsonObject.addProperty("DocFormSortID", docFormSortId == null || rlBwdlb.getVisibility() != View.VISIBLE ? "" : docFormSortId);
        jsonObject.addProperty("DocNum", et_docNum == null ? "" : et_docNum.getText().toString().trim());
        // Form 5 joins two fields: jbdNf "15" and jbdBh "3" give "[15]第3号". Form 4 joins the year
        // label, the typed number and 号, so "8" becomes the year followed by 年第8号. Other forms
        // send formNum as shown.
        if (formType == 5)
            jsonObject.addProperty("FormNum", "[" + et_jbdNf.getText().toString().trim() + "]第" + et_jbdBh.getText().toString().trim() + "号");
        else if (formType == 4)
            jsonObject.addProperty("FormNum", tv_year.getText().toString() + tv_formNum.getText().toString().trim() + "号");
        else
            jsonObject.addProperty("FormNum", tv_formNum == null ? "" : tv_formNum.getText().toString().trim());
        jsonObject.addProperty("FormTitle", et_formTitle == null ? "" : et_formTitle.getText().toString().trim());
        // Sent as a string, for example "8".
        jsonObject.addProperty("FormType", "" + formType);
        // ID is left empty; submitForm also sends IsNew as "true".
        jsonObject.addProperty("ID", "");
        jsonObject.addProperty("JbDate", et_jbDate == null ? "" : et_jbDate.getText().toString().trim());
        // Links the form to the document loaded in initViews.
        jsonObject.addProperty("RecID", gongwen.getID());
        jsonObject.addProperty("Remark", et_remark == null ? "" : et_remark.getText().toString().trim());
        jsonObject.addProperty("SendDept", et_sendDept == null ? "" : et_sendDept.getText().toString().trim());
        jsonObject.addProperty("TelNum", et_telNum == null ? "" : et_telNum.getText().toString().trim());
        jsonObject.addProperty("Xbdw", "");
        jsonObject.addProperty("Zbdw", "");
        jsonObject.addProperty("JbdNf", et_jbdNf == null ? "" : et_jbdNf.getText().toString().trim());
        jsonObject.addProperty("JbdBh", et_jbdBh == null ? "" : et_jbdBh.getText().toString().trim());

        return jsonObject;
    }

    // 提交办文单
    public void submitForm() {
        // The dialog is indeterminate and cancelable. Cancelling it only hides it; the enqueued
        // request still runs.
        progressDialog = ProgressDialog.show(context, "请稍等...", "提交中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Credentials and device fields come from the stored user, and OtherColumns carries
            // the JsonObject built from the current form.
            Map<String, Object> params = new HashMap<>();
            params.put("Guid", user.guid);
            params.put("imsi", user.imsi);
            params.put("Version", user.version);
            params.put("username", user.userName);
            params.put("userpassword", user.password);
            params.put("validatecode", user.authCode);
            params.put("IsNew", "true");
            params.put("Database", "new");
            params.put("OtherColumns", buildOtherColumns());
            apiService.saveDocForm(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // A non-200 status shows the HTTP message. A parse failure or an empty
                        // data list goes to the catch and shows a generic failure toast.
                        if (response.code() == 200) {
                            CommonResponse commonResponse = gson.fromJson(response.body(), CommonResponse.class);
                            // Success means the exact string "True". Anything else shows the
                            // server's error message and keeps the screen open for another try.
                            if (commonResponse.getData().get(0).getSuccess().equals("True")) {
                                showToast("提交成功！");
                                // RESULT_OK tells the calling screen that a form was saved.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showToast(commonResponse.getData().get(0).getErrmessage());
                            }
                        } else {
                            showToast(response.message());
                        }
                    } catch (Exception e) {
                        showToast("提交失败！");
                        e.printStackTrace();
                    }
                    // Dismissed after the try block, so the dialog closes on every response path.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    showToast("请求失败！");
                    t.printStackTrace();
                }
            });
        } else {
            // With no network the dialog opens and closes at once, and only the toast remains.
            if (progressDialog != null)
                progressDialog.dismiss();
            showToast("请检测网络！");
        }
    }

    // 获取办文单编号
    public void fetchSerialNumber() {
        // Runs once from initViews, even when the extra could not be parsed, and reuses the
        // progressDialog field that submitForm also sets.
        progressDialog = ProgressDialog.show(context, "请稍等...", "获取编号中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {
            apiService.getSwpbdNumber().enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            SwpbdResponse swpbdResponse = gson.fromJson(response.body(), SwpbdResponse.class);
                            // A false success flag leaves serialNumber unset, so form 8 shows no
                            // number.
                            if (swpbdResponse.isSuccess()) {
                                // Appending an empty string turns the result into text whatever
                                // its type.
                                serialNumber = swpbdResponse.getResult() + "";
                                // Form 8 shown before the number came is built again to take it.
                                if (formType == 8)
                                    showFormLayout(typeNames.get(7));
                            }
                        } else {
                            showToast(response.message());
                        }
                    } catch (Exception e) {
                        // Parse errors are only logged; no toast is shown.
                        e.printStackTrace();
                    }
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    // A network failure is only logged, so form 8 simply shows no number.
                    t.printStackTrace();
                }
            });
        } else {
            if (progressDialog != null)
                progressDialog.dismiss();
            showToast("请检测网络！");
        }
    }

}
