/*
 * Loads the stored user to prefill the fields. On confirm it checks the input, builds a one-off
 * Retrofit client for the typed address, and sends the verification request there rather than to
 * the stored server. Only a verified address is written into the user and saved. Any kind of
 * failure leaves the stored address untouched.
 */
package com.branorio.ksoa.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branorio.ksoa.R;
import com.branorio.ksoa.api.ApiService;
import com.branorio.ksoa.model.CommonResponse;
import com.branorio.ksoa.model.User;
import com.branorio.ksoa.util.NetworkUtils;
import com.branorio.ksoa.util.UserStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Server address (服务器地址): takes host and port, checks them with Common/AddressVerification on
 * that server, then keeps them as the user's base address and starts the login screen again, so
 * that every screen talks to the new server.
 */
public class SetServerAddressActivity extends BaseActivity implements View.OnClickListener {

    private EditText etHost;
    private EditText etPort;
    /**
     * The stored user; its address fields change only after verification.
     */
    private User user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_server_address;
    }

    @Override
    public void initViews() {
        user = UserStore.getInstance(context).getUser();
        ((TextView) findViewById(R.id.title)).setText("服务器地址");
        etHost = findViewById(R.id.et_host);
        etPort = findViewById(R.id.et_port);
        etHost.setText(user.baseHost);
        etPort.setText(user.baseport);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
            return;
        }
        final String host = etHost.getText().toString().trim();
        final String port = etPort.getText().toString().trim();
        // Trimmed values must be non-empty. The port is not checked to be numeric here; the URL
        // parse below rejects a malformed one.
        if (host.isEmpty() || port.isEmpty()) {
            showToast("服务器地址和端口不能为空!");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToast("请检测网络！");
            return;
        }
        // The trailing slash is required, since Retrofit rejects a base URL whose path does not
        // end in /.
        final String baseUrl = "http://" + host + ":" + port + "/";
        ApiService server;
        try {
            // The scalars converter hands the body over as a String, which is then parsed with
            // Gson by hand.
            server = new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build().create(ApiService.class);
        } catch (IllegalArgumentException e) {
            showToast("服务器地址不正确!");
            return;
        }
        server.verifyAddress().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Success needs HTTP 200 and a first data element whose success is exactly
                    // "True". A null body, empty data or malformed JSON throws and lands in the
                    // catch, which shows the same failure toast.
                    if (response.code() == 200 && gson.fromJson(response.body(), CommonResponse.class)
                            .getData().get(0).getSuccess().equals("True")) {
                        user.baseHost = host;
                        user.baseport = port;
                        user.baseUrl = baseUrl;
                        // Host, port and full base URL are saved together so they stay consistent
                        // with each other.
                        UserStore.saveUser(user);
                        showToast("服务器地址设置成功！");
                        Intent intent = new Intent(context, LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK discards every open screen, so the app starts
                        // again from login with nothing earlier left behind.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        showToast("服务器地址校验失败！");
                    }
                } catch (Exception e) {
                    showToast("服务器地址校验失败！");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network errors and timeouts end here, and nothing is saved.
                showToast("请求失败！");
                t.printStackTrace();
            }
        });
    }
}
