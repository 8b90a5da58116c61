/*
 * Drives the login screen. On start it reads the stored user, and if the remember flag is "1" it
 * goes straight to MainActivity. Otherwise it makes a fresh session GUID, fetches a captcha image
 * for that GUID and hands control to LoginPermissionHelper. The login button sends the typed
 * credentials with the same GUID and the IMSI, so the captcha shown and the one checked belong to
 * one server session. Server replies arrive on Retrofit callbacks and their outcomes go through
 * showLoginResult, which either shows an error dialog or saves the user and opens MainActivity,
 * with the shared user field carrying state between these steps.
 */
package com.branorio.ksoa.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.branorio.ksoa.R;
import com.branorio.ksoa.model.AuthCodeResponse;
import com.branorio.ksoa.model.LoginResponse;
import com.branorio.ksoa.model.User;
import com.branorio.ksoa.model.VersionResponse;
import com.branorio.ksoa.util.NetworkUtils;
import com.branorio.ksoa.util.UserStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.kobjects.base64.Base64;

/**
 * View fields are left package-visible because LoginActivity_ViewBinding, in the same package,
 * assigns them directly.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_authcode)
    EditText etAuthcode;
    @BindView(R.id.iv_authcode)
    ImageView ivAuthcode;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.iv_remeber_pwd)
    ImageView ivRemeberPwd;
    @BindView(R.id.ll_remeber_pwd)
    LinearLayout llRemeberPwd;
    @BindView(R.id.ll_forget_pwd)
    LinearLayout llForgetPwd;
    @BindView(R.id.service_address)
    TextView serviceAddress;
    /**
     * Starts as a blank User and is replaced in initViews by the stored one. After that,
     * initViews, loadImsi and login mutate it in place before a successful login saves it.
     */
    private User user = new User();
    private ProgressDialog progressDialog = null;
    /**
     * Sent with the login as both imsi and SIMID unless loadImsi reads a non-empty subscriber ID,
     * which then overwrites this field and user.imsi together.
     */
    private String imsi = "045100650117022";

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        // login() writes savePassword as "1" only after a successful login with the remember box
        // selected, so this value skips the form entirely.
        user = UserStore.getInstance(this).getUser();
        if (user.savePassword.equals("1")) {
            startActivity(new Intent(context, MainActivity.class));
            finish();
        } else {
            // A new GUID is made once per screen instance, and both requestAuthCode and login send
            // it, so tapping the captcha to refresh it stays in the same session rather than
            // starting another.
            user.guid = String.valueOf(UUID.randomUUID());
            user.imsi = imsi;
            // The captcha request sends only Guid and Version, so it can run before loadImsi has
            // had a chance to replace the fallback IMSI.
            requestAuthCode();
            if (user.userName != null && !"".equals(user.userName) && user.savePassword.equals("1")) {
                etUsername.setText(user.userName);
                etPassword.setText(user.password);
                ivRemeberPwd.setSelected(true);
            }
            etUsername.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit to the user name wipes the password field, so a filled-in password
                    // does not stay paired with a changed name.
                    etPassword.setText("");
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // 登录
            LoginPermissionHelper.loginWithPermissions(this);
        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.iv_authcode, R.id.btn_login, R.id.ll_remeber_pwd, R.id.service_address, R.id.ll_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_authcode:
                requestAuthCode();
                break;
            case R.id.btn_login:
                // trim() makes a field holding only spaces count as empty. All three fields must
                // be filled before login() shows the progress dialog and sends anything.
                if (etUsername.getText().toString().trim().equals("") || etPassword.getText().toString().trim().equals("")
                        || etAuthcode.getText().toString().trim().equals("")) {
                    showToast("用户名、密码、验证码不能为空!");
                } else {
                    login();
                }
                break;
            case R.id.ll_remeber_pwd:
                // This only flips the view state. The choice is read once, when a successful login
                // stores savePassword as "1" or "0".
                ivRemeberPwd.setSelected(!ivRemeberPwd.isSelected());
                break;
            case R.id.service_address:
                startActivity(new Intent(context, SetServerAddressActivity.class));
                break;
            case R.id.ll_forget_pwd:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to LoginPermissionHelper, the same helper that initViews used to
        // start the permission flow.
        LoginPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    void showPermissionDeniedLoginToast() {
        Toast.makeText(this, "拒绝授权将无法登录！", Toast.LENGTH_SHORT).show();
    }

    void showEnablePermissionLoginHint() {
        Toast.makeText(this, "请到设置中放开权限，否则无法登录！", Toast.LENGTH_SHORT).show();
    }

    void showPermissionDeniedUsageToast() {
        Toast.makeText(this, "拒绝授权将无法正常使用！", Toast.LENGTH_SHORT).show();
    }

    void showEnablePermissionUsageHint() {
        Toast.makeText(this, "请到设置中放开权限，否则正常使用！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies the SIM subscriber ID into both the field and user.imsi, but only when
     * READ_PHONE_STATE is granted and the ID is non-empty. Otherwise, or on any exception, the
     * previous value stays.
     */
    public void loadImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (tm.getSubscriberId() != null && !tm.getSubscriberId().equals(""))
                user.imsi = imsi = tm.getSubscriberId();
        } catch (Exception e) {
        }
    }

    /**
     * 请求验证码
     */
    public void requestAuthCode() {
        // With no connection nothing is sent and the current captcha image stays in place; only a
        // toast is shown.
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("Guid", user.guid);
            params.put("Version", NetworkUtils.getVersionName(context));
            Call<String> call = apiService.newSession(params);
            Log.v(tag, call.request().url().toString() + call.request().body());
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // Only HTTP 200 is parsed; any other status shows the response's reason
                        // phrase as a toast.
                        if (response.code() == 200) {
                            AuthCodeResponse authCodeResponse = gson.fromJson(response.body(), AuthCodeResponse.class);
                            // Success means the first data entry's Success field is exactly the
                            // string "True", compared case-sensitively.
                            if (authCodeResponse.getData().get(0).getSuccess().equals("True")) {
                                String base64Pic = authCodeResponse.getValidateImage().get(0).getImage();
                                if (base64Pic != null && !"".equals(base64Pic)) {
                                    // The image arrives as Base64 text. It is decoded to bytes,
                                    // then to a Bitmap, and set as the view background, so each
                                    // tap on ivAuthcode replaces it with a fresh image for the
                                    // same GUID.
                                    byte[] decodedString = Base64.decode(base64Pic);
                                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                    BitmapDrawable drawable = new BitmapDrawable(getResources(), decodedByte);
                                    ivAuthcode.setBackground(drawable);
                                }
                            } else {
                                showToast(authCodeResponse.getData().get(0).getErrmessage());
                            }
                        } else {
                            showToast(response.message());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    showToast("验证码请求失败！");
                    t.printStackTrace();
                }
            });
        } else {
            showToast("请检测网络！");
        }
    }

    /**
     * 登录
     */
    public void login() {
        // Shown before the network check, so every branch below dismisses it. The last argument
        // makes it cancelable by the user, but cancelling does not cancel the request.
        progressDialog = ProgressDialog.show(context,
                "请稍等...", "登录中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {

            // Trimmed values are written into the shared user before sending, so these are the
            // values that get saved on success.
            user.userName = etUsername.getText().toString().trim();
            user.password = etPassword.getText().toString().trim();
            user.authCode = etAuthcode.getText().toString().trim();

            Map<String, String> params = new HashMap<>();
            params.put("Guid", user.guid);
            // The same IMSI value goes out under both the imsi and SIMID keys.
            params.put("imsi", user.imsi);
            params.put("SIMID", user.imsi);
            // version, moblieType and dataBase are not set in this class; they come from the
            // stored user loaded in initViews.
            params.put("Version", user.version);
            params.put("username", user.userName);
            params.put("userpassword", user.password);
            params.put("validatecode", user.authCode);
            params.put("LoginPT", user.moblieType);
            params.put("database", user.dataBase);
            apiService.userLogin(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            final LoginResponse loginResponse = gson.fromJson(response.body(),LoginResponse.class);
                            // With Success "False", Errcode "0" gives result 1 (captcha error
                            // dialog), "imsi error" gives 2 (IMSI dialog), and anything else gives
                            // 0 (user error dialog). Success "True" saves the user and gives 3. A
                            // Success value that is neither string shows nothing and only
                            // dismisses the progress dialog.
                            if(loginResponse.getData().get(0).getSuccess().equals("False")){
                                if (loginResponse.getData().get(0).getErrcode().equals("0")) {
                                    showLoginResult(1);
                                } else if (loginResponse.getData().get(0).getErrcode().equals("imsi error")) {
                                    showLoginResult(2);
                                } else {
                                    showLoginResult(0);
                                }
                            }else if(loginResponse.getData().get(0).getSuccess().equals("True")){
                                try {
                                    // 保存用户信息
                                    user.isLogIn = "true"; // 登录成功
                                    user.bureauID = loginResponse.getUserInfo().get(0).getBureauID();
                                    user.userId = loginResponse.getUserInfo().get(0).getID();
                                    user.zwUsername = loginResponse.getUserInfo().get(0).getZWUserName();
                                    // This is the flag initViews checks on the next start to skip
                                    // the login form.
                                    user.savePassword = (ivRemeberPwd.isSelected() ? "1" : "0"); // 保存密码
                                    user.danWei = loginResponse.getUserInfo().get(0).getBureauName();
                                    user.zhiWu = loginResponse.getUserInfo().get(0).getTitleName();
                                    user.phonenum = loginResponse.getUserInfo().get(0).getToMobile();
                                    // Stored through UserStore before result 3 opens MainActivity,
                                    // which reads its user from UserStore.
                                    UserStore.saveUser(user);
                                    showLoginResult(3);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            showToast(response.message());
                        }
                    } catch (Exception e) {
                        showToast("登录请求失败！");
                        e.printStackTrace();
                    }
                    // Runs after every onResponse branch. showLoginResult dismisses the dialog
                    // again when its posted runnable runs, and the null check guards both places.
                    if(progressDialog != null){
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if(progressDialog != null){
                        progressDialog.dismiss();
                    }
                    showToast("登录失败！");
                    t.printStackTrace();
                }
            });
        }else {
            showToast("请检测网络！");
            if(progressDialog != null){
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Posts through the inherited handler, so the dialogs and navigation run after the network
     * callback has returned. Result codes: 0 user error, 1 captcha error, 2 IMSI error, 3 success.
     */
    void showLoginResult(final int result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (result) {
                    case 0:
                        if(progressDialog != null){
                            progressDialog.dismiss();
                        }
                        new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                                .setMessage(getString(R.string.a_user_err))
                                .setPositiveButton(getString(R.string.a_back), null)
                                .show();
                        break;
                    case 1:
                        if(progressDialog != null){
                            progressDialog.dismiss();
                        }
                        new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                                .setMessage(getString(R.string.a_authcode_err))
                                .setPositiveButton(getString(R.string.a_back), null)
                                .show();
                        break;
                    case 2:
                        if(progressDialog != null){
                            progressDialog.dismiss();
                        }
                        new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                                .setMessage(getString(R.string.a_imsi_err))
                                .setPositiveButton(getString(R.string.a_back), null)
                                .show();
                        break;
                    case 3:
                        if(progressDialog != null){
                            progressDialog.dismiss();
                        }
                        startActivity(new Intent(context, MainActivity.class));
                        // finish() removes the login screen, so pressing Back in MainActivity does
                        // not return to this form.
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * 检查版本
     */
    public void checkVersion() {
        // Any difference from user.version starts AppUpdater, not only a newer number; for
        // example, server "1.2" against a stored "1.3" also triggers it. With no network the check
        // does not run at all.
        if (NetworkUtils.isNetworkAvailable(context)) {
            apiService.getVersion().enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            VersionResponse versionResponse = gson.fromJson(response.body(), VersionResponse.class);
                            if (versionResponse.isSuccess()) {
                                if (!versionResponse.getVersion().equals(user.version)) {
                                    new AppUpdater(LoginActivity.this, new Handler(), versionResponse.getPath()).checkUpdate();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }
}
