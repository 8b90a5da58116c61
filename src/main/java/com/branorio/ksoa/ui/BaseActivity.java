package com.branorio.ksoa.ui;

import a.x;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.branorio.ksoa.api.ApiService;
import com.branorio.ksoa.util.UserStore;

import d.m;

import java.util.concurrent.TimeUnit;

public abstract class BaseActivity extends AppCompatActivity {

    public Context context;
    public Handler handler = new Handler();
    public Gson gson = new Gson();
    public ApiService apiService;
    public m retrofit;
    public final String tag = getClass().getSimpleName();
    public static Toast toast;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        context = this;
        ButterKnife.bind(this);

        retrofit = new m.a_2()
                .a(UserStore.getInstance(context).getUser().baseUrl)
                .a(d.a.a.a_2.a())
                .a(createClient())
                .a();
        apiService = retrofit.a(ApiService.class);

        initViews();
    }

    public abstract void initViews();

    public void showToast(final String message) {
        if (toast == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    toast.setText(message);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        }
    }

    private x createClient() {
        a.b.a_2.a_3 level = a.b.a_2.a_3.BODY;
        a.b.a_2 logging = new a.b.a_2(new a.b.a_2.b_2() {
            @Override
            public void a(String message) {
                Log.v( tag , "Log==========>" + maskPasswords(message));
            }
        });
        logging.a(level);

        x.a_2 okBuilder = new x.a_2();
        okBuilder.a(logging).a(60, TimeUnit.SECONDS)
                .b(60, TimeUnit.SECONDS).c(60,TimeUnit.SECONDS);

        return okBuilder.a();
    }

    private static String maskPasswords(String message) {
        if (message == null) {
            return null;
        }
        return message.replaceAll("(?i)(password=)[^&\\s]*", "$1******");
    }

}
