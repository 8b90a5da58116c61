/*
 * Shows the leave requests under review, taken from the answer's LeaveApprovalExamine list. rowsOf
 * picks that list, idOf supplies the id the base class filters on, and getView hands the bean's
 * fields to leaveRow.
 */
package com.branorio.ksoa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.branorio.ksoa.model.LeaveListResponse;

import java.util.List;

/**
 * Rows of the leave requests a reviewer examines (待审核, 已审核, 已退回); entries without an id are left out.
 */
public class LeaveExamineAdapter extends LeaveRowsAdapter<LeaveListResponse.LeaveApprovalExamineBean> {

    public LeaveExamineAdapter(Context context) {
        super(context);
    }

    @Override
    List<LeaveListResponse.LeaveApprovalExamineBean> rowsOf(LeaveListResponse response) {
        return response.getLeaveApprovalExamine();
    }

    @Override
    String idOf(LeaveListResponse.LeaveApprovalExamineBean leave) {
        return leave.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeaveListResponse.LeaveApprovalExamineBean leave = getItem(position);
        // The argument order must match leaveRow's parameters. All of them are strings, so a swap
        // would still compile. GoOutReasons fills the reason field.
        return leaveRow(convertView, leave.getCreateDate(), leave.getStatusDesc(), leave.getApplicantName(),
                leave.getOutsideDays(), leave.getStartFromDate(), leave.getEndToDate(), leave.getGoOutReasons());
    }
}
