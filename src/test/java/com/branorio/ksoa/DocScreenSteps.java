/*
 * Gives the document tests their shared moves on top of OaTestCase. A home tile is opened to a
 * list that is polled until it has rows. Rows are then read back through the list's adapter and
 * found by document id, and a tapped row is followed into the screen it starts. Picker results are
 * handed back by hand with receiveResult. The list helpers assume a ListView backed by
 * DbgwListAdapter inside a BGARefreshLayout, and the last two helpers search the test server's
 * dispatches array directly, so tests can check what the app's actions wrote.
 */
package com.branorio.ksoa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.branorio.ksoa.adapter.DbgwListAdapter;
import com.branorio.ksoa.model.DBGWListResponse;
import com.branorio.ksoa.ui.DBGWListActivity;
import com.branorio.ksoa.ui.GWGLActivity;
import com.branorio.ksoa.ui.GongwenDetailActivity;
import com.branorio.ksoa.ui.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the document tests: opening a home tile's list and a row of it, the lists' loading and
 * paging, the detail's more menu, the pickers, and reading the stand-in's dispatch entries.
 */
abstract class DocScreenSteps extends OaTestCase {
    /** The intent the list last opened a row with, to hand that screen's result back. */
    protected Intent opened;

    // ---- the lists ----

    /** The list a home tile opens, once it shows rows. */
    protected <T extends Activity> T list(MainActivity main, int tile, Class<T> listClass) {
        // Waiting for an adapter with at least one row lets callers look rows up at once; a tile
        // whose list comes back empty never satisfies this wait.
        T list = openTile(main, tile, listClass);
        ListView rows = (ListView) list.findViewById(R.id.listview);
        waitFor("rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return list;
    }

    /** Logs in with the storage permissions granted and opens the home tile 办理来文件. */
    protected DBGWListActivity pendingList(String name) {
        // Storage is granted before login, so it is in place before any screen opens.
        grantStorage();
        return list(login(name), R.id.ll_bllwj, DBGWListActivity.class);
    }

    /** The 已阅 tab of the read/unread documents (the screen opens on 未阅), once it lists the document. */
    protected GWGLActivity readList(MainActivity main, String docId) {
        GWGLActivity list = list(main, R.id.ll_yywj, GWGLActivity.class);
        // The row has to be polled for, since the 已阅 rows come from a fresh load after the tap.
        tap(list, R.id.btn_read_doc);
        waitFor("read row " + docId, () -> row(list, docId) >= 0);
        return list;
    }

    /** Waits until the list's header and footer are closed (the footer hides 300 ms after its page came). */
    protected void waitLoaded(Activity list) {
        BGARefreshLayout layout = (BGARefreshLayout) list.findViewById(R.id.refresh_layout);
        waitFor("list loaded", () -> {
            // Each poll runs the main looper 100 ms forward, so the footer's 300 ms hiding delay
            // can elapse within a few polls, three at least.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Both must hold: IDLE covers the pull-down header and isLoadingMore the pull-up
            // footer.
            return layout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE && !layout.isLoadingMore();
        });
    }

    /** Pulls down to reload the first page. */
    protected void refresh(Activity list) {
        ((BGARefreshLayout) list.findViewById(R.id.refresh_layout)).beginRefreshing();
        waitLoaded(list);
    }

    /** Pulls up for the next page (the last toast forgotten first). */
    protected void loadMore(Activity list) {
        // Forgetting the last toast means a later getTextOfLatestToast reports only what this load
        // showed, such as the last-page toast, and not a toast left from an earlier load.
        ShadowToast.reset();
        ((BGARefreshLayout) list.findViewById(R.id.refresh_layout)).beginLoadingMore();
        waitLoaded(list);
    }

    /**
     * Copies the rows in adapter order, and an empty list gives an empty copy; the cast restricts
     * this to lists backed by DbgwListAdapter.
     */
    protected static List<DBGWListResponse.GongwenBean> rows(Activity list) {
        DbgwListAdapter adapter = (DbgwListAdapter) ((ListView) list.findViewById(R.id.listview)).getAdapter();
        List<DBGWListResponse.GongwenBean> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItemAt(i));
        }
        return rows;
    }

    /**
     * Order and duplicates are kept, so callers can compare against an exact sequence or count
     * distinct ids with a set.
     */
    protected static List<String> ids(List<DBGWListResponse.GongwenBean> rows) {
        List<String> ids = new ArrayList<>();
        for (DBGWListResponse.GongwenBean row : rows) {
            ids.add(row.getID());
        }
        return ids;
    }

    /** The position of the document's row in the list, or -1. */
    protected static int row(Activity list, String docId) {
        // indexOf gives the first match, so with duplicate ids the earliest row wins.
        return ids(rows(list)).indexOf(docId);
    }

    /** Taps the document's row and opens the screen the list starts for it. */
    protected <T extends Activity> T openRow(Activity list, String docId, Class<T> expected) {
        int i = row(list, docId);
        assertTrue("no row for " + docId, i >= 0);
        ((ListView) list.findViewById(R.id.listview)).performItemClick(null, i, i);
        // No row view is passed to the click, and position and id are both i; peek leaves the
        // started intent queued for follow while keeping a copy in opened for a later result.
        opened = shadowOf(list).peekNextStartedActivity();
        return follow(list, expected);
    }

    // ---- the detail ----

    /** Taps the document's row and opens the detail the list starts, loaded. */
    protected GongwenDetailActivity detail(Activity list, String docId) {
        GongwenDetailActivity detail = openRow(list, docId, GongwenDetailActivity.class);
        // The title is filled only once the detail's data arrives, so a non-empty title marks it
        // loaded.
        waitFor("detail", () -> text(detail, R.id.doc_title).length() > 0);
        return detail;
    }

    /** The detail of the document that the list shows under that title. */
    protected GongwenDetailActivity titled(Activity list, String title) {
        // The first row with exactly that title is used.
        for (DBGWListResponse.GongwenBean row : rows(list)) {
            if (title.equals(row.getDocTitle())) {
                GongwenDetailActivity detail = detail(list, row.getID());
                assertEquals(title, text(detail, R.id.doc_title));
                return detail;
            }
        }
        throw new AssertionError("no row titled " + title);
    }

    /** Taps the detail's more button; the content of the menu it shows. */
    protected static View moreMenu(GongwenDetailActivity detail) {
        tap(detail, R.id.btn_more);
        // The popup is taken as the latest one of the whole application, so this must run right
        // after the tap, before anything else shows a popup.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup.getContentView();
    }

    /** Taps the picker's button and hands its result to the screen that opened it. */
    protected static void close(Activity screen, Activity picker, int button) {
        tap(picker, button);
        // The picker must already have finished itself before its result code and intent are read.
        assertTrue(picker.isFinishing());
        // A fresh intent naming the picker's class lets Robolectric match the result to the
        // request that started that class, then deliver it to the screen's onActivityResult.
        shadowOf(screen).receiveResult(new Intent(screen, picker.getClass()),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Moves today by fromToday days and formats the result in the default locale; Calendar.add
     * rolls over months and years, so -1 on the first of a month gives the last day of the month
     * before.
     */
    protected static String day(int fromToday, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    // ---- the stand-in's dispatch entries ----

    /** The entry of the document that waits for the user. */
    protected JsonObject pendingEntry(String docId, String userId) {
        // Entries are scanned in array order, and the first unread match (Read "0") is returned;
        // every entry must carry DocID, UserID and Read, because get returns null for a missing
        // key and the call then throws.
        for (JsonElement e : server.state.array("dispatches")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("DocID").getAsString().equals(docId) && o.get("UserID").getAsString().equals(userId)
                    && o.get("Read").getAsString().equals("0")) {
                return o;
            }
        }
        throw new AssertionError("no pending entry of " + docId + " for " + userId);
    }

    /** The latest entry that sent the document to the bureau as a unit. */
    protected JsonObject unitEntry(String docId, String bureauId) {
        JsonObject found = null;
        for (JsonElement e : server.state.array("dispatches")) {
            JsonObject o = e.getAsJsonObject();
            // Later matches overwrite earlier ones, so the last matching entry in the array is
            // returned; only entries that have a Unit key count.
            if (o.get("DocID").getAsString().equals(docId) && o.get("BureauID").getAsString().equals(bureauId) && o.has("Unit")) {
                found = o;
            }
        }
        assertNotNull("no unit entry of " + docId + " for " + bureauId, found);
        return found;
    }
}
