/*
 * Common base for the leave list adapters. Subclasses own the rows and implement replace, append
 * and clear from a list answer, while leaveRow binds any leave bean's fields into the shared row
 * layout. Row ids are the positions.
 */
package com.branorio.ksoa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branorio.ksoa.R;
import com.branorio.ksoa.model.LeaveListResponse;

/**
 * Base of the leave list adapters: the list screen fills and clears them from a list answer, and
 * they show their rows in item_leave_list.
 */
public abstract class LeaveAdapter extends BaseAdapter {
    protected Context context;

    public LeaveAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows with the answer's rows.
     */
    public abstract void replaceData(LeaveListResponse response);

    /**
     * Adds the answer's rows after the current ones.
     */
    public abstract void appendData(LeaveListResponse response);

    public abstract void clearData();

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Fills a leave row: creation date, status, applicant, days, the date range "(yyyy.MM.dd-yyyy.MM.dd)" and the reason.
     */
    protected View leaveRow(View convertView, String createDate, String statusDesc, String applicantName,
                            String outsideDays, String startFromDate, String endToDate, String reasons) {
        // A recycled row is reused and every field is set again, so nothing from the earlier row
        // remains. Days get 天 appended, so "1.5" shows as 1.5天. Each range date has its dashes
        // turned into dots and is cut at its first space, so a start of the form "yyyy-MM-dd
        // HH:mm" becomes "yyyy.MM.dd". A null start or end throws.
        if (convertView == null) {
            // Inflated with no parent, so the layout root's own layout parameters are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_leave_list, null);
        }
        ((TextView) convertView.findViewById(R.id.date)).setText(createDate);
        ((TextView) convertView.findViewById(R.id.leave_type)).setText(statusDesc);
        ((TextView) convertView.findViewById(R.id.name)).setText(applicantName);
        ((TextView) convertView.findViewById(R.id.time)).setText(outsideDays + "天");
        ((TextView) convertView.findViewById(R.id.start_end_date)).setText("("
                + startFromDate.replaceAll("-", ".").split(" ")[0] + "-"
                + endToDate.replaceAll("-", ".").split(" ")[0] + ")");
        ((TextView) convertView.findViewById(R.id.reason)).setText(reasons);
        return convertView;
    }
}
