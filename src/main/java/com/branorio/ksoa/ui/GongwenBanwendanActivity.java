/*
 * Shows the processing forms attached to one official document, lets the user edit them and saves
 * the visible one back to the server. initViews parses the detail JSON passed in the intent, drops
 * forms with types outside 1–8 and keeps at most one form per group (types 1–4 go into
 * llShizhengfu, 5–8 into llShiwei). showForm inflates a layout for each type, and the fill methods
 * populate it later through a Runnable posted to the handler. The segment buttons switch the
 * visible container and update the shared currentLayout and currentForm pair. After the user
 * confirms, buildOtherColumns reads the field values back from currentLayout by view id and
 * submitForm posts them together with the stored user credentials.
 */
package com.branorio.ksoa.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.branorio.ksoa.R;
import com.branorio.ksoa.model.CommonResponse;
import com.branorio.ksoa.model.GongwenDetailResponse;
import com.branorio.ksoa.model.User;
import com.branorio.ksoa.util.NetworkUtils;
import com.branorio.ksoa.util.UserStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * gson, handler, context, apiService and showToast are not declared in this class, so they come
 * from BaseActivity.
 */
public class GongwenBanwendanActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_swbwd)
    TextView btnSwbwd;
    @BindView(R.id.btn_bwd)
    TextView btnBwd;
    @BindView(R.id.title)
    TextView title;
    /**
     * llShiwei receives the form of type 5–8 and llShizhengfu the form of type 1–4. Each container
     * holds at most one form view, because every fill method clears it before adding its view.
     */
    @BindView(R.id.ll_shiwei)
    LinearLayout llShiwei;
    @BindView(R.id.ll_shizhengfu)
    LinearLayout llShizhengfu;
    /**
     * Segment bar with btnSwbwd and btnBwd. It is made visible only when exactly two forms remain,
     * which is the only case where the click handlers index forms at 0 and 1.
     */
    @BindView(R.id.ll_segment)
    LinearLayout llSegment;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    private ProgressDialog progressDialog = null;
    private String responseJson;
    /**
     * After initViews this holds at most two forms, one from each group.
     */
    private List<GongwenDetailResponse.BanwendanBean> forms = new ArrayList<>();
    private User user;
    private GongwenDetailResponse.QuanxianBean quanxian;
    private GongwenDetailResponse.GongwenBean gongwen;
    /**
     * currentLayout and currentForm are always set together. buildOtherColumns reads the views
     * from currentLayout but takes DocFormSortID, FormType and ID from currentForm, so the two
     * must describe the same form.
     */
    private LinearLayout currentLayout;
    private GongwenDetailResponse.BanwendanBean currentForm;


    /**
     * Any exception during parsing, filtering or display is only printed. Everything after the
     * failing step is skipped, so the screen can be left partly set up.
     */
    @Override
    public void initViews() {
        title.setText("办文单");
        btnBack.setVisibility(View.VISIBLE);
        // Loaded once here and read in submitForm for the request credentials.
        user = UserStore.getInstance(this).getUser();
        try {
            responseJson = getIntent().getStringExtra("response");
            // Each fromJson call parses the whole extra again. For quanxian and gongwen only the
            // first element of the list is used, and an empty list throws into the catch below.
            forms = gson.fromJson(responseJson, GongwenDetailResponse.class).getBanwendan();
            quanxian = gson.fromJson(responseJson, GongwenDetailResponse.class).getQuanxian().get(0);
            gongwen = gson.fromJson(responseJson, GongwenDetailResponse.class).getGongwen().get(0);

            //过滤不需要展示的单子
            for (int i = 0; i < forms.size(); i++) {
                // showForm has no layout for types outside 1–8. After a removal, i-- makes the
                // loop revisit the same index, which now holds the next form.
                if (forms.get(i).getFormType() < 1 || forms.get(i).getFormType() > 8) {
                    forms.remove(forms.get(i));
                    i--;
                } else {
                    // Each container shows one form, so a later form of a group replaces the
                    // earlier one here too, and at most one form of each group remains.
                    for (int j = 0; j < i; j++) {
                        if ((forms.get(j).getFormType() > 4) == (forms.get(i).getFormType() > 4)) {
                            forms.remove(j);
                            i--;
                            break;
                        }
                    }
                }
            }

            if (forms.size() > 0) {
                // With a single form both containers are made visible, but only the container for
                // that form's group receives a view here. currentLayout then follows that group.
                if (forms.size() == 1) {
                    llSegment.setVisibility(View.GONE);
                    llShiwei.setVisibility(View.VISIBLE);
                    llShizhengfu.setVisibility(View.VISIBLE);
                    // showForm only posts the filling, so the view is attached after this method
                    // returns. currentForm and currentLayout are still in place long before the
                    // user can press submit.
                    showForm(forms.get(0));
                    currentForm = forms.get(0);
                    if (currentForm.getFormType() <= 4) {
                        currentLayout = llShizhengfu;
                    } else {
                        currentLayout = llShiwei;
                    }
                } else if (forms.size() == 2) {
                    // Both forms are filled at once, each into its own container. Switching
                    // segments only changes visibility, so edits made in the hidden form stay in
                    // its views, but only the form in currentLayout is submitted.
                    llSegment.setVisibility(View.VISIBLE);
                    llShiwei.setVisibility(View.VISIBLE);
                    llShizhengfu.setVisibility(View.GONE);
                    btnSwbwd.setSelected(true);
                    showForm(forms.get(0));
                    showForm(forms.get(1));
                    // The 市委 segment starts selected, so the current form is whichever of the two
                    // has a type above 4. The filter above leaves one form from each group.
                    currentLayout = llShiwei;
                    if (forms.get(0).getFormType() > 4) {
                        currentForm = forms.get(0);
                    } else {
                        currentForm = forms.get(1);
                    }

                }
            } else {
                currentForm = forms.get(0);
                llSegment.setVisibility(View.GONE);
            }

            //设置按钮是否可用
            if (quanxian.getIsBWDRol().equals("1") || quanxian.getIsSWBWDRol().equals("1")) {
                btnSubmit.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @OnClick({R.id.btn_back, R.id.btn_bwd, R.id.btn_submit, R.id.btn_swbwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Shows the 市委 side and makes the form with a type above 4 current. This is reachable
            // only while the segment bar is visible, that is, with exactly two forms, so index 1
            // exists.
            case R.id.btn_swbwd:
                llShiwei.setVisibility(View.VISIBLE);
                llShizhengfu.setVisibility(View.GONE);
                btnSwbwd.setSelected(true);
                btnBwd.setSelected(false);
                currentLayout = llShiwei;

                if (forms.get(0).getFormType() > 4) {
                    currentForm = forms.get(0);
                } else {
                    currentForm = forms.get(1);
                }
                break;
            // Mirror of the case above: shows the 市政府 side and picks the form with a type of 4 or
            // less.
            case R.id.btn_bwd:
                llShiwei.setVisibility(View.GONE);
                llShizhengfu.setVisibility(View.VISIBLE);
                btnSwbwd.setSelected(false);
                btnBwd.setSelected(true);
                currentLayout = llShizhengfu;

                if (forms.get(0).getFormType() > 4) {
                    currentForm = forms.get(1);
                } else {
                    currentForm = forms.get(0);
                }
                break;
            // Saving happens only after the user confirms. The negative button adds no action
            // beyond the dialog closing itself.
            case R.id.btn_submit:
                new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                        .setMessage("确定提交吗？")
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
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gongwen_banwendan;
    }

    /**
     * Picks a layout and a fill method by form type, routing types 1–4 into llShizhengfu and 5–8
     * into llShiwei. Type 7 has its own layout but reuses fillJiaobandan, so that layout is read
     * through the same view ids. Any other type adds nothing.
     */
    public void showForm(GongwenDetailResponse.BanwendanBean form) {
        switch (form.getFormType()) {
            case 1:
                //市政府办文单
                View banwendanView = LayoutInflater.from(context).inflate(R.layout.shizhengfu_banwendan, null);
                fillBanwendan(llShizhengfu, banwendanView, form);
                break;
            case 2:
                //市政府督办单
                View dubandanView = LayoutInflater.from(context).inflate(R.layout.shizhengfu_dubandan, null);
                fillDubandan(llShizhengfu, dubandanView, form);
                break;
            case 3:
                //市政府交办单
                View jiaobandanView = LayoutInflater.from(context).inflate(R.layout.shizhengfu_jiaobandan, null);
                fillJiaobandan(llShizhengfu, jiaobandanView, form);
                break;
            case 4:
                //市政府批办单
                View pibandanView = LayoutInflater.from(context).inflate(R.layout.shizhengfu_pibandan, null);
                fillPibandan(llShizhengfu, pibandanView, form);
                break;
            case 5:
                //市委办公室
                View bangongshiView = LayoutInflater.from(context).inflate(R.layout.shiwei_bangongshi, null);
                fillBangongshi(llShiwei, bangongshiView, form);
                break;
            case 6:
                //市委办文单
                View shiweiBanwendanView = LayoutInflater.from(context).inflate(R.layout.shiwei_banwendan, null);
                fillShiweiBanwendan(llShiwei, shiweiBanwendanView, form);
                break;
            case 7:
                //市委新建单
                View xinjiandanView = LayoutInflater.from(context).inflate(R.layout.shiwei_xinjiandan, null);
                fillJiaobandan(llShiwei, xinjiandanView, form);
                break;
            case 8:
                //市委批办单
                View shiweiPibandanView = LayoutInflater.from(context).inflate(R.layout.shiwei_pibandan, null);
                fillShiweiPibandan(llShiwei, shiweiPibandanView, form);
                break;
            default:
                break;

        }
    }


    /**
     * Posts the work to the handler, so the view is populated and attached on the handler's thread
     * after showForm returns. A null form adds nothing to the container.
     */
    void fillBanwendan(LinearLayout container, View view, GongwenDetailResponse.BanwendanBean form) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (form != null) {
                    TextView formNum;//单号
                    EditText sendDept;
                    EditText jbDate;
                    EditText docNum;
                    EditText formTitle;
                    EditText content1;
                    EditText content2;



                    formNum = (TextView) view.findViewById(R.id.formNum);
                    sendDept = (EditText) view.findViewById(R.id.sendDept);
                    jbDate = (EditText) view.findViewById(R.id.jbDate);
                    docNum = (EditText) view.findViewById(R.id.docNum);
                    formTitle = (EditText) view.findViewById(R.id.formTitle);
                    content1 = (EditText) view.findViewById(R.id.content1);
                    content2 = (EditText) view.findViewById(R.id.content2);

                    formNum.setText(form.getFormNum());
                    sendDept.setText(form.getSendDept());
                    // When formatDate returns null for the stored date, the field shows the
                    // current date in yyyy-MM-dd. Submitting an untouched form then sends that
                    // date as JbDate.
                    jbDate.setText(NetworkUtils.formatDate(form.getJbDate()) == null ? NetworkUtils.getCurrentDate("yyyy-MM-dd") : NetworkUtils.formatDate(form.getJbDate()));
                    // The document number and title fall back to the parent document's values when
                    // the form has none of its own.
                    docNum.setText(form.getDocNum() == null ? gongwen.getDocNumber() : form.getDocNum());
                    formTitle.setText(form.getFormTitle() == null ? gongwen.getDocTitle() : form.getFormTitle());
                    content1.setText(form.getContent1());
                    content2.setText(form.getContent2());
                    // Clearing first keeps exactly one form view per container, so a second fill
                    // for the same container replaces the first.
                    container.removeAllViews();
                    container.addView(view);
                }
            }
        });
    }


    /**
     * Used for type 3 and also for type 7. Unlike fillBanwendan, there is no document-number
     * field, and the phone and address are shown as stored, without any fallback.
     */
    void fillJiaobandan(LinearLayout container, View view, GongwenDetailResponse.BanwendanBean form) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (form != null) {
                    TextView formNum;//单号
                    EditText sendDept;//发送部门
                    EditText jbDate;//交办日期
                    EditText telNum;
                    EditText address;
                    EditText formTitle;
                    EditText content1;
                    EditText content2;
                    EditText content3;



                    formNum = (TextView) view.findViewById(R.id.formNum);
                    sendDept = (EditText) view.findViewById(R.id.sendDept);
                    jbDate = (EditText) view.findViewById(R.id.jbDate);
                    telNum = (EditText) view.findViewById(R.id.telNum);
                    address = (EditText) view.findViewById(R.id.address);
                    formTitle = (EditText) view.findViewById(R.id.formTitle);
                    content1 = (EditText) view.findViewById(R.id.content1);
                    content2 = (EditText) view.findViewById(R.id.content2);
                    content3 = (EditText) view.findViewById(R.id.content3);

                    formNum.setText(form.getFormNum());
                    jbDate.setText(NetworkUtils.formatDate(form.getJbDate()) == null ? NetworkUtils.getCurrentDate("yyyy-MM-dd") : NetworkUtils.formatDate(form.getJbDate()));
                    sendDept.setText(form.getSendDept());
                    telNum.setText(form.getTelNum());
                    address.setText(form.getAddress());
                    formTitle.setText(form.getFormTitle() == null ? gongwen.getDocTitle() : form.getFormTitle());
                    content1.setText(form.getContent1());
                    content2.setText(form.getContent2());
                    content3.setText(form.getContent3());
                    container.removeAllViews();
                    container.addView(view);
                }
            }
        });
    }


    /**
     * This is the only filler that sets a remark. For layouts without a remark id,
     * buildOtherColumns sends Remark as "".
     */
    void fillDubandan(LinearLayout container, View view, GongwenDetailResponse.BanwendanBean form) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (form != null) {
                    TextView formNum;//单号
                    EditText jbDate;
                    EditText formTitle;
                    EditText content1;
                    EditText content2;
                    EditText content3;
                    EditText remark;//备注

                    formNum = (TextView) view.findViewById(R.id.formNum);
                    jbDate = (EditText) view.findViewById(R.id.jbDate);
                    formTitle = (EditText) view.findViewById(R.id.formTitle);
                    content1 = (EditText) view.findViewById(R.id.content1);
                    content2 = (EditText) view.findViewById(R.id.content2);
                    content3 = (EditText) view.findViewById(R.id.content3);
                    remark = (EditText) view.findViewById(R.id.remark);
                    formNum.setText(form.getFormNum());
                    jbDate.setText(NetworkUtils.formatDate(form.getJbDate()) == null ? NetworkUtils.getCurrentDate("yyyy-MM-dd") : NetworkUtils.formatDate(form.getJbDate()));
                    formTitle.setText(form.getFormTitle() == null ? gongwen.getDocTitle() : form.getFormTitle());
                    content1.setText(form.getContent1());
                    content2.setText(form.getContent2());
                    content3.setText(form.getContent3());
                    remark.setText(form.getRemark());
                    container.removeAllViews();
                    container.addView(view);
                }
            }
        });

    }

    /**
     * Splits the stored form number into a year label and a bare number. buildOtherColumns
     * reverses the split for type 4.
     */
    void fillPibandan(LinearLayout container, View view, GongwenDetailResponse.BanwendanBean form) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (form != null) {
                    TextView formNum;  //单号
                    TextView year;     //年份
                    EditText sendDept;
                    EditText jbDate;
                    EditText docNum;
                    EditText formTitle;
                    EditText content1;
                    EditText content2;
                    EditText content3;

                    formNum = (TextView) view.findViewById(R.id.formNum);
                    year = (TextView) view.findViewById(R.id.year);
                    sendDept = (EditText) view.findViewById(R.id.sendDept);
                    jbDate = (EditText) view.findViewById(R.id.jbDate);
                    docNum = (EditText) view.findViewById(R.id.docNum);
                    formTitle = (EditText) view.findViewById(R.id.formTitle);
                    content1 = (EditText) view.findViewById(R.id.content1);
                    content2 = (EditText) view.findViewById(R.id.content2);
                    content3 = (EditText) view.findViewById(R.id.content3);

                    // Trace with "abcd年第12号" (9 characters): the year label becomes "abcd年第", and
                    // the number becomes characters 6 up to, but not including, the last one,
                    // which gives "12". A length of 5 or 6 sets only the year label. A length of 4
                    // or less leaves both fields as the layout defines them.
                    if (form.getFormNum().length() > 4) {
                        year.setText(form.getFormNum().substring(0, 4) + "年第");
                    }
                    if (form.getFormNum().length() > 6) {
                        formNum.setText(form.getFormNum().substring(6, form.getFormNum().length() - 1));
                    }

                    // The sending department falls back to the document's bureau name, and the
                    // document number falls back to the document's WJPBDDocNum.
                    sendDept.setText(form.getSendDept() == null ? gongwen.getBureauName() : form.getSendDept());
                    jbDate.setText(NetworkUtils.formatDate(form.getJbDate()) == null ? NetworkUtils.getCurrentDate("yyyy-MM-dd") : NetworkUtils.formatDate(form.getJbDate()));
                    docNum.setText(form.getDocNum() == null ? gongwen.getWJPBDDocNum() : form.getDocNum());
                    formTitle.setText(form.getFormTitle() == null ? gongwen.getDocTitle() : form.getFormTitle());
                    content1.setText(form.getContent1());
                    content2.setText(form.getContent2());
                    content3.setText(form.getContent3());
                    container.removeAllViews();
                    container.addView(view);
                }
            }
        });
    }

    /**
     * Fills the number, date, title and three content fields. The date and title use the same
     * fallbacks as the other fillers.
     */
    void fillShiweiBanwendan(LinearLayout container, View view, GongwenDetailResponse.BanwendanBean form) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                TextView formNum;//单号
                EditText jbDate;//交办时间
                EditText formTitle;//主题
                EditText content1;
                EditText content2;
                EditText content3;

                formNum = (TextView) view.findViewById(R.id.formNum);
                jbDate = (EditText) view.findViewById(R.id.jbDate);
                formTitle = (EditText) view.findViewById(R.id.formTitle);
                content1 = (EditText) view.findViewById(R.id.content1);
                content2 = (EditText) view.findViewById(R.id.content2);
                content3 = (EditText) view.findViewById(R.id.content3);

                formNum.setText(form.getFormNum());
                jbDate.setText(NetworkUtils.formatDate(form.getJbDate()) == null ? NetworkUtils.getCurrentDate("yyyy-MM-dd") : NetworkUtils.formatDate(form.getJbDate()));
                formTitle.setText(form.getFormTitle() == null ? gongwen.getDocTitle() : form.getFormTitle());
                content1.setText(form.getContent1());
                content2.setText(form.getContent2());
                content3.setText(form.getContent3());
                container.removeAllViews();
                container.addView(view);
            }
        });
    }

    /**
     * Uses the same department, document-number, date and title fallbacks as fillPibandan, but
     * shows the form number whole instead of splitting it.
     */
    void fillShiweiPibandan(LinearLayout container, View view, GongwenDetailResponse.BanwendanBean form) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (form != null) {
                    TextView formNum; //单号
                    EditText sendDept;
                    EditText jbDate;
                    EditText docNum;
                    EditText formTitle;
                    EditText content1;
                    EditText content2;
                    EditText content3;
                    TextView yyqm;
                    TextView fffw;
                    formNum = (TextView) view.findViewById(R.id.formNum);
                    sendDept = (EditText) view.findViewById(R.id.sendDept);
                    jbDate = (EditText) view.findViewById(R.id.jbDate);
                    docNum = (EditText) view.findViewById(R.id.docNum);
                    formTitle = (EditText) view.findViewById(R.id.formTitle);
                    content1 = (EditText) view.findViewById(R.id.content1);
                    content2 = (EditText) view.findViewById(R.id.content2);
                    content3 = (EditText) view.findViewById(R.id.content3);
                    yyqm = (TextView) view.findViewById(R.id.yyqm);
                    fffw = (TextView) view.findViewById(R.id.fffw);

                    formNum.setText(form.getFormNum());
                    sendDept.setText(form.getSendDept() == null ? gongwen.getBureauName() : form.getSendDept());
                    jbDate.setText(NetworkUtils.formatDate(form.getJbDate()) == null ? NetworkUtils.getCurrentDate("yyyy-MM-dd") : NetworkUtils.formatDate(form.getJbDate()));
                    docNum.setText(form.getDocNum() == null ? gongwen.getWJPBDDocNum() : form.getDocNum());
                    formTitle.setText(form.getFormTitle() == null ? gongwen.getDocTitle() : form.getFormTitle());
                    content1.setText(form.getContent1());
                    content2.setText(form.getContent2());
                    content3.setText(form.getContent3());
                    container.removeAllViews();
                    container.addView(view);
                }
            }
        });
    }

    /**
     * Shows only the title and the two parts of the form number. The other fields of the request
     * fall back to "" because this layout lacks their ids.
     */
    void fillBangongshi(LinearLayout container, View view, GongwenDetailResponse.BanwendanBean form) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                EditText year;
                EditText order;
                EditText formTitle;

                year = (EditText) view.findViewById(R.id.jbdNf);
                order = (EditText) view.findViewById(R.id.jbdBh);
                formTitle = (EditText) view.findViewById(R.id.formTitle);
                formTitle.setText(form.getFormTitle() == null ? gongwen.getDocTitle() : form.getFormTitle());
                try {
                    //单号格式为 [年份]第编号号
                    String formnum = form.getFormNum();
                    // Trace with "[abcd]第12号": the year becomes "abcd" and the number becomes
                    // "12". With "第12号", which has no brackets, substring(0, -1) throws. The catch
                    // leaves both fields unset, and because it sits before addView, the view is
                    // still attached.
                    year.setText(formnum.substring(formnum.indexOf("[") + 1, formnum.indexOf("]")));
                    order.setText(formnum.substring(formnum.indexOf("第") + 1, formnum.indexOf("号")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                container.removeAllViews();
                container.addView(view);
            }
        });

    }

    /**
     * Must run on the main thread after the fill Runnable for the current form has attached its
     * view. Every id is looked up whatever the form type, and ids missing from that form's layout
     * give null, which is sent as "".
     */
    public JsonObject buildOtherColumns() {
        TextView formNum;//单号
        TextView year; //年份

        EditText sendDept;//发送部门
        EditText jbDate;//交办时间
        EditText docNum;
        EditText telNum;//联系电话
        EditText address;
        EditText remark;//备注
        EditText formTitle;
        EditText content1;
        EditText content2;
        EditText content3;
        TextView yyqm;
        TextView fffw;
        EditText jbdNf;//交办单年份
        EditText jbdBh;//交办单编号

        // A LinearLayout is a View, so findViewById searches its descendants, which means the
        // single form view added by the fill method.
        View view = currentLayout;

        formNum = (TextView) view.findViewById(R.id.formNum);
        year = (TextView) view.findViewById(R.id.year);
        sendDept = (EditText) view.findViewById(R.id.sendDept);
        jbDate = (EditText) view.findViewById(R.id.jbDate);
        docNum = (EditText) view.findViewById(R.id.docNum);
        telNum = (EditText) view.findViewById(R.id.telNum);
        address = (EditText) view.findViewById(R.id.address);
        remark = (EditText) view.findViewById(R.id.remark);
        formTitle = (EditText) view.findViewById(R.id.formTitle);
        content1 = (EditText) view.findViewById(R.id.content1);
        content2 = (EditText) view.findViewById(R.id.content2);
        content3 = (EditText) view.findViewById(R.id.content3);
        yyqm = (TextView) view.findViewById(R.id.yyqm);
        fffw = (TextView) view.findViewById(R.id.fffw);
        jbdNf = (EditText) view.findViewById(R.id.jbdNf);
        jbdBh = (EditText) view.findViewById(R.id.jbdBh);


        JsonObject columns = new JsonObject();
        //组织columns：
        columns.addProperty("Address", address == null ? "" : address.getText().toString().trim());
        columns.addProperty("Content1", content1 == null ? "" : content1.getText().toString().trim());
        columns.addProperty("Content2", content2 == null ? "" : content2.getText().toString().trim());
        columns.addProperty("Content3", content3 == null ? "" : content3.getText().toString().trim());
        columns.addProperty("DocFormSortID", currentForm.getDocFormSortID());
        columns.addProperty("DocNum", docNum == null ? "" : docNum.getText().toString().trim());
        //按单子类型拼接单号
        if (currentForm.getFormType() == 5) {
            columns.addProperty("FormNum", "[" + jbdNf.getText().toString().trim() + "]第" + jbdBh.getText().toString().trim() + "号");
        } else if (currentForm.getFormType() == 4) {
            columns.addProperty("FormNum", year.getText().toString() + formNum.getText().toString().trim() + "号");
        } else {
            columns.addProperty("FormNum", formNum == null ? "" : formNum.getText().toString().trim());
        }
        columns.addProperty("FormTitle", formTitle == null ? "" : formTitle.getText().toString().trim());
        // FormType is sent as a string, ID as an Integer, and RecID is the parent document's ID,
        // which ties the form to its document.
        columns.addProperty("FormType", "" + currentForm.getFormType());
        columns.addProperty("ID", Integer.valueOf(currentForm.getID()));
        columns.addProperty("JbDate", jbDate == null ? "" : jbDate.getText().toString().trim());
        columns.addProperty("RecID", gongwen.getID());
        columns.addProperty("Remark", remark == null ? "" : remark.getText().toString().trim());
        columns.addProperty("SendDept", sendDept == null ? "" : sendDept.getText().toString().trim());
        columns.addProperty("TelNum", telNum == null ? "" : telNum.getText().toString().trim());
        // Xbdw and Zbdw are always sent as empty strings, since no view feeds them.
        columns.addProperty("Xbdw", "");
        columns.addProperty("Zbdw", "");
        columns.addProperty("JbdNf", jbdNf == null ? "" : jbdNf.getText().toString().trim());
        columns.addProperty("JbdBh", jbdBh == null ? "" : jbdBh.getText().toString().trim());

        return columns;
    }

    /**
     * The progress dialog is shown before the network check and is dismissed on each of the three
     * exits. Its final true argument makes it cancelable, but cancelling it does not cancel the
     * call.
     */
    public void submitForm() {
        progressDialog = ProgressDialog.show(context, "请稍等...", "提交中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The credentials come from the user loaded in initViews, and OtherColumns carries the
            // JsonObject built from the visible form.
            Map<String, Object> data = new HashMap<>();
            data.put("Guid", user.guid);
            data.put("imsi", user.imsi);
            data.put("Version", user.version);
            data.put("username", user.userName);
            data.put("userpassword", user.password);
            data.put("validatecode", user.authCode);
            data.put("IsNew", "false");
            data.put("Database", "new");
            data.put("OtherColumns", buildOtherColumns());
            // Retrofit on Android runs these callbacks on the main thread, so the toasts and
            // finish run there.
            apiService.saveDocForm(data).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, final Response<String> response) {
                    try {
                        // The save counts as successful only with HTTP 200 and when the first data
                        // entry's Success equals "True" exactly, case included. A null body, a
                        // parse error or an empty data list throws into the catch and shows the
                        // generic failure toast.
                        if (response.code() == 200) {
                            CommonResponse commonResponse = gson.fromJson(response.body(), CommonResponse.class);
                            if (commonResponse.getData().get(0).getSuccess().equals("True")) {
                                showToast("提交成功！");
                                // Returns RESULT_OK to the starting activity before closing this
                                // screen.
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
                    // Runs after the try/catch, so the dialog is dismissed whether the save
                    // succeeded, was rejected or failed to parse.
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
