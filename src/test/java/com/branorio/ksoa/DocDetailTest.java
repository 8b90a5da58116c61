/*
 * Checks the document detail screen reached from the 办理来文件 list. It covers what pending,
 * circulated and read documents show, attachment download behind the storage permission, quick
 * opinion phrases, the SMS box, the user and unit pickers, 阅毕 with its effect on the server and
 * the list, and the more-menu screens. Pickers open by tapping a detail field, are followed into
 * their own activity, and are closed with confirm so their result returns to the detail. The
 * helpers at the end wrap these steps.
 */
package com.branorio.ksoa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.branorio.ksoa.ui.DBGWListActivity;
import com.branorio.ksoa.ui.ExternalUnitActivity;
import com.branorio.ksoa.ui.ExternalUnitLimitActivity;
import com.branorio.ksoa.ui.GongwenDetailActivity;
import com.branorio.ksoa.ui.GongwenLiuchengActivity;
import com.branorio.ksoa.ui.JieshoudanweiActivity;
import com.branorio.ksoa.ui.MainActivity;
import com.branorio.ksoa.ui.UserBureauActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The document detail screen, reached from a list row that is not waiting for signing. */
public class DocDetailTest extends DocScreenSteps {
    /**
     * Both storage permissions, in the order the denial test passes them to
     * onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The next-step spinner holds four steps, starts on 送领导批示 and fills its handler. Every action
     * panel is visible for a document awaiting handling.
     */
    @Test
    public void detailShowsTheDocumentWithItsStepsDefaultStepAndHandler() {
        GongwenDetailActivity detail = openDetail("zhangsan", "2001");
        assertEquals("关于做好2025年防汛工作的通知", text(detail, R.id.doc_title));
        assertEquals("示应急〔2025〕12号", text(detail, R.id.doc_number));
        assertEquals("市应急管理局", text(detail, R.id.department));
        assertEquals("2025-06-03 09:20", text(detail, R.id.time));
        assertEquals("待办理", text(detail, R.id.doc_status));
        assertEquals(4, ((Spinner) detail.findViewById(R.id.next_step)).getCount());
        assertEquals("送领导批示", text(detail, R.id.tv_next_step));
        assertEquals("李四", text(detail, R.id.tv_clr));
        for (int panel : new int[]{R.id.ll_pyyj, R.id.rl_next_step, R.id.rl_clr, R.id.rl_bdwjsr, R.id.rl_wdw, R.id.ll_doc_operate}) {
            assertEquals(View.VISIBLE, detail.findViewById(panel).getVisibility());
        }
    }

    @Test
    public void circulatedAndReadDocumentsShowTheirStatusAndHideTheirPanels() {
        MainActivity main = login("zhangsan");
        // A circulated document keeps its operation bar but hides the step, handler, receiver,
        // unit and SMS controls.
        GongwenDetailActivity circulated = detail(list(main, R.id.ll_hytz, DBGWListActivity.class), "2013");
        assertEquals("待传阅", text(circulated, R.id.doc_status));
        for (int panel : new int[]{R.id.rl_next_step, R.id.rl_clr, R.id.rl_bdwjsr, R.id.rl_wdw, R.id.btn_duanxin}) {
            assertEquals(View.GONE, circulated.findViewById(panel).getVisibility());
        }
        assertEquals(View.VISIBLE, circulated.findViewById(R.id.ll_doc_operate).getVisibility());

        // A read document is reached through readList and hides the operation bar as well.
        GongwenDetailActivity read = detail(readList(main, "2021"), "2021");
        assertEquals("已阅", text(read, R.id.doc_status));
        for (int panel : new int[]{R.id.ll_pyyj, R.id.ll_ksyy, R.id.rl_next_step, R.id.rl_clr, R.id.ll_doc_operate, R.id.rl_wdw}) {
            assertEquals(View.GONE, read.findViewById(panel).getVisibility());
        }
    }

    /**
     * Tapping an attachment first asks for storage; the test grants it and answers the request
     * with its own code and permissions. The .ceb file is then downloaded, saved under a .pdf name
     * and opened as application/pdf through the app's FileProvider.
     */
    @Test
    public void attachmentIsDownloadedOnceStorageIsGrantedAndHandedToAViewer() throws Exception {
        GongwenDetailActivity detail = openDetail("zhangsan", "2001");
        ListView attachments = (ListView) detail.findViewById(R.id.attachList);
        assertEquals(2, attachments.getAdapter().getCount());
        assertEquals("防汛责任人名单.ceb", rowText(attachments, 1));

        attachments.performItemClick(null, 1, 1);
        waitFor("storage request", () -> shadowOf(detail).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(detail).getLastRequestedPermission();
        // Granted before the result is delivered, so the screen's own permission check passes when
        // it continues.
        grantStorage();
        detail.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent viewer = viewer();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("com.branorio.ksoa.fileProvider", viewer.getData().getAuthority());
        File saved = new File(Environment.getExternalStorageDirectory(), "KSOA/attachment/防汛责任人名单.pdf");
        // The bytes match the server's file exactly; only the name and the MIME type change.
        assertArrayEquals(server.state.file("f502.ceb"), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void deniedStorageShowsTheTipsAndDownloadsNothing() {
        GongwenDetailActivity detail = openDetail("zhangsan", "2001");
        ListView attachments = (ListView) detail.findViewById(R.id.attachList);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        attachments.performItemClick(null, 0, 0);
        waitFor("storage request", () -> shadowOf(detail).getLastRequestedPermission() != null);
        // With rationale true, a denial gives the retry hint; with false, as after "don't ask
        // again", it points the user to settings.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        detail.onRequestPermissionsResult(0, STORAGE, denied);
        assertEquals("拒绝授权将无法下载附件！", ShadowToast.getTextOfLatestToast());

        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
        detail.onRequestPermissionsResult(0, STORAGE, denied);
        assertEquals("请到设置中放开权限，否则无法下载附件！", ShadowToast.getTextOfLatestToast());

        // Drains every started activity to show that neither denial led to a viewer.
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_VIEW.equals(next.getAction()));
        }
        assertFalse(new File(Environment.getExternalStorageDirectory(), "KSOA/attachment/防汛工作通知.pdf").exists());
    }

    @Test
    public void attachmentsAreListedForADocumentThatNoUnitRepliedTo() {
        // One attachment is still listed even though no unit replied to this document.
        GongwenDetailActivity detail = openDetail("zhangsan", "2002");
        ListView attachments = (ListView) detail.findViewById(R.id.attachList);
        assertEquals(1, attachments.getAdapter().getCount());
        assertEquals("安全生产检查方案.pdf", rowText(attachments, 0));
    }

    /**
     * Each phrase replaces the opinion rather than appending to it, always led by a full-width
     * space. The SMS button toggles the message box, which is prefilled with the document title.
     */
    @Test
    public void quickPhrasesFillTheOpinionAndSmsTogglesItsText() {
        GongwenDetailActivity detail = openDetail("zhangsan", "2001");
        EditText opinion = (EditText) detail.findViewById(R.id.et_pyyj);
        tap(detail.findViewById(R.id.tv_suban));
        assertEquals("　已阅", opinion.getText().toString());
        tap(detail.findViewById(R.id.tv_tongyi));
        assertEquals("　同意", opinion.getText().toString());
        tap(detail.findViewById(R.id.tv_yiban));
        assertEquals("　已办", opinion.getText().toString());

        View sms = detail.findViewById(R.id.ll_message);
        tap(detail.findViewById(R.id.btn_duanxin));
        assertEquals(View.VISIBLE, sms.getVisibility());
        assertEquals("有新的公文【关于做好2025年防汛工作的通知】需要你处理，请注意查收。", text(detail, R.id.et_message));
        tap(detail.findViewById(R.id.btn_duanxin));
        assertEquals(View.GONE, sms.getVisibility());
    }

    @Test
    public void userPickerSelectsOneOrManyAsTheStepSays() {
        GongwenDetailActivity detail = openDetail("zhangsan", "2001");
        // 送领导批示 picks one handler: the second tap replaces the first.
        UserBureauActivity single = picker(detail, R.id.tv_clr);
        // duoxuan "0" is how the detail tells the picker to allow a single choice for this step.
        assertEquals("0", single.getIntent().getStringExtra("duoxuan"));
        click(single, "王五");
        click(single, "赵六");
        assertEquals("已选择：赵六", text(single, R.id.title));
        close(detail, single, R.id.btn_confirm);
        assertEquals("赵六", text(detail, R.id.tv_clr));

        // 转科室办理 picks several.
        ((Spinner) detail.findViewById(R.id.next_step)).setSelection(1);
        // Changing the step arrives on a later pass, so the label is awaited before the picker is
        // opened again.
        waitFor("step", () -> text(detail, R.id.tv_next_step).equals("转科室办理"));
        UserBureauActivity multi = picker(detail, R.id.tv_clr);
        click(multi, "王五");
        click(multi, "赵六");
        assertEquals("已选择：2人", text(multi, R.id.title));
        close(detail, multi, R.id.btn_confirm);
        assertEquals("王五,赵六", text(detail, R.id.tv_clr));

        // 本单位接收人 is always several.
        UserBureauActivity receivers = picker(detail, R.id.tv_bdwjsr);
        click(receivers, "孙七");
        click(receivers, "李四");
        close(detail, receivers, R.id.btn_confirm);
        assertEquals("孙七,李四", text(detail, R.id.tv_bdwjsr));

        // Taking back the second of two 科员 leaves each name with its own title.
        UserBureauActivity staff = picker(detail, R.id.tv_bdwjsr);
        click(staff, "周八");
        click(staff, "孙七");
        click(staff, "吴九");
        click(staff, "吴九");
        close(detail, staff, R.id.btn_confirm);
        // Three picks and one un-pick leave two people, and their titles come back in pick order,
        // one per name.
        assertEquals("科员,秘书长", shadowOf(staff).getResultIntent().getStringExtra("zhiwus"));
    }

    /**
     * Each branch shows its count, and 市政府办公室 is absent from the units offered.
     */
    @Test
    public void unitPickerListsTheOtherBureausByBranch() {
        GongwenDetailActivity detail = openDetail("zhangsan", "2001");
        tap(detail.findViewById(R.id.tv_wdw));
        ExternalUnitActivity units = follow(detail, ExternalUnitActivity.class);
        assertEquals("（5）", countOf(units, "市直部门"));
        assertEquals("（2）", countOf(units, "区县政府"));
        assertNull(find(units, "市政府办公室"));
        click(units, "市教育局");
        click(units, "西城区人民政府");
        close(detail, units, R.id.btn_confirm);
        assertEquals("市教育局,西城区人民政府", text(detail, R.id.tv_wdw));
    }

    /**
     * Each unit picked here carries a limit in days; an unedited row keeps its preset 7, so the
     * field reads 市财政局(3),市教育局(7). After 阅毕, the server stores each limit as a RevertDate that
     * many days ahead, as day computes it.
     */
    @Test
    public void unitPickerWithTimeLimitsSendsEachUnitItsLimit() {
        GongwenDetailActivity detail = openDetail("zhangsan", "2003");
        tap(detail.findViewById(R.id.tv_wdw));
        ExternalUnitLimitActivity units = follow(detail, ExternalUnitLimitActivity.class);
        View finance = click(units, "市财政局");
        ((EditText) finance.findViewById(R.id.limit_time)).setText("3");
        click(units, "市教育局");
        close(detail, units, R.id.btn_confirm);
        assertEquals("市财政局(3),市教育局(7)", text(detail, R.id.tv_wdw));

        read(detail);
        waitForToast("阅毕成功！");
        assertEquals(day(3, "yyyy-MM-dd"), unitEntry("2003", "8").get("RevertDate").getAsString());
        assertEquals(day(7, "yyyy-MM-dd"), unitEntry("2003", "9").get("RevertDate").getAsString());
    }

    @Test
    public void readingPassesTheDocumentOnAndTheListReloadsWithoutIt() {
        // Fills an opinion, one receiver and one unit, then reads the document. The detail
        // finishes with RESULT_OK, the server gains a flow step under the current user with the
        // opinion, and the document's entries change status. Handing the result back to the list
        // makes it reload without the document.
        DBGWListActivity list = list(login("zhangsan"), R.id.ll_bllwj, DBGWListActivity.class);
        GongwenDetailActivity detail = detail(list, "2001");
        tap(detail.findViewById(R.id.tv_tongyi));
        UserBureauActivity receivers = picker(detail, R.id.tv_bdwjsr);
        click(receivers, "孙七");
        close(detail, receivers, R.id.btn_confirm);
        tap(detail.findViewById(R.id.tv_wdw));
        ExternalUnitActivity units = follow(detail, ExternalUnitActivity.class);
        click(units, "东城区人民政府");
        close(detail, units, R.id.btn_confirm);

        read(detail);
        waitForToast("阅毕成功！");
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Flow steps are appended, so the newest is the last row.
        JsonObject step = last(server.state.find("documents", "ID", "2001").getAsJsonArray("liucheng"));
        assertEquals("送领导批示", step.get("OperationName").getAsString());
        assertEquals("张三", step.get("UserName").getAsString());
        assertEquals("　同意", step.get("Content").getAsString());
        assertEquals(3, pendingEntry("2001", "102").get("Status").getAsInt());
        assertEquals(50, pendingEntry("2001", "105").get("Status").getAsInt());
        assertEquals(9, unitEntry("2001", "13").get("Status").getAsInt());

        // opened identifies the request under which the list started this detail, so the list
        // treats this as that detail's result.
        shadowOf(list).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Waits for the document to vanish and another to remain, so a list that is briefly empty
        // mid-reload does not pass.
        waitFor("reload", () -> row(list, "2001") < 0 && row(list, "2002") >= 0);
    }

    @Test
    public void flowAndCirculationOpenFromTheMoreMenu() {
        GongwenDetailActivity detail = openDetail("zhangsan", "2001");
        View menu = moreMenu(detail);
        tap(menu.findViewById(R.id.liucheng));
        GongwenLiuchengActivity flow = follow(detail, GongwenLiuchengActivity.class);
        assertEquals("流程", text(flow, R.id.title));
        LinearLayout steps = (LinearLayout) flow.findViewById(R.id.linearlayout);
        assertEquals(3, steps.getChildCount());
        assertEquals("拟办", text(steps.getChildAt(1), R.id.operation_name));
        assertEquals("2025-06-03 10:00:00", text(steps.getChildAt(1), R.id.time));
        assertEquals("阅办", text(steps.getChildAt(2), R.id.operation_name));
        assertEquals("", text(steps.getChildAt(2), R.id.time));

        tap(menu.findViewById(R.id.chuanyue));
        GongwenLiuchengActivity circulation = follow(detail, GongwenLiuchengActivity.class);
        assertEquals("传阅", text(circulation, R.id.title));
        LinearLayout rows = (LinearLayout) circulation.findViewById(R.id.linearlayout);
        assertEquals(2, rows.getChildCount());
        assertEquals("李四", text(rows.getChildAt(0), R.id.username));
        assertEquals("已阅", text(rows.getChildAt(0), R.id.status));
        assertFalse(rows.getChildAt(0).findViewById(R.id.status).isSelected());
        assertEquals("王五", text(rows.getChildAt(1), R.id.username));
        assertEquals("未阅", text(rows.getChildAt(1), R.id.status));
        assertTrue(rows.getChildAt(1).findViewById(R.id.status).isSelected());
        assertEquals("", text(rows.getChildAt(1), R.id.time));
    }

    /**
     * Receiving units load after the screen opens. A document with none shows a toast and leaves
     * the list empty.
     */
    @Test
    public void receivingUnitsOpenFromTheMoreMenuOrSayThereAreNone() {
        MainActivity main = login("zhangsan");
        DBGWListActivity list = list(main, R.id.ll_bllwj, DBGWListActivity.class);
        GongwenDetailActivity detail = detail(list, "2001");
        tap(moreMenu(detail).findViewById(R.id.jieshoudanwei));
        JieshoudanweiActivity units = follow(detail, JieshoudanweiActivity.class);
        LinearLayout rows = (LinearLayout) units.findViewById(R.id.linearlayout);
        // Exactly four rows are awaited, so a partly loaded list does not pass.
        waitFor("units", () -> rows.getChildCount() == 4);
        assertEquals("市财政局", text(rows.getChildAt(0), R.id.bureauname));
        assertEquals("2025/6/3 11:00:00", text(rows.getChildAt(0), R.id.time));
        assertEquals("已签收回复", text(rows.getChildAt(0), R.id.content));
        assertEquals("市教育局", text(rows.getChildAt(1), R.id.bureauname));
        assertEquals("", text(rows.getChildAt(1), R.id.time));
        assertEquals("待签收", text(rows.getChildAt(1), R.id.content));

        GongwenDetailActivity other = detail(list, "2002");
        tap(moreMenu(other).findViewById(R.id.jieshoudanwei));
        JieshoudanweiActivity none = follow(other, JieshoudanweiActivity.class);
        waitForToast("暂无数据！");
        assertEquals(0, ((LinearLayout) none.findViewById(R.id.linearlayout)).getChildCount());
    }

    /**
     * The banwendan entry is always shown but labelled by whether the document has a form; 单位回复 is
     * hidden for the document no unit replied to.
     */
    @Test
    public void moreMenuOffersFormsAndRepliesAsThePermissionsSay() {
        MainActivity main = login("zhangsan");
        DBGWListActivity list = list(main, R.id.ll_bllwj, DBGWListActivity.class);
        View withForm = moreMenu(detail(list, "2001"));
        assertEquals(View.VISIBLE, withForm.findViewById(R.id.banwendan).getVisibility());
        assertEquals("办文单", text(withForm, R.id.banwendan));
        assertEquals(View.VISIBLE, withForm.findViewById(R.id.danweihuifu).getVisibility());

        View withoutForm = moreMenu(detail(list, "2002"));
        assertEquals(View.VISIBLE, withoutForm.findViewById(R.id.banwendan).getVisibility());
        assertEquals("增办文单", text(withoutForm, R.id.banwendan));
        assertEquals(View.GONE, withoutForm.findViewById(R.id.danweihuifu).getVisibility());
    }

    // ---- steps on the detail screen ----

    private GongwenDetailActivity openDetail(String name, String docId) {
        // Every call starts over with a fresh login and the 办理来文件 list, then opens the row with
        // that id.
        return detail(list(login(name), R.id.ll_bllwj, DBGWListActivity.class), docId);
    }

    /** The viewer intent the app starts for a downloaded file (skipping the permission request's). */
    private Intent viewer() {
        // A one-element array lets the lambda keep the match. Each pass drains all started intents
        // and keeps the last view intent, so the permission request's intent is skipped.
        final Intent[] found = new Intent[1];
        waitFor("viewer", () -> {
            for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private UserBureauActivity picker(GongwenDetailActivity detail, int field) {
        tap(detail.findViewById(field));
        UserBureauActivity picker = follow(detail, UserBureauActivity.class);
        // Users load in the background; the wait uses a name known to be in the list.
        waitFor("users", () -> find(picker, "孙七") != null);
        return picker;
    }

    /** Taps 阅毕 and confirms the dialog. */
    private void read(GongwenDetailActivity detail) {
        tap(detail.findViewById(R.id.btn_read));
        confirmDialog("确定阅毕吗？");
    }

    private static String countOf(Activity picker, String branch) {
        View row = find(picker, branch);
        // The count sits in the branch row's parent, beside the name that was found.
        return text((View) row.getParent(), R.id.tv_count);
    }

    private static String rowText(ListView list, int position) {
        return text(list.getAdapter().getView(position, null, list), R.id.file_name);
    }

    private static JsonObject last(JsonArray rows) {
        // Throws if rows is empty; callers pass the flow list, which always holds steps here.
        return rows.get(rows.size() - 1).getAsJsonObject();
    }
}
