/*
 * Builds the home screen inside MainActivity. On view creation it binds the layout's badges and
 * entry rows, builds a Retrofit service rooted at the stored user's base URL, and starts two
 * asynchronous count queries whose results set badge visibility and the launcher icon badge.
 * Tapping a row opens a document list, document management or search screen; the leave row first
 * asks the server for permission. All three requests send the stored user's identity and
 * credentials as query parameters and parse the string body with Gson. The user and apiService
 * fields are set in onCreateView, so the load and check methods assume it has run, and every
 * callback stops early once the fragment has no context.
 */
package com.branorio.ksoa.ui;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.ibeiliao.badgenumberlibrary.BadgeNumberManager;
import com.branorio.ksoa.R;
import com.branorio.ksoa.api.ApiService;
import com.branorio.ksoa.model.DBGWCountResponse;
import com.branorio.ksoa.model.LeaveApplicationAllowUserResponse;
import com.branorio.ksoa.model.User;
import com.branorio.ksoa.model.WYQJCountResponse;
import com.branorio.ksoa.util.NetworkUtils;
import com.branorio.ksoa.util.UserStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The badge TextViews show the counts returned by the server, and the LinearLayout rows are the
 * click targets routed to onViewClicked.
 */
public class HomePageFragment extends Fragment {
    /**
     * These are filled by ButterKnife.bind in onCreateView and set back to null by unbinder.unbind
     * in onDestroyView, so they are only usable between those two calls.
     */
    @BindView(R.id.bllwj_badge)
    TextView bllwjBadge;
    @BindView(R.id.blcount_badge)
    TextView blcountBadge;
    @BindView(R.id.ll_bllwj)
    LinearLayout llBllwj;
    @BindView(R.id.ll_hytz)
    LinearLayout llHytz;
    @BindView(R.id.hytz_badge)
    TextView hytzBadge;
    @BindView(R.id.ptgw_badge)
    TextView ptgwBadge;
    @BindView(R.id.ll_ptgw)
    LinearLayout llPtgw;
    @BindView(R.id.xxjb_badge)
    TextView xxjbBadge;
    @BindView(R.id.ll_xxjb)
    LinearLayout llXxjb;
    @BindView(R.id.ll_yywj)
    LinearLayout llYywj;
    @BindView(R.id.ll_gwcx)
    LinearLayout llGwcx;
    @BindView(R.id.ll_ldqj)
    LinearLayout llLdqj;

    /**
     * Holds the binding returned in onCreateView; unbinding it clears every view field and row
     * click listener.
     */
    Unbinder unbinder;
    /**
     * Only checkLeaveAllow creates this, so it stays null until the leave row is first tapped,
     * which is why every dismiss is guarded by a null check.
     */
    private ProgressDialog progressDialog=null;

    /**
     * A single Gson instance shared by all callbacks to turn the raw string bodies into response
     * models.
     */
    public Gson gson = new Gson();
    /**
     * Read from UserStore in onCreateView; every request builder dereferences it, so no load
     * method may run before onCreateView.
     */
    public User user;
    public Retrofit retrofit;
    public ApiService apiService;
    /**
     * Attaches an empty argument bundle; nothing in the fragment reads arguments back.
     */
    public static HomePageFragment newInstance() {
        HomePageFragment fragment = new HomePageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The user is fetched before Retrofit is built because its baseUrl is the service root,
        // and Retrofit refuses to build from a URL it cannot parse.
        user = UserStore.getInstance(getContext()).getUser();
        // The scalars converter is added before Gson because Retrofit tries converters in order
        // and Gson would also accept String; this way Call<String> endpoints receive the raw body
        // text.
        retrofit = new Retrofit.Builder()
                .baseUrl(user.baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(buildHttpClient())
                .build();
        apiService = retrofit.create(ApiService.class);
        // Both count loads start once per view creation, so badges refresh each time the view is
        // rebuilt; they run independently and each updates its own badge.
        loadDbgwCounts();
        loadWyqjCount();
        return view;
    }

    /**
     * The three document-list rows and ll_bllwj share DBGWListActivity and differ only by the flag
     * and type string extras, e.g. ll_bllwj sends flag "1" with type "1" while ll_hytz sends flag
     * "0" with type "2".
     */
    @OnClick({R.id.ll_bllwj, R.id.ll_hytz, R.id.ll_ptgw, R.id.ll_xxjb, R.id.ll_yywj, R.id.ll_gwcx,R.id.ll_ldqj})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_bllwj:
                intent = new Intent(getContext(),DBGWListActivity.class);
                intent.putExtra("flag","1");
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.ll_hytz:
                intent = new Intent(getContext(),DBGWListActivity.class);
                intent.putExtra("flag","0");
                intent.putExtra("type","2");
                startActivity(intent);
                break;
            case R.id.ll_ptgw:
                intent = new Intent(getContext(),DBGWListActivity.class);
                intent.putExtra("flag","0");
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.ll_xxjb:
                intent = new Intent(getContext(),DBGWListActivity.class);
                intent.putExtra("flag","0");
                intent.putExtra("type","3");
                startActivity(intent);
                break;
            case R.id.ll_yywj:
                startActivity(new Intent(getContext(),GWGLActivity.class));
                break;
            case R.id.ll_gwcx:
                startActivity(new Intent(getContext(), SearchGongwenActivity.class));
                break;
            // This row opens nothing directly; checkLeaveAllow asks the server first and starts
            // LeaveActivity only when the reply permits it.
            case R.id.ll_ldqj:
                checkLeaveAllow();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The dialog from checkLeaveAllow is dismissed here so it does not outlive the view that
        // showed it, including when its request has not yet answered.
        if (progressDialog!=null) {
            progressDialog.dismiss();
        }
    }

    //公共办公网文信息查询接口
    public void loadDbgwCounts(){
        // Returns when detached, because getContext() is needed for the network check and for the
        // MainActivity toasts.
        if (getContext() == null) return;
        if(NetworkUtils.isNetworkAvailable(getContext())) {
            Map<String, String> queryMap = new HashMap<>();
            // Every parameter comes from the stored user except the fixed flags; SIMID repeats
            // imsi, and paging is fixed at the first page of 15 because only the counts in the
            // reply are used.
            queryMap.put("Guid", user.guid);
            queryMap.put("imsi", user.imsi);
            queryMap.put("Version", user.version);
            queryMap.put("username", user.userName);
            queryMap.put("userpassword", user.password);
            queryMap.put("validatecode", user.authCode);
            queryMap.put("database", user.dataBase);
            queryMap.put("IsDocFormDocument", "true");
            queryMap.put("LoginPT", user.moblieType);
            queryMap.put("pageindex", "1");
            queryMap.put("pagesize", "15");
            queryMap.put("SIMID", user.imsi);
            // enqueue runs the request off the main thread and Retrofit on Android delivers the
            // callback on the main thread, so the badges can be changed directly inside it.
            Call<String> getCount = apiService.getPendingDocCount(queryMap);
            getCount.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // The fragment may have been detached while the request was in flight; without
                    // this check the MainActivity cast and the toasts would fail.
                    if (getContext() == null) return;
                    try {
                        // Only HTTP 200 is parsed; any other status shows the HTTP status message
                        // as a toast.
                        if(response.code() == 200){
                            DBGWCountResponse dbgwCountResponse = gson.fromJson(response.body(), DBGWCountResponse.class);
                            // The server reports success as the exact string "True" in the first
                            // data entry; any other value shows that entry's error message
                            // instead.
                            if (dbgwCountResponse.getData().get(0).getSuccess().equals("True")) {
                                //请求成功后处理
                                if (dbgwCountResponse.getData()!=null&&dbgwCountResponse.getData().size()>0){
                                    try{
                                        // Each badge takes one count string from the first
                                        // GongWenCount entry; setBadgeText shows it only when it
                                        // parses to a positive number.
                                        setBadgeText(bllwjBadge, dbgwCountResponse.getGongWenCount().get(0).getHandleCount());
                                        setBadgeText(hytzBadge, dbgwCountResponse.getGongWenCount().get(0).getMeetingCount());
                                        setBadgeText(ptgwBadge, dbgwCountResponse.getGongWenCount().get(0).getGeneralCount());
                                        setBadgeText(xxjbBadge, dbgwCountResponse.getGongWenCount().get(0).getInformationCount());
                                        // The launcher badge is the sum of the four counts, e.g.
                                        // 2, 0, 5 and 1 give 8; if any count is not an integer,
                                        // parseInt throws, the launcher badge is left unchanged,
                                        // and the view badges already set above stay as they are.
                                        try{
                                            //设置app角标
                                            BadgeNumberManager.from(getContext()).setBadgeNumber(Integer.parseInt(dbgwCountResponse.getGongWenCount().get(0).getHandleCount()) +
                                                    Integer.parseInt(dbgwCountResponse.getGongWenCount().get(0).getMeetingCount())+Integer.parseInt(dbgwCountResponse.getGongWenCount().get(0).getGeneralCount())+
                                                    Integer.parseInt(dbgwCountResponse.getGongWenCount().get(0).getInformationCount()));
                                        }catch (NumberFormatException e){
                                            e.printStackTrace();
                                        }
                                        

                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }else {
                                    ((MainActivity)getContext()).showToast(dbgwCountResponse.getData().get(0).getErrmessage());
                                }

                            } else {
                                ((MainActivity)getContext()).showToast(dbgwCountResponse.getData().get(0).getErrmessage());
                            }
                        }else{
                            ((MainActivity)getContext()).showToast(response.message());
                        }
                    }catch (Exception e){
                        ((MainActivity)getContext()).showToast("数据请求失败！");
                        // Reached on malformed JSON or a missing list in the body; the user gets a
                        // generic failure toast and the stack trace is logged after it.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Transport failures such as no connection or a timeout get a fixed toast,
                    // after the same detach check that guards the MainActivity cast.
                    if (getContext() == null) return;
                    ((MainActivity)getContext()).showToast("请求失败！");
                    t.printStackTrace();
                }
            });
        }else{
            ((MainActivity)getContext()).showToast("请检测网络！");
        }

    }
    /**
     * Each view creation builds its own client, whose only interceptor logs requests and responses
     * at verbose level with the password value masked.
     */
    private OkHttpClient buildHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                //日志中隐藏密码
                String safeMessage = message == null ? null : message.replaceAll("(userpassword\"?\\s*[=:]\\s*\"?)[^&\"\\s]*", "$1***");
                // The regex keeps the userpassword key and its = or : separator, quoted or not,
                // and replaces the value up to the next &, quote or whitespace, so
                // userpassword=abc&x=1 is logged as userpassword=***&x=1; a null message is passed
                // through as null.
                Log.v("HomeFragment","Log==========>"+safeMessage);
            }
        });

        // BODY level logs the full URL with its query string and the body of every call, so the
        // credentials put in each query map reach the log, which is why the masking above exists.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(logging);

        return builder.build();
    }
    /**
     * Shows the badge only when the text is a positive integer; "0" or "-1" hide it, while null or
     * non-numeric text makes parseInt throw NumberFormatException, which is swallowed and leaves
     * the badge unchanged.
     */
    public void setBadgeText(TextView badge, String text) {
        try{
            if (Integer.parseInt(text) > 0) {
                badge.setVisibility(View.VISIBLE);
                badge.setText(text);
            } else {
                badge.setVisibility(View.GONE);
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

    }

    public void checkLeaveAllow(){
        // The dialog appears before the network check, so every exit below must dismiss it; the
        // final true argument lets the user cancel it by hand.
        progressDialog = ProgressDialog.show(getContext(), "请稍等...", "加载中...", true, true);
        if(NetworkUtils.isNetworkAvailable(getContext())) {
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put("Guid", user.guid);
            queryMap.put("imsi", user.imsi);
            queryMap.put("Version", user.version);
            queryMap.put("username", user.userName);
            queryMap.put("userpassword", user.password);
            queryMap.put("validatecode", user.authCode);
            // This request sends the fixed database value "new" rather than the stored user's
            // dataBase, as does the waiting count query.
            queryMap.put("database", "new");
            Call<String> getAllowUser = apiService.getLeaveAllowUsers(queryMap);
            getAllowUser.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (getContext() == null) return;
                    try{
                        if(response.code() == 200){
                            LeaveApplicationAllowUserResponse leaveApplicationAllowUserResponse = gson.fromJson(response.body(), LeaveApplicationAllowUserResponse.class);
                            if(leaveApplicationAllowUserResponse.getData().get(0).getSuccess().equals("True")){
                                //判断用户权限
                                if (leaveApplicationAllowUserResponse.getData()!=null&&leaveApplicationAllowUserResponse.getData().size()>0){
                                    //请求成功后处理
                                    try{
                                        // An isAllow of "0" saves the value and shows a
                                        // no-permission toast; any other non-null value is saved
                                        // and passed to LeaveActivity as its type extra; a null
                                        // value opens nothing and shows nothing.
                                        if (leaveApplicationAllowUserResponse.getAllowUser().get(0).getIsAllow()!=null&&leaveApplicationAllowUserResponse.getAllowUser().get(0).getIsAllow().equals("0")){
                                            ((MainActivity)getContext()).showToast("暂无权限！");
                                            user.isAllow = leaveApplicationAllowUserResponse.getAllowUser().get(0).getIsAllow();
                                            UserStore.saveUser(user);
                                        }else if (leaveApplicationAllowUserResponse.getAllowUser().get(0).getIsAllow()!=null) {
                                            user.isAllow = leaveApplicationAllowUserResponse.getAllowUser().get(0).getIsAllow();
                                            UserStore.saveUser(user);
                                            Intent intent = new Intent(getContext(),LeaveActivity.class);
                                            intent.putExtra("type", leaveApplicationAllowUserResponse.getAllowUser().get(0).getIsAllow());
                                            startActivity(intent);
                                        }
                                    }catch (Exception e){
                                        ((MainActivity)getContext()).showToast("数据请求失败！");
                                        e.printStackTrace();
                                    }
                                }else {
                                    ((MainActivity)getContext()).showToast(leaveApplicationAllowUserResponse.getData().get(0).getErrmessage());
                                }


                            }else{
                                ((MainActivity)getContext()).showToast(leaveApplicationAllowUserResponse.getData().get(0).getErrmessage());
                            }
                        }else{
                            ((MainActivity)getContext()).showToast(response.message());
                        }
                        // The dialog closes after every handled outcome here and in the catch
                        // below; a detached fragment returns early above and relies on
                        // onDestroyView to dismiss it.
                        if (progressDialog!=null) {
                            progressDialog.dismiss();
                        }
                    }catch (Exception e){
                        if (progressDialog!=null) {
                            progressDialog.dismiss();
                        }
                        ((MainActivity)getContext()).showToast("数据请求失败！");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (getContext() == null) return;
                    // The dialog is closed before the failure toast so it does not stay on screen
                    // after the request has ended.
                    if (progressDialog!=null) {
                        progressDialog.dismiss();
                    }
                    ((MainActivity)getContext()).showToast("请求失败！");
                    t.printStackTrace();
                }
            });
        }else{
            // Without a network the request is never sent, so the dialog shown at the top of the
            // method is closed here before the toast.
            if (progressDialog!=null) {
                progressDialog.dismiss();
            }
            ((MainActivity)getContext()).showToast("请检测网络！");
        }
    }
    //请假待审批数量查询
    public void loadWyqjCount(){
        // Follows the same flow as loadDbgwCounts, but a single count from the first WaitingCount
        // entry drives blcountBadge and the launcher icon badge is left untouched.
        if (getContext() == null) return;
        if(NetworkUtils.isNetworkAvailable(getContext())) {
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put("Guid", user.guid);
            queryMap.put("imsi", user.imsi);
            queryMap.put("Version", user.version);
            queryMap.put("username", user.userName);
            queryMap.put("userpassword", user.password);
            queryMap.put("validatecode", user.authCode);
            queryMap.put("database", "new");
            Call<String> getCount = apiService.getAllWaitingForApproval(queryMap);
            getCount.enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (getContext() == null) return;
                    try {
                        if (response.code() == 200) {
                            WYQJCountResponse wyqjCountResponse = gson.fromJson(response.body(), WYQJCountResponse.class);
                            if (wyqjCountResponse.getData().get(0).getSuccess().equals("True")) {
                                //请求成功后处理
                                if (wyqjCountResponse.getData() != null && wyqjCountResponse.getData().size() > 0) {
                                    try {
                                        // A count of "0" hides blcountBadge, so the badge
                                        // disappears once nothing is waiting.
                                        setBadgeText(blcountBadge, wyqjCountResponse.getWaitingCount().get(0).getCount());

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    ((MainActivity) getContext()).showToast(wyqjCountResponse.getData().get(0).getErrmessage());
                                }

                            } else {
                                ((MainActivity) getContext()).showToast(wyqjCountResponse.getData().get(0).getErrmessage());
                            }
                        } else {
                            ((MainActivity) getContext()).showToast(response.message());
                        }
                    } catch (Exception e) {
                        ((MainActivity) getContext()).showToast("数据请求失败！");
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (getContext() == null) return;
                    ((MainActivity) getContext()).showToast("请求失败！");
                    t.printStackTrace();
                }
            });
        }else{
            ((MainActivity)getContext()).showToast("请检测网络！");
        }
    }


}
