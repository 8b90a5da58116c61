/*
 * Builds the series spinner from the passed sign-for answer. Each spinner selection replaces the
 * grid adapter with one for that series. A tap on a free cell records the number, the series id
 * and the full text in fields and marks the cell, and confirm only reads those fields. They keep
 * their values until the next tap on a cell, even when the series changes.
 */
package com.branorio.ksoa.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.branorio.ksoa.R;
import com.branorio.ksoa.adapter.SwbhGridAdapter;
import com.branorio.ksoa.model.GongwenQianshouResponse;
import com.branorio.ksoa.model.GongwenQianshouResponse.ShouwenbianhaoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for picking a receive number (收文编号) when signing for a document: the series come from
 * the sign-for answer passed as "responseStr", the numbers of the chosen series are shown in a grid
 * with the used ones marked, which are not taken. Confirm returns "swbh" (the number as shown), "swbhId" (the series id)
 * and "selectedNumber" with RESULT_OK; back and close keep the earlier choice.
 */
public class SelectSWBHActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private TextView tvBhlx;
    private Spinner spinnerBhlx;
    private GridView gvSwbh;

    /**
     * Empty until the intent supplies series, so the loops and the empty check below work without
     * a response.
     */
    private List<ShouwenbianhaoBean> series = new ArrayList<>();
    private ShouwenbianhaoBean currentSeries;
    private SwbhGridAdapter adapter;
    /**
     * Also serves as the "something chosen" flag that confirm checks.
     */
    private String number;
    private String seriesId;
    private String fullNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_swbh;
    }

    @Override
    public void initViews() {
        title = (TextView) findViewById(R.id.title);
        tvBhlx = (TextView) findViewById(R.id.tv_bhlx);
        spinnerBhlx = (Spinner) findViewById(R.id.spinner_bhlx);
        gvSwbh = (GridView) findViewById(R.id.gv_swbh);
        // tv_bhlx opens the spinner. Back and close fall through to the default branch of onClick.
        for (int id : new int[]{R.id.btn_back, R.id.btn_close, R.id.btn_confirm, R.id.tv_bhlx}) {
            findViewById(id).setOnClickListener(this);
        }
        title.setText("已选择编号：");
        title.setTextSize(getResources().getDimension(R.dimen.px_15));

        String responseStr = getIntent().getStringExtra("responseStr");
        // Without the extra, or with no series in it, the list stays empty, a toast says so and
        // the spinner has no entries.
        if (responseStr != null) {
            GongwenQianshouResponse response = gson.fromJson(responseStr, GongwenQianshouResponse.class);
            if (response.getShouwenbianhao() != null) {
                series = response.getShouwenbianhao();
            }
        }
        if (series.isEmpty()) {
            showToast("暂无收文编号！");
        }
        // Names are listed in series order, so a spinner position indexes series directly.
        List<String> names = new ArrayList<>();
        for (ShouwenbianhaoBean bean : series) {
            names.add(bean.getRecNumberName());
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, R.layout.bg_spinner, names);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // The listener is attached before the adapter. The Spinner reports its initial selection
        // of position 0 once laid out, and that builds the first grid.
        spinnerBhlx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentSeries = series.get(position);
                tvBhlx.setText(currentSeries.getRecNumberName());
                // A new adapter for each series, so the grid holds only this series' cells.
                adapter = new SwbhGridAdapter(context, currentSeries);
                gvSwbh.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerBhlx.setAdapter(spinnerAdapter);

        gvSwbh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A used number only raises a toast and changes nothing.
                if (adapter.getItemAt(position).isUsed()) {
                    showToast("您选择的编号已经使用过!");
                    return;
                }
                number = adapter.getItemAt(position).getNumber();
                // The full text joins the series name and the number: name "A" and number "7" give
                // "A-7".
                fullNumber = currentSeries.getRecNumberName() + "-" + number;
                seriesId = currentSeries.getID();
                title.setText("已选择编号：" + fullNumber);
                adapter.selectItem(position);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bhlx:
                spinnerBhlx.performClick();
                break;
            case R.id.btn_confirm:
                // Confirm needs a tapped number; otherwise nothing is returned.
                if (number == null) {
                    showToast("请选择编号！");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("swbh", fullNumber);
                    intent.putExtra("swbhId", seriesId);
                    intent.putExtra("selectedNumber", number);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                // Back and close finish without setResult, so the caller receives RESULT_CANCELED.
                finish();
                break;
        }
    }
}
