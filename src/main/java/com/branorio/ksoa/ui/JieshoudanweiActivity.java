/*
 * Lists the receiving bureaus of one document as a vertical timeline. initViews takes the
 * signed-in user from UserStore and the document id and type from the "id" and "docType" extras,
 * then calls loadReceiveBureaus, which needs those fields set first because it copies them into
 * the request. The request runs with a cancelable progress dialog that each outcome path
 * dismisses. A successful, non-empty reply goes to addBureauItems, which inflates one row per
 * entry into linearlayout; errors, empty replies and a missing network end in a toast.
 */
package com.branorio.ksoa.ui;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.branorio.ksoa.R;
import com.branorio.ksoa.model.JieshoudanweiResponse;
import com.branorio.ksoa.model.User;
import com.branorio.ksoa.util.NetworkUtils;
import com.branorio.ksoa.util.UserStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JieshoudanweiActivity extends BaseActivity {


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
     * Container that addBureauItems appends the inflated timeline rows to.
     */
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;

    private User user;

    private ProgressDialog progressDialog = null;

    /**
     * Read from the launching intent in initViews and sent as DocID and Doctype.
     */
    private String docId ;
    private String docType ;



    @Override
    public int getLayoutId() {
        return R.layout.activity_gongwen_liucheng;
    }

    @Override
    public void initViews() {
        title.setText("基本信息");
        btnBack.setVisibility(View.VISIBLE);
        user = UserStore.getInstance(this).getUser();
        docId = getIntent().getStringExtra("id");
        docType = getIntent().getStringExtra("docType");
        loadReceiveBureaus();
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * Builds one item_jieshoudanwei row for each entry with a non-null ID and appends it to
     * linearlayout without clearing it, so each call adds to the rows already shown. The connector
     * lines follow the list position i, not the count of rows drawn.
     */
    public void addBureauItems(List<JieshoudanweiResponse.ReceivebureauBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getID() == null){
                continue;
            }
            View item = LayoutInflater.from(context).inflate(R.layout.item_jieshoudanwei,null);

            ImageView dot = (ImageView) item.findViewById(R.id.dot);
            View top_line = item.findViewById(R.id.top_line);
            View bottom_line = item.findViewById(R.id.bottom_line);
            TextView bureaunameTV = item.findViewById(R.id.bureauname);
            TextView timeTV = item.findViewById(R.id.time);
            TextView contentTV = item.findViewById(R.id.content);
            LinearLayout ll_content = item.findViewById(R.id.ll_content);

            // The first position hides its top line, and the last hides its bottom line unless it
            // has content. For a three-entry list, entry 0 has no top line and entry 2 keeps its
            // bottom line only when its content is non-empty.
            if(i == 0){
                top_line.setVisibility(View.INVISIBLE);
            }
            if(i == list.size() - 1){
                if(list.get(i).getContent() != null && list.get(i).getContent().length() >0){
                    bottom_line.setVisibility(View.VISIBLE);
                }else {
                    bottom_line.setVisibility(View.INVISIBLE);
                }
            }


            bureaunameTV.setText(list.get(i).getReceiveBureau());

            // This exact sign-in date string is shown as a blank time; any other value is shown as
            // sent.
            if(list.get(i).getSignInDate().equals("1900/1/1 0:00:00")){
                timeTV.setText("");
            }else {
                timeTV.setText(list.get(i).getSignInDate());
            }

            if(list.get(i).getContent() != null && list.get(i).getContent().length() >0){
                contentTV.setText(list.get(i).getContent());
            }else {
                // GONE rather than INVISIBLE, so a row without content reserves no space for the
                // content block.
                ll_content.setVisibility(View.GONE);
            }

            linearlayout.addView(item);
        }
    }

    public void loadReceiveBureaus() {
        // Indeterminate and cancelable, so the user can dismiss it with back while the request is
        // still running.
        progressDialog = ProgressDialog.show(context, "请稍等...", "加载中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("Guid", user.guid);
            params.put("imsi", user.imsi);
            params.put("Version", user.version);
            params.put("username", user.userName);
            params.put("userpassword", user.password);
            params.put("validatecode", user.authCode);
            params.put("DocID", docId);
            params.put("Doctype", docType);
            params.put("IsDa", "0");
            params.put("Database", "new");

            apiService.getReceiveBureaus(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> httpCall, Response<String> httpResponse) {
                    try {
                        // Only HTTP 200 is parsed; any other status shows the response message.
                        if (httpResponse.code() == 200) {
                            JieshoudanweiResponse response = gson.fromJson(httpResponse.body(), JieshoudanweiResponse.class);
                            // Success means the exact string "True" in the first data element. An
                            // empty data list or a null body throws here and ends in the catch
                            // below.
                            if (response.getData().get(0).getSuccess().equals("True")) {
                                // The reply counts as empty when the list is null, has no entries,
                                // or its first entry has no ID.
                                if (response.getReceivebureau() != null && response.getReceivebureau().size()>0 && response.getReceivebureau().get(0).getID() != null) {
                                    addBureauItems(response.getReceivebureau());
                                } else {
                                    showToast("暂无数据！");
                                }
                            }else {
                                showToast(response.getData().get(0).getErrmessage());
                            }
                        } else {
                            showToast(httpResponse.message());
                        }
                    } catch (Exception e) {
                        showToast("获取数据失败！");
                        e.printStackTrace();
                    }
                    // Placed after the try/catch so the dialog closes whichever branch ran.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<String> httpCall, Throwable throwable) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    showToast("请求失败！");
                    throwable.printStackTrace();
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
