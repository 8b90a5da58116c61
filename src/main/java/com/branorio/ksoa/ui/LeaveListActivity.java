/*
 * Shows a paged, pull-to-refresh list of leave requests in a mode taken from the "type" intent
 * extra. The mode picks the adapter, whether the add button shows, which list endpoint is called
 * and which server type is sent. initViews sets these up and then calls refresh, so the refresh
 * layout calls onBGARefreshLayoutBeginRefreshing to load page 0 and replace the adapter's data.
 * Pulling up calls onBGARefreshLayoutBeginLoadingMore, which fetches the next page and appends it.
 * Tapping a row or the add button opens LeaveApplyActivity for a result, and any OK result reloads
 * the list. A confirmed long press in mode "1" or "5" stores the row id for deleteSelectedLeave,
 * which posts the delete and reloads on success.
 */
package com.branorio.ksoa.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.JsonObject;
import com.branorio.ksoa.R;
import com.branorio.ksoa.adapter.LeaveAdapter;
import com.branorio.ksoa.adapter.LeaveExamineAdapter;
import com.branorio.ksoa.adapter.LeaveListAdapter;
import com.branorio.ksoa.adapter.SelfLeaveAdapter;
import com.branorio.ksoa.model.CommonResponse;
import com.branorio.ksoa.model.LeaveListResponse;
import com.branorio.ksoa.model.User;
import com.branorio.ksoa.util.NetworkUtils;
import com.branorio.ksoa.util.UserStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own BGARefreshLayout delegate, so the layout's pull-down and pull-up
 * gestures land in the two onBGARefreshLayout methods below.
 */
public class LeaveListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;

    /**
     * Kept in a field so that every delete callback can dismiss it; each call to
     * deleteSelectedLeave replaces it with a new dialog.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Read once from the intent in initViews and compared with equals throughout, so the extra
     * must be present before any of these methods runs.
     */
    private String leaveType;
    /**
     * One of three adapter types picked by leaveType. The click handlers cast getItem results to
     * the bean type that matches that adapter, so the mode-to-adapter pairing and those casts must
     * change together.
     */
    private LeaveAdapter adapter;
    /**
     * Zero-based index of the last page shown. A refresh resets it to 0, and it rises by one only
     * after a load-more page has been appended.
     */
    private int pageIndex = 0;
    /**
     * Total pages from the last response that had a page count. It starts at 0, so a load-more
     * before any successful load shows the last-page toast.
     */
    private int pageCount = 0;

    /**
     * A long press sets these, and deleteSelectedLeave reads them after the delete is confirmed, so
     * they always hold the last row pressed.
     */
    private String selectedId;
    private String selectedIsCancel;
    private String selectedStatus;

    /**
     * Supplies the credentials and settings sent in every request form.
     */
    private User currentUser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_leave_list;
    }

    /**
     * Wires the adapter, refresh layout and list listeners, then starts the first load. refresh
     * comes last because the load reads both leaveType and adapter.
     */
    @Override
    public void initViews() {
        currentUser = UserStore.getInstance(this).getUser();
        leaveType = getIntent().getStringExtra("type");
        // Only mode "1" keeps the add button; modes "2" to "6" hide it. Modes "4" to "6" use the
        // same adapter type.
        if (leaveType.equals("1")) {
            adapter = new SelfLeaveAdapter(context);
        } else if (leaveType.equals("3") || leaveType.equals("2")) {
            add.setVisibility(View.GONE);
            adapter = new LeaveListAdapter(context);
        } else if (leaveType.equals("4")) {
            add.setVisibility(View.GONE);
            adapter = new LeaveExamineAdapter(context);
        } else if (leaveType.equals("5") || leaveType.equals("6")) {
            add.setVisibility(View.GONE);
            adapter = new LeaveExamineAdapter(context);
        }

        // For a type outside "1" to "6", no branch above runs and adapter is still null at this
        // point.
        listview.setAdapter(adapter);

        // The delegate has to be set before refresh is called at the end of this method, because
        // the load starts in the delegate callback.
        initRefreshLayout(refreshLayout);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Opens the detail screen with the row id, its cancel flag and the current mode.
                // Request code 1 brings the result back to onActivityResult.
                Intent intent = new Intent(context, LeaveApplyActivity.class);
                // The cast must match the adapter chosen in initViews: self beans for "1",
                // approval beans for "2" and "3", and examine beans for every other mode. Only
                // self rows carry a real IsCancel value; the others always send "False".
                if (leaveType.equals("1")) {
                    intent.putExtra("id", ((LeaveListResponse.LeaveApprovalOfSelfBean)adapter.getItem(position)).getId());
                    intent.putExtra("IsCancel", ((LeaveListResponse.LeaveApprovalOfSelfBean)adapter.getItem(position)).getIsCancel());
                } else if (leaveType.equals("2") || leaveType.equals("3")) {
                    intent.putExtra("id", ((LeaveListResponse.LeaveApprovalBean)adapter.getItem(position)).getId());
                    intent.putExtra("IsCancel", "False");
                } else {
                    intent.putExtra("id", ((LeaveListResponse.LeaveApprovalExamineBean)adapter.getItem(position)).getId());
                    intent.putExtra("IsCancel", "False");
                }
                intent.putExtra("type", leaveType);
                startActivityForResult(intent, 1);
            }
        });

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // selectedStatus is set only in mode "1", and the && below short-circuits, so the
                // status is read only in that mode.
                if (leaveType.equals("1")) {
                    selectedStatus = ((LeaveListResponse.LeaveApprovalOfSelfBean)adapter.getItem(position)).getStatus();
                }
                // In mode "1" only a request with status "0" can be deleted, while mode "5" can
                // delete any row. In every other mode the press does nothing.
                if (leaveType.equals("1") && selectedStatus.equals("0")) {
                    selectedId = ((LeaveListResponse.LeaveApprovalOfSelfBean)adapter.getItem(position)).getId();
                    selectedIsCancel = ((LeaveListResponse.LeaveApprovalOfSelfBean)adapter.getItem(position)).getIsCancel();
                    new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                            .setMessage("是否确认删除，删除后数据不可恢复？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    deleteSelectedLeave();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .show();
                }else if (leaveType.equals("5")) {
                    // Mode "5" leaves selectedIsCancel and selectedStatus as they were, since
                    // deleteSelectedLeave sends only selectedId.
                    selectedId = ((LeaveListResponse.LeaveApprovalExamineBean)adapter.getItem(position)).getId();
                    new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                            .setMessage("确定删除请假单吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    deleteSelectedLeave();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .show();
                }
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        // Starts the first load through the refresh layout, which then calls
        // onBGARefreshLayoutBeginRefreshing.
        refresh();
    }

    /**
     * Bound to both views by LeaveListActivity_ViewBinding and split by view id. The add path
     * opens LeaveApplyActivity in mode "0" with request code 1, so a RESULT_OK from it reloads
     * this list.
     */
    @OnClick({R.id.btn_back, R.id.add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.add:
                Intent intent = new Intent(context, LeaveApplyActivity.class);
                intent.putExtra("type", "0");
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Makes this activity the delegate and gives the layout its pull indicator. The true argument
     * enables the load-more footer, which onBGARefreshLayoutBeginLoadingMore relies on.
     */
    private void initRefreshLayout(BGARefreshLayout refreshLayout) {
        refreshLayout.setDelegate(this);

        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
    }

    /**
     * Any RESULT_OK from a screen started here reloads from page 0; the request code is not
     * checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            refresh();
        }
    }

    /**
     * Reloads page 0 and replaces the adapter's contents. A failed call, a non-200 reply, an
     * unsuccessful result or an exception while parsing each clears the list and shows a toast.
     * Every path ends with endRefreshing, so the spinner always stops.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        // Reset before the request is sent, so a later load-more asks for page 1 even when this
        // request fails.
        pageIndex = 0;
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Every value comes from the stored user except pageindex, which is sent as a decimal
            // string; page size is the user's own setting.
            Map<String, String> formParams = new HashMap<>();
            formParams.put("Guid", currentUser.guid);
            formParams.put("imsi", currentUser.imsi);
            formParams.put("Version", currentUser.version);
            formParams.put("username", currentUser.userName);
            formParams.put("userpassword", currentUser.password);
            formParams.put("validatecode", currentUser.authCode);
            formParams.put("pagesize", currentUser.pageSize);
            formParams.put("pageindex", pageIndex + "");
            formParams.put("Database", currentUser.dataBase);
            // Maps list mode to the server "type": "2" sends "1", "3" sends "2", "4" sends "0",
            // "5" sends "1,2", "6" sends "2". Mode "1" sends no type.
            if (leaveType.equals("2")) {
                formParams.put("type", "1");
            } else if (leaveType.equals("3")) {
                formParams.put("type", "2");
            } else if (leaveType.equals("4")) {
                formParams.put("type", "0");
            } else if (leaveType.equals("5")) {
                formParams.put("type", "1,2");
            } else if (leaveType.equals("6")) {
                formParams.put("type", "2");
            }

            // The endpoint follows the same grouping as the adapters: the self list for "1", the
            // approval list for "2" and "3", and the examine list for every other mode.
            Call<String> call;
            if (leaveType.equals("1")) {
                call = apiService.getSelfLeaveApprovalList(formParams);
            } else if (leaveType.equals("2") || leaveType.equals("3")) {
                call = apiService.getLeaveApprovalList(formParams);
            } else {
                call = apiService.getExamineLeaveApprovalList(formParams);
            }
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> httpCall, Response<String> httpResponse) {
                    try {
                        if (httpResponse.code() == 200) {
                            // The body is JSON text parsed here. Malformed JSON, an empty data
                            // list or a null success value throws, and the catch below clears the
                            // list.
                            LeaveListResponse leaveList = gson.fromJson(httpResponse.body(), LeaveListResponse.class);
                            if (leaveList.getData().get(0).getSuccess().equals("True")) {
                                // Any one of the three lists being non-empty counts as data,
                                // whichever mode is shown, and the whole response is handed to the
                                // adapter.
                                if ((leaveList.getLeaveApprovalOfSelf() != null && leaveList.getLeaveApprovalOfSelf().size() > 0)
                                        || (leaveList.getLeaveApproval() != null && leaveList.getLeaveApproval().size() > 0)
                                        || (leaveList.getLeaveApprovalExamine() != null && leaveList.getLeaveApprovalExamine().size() > 0)) {
                                    // Rows are shown only when the paged block gives a page count;
                                    // otherwise the list is cleared with a no-data toast. Example:
                                    // a pagecount of "3" lets load-more fetch page 1, then page 2,
                                    // and then stop.
                                    if (leaveList.getPaged() != null && leaveList.getPaged().get(0).getPagecount() != null) {
                                        pageCount = Integer.parseInt(leaveList.getPaged().get(0).getPagecount());

                                        adapter.replaceData(leaveList);
                                    } else {
                                        adapter.clearData();

                                        showToast("暂无数据！");
                                    }
                                } else {
                                    // A success with every list empty clears the list without a
                                    // toast.
                                    adapter.clearData();
                                }
                            } else {
                                adapter.clearData();

                                showToast("列表请求失败！");
                            }
                        } else {
                            adapter.clearData();

                            showToast(httpResponse.message());
                        }
                    } catch (Exception e) {
                        adapter.clearData();

                        showToast("数据请求失败！");
                        e.printStackTrace();
                    }

                    // Placed after the try/catch, so it runs on every response path.
                    refreshLayout.endRefreshing();
                }

                @Override
                public void onFailure(Call<String> httpCall, Throwable throwable) {
                    adapter.clearData();

                    showToast("请求失败！");

                    refreshLayout.endRefreshing();

                    throwable.printStackTrace();
                }
            });
        } else {
            showToast("请检测网络！");
            refreshLayout.endRefreshing();
        }
    }

    /**
     * Loads the next page and appends it. Returning true tells the layout that loading has begun,
     * and it must later get endLoadingMore; returning false keeps the footer closed.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // The last-page case also returns true, so endLoadingMore is posted to the handler and
        // runs only after this method has returned.
        if (pageIndex + 1 >= pageCount) {
            showToast("已经是最后一页喽!");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.endLoadingMore();
                }
            });
            return true;

        }

        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> formParams = new HashMap<>();
            formParams.put("Guid", currentUser.guid);
            formParams.put("imsi", currentUser.imsi);
            formParams.put("Version", currentUser.version);
            formParams.put("username", currentUser.userName);
            formParams.put("userpassword", currentUser.password);
            formParams.put("validatecode", currentUser.authCode);
            formParams.put("pagesize", currentUser.pageSize);
            // Asks for pageIndex + 1 without changing pageIndex. The counter moves only after the
            // page has been appended, so a failed load asks for the same page next time.
            formParams.put("pageindex", (pageIndex + 1) + "");
            formParams.put("Database", currentUser.dataBase);
            if (leaveType.equals("2")) {
                formParams.put("type", "1");
            } else if (leaveType.equals("3")) {
                formParams.put("type", "2");
            } else if (leaveType.equals("4")) {
                formParams.put("type", "0");
            } else if (leaveType.equals("5")) {
                formParams.put("type", "1,2");
            } else if (leaveType.equals("6")) {
                formParams.put("type", "2");
            }

            Call<String> call;
            if (leaveType.equals("1")) {
                call = apiService.getSelfLeaveApprovalList(formParams);
            } else if (leaveType.equals("2") || leaveType.equals("3")) {
                call = apiService.getLeaveApprovalList(formParams);
            } else {
                call = apiService.getExamineLeaveApprovalList(formParams);
            }
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> httpCall, Response<String> httpResponse) {
                    try {
                        if (httpResponse.code() == 200) {
                            LeaveListResponse leaveList = gson.fromJson(httpResponse.body(), LeaveListResponse.class);
                            if (leaveList.getData().get(0).getSuccess().equals("True")) {
                                // Unlike a refresh, failures here keep the rows already shown and
                                // only show a toast. A success with no rows appends nothing and
                                // shows no toast.
                                if ((leaveList.getLeaveApprovalOfSelf() != null && leaveList.getLeaveApprovalOfSelf().size() > 0)
                                        || (leaveList.getLeaveApproval() != null && leaveList.getLeaveApproval().size() > 0)
                                        || (leaveList.getLeaveApprovalExamine() != null && leaveList.getLeaveApprovalExamine().size() > 0)) {
                                    if (leaveList.getPaged() != null && leaveList.getPaged().get(0).getPagecount() != null) {
                                        // pageCount is updated from every appended page, so a
                                        // changed server total moves the point where loading
                                        // stops.
                                        pageCount = Integer.parseInt(leaveList.getPaged().get(0).getPagecount());

                                        adapter.appendData(leaveList);

                                        pageIndex ++;
                                    } else {
                                        showToast("暂无数据！");
                                    }
                                }
                            } else {
                                showToast("列表请求失败！");
                            }
                        } else {
                            showToast(httpResponse.message());
                        }
                    } catch (Exception e) {
                        showToast("数据请求失败！");
                        e.printStackTrace();
                    }

                    // Runs on every response path, so the footer always closes.
                    refreshLayout.endLoadingMore();
                }

                @Override
                public void onFailure(Call<String> httpCall, Throwable throwable) {
                    showToast("请求失败！");

                    refreshLayout.endLoadingMore();

                    throwable.printStackTrace();
                }
            });
        } else {
            showToast("请检测网络！");
            // false: the layout does not start loading, so its footer stays closed.
            return false;
        }

        return true;
    }

    /**
     * Deletes the request whose id is in selectedId, so it must run after a long press has set
     * that id. The progress dialog is shown first and dismissed on every path, including when
     * there is no network. On success it sets RESULT_OK, so the screen that started this one can
     * refresh too, and it reloads this list.
     */
    public void deleteSelectedLeave() {
        // The final true makes the dialog cancelable. Cancelling it only closes the dialog; the
        // request still runs and its callbacks still fire.
        progressDialog = ProgressDialog.show(context, "请稍等...", "提交中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The values are Objects so that the id can be sent as a nested JSON object under
            // OtherColumns. Database is the fixed value "new", not the user's setting.
            Map<String, Object> formParams = new HashMap<>();
            formParams.put("Guid", currentUser.guid);
            formParams.put("imsi", currentUser.imsi);
            formParams.put("Version", currentUser.version);
            formParams.put("username", currentUser.userName);
            formParams.put("userpassword", currentUser.password);
            formParams.put("validatecode", currentUser.authCode);
            formParams.put("Database", "new");

            JsonObject object = new JsonObject();
            object.addProperty("ID", selectedId);

            formParams.put("OtherColumns", object);

            apiService.deleteLeaveApplication(formParams).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> httpCall, Response<String> httpResponse) {
                    try {
                        if (httpResponse.code() == 200) {
                            CommonResponse result = gson.fromJson(httpResponse.body(), CommonResponse.class);
                            // A failed delete shows the server's errmessage from the first data
                            // entry.
                            if (result.getData().get(0).getSuccess().equals("True")) {
                                showToast("删除成功！");

                                setResult(RESULT_OK);
                                refresh();
                            } else {
                                showToast(result.getData().get(0).getErrmessage());
                            }
                        } else {
                            showToast(httpResponse.message());
                        }

                        // Dismissed here once the result has been handled, and again in the catch,
                        // because an exception above skips this line.
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    } catch (Exception e) {
                        if (progressDialog != null)
                            progressDialog.dismiss();

                        showToast("数据请求失败！");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> httpCall, Throwable throwable) {
                    if (progressDialog != null)
                        progressDialog.dismiss();

                    showToast("请求失败！");

                    throwable.printStackTrace();
                }
            });
        } else {
            if (progressDialog != null)
                progressDialog.dismiss();

            showToast("请检测网络！");
        }
    }

    /**
     * Starts the refresh animation. The layout then calls onBGARefreshLayoutBeginRefreshing, which
     * does the actual load.
     */
    public void refresh() {
        refreshLayout.beginRefreshing();
    }
}
