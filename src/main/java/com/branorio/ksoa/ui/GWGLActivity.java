/*
 * Shows a paged list of documents fetched from the server, split into two tabs by the isRead flag,
 * and lets the user multi-select items to mark them read in one batch request. initViews wires the
 * search box, item taps and long-press, then calls startRefresh; the refresh layout then calls
 * onBGARefreshLayoutBeginRefreshing to load page 0, and pulling up calls
 * onBGARefreshLayoutBeginLoadingMore to append the next page. Long-press enters select mode, where
 * taps move items in and out of selectedDocs. The read button asks for confirmation and calls
 * submitReadRequest, which sends the selected IDs and, on success, leaves select mode and reloads.
 * isRead, pageIndex, pageCount and selectedDocs are shared state read and written by these
 * callbacks.
 */
package com.branorio.ksoa.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.branorio.ksoa.R;
import com.branorio.ksoa.adapter.GongwenListAdapter;
import com.branorio.ksoa.model.CommonResponse;
import com.branorio.ksoa.model.DBGWListResponse;
import com.branorio.ksoa.model.User;
import com.branorio.ksoa.util.NetworkUtils;
import com.branorio.ksoa.util.UserStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the refresh layout's delegate, so both the first load and each further page run through
 * this activity's two delegate callbacks.
 */
public class GWGLActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.titlebar)
    RelativeLayout titleBar;
    @BindView(R.id.btn_select_all)
    TextView btnSelectAll;
    @BindView(R.id.tv_select_title)
    TextView tvSelectTitle;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.rl_select_titlebar)
    RelativeLayout rlSelectTitlebar;
    @BindView(R.id.btn_collected_doc)
    TextView btnUnreadDoc;
    @BindView(R.id.btn_read_doc)
    TextView btnReadDoc;
    @BindView(R.id.ll_segment)
    LinearLayout llSegment;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.btn_delete)
    TextView btnDelete;
    @BindView(R.id.btn_read)
    TextView btnRead;
    @BindView(R.id.rl_doc_operate)
    RelativeLayout rlDocOperate;

    /**
     * Supplies the credentials, database and page size sent with every request; it is set in
     * initViews before the first refresh starts.
     */
    private User user;
    /**
     * Holds the last parsed list response; refresh and load-more both overwrite it.
     */
    private DBGWListResponse listResponse;
    /**
     * Exists only while submitReadRequest waits for its answer; every branch of that request
     * dismisses it.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Mirrors the adapter's selection, but only for items whose status ID is 50; it is updated by
     * hand next to every adapter toggle, select-all, cancel and successful submit so the two stay
     * consistent.
     */
    private List<DBGWListResponse.GongwenBean> selectedDocs = new ArrayList<>();
    private GongwenListAdapter adapter;
    /**
     * pageIndex is the zero-based page last loaded. pageCount comes from the server's "pagecount"
     * field, and 0 means nothing is loaded.
     */
    private int pageIndex = 0;
    private int pageCount = 0;
    /**
     * False for the tab behind btn_collected_doc (field btnUnreadDoc), true for btn_read_doc; sent
     * as "true" or "false" in the "IsRead" parameter and to the search screen, and select mode is
     * only allowed while it is false.
     */
    private boolean isRead = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gwgl_list;
    }

    @Override
    public void initViews() {
        // Highlights the first tab so the UI matches the default isRead of false.
        btnUnreadDoc.setSelected(true);

        // Loaded here because startRefresh at the end of this method immediately builds requests
        // from it.
        user = UserStore.getInstance(this).getUser();
        tvSelectTitle.setText("已选择");

        //搜索事件
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only the keyboard's search action and returns true to consume it; any
                // other action returns false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 修改回车键功能
                    // A query that is blank after trimming only shows a toast; otherwise the
                    // search screen gets the trimmed word and the current tab flag as a string.
                    if (etSearch.getText().toString().trim().equals("")) {
                        showToast("搜索条件不能为空！");
                    } else {
                        Intent searchIntent = new Intent(context, SearchGWGLActivity.class);
                        searchIntent.putExtra("isRead", "" + isRead);
                        searchIntent.putExtra("word", etSearch.getText().toString().trim());
                        startActivity(searchIntent);
                    }
                    return true;
                }
                return false;
            }
        });

        initRefreshLayout(refreshLayout);

        adapter = new GongwenListAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In select mode only items with status ID 50 react to taps. The selected flag is
                // read before toggleItem flips it: an unselected item is added, a selected one
                // removed, and the contains checks keep duplicates out. For example, tapping two
                // such items gives a title count of 2; tapping one again drops it to 1.
                if (adapter.isSelectMode()) {
                    if (adapter.getItem(position).getDocStatusID() == 50) {
                        if (!adapter.getItem(position).isSelected()) {
                            if (!selectedDocs.contains(adapter.getItem(position))) {
                                selectedDocs.add(adapter.getItem(position));
                            }
                        } else {
                            if (selectedDocs.contains(adapter.getItem(position))) {
                                selectedDocs.remove(adapter.getItem(position));
                            }
                        }
                        adapter.toggleItem(position);
                        tvSelectTitle.setText("已选择　" + selectedDocs.size());
                    }
                } else {
                    // Outside select mode, status 9 opens GongwenQianshouActivity and any other
                    // status opens GongwenDetailActivity. Both use request code 1, so a child that
                    // finishes with RESULT_OK triggers a reload in onActivityResult.
                    DBGWListResponse.GongwenBean doc = adapter.getItem(position);
                    if (doc.getDocStatusID() == 9) {
                        Intent intent = new Intent(context, GongwenQianshouActivity.class);
                        intent.putExtra("switchListID", "" + doc.getSwitchListID());
                        intent.putExtra("id", "" + doc.getID());
                        startActivityForResult(intent, 1);
                    } else {
                        Intent intent = new Intent(context, GongwenDetailActivity.class);
                        // id and docType go in with their own types, while optType and docStatusID
                        // are turned into strings; "isRead" is always "1" here, whichever tab is
                        // showing.
                        intent.putExtra("id", doc.getID());
                        intent.putExtra("docType", doc.getDocType());
                        intent.putExtra("optType", "" + doc.getOptType());
                        intent.putExtra("docStatusID", "" + doc.getDocStatusID());
                        intent.putExtra("isRead", "1");
                        startActivityForResult(intent, 1);
                    }
                }
            }
        });

        //长按事件
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Select mode is entered only on the unread tab. Returning true in both cases
                // consumes the long press, so no item click follows it.
                if (!isRead) {
                    // Swaps the normal title bar and tab segment for the selection bar and the
                    // bottom operate bar; btn_cancel and a successful submit swap them back.
                    adapter.setSelectMode(true);
                    titleBar.setVisibility(View.GONE);
                    llSegment.setVisibility(View.GONE);
                    rlSelectTitlebar.setVisibility(View.VISIBLE);
                    rlDocOperate.setVisibility(View.VISIBLE);

                    // Resets the title without a count; the count is only added once an item is
                    // toggled.
                    tvSelectTitle.setText("已选择");
                }
                return true;
            }
        });
        // Starts the first load through the refresh layout, which then calls
        // onBGARefreshLayoutBeginRefreshing.
        startRefresh();
    }

    @OnClick({R.id.btn_back, R.id.btn_cancel, R.id.btn_collected_doc, R.id.btn_delete, R.id.btn_read, R.id.btn_read_doc,
            R.id.btn_search, R.id.btn_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Leaving select mode clears both the adapter's selection and selectedDocs, so a later
            // select mode starts empty in both.
            case R.id.btn_cancel:
                adapter.setSelectMode(false);
                adapter.clearSelection();
                selectedDocs.clear();

                titleBar.setVisibility(View.VISIBLE);
                llSegment.setVisibility(View.VISIBLE);
                rlSelectTitlebar.setVisibility(View.GONE);
                rlDocOperate.setVisibility(View.GONE);
                break;
            // Switching tabs changes isRead and reloads from page 0; the other tab button does the
            // same with isRead true.
            case R.id.btn_collected_doc:
                btnUnreadDoc.setSelected(true);
                btnReadDoc.setSelected(false);
                isRead = false;
                startRefresh();
                break;
            case R.id.btn_read:
                // The confirmation dialog appears only when something is selected; its negative
                // button only closes it.
                if (selectedDocs.size() > 0) {
                    new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)

                            .setMessage("确定阅毕吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    submitReadRequest();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })

                            .show();
                } else {
                    showToast("请选择需要阅毕的公文！");
                }
                break;
            case R.id.btn_read_doc:
                btnUnreadDoc.setSelected(false);
                btnReadDoc.setSelected(true);
                isRead = true;
                startRefresh();
                break;
            case R.id.btn_search:
                if (etSearch.getText().toString().trim().equals("")) {
                    showToast("搜索条件不能为空！");
                } else {
                    Intent searchIntent = new Intent(context, SearchGWGLActivity.class);
                    searchIntent.putExtra("isRead", "" + isRead);
                    searchIntent.putExtra("word", etSearch.getText().toString().trim());
                    startActivity(searchIntent);
                }
                break;
            // The adapter marks every item, but selectedDocs is rebuilt from status-50 items only,
            // so the count shows what will be sent. For example, 10 loaded items with 3 at status
            // 50 show a count of 3.
            case R.id.btn_select_all:
                adapter.selectAll();
                selectedDocs.clear();
                for (DBGWListResponse.GongwenBean item : adapter.getItems()) {
                    if (item.getDocStatusID() == 50) {
                        selectedDocs.add(item);
                    }
                }
                tvSelectTitle.setText("已选择　" + selectedDocs.size());
                break;
        }
    }

    private void initRefreshLayout(BGARefreshLayout refreshLayout) {
        refreshLayout.setDelegate(this);
        // The true argument turns on the load-more footer, which makes the layout call
        // onBGARefreshLayoutBeginLoadingMore.
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child that finishes with RESULT_OK causes a full
        // reload.
        if (resultCode == RESULT_OK) {
            startRefresh();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        // pageIndex is reset before the network check, so paging restarts from page 0 even when
        // this request fails.
        pageIndex = 0;
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("Guid", user.guid);
            params.put("imsi", user.imsi);
            // An empty word asks for the unfiltered list; pageindex is always "0" on refresh.
            params.put("word", "");
            params.put("Version", user.version);
            params.put("username", user.userName);
            params.put("userpassword", user.password);
            params.put("validatecode", user.authCode);
            params.put("database", user.dataBase);
            params.put("pagesize", user.pageSize);
            params.put("pageindex", pageIndex + "");
            params.put("IsRead", isRead + "");

            apiService.getReadAndUnreadDocs(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // A non-200 status clears the list and shows the HTTP message. The success
                        // flag must equal the exact string "True"; anything else clears the list
                        // and shows a fixed toast.
                        if (response.code() == 200) {
                            listResponse = gson.fromJson(response.body(), DBGWListResponse.class);
                            if (listResponse.getData().get(0).getSuccess().equals("True")) {
                                if (listResponse.getGongwen() != null && listResponse.getGongwen().size() > 0) {
                                    // pageCount comes from the first "paged" entry. An empty or
                                    // null list sets it to 0, so later load-more calls stop at the
                                    // last-page guard.
                                    pageCount = Integer.parseInt(listResponse.getPaged().get(0).getPagecount());
                                    adapter.setData(listResponse.getGongwen());
                                } else {
                                    pageCount = 0;
                                    adapter.clearData();
                                    showToast(listResponse.getData().get(0).getErrmessage());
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
                    refreshLayout.endRefreshing();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    adapter.clearData();
                    showToast("请求失败！");
                    refreshLayout.endRefreshing();
                    t.printStackTrace();
                }
            });
        } else {
            showToast("请检测网络！");
            refreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // Stops when the next page would be past the end. For example, pageCount 3 and pageIndex 2
        // give 3 >= 3, so no request is sent; with pageCount 0 (nothing loaded), 1 >= 0 also
        // stops.
        if (pageIndex + 1 >= pageCount) {
            showToast("已经是最后一页喽!");
            // endLoadingMore is posted so that it runs after this callback has returned true to
            // the layout.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.endLoadingMore();
                }
            });
            return true;
        }

        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("Guid", user.guid);
            params.put("imsi", user.imsi);
            params.put("word", "");
            params.put("Version", user.version);
            params.put("username", user.userName);
            params.put("userpassword", user.password);
            params.put("validatecode", user.authCode);
            params.put("database", user.dataBase);
            params.put("pagesize", user.pageSize);
            // Asks for pageIndex + 1. pageIndex only advances after a non-empty page has been
            // appended, so a failed or empty reply leaves it unchanged and the next pull asks for
            // the same page again.
            params.put("pageindex", (pageIndex + 1) + "");
            params.put("IsRead", isRead + "");

            apiService.getReadAndUnreadDocs(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            listResponse = gson.fromJson(response.body(), DBGWListResponse.class);
                            if (listResponse.getData().get(0).getSuccess().equals("True")) {
                                if (listResponse.getGongwen() != null && listResponse.getGongwen().size() > 0) {
                                    pageCount = Integer.parseInt(listResponse.getPaged().get(0).getPagecount());
                                    adapter.appendData(listResponse.getGongwen());
                                    pageIndex++;
                                } else {
                                    showToast(listResponse.getData().get(0).getErrmessage());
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
                    refreshLayout.endLoadingMore();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    showToast("请求失败！");
                    refreshLayout.endLoadingMore();
                    t.printStackTrace();
                }
            });
        } else {
            // Without a network this returns false and does not call endLoadingMore, unlike the
            // last-page branch, which returns true and ends loading itself.
            showToast("请检测网络！");
            return false;
        }
        return true;
    }

    /**
     * Goes through the layout so its header animation runs and the delegate callback does the
     * actual load.
     */
    public void startRefresh() {
        refreshLayout.beginRefreshing();
    }

    public void submitReadRequest() {
        // The dialog is shown before the network check, and the no-network branch dismisses it
        // again. The last argument lets the user cancel it.
        progressDialog = ProgressDialog.show(context, "请稍等...", "提交中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("Guid", user.guid);
            params.put("imsi", user.imsi);
            params.put("Version", user.version);
            params.put("username", user.userName);
            params.put("userpassword", user.password);
            params.put("validatecode", user.authCode);
            params.put("database", user.dataBase);
            // Sends the comma-joined switch list IDs from getSelectedIds, not the document IDs.
            params.put("ids", getSelectedIds());

            apiService.batchMarkDocsRead(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200) {
                            CommonResponse result = gson.fromJson(response.body(), CommonResponse.class);
                            // On success the UI is reset the same way btn_cancel resets it, and
                            // the list is reloaded. On a server error the selection is kept, so
                            // the user can retry.
                            if (result.getData().get(0).getSuccess().equals("True")) {
                                showToast("阅毕成功！");

                                adapter.setSelectMode(false);
                                adapter.clearSelection();
                                selectedDocs.clear();

                                titleBar.setVisibility(View.VISIBLE);
                                llSegment.setVisibility(View.VISIBLE);
                                rlSelectTitlebar.setVisibility(View.GONE);
                                rlDocOperate.setVisibility(View.GONE);

                                startRefresh();
                            } else {
                                showToast(result.getData().get(0).getErrmessage());
                            }
                        } else {
                            showToast(response.message());
                        }
                    } catch (Exception e) {
                        showToast("数据请求失败！");
                        e.printStackTrace();
                    }
                    // The dialog is dismissed after every branch of onResponse, including the
                    // exception path.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    showToast("请求失败！");
                    t.printStackTrace();
                }
            });
        } else {
            if (progressDialog != null)
                progressDialog.dismiss();
            showToast("请检测网络！");
        }
    }

    /**
     * Joins the switchListID of each selected doc with commas and cuts the trailing comma. For
     * example, IDs 12 and 34 give "12,34," and then "12,34"; with nothing selected it returns ""
     * and never calls substring.
     */
    public String getSelectedIds() {
        String ids = "";
        if (selectedDocs.size() > 0) {
            for (DBGWListResponse.GongwenBean doc : selectedDocs) {
                ids += doc.getSwitchListID() + ",";
            }
            return ids.substring(0, ids.length() - 1);
        }
        return ids;
    }
}
