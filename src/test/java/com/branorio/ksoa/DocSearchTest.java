/*
 * Exercises the document search end to end. Each test logs in, opens the search form from its home
 * tile, and sets the type toggle, title, number, dates or department. It then follows the result
 * list the form starts, whose rows come from the test server. The bureau picker is launched by
 * hand from the intent the form started, and its result is returned to the form with
 * receiveResult. The row ids and counts asserted here depend on the server's data.
 */
package com.branorio.ksoa;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.branorio.ksoa.model.DBGWListResponse;
import com.branorio.ksoa.ui.BureauActivity;
import com.branorio.ksoa.ui.GongwenDetailActivity;
import com.branorio.ksoa.ui.GongwenQianshouActivity;
import com.branorio.ksoa.ui.SearchGongwenActivity;
import com.branorio.ksoa.ui.SearchGongwenListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The document search (公文查询): its form, the department picker and the result list. */
public class DocSearchTest extends DocScreenSteps {

    @Test
    public void theFormSearchesByTypeTitleNumberAndDates() {
        // The form opens with btn_fawen selected, and selecting btn_shouwen clears it, so the two
        // toggles are exclusive.
        SearchGongwenActivity form = openForm();
        assertTrue(form.findViewById(R.id.btn_fawen).isSelected());
        tap(form, R.id.btn_shouwen);
        assertTrue(form.findViewById(R.id.btn_shouwen).isSelected());
        assertFalse(form.findViewById(R.id.btn_fawen).isSelected());
        ((EditText) form.findViewById(R.id.et_doc_title)).setText("防汛");
        ((EditText) form.findViewById(R.id.et_doc_nunber)).setText("应急");
        // pickDate takes a zero-based month, as Calendar does: 2025, 5, 1 shows as 2025-06-01.
        pickDate(form, R.id.rl_starttime, 2025, 5, 1);
        pickDate(form, R.id.rl_endtime, 2025, 5, 4);
        assertEquals("2025-06-01", text(form, R.id.tv_starttime));
        assertEquals("2025-06-04", text(form, R.id.tv_endtime));

        tap(form, R.id.btn_search);
        SearchGongwenListActivity list = follow(form, SearchGongwenListActivity.class);
        // With no department picked, the list is started with an empty department extra.
        assertEquals("", list.getIntent().getStringExtra("department"));
        waitLoaded(list);
        // These are the ids, in the order the server returns them, for btn_shouwen with both text
        // filters and the date range.
        assertEquals(Arrays.asList("2019", "2013", "2001"), ids(rows(list)));

        // The form stays open after a search, so it can be changed and searched again; the end
        // date is still 2025-06-04 and the text filters still apply.
        tap(form, R.id.btn_fawen);
        // The new start is 2025-05-01, since month 4 is May.
        pickDate(form, R.id.rl_starttime, 2025, 4, 1);
        tap(form, R.id.btn_search);
        SearchGongwenListActivity sent = follow(form, SearchGongwenListActivity.class);
        waitLoaded(sent);
        assertEquals(0, rows(sent).size());
        // An empty result leaves the list empty and shows the no-result toast.
        assertEquals("没有找到符合条件的公文", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_doc_title)).setText("");
        ((EditText) form.findViewById(R.id.et_doc_nunber)).setText("");
        tap(form, R.id.btn_search);
        sent = follow(form, SearchGongwenListActivity.class);
        waitLoaded(sent);
        // Clearing the text filters widens the btn_fawen search to five rows within the same
        // dates.
        assertEquals(Arrays.asList("2024", "2015", "2016", "2124", "2109"), ids(rows(sent)));

        // Cancel and back both finish the form; the second form comes from a fresh login.
        tap(form, R.id.btn_cancel);
        assertTrue(form.isFinishing());
        SearchGongwenActivity again = openForm();
        tap(again, R.id.btn_back);
        assertTrue(again.isFinishing());
    }

    @Test
    public void theDepartmentComesFromTheBureauPicker() {
        SearchGongwenActivity form = openForm();
        tap(form, R.id.rl_department);
        // The form starts the picker for a result, and the picker is launched by hand from that
        // same intent so its result can be matched back to the request.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        BureauActivity bureaus = launch(BureauActivity.class, pick);
        LinearLayout root = (LinearLayout) bureaus.findViewById(R.id.root_layout);
        // Polled because the branches are added after the bureau list loads; two are expected.
        waitFor("branches", () -> root.getChildCount() == 2);
        View branch = root.getChildAt(0);
        assertEquals("市直部门", text(branch, R.id.tv_bureau));
        // Each branch header shows its item count in full-width brackets.
        assertEquals("（6）", text(branch, R.id.tv_count));
        assertEquals("（2）", text(root.getChildAt(1), R.id.tv_count));
        // Tapping the branch header expands its item list.
        tap(branch.findViewById(R.id.rl_bureau));
        LinearLayout items = (LinearLayout) branch.findViewById(R.id.user_layout);
        assertEquals(View.VISIBLE, items.getVisibility());
        // Index 4 is the fifth item of the first branch.
        View emergency = items.getChildAt(4);
        assertEquals("市应急管理局", text(emergency, R.id.tv_user));
        tap(emergency.findViewById(R.id.ll_user));
        // Selecting an item updates the picker's title.
        assertEquals("已选择：市应急管理局", text(bureaus, R.id.title));
        tap(bureaus, R.id.btn_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(bureaus).getResultCode());
        Intent chosen = shadowOf(bureaus).getResultIntent();
        // The result carries the bureau's id, while the form later shows its name and passes that
        // name on.
        assertEquals("11", chosen.getStringExtra("id"));

        // Handing back the original pick intent lets Robolectric route the result to the form's
        // request.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, chosen);
        assertEquals("市应急管理局", text(form, R.id.tv_department));
        tap(form, R.id.btn_shouwen);
        tap(form, R.id.btn_search);
        SearchGongwenListActivity list = follow(form, SearchGongwenListActivity.class);
        // The department reaches the list as the bureau name, not the id.
        assertEquals("市应急管理局", list.getIntent().getStringExtra("department"));
        waitLoaded(list);
        // Nine results come back, and every one is from the chosen bureau.
        assertEquals(9, rows(list).size());
        for (DBGWListResponse.GongwenBean row : rows(list)) {
            assertEquals("市应急管理局", row.getBureauName());
        }
    }

    @Test
    public void anEndDateBeforeTheStartIsRefused() {
        SearchGongwenActivity form = openForm();
        // The start is 2025-06-04 and the end is 2025-06-01, three days earlier.
        pickDate(form, R.id.rl_starttime, 2025, 5, 4);
        pickDate(form, R.id.rl_endtime, 2025, 5, 1);
        tap(form, R.id.btn_search);
        assertEquals("结束时间不能早于开始时间！", ShadowToast.getTextOfLatestToast());
        // The search is refused before any screen is started, and the form stays open.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    @Test
    public void theResultsPageToTheLast() {
        SearchGongwenActivity form = openForm();
        tap(form, R.id.btn_shouwen);
        tap(form, R.id.btn_search);
        SearchGongwenListActivity list = follow(form, SearchGongwenListActivity.class);
        waitLoaded(list);
        // Pages hold ten rows: 10 after the first load, then 20, 30, 40 and 42 after four loads,
        // so the fourth load brings the last two.
        assertEquals(10, rows(list).size());
        for (int i = 0; i < 4; i++) {
            loadMore(list);
        }
        // Counting distinct ids catches pages that overlap or repeat, and the list size must also
        // be 42.
        assertEquals(42, new HashSet<>(ids(rows(list))).size());
        assertEquals(42, rows(list).size());
        // A fifth load finds nothing left and only toasts.
        loadMore(list);
        assertEquals("已经是最后一页喽!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aResultOpensSignForOrDetail() {
        SearchGongwenActivity form = openForm();
        tap(form, R.id.btn_shouwen);
        tap(form, R.id.btn_search);
        SearchGongwenListActivity list = follow(form, SearchGongwenListActivity.class);
        waitLoaded(list);
        ListView listView = (ListView) list.findViewById(R.id.listview);
        // Row 1 (id 2017) opens the sign-for screen and row 0 (id 2019) opens the detail. Each is
        // started for a result, and getNextStartedActivityForResult consumes one start per call,
        // so each call sees its own click.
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
        // The detail gets the row's type, operation, status and read flag as string extras.
        assertEquals("1", detail.getStringExtra("docType"));
        assertEquals("1", detail.getStringExtra("optType"));
        assertEquals("50", detail.getStringExtra("docStatusID"));
        assertEquals("1", detail.getStringExtra("isRead"));
    }

    @Test
    public void offlineRefreshAndLoadMoreEnd() {
        SearchGongwenActivity form = openForm();
        tap(form, R.id.btn_shouwen);
        tap(form, R.id.btn_search);
        SearchGongwenListActivity list = follow(form, SearchGongwenListActivity.class);
        waitLoaded(list);
        // Going offline after the first page has loaded makes both later loads fail.
        offline();
        refresh(list);
        assertEquals("请检测网络！", ShadowToast.getTextOfLatestToast());
        // loadMore resets the toast first, so this toast must come from the load-more itself and
        // not from the refresh.
        loadMore(list);
        assertEquals("请检测网络！", ShadowToast.getTextOfLatestToast());
    }

    // ---- steps through the app's screens

    /** Logs in as zhangsan through the login screen and opens 公文查询 from the home tiles. */
    private SearchGongwenActivity openForm() {
        grantStorage();
        // Every call grants storage and logs in again, so a test can open a second, fresh form.
        SearchGongwenActivity form = openTile(login("zhangsan"), R.id.ll_gwcx, SearchGongwenActivity.class);
        assertEquals("公文查询", text(form, R.id.title));
        return form;
    }
}
