package com.branorio.ksoa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.branorio.ksoa.model.LeaveListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the user's own leave requests (申请); entries without an id are left out.
 */
public class SelfLeaveAdapter extends LeaveAdapter {
    private List<LeaveListResponse.LeaveApprovalOfSelfBean> leaves = new ArrayList<>();

    public SelfLeaveAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return leaves.size();
    }

    @Override
    public LeaveListResponse.LeaveApprovalOfSelfBean getItem(int position) {
        return leaves.get(position);
    }

    @Override
    public void replaceData(LeaveListResponse response) {
        leaves = withId(response.getLeaveApprovalOfSelf());
        notifyDataSetChanged();
    }

    @Override
    public void appendData(LeaveListResponse response) {
        leaves.addAll(withId(response.getLeaveApprovalOfSelf()));
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        leaves.clear();
        notifyDataSetChanged();
    }

    private static List<LeaveListResponse.LeaveApprovalOfSelfBean> withId(List<LeaveListResponse.LeaveApprovalOfSelfBean> list) {
        List<LeaveListResponse.LeaveApprovalOfSelfBean> kept = new ArrayList<>();
        for (LeaveListResponse.LeaveApprovalOfSelfBean leave : list) {
            if (leave.getId() != null) {
                kept.add(leave);
            }
        }
        return kept;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeaveListResponse.LeaveApprovalOfSelfBean leave = leaves.get(position);
        return leaveRow(convertView, leave.getCreateDate(), leave.getStatusDesc(), leave.getApplicantName(),
                leave.getOutsideDays(), leave.getStartFromDate(), leave.getEndToDate(), leave.getGoOutReasons());
    }
}
