/*
 * Displays one or two HTML forms taken from a detail response passed as JSON in the "response"
 * intent extra. initViews sets the WebView for zoomable, fit-to-width display, parses the JSON,
 * filters the form list by formType range, and loads one form's HTML. When two forms remain, a
 * segment switcher appears starting on swbwdBean, and its buttons swap the WebView between bwdBean
 * and swbwdBean.
 */
package com.branorio.ksoa.ui;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.branorio.ksoa.R;
import com.branorio.ksoa.model.GongwenDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class BanwendanWebviewActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_bwd)
    TextView btnBwd;
    @BindView(R.id.btn_swbwd)
    TextView btnSwbwd;
    @BindView(R.id.ll_segment)
    LinearLayout llSegment;
    @BindView(R.id.webview)
    WebView webview;

    private String responseJson;

    /**
     * Replaced by the parsed list in initViews; a null result throws at size() and ends in the
     * catch.
     */
    private List<GongwenDetailResponse.BanwendanBean> banwendanList = new ArrayList<>();

    /**
     * First gongwen entry; an empty list throws here, so the page shows the failure toast.
     */
    private GongwenDetailResponse.GongwenBean gongwenBean;

    /**
     * Form last kept from each type range, read by the segment buttons; stays null when no form of
     * that range exists.
     */
    private GongwenDetailResponse.BanwendanBean bwdBean;
    private GongwenDetailResponse.BanwendanBean swbwdBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_banwendan_webview;
    }

    @Override
    public void initViews() {
        title.setText("办文单");
        btnBack.setVisibility(View.VISIBLE);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        // A wide viewport with overview mode starts the page zoomed out to fit the screen width,
        // and the zoom controls let the user enlarge it.
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setLoadWithOverviewMode(true);

        try {
            responseJson = getIntent().getStringExtra("response");
            // The same JSON is parsed a second time for the gongwen list.
            banwendanList = gson.fromJson(responseJson, GongwenDetailResponse.class).getBanwendan();
            gongwenBean = gson.fromJson(responseJson, GongwenDetailResponse.class).getGongwen().get(0);

            // Example: formTypes [2, 9, 3, 6]. 9 is dropped; at 3 the earlier 2 is removed and i
            // steps back. The result is [3, 6] with bwdBean 3 and swbwdBean 6.
            for (int i = 0; i < banwendanList.size(); i++) {
                // Entries with formType outside 1..8 are dropped. Types 1–4 go to bwdBean and 5–8
                // to swbwdBean; a later entry in the same range replaces an earlier one, which
                // also leaves the list, so at most one form of each range is kept.
                if (banwendanList.get(i).getFormType() < 1 || banwendanList.get(i).getFormType() > 8) {
                    banwendanList.remove(banwendanList.get(i));
                    // the next item has moved into this index
                    i--;
                }
                else if (banwendanList.get(i).getFormType() <= 4) {
                    if (banwendanList.remove(bwdBean)) {
                        // The replaced bean sits before index i, so removing it shifts the current
                        // entry down one place.
                        i--;
                    }
                    bwdBean = banwendanList.get(i);
                } else {
                    if (banwendanList.remove(swbwdBean)) {
                        i--;
                    }
                    swbwdBean = banwendanList.get(i);
                }
            }

            // Two kept forms are one of each range, so both beans are set.
            if (banwendanList.size() > 0) {
                if (banwendanList.size() == 1) {
                    llSegment.setVisibility(View.GONE);
                    // With no base URL the HTML loads against about:blank, so relative links and
                    // resources in it do not resolve.
                    webview.loadDataWithBaseURL(null, banwendanList.get(0).getFormContent(), "text/html", "UTF-8", null);
                } else if (banwendanList.size() == 2) {
                    llSegment.setVisibility(View.VISIBLE);
                    // The selected segment is set to match the form loaded first.
                    btnSwbwd.setSelected(true);
                    webview.loadDataWithBaseURL(null, swbwdBean.getFormContent(), "text/html", "UTF-8", null);
                }
            } else {
                // With no forms nothing is loaded and no toast is shown; the page stays blank.
                llSegment.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any parse failure leaves the page empty; the switcher is hidden and the user told.
            llSegment.setVisibility(View.GONE);
            showToast("获取数据失败！");
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_bwd, R.id.btn_swbwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_bwd:
                // The selection state is updated before loading, so the highlighted segment
                // matches the shown form.
                btnSwbwd.setSelected(false);
                btnBwd.setSelected(true);
                webview.loadDataWithBaseURL(null, bwdBean.getFormContent(), "text/html", "UTF-8", null);
                break;
            case R.id.btn_swbwd:
                btnSwbwd.setSelected(true);
                btnBwd.setSelected(false);
                webview.loadDataWithBaseURL(null, swbwdBean.getFormContent(), "text/html", "UTF-8", null);
                break;
            default:
                break;
        }
    }
}
