/*
 * Holds the response for the review list of out-of-office requests: one list of entries awaiting
 * review, a status list and a paging list. Its nested classes mirror those of LeaveListResponse
 * but are distinct types, so an entry from one cannot go into the other's list without copying
 * fields, and this LeaveApprovalExamineBean also lacks StatusDesc. Every value is a string and
 * stays null until its setter runs.
 */
package com.branorio.ksoa.model;

import java.util.List;

/**
 * 外出审核列表信息类.
 */
public class LeaveListResponseShr {

    /**
     * Capitalised field; setLeaveApprovalExamine assigns it without this., which works only while
     * the parameter name differs from the field in case.
     */
    private List<LeaveApprovalExamineBean> LeaveApprovalExamine;
    private List<DataBean> data;
    private List<PagedBean> paged;

    /**
     * Returns the stored list itself; null means it was never set, and an empty list means it was
     * set with no entries, so callers must check both before reading an element.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<LeaveApprovalExamineBean> getLeaveApprovalExamine() {
        return LeaveApprovalExamine;
    }

    public void setLeaveApprovalExamine(List<LeaveApprovalExamineBean> leaveApprovalExamine) {
        // Renaming the parameter to LeaveApprovalExamine would make this line assign the parameter
        // to itself and leave the field unchanged.
        LeaveApprovalExamine = leaveApprovalExamine;
    }

    public List<PagedBean> getPaged() {
        return paged;
    }

    public void setPaged(List<PagedBean> paged) {
        this.paged = paged;
    }

    /**
     * Paging figures kept as strings; parse each before comparing or doing arithmetic, since as
     * strings "10".compareTo("9") is negative and orders ten before nine.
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
     * Outcome of the request as raw strings; success must be compared as text, not tested as a
     * boolean.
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
     * Entry shape for the review list: the same fields as LeaveListResponse's examine entry minus
     * StatusDesc, so only the raw Status string is available.
     */
    public static class LeaveApprovalExamineBean {

        /**
         * Id is a String, so entries must be matched with equals rather than ==.
         */
        private String Id;
        private String ApplicantName;
        private String ApplicantUserId;
        private String Job;
        private String GoOutReasons;
        private String GoOutPlace;
        private String OutsideDays;
        /**
         * The start and end dates and OutsideDays are independent strings; nothing here checks
         * that they agree.
         */
        private String StartFromDate;
        private String EndToDate;
        private String TemporaryWorkingPeople;
        private String TemporaryWorkingJob;
        private String GoTogetherPeoples;
        private String CreateDate;
        private String Status;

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

    }

}
