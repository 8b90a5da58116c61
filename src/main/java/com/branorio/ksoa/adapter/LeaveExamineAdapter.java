package com.branorio.ksoa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.branorio.ksoa.model.LeaveListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the leave requests a reviewer examines (待审核, 已审核, 已退回); entries without an id are left out.
 */
public class LeaveExamineAdapter extends LeaveAdapter {
    private List<LeaveListResponse.LeaveApprovalExamineBean> leaves = new ArrayList<>();

    public LeaveExamineAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return leaves.size();
    }

    @Override
    public LeaveListResponse.LeaveApprovalExamineBean getItem(int position) {
        return leaves.get(position);
    }

    @Override
    public void replaceData(LeaveListResponse response) {
        leaves = withId(response.getLeaveApprovalExamine());
        notifyDataSetChanged();
    }

    @Override
    public void appendData(LeaveListResponse response) {
        leaves.addAll(withId(response.getLeaveApprovalExamine()));
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        leaves.clear();
        notifyDataSetChanged();
    }

    private static List<LeaveListResponse.LeaveApprovalExamineBean> withId(List<LeaveListResponse.LeaveApprovalExamineBean> list) {
        List<LeaveListResponse.LeaveApprovalExamineBean> kept = new ArrayList<>();
        for (LeaveListResponse.LeaveApprovalExamineBean leave : list) {
            if (leave.getId() != null) {
                kept.add(leave);
            }
        }
        return kept;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeaveListResponse.LeaveApprovalExamineBean leave = leaves.get(position);
        return leaveRow(convertView, leave.getCreateDate(), leave.getStatusDesc(), leave.getApplicantName(),
                leave.getOutsideDays(), leave.getStartFromDate(), leave.getEndToDate(), leave.getGoOutReasons());
    }
}
