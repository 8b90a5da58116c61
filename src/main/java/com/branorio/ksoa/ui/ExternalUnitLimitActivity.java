/*
 * Works like the unit picker in ExternalUnitActivity, but each unit row also has a limit field. On
 * confirm it returns three comma-separated extras: the names with their limits, the ids, and the
 * limits alone. initViews parses the "response" extra or, when that is null or empty, the
 * "qsResponse" extra, and addBureauItems and addUnitItems build the branch rows with their units.
 * Each unit click updates selectedNames, selectedIds and limitEditTexts together at one index. The
 * getters read these lists by position and put 7 wherever a limit field is blank.
 */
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
    /**
     * Selected unit names in click order; this list shares its indexes with selectedIds and
     * limitEditTexts.
     */
    private List<String> selectedNames = new ArrayList<>();
    //选中项id
    private List<String> selectedIds = new ArrayList<>();
    private String responseJson;
    private String qsResponseJson;
    /**
     * Branches from the parsed response; null when neither extra holds text, which leaves the
     * screen without rows.
     */
    private List<ExternalUnitBean> externalUnits;
    private List<ExternalUnitBureauBean> externalUnitBureaus;
    /**
     * Holds the limit fields of selected units in selection order. getSelectedNames reads it at
     * the index of each name in selectedNames, so both lists must keep the same length and order.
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
        // A malformed response is printed and no rows are added, so confirm then returns three
        // empty strings.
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

    /**
     * Back and cancel finish without setting a result, which the caller sees as RESULT_CANCELED.
     */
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
                intent.putExtra("names", getSelectedNames());
                intent.putExtra("ids", getSelectedIds());
                // Limits are sent twice, once inside "names" and once alone here, in the same
                // order as "ids".
                intent.putExtra("limitTimes", getLimitTimes());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 添加部门
     */
    public void addBureauItems(List<ExternalUnitBean> branches) {
        for (ExternalUnitBean branch : branches) {
            // Any failure while building a branch row is printed and only that row is skipped.
            try {
                final View view = LayoutInflater.from(context).inflate(R.layout.item_userbureau_bureau, null);
                final RelativeLayout bureauRow = (RelativeLayout) view.findViewById(R.id.rl_bureau);
                TextView tvBureau = (TextView) view.findViewById(R.id.tv_bureau);
                TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
                final LinearLayout unitLayout = (LinearLayout) view.findViewById(R.id.user_layout);
                final List<ExternalUnitBureauBean> units = new ArrayList<>();
                for (ExternalUnitBureauBean unit : externalUnitBureaus) {
                    // Keeps the units whose branch id equals this branch's id; for example, branch
                    // 2 with units of branch ids 2, 4, 2 shows "（2）".
                    if (unit.getBranchID() == branch.getID()) {
                        units.add(unit);
                    }
                }
                tvBureau.setText(branch.getBranchName());
                tvCount.setText("（" + units.size() + "）");
                addUnitItems(units, unitLayout);
                // A click flips the branch row's selected state: selected shows its units,
                // unselected hides them with GONE.
                bureauRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bureauRow.isSelected()) {
                            bureauRow.setSelected(false);
                            unitLayout.setVisibility(View.GONE);
                        } else {
                            bureauRow.setSelected(true);
                            unitLayout.setVisibility(View.VISIBLE);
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
    public void addUnitItems(final List<ExternalUnitBureauBean> units, LinearLayout unitLayout) {
        for (final ExternalUnitBureauBean unit : units) {
            try {
                // This row layout holds the limit EditText that getSelectedNames and getLimitTimes
                // read back.
                View view = LayoutInflater.from(context).inflate(R.layout.item_external_unit_limit, null);
                final RelativeLayout unitRow = (RelativeLayout) view.findViewById(R.id.ll_unit);
                final TextView tvUnit = (TextView) view.findViewById(R.id.tv_unit);
                final EditText limitEditText = (EditText) view.findViewById(R.id.limit_time);
                tvUnit.setText(unit.getBureauName());
                // Selecting appends the name, id and limit field, and deselecting removes each at
                // the place of the row's limit field. The order of these appends sets the order of
                // all three results.
                unitRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (unitRow.isSelected()) {
                            unitRow.setSelected(false);
                            // Each row's EditText is its own object, so this index finds exactly
                            // this row's entry even when names or ids repeat, and the same index
                            // is removed from all three lists.
                            int index = limitEditTexts.indexOf(limitEditText);
                            limitEditTexts.remove(index);
                            selectedNames.remove(index);
                            selectedIds.remove(index);
                        } else {
                            unitRow.setSelected(true);
                            selectedNames.add(unit.getBureauName());
                            selectedIds.add(unit.getID() + "");
                            limitEditTexts.add(limitEditText);
                        }
                        // The count follows selectedNames; for example, three selected units give
                        // "已选择：3个".
                        title.setText("已选择：" + selectedNames.size() + "个");
                    }
                });
                unitLayout.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 选择单位
     */
    public String getSelectedNames() {
        String names = "";
        if (selectedNames.size() > 0) {
            for (int i = 0; i < selectedNames.size(); i++) {
                // The nth name goes with the nth limit field, also when two units share a name.
                String name = selectedNames.get(i);
                // The limit text is read at confirm time, so edits made after selecting still
                // count; a blank or space-only field becomes 7.
                String limitTime = limitEditTexts.get(i).getText().toString().trim();
                if (limitTime.equals("")) {
                    limitTime = "7";
                }
                // For example, unit "A" with limit 3 and unit "B" left blank build "A(3),B(7),"
                // before the last comma is cut.
                names = names + name + "(" + limitTime + "),";
            }
            // Drops the trailing comma; with no selection the string stays empty.
            names = names.substring(0, (names.length() - 1));
        }
        return names;
    }

    /**
     * 获取选择单位的id
     */
    public String getSelectedIds() {
        // Joins the ids with commas in selection order, e.g. "12,5"; empty when nothing is
        // selected.
        String ids = "";
        if (selectedIds.size() > 0) {
            for (String id : selectedIds) {
                ids = ids + id + ",";
            }
            ids = ids.substring(0, (ids.length() - 1));
        }
        return ids;
    }

    /**
     * Returns only the limits, in the same order as the ids, with 7 for any blank field: limits 3
     * and blank give "3,7".
     */
    public String getLimitTimes() {
        String limitTimes = "";
        if (limitEditTexts.size() > 0) {
            for (EditText limitEditText : limitEditTexts) {
                String limitTime = limitEditText.getText().toString().trim();
                if (limitTime.equals("")) {
                    limitTime = "7";
                }
                limitTimes += limitTime + ",";
            }
            // Cuts the trailing comma; with no selected rows the string stays empty.
            limitTimes = limitTimes.substring(0, (limitTimes.length() - 1));
        }
        return limitTimes;
    }
}
