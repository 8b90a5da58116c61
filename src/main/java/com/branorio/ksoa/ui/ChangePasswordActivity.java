/*
 * Changes the user's password. When the button is tapped, onViewClicked checks the inputs against
 * the stored user and asks for confirmation. changePassword then sends the request. On success it
 * updates the stored user and restarts at the login screen with the task cleared, and on any
 * failure it shows the server's or a generic message. Both the progress dialog and the stored user
 * are kept as fields shared between these steps.
 */
package com.branorio.ksoa.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.branorio.ksoa.R;
import com.branorio.ksoa.model.CommonResponse;
import com.branorio.ksoa.model.User;
import com.branorio.ksoa.util.NetworkUtils;
import com.branorio.ksoa.util.UserStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.old_pwd)
    EditText oldPwd;
    @BindView(R.id.new_pwd)
    EditText newPwd;
    @BindView(R.id.btn_change_pwd)
    TextView btnChangePwd;

    private User user;
    private ProgressDialog progressDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void initViews() {
        user = UserStore.getInstance(this).getUser();
        title.setText("修改密码");
        btnBack.setVisibility(View.VISIBLE);
    }

    /**
     * The parameter newPwd hides the EditText field with the same name, so inside this method it
     * is the trimmed text, not the view.
     */
    public void changePassword(String newPwd){
        // The dialog appears first, so each of the three outcomes below dismisses it.
        progressDialog = ProgressDialog.show(context, "请稍等...", "提交中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("Guid", user.guid);
            params.put("imsi", user.imsi);
            params.put("Version", user.version);
            params.put("Newpassword", newPwd);
            params.put("username", user.userName);
            // The current password comes from the stored user; onViewClicked has already checked
            // that the typed old password matches it.
            params.put("userpassword", user.password);
            params.put("validatecode", user.authCode);

            apiService.changePassword(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if(response.code() == 200){
                            CommonResponse commonResponse= gson.fromJson(response.body(), CommonResponse.class);
                            // Only the exact string "True" in the first data element counts as
                            // success. An empty data list or a null body throws here and ends in
                            // the generic error toast.
                            if(commonResponse.getData().get(0).getSuccess().equals("True")){
                                showToast("修改成功！");
                                // The change is saved to the store before navigating away, so the
                                // login screen reads the updated user.
                                user.savePassword = "0";
                                UserStore.saveUser(user);
                                Intent loginIntent = new Intent(context, LoginActivity.class);
                                // CLEAR_TASK together with NEW_TASK removes every existing
                                // activity, leaving login as the only screen.
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(loginIntent);
                            }else{
                                showToast(commonResponse.getData().get(0).getErrmessage());
                            }
                        } else{
                            showToast(response.message());
                        }
                    } catch (Exception e) {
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

    @OnClick({R.id.btn_back, R.id.btn_change_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_change_pwd:
                // The checks run in order: old password empty, new password empty, old password
                // different from the stored one. Input is trimmed first, so " abc " matches a
                // stored "abc".
                if(oldPwd.getText().toString().trim().equals("")){
                    showToast("请输入旧密码");
                }else if(newPwd.getText().toString().trim().equals("")){
                    showToast("请输入新密码");
                }else if(!oldPwd.getText().toString().trim().equals(user.password)){
                    showToast("旧密码不正确");
                }else{
                    AlertDialog.Builder builder= new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
                    builder.setMessage("确定修改吗？").
                            setPositiveButton("确定",new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog,int which){
                                    // The new password is read when the user confirms, not when
                                    // the button was tapped.
                                    changePassword(newPwd.getText().toString().trim());
                                }
                            }).setNegativeButton("取消",new DialogInterface.OnClickListener(){
                        // Does nothing; the dialog closes itself and no request is sent.
                        public void onClick(DialogInterface dialog,int which){

                        }
                    }).show();
                }
                break;
            default:
                break;
        }
    }
}
