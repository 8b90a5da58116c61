/*
 * Shows a leave request's approval history as a vertical timeline. initViews parses the detail
 * response passed as the "response" extra and hands its log to showLogs. showLogs inflates one row
 * into linearlayout for each entry that has a status description. Each row shows the status, a
 * user name, a time and optional content, and the connector lines are hidden at the ends of the
 * timeline.
 */
package com.branorio.ksoa.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.branorio.ksoa.R;
import com.branorio.ksoa.model.LeaveDetailResponse;

import java.util.List;

public class LeaveLiuchengActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gongwen_liucheng;
    }

    @Override
    public void initViews() {
        title.setText("流程");

        // The caller passes the whole detail response as JSON text, and only its log is used here.
        LeaveDetailResponse detail = gson.fromJson(getIntent().getStringExtra("response"), LeaveDetailResponse.class);

        showLogs(detail.getLog());

        btnBack.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    public void showLogs(List<LeaveDetailResponse.LogBean> logBeans) {
        // last is found by walking back past entries with no status, and it stops at index 0
        // without checking that entry. Example: statuses [A, B, null] give last = 1. An empty log
        // gives -1, and no rows are built.
        int last = logBeans.size() - 1;
        while (last > 0 && logBeans.get(last).getStatusDesc() == null) {
            last --;
        }
        for (int i = 0; i < logBeans.size(); i ++) {
            // Entries without a status description are skipped, and the first and last line checks
            // go by the rows shown. Example: if entry 0 is skipped, entry 1 loses its top line.
            if (logBeans.get(i).getStatusDesc() == null) {
                continue;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.item_gongwen_liucheng, null);
            View topLine = view.findViewById(R.id.top_line);
            View bottomLine = view.findViewById(R.id.bottom_line);

            TextView operation_name = (TextView) view.findViewById(R.id.operation_name);
            TextView username = (TextView) view.findViewById(R.id.username);
            TextView time = (TextView) view.findViewById(R.id.time);
            TextView content = (TextView) view.findViewById(R.id.content);

            LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);

            // No child yet means this is the first row shown, so its top connector is hidden.
            if (linearlayout.getChildCount() == 0) {
                topLine.setVisibility(View.INVISIBLE);
            }

            // The last shown row keeps a bottom line only when it has content below it.
            if (i == last) {
                if (logBeans.get(i).getContent() != null && logBeans.get(i).getContent().length() > 0) {
                    bottomLine.setVisibility(View.VISIBLE);
                } else {
                    bottomLine.setVisibility(View.INVISIBLE);
                }
            }

            operation_name.setText(logBeans.get(i).getStatusDesc());
            // Falls back to the applicant's name when no approver name is set.
            if (logBeans.get(i).getApprovalUserName() == null || logBeans.get(i).getApprovalUserName().equals("")){
                username.setText(logBeans.get(i).getApplicationUserName());
            }else {
                username.setText(logBeans.get(i).getApprovalUserName());
            }

            // The placeholder time 1900-01-01 00:00:00 is shown as an empty time.
            time.setText(logBeans.get(i).getUpdateDate().equals("1900-01-01 00:00:00") ? "" : logBeans.get(i).getUpdateDate());
            if (logBeans.get(i).getContent() != null && logBeans.get(i).getContent().length() > 0) {
                content.setText(logBeans.get(i).getContent());
            } else {
                // Hides the content block, so rows without content take less height.
                ll_content.setVisibility(View.GONE);
            }

            linearlayout.addView(view);
        }
    }
}
