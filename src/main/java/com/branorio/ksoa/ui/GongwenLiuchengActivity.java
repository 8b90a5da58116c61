/*
 * Shows either the process steps or the circulation list of one document, chosen by the "type"
 * intent extra. Both choices parse the same JSON "response" extra into a GongwenDetailResponse and
 * pass one of its lists to a method that inflates a row for each usable item. Each row is appended
 * in order to the bound linearlayout. The first row hides its top connector line. The last row
 * shows its bottom line only when it has content. The back button finishes the activity.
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
import com.branorio.ksoa.model.GongwenDetailResponse;

import java.util.List;

public class GongwenLiuchengActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;

    @Override
    public void initViews() {
        // type "1" shows the process steps, anything else the circulation list
        if (getIntent().getStringExtra("type").equals("1")) {
            title.setText("流程");
            // Both branches parse the whole detail response again and use only the list that the
            // branch needs.
            GongwenDetailResponse response = gson.fromJson(getIntent().getStringExtra("response"), GongwenDetailResponse.class);
            addLiuchengViews(response.getLiucheng());
        } else {
            title.setText("传阅");
            GongwenDetailResponse response = gson.fromJson(getIntent().getStringExtra("response"), GongwenDetailResponse.class);
            addChuanyueViews(response.getChuanyue());
        }
        // The back button is made visible here, so its visibility in the layout does not matter.
        btnBack.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Rows whose operation name is null are skipped. Every other item gets a row showing its name,
     * user, end date and optional content.
     */
    public void addLiuchengViews(List<GongwenDetailResponse.LiuchengBean> items) {
        // i counts every item, including skipped ones. If item 0 has a null operation name, the
        // first row drawn keeps its top line. The same holds at the end when the last item is
        // skipped.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getOperationName() != null) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_gongwen_liucheng, null);
                View top_line = view.findViewById(R.id.top_line);
                View bottom_line = view.findViewById(R.id.bottom_line);
                TextView operation_name = (TextView) view.findViewById(R.id.operation_name);
                TextView username = (TextView) view.findViewById(R.id.username);
                TextView time = (TextView) view.findViewById(R.id.time);
                TextView content = (TextView) view.findViewById(R.id.content);
                LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
                if (i == 0) {
                    top_line.setVisibility(View.INVISIBLE);
                }
                // For example, with 3 items the row for i = 2 hides its bottom line when content
                // is null or "", and shows it when content is "ok".
                if (i == items.size() - 1) {
                    if (items.get(i).getContent() == null || items.get(i).getContent().length() <= 0) {
                        bottom_line.setVisibility(View.INVISIBLE);
                    }else {
                        bottom_line.setVisibility(View.VISIBLE);
                    }
                }
                operation_name.setText(items.get(i).getOperationName());
                username.setText(items.get(i).getUserName());
                // an end date of 1900-01-01 00:00:00 is shown as empty
                time.setText(items.get(i).getEndDate().equals("1900-01-01 00:00:00")?"":items.get(i).getEndDate());
                // Empty or null content hides the whole content block (GONE), so it takes no space
                // in the row.
                if (items.get(i).getContent() != null && items.get(i).getContent().length() > 0) {
                    content.setText(items.get(i).getContent());
                } else {
                    ll_content.setVisibility(View.GONE);
                }
                // The row is inflated with no parent and added in list order, so the list order is
                // the display order.
                linearlayout.addView(view);
            }
        }
    }

    /**
     * This follows the same row rules as addLiuchengViews. Here items are skipped when their
     * status is null, and each row also shows the status text.
     */
    public void addChuanyueViews(List<GongwenDetailResponse.ChuanyueBean> items) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getStatus() != null) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_gongwen_chuanyue, null);
                ImageView dot = (ImageView) view.findViewById(R.id.dot);
                View top_line = view.findViewById(R.id.top_line);
                View bottom_line = view.findViewById(R.id.bottom_line);
                TextView username = (TextView) view.findViewById(R.id.username);
                TextView time = (TextView) view.findViewById(R.id.time);
                TextView status = (TextView) view.findViewById(R.id.status);
                TextView content = (TextView) view.findViewById(R.id.content);
                LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
                if (i == 0) {
                    top_line.setVisibility(View.INVISIBLE);
                }
                if (i == items.size() - 1) {
                    if (items.get(i).getContent() == null || items.get(i).getContent().length() <= 0) {
                        bottom_line.setVisibility(View.INVISIBLE);
                    }else {
                        bottom_line.setVisibility(View.VISIBLE);
                    }
                }
                // Only this status value swaps the dot drawable, sets both texts to lightBlack and
                // marks the status view selected. Rows with other statuses keep the layout's
                // defaults.
                if (items.get(i).getStatus().equals("未阅")) {
                    dot.setImageDrawable(getResources().getDrawable(R.drawable.ic_liucheng_dot));
                    username.setTextColor(getResources().getColor(R.color.lightBlack));
                    time.setTextColor(getResources().getColor(R.color.lightBlack));
                    status.setSelected(true);
                }
                username.setText(items.get(i).getUserName());
                time.setText(items.get(i).getEndDate().equals("1900-01-01 00:00:00")?"":items.get(i).getEndDate());
                status.setText(items.get(i).getStatus());
                // Content is handled as in addLiuchengViews: empty or null content removes the
                // content block.
                if (items.get(i).getContent() != null && items.get(i).getContent().length() > 0) {
                    content.setText(items.get(i).getContent());
                } else {
                    ll_content.setVisibility(View.GONE);
                }
                linearlayout.addView(view);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gongwen_liucheng;
    }
}
