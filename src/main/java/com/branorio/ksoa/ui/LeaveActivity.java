/*
 * Menu screen for leave requests. initViews picks which rows are visible from the user's isAllow
 * value and the incoming "type" extra, then loads the waiting count. Each of the six rows opens
 * LeaveListActivity with its own "type" extra from "1" to "6". loadWaitingCount sends the stored
 * credentials, parses the JSON reply and passes the first waiting count to both badge views
 * through setCountText. countHandler reruns that load shortly after each resume, and onPause
 * clears anything still pending.
 */
package com.branorio.ksoa.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.branorio.ksoa.R;
import com.branorio.ksoa.model.User;
import com.branorio.ksoa.model.WYQJCountResponse;
import com.branorio.ksoa.util.NetworkUtils;
import com.branorio.ksoa.util.UserStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class LeaveActivity extends BaseActivity {

    /**
     * 返回
     */
    @BindView(R.id.btn_back)
    ImageView btnBack;
    /**
     * 标题
     */
    @BindView(R.id.title)
    TextView title;


    /**
     * 申请
     */
    @BindView(R.id.rl_shenqing)
    RelativeLayout rlShenqing;
    /**
     * 待审批
     */
    @BindView(R.id.rl_daishenpi)
    RelativeLayout rlDaishenpi;
    /**
     * 已审批
     */
    @BindView(R.id.rl_yishenpi)
    RelativeLayout rlYishenpi;
    /**
     * 待审核
     */
    @BindView(R.id.rl_daishenhe)
    RelativeLayout rlDaishenhe;
    /**
     * 已审核
     */
    @BindView(R.id.rl_yishenhe)
    RelativeLayout rlYishenhe;
    /**
     * 已退回
     */
    @BindView(R.id.rl_yituihui)
    RelativeLayout rlYituihui;
    /**
     * Badge views set by setCountText; hidden when the count is zero or negative.
     */
    @BindView(R.id.tv_daishenpi)
    TextView tvDaishenpi;
    @BindView(R.id.tv_daishenhe)
    TextView tvDaishenhe;
    private User user;
    /**
     * Created with the activity, so it posts to the thread that built it; only onResume posts to
     * it.
     */
    private Handler countHandler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_leave;
    }

    @Override
    public void initViews() {
        title.setText("请假");
        btnBack.setVisibility(View.VISIBLE);
        user = UserStore.getInstance(this).getUser();

        // An isAllow of "5" swaps the approval rows for the review rows. For any other value the
        // "type" extra is read, and "4" hides only the pending-approval row; the other rows keep
        // their layout visibility.
        if(user.isAllow.equals("5")){
            rlDaishenpi.setVisibility(View.GONE);
            rlYishenpi.setVisibility(View.GONE);
            rlDaishenhe.setVisibility(View.VISIBLE);
            rlYishenhe.setVisibility(View.VISIBLE);
        }else {
            if(getIntent().getStringExtra("type").equals("4")){
                rlDaishenpi.setVisibility(View.GONE);
            }
        }

        loadWaitingCount();
    }

    @OnClick({R.id.btn_back, R.id.rl_shenqing, R.id.rl_daishenpi, R.id.rl_yishenpi, R.id.rl_daishenhe, R.id.rl_yishenhe, R.id.rl_yituihui})
    public void onViewClicked(View view) {
        // Each row passes a fixed "type" string to LeaveListActivity: apply 1, pending approval 2,
        // approved 3, pending review 4, reviewed 5, returned 6.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_shenqing:
                Intent intent1 = new Intent(context, LeaveListActivity.class);
                intent1.putExtra("type","1");
                startActivity(intent1);
                break;
            case R.id.rl_daishenpi:
                Intent intent2 = new Intent(context, LeaveListActivity.class);
                intent2.putExtra("type","2");
                startActivity(intent2);
                break;
            case R.id.rl_yishenpi:
                Intent intent3 = new Intent(context, LeaveListActivity.class);
                intent3.putExtra("type","3");
                startActivity(intent3);
                break;
            case R.id.rl_daishenhe:
                Intent intent4 = new Intent(context, LeaveListActivity.class);
                intent4.putExtra("type","4");
                startActivity(intent4);
                break;
            case R.id.rl_yishenhe:
                Intent intent5 = new Intent(context, LeaveListActivity.class);
                intent5.putExtra("type","5");
                startActivity(intent5);
                break;
            case R.id.rl_yituihui:
                Intent intent6 = new Intent(context, LeaveListActivity.class);
                intent6.putExtra("type","6");
                startActivity(intent6);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The counts are fetched again 1000 ms after every resume, so they reflect changes made in
        // the list screen. A fetch not yet run when the screen pauses is dropped in onPause.
        countHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadWaitingCount();
            }
        },1000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token removes every pending callback and message of this handler, not just the
        // refresh runnable.
        countHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Network-checked call that only updates the badges or shows a toast; it shows no progress
     * dialog, so repeated runs from onResume do not block the screen.
     */
    public void loadWaitingCount() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("Guid", user.guid);
            params.put("imsi", user.imsi);
            params.put("Version", user.version);
            params.put("username", user.userName);
            params.put("userpassword", user.password);
            params.put("validatecode", user.authCode);
            params.put("database", "new");

            apiService.getAllWaitingForApproval(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> httpCall, Response<String> httpResponse) {
                    try {
                        if (httpResponse.code() == 200) {
                            WYQJCountResponse response = gson.fromJson(httpResponse.body(), WYQJCountResponse.class);
                            // An empty or null data list throws on this line and reaches the outer
                            // catch with the generic failure toast.
                            if (response.getData().get(0).getSuccess().equals("True")) {

                                    if (response.getData() != null && response.getData().size()>0) {
                                        try {
                                            // Both badges get the same value, the count of the
                                            // first waitingCount entry. The inner catch keeps a
                                            // missing or empty waitingCount list silent instead of
                                            // showing a toast.
                                            setCountText(tvDaishenhe,response.getWaitingCount().get(0).getCount());
                                            setCountText(tvDaishenpi,response.getWaitingCount().get(0).getCount());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }else {
                                        showToast(response.getData().get(0).getErrmessage());
                                    }

                            }else {
                                showToast(response.getData().get(0).getErrmessage());
                            }

                        } else {
                            showToast(httpResponse.message());
                        }
                    } catch (Exception e) {
                        showToast("数据请求失败！");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> httpCall, Throwable throwable) {
                    showToast("请求失败！");
                    throwable.printStackTrace();
                }
            });
        } else {
            // Without a network no request is sent, and the badges keep their previous state.
            showToast("请检测网络！");
        }
    }


    /**
     * Shows the badge with the count text when the count parses to more than zero, and hides it
     * otherwise. For example, "3" shows "3" and "0" or "-2" hides it; a null or non-numeric value
     * leaves the view as it was.
     */
    public void setCountText(TextView textView,String count){
        try {
            if(Integer.parseInt(count) > 0){
                textView.setVisibility(View.VISIBLE);
                textView.setText(count);
            }else {
                textView.setVisibility(View.GONE);
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

}
