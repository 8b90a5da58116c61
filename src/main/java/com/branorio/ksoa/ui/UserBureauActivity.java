/*
 * Lets the user pick one or several people from a list grouped by department and returns the
 * choice to the caller. initViews reads the logged-in user and the "duoxuan" extra, then loadUsers
 * fetches the departments using that user's credentials. On success addBureauViews inflates a
 * collapsible header per department, and addUserViews fills each header with clickable rows. Each
 * row click updates three parallel lists of names, ids and jobs. The confirm button joins those
 * lists into comma-separated strings and puts them in the result intent.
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
import com.branorio.ksoa.model.User;
import com.branorio.ksoa.model.UserBureauResponse;
import com.branorio.ksoa.util.NetworkUtils;
import com.branorio.ksoa.util.UserStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserBureauActivity extends BaseActivity {
    public User user;
    private ProgressDialog progressDialog = null;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    /**
     * The three lists are parallel: entry i in each belongs to the same person. Every add and
     * remove must therefore touch all three at the same index.
     */
    private List<String> selectedNames = new ArrayList<String>();
    private List<String> selectedIds = new ArrayList<String>();
    private List<String> selectedJobs = new ArrayList<String>();

    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    /**
     * "0" selects single mode. Any other value, including null when the extra is absent, gives
     * multiple selection.
     */
    private String selectMode;

    /**
     * The row picked last in single mode, remembered so its highlight can be cleared when another
     * row is picked.
     */
    private LinearLayout selectedUserLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_bureau;
    }

    @Override
    public void initViews() {
        title.setText("已选择：");
        btnBack.setVisibility(View.VISIBLE);
        title.setTextSize(getResources().getDimension(R.dimen.px_15));

        user = UserStore.getInstance(this).getUser();
        selectMode = getIntent().getStringExtra("duoxuan");
        // Must run after user is read, because the request parameters are taken from it.
        loadUsers();
    }

    @OnClick({R.id.btn_back, R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_confirm:

                // The extras are the joined strings. Two picks give names "A,B" and ids "1,2";
                // with nothing picked, all three extras are empty strings.
                Intent intent = new Intent();
                intent.putExtra("names", getSelectedNames());
                intent.putExtra("ids", getSelectedIds());
                intent.putExtra("zhiwus", getSelectedJobs());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Each department becomes a header showing its name and member count, with its member rows
     * underneath. If inflating or filling one department fails, the error is logged and the other
     * departments still load.
     */
    public void addBureauViews(List<UserBureauResponse.DataBean> list) {
        for (UserBureauResponse.DataBean department : list) {
            try {
                View bureauView = LayoutInflater.from(context).inflate(R.layout.item_userbureau_bureau, null);
                final RelativeLayout rlBureau = (RelativeLayout) bureauView.findViewById(R.id.rl_bureau);
                TextView tvBureau = (TextView) bureauView.findViewById(R.id.tv_bureau);
                TextView tvCount = (TextView) bureauView.findViewById(R.id.tv_count);
                final LinearLayout userLayout = (LinearLayout) bureauView.findViewById(R.id.user_layout);

                tvBureau.setText(department.getKeShiMing());
                // Shows the member count in brackets, so a department with 3 members shows （3）.
                tvCount.setText("（" + department.getItems().size() + "）");
                addUserViews(department.getItems(), userLayout);

                rlBureau.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The header's selected state doubles as its expanded flag: a click flips
                        // it and shows or hides the member rows to match.
                        if (rlBureau.isSelected()) {
                            rlBureau.setSelected(false);
                            userLayout.setVisibility(View.GONE);

                        } else {
                            rlBureau.setSelected(true);
                            userLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                rootLayout.addView(bureauView);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds one clickable row per member to the department's userLayout. Each click handler
     * captures its own member and llUser, so every row edits the shared selection lists with its
     * own data.
     */
    public void addUserViews(List<UserBureauResponse.DataBean.ItemsBean> list, LinearLayout userLayout) {
        for (final UserBureauResponse.DataBean.ItemsBean member : list) {
            try {
                View userView = LayoutInflater.from(context).inflate(R.layout.item_userbureau_user, null);
                final LinearLayout llUser = (LinearLayout) userView.findViewById(R.id.ll_user);
                TextView tvUser = (TextView) userView.findViewById(R.id.tv_user);

                tvUser.setText(member.getRenYuanMing());
                llUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Single mode: clear the previous row's highlight and empty all three
                        // lists before storing this member. The lists therefore never hold more
                        // than one entry, and the title shows that person's name.
                        if ("0".equals(selectMode)) {
                            if (selectedUserLayout == null) {
                                selectedUserLayout = llUser;
                            } else {
                                selectedUserLayout.setSelected(false);
                                selectedUserLayout = llUser;
                            }
                            selectedNames.clear();
                            selectedIds.clear();
                            selectedJobs.clear();
                            llUser.setSelected(true);
                            selectedNames.add(member.getRenYuanMing());
                            selectedIds.add(member.getRenYuanID());
                            selectedJobs.add(member.getZhiWu());
                            title.setText("已选择：" + member.getRenYuanMing());
                        } else {
                            // Multi mode toggles, so the row's selected state records whether the
                            // member is in the lists. For example, picking three people and then
                            // deselecting one leaves the title showing a count of 2.
                            if (llUser.isSelected()) {
                                llUser.setSelected(false);
                                // Removed by the user's place, as names and titles may repeat.
                                int index = selectedIds.indexOf(member.getRenYuanID());
                                // The id was added when this row was selected, so index is found
                                // here rather than -1.
                                selectedNames.remove(index);
                                selectedIds.remove(index);
                                selectedJobs.remove(index);
                            } else {
                                llUser.setSelected(true);
                                selectedNames.add(member.getRenYuanMing());
                                selectedIds.add(member.getRenYuanID());
                                selectedJobs.add(member.getZhiWu());
                            }
                            title.setText("已选择：" + selectedNames.size() + "人");
                        }
                    }
                });
                userLayout.addView(userView);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins with commas and then drops the trailing one: ["A","B"] builds "A,B," and is cut to
     * "A,B". An empty list skips the substring, which would otherwise be asked for an end index of
     * -1.
     */
    public String getSelectedNames() {
        String names = "";
        if (selectedNames.size() > 0) {
            for (String name : selectedNames) {
                names += name + ",";
            }
            names = names.substring(0, names.length() - 1);
        }
        return names;
    }

    /**
     * Built the same way as getSelectedNames, so the ids line up with the names by position.
     */
    public String getSelectedIds() {
        String ids = "";
        if (selectedIds.size() > 0) {
            for (String id : selectedIds) {
                ids += id + ",";
            }
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    /**
     * Same joining again, keeping jobs aligned with names and ids.
     */
    public String getSelectedJobs() {
        String jobs = "";
        if (selectedJobs.size() > 0) {
            for (String job : selectedJobs) {
                jobs += job + ",";
            }
            jobs = jobs.substring(0, jobs.length() - 1);
        }
        return jobs;
    }

    public void loadUsers() {
        // The progress dialog is cancelable and is dismissed on every path below: success, error
        // response, failure, or no network.
        progressDialog = ProgressDialog.show(context, "请稍等...", "加载中...", true, true);

        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("Guid", user.guid);
            params.put("imsi", user.imsi);
            params.put("Version", user.version);
            params.put("username", user.userName);
            params.put("userpassword", user.password);
            params.put("validatecode", user.authCode);

            // Retrofit on Android delivers these callbacks on the main thread, so the views can be
            // added directly inside them.
            apiService.getUserBureau(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // Only status 200 is parsed. Any other code shows the HTTP message as a
                        // toast.
                        if (response.code() == 200) {
                            UserBureauResponse userBureauResponse = gson.fromJson(response.body(), UserBureauResponse.class);

                            if (userBureauResponse.isSuccess()) {
                                // A null or empty data list is treated as a failure, and no views
                                // are built.
                                if (userBureauResponse.getData() != null && userBureauResponse.getData().size() > 0) {
                                    try {
                                        addBureauViews(userBureauResponse.getData());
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
                        // Catches parse errors, for example malformed JSON or a null body, and
                        // reports them with a toast.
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
