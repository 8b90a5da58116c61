/*
 * Robolectric tests for the pending-document lists behind four home tiles, the unread/read
 * document list, the two search screens they start, and batch 阅毕. Each test logs in, opens a
 * screen through a home tile, waits for the first page to load, then acts through views and
 * listeners and checks rows, toasts, titles and started intents. Many checks also read or change
 * `server.state`, the server records the app loads from, so a later refresh or reload can be
 * compared with what the server now holds. Paging checks rely on pages of 10 rows and on the toast
 * "已经是最后一页喽!" once a list has no further page.
 */
package com.branorio.ksoa;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branorio.ksoa.model.DBGWListResponse;
import com.branorio.ksoa.ui.DBGWListActivity;
import com.branorio.ksoa.ui.GWGLActivity;
import com.branorio.ksoa.ui.GongwenDetailActivity;
import com.branorio.ksoa.ui.GongwenQianshouActivity;
import com.branorio.ksoa.ui.MainActivity;
import com.branorio.ksoa.ui.SearchDBGWActivity;
import com.branorio.ksoa.ui.SearchGWGLActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pending documents (the four home tiles), read/unread documents, their search screens and batch 阅毕. */
public class DocListsTest extends DocScreenSteps {

    @Before
    public void grantStorageFirst() {
        // Runs before every test, so each one starts with storage access already granted.
        grantStorage();
    }

    @Test
    public void eachHomeTileListsItsKindOfPendingDocuments() {
        MainActivity main = login("zhangsan");
        // Each triple is a tile's view id, then the Flag and the Type every row's server record
        // must have. The assertion joins the pair as "Flag/Type", so a mismatch shows both at
        // once; for example, the 办理 tile expects "1/1".
        int[][] tiles = {{R.id.ll_bllwj, 1, 1}, {R.id.ll_hytz, 0, 2}, {R.id.ll_ptgw, 0, 1}, {R.id.ll_xxjb, 0, 3}};
        for (int[] tile : tiles) {
            DBGWListActivity list = open(main, tile[0], DBGWListActivity.class);
            List<DBGWListResponse.GongwenBean> rows = rows(list);
            assertEquals(10, rows.size());
            for (DBGWListResponse.GongwenBean row : rows) {
                // Rows carry only what the list shows, so the row's ID is looked up in the
                // server's documents to check its Flag and Type.
                JsonObject doc = server.state.find("documents", "ID", row.getID());
                assertEquals(tile[1] + "/" + tile[2], doc.get("Flag").getAsString() + "/" + doc.get("Type").getAsString());
            }
        }
        DBGWListActivity handle = open(main, R.id.ll_bllwj, DBGWListActivity.class);
        ListView listView = (ListView) handle.findViewById(R.id.listview);
        // Builds row views straight from the adapter, so the texts and colours can be checked
        // without laying out the list.
        View first = listView.getAdapter().getView(0, null, listView);
        assertEquals("关于下达2025年第二批财政专项资金的通知", text(first, R.id.doc_title));
        assertEquals("市财政局", text(first, R.id.doc_subtitle));
        assertEquals("2025-06-04 08:50", text(first, R.id.time));
        assertEquals("待签收", text(first, R.id.doc_status));
        // A status-9 row reads 待签收 in red, while the status-3 row below reads 待办理 in gray.
        assertEquals(handle.getResources().getColor(R.color.red), ((TextView) first.findViewById(R.id.doc_status)).getCurrentTextColor());
        View handled = listView.getAdapter().getView(1, null, listView);
        assertEquals("待办理", text(handled, R.id.doc_status));
        assertEquals(handle.getResources().getColor(R.color.gray), ((TextView) handled.findViewById(R.id.doc_status)).getCurrentTextColor());

        // pull to refresh shows what the server holds now
        server.state.find("dispatches", "SwitchListID", "311").addProperty("Read", "1");
        // After the server record changes, the refreshed first row shows the list was fetched
        // again rather than kept from memory.
        refresh(handle);
        assertEquals("关于做好2025年防汛工作的通知", rows(handle).get(0).getDocTitle());
    }

    @Test
    public void pullUpLoadsTheNextPagesUntilTheLast() {
        DBGWListActivity list = open(login("zhangsan"), R.id.ll_bllwj, DBGWListActivity.class);
        assertEquals(10, rows(list).size());
        loadMore(list);
        // Counting distinct IDs as well as rows catches a second page that repeats rows: 10 + 2
        // gives 12 unique rows.
        assertEquals(12, new HashSet<>(ids(rows(list))).size());
        assertEquals(12, rows(list).size());
        // With all 12 rows shown, one more pull-up only toasts and adds nothing.
        loadMore(list);
        assertEquals("已经是最后一页喽!", ShadowToast.getTextOfLatestToast());
        assertEquals(12, rows(list).size());
    }

    @Test
    public void sortFlipsTheDateOrder() {
        DBGWListActivity list = open(login("zhangsan"), R.id.ll_xxjb, DBGWListActivity.class);
        assertEquals("防汛工作简报（第3期）", rows(list).get(0).getDocTitle());
        // The first tap flips the order so the oldest briefing (第1期) comes first; a second tap
        // brings the newest back to the top.
        tap(list, R.id.btn_sort);
        waitLoaded(list);
        List<DBGWListResponse.GongwenBean> rows = rows(list);
        assertEquals("防汛工作简报（第1期）", rows.get(0).getDocTitle());
        for (int i = 1; i < rows.size(); i++) {
            // Each date must compare no later than the next one, so the whole list is in rising
            // order, not just its first row.
            assertTrue(rows.get(i - 1).getDispatchDate().compareTo(rows.get(i).getDispatchDate()) <= 0);
        }
        tap(list, R.id.btn_sort);
        waitLoaded(list);
        assertEquals("防汛工作简报（第3期）", rows(list).get(0).getDocTitle());
    }

    @Test
    public void searchFromTheListKeepsItsKindAndOrderAndPages() {
        DBGWListActivity list = open(login("zhangsan"), R.id.ll_bllwj, DBGWListActivity.class);
        tap(list, R.id.btn_search);
        // An empty word shows a toast and starts no search screen.
        assertEquals("搜索条件不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        // The order is flipped before searching, so the two hits coming back oldest first (报告
        // before 通知) show the search screen takes over the list's order.
        tap(list, R.id.btn_sort);
        waitLoaded(list);
        EditText word = (EditText) list.findViewById(R.id.et_search);
        word.setText("防汛");
        // The keyboard's search action must start the search screen just as the button does.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchDBGWActivity search = follow(list, SearchDBGWActivity.class);
        waitLoaded(search);
        List<DBGWListResponse.GongwenBean> rows = rows(search);
        assertEquals(2, rows.size());
        assertEquals("关于防汛物资储备情况的报告", rows.get(0).getDocTitle());
        assertEquals("关于做好2025年防汛工作的通知", rows.get(1).getDocTitle());

        // a new word on the search screen, more than a page of it
        ((EditText) search.findViewById(R.id.et_search)).setText("关于");
        tap(search, R.id.btn_search);
        waitLoaded(search);
        // The word 关于 matches 12 pending documents: a first page of 10, then 2 more, then the
        // last-page toast.
        assertEquals(10, rows(search).size());
        loadMore(search);
        assertEquals(12, new HashSet<>(ids(rows(search))).size());
        loadMore(search);
        assertEquals("已经是最后一页喽!", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_search)).setText("不存在的公文");
        tap(search, R.id.btn_search);
        waitLoaded(search);
        assertEquals(0, rows(search).size());
        // No hits empties the list and shows a toast rather than keeping the old rows.
        assertEquals("没有找到相关公文", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectModeAndBatchReadOfPendingDocuments() {
        MainActivity main = login("zhangsan");
        DBGWListActivity list = open(main, R.id.ll_ptgw, DBGWListActivity.class);
        ListView listView = (ListView) list.findViewById(R.id.listview);
        List<DBGWListResponse.GongwenBean> rows = rows(list);
        // The first row of each status this test needs; a missing one fails the test at once.
        int signFor = indexOfStatus(rows, 9);
        int first = indexOfStatus(rows, 50);

        // A long press only enters select mode and does not select the pressed row, since one
        // later click gives a count of 1.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, first, first);
        assertEquals(View.GONE, list.findViewById(R.id.titlebar).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_select_titlebar).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_doc_operate).getVisibility());
        listView.performItemClick(null, signFor, signFor);
        // A sign-for row (status 9) cannot be selected: the title stays without a count and no
        // screen is opened.
        assertEquals("已选择", text(list, R.id.tv_select_title));
        assertNull(shadowOf(list).getNextStartedActivity());
        listView.performItemClick(null, first, first);
        // The count follows a full-width space.
        assertEquals("已选择　1", text(list, R.id.tv_select_title));
        listView.performItemClick(null, first, first);
        assertEquals("已选择　0", text(list, R.id.tv_select_title));
        tap(list, R.id.btn_select_all);
        // Select all picks only status-50 rows, so the count matches those rows and the sign-for
        // row stays unselected.
        assertEquals("已选择　" + countStatus(rows, 50), text(list, R.id.tv_select_title));
        assertFalse(rows.get(signFor).isSelected());
        tap(list, R.id.btn_cancel);
        assertEquals(View.VISIBLE, list.findViewById(R.id.titlebar).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.rl_doc_operate).getVisibility());

        // nothing chosen: no question
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, first, first);
        // Select mode again, with nothing chosen: tapping 阅毕 toasts instead of asking to confirm.
        tap(list, R.id.btn_read);
        assertEquals("请选择需要阅毕的公文！", ShadowToast.getTextOfLatestToast());

        // Finds the next status-50 row after `first` by searching the sublist, then adds `first +
        // 1` to turn its index back into one for the whole list.
        int second = indexOfStatus(rows.subList(first + 1, rows.size()), 50) + first + 1;
        String[] chosen = {rows.get(first).getID(), rows.get(second).getID()};
        listView.performItemClick(null, first, first);
        listView.performItemClick(null, second, second);
        tap(list, R.id.btn_read);
        confirmDialog("确定阅毕吗？");
        waitForToast("阅毕成功！");
        // After success the list reloads and leaves select mode, and neither chosen document is
        // left among the pending rows.
        waitLoaded(list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.titlebar).getVisibility());
        for (DBGWListResponse.GongwenBean row : rows(list)) {
            assertFalse(row.getID().equals(chosen[0]) || row.getID().equals(chosen[1]));
        }

        // The same two documents must now show on the read tab of the read/unread screen.
        GWGLActivity done = open(main, R.id.ll_yywj, GWGLActivity.class);
        tap(done, R.id.btn_read_doc);
        waitLoaded(done);
        List<String> read = ids(rows(done));
        assertTrue(read.contains(chosen[0]) && read.contains(chosen[1]));
    }

    @Test
    public void aRowOpensSignForOrDetailAndAnOkResultReloads() {
        DBGWListActivity list = open(login("zhangsan"), R.id.ll_bllwj, DBGWListActivity.class);
        ListView listView = (ListView) list.findViewById(R.id.listview);
        List<DBGWListResponse.GongwenBean> rows = rows(list);
        int signFor = indexOfStatus(rows, 9);
        int handle = indexOfStatus(rows, 3);

        listView.performItemClick(null, signFor, signFor);
        // The screen is started for a result, which lets `receiveResult` below hand the result
        // back to this list.
        Intent sign = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(GongwenQianshouActivity.class.getName(), sign.getComponent().getClassName());
        // The intent carries switchListID as a string, so the int from the row is turned into a
        // string before comparing.
        assertEquals(rows.get(signFor).getSwitchListID() + "", sign.getStringExtra("switchListID"));
        assertEquals(rows.get(signFor).getID(), sign.getStringExtra("id"));

        listView.performItemClick(null, handle, handle);
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(GongwenDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(rows.get(handle).getID(), detail.getStringExtra("id"));
        assertEquals(rows.get(handle).getSwitchListID() + "", detail.getStringExtra("switchListID"));
        // A status-3 row opens the detail screen with docType "1", optType "1" and its status "3".
        assertEquals("1", detail.getStringExtra("docType"));
        assertEquals("1", detail.getStringExtra("optType"));
        assertEquals("3", detail.getStringExtra("docStatusID"));

        // the detail screen handled it and says so
        server.state.find("dispatches", "SwitchListID", rows.get(handle).getSwitchListID() + "").addProperty("Read", "1");
        // An OK result makes the list reload: the handled row is gone, and after loading the next
        // page the 12 rows are down to 11.
        shadowOf(list).receiveResult(detail, Activity.RESULT_OK, new Intent());
        waitLoaded(list);
        assertFalse(ids(rows(list)).contains(rows.get(handle).getID()));
        loadMore(list);
        assertEquals(11, rows(list).size());
    }

    @Test
    public void unreadTabComesFirstAndPagesToTheLast() {
        GWGLActivity list = open(login("zhangsan"), R.id.ll_yywj, GWGLActivity.class);
        // The unread tab is the one selected when the screen opens, and every row on it is 待传阅.
        assertTrue(list.findViewById(R.id.btn_collected_doc).isSelected());
        assertEquals(10, rows(list).size());
        for (DBGWListResponse.GongwenBean row : rows(list)) {
            assertEquals("待传阅", row.getDocStatusName());
        }
        for (int i = 0; i < 3; i++) {
            // Three more pages of unread documents: 10 + 10 + 10 + 1 gives 31 rows, all distinct.
            loadMore(list);
        }
        assertEquals(31, new HashSet<>(ids(rows(list))).size());
        assertEquals(31, rows(list).size());
        loadMore(list);
        assertEquals("已经是最后一页喽!", ShadowToast.getTextOfLatestToast());

        tap(list, R.id.btn_read_doc);
        waitLoaded(list);
        assertTrue(list.findViewById(R.id.btn_read_doc).isSelected());
        assertFalse(list.findViewById(R.id.btn_collected_doc).isSelected());
        // The read tab holds exactly these three documents, in any order.
        assertEquals(new HashSet<>(Arrays.asList("2021", "2022", "2023")), new HashSet<>(ids(rows(list))));
        ListView listView = (ListView) list.findViewById(R.id.listview);
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        // On the read tab a long press does not bring up the operation bar.
        assertEquals(View.GONE, list.findViewById(R.id.rl_doc_operate).getVisibility());
    }

    @Test
    public void searchFromTheReadUnreadListKeepsTheTabAndPages() {
        GWGLActivity list = open(login("zhangsan"), R.id.ll_yywj, GWGLActivity.class);
        EditText word = (EditText) list.findViewById(R.id.et_search);
        word.setText("关于");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Peeking leaves the intent in place, so `follow` can still take it; a search from the
        // unread tab passes isRead "false".
        assertEquals("false", shadowOf(list).peekNextStartedActivity().getStringExtra("isRead"));
        SearchGWGLActivity search = follow(list, SearchGWGLActivity.class);
        waitLoaded(search);
        assertEquals(10, rows(search).size());
        loadMore(search);
        assertEquals(20, new HashSet<>(ids(rows(search))).size());
        assertEquals(20, rows(search).size());
        for (DBGWListResponse.GongwenBean row : rows(search)) {
            // Every hit has 关于 in its title and status 50, so the unread search stays on the
            // unread tab's documents.
            assertTrue(row.getDocTitle().contains("关于") && row.getDocStatusID() == 50);
        }
        loadMore(search);
        assertEquals("已经是最后一页喽!", ShadowToast.getTextOfLatestToast());

        tap(list, R.id.btn_read_doc);
        waitLoaded(list);
        tap(list, R.id.btn_search);
        SearchGWGLActivity read = follow(list, SearchGWGLActivity.class);
        // After switching to the read tab, the search screen gets isRead "true" and lists only the
        // three read documents.
        assertEquals("true", read.getIntent().getStringExtra("isRead"));
        waitLoaded(read);
        assertEquals(new HashSet<>(Arrays.asList("2021", "2022", "2023")), new HashSet<>(ids(rows(read))));
    }

    @Test
    public void batchReadOnTheUnreadTab() {
        MainActivity main = login("zhangsan");
        GWGLActivity list = open(main, R.id.ll_yywj, GWGLActivity.class);
        ListView listView = (ListView) list.findViewById(R.id.listview);
        List<DBGWListResponse.GongwenBean> rows = rows(list);
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        // The tab bar is hidden while selecting and shown again once the batch is done.
        assertEquals(View.GONE, list.findViewById(R.id.ll_segment).getVisibility());
        listView.performItemClick(null, 2, 2);
        assertEquals("已选择　1", text(list, R.id.tv_select_title));
        tap(list, R.id.btn_select_all);
        // Select all picks every loaded row on the unread tab: the first page of 10.
        assertEquals("已选择　10", text(list, R.id.tv_select_title));
        tap(list, R.id.btn_read);
        confirmDialog("确定阅毕吗？");
        waitForToast("阅毕成功！");
        waitLoaded(list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_segment).getVisibility());
        List<String> left = ids(rows(list));
        // Each of the 10 rows is gone from the reloaded list and has Read set to "1" on the
        // server.
        for (DBGWListResponse.GongwenBean row : rows) {
            assertFalse(left.contains(row.getID()));
            assertEquals("1", server.state.find("dispatches", "SwitchListID", row.getSwitchListID() + "").get("Read").getAsString());
        }
        tap(list, R.id.btn_read_doc);
        waitLoaded(list);
        loadMore(list);
        // The read tab now holds the 3 earlier documents plus these 10, and 13 rows show after one
        // more page.
        assertEquals(13, rows(list).size());

        DBGWListActivity meetings = open(main, R.id.ll_hytz, DBGWListActivity.class);
        // None of the documents read in the batch still shows among the pending meeting notices.
        for (DBGWListResponse.GongwenBean row : rows(meetings)) {
            assertFalse(ids(rows).contains(row.getID()));
        }
    }

    @Test
    public void anEmptyListShowsTheServersMessage() {
        // This user has no briefings; the list stays empty and shows the server's message as a
        // toast.
        DBGWListActivity list = open(login("zhouba"), R.id.ll_xxjb, DBGWListActivity.class);
        waitForToast("暂无待办公文");
        assertEquals(0, rows(list).size());
    }

    @Test
    public void offlineRefreshAndLoadMoreEndOnEachList() {
        MainActivity main = login("zhangsan");
        DBGWListActivity pending = open(main, R.id.ll_bllwj, DBGWListActivity.class);
        GWGLActivity unread = open(main, R.id.ll_yywj, GWGLActivity.class);
        ((EditText) pending.findViewById(R.id.et_search)).setText("关于");
        tap(pending, R.id.btn_search);
        // Both search screens are opened and loaded while online, so each has a first page and a
        // next page before going offline.
        SearchDBGWActivity pendingSearch = follow(pending, SearchDBGWActivity.class);
        ((EditText) unread.findViewById(R.id.et_search)).setText("关于");
        tap(unread, R.id.btn_search);
        SearchGWGLActivity unreadSearch = follow(unread, SearchGWGLActivity.class);
        waitLoaded(pendingSearch);
        waitLoaded(unreadSearch);

        // each list has a next page, so load-more reaches the network check too
        offline();
        for (Activity list : new Activity[]{pending, unread, pendingSearch, unreadSearch}) {
            // The toast is cleared for each screen, so each check sees a toast from that screen
            // and not one left by the previous one.
            ShadowToast.reset();
            refresh(list);
            assertEquals("请检测网络！", ShadowToast.getTextOfLatestToast());
            loadMore(list);
            // Load-more on every screen must also stop at the network check and show the same
            // toast.
            assertEquals("请检测网络！", ShadowToast.getTextOfLatestToast());
        }
    }

    // ---- steps through the app's screens

    /** The screen a home tile opens, once its list has loaded. */
    private <T extends Activity> T open(MainActivity main, int tile, Class<T> screen) {
        // Only the screen returned after `waitLoaded` is safe for the row checks that follow.
        T list = openTile(main, tile, screen);
        waitLoaded(list);
        return list;
    }

    private static int indexOfStatus(List<DBGWListResponse.GongwenBean> rows, int status) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getDocStatusID() == status) {
                return i;
            }
        }
        // Failing here, rather than returning -1, stops a missing row from turning into a click on
        // an invalid position.
        throw new AssertionError("no row of status " + status);
    }

    private static int countStatus(List<DBGWListResponse.GongwenBean> rows, int status) {
        int n = 0;
        for (DBGWListResponse.GongwenBean row : rows) {
            // Counts the rows with the given status, which is the number select all should report.
            n += row.getDocStatusID() == status ? 1 : 0;
        }
        return n;
    }
}
