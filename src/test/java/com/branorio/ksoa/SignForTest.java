/*
 * Tests the sign-for path: a pending row from the tile's list opens GongwenQianshouActivity, whose
 * data comes from the server's GetQSGongWenInfo. The number, handler and unit pickers are then
 * opened from it and closed back into it. Signing goes through SaveQSGongwenInfo and is checked
 * both on the screen and in server.state's dispatches: entry 311 is the one that waits for
 * signing, and Status stays 9 until signing succeeds. Each test starts from a fresh server, so
 * numbers used or steps removed in one test do not leak into the next.
 */
package com.branorio.ksoa;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.branorio.ksoa.ui.DBGWListActivity;
import com.branorio.ksoa.ui.ExternalUnitActivity;
import com.branorio.ksoa.ui.GongwenDetailActivity;
import com.branorio.ksoa.ui.GongwenQianshouActivity;
import com.branorio.ksoa.ui.JieshoudanweiActivity;
import com.branorio.ksoa.ui.MainActivity;
import com.branorio.ksoa.ui.SelectSWBHActivity;
import com.branorio.ksoa.ui.UserBureauActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing for a document (签收), reached from a list row waiting for signing. */
public class SignForTest extends DocScreenSteps {

    @Test
    public void signScreenShowsTheDocumentItsStepsAndSmsText() {
        // "2005" is the document id of the list row that is opened.
        GongwenQianshouActivity sign = openSign(list(login("zhangsan")), "2005");
        assertEquals("公文签收", text(sign, R.id.title));
        assertEquals("关于下达2025年第二批财政专项资金的通知", text(sign, R.id.doc_title));
        assertEquals("示财〔2025〕45号", text(sign, R.id.doc_number));
        assertEquals("市财政局", text(sign, R.id.department));
        assertEquals("2025-06-04 08:50", text(sign, R.id.time));
        assertEquals("办理件", text(sign, R.id.doc_type));
        // The sign date is expected to be what day(0, "yyyy-MM-dd") gives for the run.
        assertEquals(day(0, "yyyy-MM-dd"), text(sign, R.id.qianshou_time));
        // The step spinner is filled from the caozuobuzhou list in the server's answer;
        // signingWithoutStepsAsksForOne empties that list to test the opposite case.
        assertEquals(4, ((Spinner) sign.findViewById(R.id.next_step)).getCount());
        assertEquals("送领导批示", text(sign, R.id.tv_next_step));
        tap(sign.findViewById(R.id.btn_duanxin));
        assertEquals(View.VISIBLE, sign.findViewById(R.id.ll_message).getVisibility());
        // The SMS text is built from the document's title, wrapped in the app's fixed wording.
        assertEquals("有新的公文【关于下达2025年第二批财政专项资金的通知】需要你处理，请注意查收。", text(sign, R.id.et_message));
    }

    @Test
    public void numberPickerShowsTheSeriesWithUsedNumbersAndReturnsTheChoice() {
        GongwenQianshouActivity sign = openSign(list(login("zhangsan")), "2005");
        SelectSWBHActivity numbers = numberPicker(sign);
        // The server only returns the receive-number series of the user's own bureau, and this
        // user's bureau has two.
        assertEquals(2, ((Spinner) numbers.findViewById(R.id.spinner_bhlx)).getCount());
        assertEquals("市府办收文", text(numbers, R.id.tv_bhlx));
        GridView grid = (GridView) numbers.findViewById(R.id.gv_swbh);
        // The first series offers 40 numbers. Number 3 is already used, so it is drawn in red;
        // number 4 is still free.
        assertEquals(40, grid.getAdapter().getCount());
        assertTrue(used(grid, 3));
        assertTrue(!used(grid, 4));

        ((Spinner) numbers.findViewById(R.id.spinner_bhlx)).setSelection(1);
        waitFor("series", () -> text(numbers, R.id.tv_bhlx).equals("市府办急件"));
        assertEquals(20, ((GridView) numbers.findViewById(R.id.gv_swbh)).getAdapter().getCount());
        ((Spinner) numbers.findViewById(R.id.spinner_bhlx)).setSelection(0);
        waitFor("series", () -> text(numbers, R.id.tv_bhlx).equals("市府办收文"));

        // Picking number 4 taps grid position 3.
        pick(numbers, 4);
        assertEquals("已选择编号：市府办收文-4", text(numbers, R.id.title));
        close(sign, numbers, R.id.btn_confirm);
        assertEquals("市府办收文-4", text(sign, R.id.tv_swbh));
        // 31 is the id of the chosen series, and it travels back separately from the number
        // itself.
        assertEquals("31", shadowOf(numbers).getResultIntent().getStringExtra("swbhId"));
        assertEquals("4", shadowOf(numbers).getResultIntent().getStringExtra("selectedNumber"));

        SelectSWBHActivity again = numberPicker(sign);
        pick(again, 6);
        // Closing with btn_close drops the pick of 6, so the sign screen keeps the number
        // confirmed earlier.
        close(sign, again, R.id.btn_close);
        assertEquals("市府办收文-4", text(sign, R.id.tv_swbh));
    }

    @Test
    public void handlersAndUnitsComeFromThePickers() {
        GongwenQianshouActivity sign = openSign(list(login("zhangsan")), "2005");
        UserBureauActivity handlers = handlerPicker(sign);
        // The handler picker is opened with duoxuan "0". Tapping two people leaves only the last
        // one chosen.
        assertEquals("0", handlers.getIntent().getStringExtra("duoxuan"));
        click(handlers, "王五");
        click(handlers, "李四");
        close(sign, handlers, R.id.btn_confirm);
        assertEquals("李四", text(sign, R.id.tv_clr));

        tap(sign.findViewById(R.id.tv_wdw));
        ExternalUnitActivity units = follow(sign, ExternalUnitActivity.class);
        click(units, "市教育局");
        click(units, "东城区人民政府");
        close(sign, units, R.id.btn_confirm);
        // The unit picker keeps every unit tapped, joined by commas in the order they were tapped.
        assertEquals("市教育局,东城区人民政府", text(sign, R.id.tv_wdw));
    }

    @Test
    public void signingNeedsANumberAndAHandler() {
        GongwenQianshouActivity sign = openSign(list(login("zhangsan")), "2005");
        tap(sign.findViewById(R.id.btn_qianshou));
        // The number is checked before the handler, and both checks run in the app before any
        // request is sent.
        assertEquals("收文编号不能为空！", ShadowToast.getTextOfLatestToast());

        SelectSWBHActivity numbers = numberPicker(sign);
        pick(numbers, 4);
        close(sign, numbers, R.id.btn_confirm);
        tap(sign.findViewById(R.id.btn_qianshou));
        assertEquals("处理人不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(!sign.isFinishing());
        // Status 9 on entry 311 shows that no sign request reached the server.
        assertEquals(9, server.state.find("dispatches", "SwitchListID", "311").get("Status").getAsInt());
    }

    @Test
    public void signingRoutesTheDocumentAndTheListReloadsWithoutIt() {
        MainActivity main = login("zhangsan");
        DBGWListActivity list = list(main);
        GongwenQianshouActivity sign = openSign(list, "2005");
        SelectSWBHActivity numbers = numberPicker(sign);
        pick(numbers, 4);
        close(sign, numbers, R.id.btn_confirm);
        UserBureauActivity handlers = handlerPicker(sign);
        click(handlers, "李四");
        close(sign, handlers, R.id.btn_confirm);
        tap(sign.findViewById(R.id.tv_wdw));
        ExternalUnitActivity units = follow(sign, ExternalUnitActivity.class);
        click(units, "市教育局");
        close(sign, units, R.id.btn_confirm);

        tap(sign.findViewById(R.id.btn_qianshou));
        // Signing asks for confirmation first; the success toast only follows the server's answer.
        confirmDialog("确定签收吗？");
        waitForToast("签收成功！");
        assertTrue(sign.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        JsonObject signed = server.state.find("dispatches", "SwitchListID", "311");
        // The stored receive number is the series name joined to the number with a hyphen.
        assertEquals("市府办收文-4", signed.get("ReceiveNumber").getAsString());
        // The handler gets a new entry with Status 3. The server's route stores 3 when
        // RecDocStatusId is absent or 0.
        assertEquals(3, pendingEntry("2005", "102").get("Status").getAsInt());
        // The chosen unit gets its own entry with Status 9, waiting for someone in that bureau to
        // sign.
        assertEquals(9, unitEntry("2005", "9").get("Status").getAsInt());

        // The sign screen's result is handed to the list by hand, using the request code kept in
        // opened, because here it is not delivered on its own.
        shadowOf(list).receiveResult(opened, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        // The reload is only complete once the signed row is gone and the next pending row is
        // shown.
        waitFor("reload", () -> row(list, "2005") < 0 && row(list, "2006") >= 0);

        // The next document to sign shows the number as used.
        SelectSWBHActivity next = numberPicker(openSign(list, "2006"));
        // FormEndpoints.use marked number 4 during signing, so a different document's picker now
        // draws it as used.
        assertTrue(used((GridView) next.findViewById(R.id.gv_swbh), 4));

        // The document's receiving units show this bureau signed today.
        GongwenDetailActivity detail = detail(readList(main, "2005"), "2005");
        tap(moreMenu(detail).findViewById(R.id.jieshoudanwei));
        JieshoudanweiActivity receivers = follow(detail, JieshoudanweiActivity.class);
        LinearLayout rows = (LinearLayout) receivers.findViewById(R.id.linearlayout);
        // The receiving units come from GetReceiveBureau in the order the entries were sent: the
        // bureau that just signed first, then the unit added by this signing.
        waitFor("units", () -> rows.getChildCount() == 2);
        assertEquals("市政府办公室", text(rows.getChildAt(0), R.id.bureauname));
        // The sign time is shown with slashes and no leading zeros, as the server's slashDate
        // formats it.
        assertTrue(text(rows.getChildAt(0), R.id.time).startsWith(day(0, "yyyy/M/d ")));
        assertEquals("已签收", text(rows.getChildAt(0), R.id.content));
        assertEquals("市教育局", text(rows.getChildAt(1), R.id.bureauname));
    }

    @Test
    public void aUsedNumberIsWarnedOfAndNotTaken() {
        GongwenQianshouActivity sign = openSign(list(login("zhangsan")), "2006");
        SelectSWBHActivity numbers = numberPicker(sign);
        pick(numbers, 3);
        // A used number is refused inside the picker with a toast and is not selected, so
        // confirming afterwards finds nothing chosen and the picker stays open.
        assertEquals("您选择的编号已经使用过!", ShadowToast.getTextOfLatestToast());
        tap(numbers.findViewById(R.id.btn_confirm));
        assertEquals("请选择编号！", ShadowToast.getTextOfLatestToast());
        assertFalse(numbers.isFinishing());
    }

    @Test
    public void signingWithoutStepsAsksForOne() {
        // Replaced before the screen loads, so GetQSGongWenInfo answers with no steps and the step
        // check fails in the app.
        server.state.root.add("caozuobuzhou", new JsonArray());
        GongwenQianshouActivity sign = openSign(list(login("zhangsan")), "2005");
        SelectSWBHActivity numbers = numberPicker(sign);
        pick(numbers, 4);
        close(sign, numbers, R.id.btn_confirm);
        UserBureauActivity handlers = handlerPicker(sign);
        click(handlers, "李四");
        close(sign, handlers, R.id.btn_confirm);
        tap(sign.findViewById(R.id.btn_qianshou));
        assertEquals("下一步骤不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(9, server.state.find("dispatches", "SwitchListID", "311").get("Status").getAsInt());
    }

    // ---- steps on the sign-for screen ----

    private DBGWListActivity list(MainActivity main) {
        // The list is the one behind the ll_bllwj home tile.
        return list(main, R.id.ll_bllwj, DBGWListActivity.class);
    }

    private GongwenQianshouActivity openSign(DBGWListActivity list, String docId) {
        GongwenQianshouActivity sign = openRow(list, docId, GongwenQianshouActivity.class);
        // An empty title means GetQSGongWenInfo has not answered yet.
        waitFor("sign-for", () -> text(sign, R.id.doc_title).length() > 0);
        return sign;
    }

    private SelectSWBHActivity numberPicker(GongwenQianshouActivity sign) {
        tap(sign.findViewById(R.id.tv_swbh));
        SelectSWBHActivity numbers = follow(sign, SelectSWBHActivity.class);
        return numbers;
    }

    private UserBureauActivity handlerPicker(GongwenQianshouActivity sign) {
        tap(sign.findViewById(R.id.tv_clr));
        UserBureauActivity picker = follow(sign, UserBureauActivity.class);
        // The picker fills its list from a server call, so this waits until a known name appears.
        waitFor("users", () -> find(picker, "李四") != null);
        return picker;
    }

    /** Taps the grid cell of the number. */
    private static void pick(SelectSWBHActivity numbers, int number) {
        GridView grid = (GridView) numbers.findViewById(R.id.gv_swbh);
        // Numbers start at 1 and grid positions at 0, so number 4 is position 3. The number is
        // also passed as the id.
        int position = number - 1;
        // The cell view is built fresh from the adapter rather than taken from the laid-out grid;
        // the item click handler is given it directly.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
    }

    /** Whether the grid shows the number as used (red). */
    private static boolean used(GridView grid, int number) {
        TextView cell = (TextView) grid.getAdapter().getView(number - 1, null, grid);
        // Checks first that the cell really shows this number, so a shift between positions and
        // numbers fails here and not as a wrong color.
        assertEquals(String.valueOf(number), cell.getText().toString());
        // A number counts as used only when its text color equals R.color.red exactly.
        return cell.getCurrentTextColor() == app().getResources().getColor(R.color.red);
    }
}
