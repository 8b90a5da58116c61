/*
 * Models a reply of five lists: a status list, two single-string status lists, detail rows with
 * many fields, and log rows. Each list is null until set. Each element class holds only strings,
 * with plain accessors and no checks. Dates and day counts such as StartFromDate and OutsideDays
 * stay text, so callers parse them before any date or number work.
 */
package com.branorio.ksoa.model;

import java.util.List;

public class LeaveDetailResponse {


    private List<DataBean> data;
    /**
     * Capitalised fields keep their case in the accessors, giving getAuthority, getProgress,
     * getLeaveApprovalDetail and getLog.
     */
    private List<AuthorityBean> Authority;
    private List<ProgressBean> Progress;
    private List<LeaveApprovalDetailBean> LeaveApprovalDetail;
    private List<LogBean> Log;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<AuthorityBean> getAuthority() {
        return Authority;
    }

    public void setAuthority(List<AuthorityBean> Authority) {
        this.Authority = Authority;
    }

    public List<ProgressBean> getProgress() {
        return Progress;
    }

    public void setProgress(List<ProgressBean> Progress) {
        this.Progress = Progress;
    }

    public List<LeaveApprovalDetailBean> getLeaveApprovalDetail() {
        return LeaveApprovalDetail;
    }

    public void setLeaveApprovalDetail(List<LeaveApprovalDetailBean> LeaveApprovalDetail) {
        this.LeaveApprovalDetail = LeaveApprovalDetail;
    }

    public List<LogBean> getLog() {
        return Log;
    }

    public void setLog(List<LogBean> Log) {
        this.Log = Log;
    }

    /**
     * Same three-string shape as the DataBean in GongwenQianshouResponse, but a separate class, so
     * neither can be assigned to the other.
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
     * AuthorityBean and ProgressBean each hold one Status string, but they are distinct types, so
     * a list of one cannot be passed where the other is expected.
     */
    public static class AuthorityBean {
        private String Status;

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }
    }

    public static class ProgressBean {
        private String Status;

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }
    }

    /**
     * One detail row of eighteen string fields. StartDays, EndDays, OutsideDays and the two dates
     * are text, so an OutsideDays value such as "3" must be parsed before it is added to anything.
     */
    public static class LeaveApprovalDetailBean {
        private String StartDays;
        private String EndDays;
        private String Remark;
        private String ID;
        private String ApplicantName;
        private String Job;
        private String GoOutReasons;
        private String GoOutPlace;
        private String OutsideDays;
        private String StartFromDate;
        private String EndToDate;
        /**
         * TemporaryWorkingPeople and GoTogetherPeoples are single strings, so any several names
         * they hold are not split into a list here.
         */
        private String TemporaryWorkingPeople;
        private String TemporaryWorkingJob;
        private String GoTogetherPeoples;
        /**
         * Applicant and ApplicantName are separate fields, and nothing here keeps them in step.
         */
        private String Applicant;
        /**
         * Content1 to Content3 are three independent strings, with no order or count checked.
         */
        private String Content1;
        private String Content2;
        private String Content3;

        public String getStartDays() {
            return StartDays;
        }

        public void setStartDays(String StartDays) {
            this.StartDays = StartDays;
        }

        public String getEndDays() {
            return EndDays;
        }

        public void setEndDays(String EndDays) {
            this.EndDays = EndDays;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getApplicantName() {
            return ApplicantName;
        }

        public void setApplicantName(String ApplicantName) {
            this.ApplicantName = ApplicantName;
        }

        public String getJob() {
            return Job;
        }

        public void setJob(String Job) {
            this.Job = Job;
        }

        public String getGoOutReasons() {
            return GoOutReasons;
        }

        public void setGoOutReasons(String GoOutReasons) {
            this.GoOutReasons = GoOutReasons;
        }

        public String getGoOutPlace() {
            return GoOutPlace;
        }

        public void setGoOutPlace(String GoOutPlace) {
            this.GoOutPlace = GoOutPlace;
        }

        public String getOutsideDays() {
            return OutsideDays;
        }

        public void setOutsideDays(String OutsideDays) {
            this.OutsideDays = OutsideDays;
        }

        public String getStartFromDate() {
            return StartFromDate;
        }

        public void setStartFromDate(String StartFromDate) {
            this.StartFromDate = StartFromDate;
        }

        public String getEndToDate() {
            return EndToDate;
        }

        public void setEndToDate(String EndToDate) {
            this.EndToDate = EndToDate;
        }

        public String getTemporaryWorkingPeople() {
            return TemporaryWorkingPeople;
        }

        public void setTemporaryWorkingPeople(String TemporaryWorkingPeople) {
            this.TemporaryWorkingPeople = TemporaryWorkingPeople;
        }

        public String getTemporaryWorkingJob() {
            return TemporaryWorkingJob;
        }

        public void setTemporaryWorkingJob(String TemporaryWorkingJob) {
            this.TemporaryWorkingJob = TemporaryWorkingJob;
        }

        public String getGoTogetherPeoples() {
            return GoTogetherPeoples;
        }

        public void setGoTogetherPeoples(String GoTogetherPeoples) {
            this.GoTogetherPeoples = GoTogetherPeoples;
        }

        public String getApplicant() {
            return Applicant;
        }

        public void setApplicant(String Applicant) {
            this.Applicant = Applicant;
        }

        public String getContent1() {
            return Content1;
        }

        public void setContent1(String Content1) {
            this.Content1 = Content1;
        }

        public String getContent2() {
            return Content2;
        }

        public void setContent2(String Content2) {
            this.Content2 = Content2;
        }

        public String getContent3() {
            return Content3;
        }

        public void setContent3(String Content3) {
            this.Content3 = Content3;
        }
    }

    /**
     * One log row of seven strings, including UpdateDate and the ID fields, none of them parsed
     * here.
     */
    public static class LogBean {
        private String LeaveApprovalId;
        private String ApplicationUserName;
        private String ApprovalUserId;
        private String ApprovalUserName;
        private String Content;
        private String StatusDesc;
        private String UpdateDate;

        public String getLeaveApprovalId() { return LeaveApprovalId; }
        /**
         * The parameter has the same name as the field, so this. is needed. Without it, the
         * assignment would write the parameter to itself and the field would stay null.
         */
        public void setLeaveApprovalId(String LeaveApprovalId) { this.LeaveApprovalId = LeaveApprovalId; }

        public String getApplicationUserName() { return ApplicationUserName; }
        public void setApplicationUserName(String ApplicationUserName) {
            this.ApplicationUserName = ApplicationUserName;
        }

        public String getApprovalUserId() {
            return ApprovalUserId;
        }

        /**
         * From here on the parameters start with a lowercase letter, so the bare name on the left
         * refers to the field and no this. is needed. Renaming a parameter to match the field
         * would turn the line into a self-assignment.
         */
        public void setApprovalUserId(String approvalUserId) {
            ApprovalUserId = approvalUserId;
        }

        public String getApprovalUserName() {
            return ApprovalUserName;
        }

        public void setApprovalUserName(String approvalUserName) {
            ApprovalUserName = approvalUserName;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getStatusDesc() {
            return StatusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            StatusDesc = statusDesc;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String updateDate) {
            UpdateDate = updateDate;
        }
    }


}
