/*
 * Collects search criteria for documents and opens SearchGongwenListActivity with them as string
 * extras. The two tabs switch docType between "0" and "1". The department row opens
 * BureauActivity, and onActivityResult takes the chosen name back. The two date rows open pickers
 * that write yyyy-MM-dd text into their labels. The search button first uses isDateRangeValid to
 * check that the end date is not before the start date, and labels still reading "请选择" count as
 * unset and are sent as empty strings.
 */
package com.branorio.ksoa.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.branorio.ksoa.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SearchGongwenActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_fawen)
    LinearLayout btnFawen;
    @BindView(R.id.btn_shouwen)
    LinearLayout btnShouwen;
    @BindView(R.id.et_doc_title)
    EditText etDocTitle;
    @BindView(R.id.et_doc_nunber)
    EditText etDocNumber;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.rl_department)
    RelativeLayout rlDepartment;
    @BindView(R.id.tv_starttime)
    TextView tvStartTime;
    @BindView(R.id.rl_starttime)
    RelativeLayout rlStarttime;
    @BindView(R.id.tv_endtime)
    TextView tvEndTime;
    @BindView(R.id.rl_endtime)
    RelativeLayout rlEndtime;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_search)
    TextView btnSearch;

    // 公文类型，"0": 发文; "1": 收文
    private String docType = "0";
    /**
     * Both are set from BureauActivity's result. The search sends tvDepartment's text, which shows
     * departmentName.
     */
    private String departmentName = "";
    private String departmentId = "";
    private DatePickerDialog startDatePicker;
    private DatePickerDialog endDatePicker;
    /**
     * Captured when the activity is created, so both pickers open on that day.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_gongwen;
    }

    @Override
    public void initViews() {
        title.setText("公文查询");
        btnBack.setVisibility(View.VISIBLE);
        // Matches docType's initial "0", so the highlighted tab and the type sent agree before any
        // tap.
        btnFawen.setSelected(true); // 默认显示发文

        // 开始日期选择框
        startDatePicker = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month is zero-based, hence month + 1, and a month or day below 10 gets a leading
                // zero. Example: month 2 and day 5 become "03" and "05", which fits the pattern
                // that isDateRangeValid parses.
                tvStartTime.setText(year + "-" + ((month + 1) >= 10 ? (month + 1) : ("0" + (month + 1))) + "-" + (dayOfMonth >= 10 ? dayOfMonth : ("0" + dayOfMonth)));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        endDatePicker = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Uses the same formatting as the start picker, so both labels parse with one
                // pattern.
                tvEndTime.setText(year + "-" + ((month + 1) >= 10 ? (month + 1) : ("0" + (month + 1))) + "-" + (dayOfMonth >= 10 ? dayOfMonth : ("0" + dayOfMonth)));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @OnClick({R.id.btn_back, R.id.btn_fawen, R.id.btn_shouwen, R.id.rl_department, R.id.rl_starttime, R.id.rl_endtime, R.id.btn_cancel, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_fawen:
                btnFawen.setSelected(true);
                btnShouwen.setSelected(false);
                docType = "0";
                break;
            case R.id.btn_shouwen:
                btnFawen.setSelected(false);
                btnShouwen.setSelected(true);
                docType = "1";
                break;
            case R.id.rl_department:
                Intent departmentIntent = new Intent(context, BureauActivity.class);
                // Request code 1. onActivityResult does not check the code.
                startActivityForResult(departmentIntent, 1);
                break;
            case R.id.rl_starttime:
                startDatePicker.show();
                break;
            case R.id.rl_endtime:
                endDatePicker.show();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_search:
                // 如果开始与结束时间都不为请选择，才作比较
                if (isDateRangeValid()) {
                    Intent searchIntent = new Intent(context, SearchGongwenListActivity.class);
                    searchIntent.putExtra("docTitle", etDocTitle.getText().toString().trim());
                    searchIntent.putExtra("docType", docType);
                    searchIntent.putExtra("docNumber", etDocNumber.getText().toString().trim());
                    // The placeholder "请选择" means nothing was chosen, so an empty string is sent
                    // instead.
                    searchIntent.putExtra("department", tvDepartment.getText().toString().equals("请选择") ? "" : tvDepartment.getText().toString());
                    searchIntent.putExtra("startTime", tvStartTime.getText().toString().equals("请选择") ? "" : tvStartTime.getText().toString());
                    searchIntent.putExtra("endTime", tvEndTime.getText().toString().equals("请选择") ? "" : tvEndTime.getText().toString());
                    startActivity(searchIntent);
                } else {
                    showToast("结束时间不能早于开始时间！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with a non-empty name replaces the department, so an empty name keeps
        // the earlier choice.
        if (resultCode == RESULT_OK && data.getStringExtra("name").length() > 0) {
            departmentName = data.getStringExtra("name");
            departmentId = data.getStringExtra("id");
            tvDepartment.setText(departmentName);
        }
    }

    public boolean isDateRangeValid() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // If either date is unset the range is open, so the search is allowed.
        if (tvStartTime.getText().toString().equals("请选择") || tvEndTime.getText().toString().equals("请选择")) {
            return true;
        } else {
            int comparison = 0;
            try {
                // compareTo is negative only when the end date is before the start date, so equal
                // dates pass. Text that cannot be parsed is logged and treated as valid.
                comparison = sdf.parse(tvEndTime.getText().toString()).compareTo(sdf.parse(tvStartTime.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
                return true;
            }
            return comparison >= 0;
        }
    }
}
