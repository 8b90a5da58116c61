/*
 * Drives the 办文单 screens end to end against the shared server state. Each test logs in through the
 * pending list, opens a document's detail and follows its more-menu entry. It then checks what the
 * form screen, the add screen, the number and category pickers and the web page show, and what the
 * server holds after submit. The helpers at the end chain these steps: more starts the intent,
 * addScreen and shown wait for asynchronous loads, and chooseType and pickNumber drive the add
 * screen. forms and numberType read server.state directly.
 */
package com.branorio.ksoa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.branorio.ksoa.ui.AddBanwendanActivity;
import com.branorio.ksoa.ui.BanwendanWebviewActivity;
import com.branorio.ksoa.ui.DBGWListActivity;
import com.branorio.ksoa.ui.GongwenBanwendanActivity;
import com.branorio.ksoa.ui.GongwenDetailActivity;
import com.branorio.ksoa.ui.SelectBwdbhActivity;
import com.branorio.ksoa.ui.SelectBwdlbActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 办文单: editing a document's form, adding one with its number and category, and the form page. */
public class BanwendanTest extends DocScreenSteps {
    private static final String FLOOD = "关于做好2025年防汛工作的通知";       // 2001, one 市政府 form
    private static final String SAFETY = "关于开展安全生产大检查的请示";       // 2002, no form
    private static final String SCHOOLS = "关于市属学校校舍维修资金安排的请示"; // 2004, a 市政府 and a 市委 form
    /**
     * Formatted like the add screen's jbDate so the two can be compared as strings. YEAR is the
     * first four characters of this yyyy-MM-dd value.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private static final String YEAR = TODAY.substring(0, 4);

    /**
     * A single 市政府 form hides the segment switch. After submit, the form finishes with RESULT_OK,
     * and handing that result to the detail makes the detail finish too. The form is therefore
     * reopened through a fresh titled lookup on the same list to read back the saved content2.
     */
    @Test
    public void editedFormIsSavedAndShownWhenOpenedAgain() {
        DBGWListActivity list = pendingList("zhangsan");
        GongwenDetailActivity detail = titled(list, FLOOD);
        Intent request = more(detail, "办文单");
        GongwenBanwendanActivity form = launch(GongwenBanwendanActivity.class, request);
        ViewGroup city = shown(form, R.id.ll_shizhengfu);
        assertEquals(View.GONE, form.findViewById(R.id.ll_segment).getVisibility());
        assertEquals("府办〔2025〕3号", text(city, R.id.formNum));
        assertEquals("2025-06-03", text(city, R.id.jbDate));
        assertEquals("请秘书科拟办", text(city, R.id.content1));

        ((EditText) city.findViewById(R.id.content2)).setText("同意，由秘书科牵头落实");
        tap(form, R.id.btn_submit);
        confirmDialog("确定提交吗？");
        waitForToast("提交成功！");
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());

        GongwenBanwendanActivity again = launch(GongwenBanwendanActivity.class, more(titled(list, FLOOD), "办文单"));
        assertEquals("同意，由秘书科牵头落实", text(shown(again, R.id.ll_shizhengfu), R.id.content2));
    }

    /**
     * With two forms, the screen opens on the 市委 side (btn_swbwd selected) and hides the 市政府
     * container. Tapping btn_bwd swaps which container is visible, and each keeps its own formNum.
     */
    @Test
    public void twoFormsShowTheSegmentStartingOnTheShiweiSide() {
        GongwenBanwendanActivity form = launch(GongwenBanwendanActivity.class,
                more(titled(pendingList("zhangsan"), SCHOOLS), "办文单"));
        ViewGroup party = shown(form, R.id.ll_shiwei);
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_segment).getVisibility());
        assertTrue(form.findViewById(R.id.btn_swbwd).isSelected());
        assertEquals(View.GONE, form.findViewById(R.id.ll_shizhengfu).getVisibility());
        assertEquals("市委办〔2025〕2号", text(party, R.id.formNum));

        tap(form.findViewById(R.id.btn_bwd));
        ViewGroup city = shown(form, R.id.ll_shizhengfu);
        assertEquals(View.GONE, party.getVisibility());
        assertEquals("府办〔2025〕5号", text(city, R.id.formNum));
    }

    @Test
    public void submitIsOfferedOnlyToWhoMayEditTheForm() {
        // wangwu may only view the 市政府 forms (IsBWDRol "2").
        GongwenBanwendanActivity form = launch(GongwenBanwendanActivity.class,
                more(titled(pendingList("wangwu"), FLOOD), "办文单"));
        assertEquals("府办〔2025〕3号", text(shown(form, R.id.ll_shizhengfu), R.id.formNum));
        // Viewing still fills the form; only the submit button is withheld.
        assertEquals(View.GONE, form.findViewById(R.id.btn_submit).getVisibility());
    }

    /**
     * Walks the whole add flow for a document that has no form yet: the type spinner, a number
     * from the 信件交办 pool, a category from the two-level picker, then submit. Finally it reopens
     * the document to see the new form as its 市政府 form.
     */
    @Test
    public void addedFormWithNumberAndCategoryIsOfferedAfterwards() {
        DBGWListActivity list = pendingList("zhangsan");
        GongwenDetailActivity detail = titled(list, SAFETY);
        Intent request = more(detail, "增办文单");
        AddBanwendanActivity add = addScreen(request);
        Spinner types = (Spinner) add.findViewById(R.id.spinner_bwdlx);
        // Four types with full permissions. The last test removes IsBWD and gets three, so one of
        // these four depends on that flag.
        assertEquals(4, types.getAdapter().getCount());
        ViewGroup first = shown(add, R.id.ll_bwd);
        assertEquals(SAFETY, text(first, R.id.formTitle));
        assertEquals("市交通运输局", text(first, R.id.sendDept));
        assertEquals("示交〔2025〕8号", text(first, R.id.docNum));
        // jbDate starts at the current date, hence TODAY rather than a fixed value.
        assertEquals(TODAY, text(first, R.id.jbDate));

        // Spinner position 2. chooseType returns only after the holder's child has been replaced
        // by the new form.
        ViewGroup letter = chooseType(add, 2, "示例市政府信件处理交办单");
        assertEquals(View.VISIBLE, add.findViewById(R.id.rl_bwdlb).getVisibility());
        // Grid cell 3 holds number 4, so the grid position and the number differ by one here.
        pickNumber(add, 3, "信件交办-4");
        assertEquals("信件交办〔" + YEAR + "〕4号", text(letter, R.id.formNum));
        // The chosen number is already recorded as used on the server here, before the form is
        // submitted.
        assertEquals("4", numberType("XJ").get("UsedNumber").getAsString());

        tap(add.findViewById(R.id.rl_bwdlb));
        Intent pick = shadowOf(add).getNextStartedActivity();
        // The category picker receives form type 3, not the spinner position 2.
        assertEquals(3, pick.getIntExtra("formType", 0));
        final SelectBwdlbActivity categories = launch(SelectBwdlbActivity.class, pick);
        final ViewGroup roots = (ViewGroup) categories.findViewById(R.id.root_layout);
        // Categories load asynchronously, so the three roots must exist before indexing into them.
        waitFor("categories", () -> roots.getChildCount() == 3);
        View advice = roots.getChildAt(0);
        assertEquals("咨询类", text(advice, R.id.tv_parent));
        tap(advice.findViewById(R.id.rl_parent));
        ViewGroup children = (ViewGroup) advice.findViewById(R.id.child_layout);
        assertEquals(View.VISIBLE, children.getVisibility());
        // A child row reuses the rl_parent id, so it is tapped the same way as a parent row.
        tap(children.getChildAt(0).findViewById(R.id.rl_parent));
        assertEquals("已选择：政策咨询", text(categories, R.id.title));
        tap(categories.findViewById(R.id.btn_confirm));
        // The picker was launched separately, so its result is handed to the add screen with
        // receiveResult under the same intent that started it.
        shadowOf(add).receiveResult(pick, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        assertEquals("政策咨询", text(add, R.id.tv_bwdlb));

        ((EditText) letter.findViewById(R.id.formTitle)).setText("来信咨询防汛物资储备情况");
        tap(add, R.id.btn_submit);
        confirmDialog("确定提交吗？");
        waitForToast("提交成功！");
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
        // The safety document had no forms before, so index 0 is the one just submitted.
        JsonObject saved = forms("2002").get(0).getAsJsonObject();
        assertEquals("72", saved.get("DocFormSortID").getAsString());

        GongwenBanwendanActivity form = launch(GongwenBanwendanActivity.class, more(titled(list, SAFETY), "办文单"));
        ViewGroup shown = shown(form, R.id.ll_shizhengfu);
        assertEquals("信件交办〔" + YEAR + "〕4号", text(shown, R.id.formNum));
        assertEquals("来信咨询防汛物资储备情况", text(shown, R.id.formTitle));
        // content3 takes the document's title, not the typed formTitle.
        assertEquals(SAFETY, text(shown, R.id.content3));
    }

    /**
     * Submit checks the number type before the category. Each missing choice stops with its own
     * toast, and nothing reaches the server.
     */
    @Test
    public void submitAsksForTheNumberTypeAndThenTheCategory() {
        AddBanwendanActivity add = addScreen(more(titled(pendingList("zhangsan"), SAFETY), "增办文单"));
        shown(add, R.id.ll_bwd);
        tap(add.findViewById(R.id.btn_submit));
        assertEquals("请选择编号类型", ShadowToast.getTextOfLatestToast());

        chooseType(add, 2, "示例市政府信件处理交办单");
        pickNumber(add, 0, "信件交办-1");
        tap(add.findViewById(R.id.btn_submit));
        assertEquals("请选择办文单类别", ShadowToast.getTextOfLatestToast());
        assertEquals(0, forms("2002").size());
    }

    /**
     * Cell 0 of the FB pool is already used. It is drawn red, and tapping it only warns and
     * selects nothing, so confirm refuses and the picker stays open. The used list stays
     * "1,2,3,5", with 4 still free.
     */
    @Test
    public void usedNumberIsWarnedOfAndNotGiven() {
        AddBanwendanActivity add = addScreen(more(titled(pendingList("zhangsan"), SAFETY), "增办文单"));
        shown(add, R.id.ll_bwd);
        tap(add.findViewById(R.id.rl_bhlx));
        SelectBwdbhActivity numbers = numberScreen(add, 1);
        GridView grid = (GridView) numbers.findViewById(R.id.gv_swbh);
        TextView first = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_swbh);
        assertEquals(numbers.getResources().getColor(R.color.red), first.getCurrentTextColor());
        grid.performItemClick(null, 0, 0);
        waitForToast("您选择的编号已经使用过!");
        tap(numbers.findViewById(R.id.btn_confirm));
        waitForToast("请选择编号！");
        assertFalse(numbers.isFinishing());
        assertEquals("1,2,3,5", numberType("FB").get("UsedNumber").getAsString());
    }

    /**
     * With the party role, choosing the 市委文件批办单 hides the number-type row and takes the serial
     * from the server's swpbdNumber. The form shows 12, and after submit the server counter reads
     * 13, that is 12 + 1.
     */
    @Test
    public void shiweiPibandanTakesTheSerialFromTheServer() {
        server.state.user("zhangsan").addProperty("Role", "party");
        AddBanwendanActivity add = addScreen(more(titled(pendingList("zhangsan"), SAFETY), "增办文单"));
        shown(add, R.id.ll_bwd);
        ViewGroup form = chooseType(add, 3, "示例市委文件批办单");
        assertEquals(View.GONE, add.findViewById(R.id.rl_bhlx).getVisibility());
        // The serial is shown in the form as YEAR followed by 年第12号, with no picked number
        // involved.
        assertEquals(YEAR + "年第12号", text(form, R.id.formNum));

        tap(add, R.id.btn_submit);
        confirmDialog("确定提交吗？");
        waitForToast("提交成功！");
        assertEquals(YEAR + "年第12号", forms("2002").get(0).getAsJsonObject().get("FormNum").getAsString());
        assertEquals(13, server.state.root.get("swpbdNumber").getAsInt());
    }

    /**
     * The web page gets the same extras the detail sent to the form screen, only retargeted to
     * BanwendanWebviewActivity. With two forms, it loads the 市委 HTML first and the 市政府 HTML after
     * btn_bwd.
     */
    @Test
    public void formPageShowsTheFormsHtmlFromTheDetail() {
        Intent request = more(titled(pendingList("zhangsan"), SCHOOLS), "办文单");
        BanwendanWebviewActivity page = launch(BanwendanWebviewActivity.class,
                new Intent(request).setClass(app(), BanwendanWebviewActivity.class));
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_segment).getVisibility());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("呈市委领导阅示"));

        tap(page.findViewById(R.id.btn_bwd));
        String city = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(city.contains("示例市人民政府办公室办文单") && city.contains("请财政局会同研究"));
    }

    /**
     * Adding a third form to SCHOOLS and a second to FLOOD checks that when one side has two
     * forms, the later one is shown and saved. That later form is index 2 on the server for
     * SCHOOLS. The check covers both the form screen and the web page.
     */
    @Test
    public void aGroupWithSeveralFormsShowsAndSavesItsLaterOne() {
        addDubandan("2004", 604, "督办〔2025〕1号"); // after a 市政府 and a 市委 form
        addDubandan("2001", 605, "督办〔2025〕2号"); // after the one 市政府 form
        DBGWListActivity list = pendingList("zhangsan");
        Intent request = more(titled(list, SCHOOLS), "办文单");
        GongwenBanwendanActivity form = launch(GongwenBanwendanActivity.class, request);
        assertEquals("市委办〔2025〕2号", text(shown(form, R.id.ll_shiwei), R.id.formNum));
        tap(form.findViewById(R.id.btn_bwd));
        ViewGroup city = shown(form, R.id.ll_shizhengfu);
        assertEquals("督办〔2025〕1号", text(city, R.id.formNum));
        ((EditText) city.findViewById(R.id.content1)).setText("请督查室跟踪");
        tap(form, R.id.btn_submit);
        confirmDialog("确定提交吗？");
        waitForToast("提交成功！");
        assertEquals("请督查室跟踪", server.state.find("documents", "ID", "2004")
                .getAsJsonArray("banwendan").get(2).getAsJsonObject().get("Content1").getAsString());

        BanwendanWebviewActivity page = page(request);
        assertTrue(pageHtml(page).contains("市委办〔2025〕2号"));
        tap(page.findViewById(R.id.btn_bwd));
        assertTrue(pageHtml(page).contains("督办〔2025〕1号"));
        // FLOOD now has two 市政府 forms and no 市委 form, so there is still no segment and the later
        // 督办 form is the one shown.
        BanwendanWebviewActivity single = page(more(titled(list, FLOOD), "办文单"));
        assertEquals(View.GONE, single.findViewById(R.id.ll_segment).getVisibility());
        assertTrue(pageHtml(single).contains("督办〔2025〕2号"));
    }

    /**
     * The role gives only 市委 edit rights plus IsSWPBD, so the add screen opens directly on the 批办单
     * and asks for its serial at once.
     */
    @Test
    public void shiweiPibandanShownFirstTakesTheSerialThatComesAfterIt() {
        JsonObject onlyPibandan = new JsonObject();
        onlyPibandan.addProperty("SWBWD", "edit");
        onlyPibandan.addProperty("IsSWPBD", "true");
        server.state.root.getAsJsonObject("roles").add("pibandan", onlyPibandan);
        server.state.user("zhangsan").addProperty("Role", "pibandan");
        Intent request = more(titled(pendingList("zhangsan"), SAFETY), "增办文单");
        final AddBanwendanActivity add;
        synchronized (server.state) { // the stand-in gives the serial once the form is shown
            // Holding the server state's lock while the screen starts and the form is drawn keeps
            // the serial from being answered until the form is in place.
            add = launch(AddBanwendanActivity.class, request);
            shown(add, R.id.ll_bwd);
        }
        // Read after the lock is released; the dialog closing means the serial request has
        // finished.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("serial number", () -> !loading.isShowing());
        // The form is looked up again after the wait and must now carry serial 12.
        assertEquals(YEAR + "年第12号", text(shown(add, R.id.ll_bwd), R.id.formNum));
    }

    /**
     * Removing IsBWD from the first quanxian entry leaves three types, one fewer than the full
     * four, so a missing flag counts as no. An intent with no response extra still opens but
     * offers no submit.
     */
    @Test
    public void addScreenTakesAMissingFlagAsNoAndOffersNoSubmitWithoutTheDocument() {
        Intent request = more(titled(pendingList("zhangsan"), SAFETY), "增办文单");
        JsonObject detail = new Gson().fromJson(request.getStringExtra("response"), JsonObject.class);
        detail.getAsJsonArray("quanxian").get(0).getAsJsonObject().remove("IsBWD");
        AddBanwendanActivity add = addScreen(request.putExtra("response", detail.toString()));
        assertEquals(3, ((Spinner) add.findViewById(R.id.spinner_bwdlx)).getAdapter().getCount());

        AddBanwendanActivity none = addScreen(new Intent(app(), AddBanwendanActivity.class));
        assertEquals(View.GONE, none.findViewById(R.id.btn_submit).getVisibility());
    }

    // --- steps -------------------------------------------------------------------------------

    /** Taps 办文单 / 增办文单 in the detail's more menu; returns the intent it started. */
    private Intent more(GongwenDetailActivity detail, String entry) {
        // The same entry reads 办文单 when the document has a form and 增办文单 when it has none, so the
        // label is checked before tapping.
        TextView banwendan = (TextView) moreMenu(detail).findViewById(R.id.banwendan);
        assertEquals(View.VISIBLE, banwendan.getVisibility());
        assertEquals(entry, banwendan.getText().toString());
        tap(banwendan);
        // getNextStartedActivity consumes the intent, so each call to more needs its own tap.
        return shadowOf(detail).getNextStartedActivity();
    }

    /** The add screen, once its type-8 serial has arrived. */
    private AddBanwendanActivity addScreen(Intent request) {
        AddBanwendanActivity add = launch(AddBanwendanActivity.class, request);
        // Taken right after launch, the latest dialog is the add screen's loading dialog; its
        // closing means the serial has arrived.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("serial number", () -> !loading.isShowing());
        return add;
    }

    private ViewGroup chooseType(AddBanwendanActivity add, int position, String name) {
        final ViewGroup holder = (ViewGroup) add.findViewById(R.id.ll_bwd);
        // The old child is kept to detect replacement. A child count of one alone would pass at
        // once, since the holder already has a form.
        final View before = holder.getChildAt(0);
        ((Spinner) add.findViewById(R.id.spinner_bwdlx)).setSelection(position);
        waitFor("form " + name, () -> holder.getChildCount() == 1 && holder.getChildAt(0) != before);
        assertEquals(name, text(add, R.id.tv_bwdlx));
        return holder;
    }

    /** 编号类型 of the 信件处理交办单 (number type 3): taps the grid cell and confirms; the add screen gets the number. */
    private void pickNumber(AddBanwendanActivity add, int cell, String chosen) {
        tap(add.findViewById(R.id.rl_bhlx));
        // peek leaves the intent for numberScreen to consume, while pick is kept to route the
        // result back.
        Intent pick = shadowOf(add).peekNextStartedActivity();
        SelectBwdbhActivity numbers = numberScreen(add, 3);
        ((GridView) numbers.findViewById(R.id.gv_swbh)).performItemClick(null, cell, cell);
        assertEquals("已选择编号：" + chosen, text(numbers, R.id.title));
        tap(numbers.findViewById(R.id.btn_confirm));
        // The picker finishes itself after confirm, possibly on a later pass, so its result is
        // read only after it has finished.
        waitFor("number", numbers::isFinishing);
        shadowOf(add).receiveResult(pick, shadowOf(numbers).getResultCode(), shadowOf(numbers).getResultIntent());
        // The bh extra is exactly what the add screen then shows in tv_bhlx.
        assertEquals(shadowOf(numbers).getResultIntent().getStringExtra("bh"), text(add, R.id.tv_bhlx));
    }

    private SelectBwdbhActivity numberScreen(AddBanwendanActivity add, int type) {
        Intent pick = shadowOf(add).getNextStartedActivity();
        // Type 3 is the 信件交办 pool; the used-number test passes 1 and then reads the FB entry.
        assertEquals(type, pick.getIntExtra("type", 0));
        final SelectBwdbhActivity numbers = launch(SelectBwdbhActivity.class, pick);
        final GridView grid = (GridView) numbers.findViewById(R.id.gv_swbh);
        // The adapter is set only once numbers arrive, so both the null and the empty case are
        // waited out.
        waitFor("number grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return numbers;
    }

    /** The container once a form has been put into it (the screens fill it on a later pass). */
    private ViewGroup shown(Activity activity, int containerId) {
        final ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        waitFor("form shown", () -> container.getChildCount() > 0);
        assertEquals(View.VISIBLE, container.getVisibility());
        return container;
    }

    /** Adds to the document a 督查事项交办单 (type 2, a 市政府 form) with that id and number. */
    private void addDubandan(String docId, int id, String number) {
        // The copy starts from the document's first form so it carries every other field, and
        // deepCopy leaves that form untouched. The document must already have forms, or get(0)
        // fails.
        JsonObject form = forms(docId).get(0).getAsJsonObject().deepCopy();
        form.addProperty("ID", id);
        form.addProperty("FormType", 2);
        form.addProperty("FormNum", number);
        // Appended, so it becomes the document's last form.
        forms(docId).add(form);
    }

    private BanwendanWebviewActivity page(Intent request) {
        return launch(BanwendanWebviewActivity.class, new Intent(request).setClass(app(), BanwendanWebviewActivity.class));
    }

    private static String pageHtml(BanwendanWebviewActivity page) {
        // The last HTML given to loadDataWithBaseURL, which is what the page currently shows.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    private JsonArray forms(String docId) {
        JsonObject doc = server.state.find("documents", "ID", docId);
        // A document without a banwendan array gives a fresh array not attached to the state, so
        // adding to it changes nothing on the server.
        return doc.has("banwendan") ? doc.getAsJsonArray("banwendan") : new JsonArray();
    }

    private JsonObject numberType(String code) {
        return server.state.find("numberType", "NumberType", code);
    }
}
