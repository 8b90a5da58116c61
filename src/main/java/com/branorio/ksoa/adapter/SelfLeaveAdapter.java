/*
 * Shows the user's own leave requests, taken from the answer's LeaveApprovalOfSelf list. The base
 * class keeps the rows and drops entries whose id is null, and getView passes each bean's fields
 * to leaveRow.
 */
package com.branorio.ksoa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.branorio.ksoa.model.LeaveListResponse;

import java.util.List;

/**
 * Rows of the user's own leave requests (申请); entries without an id are left out.
 */
public class SelfLeaveAdapter extends LeaveRowsAdapter<LeaveListResponse.LeaveApprovalOfSelfBean> {

    public SelfLeaveAdapter(Context context) {
        super(context);
    }

    @Override
    List<LeaveListResponse.LeaveApprovalOfSelfBean> rowsOf(LeaveListResponse response) {
        return response.getLeaveApprovalOfSelf();
    }

    @Override
    String idOf(LeaveListResponse.LeaveApprovalOfSelfBean leave) {
        return leave.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeaveListResponse.LeaveApprovalOfSelfBean leave = getItem(position);
        // Same field order as the reviewer list: create date, status, applicant, days, start, end,
        // reason.
        return leaveRow(convertView, leave.getCreateDate(), leave.getStatusDesc(), leave.getApplicantName(),
                leave.getOutsideDays(), leave.getStartFromDate(), leave.getEndToDate(), leave.getGoOutReasons());
    }
}
