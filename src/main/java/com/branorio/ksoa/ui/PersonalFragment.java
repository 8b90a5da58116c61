/*
 * Shows the logged-in user's profile and offers password change, version check and logout.
 * onCreateView binds the views, reads the stored user, fills the text fields and builds a Retrofit
 * service on the user's base URL. checkVersion uses that service, so it only works after
 * onCreateView. The same user instance is shared by the whole fragment: logout clears its fields
 * and saves it, and the version check compares against it. One progress dialog field covers the
 * version request and is dismissed on every outcome and in onDestroyView.
 */
package com.branorio.ksoa.ui;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.branorio.ksoa.R;
import com.branorio.ksoa.api.ApiService;
import com.branorio.ksoa.model.User;
import com.branorio.ksoa.model.VersionResponse;
import com.branorio.ksoa.util.NetworkUtils;
import com.branorio.ksoa.util.UserStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class PersonalFragment extends Fragment {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_zhiwu)
    TextView tvZhiwu;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_change_pwd)
    RelativeLayout rlChangePwd;
    @BindView(R.id.rl_check_version)
    RelativeLayout rlCheckVersion;
    @BindView(R.id.rl_logout)
    RelativeLayout rlLogout;
    /**
     * Loaded once in onCreateView. Logout mutates and saves this same instance rather than a fresh
     * copy.
     */
    private User user;
    //进度条对话框
    private ProgressDialog progressDialog = null;
    /**
     * Set in onCreateView and released in onDestroyView, which nulls the bound view fields.
     */
    Unbinder unbinder;
    public Retrofit retrofit;
    public ApiService apiService;
    /**
     * Responses arrive as raw strings, so this instance parses them into model classes by hand.
     */
    public Gson gson = new Gson();

    /**
     * Attaches an empty argument bundle. The fragment reads all its data from UserStore instead.
     */
    public static PersonalFragment newInstance() {
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        unbinder = ButterKnife.bind(this, view);
        user = UserStore.getInstance(getContext()).getUser();
        // These texts come from the stored user at creation time. They are not refreshed if the
        // user changes while the view exists.
        tvName.setText(user.zwUsername);
        tvDepartment.setText(user.danWei);
        tvZhiwu.setText(user.zhiWu);
        tvPhone.setText(user.phonenum);
        // The scalars converter is registered before Gson, so the String return types of the
        // service get the raw body instead of JSON-decoded text.
        retrofit = new Retrofit.Builder()
                .baseUrl(user.baseUrl)//域名
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(createHttpClient())
                .build();
        apiService = retrofit.create(ApiService.class);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null. The version callbacks below only touch the dialog
        // and toasts, not these views.
        unbinder.unbind();
        // Dismissing here keeps a pending version dialog from outliving the fragment's view.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @OnClick({R.id.rl_change_pwd, R.id.rl_check_version, R.id.rl_logout})
    public void onViewClicked(View view) {
        // One handler serves all three rows, so the clicked view's id chooses the action.
        switch (view.getId()) {
            case R.id.rl_change_pwd:
                startActivity(new Intent(getContext(), ChangePasswordActivity.class));
                break;
            case R.id.rl_check_version:
                checkVersion();
                break;
            case R.id.rl_logout:
                // Logout only happens on the positive button. The negative button's empty listener
                // just lets the dialog close.
                new AlertDialog.Builder(getContext(), R.style.MyAlertDialogStyle)
                        .setMessage("确定注销吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Credentials and profile fields are cleared, isLogIn becomes
                                    // the string "false" and savePassword "0", then the user is
                                    // persisted. A failed save is only printed, and navigation to
                                    // login still happens.
                                    user.userName = null;
                                    user.password = null;
                                    user.authCode = null;
                                    user.isLogIn = "false";
                                    user.bureauID = null;
                                    user.userId = null;
                                    user.zwUsername = null;
                                    user.savePassword = "0";
                                    user.danWei = null;
                                    user.zhiWu = null;
                                    user.phonenum = null;
                                    UserStore.saveUser(user);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                // NEW_TASK with CLEAR_TASK drops the existing back stack, so Back
                                // from the login screen cannot return to the main screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
                break;
        }
    }

    public void checkVersion() {
        // Shown indeterminate and cancelable before the network check, so every branch below is
        // responsible for dismissing it.
        progressDialog = ProgressDialog.show(getContext(), "请稍等...", "获取版本中...", true, true);
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            apiService.getVersion()
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // The callback can arrive after the fragment is detached. Returning
                            // early avoids casting a null context to MainActivity.
                            if (getContext() == null) return;
                            try {
                                // Only HTTP 200 bodies are parsed. Any other status shows the
                                // response message as a toast.
                                if (response.code() == 200) {
                                    VersionResponse versionResponse = gson.fromJson(response.body(), VersionResponse.class);
                                    if (versionResponse.isSuccess()) {
                                        // Any difference triggers an update, not only a newer one.
                                        // For example, server "1.2" against stored "1.3" still
                                        // starts AppUpdater.
                                        if (!versionResponse.getVersion().equals(user.version)) {
                                            // The updater gets the hosting activity, a Handler on
                                            // the main thread that runs this callback, and the
                                            // download path from the response.
                                            new AppUpdater(getActivity(), new Handler(), versionResponse.getPath()).checkUpdate();
                                        } else {
                                            ((MainActivity) getContext()).showToast("当前版本为最新版本！");
                                        }
                                    } else {
                                        ((MainActivity) getContext()).showToast("获取版本失败！");
                                    }
                                } else {
                                    ((MainActivity) getContext()).showToast(response.message());
                                }
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                // Reached on parse failures, such as a body that Gson cannot map.
                                // The dialog is dismissed first so it does not stay open behind
                                // the toast.
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                ((MainActivity) getContext()).showToast("获取版本请求失败！");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // Same detached-fragment guard as in onResponse.
                            if (getContext() == null) return;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            ((MainActivity) getContext()).showToast("请求失败！");
                            t.printStackTrace();
                        }
                    });
        } else {
            // Without a network the dialog was already shown, so it is dismissed right away.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ((MainActivity) getContext()).showToast("请检测网络！");
        }
    }

    /**
     * Logs full request and response bodies at verbose level under the "HomeFragment" tag.
     */
    private OkHttpClient createHttpClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                Log.v("HomeFragment", "Log==========>" + s);
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 添加Okhttp的日志拦截器
        builder.addInterceptor(loggingInterceptor);
        return builder.build();
    }

}
