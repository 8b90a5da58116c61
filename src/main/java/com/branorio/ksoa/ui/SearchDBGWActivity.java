/*
 * Searches a paged document list by keyword, with pull-to-refresh and load-more. initViews reads
 * the user from UserStore and the search word, flag, type and sort from the launching intent, then
 * starts the first refresh. Refresh requests page 0 and replaces the adapter's data. Load-more
 * requests pageIndex + 1 and appends, advancing pageIndex only when rows arrive. The server's page
 * count bounds load-more. Tapping a row opens a sign screen or a detail screen, and a RESULT_OK
 * return re-runs the search.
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

public class SearchDBGWActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.listview)
    ListView listview;
    private DbgwListAdapter adapter;
    /**
     * docFlag, docType and sortType come from the intent and are sent unchanged as Flag, Type and
     * orderBy on every request.
     */
    private String docFlag;
    /**
     * The term actually sent. Editing the text box does not change it until a search action
     * confirms the new text.
     */
    private String word;
    /**
     * Zero-based index of the last page loaded. pageCount stays 0 until a successful result, which
     * blocks load-more.
     */
    private int pageIndex = 0;
    private int pageCount = 0;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    private User user;
    private String docType;
    private String sortType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_dbgw;
    }

    @Override
    public void initViews() {
        user = UserStore.getInstance(this).getUser();
        docFlag = getIntent().getStringExtra("docFlag");
        word = getIntent().getStringExtra("word");
        docType = getIntent().getStringExtra("docType");
        sortType = getIntent().getStringExtra("sortType");
        etSearch.setText(word);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false lets other editor
                // actions keep their default behavior.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank query after trimming is rejected. For example, "   " shows the toast
                    // and leaves word and the list unchanged.
                    if (etSearch.getText().toString().trim().equals("")) {
                        showToast("搜索条件不能为空！");
                    } else {
                        word = etSearch.getText().toString().trim();
                        startRefresh();
                    }
                    return true;
                }
                return false;
            }
        });
        // The delegate must be in place before the startRefresh below, because beginning a refresh
        // calls back into this activity.
        setupRefreshLayout(refreshLayout);
        adapter = new DbgwListAdapter(context);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DBGWListResponse.GongwenBean doc = adapter.getItemAt(position);
                // Status 9 opens the sign screen with switchListID and id as strings. Every other
                // status opens the detail screen with the id in its own type. Both use request
                // code 1.
                if (doc.getDocStatusID() == 9) {
                    Intent intent = new Intent(context, GongwenQianshouActivity.class);
                    intent.putExtra("switchListID", doc.getSwitchListID() + "");
                    intent.putExtra("id", doc.getID() + "");
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(context, GongwenDetailActivity.class);
                    intent.putExtra("id", doc.getID());
                    intent.putExtra("docType", doc.getDocType());
                    intent.putExtra("optType", doc.getOptType() + "");
                    intent.putExtra("docStatusID", doc.getDocStatusID() + "");
                    startActivityForResult(intent, 1);
                }
            }
        });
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
                    word = etSearch.getText().toString().trim();
                    startRefresh();
                }
                break;
        }
    }

    private void setupRefreshLayout(BGARefreshLayout layout) {
        layout.setDelegate(this);
        layout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result refreshes, whichever request code it answers, so a changed document drops
        // out of or updates in the list.
        if (resultCode == RESULT_OK) {
            startRefresh();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout layout) {
        // Reset before the request, so a refresh always starts from the first page even if it then
        // fails.
        pageIndex = 0;
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("Guid", user.guid);
            map.put("imsi", user.imsi);
            map.put("word", word);
            // SIMID is filled from the same imsi value as the imsi key.
            map.put("SIMID", user.imsi);
            map.put("Version", user.version);
            map.put("username", user.userName);
            map.put("userpassword", user.password);
            map.put("validatecode", user.authCode);
            map.put("LoginPT", user.moblieType);
            map.put("database", user.dataBase);
            map.put("pagesize", user.pageSize);
            map.put("pageindex", pageIndex + "");
            map.put("IsDocFormdocument", user.isDocFormDocument);
            map.put("Flag", docFlag);
            map.put("Type", docType);
            map.put("orderBy", sortType);

            apiService.getPendingDocuments(map)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                if (response.code() == 200) {
                                    DBGWListResponse dbgwListResponse = gson.fromJson(response.body(), DBGWListResponse.class);
                                    // Success means the first data entry's flag equals exactly
                                    // "True". Any other value clears the list.
                                    if (dbgwListResponse.getData().get(0).getSuccess().equals("True")) {
                                        if (dbgwListResponse.getGongwen() != null && dbgwListResponse.getGongwen().size() > 0) {
                                            // The page count is parsed from the first paged entry.
                                            // A non-numeric value throws, and the catch below
                                            // clears the list.
                                            pageCount = Integer.parseInt(dbgwListResponse.getPaged().get(0).getPagecount());
                                            adapter.setData(dbgwListResponse.getGongwen());
                                        } else {
                                            // With no rows, pageCount drops to 0 so load-more
                                            // reports the last page, and the server's error
                                            // message is shown.
                                            pageCount = 0;
                                            adapter.clearData();
                                            showToast(dbgwListResponse.getData().get(0).getErrmessage());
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
                            // Reached after every response path, including caught exceptions, so
                            // the refresh header always closes.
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
        // For example, pageCount 3 with pageIndex 2 gives 3 >= 3, so the last page is reached.
        // With pageCount 0 this branch always runs.
        if (pageIndex + 1 >= pageCount) {
            showToast("已经是最后一页喽!");
            // The end of loading is posted to the handler rather than called inside this callback.
            // Returning true means a later endLoadingMore is expected, which the posted task
            // supplies.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    layout.endLoadingMore();
                }
            });
            return true;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("Guid", user.guid);
            map.put("imsi", user.imsi);
            map.put("word", word);
            map.put("SIMID", user.imsi);
            map.put("Version", user.version);
            map.put("username", user.userName);
            map.put("userpassword", user.password);
            map.put("validatecode", user.authCode);
            map.put("LoginPT", user.moblieType);
            map.put("database", user.dataBase);
            map.put("pagesize", user.pageSize);
            // The next page is requested without advancing pageIndex, so a failed load can be
            // retried with the same index.
            map.put("pageindex", (pageIndex + 1) + "");
            map.put("IsDocFormdocument", user.isDocFormDocument);
            map.put("Flag", docFlag);
            map.put("Type", docType);
            map.put("orderBy", sortType);

            apiService.getPendingDocuments(map)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                if (response.code() == 200) {
                                    DBGWListResponse dbgwListResponse = gson.fromJson(response.body(), DBGWListResponse.class);
                                    if (dbgwListResponse.getData().get(0).getSuccess().equals("True")) {
                                        if (dbgwListResponse.getGongwen() != null && dbgwListResponse.getGongwen().size() > 0) {
                                            pageCount = Integer.parseInt(dbgwListResponse.getPaged().get(0).getPagecount());
                                            // Rows are appended to the existing list, unlike
                                            // refresh, which replaces it.
                                            adapter.appendData(dbgwListResponse.getGongwen());
                                            // pageIndex advances only after rows arrive, so an
                                            // empty or failed page leaves it unchanged.
                                            pageIndex++;
                                        } else {
                                            showToast(dbgwListResponse.getData().get(0).getErrmessage());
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
                            // Runs after every response path, so the load-more footer always
                            // closes.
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
            // Returning false means no load is in progress, so no endLoadingMore is needed on this
            // path.
            return false;
        }
        return true;
    }

    public void startRefresh() {
        // Shows the refresh header and triggers the delegate's refresh callback, which sends the
        // page-0 request.
        refreshLayout.beginRefreshing();
    }
}
