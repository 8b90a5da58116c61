/*
 * Lets the user pick external units, grouped under their branches, from a response passed in the
 * starting intent, and returns the picks to the caller. initViews parses the "response" extra as
 * GongwenDetailResponse or, when that is null or empty, the "qsResponse" extra as
 * GongwenQianshouResponse. addBureauItems then builds one collapsible row per branch, and
 * addUnitItems fills it with that branch's units. Unit clicks keep selectedNames and selectedIds
 * in step, the title shows the running count, and confirm joins both lists into comma-separated
 * extras.
 */
package com.branorio.ksoa.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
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

public class ExternalUnitActivity extends BaseActivity {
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
     * Names of the selected units in click order; index i here and in selectedIds always refers to
     * the same unit.
     */
    private List<String> selectedNames = new ArrayList<>();
    //选中项id
    private List<String> selectedIds = new ArrayList<>();
    private String responseJson;
    private String qsResponseJson;
    /**
     * Branch list; stays null when neither extra holds text, and then no rows are built.
     */
    private List<ExternalUnitBean> externalUnits;
    /**
     * All units of every branch; addBureauItems filters this list once per branch.
     */
    private List<ExternalUnitBureauBean> externalUnitBureaus;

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
        // Only malformed JSON is caught here: it is printed and the screen gets no rows, so
        // confirm then returns empty names and ids.
        try {
            if (responseJson != null && responseJson.length() > 0) {
                // The same string is parsed once for each list it supplies.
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
     * Back and cancel finish without setting a result, which the caller sees as RESULT_CANCELED;
     * confirm sets RESULT_OK with the joined selection.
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
                // Sent empty so this result carries the same three keys as
                // ExternalUnitLimitActivity's result, which fills this key with limits.
                intent.putExtra("limitTimes", "");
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
            // A failure while building one branch row is printed and only that row is left out;
            // the loop goes on with the next branch.
            try {
                final View view = LayoutInflater.from(context).inflate(R.layout.item_userbureau_bureau, null);
                final RelativeLayout bureauRow = (RelativeLayout) view.findViewById(R.id.rl_bureau);
                TextView tvBureau = (TextView) view.findViewById(R.id.tv_bureau);
                TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
                final LinearLayout unitLayout = (LinearLayout) view.findViewById(R.id.user_layout);
                final List<ExternalUnitBureauBean> units = new ArrayList<>();
                // Picks this branch's units by comparing each unit's branch id with the branch id;
                // for example, branch 3 and units with branch ids 3, 5, 3 give two units and the
                // count text "（2）".
                for (ExternalUnitBureauBean unit : externalUnitBureaus) {
                    if (unit.getBranchID() == branch.getID()) {
                        units.add(unit);
                    }
                }
                tvBureau.setText(branch.getBranchName());
                tvCount.setText("（" + units.size() + "）");
                // Unit rows are inflated up front. Clicking the branch row flips its selected
                // state, showing the units when it becomes selected and hiding them with GONE
                // otherwise.
                addUnitItems(units, unitLayout);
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
        // Each unit gets one row. Selecting a unit appends it to both selection lists, so list
        // order is click order, not display order.
        for (final ExternalUnitBureauBean unit : units) {
            try {
                View view = LayoutInflater.from(context).inflate(R.layout.item_external_unit, null);
                final RelativeLayout unitRow = (RelativeLayout) view.findViewById(R.id.ll_unit);
                TextView tvUnit = (TextView) view.findViewById(R.id.tv_unit);
                tvUnit.setText(unit.getBureauName());
                unitRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (unitRow.isSelected()) {
                            unitRow.setSelected(false);
                            // Both are removed at the id's place, as two units may share a name.
                            int index = selectedIds.indexOf(unit.getID() + "");
                            // Deselection only runs on a row that was selected, so its id is in
                            // the list and index is never -1; with repeated ids the first match is
                            // removed from both lists alike.
                            selectedNames.remove(index);
                            selectedIds.remove(index);
                        } else {
                            unitRow.setSelected(true);
                            selectedNames.add(unit.getBureauName());
                            selectedIds.add(unit.getID() + "");
                        }
                        // The count follows selectedNames; for example, two selected units give
                        // "已选择：2个".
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
     * 获取选择单位的名称
     */
    public String getSelectedNames() {
        // Joins the names with commas, then drops the final comma: "A" and "B" build "A,B," and
        // return "A,B". No selection returns an empty string.
        String names = "";
        if (selectedNames.size() > 0) {
            for (String name : selectedNames) {
                names = names + name + ",";
            }
            names = names.substring(0, (names.length() - 1));
        }
        return names;
    }

    /**
     * 获取选择单位的id
     */
    public String getSelectedIds() {
        // Same joining as getSelectedNames, over ids in selection order. Ids 12 and 5 give "12,5".
        String ids = "";
        if (selectedIds.size() > 0) {
            for (String id : selectedIds) {
                ids = ids + id + ",";
            }
            ids = ids.substring(0, (ids.length() - 1));
        }
        return ids;
    }

}
