/*
 * Shows document search results as a paged list with pull-to-refresh and load-more. Search
 * criteria arrive as Intent extras, are turned into empty strings when absent, and go with the
 * stored user's credentials on every searchDocs request. A refresh requests page 0 and replaces
 * the adapter's data. A load-more requests pageIndex + 1, appends the results, and advances
 * pageIndex only on success, stopping once pageIndex + 1 reaches the server-reported page count.
 * Tapping an item opens GongwenQianshouActivity or GongwenDetailActivity depending on its status,
 * each started for result with request code 1.
 */
package com.branorio.ksoa.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.branorio.ksoa.R;
import com.branorio.ksoa.adapter.GongwenListAdapter;
import com.branorio.ksoa.model.DBGWListResponse;
import com.branorio.ksoa.model.User;
import com.branorio.ksoa.util.NetworkUtils;
import com.branorio.ksoa.util.UserStore;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class SearchGongwenListActivity extends BaseActivity
		implements BGARefreshLayout.BGARefreshLayoutDelegate{

	@BindView(R.id.btn_back)
	ImageView btnBack;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.listview)
	ListView listview;
	private GongwenListAdapter adapter;
	@BindView(R.id.refresh_layout)
	BGARefreshLayout refreshLayout;
	private User user;
	/**
	 * Search criteria read once in initViews; never null afterwards, because a missing extra
	 * becomes an empty string.
	 */
	private String docTitle, docType , docNumber , department , startTime , endTime;
	/**
	 * pageIndex is the zero-based index of the last page loaded; pageCount is the total the server
	 * reported, and stays 0 until a refresh returns items.
	 */
	private int pageIndex = 0 , pageCount = 0;  //分页
	/**
	 * The latest parsed response, overwritten by every refresh and load-more.
	 */
	private DBGWListResponse listResponse;

	@Override
	public void initViews() {
		title.setText("查询结果");
		btnBack.setVisibility(View.VISIBLE);
		// Loaded once here; every request below reads its fields directly.
		user = UserStore.getInstance(this).getUser();
		// A null extra becomes "" so the request map always carries a string for each criterion.
		docTitle = getIntent().getStringExtra("docTitle") == null ? "" : getIntent().getStringExtra("docTitle");
		docType = getIntent().getStringExtra("docType") == null ? "" : getIntent().getStringExtra("docType");
		docNumber = getIntent().getStringExtra("docNumber") == null ? "" : getIntent().getStringExtra("docNumber");
		department = getIntent().getStringExtra("department") == null ? "" : getIntent().getStringExtra("department");
		startTime = getIntent().getStringExtra("startTime") == null ? "" : getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime") == null ? "" : getIntent().getStringExtra("endTime");
		// The delegate must be set before startRefresh at the end, because the refresh it begins
		// is delivered to this activity's delegate methods.
		initRefreshLayout(refreshLayout);
		adapter = new GongwenListAdapter(context);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DBGWListResponse.GongwenBean gongwenBean = adapter.getItem(position);
				// Items with status 9 go to GongwenQianshouActivity, with both ids converted to
				// strings; every other status goes to GongwenDetailActivity.
				if(gongwenBean.getDocStatusID() == 9){
					Intent intent =  new Intent(context , GongwenQianshouActivity.class);
					intent.putExtra("switchListID" , gongwenBean.getSwitchListID() + "");
					intent.putExtra("id" , gongwenBean.getID() + "");
					startActivityForResult(intent , 1);
				}else{
					Intent intent = new Intent(context , GongwenDetailActivity.class);
					// The id is passed in its raw type here, not as a string, so
					// GongwenDetailActivity must read it with the matching getter.
					intent.putExtra("id" , gongwenBean.getID());
					intent.putExtra("docType" , gongwenBean.getDocType());
					intent.putExtra("optType" , gongwenBean.getOptType() + "");
					intent.putExtra("docStatusID" , gongwenBean.getDocStatusID() + "");
					intent.putExtra("isRead" , "1");
					startActivityForResult(intent , 1);
				}
			}
		});
		// Starts the first load as soon as the views are ready.
		startRefresh();
	}

	@OnClick(R.id.btn_back)
	public void onViewClicked() {
		finish();
	}

	private void initRefreshLayout(BGARefreshLayout refreshLayout) {
		refreshLayout.setDelegate(this);
		refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout layout) {
		// A refresh always restarts from page 0, whether or not the request that follows succeeds.
		pageIndex = 0;
		if (NetworkUtils.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<>();
			params.put("Guid", user.guid);
			params.put("imsi", user.imsi);
			params.put("Version", user.version);
			params.put("username", user.userName);
			params.put("userpassword", user.password);
			params.put("validatecode", user.authCode);
			params.put("database", user.dataBase);
			params.put("pagesize", user.pageSize);
			params.put("pageindex", pageIndex + "");
			params.put("Biaoti", docTitle);
			params.put("Danwei", department);
			params.put("DocType", docType);
			params.put("Id", "");
			params.put("Jieshushijian",endTime);
			params.put("Kaishishijian", startTime);
			params.put("Wenhao", docNumber);
			// Retrofit runs the call asynchronously and, by default on Android, delivers these
			// callbacks on the main thread, so the adapter and toasts are touched directly.
			apiService.searchDocs(params).enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					try {
						if (response.code() == 200) {
							listResponse = gson.fromJson(response.body(), DBGWListResponse.class);
							// Success means only the literal "True" in the first data entry. An
							// empty data list or a null body throws and ends in the catch, which
							// clears the list.
							if (listResponse.getData().get(0).getSuccess().equals("True")) {
								if (listResponse.getGongwen() != null && listResponse.getGongwen().size() > 0) {
									// pageCount comes from the first paged entry; a non-numeric
									// value throws into the catch below.
									pageCount = Integer.parseInt(listResponse.getPaged().get(0).getPagecount());
									adapter.setData(listResponse.getGongwen());

								} else {
									// A successful reply with no items sets pageCount to 0, so the
									// next load-more stops at once, and shows the server's
									// message.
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
					// Placed after the try/catch so the refresh indicator stops on every outcome,
					// including parse failures.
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

		// Example: pageCount 3 and pageIndex 0 gives loads of page 1, then page 2 (pageIndex
		// becomes 2), then 2 + 1 >= 3 shows the last-page toast without a request.
		if (pageIndex + 1 >= pageCount) {
			showToast("已经是最后一页喽!");
			// Ending the load-more is posted so it runs after this callback has returned, rather
			// than while the layout is still starting it.
			handler.post(new Runnable() {
				@Override
				public void run() {
					layout.endLoadingMore();
				}
			});
			return true;
		}

		if (NetworkUtils.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<>();
			params.put("Guid", user.guid);
			params.put("imsi", user.imsi);
			params.put("Version", user.version);
			params.put("username", user.userName);
			params.put("userpassword", user.password);
			params.put("validatecode", user.authCode);
			params.put("database", user.dataBase);
			params.put("pagesize", user.pageSize);
			// Asks for the next page without changing pageIndex, so a failed load retries the same
			// page next time.
			params.put("pageindex", (pageIndex + 1) + "");
			params.put("Biaoti", docTitle);
			params.put("Danwei", department);
			params.put("DocType", docType);
			params.put("Id", "");
			params.put("Jieshushijian", endTime);
			params.put("Kaishishijian", startTime);
			params.put("Wenhao", docNumber);
			apiService.searchDocs(params).enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					try {
						if (response.code() == 200) {
							listResponse = gson.fromJson(response.body(), DBGWListResponse.class);
							if (listResponse.getData().get(0).getSuccess().equals("True")) {
								if (listResponse.getGongwen() != null && listResponse.getGongwen().size() > 0) {
									pageCount = Integer.parseInt(listResponse.getPaged().get(0).getPagecount());
									// Appends to the existing items; pageIndex advances only after
									// the append succeeds.
									adapter.appendData(listResponse.getGongwen());
									pageIndex++;
								} else {
									// An empty page leaves pageIndex, pageCount and the shown list
									// unchanged.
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
			// Returns false without calling endLoadingMore; the other paths return true and end
			// loading later in a callback or the posted runnable.
			return false;
		}
		return true;
	}

	public void startRefresh() {
		refreshLayout.beginRefreshing();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_search_gongwen_list;
	}
}
