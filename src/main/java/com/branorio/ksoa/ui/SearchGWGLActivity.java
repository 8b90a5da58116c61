/*
 * Shows a paged list of documents that match a keyword, starting from the intent's "word" extra.
 * The list is queried again when the user submits new text, or when a document screen returns
 * RESULT_OK. Every load goes through the refresh layout. startRefresh leads to
 * onBGARefreshLayoutBeginRefreshing, which fetches page 0 and replaces the adapter's rows. A
 * pull-up calls onBGARefreshLayoutBeginLoadingMore, which fetches pageIndex + 1 and appends the
 * rows. The two paths share pageIndex and pageCount, and each successful response that contains
 * rows updates pageCount from the server's paging block.
 */
package com.branorio.ksoa.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.branorio.ksoa.R;
import com.branorio.ksoa.adapter.DbgwListAdapter;
import com.branorio.ksoa.model.DBGWListResponse;
import com.branorio.ksoa.model.User;
import com.branorio.ksoa.util.NetworkUtils;
import com.branorio.ksoa.util.UserStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class SearchGWGLActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    // 已读未读类型
    private String isRead;
    /**
     * Read once in initViews, before the first refresh. Every request copies its credentials and
     * settings from it.
     */
    private User user;
    /**
     * Starts as the intent's "word" extra. It is replaced only by trimmed, non-empty input, so a
     * rejected empty search keeps the previous keyword.
     */
    private String keyword;
    private DbgwListAdapter adapter;
    /**
     * Zero-based index of the last page held by the adapter. A refresh resets it to 0, and only a
     * load-more that returns rows increments it.
     */
    private int pageIndex = 0;
    /**
     * Total number of pages from the latest response with rows. It is 0 before any data arrives
     * and after an empty refresh, so the load-more check then stops at once. Example: pageCount 3
     * allows loads of index 1 and 2, then (2 + 1) >= 3 stops further loads.
     */
    private int pageCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_dbgw;
    }

    @Override
    public void initViews() {
        user = UserStore.getInstance(this).getUser();
        isRead = getIntent().getStringExtra("isRead");

        // 搜索关键字
        keyword = getIntent().getStringExtra("word");
        // Prefills the box with the incoming keyword so the user can edit it and search again.
        etSearch.setText(keyword);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. Returning false for any other action
                // leaves it to the editor's default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (etSearch.getText().toString().trim().equals("")) {
                        showToast("搜索条件不能为空！");
                    } else {
                        keyword = etSearch.getText().toString().trim();
                        startRefresh();
                    }
                    return true;
                }
                return false;
            }
        });

        setupRefreshLayout(refreshLayout);
        adapter = new DbgwListAdapter(context);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the tapped position to its document in the adapter's current rows.
                DBGWListResponse.GongwenBean doc = adapter.getItemAt(position);

                if (doc.getDocStatusID() == 9) { // 待签收
                    Intent intent = new Intent(context, GongwenQianshouActivity.class);
                    // The sign-off screen gets both ids as strings built by concatenation. The
                    // detail screen below gets id and docType as the getters return them, and the
                    // other two values as strings.
                    intent.putExtra("switchListID", "" + doc.getSwitchListID());
                    intent.putExtra("id", "" + doc.getID());
                    // Both screens use request code 1. onActivityResult ignores the code and
                    // reloads on any RESULT_OK.
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(context, GongwenDetailActivity.class);
                    intent.putExtra("id", doc.getID());
                    intent.putExtra("docType", doc.getDocType());
                    intent.putExtra("optType", "" + doc.getOptType());
                    intent.putExtra("docStatusID", "" + doc.getDocStatusID());
                    startActivityForResult(intent, 1);
                }
            }
        });

        // 创建网络请求
        startRefresh();
    }

    @OnClick({R.id.btn_back, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_search:
                if (etSearch.getText().toString().trim().equals("")) {
                    showToast("搜索条件不能为空！");
                } else {
                    keyword = etSearch.getText().toString().trim();
                    startRefresh();
                }
                break;
            default:
                break;
        }
    }

    private void setupRefreshLayout(BGARefreshLayout refreshLayout) {
        // With the activity as delegate, pull gestures and beginRefreshing both call the two BGA
        // callbacks below.
        refreshLayout.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started for a result that reports RESULT_OK causes a reload from page 0,
        // which drops pages added by load-more.
        if (resultCode == RESULT_OK) {
            startRefresh();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout layout) {
        // Reset before the request is built, so a refresh always asks for page 0 and the next
        // load-more asks for page 1.
        pageIndex = 0;
        // Without a network only a toast is shown, the refresh ends and no request is sent.
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> options = new HashMap<>();
            options.put("Guid", user.guid);
            options.put("imsi", user.imsi);
            options.put("word", keyword);
            options.put("Version", user.version);
            options.put("username", user.userName);
            options.put("userpassword", user.password);
            options.put("validatecode", user.authCode);
            options.put("database", user.dataBase);
            options.put("pagesize", user.pageSize);
            options.put("pageindex", "" + pageIndex);
            options.put("IsRead", "" + isRead);

            // Retrofit delivers these Android callbacks on the main thread, so the adapter and
            // toasts are touched directly. Both callbacks end the refresh indicator.
            apiService.getReadAndUnreadDocs(options).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            DBGWListResponse res = gson.fromJson(response.body(), DBGWListResponse.class);
                            // Success must be the exact string "True". Missing data or parse errors
                            // fall into the catch, which also clears the list.
                            if (res.getData().get(0).getSuccess().equals("True")) {
                                if (res.getGongwen() != null && res.getGongwen().size() > 0) {
                                    // pageCount is read from the first paged entry, and only when
                                    // rows came back. An empty result sets it to 0 and shows the
                                    // server's error message.
                                    pageCount = Integer.parseInt(res.getPaged().get(0).getPagecount());
                                    adapter.setData(res.getGongwen());
                                } else {
                                    pageCount = 0;
                                    adapter.clearData();
                                    showToast(res.getData().get(0).getErrmessage());
                                }
                            } else {
                                adapter.clearData();
                                showToast("列表请求失败！");
                            }
                        } else {
                            adapter.clearData();
                            showToast(response.message());
                        }
                    } catch (Exception e) {
                        adapter.clearData();
                        showToast("数据请求失败！");
                        e.printStackTrace();
                    }
                    // Runs after every onResponse branch, including the catch, so the indicator
                    // always stops.
                    layout.endRefreshing();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    adapter.clearData();
                    showToast("请求失败！");
                    layout.endRefreshing();
                    t.printStackTrace();
                }
            });
        } else {
            showToast("请检测网络！");
            layout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout layout) {
        // Example: with pageCount 2 and pageIndex 1, 2 >= 2 holds and no request is sent.
        // endLoadingMore is posted to the handler so that it runs after this method has returned
        // true.
        if ((pageIndex + 1) >= pageCount) {
            showToast("已经是最后一页喽!");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    layout.endLoadingMore();
                }
            });
            return true;
        }

        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> options = new HashMap<>();
            options.put("Guid", user.guid);
            options.put("imsi", user.imsi);
            options.put("word", keyword);
            options.put("Version", user.version);
            options.put("username", user.userName);
            options.put("userpassword", user.password);
            options.put("validatecode", user.authCode);
            options.put("database", user.dataBase);
            options.put("pagesize", user.pageSize);
            // The next page is asked for; pageIndex grows only after the returned rows are appended.
            options.put("pageindex", "" + (pageIndex + 1));
            options.put("IsRead", "" + isRead);
            apiService.getReadAndUnreadDocs(options).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            DBGWListResponse res = gson.fromJson(response.body(), DBGWListResponse.class);
                            if (res.getData().get(0).getSuccess().equals("True")) {
                                // Unlike a refresh, failures and empty pages leave the rows and
                                // pageIndex unchanged, so the next pull-up asks for the same page
                                // again.
                                if (res.getGongwen() != null && res.getGongwen().size() > 0) {
                                    pageCount = Integer.parseInt(res.getPaged().get(0).getPagecount());
                                    adapter.appendData(res.getGongwen());
                                    pageIndex++;
                                } else {
                                    showToast(res.getData().get(0).getErrmessage());
                                }
                            } else {
                                showToast("列表请求失败！");
                            }
                        } else {
                            showToast(response.message());
                        }
                    } catch (Exception e) {
                        showToast("数据请求失败！");
                        e.printStackTrace();
                    }
                    // Ends loading on every onResponse path, which matches the true this method
                    // returned to the layout.
                    layout.endLoadingMore();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    showToast("请求失败！");
                    layout.endLoadingMore();
                    t.printStackTrace();
                }
            });
        } else {
            showToast("请检测网络！");
            // Without a network the method returns false and sends nothing. Every path that sends
            // a request or posts endLoadingMore returns true.
            return false;
        }
        return true;
    }

    /**
     * 创建网络请求
     */
    public void startRefresh() {
        // Makes no request itself. beginRefreshing shows the indicator and leads, through the
        // delegate, to onBGARefreshLayoutBeginRefreshing.
        refreshLayout.beginRefreshing();
    }
}
