/*
 * Base class for the app's screens. In onCreate it inflates the subclass layout, binds views and
 * builds a Retrofit ApiService whose base URL comes from the stored user. Only after all of that
 * does it call initViews, so subclasses can use apiService and their bound views there. It also
 * provides a shared toast helper and an OkHttp client that logs requests with password values
 * masked.
 */
package com.branorio.ksoa.ui;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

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

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.concurrent.TimeUnit;

public abstract class BaseActivity extends AppCompatActivity {

    public Context context;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread, so the runnables posted by showToast run there.
     */
    public Handler handler = new Handler();
    public Gson gson = new Gson();
    public ApiService apiService;
    public Retrofit retrofit;
    /**
     * Takes the runtime subclass name, for example "BureauActivity", so log lines show which
     * screen made the request.
     */
    public final String tag = getClass().getSimpleName();
    /**
     * The toast is static, so one instance is shared by all activities; a new message replaces the
     * text already on screen instead of stacking a second toast.
     */
    public static Toast toast;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the views in
        // the content view.
        setContentView(getLayoutId());
        context = this;
        ButterKnife.bind(this);

        // Retrofit rejects a base URL that does not end with '/', so the stored baseUrl has to
        // meet that rule.
        retrofit = new Retrofit.Builder()
                .baseUrl(UserStore.getInstance(context).getUser().baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(createClient())
                .build();
        apiService = retrofit.create(ApiService.class);

        initViews();
    }

    public abstract void initViews();

    public void showToast(final String message) {
        if (toast == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The application context is used so the shared static toast does not keep
                    // this activity alive.
                    toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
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

    private OkHttpClient createClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.v( tag , "Log==========>" + maskPasswords(message));
            }
        });
        // BODY level logs headers and full bodies, which is why each message goes through
        // maskPasswords first.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.addInterceptor(logging).connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60,TimeUnit.SECONDS);

        return okBuilder.build();
    }

    private static String maskPasswords(String message) {
        if (message == null) {
            return null;
        }
        // Keeps the key and separator and replaces the value up to '&', a quote or whitespace,
        // ignoring case. For example "userpassword=abc&x=1" becomes "userpassword=******&x=1", and
        // "password":"abc" becomes "password":"******".
        return message.replaceAll("(?i)(password\"?\\s*[=:]\\s*\"?)[^&\"\\s]*", "$1******");
    }

}
