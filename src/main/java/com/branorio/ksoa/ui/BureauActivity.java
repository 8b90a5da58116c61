/*
 * Lets the user pick one bureau from a list of bureaus grouped under branches, then returns the
 * chosen name and id to the calling activity. initViews loads the stored user and calls
 * loadBureaus, which asks the server for the data. On a successful response, showBranches builds
 * one collapsible header per branch, and showBureaus fills in the bureau rows under each header.
 * Tapping a row updates the shared selection fields and the title. Confirm passes the selection
 * back through setResult, while back and cancel close the screen without a result.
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
import com.branorio.ksoa.model.BureauResponse;
import com.branorio.ksoa.model.User;
import com.branorio.ksoa.util.NetworkUtils;
import com.branorio.ksoa.util.UserStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BureauActivity extends BaseActivity {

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

    public User user;
    private ProgressDialog progressDialog = null;
    /**
     * The one highlighted row across all branches; tapping another row replaces it.
     */
    private LinearLayout selectedLayout;
    /**
     * Stays empty until a row is tapped, so confirming with nothing chosen returns empty strings
     * for both name and id.
     */
    private String selectedName = "";
    private String selectedId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_bureau;
    }

    @Override
    public void initViews() {
        title.setText("已选择：");
        btnBack.setVisibility(View.VISIBLE);
        title.setTextSize(getResources().getDimension(R.dimen.px_15));
        // The user must be loaded before loadBureaus, because that method reads its fields for the
        // request parameters.
        user = UserStore.getInstance(this).getUser();
        loadBureaus();
    }

    @OnClick({R.id.btn_back, R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Finishing without setResult leaves the result as RESULT_CANCELED for the caller.
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_confirm:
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
     * Each branch is inflated, filled in and added to rootLayout. If one branch throws, it is
     * skipped before it is added and the rest still appear.
     */
    public void showBranches(List<BureauResponse.DataBean> branches) {
        for (BureauResponse.DataBean branch : branches) {
            try {
                View view = LayoutInflater.from(context).inflate(R.layout.item_userbureau_bureau, null);
                final RelativeLayout branchLayout = (RelativeLayout) view.findViewById(R.id.rl_bureau);
                TextView tvBureau = (TextView) view.findViewById(R.id.tv_bureau);
                TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
                final LinearLayout bureauList = (LinearLayout) view.findViewById(R.id.user_layout);
                tvBureau.setText(branch.getBranchName());
                // Shows the item count in brackets, for example "（3）" for three bureaus. A null
                // items list throws here, and that branch is skipped.
                tvCount.setText("（" + branch.getItems().size() + "）");
                showBureaus(branch.getItems(), bureauList);
                branchLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The header's selected state doubles as the expanded flag: selected means
                        // the bureau list is shown, so successive taps alternate between showing
                        // and hiding it.
                        if (branchLayout.isSelected()) {
                            branchLayout.setSelected(false);
                            bureauList.setVisibility(View.GONE);
                        } else {
                            branchLayout.setSelected(true);
                            bureauList.setVisibility(View.VISIBLE);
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
     * Adds one row per bureau to the given branch's list. Every click handler writes to the same
     * activity fields, so only one bureau can be selected across all branches.
     */
    public void showBureaus(List<BureauResponse.DataBean.ItemsBean> bureaus, LinearLayout layout) {
        for (final BureauResponse.DataBean.ItemsBean bureau : bureaus) {
            try {
                View view = LayoutInflater.from(context).inflate(R.layout.item_userbureau_user, null);
                final LinearLayout bureauLayout = (LinearLayout) view.findViewById(R.id.ll_user);
                TextView tvName = (TextView) view.findViewById(R.id.tv_user);
                tvName.setText(bureau.getBureauName());
                bureauLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedLayout == null) {
                            selectedLayout = bureauLayout;
                        } else {
                            // The previous row is deselected before the new one is marked. Tapping
                            // the same row again deselects it and then selects it again, so it
                            // stays highlighted.
                            selectedLayout.setSelected(false);
                            selectedLayout = bureauLayout;
                        }
                        bureauLayout.setSelected(true);
                        selectedName = bureau.getBureauName();
                        selectedId = bureau.getBureauID();
                        title.setText("已选择：" + selectedName);
                    }
                });
                layout.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadBureaus() {
        // The dialog appears before the network check, so every path below, including the
        // no-network branch, has to dismiss it. The final argument lets the user cancel it.
        progressDialog = ProgressDialog.show(context, "请稍等...", "加载中...", true, true);
        if(NetworkUtils.isNetworkAvailable(context)){
            Map<String, String> params = new HashMap<>();
            params.put("Guid", user.guid);
            params.put("imsi", user.imsi);
            params.put("Version", user.version);
            params.put("username", user.userName);
            params.put("userpassword", user.password);
            params.put("validatecode", user.authCode);

            // Retrofit on Android delivers these callbacks on the main thread, so they can safely
            // update views and the dialog.
            apiService.getBureau(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // Only HTTP 200 is parsed; any other status shows the response's HTTP
                        // message.
                        if(response.code() == 200){
                            // A null body makes fromJson return null, and the isSuccess call then
                            // throws into the outer catch, which shows the generic error toast.
                            BureauResponse bureauResponse = gson.fromJson(response.body(), BureauResponse.class);
                            if(bureauResponse.isSuccess()){
                                // A successful reply with null or empty data is treated as a
                                // failure.
                                if(bureauResponse.getData() == null || bureauResponse.getData().size() <= 0){
                                    showToast("获取部门失败！");
                                }else{
                                    try {
                                        showBranches(bureauResponse.getData());
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else{
                                showToast("获取部门数据失败！");
                            }
                        } else{
                            showToast(response.message());
                        }
                    } catch (Exception e) {
                        showToast("数据请求失败！");
                        e.printStackTrace();
                    }

                    // The dialog is dismissed only after all the branches have been built, and
                    // also after any caught exception.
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
        }else{
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            showToast("请检测网络！");
        }
    }
}
