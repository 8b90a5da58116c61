/*
 * Shows leave-approval records in a list by implementing the LeaveAdapter replace, append and
 * clear hooks. Each hook takes a LeaveListResponse and drops records with a null id from the
 * response's own list. Replace then adopts that list, and append copies its entries onto the end;
 * both then refresh the view. getView reuses rows through a holder of six text views. It formats
 * each record's fields, including a day count followed by 天 and a bracketed start–end range of
 * dotted dates.
 */
package com.branorio.ksoa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branorio.ksoa.R;
import com.branorio.ksoa.model.LeaveListResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LeaveListAdapter extends LeaveAdapter {
    /**
     * The backing list; replaceData swaps it for the list inside the response, so the two are then
     * shared.
     */
    private List<LeaveListResponse.LeaveApprovalBean> leaveApprovals;

    public LeaveListAdapter(Context context) {
        super(context);
        leaveApprovals = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return leaveApprovals.size();
    }

    @Override
    public Object getItem(int position) {
        return getLeaveApprovalAt(position);
    }

    public LeaveListResponse.LeaveApprovalBean getLeaveApprovalAt(int position) {
        if (leaveApprovals != null) {
            return leaveApprovals.get(position);
        }
        return null;
    }

    @Override
    public void replaceData(LeaveListResponse leaveApprovalResponse) {
        // Clearing happens before the swap, so the list adopted from the previous response is
        // emptied as well.
        leaveApprovals.clear();
        //删除id为null的记录
        List<LeaveListResponse.LeaveApprovalBean> received = leaveApprovalResponse.getLeaveApproval();
        // Filtering uses the response list's own iterator, so the response object loses its
        // null-id records too.
        for (Iterator<LeaveListResponse.LeaveApprovalBean> iterator = received.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getId() == null) {
                iterator.remove();
            }
        }
        leaveApprovals = received;
        notifyDataSetChanged();
    }

    @Override
    public void appendData(LeaveListResponse leaveApprovalResponse) {
        //删除id为null的记录
        List<LeaveListResponse.LeaveApprovalBean> received = leaveApprovalResponse.getLeaveApproval();
        for (Iterator<LeaveListResponse.LeaveApprovalBean> iterator = received.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getId() == null) {
                iterator.remove();
            }
        }
        // Entries are copied here, so unlike replaceData the response's list is not kept.
        leaveApprovals.addAll(received);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        leaveApprovals.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeaveListResponse.LeaveApprovalBean leave = leaveApprovals.get(position);
        LeaveViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_leave_list, null);
            holder = new LeaveViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.leaveTypeView = (TextView) convertView.findViewById(R.id.leave_type);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.dateRangeView = (TextView) convertView.findViewById(R.id.start_end_date);
            holder.reasonView = (TextView) convertView.findViewById(R.id.reason);
            convertView.setTag(holder);
        } else {
            holder = (LeaveViewHolder) convertView.getTag();
        }

        holder.dateView.setText(leave.getCreateDate());
        holder.leaveTypeView.setText(leave.getStatusDesc());
        holder.nameView.setText(leave.getApplicantName());
        // The day count is joined with the 天 suffix; for example, an outsideDays of 3 shows as
        // "3天".
        holder.timeView.setText(leave.getOutsideDays() + "天");
        // Each date has every hyphen replaced by a dot and keeps only the part before the first
        // space, so a value shaped like "YYYY-MM-DD hh:mm" becomes "YYYY.MM.DD". The two dates are
        // joined with "-" inside parentheses, and the getters must not return null.
        holder.dateRangeView.setText("(" +
                leave.getStartFromDate().replaceAll("-", ".").split(" ")[0] + "-" +
                leave.getEndToDate().replaceAll("-", ".").split(" ")[0] + ")");
        holder.reasonView.setText(leave.getGoOutReasons());

        return convertView;
    }

    /**
     * Caches the row's six text views, and is stored as the row's tag so that recycled rows skip
     * the lookups.
     */
    class LeaveViewHolder {
        private TextView dateView;
        private TextView leaveTypeView;
        private TextView nameView;
        private TextView timeView;
        private TextView dateRangeView;
        private TextView reasonView;
    }
}
