package com.branorio.ksoa;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branorio.ksoa.adapter.DbgwListAdapter;
import com.branorio.ksoa.model.DBGWListResponse;
import com.branorio.ksoa.ui.BureauActivity;
import com.branorio.ksoa.ui.GongwenDetailActivity;
import com.branorio.ksoa.ui.GongwenQianshouActivity;
import com.branorio.ksoa.ui.LoginActivity;
import com.branorio.ksoa.ui.MainActivity;
import com.branorio.ksoa.ui.SearchGongwenActivity;
import com.branorio.ksoa.ui.SearchGongwenListActivity;
import com.branorio.ksoa.util.UserStore;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The document search (公文查询): its form, the department picker and the result list. */
public class DocSearchTest extends OaTestCase {

    @Test
    public void theFormSearchesByTypeTitleNumberAndDates() {
        SearchGongwenActivity form = openForm();
        assertTrue(form.findViewById(R.id.btn_fawen).isSelected());
        click(form, R.id.btn_shouwen);
        assertTrue(form.findViewById(R.id.btn_shouwen).isSelected());
        assertFalse(form.findViewById(R.id.btn_fawen).isSelected());
        ((EditText) form.findViewById(R.id.et_doc_title)).setText("防汛");
        ((EditText) form.findViewById(R.id.et_doc_nunber)).setText("应急");
        pickDate(form, R.id.rl_starttime, 2025, 5, 1);
        pickDate(form, R.id.rl_endtime, 2025, 5, 4);
        assertEquals("2025-06-01", text(form, R.id.tv_starttime));
        assertEquals("2025-06-04", text(form, R.id.tv_endtime));

        click(form, R.id.btn_search);
        SearchGongwenListActivity list = follow(form, SearchGongwenListActivity.class);
        assertEquals("", list.getIntent().getStringExtra("department"));
        waitLoaded(list);
        assertEquals(Arrays.asList("2019", "2013", "2001"), ids(rows(list)));

        click(form, R.id.btn_fawen);
        pickDate(form, R.id.rl_starttime, 2025, 4, 1);
        click(form, R.id.btn_search);
        SearchGongwenListActivity sent = follow(form, SearchGongwenListActivity.class);
        waitLoaded(sent);
        assertEquals(0, rows(sent).size());
        assertEquals("没有找到符合条件的公文", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_doc_title)).setText("");
        ((EditText) form.findViewById(R.id.et_doc_nunber)).setText("");
        click(form, R.id.btn_search);
        sent = follow(form, SearchGongwenListActivity.class);
        waitLoaded(sent);
        assertEquals(Arrays.asList("2024", "2015", "2016", "2124", "2109"), ids(rows(sent)));

        click(form, R.id.btn_cancel);
        assertTrue(form.isFinishing());
        SearchGongwenActivity again = openForm();
        click(again, R.id.btn_back);
        assertTrue(again.isFinishing());
    }

    @Test
    public void theDepartmentComesFromTheBureauPicker() {
        SearchGongwenActivity form = openForm();
        click(form, R.id.rl_department);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        BureauActivity bureaus = launch(BureauActivity.class, pick);
        LinearLayout root = (LinearLayout) bureaus.findViewById(R.id.root_layout);
        waitFor("branches", () -> root.getChildCount() == 2);
        View branch = root.getChildAt(0);
        assertEquals("市直部门", text(branch, R.id.tv_bureau));
        assertEquals("（6）", text(branch, R.id.tv_count));
        assertEquals("（2）", text(root.getChildAt(1), R.id.tv_count));
        branch.findViewById(R.id.rl_bureau).performClick();
        LinearLayout items = (LinearLayout) branch.findViewById(R.id.user_layout);
        assertEquals(View.VISIBLE, items.getVisibility());
        View emergency = items.getChildAt(4);
        assertEquals("市应急管理局", text(emergency, R.id.tv_user));
        emergency.findViewById(R.id.ll_user).performClick();
        assertEquals("已选择：市应急管理局", text(bureaus, R.id.title));
        click(bureaus, R.id.btn_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(bureaus).getResultCode());
        Intent chosen = shadowOf(bureaus).getResultIntent();
        assertEquals("11", chosen.getStringExtra("id"));

        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, chosen);
        assertEquals("市应急管理局", text(form, R.id.tv_department));
        click(form, R.id.btn_shouwen);
        click(form, R.id.btn_search);
        SearchGongwenListActivity list = follow(form, SearchGongwenListActivity.class);
        assertEquals("市应急管理局", list.getIntent().getStringExtra("department"));
        waitLoaded(list);
        assertEquals(9, rows(list).size());
        for (DBGWListResponse.GongwenBean row : rows(list)) {
            assertEquals("市应急管理局", row.getBureauName());
        }
    }

    @Test
    public void anEndDateBeforeTheStartIsRefused() {
        SearchGongwenActivity form = openForm();
        pickDate(form, R.id.rl_starttime, 2025, 5, 4);
        pickDate(form, R.id.rl_endtime, 2025, 5, 1);
        click(form, R.id.btn_search);
        assertEquals("结束时间不能早于开始时间！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    @Test
    public void theResultsPageToTheLast() {
        SearchGongwenActivity form = openForm();
        click(form, R.id.btn_shouwen);
        click(form, R.id.btn_search);
        SearchGongwenListActivity list = follow(form, SearchGongwenListActivity.class);
        waitLoaded(list);
        assertEquals(10, rows(list).size());
        for (int i = 0; i < 4; i++) {
            loadMore(list);
        }
        assertEquals(42, new HashSet<>(ids(rows(list))).size());
        assertEquals(42, rows(list).size());
        loadMore(list);
        assertEquals("已经是最后一页喽!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aResultOpensSignForOrDetail() {
        SearchGongwenActivity form = openForm();
        click(form, R.id.btn_shouwen);
        click(form, R.id.btn_search);
        SearchGongwenListActivity list = follow(form, SearchGongwenListActivity.class);
        waitLoaded(list);
        ListView listView = (ListView) list.findViewById(R.id.listview);
        assertEquals("2017", rows(list).get(1).getID());
        listView.performItemClick(null, 1, 1);
        Intent sign = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(GongwenQianshouActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("326", sign.getStringExtra("switchListID"));
        assertEquals("2017", sign.getStringExtra("id"));

        listView.performItemClick(null, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(GongwenDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2019", detail.getStringExtra("id"));
        assertEquals("1", detail.getStringExtra("docType"));
        assertEquals("1", detail.getStringExtra("optType"));
        assertEquals("50", detail.getStringExtra("docStatusID"));
        assertEquals("1", detail.getStringExtra("isRead"));
    }

    // ---- steps through the app's screens

    /** Logs in as zhangsan through the login screen and opens 公文查询 from the home tiles. */
    private SearchGongwenActivity openForm() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = launch(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
        final String guid = UserStore.getInstance(login).getUser().guid;
        waitFor("captcha", () -> captcha(guid) != null);
        ((EditText) login.findViewById(R.id.et_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        ((EditText) login.findViewById(R.id.et_authcode)).setText(captcha(guid));
        click(login, R.id.btn_login);
        waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = follow(login, MainActivity.class);
        click(main, R.id.ll_gwcx);
        SearchGongwenActivity form = follow(main, SearchGongwenActivity.class);
        assertEquals("公文查询", text(form, R.id.title));
        return form;
    }

    private String captcha(String guid) {
        synchronized (server.state) {
            JsonObject sessions = server.state.root.getAsJsonObject("sessions");
            return sessions == null || !sessions.has(guid) ? null : sessions.get(guid).getAsString();
        }
    }

    /** Opens a date row's picker and sets the date (month from 0) as the user would. */
    private static void pickDate(Activity form, int row, int year, int month, int day) {
        click(form, row);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view; ButterKnife's click listeners take the next tap only once the main looper ran. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the list's header and footer are closed (the footer hides 300 ms after its page came). */
    private void waitLoaded(Activity list) {
        BGARefreshLayout layout = (BGARefreshLayout) list.findViewById(R.id.refresh_layout);
        waitFor("list loaded", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return layout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE && !layout.isLoadingMore();
        });
    }

    private void loadMore(Activity list) {
        ShadowToast.reset();
        ((BGARefreshLayout) list.findViewById(R.id.refresh_layout)).beginLoadingMore();
        waitLoaded(list);
    }

    private static List<DBGWListResponse.GongwenBean> rows(Activity list) {
        DbgwListAdapter adapter = (DbgwListAdapter) ((ListView) list.findViewById(R.id.listview)).getAdapter();
        List<DBGWListResponse.GongwenBean> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItemAt(i));
        }
        return rows;
    }

    private static List<String> ids(List<DBGWListResponse.GongwenBean> rows) {
        List<String> ids = new ArrayList<>();
        for (DBGWListResponse.GongwenBean row : rows) {
            ids.add(row.getID());
        }
        return ids;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
