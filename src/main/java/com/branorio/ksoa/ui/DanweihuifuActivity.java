/*
 * Shows each department's reply to a document as a list of rows and lets the user ask a department
 * to reply again. initViews reads the document parameters from the launching intent and the stored
 * user, then loadReplies posts them with the user's credentials. It parses the JSON result, groups
 * consecutive flat rows that share a reply id into one item holding all of that reply's
 * attachments, and inflates one row per item into the container. A confirmed resubmit, or a
 * successful deleteItem, calls loadReplies again, which rebuilds the whole list. fetchAttachment
 * resolves an attachment's file URL and passes it to downloadFile. Every request uses the one
 * progressDialog field and reports its outcome with a toast.
 */
package com.branorio.ksoa.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.branorio.ksoa.R;
import com.branorio.ksoa.adapter.AttachmentAdapter;
import com.branorio.ksoa.model.CommonResponse;
import com.branorio.ksoa.model.DanweihuifuAttachResponse;
import com.branorio.ksoa.model.DanweihuifuResponse;
import com.branorio.ksoa.model.DanweihuifuResponseNew;
import com.branorio.ksoa.model.User;
import com.branorio.ksoa.util.NetworkUtils;
import com.branorio.ksoa.util.UserStore;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DanweihuifuActivity extends BaseActivity {

    /**
     * Holds one inflated item_danweihuifu row per grouped reply. loadReplies empties it before
     * each successful rebuild, so reloads never leave duplicate rows.
     */
    @BindView(R.id.new_danweihuifu_layout)
    LinearLayout container;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    TextView title;
    private AttachmentAdapter attachmentAdapter;
    /**
     * One dialog field shared by all requests. Each request method overwrites it when it starts,
     * and every exit path null-checks it before dismissing, so only the most recently shown dialog
     * is dismissed.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Set once in initViews; every request copies its guid, imsi, version, name, password and auth
     * code into the form map.
     */
    private User user;
    private String switchListId;
    /**
     * Sent as the "ID" field of the reply-list request, together with docType and optType as
     * "doctype" and "opttype".
     */
    private String documentId;
    private String docType;
    private String optType;
    /**
     * Flat rows from the last successful load. Each row carries one reply's fields plus the fields
     * of a single attachment, so a reply with several attachments appears as several rows.
     */
    private List<DanweihuifuResponse.BanwendanfujianBean> attachments = new ArrayList<>();

    /**
     * The grouped form of attachments: one entry per reply, each holding the list of its
     * attachments. It is rebuilt from scratch on every successful load and drives the rows that
     * addResponseView creates.
     */
    private List<DanweihuifuResponseNew> responseItems = new ArrayList<>();



    @Override
    public int getLayoutId() {
        return R.layout.activity_danweihuifu;
    }


    @Override
    public void initViews() {
        title.setText("基本信息");
        btnBack.setVisibility(View.VISIBLE);
        // Every request made later in this activity reads its credentials from this user object.
        user = UserStore.getInstance(this).getUser();
        switchListId = getIntent().getStringExtra("switchListID");
        documentId = getIntent().getStringExtra("id");
        docType = getIntent().getStringExtra("docType");
        optType = getIntent().getStringExtra("optType");
        // The first load runs as soon as the views are bound, so the list fills without any user
        // action.
        loadReplies();
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Inflates one reply row, fills it from item, wires the resubmit button and appends the row to
     * the container. Rows appear in the order the method is called, which is the order of
     * responseItems.
     */
    public void addResponseView(final DanweihuifuResponseNew item){
        final View view = getLayoutInflater().inflate(R.layout.item_danweihuifu, null);
        ImageView fujian_status = (ImageView) view.findViewById(R.id.fujian_status);
        TextView department = (TextView) view.findViewById(R.id.department);
        TextView fssj = (TextView) view.findViewById(R.id.fssj);
        TextView qssj = (TextView) view.findViewById(R.id.qssj);
        TextView hfsj = (TextView) view.findViewById(R.id.hfsj);
        TextView xdhf = (TextView) view.findViewById(R.id.xdhf);
        TextView btn_cxhf = (TextView) view.findViewById(R.id.btn_cxhf);
        RelativeLayout rlayout_cxhf = (RelativeLayout) view.findViewById(R.id.rlayout_cxhf);
        LinearLayout file_layout = (LinearLayout) view.findViewById(R.id.file_layout);
        MyListView listview_dwhf = (MyListView) view.findViewById(R.id.listview_dwhf);
        // Items built by loadReplies always hold at least one attachment bean, so those rows
        // always get an adapter. Each row gets its own adapter, and the field keeps only the one
        // created last.
        if(item.getBanwendanfujian().size()>0){
            attachmentAdapter = new AttachmentAdapter(context);
            listview_dwhf.setAdapter(attachmentAdapter);
            //加载附件
            attachmentAdapter.setData(item.getBanwendanfujian());
        }
        // Only NumberFormatException is caught here. Any other exception thrown while filling the
        // row propagates to loadReplies' catch-all, which shows the generic failure toast, and the
        // rows that follow it are not added.
        try{
            department.setText(item.getBureauname());
            fssj.setText(item.getAddTime());
            qssj.setText(item.getSignInDate());
            hfsj.setText(item.getRevertDate1());
            xdhf.setText(item.getRevertDate());
            // Only the exact string "1" shows the resubmit button. Any other value hides the whole
            // resubmit area, which also makes the click listener below unreachable.
            if(item.getIsReply().equals("1")){
                btn_cxhf.setVisibility(View.VISIBLE);
            }else{
                rlayout_cxhf.setVisibility(View.GONE);
            }
            // Each of the four recognised status texts in content selects its own status icon. Any
            // other text, including an empty string, falls through to the transparent drawable, so
            // the icon slot stays blank.
            if(!item.getContent().equals("") && item.getContent().equals("已签收")){
                fujian_status.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_yqs) );
            }else if(!item.getContent().equals("") && item.getContent().equals("待签收")){
                fujian_status.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_dqs) );
            }else if(!item.getContent().equals("") && item.getContent().equals("已签收回复")){
                fujian_status.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_hf) );
            }else if(!item.getContent().equals("") && item.getContent().equals("需重新回复")){
                fujian_status.setImageDrawable(context.getResources().getDrawable(R.drawable.dwhf_cxhf) );
            }else{
                fujian_status.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_transparent) );
            }
            //重新回复
            btn_cxhf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is sent only after the user confirms; the negative button just
                    // closes the dialog.
                    new AlertDialog.Builder(context,R.style.MyAlertDialogStyle).setMessage("确定此部门重新回复文件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // Appending an empty string turns the reply id into text,
                                    // whatever its type, because the form map only takes strings.
                                    resubmit(item.getId()+"");
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }
            });

        }catch (NumberFormatException t){
            t.printStackTrace();
        }
        // Added even when the catch above fired, so a row that failed part-way is still shown with
        // whatever fields were set before the failure.
        container.addView(view);
    }

    /**
     * Fetches the reply rows for documentId, regroups them by reply id and rebuilds every row. It
     * is also the refresh path after resubmit and deleteItem succeed.
     */
    public void loadReplies() {
        // Shown before the network check, so every branch below, including the offline one, has to
        // dismiss it.
        progressDialog = ProgressDialog.show(context, "请稍等...", "加载中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("Guid", user.guid);
            map.put("imsi", user.imsi);
            map.put("Version", user.version);
            map.put("username", user.userName);
            map.put("userpassword", user.password);
            map.put("validatecode", user.authCode);
            map.put("ID", documentId);
            map.put("doctype", docType);
            map.put("opttype",optType);
            map.put("Database", "new");
            map.put("UserId", user.userId);
            // Asynchronous; the result is handled in the callbacks below, and the dialog stays up
            // until one of them runs.
            apiService.getBwdAttachList(map).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> httpResponse) {
                    try {
                        // Only status 200 is parsed. Any other status shows the HTTP reason phrase
                        // instead.
                        if (httpResponse.code() == 200) {
                            DanweihuifuResponse danweihuifuResponse = gson.fromJson(httpResponse.body(), DanweihuifuResponse.class);
                            List<DanweihuifuResponse.DataBean> data = danweihuifuResponse.getData();

                            // data.get(0) assumes the server always returns at least one status
                            // entry. An empty list throws, and the catch-all below turns that into
                            // the generic failure toast. The success flag must be exactly "True".
                            if (data.get(0).getSuccess().equals("True")) {
                                // Rows are accepted only when the list exists, is non-empty and
                                // its first row has a bureau name. Otherwise the "no data" toast
                                // is shown and the existing rows are left as they were.
                                if (danweihuifuResponse.getBanwendanfujian() != null && danweihuifuResponse.getBanwendanfujian().size()>0 && danweihuifuResponse.getBanwendanfujian().get(0).getBureauname() != null) {
                                    // Replacing the rows, clearing responseItems and removing the
                                    // old views together make each load a full rebuild instead of
                                    // an append.
                                    attachments = danweihuifuResponse.getBanwendanfujian();
                                    responseItems.clear();
                                    container.removeAllViews();
                                    // The first row always starts the first group. Its reply
                                    // fields go on item, and its attachment fields go into that
                                    // item's first bean.
                                    DanweihuifuResponseNew item = new DanweihuifuResponseNew();//一条banwendanfujian，但多条banwendannfujianbean
                                    DanweihuifuResponseNew.BanwendanfujianBean bean = new DanweihuifuResponseNew.BanwendanfujianBean();//每一条下面有几个附件就有几条bean
                                    List<DanweihuifuResponseNew.BanwendanfujianBean> mulBean = new ArrayList<DanweihuifuResponseNew.BanwendanfujianBean>();
                                    // A null add time throws here, and the catch-all reports it as
                                    // a data failure.
                                    item.setAddTime(attachments.get(0).getAddTime().toString());
                                    item.setBureauID(attachments.get(0).getBureauID());
                                    item.setId(attachments.get(0).getId());
                                    item.setBureauname(attachments.get(0).getBureauname());
                                    item.setContent(attachments.get(0).getContent());
                                    item.setGongWenID(attachments.get(0).getGongWenID());
                                    item.setIsAddAttach(attachments.get(0).getIsAddAttach());
                                    item.setIsReply(attachments.get(0).getIsReply());
                                    item.setRevertDate(attachments.get(0).getRevertDate());
                                    item.setRevertDate1(attachments.get(0).getRevertDate1());
                                    item.setSignInDate(attachments.get(0).getSignInDate());

                                    bean.setContentLength(attachments.get(0).getContentLength());
                                    bean.setFilename(attachments.get(0).getFilename());
                                    bean.setRecattachID(attachments.get(0).getRecattachID());
                                    bean.setIsDelete(attachments.get(0).getIsDelete());

                                    mulBean.add(bean);
                                    item.setBanwendanfujian(mulBean);
                                    responseItems.add(item);
                                    // Compares each row with the next, so row i+1 either joins the
                                    // current last group or starts a new one. Example with ids
                                    // [5,5,7] and attachments A,B,C: the seed gives item 5 with
                                    // [A]; i=0 has equal ids, so item 5 becomes [A,B]; i=1 has 5
                                    // against 7, so item 7 is added with [C]. The result is two
                                    // rows.
                                    for(int i = 0; i < attachments.size()-1; i++){//处理条目
                                        if(attachments.size() == 1){
                                            break;
                                        }else if(attachments.size() >1){
                                        // Only adjacent rows are grouped. Ids [5,7,5] give three
                                        // separate items, because the second 5 is compared only
                                        // with the 7 before it.
                                        if(attachments.get(i).getId() == attachments.get(i+1).getId()){
                                            //将新附件加进去就好了，扩展bean的数量
                                            DanweihuifuResponseNew.BanwendanfujianBean fujianBean = new DanweihuifuResponseNew.BanwendanfujianBean();
                                            List<DanweihuifuResponseNew.BanwendanfujianBean> beans = new ArrayList<DanweihuifuResponseNew.BanwendanfujianBean>();
                                            //获取下标为i+1的beanwendanfujianbean

                                            fujianBean.setRecattachID(attachments.get(i+1).getRecattachID());
                                            fujianBean.setFilename(attachments.get(i+1).getFilename());
                                            fujianBean.setContentLength(attachments.get(i+1).getContentLength());
                                            fujianBean.setIsDelete(attachments.get(i+1).getIsDelete());

                                            // Copies the current last group's beans into a new
                                            // list, appends the new bean, then sets the new list
                                            // on the group. The list is swapped rather than
                                            // changed in place.
                                            for(int cnt = 0; cnt < responseItems.get(responseItems.size() - 1).getBanwendanfujian().size(); cnt ++){
                                               beans.add(responseItems.get(responseItems.size() - 1).getBanwendanfujian().get(cnt));
                                            }
                                            beans.add(fujianBean);
                                            responseItems.get(responseItems.size() - 1).setBanwendanfujian(beans);
                                        }else{
                                            //新的dispatchlistId，新建
                                            DanweihuifuResponseNew responseNew = new DanweihuifuResponseNew();
                                            // Starts a new group from row i+1, copying its reply
                                            // fields and making its attachment the group's first
                                            // bean.
                                            DanweihuifuResponseNew.BanwendanfujianBean fujianBean = new DanweihuifuResponseNew.BanwendanfujianBean();
                                            List<DanweihuifuResponseNew.BanwendanfujianBean> fujianBeans = new ArrayList<DanweihuifuResponseNew.BanwendanfujianBean>();
                                            responseNew.setAddTime(attachments.get(i+1).getAddTime().toString());
                                            responseNew.setBureauID(attachments.get(i+1).getBureauID());
                                            responseNew.setId(attachments.get(i+1).getId());
                                            responseNew.setBureauname(attachments.get(i+1).getBureauname());
                                            responseNew.setContent(attachments.get(i+1).getContent());
                                            responseNew.setGongWenID(attachments.get(i+1).getGongWenID());
                                            responseNew.setIsAddAttach(attachments.get(i+1).getIsAddAttach());
                                            responseNew.setIsReply(attachments.get(i+1).getIsReply());
                                            responseNew.setRevertDate(attachments.get(i+1).getRevertDate());
                                            responseNew.setRevertDate1(attachments.get(i+1).getRevertDate1());
                                            responseNew.setSignInDate(attachments.get(i+1).getSignInDate());

                                            fujianBean.setContentLength(attachments.get(i + 1).getContentLength());
                                            fujianBean.setFilename(attachments.get(i + 1).getFilename());
                                            fujianBean.setRecattachID(attachments.get(i + 1).getRecattachID());
                                            fujianBean.setIsDelete(attachments.get(i + 1).getIsDelete());

                                            fujianBeans.add(fujianBean);
                                            responseNew.setBanwendanfujian(fujianBeans);
                                            responseItems.add(responseNew);
                                        }
                                        }

                                    }
                                    // Views are created only after grouping is complete, one per
                                    // group, in the order the groups were formed.
                                    for(int i = 0; i < responseItems.size(); i++){
                                        addResponseView(responseItems.get(i));
                                    }
                                } else {
                                    // Reached when the success flag is set but no usable rows came
                                    // back.
                                    showToast("暂无数据！");
                                }
                            } else {//errmessage
                                // Shows the server's own error text for a reported failure.
                                showToast(danweihuifuResponse.getData().get(0).getErrmessage());
                            }
                        } else {
                            showToast(httpResponse.message());
                        }
                    } catch (Exception e) {
                        // Catches parse errors, missing fields and exceptions thrown while
                        // building rows, and shows one generic message for all of them.
                        showToast("获取数据失败！");//数据结构不对
                        e.printStackTrace();
                    }
                    // Runs after the try on every 200 or non-200 outcome, so the dialog closes
                    // even when parsing failed.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();

                    }
                    showToast("请求失败！");
                    t.printStackTrace();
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
     * Asks the server for an attachment's stored path and, on success, hands the resulting URL and
     * file name to downloadFile, which shows its own dialog.
     */
    public void fetchAttachment(String fileguid,String recattachID){
        progressDialog = ProgressDialog.show(context, "请稍等...", "加载中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {

            Map<String, String> map = new HashMap<>();
            map.put("Guid", user.guid);
            map.put("imsi", user.imsi);
            map.put("Version", user.version);
            map.put("username", user.userName);
            map.put("userpassword", user.password);
            map.put("validatecode", user.authCode);
            map.put("fileguid", fileguid);
            map.put("offset", "0");
            map.put("recattachID",recattachID);
            map.put("timestring", "111");
            map.put("Database", "new");
            apiService.getBwdAttach(map).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> httpResponse) {
                    try {
                        // Dismissed before parsing because downloadFile may show a new dialog, and
                        // that would replace this one in the shared field.
                        if (httpResponse.code() == 200) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            DanweihuifuAttachResponse danweihuifuattachResponse = gson.fromJson(httpResponse.body(), DanweihuifuAttachResponse.class);
                            // As in loadReplies, the first status entry decides success, and its
                            // flag must be exactly "True".
                            if (danweihuifuattachResponse.getData().get(0).getSuccess().equals("True")) {
                                // Requires a non-empty BWD list whose first entry has a file URL;
                                // otherwise a toast reports that no download address was found.
                                if (danweihuifuattachResponse.getBWD() != null && danweihuifuattachResponse.getBWD().size() > 0 && danweihuifuattachResponse.getBWD().get(0).getFileUrl() != null) {
                                    String fixfileurl = "http://" + danweihuifuattachResponse.getBWD().get(0).getFileUrl().replace("\\", "/");//取最后一个“/”后的内容
                                    String[] arrayfileurl = fixfileurl.split("/");
                                    downloadFile(fixfileurl, arrayfileurl[arrayfileurl.length - 1]);
                                } else {
                                    showToast("获取下载地址失败！");
                                }
                            } else {
                                showToast(danweihuifuattachResponse.getData().get(0).getErrmessage());
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            showToast(httpResponse.message());
                        }
                    } catch (Exception t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();

                        }
                        showToast("获取数据失败！");//数据结构不对
                        t.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    showToast("请求失败！");
                    t.printStackTrace();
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
     * Downloads the body at downloadUrl, writes it to a file named filename under KSOA/attachment
     * in external storage, and opens it.
     */
    public void downloadFile(final String downloadUrl, final String filename) {
        progressDialog = ProgressDialog.show(context, "请稍等...", "下载中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {
            apiService.downloadFile(downloadUrl).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> httpResponse) {
                    // Unlike the other callbacks, this accepts any 2xx status, not only 200.
                    if (httpResponse.isSuccessful()) {
                        // Creating, writing and opening the file run as one posted task on the
                        // handler, after this callback returns.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Creates the target file, writes the response body into it, and
                                // passes the result to openFile in one chained call.
                                NetworkUtils.openFile(context, NetworkUtils.writeResponseBody(httpResponse, NetworkUtils.createFile(Environment.getExternalStorageDirectory().getPath() + "/KSOA/attachment/", filename)));
                            }
                        });

                    } else {
                        showToast("下载附件失败！");
                    }
                    // The dialog closes once the write is posted, not when the write or the file
                    // opening finishes.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // The failure message shown to the user includes the throwable's message text.
                    showToast("附件请求失败！" + t.getMessage());
                    t.printStackTrace();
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
     * Sends a delete request for the given id; on success it reloads the whole reply list.
     */
    public void deleteItem(String id){
        progressDialog = ProgressDialog.show(context, "请稍等...", "加载中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("Guid", user.guid);
            map.put("imsi", user.imsi);
            map.put("Version", user.version);
            map.put("username", user.userName);
            map.put("userpassword", user.password);
            map.put("validatecode", user.authCode);
            map.put("id",id);

            apiService.deleteBwdAttach(map).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> httpResponse) {
                    // Dismissed before parsing, so the dialog that loadReplies opens after a
                    // success replaces it cleanly.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    try {
                        if (httpResponse.code() == 200) {
                            CommonResponse commonResponse = gson.fromJson(httpResponse.body(), CommonResponse.class);
                            // A "True" flag in the first status entry counts as success. The toast
                            // is shown and loadReplies then rebuilds every row.
                            if (commonResponse.getData().get(0).getSuccess().equals("True")) {
                                showToast("删除成功！");
                                loadReplies();
                            } else {//errmessage
                                showToast(commonResponse.getData().get(0).getErrmessage());
                            }
                        } else {
                            showToast(httpResponse.message());
                        }
                    } catch (Exception e) {
                        // Any parse failure, including an empty status list, is reported as a
                        // failed delete.
                        showToast("删除失败！");//数据结构不对
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();

                    }
                    showToast("请求失败！");
                    t.printStackTrace();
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
     * Asks the server for a department to reply again, identified by dispatchlistid, which the
     * row's button passes as the reply id. On success it reloads the whole list.
     */
    public void resubmit(String dispatchlistid){
        progressDialog = ProgressDialog.show(context, "请稍等...", "提交中...", true, true);
        if (NetworkUtils.isNetworkAvailable(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("Guid", user.guid);
            map.put("imsi", user.imsi);
            map.put("Version", user.version);
            map.put("username", user.userName);
            map.put("userpassword", user.password);
            map.put("validatecode", user.authCode);
            // The key differs from the "id" field that deleteItem sends, though both carry a reply
            // id.
            map.put("dispatchlistID",dispatchlistid);

            apiService.replyBwdAttach(map).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> httpResponse) {
                    // Closed before parsing for the same reason as in deleteItem: a successful
                    // result opens a new dialog through loadReplies.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    try {
                        if (httpResponse.code() == 200) {
                            CommonResponse commonResponse = gson.fromJson(httpResponse.body(), CommonResponse.class);
                            // On success the reload brings back fresh rows, so the row's status
                            // icon and button reflect the server's new state.
                            if (commonResponse.getData().get(0).getSuccess().equals("True")) {
                                showToast("重新回复成功！");
                                loadReplies();
                            } else {//errmessage
                                showToast(commonResponse.getData().get(0).getErrmessage());
                            }
                        } else {
                            showToast(httpResponse.message());
                        }
                    } catch (Exception e) {
                        // Covers malformed JSON and an empty status list alike with one
                        // resubmit-failed message.
                        showToast("重新回复失败！");//数据结构不对
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();

                    }
                    showToast("请求失败！");
                    t.printStackTrace();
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
