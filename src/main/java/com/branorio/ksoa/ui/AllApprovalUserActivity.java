/*
 * Shows approval users grouped under one heading and returns the chosen user ids to the caller.
 * initViews reads the stored user and the "duoxuan" extra, then loadAuditors sends the user's
 * fields to getAllApprovalUsers. On a 200 response whose first Data entry reports "True" and that
 * has at least one non-empty auditor list, the parsed response is kept in approvalUsers.
 * addBureauViews then builds the heading, with its rows chosen by user.isAllow, and addUserViews
 * inflates one tappable row per auditor. In mode "0" a tap makes that row the single selection,
 * and confirm returns the selected ids joined by commas under "ids".
 */
package com.branorio.ksoa.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.branorio.ksoa.R;
import com.branorio.ksoa.model.AllApprovalUserResponse;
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

public class AllApprovalUserActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    /**
     * Read from UserStore in initViews; loadAuditors and addBureauViews dereference it, so it must
     * be set before either runs.
     */
    public User user;

    /**
     * Shown when loading starts and dismissed on every exit path of loadAuditors and its
     * callbacks.
     */
    private ProgressDialog progressDialog = null;

    /**
     * In mode "0" a tap clears these lists before adding, so each holds at most one entry.
     */
    private List<String> selectedNames = new ArrayList<>();
    private List<String> selectedIds = new ArrayList<>();
    private List<String> selectedBureaus = new ArrayList<>();

    /**
     * Heading names passed to addBureauViews; loadAuditors adds one when isAllow is "1" or "5".
     */
    private List<String> bureauNames = new ArrayList<>();

    /**
     * Flattened rows for the leaders heading, built by addBureauViews from approvalUsers.
     */
    private List<AllApprovalUserResponse.AuditorBean> auditors = new ArrayList<>();

    /**
     * Row currently marked selected, kept so the next tap can unmark it; null until the first tap.
     */
    private LinearLayout selectedLayout;
    /**
     * Taken from the "duoxuan" extra; row taps act only when it equals "0".
     */
    private String selectMode;

    /**
     * Assigned in onResponse before addBureauViews, which reads its three auditor lists.
     */
    private AllApprovalUserResponse approvalUsers;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_bureau;
    }

    @Override
    public void initViews() {
        // The title also shows the current choice: a tap sets it to this prefix plus the chosen
        // name.
        title.setText("已选择：");
        btnBack.setVisibility(View.VISIBLE);
        title.setTextSize(getResources().getDimension(R.dimen.px_15));

        user = UserStore.getInstance(this).getUser();

        selectMode = getIntent().getStringExtra("duoxuan");
        // Runs after user is set, since the request map is filled from it.
        loadAuditors();
    }

    @OnClick({R.id.btn_back, R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Back and cancel only finish, so the caller gets the default RESULT_CANCELED with no
            // data.
            case R.id.btn_cancel:
                finish();
                break;
            // Sends RESULT_OK even with no selection; the "ids" extra is then an empty string.
            case R.id.btn_confirm:
                Intent intent = new Intent();
                intent.putExtra("ids", joinSelectedIds());
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    //添加局空间
    public void addBureauViews(List<String> bureauNames) {
        // One heading row per name; only the leaders heading gets user rows, and any other name
        // gets an empty collapsible section. An exception for one name is logged and the loop
        // continues with the next.
        for (String name : bureauNames) {
            try {
                View view = LayoutInflater.from(context).inflate(R.layout.item_userbureau_bureau, null);
                final RelativeLayout bureauLayout = (RelativeLayout) view.findViewById(R.id.rl_bureau);
                TextView tvBureau = (TextView) view.findViewById(R.id.tv_bureau);
                TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
                final LinearLayout userLayout = (LinearLayout) view.findViewById(R.id.user_layout);
                tvBureau.setText(name);
                // The text must match exactly what loadAuditors adds, or the heading gets no rows
                // and no count.
                if (name.equals("市政府市委分管领导")) {
                    // For isAllow "5", the list is AuditorThree, then AuditorOne, then AuditorTwo.
                    // Three and One entries become AuditorBean objects that carry only id and
                    // name.
                    if (user.isAllow.equals("5")) {
                        // The null check sits in the loop condition, so a null list means no
                        // iterations. Example: 2 Three, 1 One and 3 Two entries give 6 rows in
                        // that order.
                        for (int k = 0; approvalUsers.getAuditorThree() != null && k < approvalUsers.getAuditorThree().size(); k ++) {
                            AllApprovalUserResponse.AuditorBean bean = new AllApprovalUserResponse.AuditorBean();
                            bean.setUserId(approvalUsers.getAuditorThree().get(k).getUserId());
                            bean.setUserName(approvalUsers.getAuditorThree().get(k).getUserName());
                            auditors.add(bean);
                        }
                        for (int k = 0; approvalUsers.getAuditorOne() != null && k < approvalUsers.getAuditorOne().size(); k ++) {
                            AllApprovalUserResponse.AuditorBean bean = new AllApprovalUserResponse.AuditorBean();
                            bean.setUserId(approvalUsers.getAuditorOne().get(k).getUserId());
                            bean.setUserName(approvalUsers.getAuditorOne().get(k).getUserName());
                            auditors.add(bean);
                        }
                        for (int i = 0; approvalUsers.getAuditorTwo() != null && i < approvalUsers.getAuditorTwo().size(); i++) {
                            // AuditorTwo beans are added as the same objects, not rebuilt like the
                            // two lists above.
                            auditors.add(approvalUsers.getAuditorTwo().get(i));
                        }
                    } else {
                        // For any isAllow other than "5", the list starts with a fixed entry whose
                        // id is "-1", followed by the AuditorTwo beans. Example: two AuditorTwo
                        // entries give 3 rows, shown as （3）.
                        AllApprovalUserResponse.AuditorBean fixedAuditor = new AllApprovalUserResponse.AuditorBean();
                        fixedAuditor.setUserId("-1");
                        fixedAuditor.setUserName("李华");
                        auditors.add(fixedAuditor);

                        for (int m = 0; approvalUsers.getAuditorTwo() != null && m < approvalUsers.getAuditorTwo().size(); m ++) {
                            auditors.add(approvalUsers.getAuditorTwo().get(m));
                        }
                    }

                    addUserViews(auditors, userLayout);
                    // The count uses full-width parentheses and counts every row in auditors.
                    tvCount.setText("（" + auditors.size() + "）");
                }

                // Each tap flips the heading's selected state and shows or hides its user rows
                // with it.
                bureauLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bureauLayout.isSelected()) {
                            bureauLayout.setSelected(false);
                            userLayout.setVisibility(View.GONE);
                        } else {
                            bureauLayout.setSelected(true);
                            userLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Headings are appended to rootLayout in the order of the names list.
                rootLayout.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void addUserViews(List<AllApprovalUserResponse.AuditorBean> userList, LinearLayout userLayout) {
        // One row per bean, in list order; bean is final so the click listener can read it.
        for (final AllApprovalUserResponse.AuditorBean bean : userList) {
            try {
                View view = LayoutInflater.from(context).inflate(R.layout.item_userbureau_user, null);
                final LinearLayout userItem = (LinearLayout) view.findViewById(R.id.ll_user);

                TextView tvUser = (TextView) view.findViewById(R.id.tv_user);
                tvUser.setText(bean.getUserName());

                userItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only mode "0" reacts; in any other mode a tap changes neither the lists
                        // nor the title.
                        if (selectMode.equals("0")) {//单选
                            // The previous row is unmarked before the new one is taken, so at most
                            // one row appears selected. Tapping the same row again leaves it
                            // selected with a single id.
                            if (selectedLayout == null) {
                                selectedLayout = userItem;
                            } else {
                                selectedLayout.setSelected(false);
                                selectedLayout = userItem;
                            }
                            // Clearing before adding leaves exactly one name and one id after any
                            // tap.
                            selectedNames.clear();
                            selectedIds.clear();
                            selectedBureaus.clear();

                            userItem.setSelected(true);
                            selectedNames.add(bean.getUserName());
                            selectedIds.add(bean.getUserId());
                            title.setText("已选择：" + bean.getUserName());
                        }
                    }
                });

                userLayout.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins ids with commas and drops the trailing one: ["12", "34"] gives "12,34", and an empty
     * list gives "".
     */
    public String joinSelectedIds() {
        String ids = "";
        if (selectedIds.size() > 0) {
            for (String id : selectedIds) {
                ids += id + ",";
            }
            // This runs only after at least one "id," was appended, so the string is never empty
            // here.
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    public void loadAuditors() {
        // The dialog is indeterminate and can be cancelled by the user, since the last argument is
        // true.
        progressDialog = ProgressDialog.show(context, "请稍等...", "加载中...", true, true);
        // Without a network no request is sent; the dialog closes and a toast asks the user to
        // check the connection.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The request map carries the stored user's identity and credential fields plus a
            // fixed Database value.
            Map<String, String> map = new HashMap<>();
            map.put("Guid", user.guid);
            map.put("imsi", user.imsi);
            map.put("Version", user.version);
            map.put("username", user.userName);
            map.put("userpassword", user.password);
            map.put("validatecode", user.authCode);
            map.put("Database", "new");
            apiService.getAllApprovalUsers(map).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // The body is parsed only when the code is 200. Otherwise the HTTP message is
                        // shown as the toast text.
                        if (response.code() == 200) {
                            approvalUsers = gson.fromJson(response.body(), AllApprovalUserResponse.class);
                            // Only the first Data entry decides, and its Success must be exactly
                            // "True". An empty Data list throws here and ends in the catch below
                            // with its generic toast.
                            if (approvalUsers.getData().get(0).getSuccess().equals("True")) {
                                // At least one of the three auditor lists must be non-null and
                                // non-empty.
                                if ((approvalUsers.getAuditorOne() != null && approvalUsers.getAuditorOne().size() > 0) || (approvalUsers.getAuditorTwo() != null && approvalUsers.getAuditorTwo().size() > 0) || (approvalUsers.getAuditorThree() != null && approvalUsers.getAuditorThree().size() > 0)) {
                                    try {
                                        // Both "1" and "5" add the same heading; any other value
                                        // builds nothing and shows no toast.
                                        if (user.isAllow.equals("1")) {
                                            bureauNames.add("市政府市委分管领导");
                                            addBureauViews(bureauNames);
                                        } else if (user.isAllow.equals("5")) {
                                            bureauNames.add("市政府市委分管领导");
                                            addBureauViews(bureauNames);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    showToast("获取人员失败！");
                                }
                            } else {
                                showToast("获取人员数据失败！");
                            }
                        } else {
                            showToast(response.message());
                        }
                    } catch (Exception e) {
                        showToast("数据请求失败！");
                        e.printStackTrace();
                    }
                    // Placed after the try so the dialog closes on both the success and the error
                    // branches.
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
            if (progressDialog != null)
                progressDialog.dismiss();
            showToast("请检测网络！");
        }
    }
}
