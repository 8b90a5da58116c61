/*
 * Shows a paged, sortable list of pending documents for the logged-in user, fetched from the
 * server with the user's stored credentials plus the flag and type extras the activity was started
 * with. Pull-down refresh reloads page 0 and replaces the adapter's rows, while pull-up loads the
 * next page and appends it, with pageIndex and pageCount tracking the paging. Tapping a row opens
 * a sign-off or a detail screen depending on its status, and a RESULT_OK from either reloads the
 * list. A long press enters multi-select mode, where only status-50 rows can be picked into
 * selectedDocs. Those rows are then marked read in one batch request, after which the list
 * reloads.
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
 * Implements the refresh delegate so BGARefreshLayout calls back into this activity for both
 * pull-down refresh and pull-up load-more.
 */
public class DBGWListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.btn_select_all)
    TextView btnSelectAll;
    @BindView(R.id.titlebar)
    RelativeLayout titleBar;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.rl_select_titlebar)
    RelativeLayout rlSelectTitlebar;
    @BindView(R.id.tv_select_title)
    TextView tvSelectTitle;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.btn_sort)
    ImageView btnSort;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.rl_doc_operate)
    RelativeLayout rlDocOperate;
    @BindView(R.id.btn_delete)
    TextView btnDelete;
    @BindView(R.id.btn_read)
    TextView btnRead;

    /**
     * Created by markAsRead while the batch request runs; every exit path of that request
     * dismisses it when it is not null.
     */
    private ProgressDialog progressDialog = null;

    private GongwenListAdapter adapter;
    /**
     * Holds the most recently parsed page, overwritten by both refresh and load-more.
     */
    private DBGWListResponse listResponse;
    /**
     * Read once in initViews; its fields supply the credential and paging parameters of every
     * request, so it has to be set before startRefresh runs.
     */
    private User currentUser;

    /**
     * Taken from the starting intent and passed unchanged as Flag and Type to the list requests
     * and as extras to the search screen.
     */
    private String docFlag;
    private String docType;

    /**
     * Docs picked in select mode, kept alongside the adapter's per-item selected flags; its size
     * drives the title count and its switchListIDs become the ids sent by markAsRead.
     */
    private List<DBGWListResponse.GongwenBean> selectedDocs = new ArrayList<>();

    /**
     * pageIndex is the zero-based index of the last page loaded and pageCount the total the server
     * last reported; for example, index 2 with count 3 means no further page exists.
     */
    private int pageIndex = 0;
    private int pageCount = 0;
    /**
     * Sent as orderBy, toggled between "desc" and "asc" by the sort button, and also handed to the
     * search screen.
     */
    private String sortType = "desc";

    @Override
    public int getLayoutId() {
        return R.layout.activity_dbgw_list;
    }

    @Override
    public void initViews() {
        // getStringExtra yields null when an extra is missing, and that null then goes as is into
        // the request map and the search intent.
        docFlag = getIntent().getStringExtra("flag");
        docType = getIntent().getStringExtra("type");
        currentUser = UserStore.getInstance(this).getUser();

        tvSelectTitle.setText("已选择");

        // Handles the keyboard's search action the same way as the search button: blank input
        // after trimming only shows a toast, otherwise the trimmed word, flag, type and current
        // sort order go to the search screen. Returning true consumes the search action, and other
        // actions fall through to default handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (etSearch.getText().toString().trim().equals("")) {
                        showToast("搜索条件不能为空！");
                    } else {
                        Intent intent = new Intent(context, SearchDBGWActivity.class);
                        intent.putExtra("docFlag", docFlag);
                        intent.putExtra("word", etSearch.getText().toString().trim());
                        intent.putExtra("docType", docType);
                        intent.putExtra("sortType", sortType);
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });

        // The refresh callbacks further down only reach this activity once it is registered as
        // delegate here, before the startRefresh call at the end of this method.
        setupRefreshLayout(refreshLayout);

        adapter = new GongwenListAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // In select mode a tap changes the selection instead of opening the document.
                if (adapter.isSelectMode()) {
                    // 多选操作
                    if (adapter.getItem(position).getDocStatusID() == 50) {
                        // 只有状态为50的公文可以选择
                        if (!adapter.getItem(position).isSelected() && !selectedDocs.contains(adapter.getItem(position))) {
                            // Adds only when the row is unselected and not yet in the list, and
                            // removes only when it is selected and present, so no duplicate entry
                            // builds up; the adapter's flag is flipped afterwards either way.
                            selectedDocs.add(adapter.getItem(position));
                        } else if (adapter.getItem(position).isSelected() && selectedDocs.contains(adapter.getItem(position))) {
                            selectedDocs.remove(adapter.getItem(position));
                        }
                        adapter.toggleItem(position);
                        // Shows the label, a full-width space, then the count, so three picked
                        // docs end the title with 3.
                        tvSelectTitle.setText("已选择　" + selectedDocs.size());
                    }
                } else {
                    // 查看详情或签收
                    DBGWListResponse.GongwenBean gongwenBean = adapter.getItem(position);
                    // Status 9 opens the sign-off screen and every other status opens the detail
                    // screen; both use request code 1, and onActivityResult reloads on RESULT_OK
                    // from either.
                    if (gongwenBean.getDocStatusID() == 9) {
                        // 签收操作
                        Intent intent = new Intent(context, GongwenQianshouActivity.class);
                        // The sign-off screen gets both ids as strings.
                        intent.putExtra("switchListID", gongwenBean.getSwitchListID() + "");
                        intent.putExtra("id", gongwenBean.getID() + "");
                        startActivityForResult(intent, 1);
                    } else {
                        // 详情操作
                        Intent intent = new Intent(context, GongwenDetailActivity.class);
                        // id is put without the + "" conversion used for the other numeric extras,
                        // so the receiver has to read it with the type getID returns.
                        intent.putExtra("id", gongwenBean.getID());
                        intent.putExtra("switchListID", gongwenBean.getSwitchListID() + "");
                        intent.putExtra("docType", gongwenBean.getDocType());
                        intent.putExtra("optType", gongwenBean.getOptType() + "");
                        intent.putExtra("docStatusID", gongwenBean.getDocStatusID() + "");
                        startActivityForResult(intent, 1);
                    }
                }
            }
        });
        // A long press on any row switches the adapter and the bars into select mode without
        // selecting that row. The cancel button and a successful markAsRead undo exactly these
        // visibility changes. Returning true consumes the long press, so no item click follows it.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 进入多选模式
                adapter.setSelectMode(true);
                titleBar.setVisibility(View.GONE);
                llSort.setVisibility(View.GONE);
                rlSelectTitlebar.setVisibility(View.VISIBLE);
                rlDocOperate.setVisibility(View.VISIBLE);
                tvSelectTitle.setText("已选择");
                return true;
            }
        });
        // Loads page 0 as soon as the views are set up.
        startRefresh();
    }

    /**
     * A single handler for all bound buttons, dispatched on the clicked view's id.
     */
    @OnClick({R.id.btn_back, R.id.btn_search, R.id.btn_select_all, R.id.btn_cancel, R.id.btn_sort, R.id.btn_delete, R.id.btn_read})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Same blank check and intent as the keyboard search action in initViews; the two need
            // to stay in step if the extras change.
            case R.id.btn_search:
                if (etSearch.getText().toString().trim().equals("")) {
                    showToast("搜索条件不能为空！");
                } else {
                    Intent intent = new Intent(context, SearchDBGWActivity.class);
                    intent.putExtra("docFlag", docFlag);
                    intent.putExtra("word", etSearch.getText().toString().trim());
                    intent.putExtra("docType", docType);
                    intent.putExtra("sortType", sortType);
                    startActivity(intent);
                }
                break;
            case R.id.btn_select_all:
                // selectedDocs is rebuilt from all loaded rows but keeps only those with status
                // 50, matching the tap rule; 10 loaded rows of which 4 have status 50 give a count
                // of 4.
                adapter.selectAll();
                selectedDocs.clear();
                for (DBGWListResponse.GongwenBean docInfo : adapter.getItems()) {
                    if (docInfo.getDocStatusID() == 50) {
                        selectedDocs.add(docInfo);
                    }
                }
                tvSelectTitle.setText("已选择　" + selectedDocs.size());
                break;
            // Leaves select mode and restores the normal bars, dropping the selection both in the
            // adapter and in selectedDocs.
            case R.id.btn_cancel:
                adapter.setSelectMode(false);
                adapter.clearSelection();
                selectedDocs.clear();
                titleBar.setVisibility(View.VISIBLE);
                llSort.setVisibility(View.VISIBLE);
                rlSelectTitlebar.setVisibility(View.GONE);
                rlDocOperate.setVisibility(View.GONE);
                break;
            // The button's selected state holds the direction: selected means "asc". Each change
            // reloads from page 0 through startRefresh().
            case R.id.btn_sort:
                if (btnSort.isSelected()) {
                    btnSort.setSelected(false);
                    sortType = "desc";
                } else {
                    btnSort.setSelected(true);
                    sortType = "asc";
                }
                startRefresh();
                break;
            case R.id.btn_read:
                // markAsRead runs only from the positive button; the negative button just closes
                // the dialog, leaving the selection intact.
                if (selectedDocs.size() > 0) {
                    new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                            .setMessage("确定阅毕吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    markAsRead();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                } else {
                    showToast("请选择需要阅毕的公文！");
                }
                break;
        }
    }

    /**
     * Uses the library's normal header, with the true argument enabling load-more so pull-up
     * reaches onBGARefreshLayoutBeginLoadingMore.
     */
    private void setupRefreshLayout(BGARefreshLayout refreshLayout) {
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads from page 0 whatever the request code; other results leave the
        // list as it is.
        if (resultCode == RESULT_OK) {
            startRefresh();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        // A refresh always restarts at page 0 and replaces the adapter's contents. pageCount
        // comes from the returned page, or is 0 when it has no docs.
        pageIndex = 0;
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Built from the user's stored fields; word is sent blank, and pageindex carries the
            // reset index 0.
            Map<String, String> params = new HashMap<>();
            params.put("Guid", currentUser.guid);
            params.put("imsi", currentUser.imsi);
            params.put("word", "");
            params.put("SIMID", currentUser.imsi);
            params.put("Version", currentUser.version);
            params.put("username", currentUser.userName);
            params.put("userpassword", currentUser.password);
            params.put("validatecode", currentUser.authCode);
            params.put("LoginPT", currentUser.moblieType);
            params.put("database", currentUser.dataBase);
            params.put("pagesize", currentUser.pageSize);
            params.put("pageindex", pageIndex + "");
            params.put("IsDocFormdocument", currentUser.isDocFormDocument);
            params.put("Flag", docFlag);
            params.put("Type", docType);
            params.put("orderBy", sortType);
            apiService.getPendingDocuments(params)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                // The body is parsed only when response.code() is 200. Every failure path
                                // clears the list, so no stale rows stay after a failed refresh.
                                // Anything thrown while parsing lands in the catch, including a
                                // missing data entry or a page count that is not numeric.
                                // endRefreshing runs after every branch, so the header always
                                // closes.
                                if (response.code() == 200) {
                                    listResponse = gson.fromJson(response.body(), DBGWListResponse.class);
                                    // Only the first data entry's Success value decides, compared
                                    // case-sensitively with "True".
                                    if (listResponse.getData().get(0).getSuccess().equals("True")) {
                                        if (listResponse.getGongwen() != null && listResponse.getGongwen().size() > 0) {
                                            // pageCount is updated only when the page has docs,
                                            // and it is read from the first paged entry.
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
                        public void onFailure(Call<String> call, Throwable e) {
                            // A transport failure also clears the rows and closes the header.
                            adapter.clearData();
                            showToast("请求失败！");
                            refreshLayout.endRefreshing();
                            e.printStackTrace();
                        }
                    });
        } else {
            // Without a network no request is made; the header closes at once and the current rows
            // stay.
            showToast("请检测网络！");
            refreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // Checked before any request: pageIndex 0 with pageCount 1 gives 1 >= 1, so there is no
        // next page. pageCount is 0 until a refresh returns docs, so load-more also stops at once
        // in that state.
        if ((pageIndex + 1) >= pageCount) {
            showToast("已经是最后一页喽!");
            // endLoadingMore is posted to the handler rather than called directly, so it runs
            // after this callback has returned true.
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
            params.put("Guid", currentUser.guid);
            params.put("imsi", currentUser.imsi);
            params.put("word", "");
            params.put("SIMID", currentUser.imsi);
            params.put("Version", currentUser.version);
            params.put("username", currentUser.userName);
            params.put("userpassword", currentUser.password);
            params.put("validatecode", currentUser.authCode);
            params.put("LoginPT", currentUser.moblieType);
            params.put("database", currentUser.dataBase);
            params.put("pagesize", currentUser.pageSize);
            // Asks for the page after the last one loaded; pageIndex itself moves only once that
            // page arrives with docs.
            params.put("pageindex", (pageIndex + 1) + "");
            params.put("IsDocFormdocument", currentUser.isDocFormDocument);
            params.put("Flag", docFlag);
            params.put("Type", docType);
            params.put("orderBy", sortType);
            apiService.getPendingDocuments(params)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                if (response.code() == 200) {
                                    listResponse = gson.fromJson(response.body(), DBGWListResponse.class);
                                    if (listResponse.getData().get(0).getSuccess().equals("True")) {
                                        if (listResponse.getGongwen() != null && listResponse.getGongwen().size() > 0) {
                                            pageCount = Integer.parseInt(listResponse.getPaged().get(0).getPagecount());
                                            // Rows are appended and the index advances only here.
                                            // An empty page, an error or a failure leaves
                                            // pageIndex unchanged, so a later pull asks for the
                                            // same page again.
                                            adapter.appendData(listResponse.getGongwen());
                                            pageIndex++;
                                        } else {
                                            // An empty next page keeps the existing rows, unlike
                                            // refresh, which clears them.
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
                        public void onFailure(Call<String> call, Throwable e) {
                            showToast("请求失败！");
                            refreshLayout.endLoadingMore();
                            e.printStackTrace();
                        }
                    });
        } else {
            showToast("请检测网络！");
            // Returns false when there is no network; the paths above return true.
            return false;
        }

        return true;
    }

    /**
     * Starts the refresh through the layout, so the header shows and the delegate's refresh
     * callback does the loading.
     */
    public void startRefresh() {
        refreshLayout.beginRefreshing();
    }

    /**
     * Shows a cancelable progress dialog, then posts the switchListIDs of selectedDocs as ids. On
     * success it leaves select mode just as the cancel button does and reloads from page 0. On a
     * server error it shows the returned message and keeps the selection.
     */
    public void markAsRead() {
        progressDialog = ProgressDialog.show(context, "请稍等...", "提交中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("Guid", currentUser.guid);
            params.put("imsi", currentUser.imsi);
            params.put("Version", currentUser.version);
            params.put("username", currentUser.userName);
            params.put("userpassword", currentUser.password);
            params.put("validatecode", currentUser.authCode);
            params.put("database", currentUser.dataBase);
            params.put("ids", getSelectedIds());
            apiService.batchMarkDocsRead(params)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                if (response.code() == 200) {
                                    CommonResponse result = gson.fromJson(response.body(), CommonResponse.class);
                                    if (result.getData().get(0).getSuccess().equals("True")) {
                                        showToast("阅毕成功！");
                                        adapter.setSelectMode(false);
                                        adapter.clearSelection();
                                        selectedDocs.clear();
                                        titleBar.setVisibility(View.VISIBLE);
                                        llSort.setVisibility(View.VISIBLE);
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
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable e) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            showToast("请求失败！");
                            e.printStackTrace();
                        }
                    });
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            showToast("请检测网络！");
        }
    }

    /**
     * Joins the switchListIDs of selectedDocs with commas and drops the trailing one, so IDs 12
     * and 15 give "12,15". With nothing selected it returns an empty string. The read button only
     * opens the confirm dialog when at least one doc is selected.
     */
    public String getSelectedIds() {
        String ids = "";
        if (selectedDocs.size() > 0) {
            for (DBGWListResponse.GongwenBean docInfo : selectedDocs) {
                ids += docInfo.getSwitchListID() + ",";
            }
            return ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

}
