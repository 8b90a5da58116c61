/*
 * Drives the leave workflow through its screens for users of different roles. These are the leave
 * menu, the lists behind its rows, the apply/detail screen, the approver and user pickers, and the
 * approval log. Each test logs in, opens a list and waits for its exact row count, then opens a
 * row by its reason. Started screens are followed by waiting for the start, and results are handed
 * back by hand with receiveResult. Effects are checked both on screen and in the test server's
 * leaves records, read under the state's lock, and some tests hook a server action to capture what
 * the app sent.
 */
package com.branorio.ksoa;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.branorio.ksoa.ui.AllApprovalUserActivity;
import com.branorio.ksoa.ui.LeaveActivity;
import com.branorio.ksoa.ui.LeaveApplyActivity;
import com.branorio.ksoa.ui.LeaveListActivity;
import com.branorio.ksoa.ui.LeaveLiuchengActivity;
import com.branorio.ksoa.ui.MainActivity;
import com.branorio.ksoa.ui.UserBureauActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import oastub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The leave (请假) screens, reached from the home tile 领导请假 by the users of each role. */
public class LeaveTest extends OaTestCase {
    /**
     * Computed once when the class loads, in the form the opinion texts use (e.g. 2025年03月05日);
     * the expected opinions are built from it.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());

    @Test
    public void menuShowsTheRowsOfTheRoleAndTheWaitingCount() {
        // Each openLeave logs in afresh, so one test checks several roles in turn.
        LeaveActivity reviewer = openLeave("lisi");
        // The waiting count arrives from the server after the menu shows, so it is polled.
        waitFor("review count", () -> "6".equals(text(reviewer, R.id.tv_daishenhe)));
        assertEquals(View.VISIBLE, reviewer.findViewById(R.id.rl_yishenhe).getVisibility());
        assertEquals(View.GONE, reviewer.findViewById(R.id.rl_daishenpi).getVisibility());

        LeaveActivity approver = openLeave("wangwu");
        waitFor("approval count", () -> "3".equals(text(approver, R.id.tv_daishenpi)));
        assertEquals(View.VISIBLE, approver.findViewById(R.id.rl_daishenpi).getVisibility());
        assertEquals(View.GONE, approver.findViewById(R.id.rl_daishenhe).getVisibility());

        // The plain staff user sees neither waiting row but does see the approved row.
        LeaveActivity staff = openLeave("zhangsan");
        assertEquals(View.GONE, staff.findViewById(R.id.rl_daishenpi).getVisibility());
        assertEquals(View.VISIBLE, staff.findViewById(R.id.rl_yishenpi).getVisibility());
    }

    @Test
    public void ownListPagesUpToTheLastPage() {
        LeaveListActivity list = openList("zhangsan", R.id.rl_shenqing, 10);
        // The load-more callback is called directly, without the pull gesture.
        list.onBGARefreshLayoutBeginLoadingMore(list.findViewById(R.id.refresh_layout));
        // The second page adds three rows to the first ten.
        waitFor("page 2", () -> rows(list) == 13);
        assertEquals("已撤回", cell(list, row(list, "参加培训"), R.id.leave_type));

        list.onBGARefreshLayoutBeginLoadingMore(list.findViewById(R.id.refresh_layout));
        // With no further page, the list only toasts and keeps its 13 rows.
        waitForToast("已经是最后一页喽!");
        assertEquals(13, rows(list));
    }

    @Test
    public void reviewedListLoadsItsNextPageWithTheSameFilter() {
        LeaveListActivity list = openList("lisi", R.id.rl_yishenhe, 10);
        // The first page gives 10 rows and the next 12 in all, so the list's filter is still
        // applied to the second page.
        list.onBGARefreshLayoutBeginLoadingMore(list.findViewById(R.id.refresh_layout));
        waitFor("page 2", () -> rows(list) == 12);
        assertEquals("已退回", cell(list, row(list, "回乡探亲"), R.id.leave_type));
    }

    @Test
    public void returnedListSavesTheReviewersEditsAndChosenApprover() {
        LeaveListActivity list = openList("lisi", R.id.rl_yituihui, 5);
        // The returned list hides the add button.
        assertEquals(View.GONE, list.findViewById(R.id.add).getVisibility());
        LeaveApplyActivity apply = openRow(list, "回乡探亲");

        // The approver is chosen through the detail's more menu.
        AllApprovalUserActivity picker = fromMoreMenu(apply, R.id.shenpiren, AllApprovalUserActivity.class);
        waitFor("approvers", () -> find(picker, "孙七") != null);
        assertTrue(find(picker, "赵六") != null);
        click(picker, "王五");
        tap(picker, R.id.btn_confirm);
        back(apply, picker);

        ((EditText) apply.findViewById(R.id.et_reason)).setText("回乡探亲（改）");
        // The first button saves this returned leave after a confirmation.
        tap(apply, R.id.btn_operation);
        confirmDialog("是否确定保存？");
        waitForToast("保存成功！");
        // The saved record has the edited reason, the applicant still 101, Direct set to 103 and
        // Status 3.
        JsonObject leave = leave("3");
        assertEquals("回乡探亲（改）", leave.get("GoOutReasons").getAsString());
        assertEquals("101", leave.get("Applicant").getAsString());
        assertEquals("103", leave.get("Direct").getAsString());
        assertEquals("3", leave.get("Status").getAsString());

        back(list, apply);
        // Back on the list, the edited reason shows once the list reloads.
        waitFor("refreshed row", () -> row(list, "回乡探亲（改）") >= 0);
    }

    @Test
    public void returnedListSavesAnApproversEditsAndChosenApprover() {
        // The handler stores the request in an AtomicReference, whose set is visible to the
        // polling test thread.
        AtomicReference<JsonObject> sent = new AtomicReference<>();
        // Replaces the server's SaveByAuditing action, recording the request's other fields and
        // answering with State.ok().
        server.on("SaveByAuditing", req -> {
            sent.set(req.other());
            return State.ok();
        });
        LeaveListActivity list = openList("wangwu", R.id.rl_yituihui, 2);
        LeaveApplyActivity apply = openRow(list, "外出调研");
        AllApprovalUserActivity picker = fromMoreMenu(apply, R.id.shenpiren, AllApprovalUserActivity.class);
        waitFor("approvers", () -> find(picker, "赵六") != null);
        click(picker, "赵六");
        tap(picker, R.id.btn_confirm);
        back(apply, picker);
        tap(apply, R.id.btn_operation);
        confirmDialog("是否确定保存？");
        waitFor("save", () -> sent.get() != null);
        // The chosen approver's id (104) is sent as DirectApproverUserId, the leave's existing
        // second opinion is sent as Content2, and no IsApplicant field is sent for this role.
        assertEquals("104", sent.get().get("DirectApproverUserId").getAsString());
        assertEquals("不同意  赵六  2025年03月05日", sent.get().get("Content2").getAsString());
        assertFalse(sent.get().has("IsApplicant"));
    }

    @Test
    public void approverPickerShowsTheLevelsThatHaveApprovers() {
        // Changed before any screen opens, so both pickers read the new IsAllow value.
        server.state.user("zhaoliu").addProperty("IsAllow", "0");
        AllApprovalUserActivity reviewer = fromMoreMenu(openRow(openList("lisi", R.id.rl_yituihui, 5), "回乡探亲"),
                R.id.shenpiren, AllApprovalUserActivity.class);
        waitFor("approvers", () -> find(reviewer, "孙七") != null && find(reviewer, "王五") != null);
        AllApprovalUserActivity firstLevel = fromMoreMenu(openRow(openList("wangwu", R.id.rl_yituihui, 2), "外出调研"),
                R.id.shenpiren, AllApprovalUserActivity.class);
        waitFor("李华", () -> find(firstLevel, "李华") != null);
    }

    @Test
    public void offlineListEndsItsRefreshAndLoadMore() {
        LeaveListActivity list = openList("zhangsan", R.id.rl_shenqing, 10);
        BGARefreshLayout layout = (BGARefreshLayout) list.findViewById(R.id.refresh_layout);
        offline();
        // The pull-up footer is started as a gesture would start it, and must close again once the
        // load fails.
        layout.beginLoadingMore();
        waitForToast("请检测网络！");
        assertFalse(layout.isLoadingMore());
        // refresh() while offline must leave the header idle and keep the ten rows already shown.
        list.refresh();
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, layout.getCurrentRefreshStatus());
        assertEquals(10, rows(list));
    }

    @Test
    public void reviewerDeletesAReviewedLeave() {
        LeaveListActivity list = openList("lisi", R.id.rl_yishenhe, 10);
        LeaveApplyActivity apply = openRow(list, "学习考察");
        // For a reviewed leave, the second button is labelled as delete.
        assertEquals("删除", text(apply, R.id.btn_operation_th));
        tap(apply, R.id.btn_operation_th);
        confirmDialog("是否确认删除，删除后数据不可恢复？");
        waitForToast("删除成功！");
        // The record is gone from the server.
        assertNull(leave("7"));
        back(list, apply);
        // The reloaded page is still ten rows long, because the reviewed list had twelve rows
        // before the delete.
        waitFor("row gone", () -> row(list, "学习考察") < 0 && rows(list) == 10);
    }

    @Test
    public void applyAddsALeaveThatWaitsForReview() {
        LeaveListActivity list = openList("zhangsan", R.id.rl_shenqing, 10);
        // A new leave is prefilled with the logged-in user's name and duty.
        LeaveApplyActivity apply = addLeave(list);
        assertEquals("张三", text(apply, R.id.et_name));
        assertEquals("科员", text(apply, R.id.et_duty));

        // Months are zero-based: 2025, 4, 6 is 6 May 2025.
        pickDate(apply, R.id.tv_startdate, 2025, 4, 6);
        halfDay(apply, R.id.btn_start_half, R.id.tv_afternoon);
        pickDate(apply, R.id.tv_enddate, 2025, 4, 8);
        assertEquals("下午", text(apply, R.id.tv_start_time));
        // Starting in the afternoon of the 6th and ending on the 8th counts 0.5 + 1 + 1 = 2.5
        // days.
        assertEquals("2.5", text(apply, R.id.et_days));
        submitNew(apply, "走访企业");
        // The first new leave gets id 1000; its start date is stored as yyyy-MM-dd and the
        // afternoon start as StartDays 2.
        JsonObject leave = leave("1000");
        assertEquals("101", leave.get("Applicant").getAsString());
        assertEquals("2025-05-06", leave.get("StartFromDate").getAsString());
        assertEquals("2", leave.get("StartDays").getAsString());

        back(list, apply);
        // The new leave comes first in the list, waiting for review, with its date range in dotted
        // form.
        waitFor("new row", () -> row(list, "走访企业") == 0);
        assertEquals("待审核", cell(list, 0, R.id.leave_type));
        assertEquals("(2025.05.06-2025.05.08)", cell(list, 0, R.id.start_end_date));
    }

    @Test
    public void endBeforeStartIsRefused() {
        LeaveApplyActivity apply = addLeave(openList("zhangsan", R.id.rl_shenqing, 10));
        pickDate(apply, R.id.tv_startdate, 2025, 4, 8);
        pickDate(apply, R.id.tv_enddate, 2025, 4, 6);
        // The end date is refused as soon as it is picked, and the day count stays empty.
        waitForToast("返回时间不能早于出发时间！");
        assertEquals("", text(apply, R.id.et_days));
    }

    @Test
    public void applyForOthersTakesTheUserChosenInTheBureauList() {
        LeaveApplyActivity apply = addLeave(openList("zhangsan", R.id.rl_shenqing, 10));
        // On a new leave this button starts the user picker, so the leave can be filed for someone
        // else.
        tap(apply, R.id.apply_for_others);
        UserBureauActivity bureau = open(apply, UserBureauActivity.class);
        waitFor("users", () -> find(bureau, "周八") != null);
        click(bureau, "周八");
        tap(bureau, R.id.btn_confirm);
        back(apply, bureau);
        // The chosen user's name and duty replace the logged-in user's.
        assertEquals("周八", text(apply, R.id.et_name));
        assertEquals("科员", text(apply, R.id.et_duty));

        pickDate(apply, R.id.tv_startdate, 2025, 4, 6);
        pickDate(apply, R.id.tv_enddate, 2025, 4, 6);
        submitNew(apply, "代为请假");
        JsonObject leave = leave("1000");
        assertEquals("106", leave.get("Applicant").getAsString());
        assertEquals("周八", leave.get("ApplicantName").getAsString());
    }

    @Test
    public void untouchedLeaveIsWithdrawnAndThenOnlyResubmitted() {
        LeaveListActivity list = openList("zhangsan", R.id.rl_shenqing, 10);
        LeaveApplyActivity apply = openRow(list, "参加会议");
        // An untouched leave offers withdraw and delete.
        assertEquals("撤回", text(apply, R.id.btn_operation));
        assertEquals("删除", text(apply, R.id.btn_operation_th));
        tap(apply, R.id.btn_operation);
        confirmDialog("确定撤回吗？");
        waitForToast("撤回成功！");
        back(list, apply);
        // cell gives null while the row is missing, so the constant-first equals keeps polling
        // instead of throwing.
        waitFor("withdrawn row", () -> "已撤回".equals(cell(list, row(list, "参加会议"), R.id.leave_type)));

        LeaveApplyActivity withdrawn = openRow(list, "参加会议");
        // Once the leave is withdrawn, the first button is hidden and the second resubmits.
        assertEquals(View.GONE, withdrawn.findViewById(R.id.btn_operation).getVisibility());
        assertEquals("重新提交", text(withdrawn, R.id.btn_operation_th));
        tap(withdrawn, R.id.btn_operation_th);
        confirmDialog("确定提交吗？");
        waitForToast("提交成功！");
        // Resubmitting sets the record's IsCancel to False.
        assertEquals("False", leave("5").get("IsCancel").getAsString());
        back(list, withdrawn);
        waitFor("pending row", () -> "待审核".equals(cell(list, row(list, "参加会议"), R.id.leave_type)));
    }

    @Test
    public void ownLeaveIsDeletedFromTheScreenAndByALongPress() {
        LeaveListActivity list = openList("zhangsan", R.id.rl_shenqing, 10);
        LeaveApplyActivity apply = openRow(list, "看病");
        tap(apply, R.id.btn_operation_th);
        confirmDialog("是否确认删除，删除后数据不可恢复？");
        waitForToast("删除成功！");
        back(list, apply);
        waitFor("row gone", () -> row(list, "看病") < 0 && rows(list) == 10);

        // The latest dialog is captured, so the next long press can be shown to open none.
        Dialog shown = ShadowDialog.getLatestDialog();
        // A long press on 学习考察 opens no new dialog, while one on 参加会议 asks to delete it.
        longPress(list, row(list, "学习考察"));
        assertSame(shown, ShadowDialog.getLatestDialog());
        longPress(list, row(list, "参加会议"));
        assertTrue(dialogMessage().startsWith("是否确认删除"));
        // The long press must not also fire a row click.
        assertNull("a long press opened the row too", shadowOf(list).getNextStartedActivity());
        confirmDialog("是否确认删除，删除后数据不可恢复？");
        waitForToast("删除成功！");
        waitFor("row gone", () -> row(list, "参加会议") < 0);
        // The long-press delete removes record 5 from the server.
        assertNull(leave("5"));
    }

    @Test
    public void returnedLeaveIsEditedAndResubmitted() {
        LeaveListActivity list = openList("zhangsan", R.id.rl_shenqing, 10);
        LeaveApplyActivity apply = openRow(list, "外出调研");
        assertEquals("重新提交", text(apply, R.id.btn_operation));
        // A returned leave is editable and offers resubmit on the first button.
        assertTrue(apply.findViewById(R.id.et_reason).isEnabled());
        ((EditText) apply.findViewById(R.id.et_reason)).setText("外出调研二次");
        tap(apply, R.id.btn_operation);
        confirmDialog("确定提交吗？");
        waitForToast("提交成功！");
        back(list, apply);
        waitFor("resubmitted row", () -> "待审核".equals(cell(list, row(list, "外出调研二次"), R.id.leave_type)));
        // Resubmitting sets Status, StartDays and EndDays to 0 in the record.
        assertEquals("0", leave("4").get("Status").getAsString());
        assertEquals("0", leave("4").get("StartDays").getAsString());
        assertEquals("0", leave("4").get("EndDays").getAsString());
    }

    @Test
    public void approverPickerClosedByANonReviewerInTheReturnedListKeepsTheLeaveOpen() {
        LeaveListActivity list = openList("zhangsan", R.id.rl_yituihui, 3);
        LeaveApplyActivity apply = openRow(list, "回乡探亲");
        AllApprovalUserActivity picker = fromMoreMenu(apply, R.id.shenpiren, AllApprovalUserActivity.class);
        // Confirming without choosing anyone still finishes the picker, and the leave screen must
        // stay open after its result.
        tap(picker, R.id.btn_confirm);
        back(apply, picker);
        assertFalse(apply.isFinishing());
    }

    @Test
    public void reviewerPassesALeaveToTheFirstLevel() {
        LeaveListActivity list = openList("lisi", R.id.rl_daishenhe, 6);
        LeaveApplyActivity apply = openRow(list, "参加会议");
        // The agree button writes the opinion as agreement, reviewer name and today's date,
        // separated by two spaces.
        tap(apply, R.id.et_bz_yes);
        assertEquals("同意  李四  " + TODAY, text(apply, R.id.et_bz));
        tap(apply, R.id.btn_operation);
        confirmDialog("是否确定通过？");
        waitForToast("提交成功！");
        back(list, apply);
        // The passed leave leaves the reviewer's waiting list (6 to 5) and appears in the
        // first-level approver's, which now has four rows.
        waitFor("row gone", () -> rows(list) == 5);

        LeaveListActivity pending = openList("wangwu", R.id.rl_daishenpi, 4);
        assertTrue(row(pending, "参加会议") >= 0);
    }

    @Test
    public void reviewerReturnsALeaveToTheApplicant() {
        LeaveListActivity list = openList("lisi", R.id.rl_daishenhe, 6);
        LeaveApplyActivity apply = openRow(list, "看病");
        tap(apply, R.id.et_bz_no);
        tap(apply, R.id.btn_operation_th);
        confirmDialog("是否确定退回？");
        waitForToast("提交成功！");

        LeaveListActivity own = openList("zhangsan", R.id.rl_shenqing, 10);
        // The applicant sees the returned status and the reviewer's disagreement opinion.
        assertEquals("已退回", cell(own, row(own, "看病"), R.id.leave_type));
        assertEquals("不同意  李四  " + TODAY, text(openRow(own, "看病"), R.id.et_bz));
    }

    @Test
    public void firstLevelAgreesAndSendsTheLeaveToTheChosenApprover() {
        LeaveListActivity list = openList("wangwu", R.id.rl_daishenpi, 3);
        LeaveApplyActivity apply = openRow(list, "学习考察");
        AllApprovalUserActivity picker = fromMoreMenu(apply, R.id.shenpiren, AllApprovalUserActivity.class);
        waitFor("approvers", () -> find(picker, "赵六") != null);
        // Both 赵六 and 李华 are offered at this level.
        assertTrue(find(picker, "李华") != null);
        click(picker, "赵六");
        tap(picker, R.id.btn_confirm);
        back(apply, picker);

        tap(apply, R.id.et_opinion1_yse);
        assertEquals("同意  王五  " + TODAY, text(apply, R.id.et_opinion1));
        tap(apply, R.id.btn_operation);
        confirmDialog("是否确定通过？");
        waitForToast("审批成功！");
        back(list, apply);
        // The approved leave leaves wangwu's waiting list (3 to 2), reaches zhaoliu's (2 rows) and
        // joins wangwu's approved list (7 rows).
        waitFor("row gone", () -> rows(list) == 2);

        LeaveListActivity next = openList("zhaoliu", R.id.rl_daishenpi, 2);
        assertTrue(row(next, "学习考察") >= 0);
        LeaveListActivity done = openList("wangwu", R.id.rl_yishenpi, 7);
        assertTrue(row(done, "学习考察") >= 0);
    }

    @Test
    public void disagreementReturnsTheLeave() {
        LeaveListActivity list = openList("zhaoliu", R.id.rl_daishenpi, 1);
        LeaveApplyActivity apply = openRow(list, "送审材料");
        tap(apply, R.id.et_opinion2_no);
        // Choosing disagree disables the pass button, so only return, on the second button, is
        // possible.
        assertFalse(apply.findViewById(R.id.btn_operation).isEnabled());
        tap(apply, R.id.btn_operation_th);
        confirmDialog("是否确定退回？");
        waitForToast("审批成功！");
        JsonObject leave = leave("8");
        // The record gets Status 3, with the disagreement opinion stored as Content2.
        assertEquals("3", leave.get("Status").getAsString());
        assertEquals("不同意  赵六  " + TODAY, leave.get("Content2").getAsString());
        back(list, apply);
        waitFor("row gone", () -> rows(list) == 0);
    }

    @Test
    public void lastLevelAgreementFinishesTheLeave() {
        LeaveListActivity list = openList("sunqi", R.id.rl_daishenpi, 1);
        LeaveApplyActivity apply = openRow(list, "陪同检查");
        tap(apply, R.id.et_opinion3_yes);
        tap(apply, R.id.btn_operation);
        // This level's confirmation text differs from the others' and has to be matched exactly.
        confirmDialog("是否确定通过吗？");
        waitForToast("审批成功！");

        LeaveListActivity own = openList("zhangsan", R.id.rl_shenqing, 10);
        // Last-level agreement marks the leave approved in the applicant's list and on its screen.
        assertEquals("已审批", cell(own, row(own, "陪同检查"), R.id.leave_type));
        assertEquals("已审批", text(openRow(own, "陪同检查"), R.id.btn_operation));
    }

    @Test
    public void approvalFlowShowsTheLeavesLog() {
        LeaveListActivity list = openList("zhangsan", R.id.rl_shenqing, 10);
        LeaveApplyActivity apply = openRow(list, "外出调研");
        tap(apply, R.id.apply_for_others);
        // Here the tap on the same button leads on to the approval log screen.
        LeaveLiuchengActivity flow = open(apply, LeaveLiuchengActivity.class);
        ViewGroup steps = (ViewGroup) flow.findViewById(R.id.linearlayout);
        // The log has four entries, from the submission to the second-level return, and the last
        // one carries the opinion text.
        assertEquals(4, steps.getChildCount());
        assertEquals("提交申请", text(steps.getChildAt(0), R.id.operation_name));
        assertEquals("二级审批退回", text(steps.getChildAt(3), R.id.operation_name));
        assertEquals("不同意  赵六  2025年03月05日", text(steps.getChildAt(3), R.id.content));
    }

    // --- steps ---

    /** Logs in through the login screen with the storage permissions granted, then taps 领导请假. */
    private LeaveActivity openLeave(String username) {
        grantStorage();
        MainActivity main = login(username);
        tap(main, R.id.ll_ldqj);
        return open(main, LeaveActivity.class);
    }

    /**
     * Waits for exactly rows rows, so the count both marks the load done and checks the data; any
     * other count makes the wait fail.
     */
    private LeaveListActivity openList(String username, int menuRow, int rows) {
        LeaveActivity menu = openLeave(username);
        tap(menu, menuRow);
        LeaveListActivity list = open(menu, LeaveListActivity.class);
        waitFor(rows + " rows", () -> rows(list) == rows);
        return list;
    }

    /**
     * Opens the first row showing the reason, then waits until the detail shows that reason too,
     * since the detail loads after it starts.
     */
    private LeaveApplyActivity openRow(LeaveListActivity list, String reason) {
        int row = row(list, reason);
        ((ListView) list.findViewById(R.id.listview)).performItemClick(null, row, row);
        LeaveApplyActivity apply = open(list, LeaveApplyActivity.class);
        waitFor("detail", () -> text(apply, R.id.et_reason).equals(reason));
        return apply;
    }

    private LeaveApplyActivity addLeave(LeaveListActivity list) {
        tap(list, R.id.add);
        return open(list, LeaveApplyActivity.class);
    }

    private void submitNew(LeaveApplyActivity apply, String reason) {
        ((EditText) apply.findViewById(R.id.et_reason)).setText(reason);
        ((EditText) apply.findViewById(R.id.et_destination)).setText("市区");
        tap(apply, R.id.btn_operation);
        confirmDialog("确定提交吗？");
        waitForToast("提交成功！");
        // A successful submit sets RESULT_OK, which the list later receives through back.
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
    }

    /** Waits for the activity that from starts and opens it as the system would. */
    private <T extends Activity> T open(Activity from, Class<T> expected) {
        // The start is polled because it can follow asynchronous work, and peek leaves it queued
        // for follow.
        waitFor("start of " + expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, expected);
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    private void back(Activity to, Activity finished) {
        assertTrue(finished.isFinishing());
        // The finished screen's own intent serves as the request intent, so Robolectric can match
        // the result to the request that started it.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private <T extends Activity> T fromMoreMenu(LeaveApplyActivity apply, int item, Class<T> expected) {
        // The more menu is the popup this button shows; the item is tapped in the latest popup
        // before the started screen is followed.
        tap(apply, R.id.apply_for_others);
        PopupWindow menu = shadowOf(apply.getApplication()).getLatestPopupWindow();
        tap(menu.getContentView().findViewById(item));
        return open(apply, expected);
    }

    private void halfDay(LeaveApplyActivity apply, int button, int part) {
        tap(apply, button);
        // The half-day button shows a popup, and the chosen part, such as the afternoon, is tapped
        // in it.
        tap(shadowOf(apply.getApplication()).getLatestPopupWindow().getContentView().findViewById(part));
    }

    /** Presses a list row as a finger would: down, held past the long-press timeout, up. */
    private void longPress(LeaveListActivity list, int row) {
        ListView listView = (ListView) list.findViewById(R.id.listview);
        // Scrolling the row into view and letting layout run for 100 ms gives it a child view to
        // press.
        listView.setSelection(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Child views are indexed from the first visible row, not from the adapter position.
        View child = listView.getChildAt(row - listView.getFirstVisiblePosition());
        int[] at = new int[2];
        child.getLocationInWindow(at);
        // The press lands on the centre of the row, in the window coordinates that the decor view
        // dispatch works in.
        float x = at[0] + child.getWidth() / 2f;
        float y = at[1] + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding past the long-press timeout, with 200 ms to spare, lets the long-press fire
        // before the up event; a 500 ms timeout, for example, idles 700 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        long up = SystemClock.uptimeMillis();
        // The up event keeps the down time, so it ends the same gesture.
        list.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private JsonObject leave(String id) {
        // The read runs under the state's monitor; null means there is no record with that ID,
        // which the delete tests rely on.
        synchronized (server.state) {
            return server.state.find("leaves", "ID", id);
        }
    }

    private static int rows(LeaveListActivity list) {
        return ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount();
    }

    /** The position of the row that shows the reason, or -1. */
    private static int row(LeaveListActivity list, String reason) {
        // Scans every row, building each row's view through cell, and returns the first whose
        // reason matches.
        for (int i = 0; i < rows(list); i++) {
            if (cell(list, i, R.id.reason).equals(reason)) {
                return i;
            }
        }
        return -1;
    }

    /** The text of a view of the row, or null when there is no such row. */
    private static String cell(LeaveListActivity list, int row, int id) {
        // A missing row gives null rather than an index error, so callers can pass row(...)
        // straight through.
        if (row < 0) {
            return null;
        }
        ListView listView = (ListView) list.findViewById(R.id.listview);
        // getView without a convert view builds a fresh row view for any position, visible or not.
        return text(listView.getAdapter().getView(row, null, listView), id);
    }
}
