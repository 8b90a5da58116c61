/*
 * Shows a tree of categories fetched from the server and returns the one the user tapped.
 * initViews reads the "formType" extra and calls loadCategories, which keeps every entry with an
 * ID in bwdclassList and passes those whose ParentID is "0" to addParentItems. addParentItems and
 * addChildItems inflate one row per entry and look up its children in bwdclassList by ParentID,
 * nesting child rows in a collapsible layout under their parent. Tapping any row, at any level,
 * stores its name and ID, and confirm returns them as "name" and "id" with RESULT_OK.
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

import com.branorio.ksoa.R;
import com.branorio.ksoa.model.BwdlbResponse;
import com.branorio.ksoa.model.BwdlbResponse.BwdclassBean;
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

public class SelectBwdlbActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;

    private User user;
    private ProgressDialog progressDialog;
    /**
     * Flat list of every entry with an ID; each level of the tree finds its children by scanning
     * this whole list.
     */
    private List<BwdclassBean> bwdclassList = new ArrayList<>();
    /**
     * Read from the intent before loading, because the request sends it.
     */
    private int formType;
    /**
     * selectedName and selectedId stay null until a row is tapped; confirm returns them as they
     * are.
     */
    private String selectedName;
    private String selectedId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_bureau;
    }

    @Override
    public void initViews() {
        title.setText("已选择：");
        btnBack.setVisibility(View.VISIBLE);
        title.setTextSize(getResources().getDimension(R.dimen.px_15));
        // The user must be loaded before loadCategories, whose request map reads its fields.
        user = UserStore.getInstance(SelectBwdlbActivity.this).getUser();

        formType = getIntent().getIntExtra("formType", 0);
        loadCategories();
    }

    @OnClick({R.id.btn_back, R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
            // Back and cancel close without setResult, so the caller gets the default
            // RESULT_CANCELED.
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_confirm:
                // Confirm does not check that a row was tapped, so the extras may be null.
                Intent intent = new Intent();
                intent.putExtra("name", selectedName);
                intent.putExtra("id", selectedId);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the top-level rows into rootLayout; each row carries its own children already built
     * inside it.
     */
    public void addParentItems(List<BwdclassBean> categories) {
        for (final BwdclassBean bean : categories) {
            try {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_bwdlb, null);
                final RelativeLayout parentLayout = (RelativeLayout) inflate.findViewById(R.id.rl_parent);
                final TextView tv_parent = (TextView) inflate.findViewById(R.id.tv_parent);
                final LinearLayout childLayout = (LinearLayout) inflate.findViewById(R.id.child_layout);
                ImageView iv_more = (ImageView) inflate.findViewById(R.id.iv_more);
                final List<BwdclassBean> children = new ArrayList<>();
                // Collects the entries whose ParentID equals this entry's ID, e.g. an entry with
                // ID "5" gets every entry with ParentID "5". Each row scans all of bwdclassList,
                // so n entries cost n full scans.
                for (BwdclassBean child : bwdclassList) {
                    if (child.getParentID().equals(bean.getID())) {
                        children.add(child);
                    }
                }
                tv_parent.setText(bean.getDocFormSortName());
                // Child rows are built into childLayout now, before any tap; tapping only shows or
                // hides them.
                addChildItems(children, childLayout);
                // The arrow appears only on rows that have children.
                if (children.size() > 0) {
                    iv_more.setVisibility(View.VISIBLE);
                } else {
                    iv_more.setVisibility(View.GONE);
                }
                parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only rows with children toggle; the row's selected state tracks whether
                        // its children are shown.
                        if (children.size() > 0) {
                            if (parentLayout.isSelected()) {
                                parentLayout.setSelected(false);
                                childLayout.setVisibility(View.GONE);
                            } else {
                                parentLayout.setSelected(true);
                                childLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // Every tap, parent or leaf, updates the title and the choice that confirm
                        // returns.
                        title.setText("已选择：" + bean.getDocFormSortName());
                        selectedName = bean.getDocFormSortName();
                        selectedId = bean.getID();
                    }
                });
                rootLayout.addView(inflate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same row-building as addParentItems, but appends to the given parent's child layout and
     * calls itself for the next level.
     */
    public void addChildItems(List<BwdclassBean> categories, LinearLayout layout) {
        for (final BwdclassBean bean : categories) {
            try {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_bwdlb, null);
                final RelativeLayout parentLayout = (RelativeLayout) inflate.findViewById(R.id.rl_parent);
                final TextView tv_parent = (TextView) inflate.findViewById(R.id.tv_parent);
                final LinearLayout childLayout = (LinearLayout) inflate.findViewById(R.id.child_layout);
                ImageView iv_more = (ImageView) inflate.findViewById(R.id.iv_more);
                final List<BwdclassBean> children = new ArrayList<>();
                for (BwdclassBean child : bwdclassList) {
                    if (child.getParentID().equals(bean.getID())) {
                        children.add(child);
                    }
                }
                tv_parent.setText(bean.getDocFormSortName());
                // Recursion ends at entries with no children in bwdclassList.
                addChildItems(children, childLayout);
                if (children.size() > 0) {
                    iv_more.setVisibility(View.VISIBLE);
                } else {
                    iv_more.setVisibility(View.GONE);
                }
                parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (children.size() > 0) {
                            if (parentLayout.isSelected()) {
                                parentLayout.setSelected(false);
                                childLayout.setVisibility(View.GONE);
                            } else {
                                parentLayout.setSelected(true);
                                childLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        title.setText("已选择：" + bean.getDocFormSortName());
                        selectedName = bean.getDocFormSortName();
                        selectedId = bean.getID();
                    }
                });
                // Rows go into the parent's child layout, not rootLayout, which gives the nested
                // indentation of the tree.
                layout.addView(inflate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadCategories() {
        // Indeterminate and cancelable: back closes it, but the request keeps running and its
        // callback dismisses it again.
        progressDialog = ProgressDialog.show(context, "请稍等...", "加载中...", true, true);
        // Without a network the dialog is closed at once and no request is made.
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("Guid", user.guid);
            map.put("imsi", user.imsi);
            map.put("Version", user.version);
            map.put("username", user.userName);
            map.put("userpassword", user.password);
            map.put("validatecode", user.authCode);
            map.put("Database", "new");
            // The int extra goes out as text, e.g. formType 2 becomes "2".
            map.put("formType", formType + "");

            apiService.getBwdClass(map).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            BwdlbResponse lbResponse = gson.fromJson(response.body(), BwdlbResponse.class);
                            // Success means the first Data entry's Success equals "True" exactly;
                            // an empty Data list throws and lands in the catch.
                            if (lbResponse.getData().get(0).getSuccess().equals("True")) {
                                if (lbResponse.getBwdclass() != null) {
                                    for (BwdclassBean bwdclassBean : lbResponse.getBwdclass()) {
                                        // Entries without an ID are dropped, so they never become
                                        // rows and can't act as parents.
                                        if (bwdclassBean.getID() != null) {
                                            bwdclassList.add(bwdclassBean);
                                        }
                                    }
                                    if (bwdclassList.size() > 0) {
                                        List<BwdclassBean> bwdclassBeanList = new ArrayList<>();
                                        for (BwdclassBean bwdclassBean : bwdclassList) {
                                            // Roots are entries whose ParentID is "0"; a null
                                            // ParentID throws here and ends in the generic failure
                                            // toast.
                                            if (bwdclassBean.getParentID().equals("0")) {
                                                bwdclassBeanList.add(bwdclassBean);
                                            }
                                        }
                                        addParentItems(bwdclassBeanList);
                                    } else {
                                        // Shown when every returned entry lacked an ID, or the
                                        // list came back empty.
                                        showToast("暂无数据！");
                                    }
                                } else {
                                    showToast("无数据！");
                                }
                            } else {
                                // Shows the server's own error text from the first Data entry.
                                showToast(lbResponse.getData().get(0).getErrmessage());
                            }
                        } else {
                            showToast(response.message());
                        }
                    } catch (Exception e) {
                        // Any parse error or null access above ends here.
                        showToast("获取数据失败！");
                        e.printStackTrace();
                    }
                    // Placed after the try/catch so the dialog closes on every onResponse path.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Called for transport failures such as timeouts or no connection, not for
                    // HTTP error codes.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    showToast("请求失败！");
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
