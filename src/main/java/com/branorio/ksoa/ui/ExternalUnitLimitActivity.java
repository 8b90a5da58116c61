package com.branorio.ksoa.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.branorio.ksoa.R;
import com.branorio.ksoa.model.ExternalUnitBean;
import com.branorio.ksoa.model.ExternalUnitBureauBean;
import com.branorio.ksoa.model.GongwenDetailResponse;
import com.branorio.ksoa.model.GongwenQianshouResponse;
import com.branorio.ksoa.model.User;
import com.branorio.ksoa.util.UserStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Same selection screen as ExternalUnitActivity, but each unit row carries a limit-time field. The
 * result also holds one limit per selected unit.
 */
public class ExternalUnitLimitActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    public User currentUser;
    private ProgressDialog progressDialog = null;
    private List<String> selectedNames = new ArrayList<>();
    //选中项id
    private List<String> selectedIds = new ArrayList<>();
    private String responseJson;
    private String qsResponseJson;
    private List<ExternalUnitBean> externalUnits;
    private List<ExternalUnitBureauBean> externalUnitBureaus;
    /**
     * Holds the limit fields of selected units in selection order. createClient reads it at the
     * index of each name in selectedNames, so both lists must keep the same length and order.
     */
    private List<EditText> limitEditTexts = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_bureau;
    }

    @Override
    public void initViews() {
        title.setText("已选择：");
        btnBack.setVisibility(View.VISIBLE);
        title.setTextSize(getResources().getDimension(R.dimen.px_15));
        currentUser = UserStore.getInstance(this).getUser();
        responseJson = getIntent().getStringExtra("response");
        qsResponseJson = getIntent().getStringExtra("qsResponse");
        // "response" wins over "qsResponse" when both hold text. With neither, nothing is built
        // and all three results are empty.
        try {
            if (responseJson != null && responseJson.length() > 0) {
                externalUnits = gson.fromJson(responseJson, GongwenDetailResponse.class).getExternalUnit();
                externalUnitBureaus = gson.fromJson(responseJson, GongwenDetailResponse.class).getExternalUnitBureau();
            } else if (qsResponseJson != null && qsResponseJson.length() > 0) {
                externalUnits = gson.fromJson(qsResponseJson, GongwenQianshouResponse.class).getExternalUnit();
                externalUnitBureaus = gson.fromJson(qsResponseJson, GongwenQianshouResponse.class).getExternalUnitBureau();
            }
            if (externalUnits != null && externalUnits.size() > 0) {
                addBureauItems(externalUnits);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_confirm, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:                         //返回
                finish();
                break;
            case R.id.btn_cancel:                       //返回
                finish();
                break;
            case R.id.btn_confirm:
                Intent intent = new Intent();
                intent.putExtra("names", createClient());
                intent.putExtra("ids", getSelectedIds());
                // The nth limit belongs to the nth id, since both follow selection order.
                intent.putExtra("limitTimes", getLimitTimes());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 添加部门
     */
    public void addBureauItems(List<ExternalUnitBean> externalUnitBeen) {
        for (ExternalUnitBean bean : externalUnitBeen) {
            try {
                final View view = LayoutInflater.from(context).inflate(R.layout.item_userbureau_bureau, null);
                final RelativeLayout bureauRow = (RelativeLayout) view.findViewById(R.id.rl_bureau);
                TextView tv_bureau = (TextView) view.findViewById(R.id.tv_bureau);
                TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
                LinearLayout userLayout = (LinearLayout) view.findViewById(R.id.user_layout);
                final List<ExternalUnitBureauBean> userList = new ArrayList<>();
                for (ExternalUnitBureauBean userBean : externalUnitBureaus) {
                    if (userBean.getBranchID() == bean.getID()) {
                        userList.add(userBean);
                    }
                }
                tv_bureau.setText(bean.getBranchName());
                tv_count.setText("（" + userList.size() + "）");
                addUnitItems(userList, userLayout);
                final LinearLayout finalUserLayout = userLayout;
                bureauRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bureauRow.isSelected()) {
                            bureauRow.setSelected(false);
                            finalUserLayout.setVisibility(View.GONE);
                        } else {
                            bureauRow.setSelected(true);
                            finalUserLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                rootLayout.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加单位
     */
    public void addUnitItems(final List<ExternalUnitBureauBean> externalUnitBeen, LinearLayout userLayout) {
        for (final ExternalUnitBureauBean bean : externalUnitBeen) {
            try {
                // This row layout carries the limit_time field. The field is read only on confirm,
                // so edits made after selecting still count.
                View view = LayoutInflater.from(context).inflate(R.layout.item_external_unit_limit, null);
                final RelativeLayout unitRow = (RelativeLayout) view.findViewById(R.id.ll_unit);
                final TextView tv_user = (TextView) view.findViewById(R.id.tv_unit);
                final EditText limitEditText = (EditText) view.findViewById(R.id.limit_time);
                tv_user.setText(bean.getBureauName());
                // Selecting appends the name, id and limit field, and deselecting removes each at
                // the place of the row's limit field. The order of these appends sets the order of
                // all three results.
                unitRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (unitRow.isSelected()) {
                            unitRow.setSelected(false);
                            int index = limitEditTexts.indexOf(limitEditText);
                            limitEditTexts.remove(index);
                            selectedNames.remove(index);
                            selectedIds.remove(index);
                        } else {
                            unitRow.setSelected(true);
                            selectedNames.add(bean.getBureauName());
                            selectedIds.add(bean.getID() + "");
                            limitEditTexts.add(limitEditText);
                        }
                        title.setText("已选择：" + selectedNames.size() + "个");
                    }
                });
                userLayout.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 选择单位
     */
    public String createClient() {
        // Each name gets its limit in brackets, and a blank limit becomes "7". "A" with "3" and
        // "B" left empty give "A(3),B(7)".
        String string = "";
        if (selectedNames.size() > 0) {
            for (int i = 0; i < selectedNames.size(); i++) {
                // The nth name goes with the nth limit field, also when two units share a name.
                String s = selectedNames.get(i);
                String limitTime = limitEditTexts.get(i).getText().toString().trim();
                if (limitTime.equals("")) {
                    limitTime = "7";
                }
                string = string + s + "(" + limitTime + "),";
            }
            string = string.substring(0, (string.length() - 1));
        }
        return string;
    }

    /**
     * 获取选择单位的id
     */
    public String getSelectedIds() {
        String name = "";
        if (selectedIds.size() > 0) {
            for (String s : selectedIds) {
                name = name + s + ",";
            }
            name = name.substring(0, (name.length() - 1));
        }
        return name;
    }

    /**
     * One entry per selected limit field, blank read as "7", comma-joined. "3" and "" give "3,7",
     * and no selection gives "".
     */
    public String getLimitTimes() {
        String limitTimes = "";
        if (limitEditTexts.size() > 0) {
            for (EditText limitTextTime : limitEditTexts) {
                String limitTime = limitTextTime.getText().toString().trim();
                if (limitTime.equals("")) {
                    limitTime = "7";
                }
                limitTimes += limitTime + ",";
            }
            limitTimes = limitTimes.substring(0, (limitTimes.length() - 1));
        }
        return limitTimes;
    }
}
