/*
 * Holds one paged response of out-of-office requests in three separately typed lists, together
 * with a status list and a paging list. The outer class only stores these lists, and each nested
 * class describes one entry shape with every value kept as a String, so dates, day counts and page
 * numbers must be parsed by the caller. The three request shapes share the same core fields:
 * LeaveApprovalBean has no Status, while LeaveApprovalOfSelfBean adds IsCancel. No member does
 * more than get or set, and every field stays null until its setter runs.
 */
package com.branorio.ksoa.model;

import java.util.List;

/**
 * 外出列表信息类.
 */
public class LeaveListResponse {

    /**
     * These two fields begin with an upper-case letter, unlike leaveApproval below; the getters
     * and setters give callers the same lower-camel access to all three lists.
     */
    private List<LeaveApprovalExamineBean> LeaveApprovalExamine; //待我审批
    private List<LeaveApprovalOfSelfBean> LeaveApprovalOfSelf; //我发起的
    private List<LeaveApprovalBean> leaveApproval; //全部审批
    /**
     * Status entries of type DataBean; a caller reading the outcome must check the list for null
     * and for emptiness before taking an element.
     */
    private List<DataBean> data;
    /**
     * Paging entries of type PagedBean, subject to the same null and empty checks as data.
     */
    private List<PagedBean> paged;

    public List<DataBean> getData() {
        // Returns the stored list itself, not a copy, so changes made through the returned list
        // are visible in this response.
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<LeaveApprovalOfSelfBean> getLeaveApprovalOfSelf() {
        return LeaveApprovalOfSelf;
    }

    public void setLeaveApprovalOfSelf(List<LeaveApprovalOfSelfBean> leaveApprovalOfSelf) {
        // The field is capitalised and the parameter is not, so this plain assignment reaches the
        // field without this.; if the parameter were renamed to match the field exactly, the line
        // would assign the parameter to itself and leave the field null.
        LeaveApprovalOfSelf = leaveApprovalOfSelf;
    }

    public List<LeaveApprovalBean> getLeaveApproval() {
        return leaveApproval;
    }

    public void setLeaveApproval(List<LeaveApprovalBean> leaveApproval) {
        this.leaveApproval = leaveApproval;
    }

    public List<LeaveApprovalExamineBean> getLeaveApprovalExamine() {
        return LeaveApprovalExamine;
    }

    public void setLeaveApprovalExamine(List<LeaveApprovalExamineBean> leaveApprovalExamine) {
        // Same case rule as setLeaveApprovalOfSelf: naming the parameter LeaveApprovalExamine
        // would make this assignment write only to the parameter.
        LeaveApprovalExamine = leaveApprovalExamine;
    }

    public List<PagedBean> getPaged() {
        return paged;
    }

    public void setPaged(List<PagedBean> paged) {
        this.paged = paged;
    }

    /**
     * Paging figures, all kept as strings; each must be parsed before comparison or arithmetic,
     * because as strings "10".compareTo("9") is negative and puts ten before nine, and a null or
     * non-numeric value fails at the caller's parse rather than here.
     */
    public static class PagedBean {

        private String pagecount;
        private String othertyperecordcount;
        private String pagesize;
        private String pageindex;
        private String recordcount;

        public String getRecordcount() {
            return recordcount;
        }

        public void setRecordcount(String recordcount) {
            this.recordcount = recordcount;
        }

        public String getPagesize() {
            return pagesize;
        }

        public void setPagesize(String pagesize) {
            this.pagesize = pagesize;
        }

        public String getPagecount() {
            return pagecount;
        }

        public void setPagecount(String pagecount) {
            this.pagecount = pagecount;
        }

        public String getPageindex() {
            return pageindex;
        }

        public void setPageindex(String pageindex) {
            this.pageindex = pageindex;
        }

        public String getOthertyperecordcount() {
            return othertyperecordcount;
        }

        public void setOthertyperecordcount(String othertyperecordcount) {
            this.othertyperecordcount = othertyperecordcount;
        }
    }

    /**
     * Outcome of the request: success, errcode and errmessage stay as raw strings, so testing
     * success needs a string comparison rather than a boolean check.
     */
    public static class DataBean {

        private String success;
        private String errcode;
        private String errmessage;

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getErrcode() {
            return errcode;
        }

        public void setErrcode(String errcode) {
            this.errcode = errcode;
        }

        public String getErrmessage() {
            return errmessage;
        }

        public void setErrmessage(String errmessage) {
            this.errmessage = errmessage;
        }
    }

    /**
     * Entry shape for the awaiting-my-review list; it carries both a raw Status and a StatusDesc
     * string, and none of its values is validated or converted here.
     */
    public static class LeaveApprovalExamineBean {

        /**
         * Id is a String, so matching entries by Id needs equals rather than ==.
         */
        private String Id;
        private String ApplicantName;
        private String ApplicantUserId;
        private String Job;
        private String GoOutReasons;
        private String GoOutPlace;
        private String OutsideDays;
        /**
         * StartFromDate, EndToDate and OutsideDays are stored independently; OutsideDays is not
         * computed from the two dates, so the three can disagree if the source sends inconsistent
         * values.
         */
        private String StartFromDate;
        private String EndToDate;
        private String TemporaryWorkingPeople;
        private String TemporaryWorkingJob;
        private String GoTogetherPeoples;
        private String CreateDate;
        private String Status;
        private String StatusDesc;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getApplicantName() {
            return ApplicantName;
        }

        public void setApplicantName(String applicantName) {
            ApplicantName = applicantName;
        }

        public String getApplicantUserId() {
            return ApplicantUserId;
        }

        public void setApplicantUserId(String applicantUserId) {
            ApplicantUserId = applicantUserId;
        }

        public String getJob() {
            return Job;
        }

        public void setJob(String job) {
            Job = job;
        }

        public String getGoOutReasons() {
            return GoOutReasons;
        }

        public void setGoOutReasons(String goOutReasons) {
            GoOutReasons = goOutReasons;
        }

        public String getGoOutPlace() {
            return GoOutPlace;
        }

        public void setGoOutPlace(String goOutPlace) {
            GoOutPlace = goOutPlace;
        }

        public String getOutsideDays() {
            return OutsideDays;
        }

        public void setOutsideDays(String outsideDays) {
            OutsideDays = outsideDays;
        }

        public String getStartFromDate() {
            return StartFromDate;
        }

        public void setStartFromDate(String startFromDate) {
            StartFromDate = startFromDate;
        }

        public String getEndToDate() {
            return EndToDate;
        }

        public void setEndToDate(String endToDate) {
            EndToDate = endToDate;
        }

        public String getTemporaryWorkingPeople() {
            return TemporaryWorkingPeople;
        }

        public void setTemporaryWorkingPeople(String temporaryWorkingPeople) {
            TemporaryWorkingPeople = temporaryWorkingPeople;
        }

        public String getTemporaryWorkingJob() {
            return TemporaryWorkingJob;
        }

        public void setTemporaryWorkingJob(String temporaryWorkingJob) {
            TemporaryWorkingJob = temporaryWorkingJob;
        }

        public String getGoTogetherPeoples() {
            return GoTogetherPeoples;
        }

        public void setGoTogetherPeoples(String goTogetherPeoples) {
            GoTogetherPeoples = goTogetherPeoples;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getStatusDesc() {
            return StatusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            StatusDesc = statusDesc;
        }
    }

    /**
     * Entry shape for the full list; it has the fields of LeaveApprovalExamineBean except Status,
     * so code needing the raw Status must use one of the other two lists. The three entry classes
     * share no supertype, so code that handles all three lists needs a separate path per type.
     */
    public static class LeaveApprovalBean {

        private String Id;
        private String ApplicantName;
        private String ApplicantUserId;
        private String Job;
        private String GoOutReasons;
        private String GoOutPlace;
        private String OutsideDays;
        private String StartFromDate;
        private String EndToDate;
        private String TemporaryWorkingPeople;
        private String TemporaryWorkingJob;
        private String GoTogetherPeoples;
        private String CreateDate;
        private String StatusDesc;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getApplicantName() {
            return ApplicantName;
        }

        public void setApplicantName(String applicantName) {
            ApplicantName = applicantName;
        }

        public String getApplicantUserId() {
            return ApplicantUserId;
        }

        public void setApplicantUserId(String applicantUserId) {
            ApplicantUserId = applicantUserId;
        }

        public String getJob() {
            return Job;
        }

        public void setJob(String job) {
            Job = job;
        }

        public String getGoOutReasons() {
            return GoOutReasons;
        }

        public void setGoOutReasons(String goOutReasons) {
            GoOutReasons = goOutReasons;
        }

        public String getGoOutPlace() {
            return GoOutPlace;
        }

        public void setGoOutPlace(String goOutPlace) {
            GoOutPlace = goOutPlace;
        }

        public String getOutsideDays() {
            return OutsideDays;
        }

        public void setOutsideDays(String outsideDays) {
            OutsideDays = outsideDays;
        }

        public String getStartFromDate() {
            return StartFromDate;
        }

        public void setStartFromDate(String startFromDate) {
            StartFromDate = startFromDate;
        }

        public String getEndToDate() {
            return EndToDate;
        }

        public void setEndToDate(String endToDate) {
            EndToDate = endToDate;
        }

        public String getTemporaryWorkingPeople() {
            return TemporaryWorkingPeople;
        }

        public void setTemporaryWorkingPeople(String temporaryWorkingPeople) {
            TemporaryWorkingPeople = temporaryWorkingPeople;
        }

        public String getTemporaryWorkingJob() {
            return TemporaryWorkingJob;
        }

        public void setTemporaryWorkingJob(String temporaryWorkingJob) {
            TemporaryWorkingJob = temporaryWorkingJob;
        }

        public String getGoTogetherPeoples() {
            return GoTogetherPeoples;
        }

        public void setGoTogetherPeoples(String goTogetherPeoples) {
            GoTogetherPeoples = goTogetherPeoples;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public String getStatusDesc() {
            return StatusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            StatusDesc = statusDesc;
        }
    }

    /**
     * Entry shape for requests the user started; it adds IsCancel to the fields of
     * LeaveApprovalExamineBean, held as a string whose accepted values this class does not fix.
     */
    public static class LeaveApprovalOfSelfBean {

        private String Id;
        private String ApplicantName;
        private String ApplicantUserId;
        private String Job;
        private String GoOutReasons;
        private String GoOutPlace;
        private String OutsideDays;
        private String StartFromDate;
        private String EndToDate;
        private String TemporaryWorkingPeople;
        private String TemporaryWorkingJob;
        private String GoTogetherPeoples;
        private String CreateDate;
        private String Status;
        private String StatusDesc;
        private String IsCancel;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getApplicantName() {
            return ApplicantName;
        }

        public void setApplicantName(String applicantName) {
            ApplicantName = applicantName;
        }

        public String getApplicantUserId() {
            return ApplicantUserId;
        }

        public void setApplicantUserId(String applicantUserId) {
            ApplicantUserId = applicantUserId;
        }

        public String getJob() {
            return Job;
        }

        public void setJob(String job) {
            Job = job;
        }

        public String getGoOutReasons() {
            return GoOutReasons;
        }

        public void setGoOutReasons(String goOutReasons) {
            GoOutReasons = goOutReasons;
        }

        public String getGoOutPlace() {
            return GoOutPlace;
        }

        public void setGoOutPlace(String goOutPlace) {
            GoOutPlace = goOutPlace;
        }

        public String getOutsideDays() {
            return OutsideDays;
        }

        public void setOutsideDays(String outsideDays) {
            OutsideDays = outsideDays;
        }

        public String getStartFromDate() {
            return StartFromDate;
        }

        public void setStartFromDate(String startFromDate) {
            StartFromDate = startFromDate;
        }

        public String getEndToDate() {
            return EndToDate;
        }

        public void setEndToDate(String endToDate) {
            EndToDate = endToDate;
        }

        public String getTemporaryWorkingPeople() {
            return TemporaryWorkingPeople;
        }

        public void setTemporaryWorkingPeople(String temporaryWorkingPeople) {
            TemporaryWorkingPeople = temporaryWorkingPeople;
        }

        public String getTemporaryWorkingJob() {
            return TemporaryWorkingJob;
        }

        public void setTemporaryWorkingJob(String temporaryWorkingJob) {
            TemporaryWorkingJob = temporaryWorkingJob;
        }

        public String getGoTogetherPeoples() {
            return GoTogetherPeoples;
        }

        public void setGoTogetherPeoples(String goTogetherPeoples) {
            GoTogetherPeoples = goTogetherPeoples;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public String getStatusDesc() {
            return StatusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            StatusDesc = statusDesc;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getIsCancel() {
            return IsCancel;
        }

        public void setIsCancel(String isCancel) {
            IsCancel = isCancel;
        }
    }
}
