/*
 * Declares the app's server calls for Retrofit. Most are POSTs to paths under Common/ that take
 * their request fields as a map passed as @Body, so the configured converter encodes the map as
 * the request body. Each is declared to return Call<String>, leaving the caller to parse the text.
 * downloadFile differs: it takes a full URL that replaces the base path and is marked @Streaming,
 * so the body is read as a stream instead of being loaded whole. getCurrentNumberDesc sends its
 * four arguments as GET query parameters.
 */
package com.branorio.ksoa.api;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The Retrofit instance built elsewhere supplies the base URL that the relative Common/ paths
 * resolve against. verifyAddress, getVersion and getSwpbdNumber post with no body at all.
 */
public interface ApiService {

    /**
     * 收到的待审批假单列表
     */
    @POST("Common/GetExamineLeaveApprovalfList")
    Call<String> getExamineLeaveApprovalList(@Body Map<String, String> params);

    /**
     * 本人发出的假单列表
     */
    @POST("Common/GetLeaveApprovalOfSelfList")
    Call<String> getSelfLeaveApprovalList(@Body Map<String, String> params);

    /**
     * 保存或更新假单
     */
    @POST("Common/SaveOrUpdateLeaveApplication")
    Call<String> saveLeaveApplication(@Body Map<String, Object> params);

    /**
     * 审批假单
     */
    @POST("Common/SaveByAuditing")
    Call<String> saveAuditing(@Body Map<String, Object> params);

    /**
     * 查看假条详情
     */
    @POST("Common/GetLeaveApplicationDetail")
    Call<String> getLeaveApplicationDetail(@Body Map<String, Object> params);

    /**
     * 删除假单
     */
    @POST("Common/DeleteLeaveApplication")
    Call<String> deleteLeaveApplication(@Body Map<String, Object> params);

    /**
     * 取消假单
     */
    @POST("Common/CancelLeaveApplication")
    Call<String> cancelLeaveApplication(@Body Map<String, Object> params);

    /**
     * 批准假单
     */
    @POST("Common/ApprovalLeaveApplication")
    Call<String> approveLeaveApplication(@Body Map<String, Object> params);

    /**
     * Its map accepts only String values, whereas the save, audit, detail, delete, cancel and
     * approve leave calls above accept Object values.
     */
    @POST("Common/GetAllWaitingForApproval")
    Call<String> getAllWaitingForApproval(@Body Map<String, String> params);

    /**
     * 校验服务器地址
     */
    @POST("Common/AddressVerification")
    Call<String> verifyAddress();

    /**
     * 下载文件
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * 获取当前编号描述
     */
    @GET("Common/GetCurrentNumberDesc")
    Call<String> getCurrentNumberDesc(@Query("typeNumber") String typeNumberID,
                                      @Query("currentYear") String currentYear,
                                      @Query("x") String number, @Query("name") String numberTypeName);

    /**
     * 新建会话
     */
    @POST("Common/NewSession")
    Call<String> newSession(@Body Map<String, String> params);

    /**
     * 获取App版本号
     */
    @POST("Common/GetVersion")
    Call<String> getVersion();

    /**
     * 用户登录
     */
    @POST("Common/UserLogin")
    Call<String> userLogin(@Body Map<String, String> params);

    /**
     * 获取收文办编号
     */
    @POST("Common/GetSwpbdNumber")
    Call<String> getSwpbdNumber();

    /**
     * 返回待办公文的列表
     */
    @POST("Common/DaiBanGongWen")
    Call<String> getPendingDocuments(@Body Map<String, String> params);

    /**
     * 返回公文具体信息
     */
    @POST("Common/GongWenInfo")
    Call<String> getDocInfo(@Body Map<String, String> params);

    /**
     * 获取文件
     */
    @POST("Common/GetWenJian")
    Call<String> getDocFile(@Body Map<String, String> params);

    /**
     * 公文阅毕
     */
    @POST("Common/GongWenYueBi")
    Call<String> markDocRead(@Body Map<String, String> params);

    @POST("Common/GetQSGongWenInfo")
    Call<String> getQsDocInfo(@Body Map<String, String> params);

    /**
     * The password fields travel in the POST body map rather than in the URL query string.
     */
    @POST("Common/UserChangePassword")
    Call<String> changePassword(@Body Map<String, String> params);

    @POST("Common/GetBureau")
    Call<String> getBureau(@Body Map<String, String> params);

    @POST("Common/GetUserBureau")
    Call<String> getUserBureau(@Body Map<String, String> params);

    @POST("Common/GetAllApprovalUser")
    Call<String> getAllApprovalUsers(@Body Map<String, String> params);

    @POST("Common/SaveQSGongwenInfo")
    Call<String> saveQsDoc(@Body Map<String, String> params);

    @POST("Common/DaiBanGongWenCount")
    Call<String> getPendingDocCount(@Body Map<String, String> params);

    @POST("Common/GongWenPiLiangYueBi")
    Call<String> batchMarkDocsRead(@Body Map<String, String> params);

    @POST("Common/GetYiYueWeiYueGongWen")
    Call<String> getReadAndUnreadDocs(@Body Map<String, String> params);

    /**
     * 查找公文
     **/
    @POST("Common/SearchGongWen")
    Call<String> searchDocs(@Body Map<String, String> params);

    /**
     * Among the calls that follow the leave group, this is the only one whose body map accepts
     * non-String values.
     */
    @POST("Common/SaveDocForm")
    Call<String> saveDocForm(@Body Map<String, Object> params);

    /**
     * Unlike getCurrentNumberDesc, this sends its fields in a POST body map rather than as query
     * parameters.
     */
    @POST("Common/GetNumberType")
    Call<String> getNumberTypes(@Body Map<String, String> params);

    @POST("Common/GetBWDClass")
    Call<String> getBwdClass(@Body Map<String, String> params);

    @POST("Common/GetBWDAttachList")
    Call<String> getBwdAttachList(@Body Map<String, String> params);

    @POST("Common/GetReceiveBureau")
    Call<String> getReceiveBureaus(@Body Map<String, String> params);

    @POST("Common/GetBWDAttach")
    Call<String> getBwdAttach(@Body Map<String, String> params);

    @POST("Common/DelBWDAttach")
    Call<String> deleteBwdAttach(@Body Map<String, String> params);

    @POST("Common/ReplyBWDAttach")
    Call<String> replyBwdAttach(@Body Map<String, String> params);

    @POST("Common/GetLeaveApplicationAllowUser")
    Call<String> getLeaveAllowUsers(@Body Map<String, String> params);

    /**
     * This posts to a different path from getExamineLeaveApprovalList and
     * getSelfLeaveApprovalList, so each of the three leave-list calls reaches its own endpoint.
     */
    @POST("Common/GetLeaveApprovalList")
    Call<String> getLeaveApprovalList(@Body Map<String, String> params);
}
