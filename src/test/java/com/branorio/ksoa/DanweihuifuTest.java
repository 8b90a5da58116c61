/*
 * Opens the unit-reply screen for the flood notice through the pending list and the detail's more
 * menu. It then reads each unit's block: name, times, status icon, re-reply control and attachment
 * rows. Re-reply and delete reload the list asynchronously, so those tests wait on the blocks'
 * contents before asserting. The results are checked against the server state and the file written
 * to external storage.
 */
package com.branorio.ksoa;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.branorio.ksoa.ui.DanweihuifuActivity;
import com.branorio.ksoa.ui.GongwenDetailActivity;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 单位回复 of document 2001: the units it went to, re-reply, and opening and deleting a reply attachment. */
public class DanweihuifuTest extends DocScreenSteps {
    private static final String FLOOD = "关于做好2025年防汛工作的通知";

    /**
     * Blocks follow the server's order. The first unit, which has replied, shows the re-reply
     * button and deletable attachments; the second hides its re-reply row. Each status gets its
     * own icon, compared by resource id.
     */
    @Test
    public void listShowsEachUnitWithItsTimesStateAndAttachments() {
        DanweihuifuActivity replies = replies();
        ViewGroup blocks = (ViewGroup) replies.findViewById(R.id.new_danweihuifu_layout);
        assertEquals(4, blocks.getChildCount());

        View finance = blocks.getChildAt(0);
        assertEquals("市财政局", text(finance, R.id.department));
        assertEquals("2025-06-03 09:20", text(finance, R.id.fssj));
        assertEquals("2025-06-03 11:00:00", text(finance, R.id.qssj));
        assertEquals("2025-06-05 14:30:00", text(finance, R.id.hfsj));
        assertEquals("2025-06-10", text(finance, R.id.xdhf));
        assertEquals(R.drawable.ic_hf, icon(finance));
        assertEquals(View.VISIBLE, finance.findViewById(R.id.btn_cxhf).getVisibility());
        assertEquals(Arrays.asList("防汛工作落实情况.doc", "防汛物资清单.xls"), names(finance));
        assertEquals(View.VISIBLE, files(finance).get(0).findViewById(R.id.btn_delete).getVisibility());

        assertEquals("市教育局", text(blocks.getChildAt(1), R.id.department));
        assertEquals(R.drawable.ic_dqs, icon(blocks.getChildAt(1)));
        assertEquals(View.GONE, blocks.getChildAt(1).findViewById(R.id.rlayout_cxhf).getVisibility());
        assertEquals(R.drawable.ic_yqs, icon(blocks.getChildAt(2)));
        assertEquals(R.drawable.dwhf_cxhf, icon(blocks.getChildAt(3)));
        assertEquals(Arrays.asList("交通系统防汛预案.pdf"), names(blocks.getChildAt(3)));
    }

    @Test
    public void unitWithoutAttachmentOffersNothingToOpenOrDelete() {
        // Index 2 is the unit with no attachments. Its list still holds one row reading 无附件, with
        // no delete button and no click handler, so performClick returns false.
        View health = ((ViewGroup) replies().findViewById(R.id.new_danweihuifu_layout)).getChildAt(2);
        assertEquals("市卫生健康委员会", text(health, R.id.department));
        View row = files(health).get(0);
        assertEquals("无附件", text(row, R.id.file_name));
        assertEquals(View.GONE, row.findViewById(R.id.btn_delete).getVisibility());
        assertFalse(row.findViewById(R.id.file_name).performClick());
    }

    @Test
    public void reReplyAsksTheUnitToReplyAgain() {
        DanweihuifuActivity replies = replies();
        final ViewGroup blocks = (ViewGroup) replies.findViewById(R.id.new_danweihuifu_layout);
        tap(blocks.getChildAt(0).findViewById(R.id.btn_cxhf));
        confirmDialog("确定此部门重新回复文件吗？");
        waitForToast("重新回复成功！");
        // After the reload, the first block takes the re-reply icon and hides its button, matching
        // the fourth block's state before.
        waitFor("reloaded list", () -> blocks.getChildCount() == 4 && icon(blocks.getChildAt(0)) == R.drawable.dwhf_cxhf);
        assertEquals(View.GONE, blocks.getChildAt(0).findViewById(R.id.rlayout_cxhf).getVisibility());
        // ReplyAgain "1" on that unit's dispatch row is how the server records the request.
        assertEquals("1", server.state.find("dispatches", "SwitchListID", "304").get("ReplyAgain").getAsString());
    }

    @Test
    public void tappedAttachmentIsDownloadedAndHandedToAViewer() throws Exception {
        final DanweihuifuActivity replies = replies();
        View finance = ((ViewGroup) replies.findViewById(R.id.new_danweihuifu_layout)).getChildAt(0);
        tap(files(finance).get(0).findViewById(R.id.file_name));
        // The download runs in the background; the viewer intent appears only after the file is
        // written.
        waitFor("viewer", () -> shadowOf(replies).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(replies).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // Saved under the server's file id with the display name's extension, not under the
        // display name itself.
        assertTrue(viewer.getData().toString().endsWith("/r801.doc"));
        File saved = new File(Environment.getExternalStorageDirectory(), "KSOA/attachment/r801.doc");
        assertEquals("市财政局：防汛工作落实情况", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void deletedAttachmentIsGoneFromTheReloadedList() {
        DanweihuifuActivity replies = replies();
        final ViewGroup blocks = (ViewGroup) replies.findViewById(R.id.new_danweihuifu_layout);
        tap(files(blocks.getChildAt(0)).get(0).findViewById(R.id.btn_delete));
        waitForToast("删除成功！");
        // The wait needs both four blocks and one fewer file, since four blocks alone would pass
        // before the reload.
        waitFor("reloaded list", () -> blocks.getChildCount() == 4 && names(blocks.getChildAt(0)).size() == 1);
        assertEquals(Arrays.asList("防汛物资清单.xls"), names(blocks.getChildAt(0)));
    }

    // --- steps -------------------------------------------------------------------------------

    /** zhangsan logs in, opens 2001 from 办理来文件 and taps 单位回复 in its more menu. */
    private DanweihuifuActivity replies() {
        GongwenDetailActivity detail = titled(pendingList("zhangsan"), FLOOD);
        View entry = moreMenu(detail).findViewById(R.id.danweihuifu);
        assertEquals(View.VISIBLE, entry.getVisibility());
        tap(entry);
        final DanweihuifuActivity replies = follow(detail, DanweihuifuActivity.class);
        final ViewGroup blocks = (ViewGroup) replies.findViewById(R.id.new_danweihuifu_layout);
        // Blocks are filled after the screen starts, so callers get a screen whose blocks are
        // already present.
        waitFor("unit replies", () -> blocks.getChildCount() > 0);
        return replies;
    }

    /** The attachment rows of one unit's block, as its list shows them. */
    private List<View> files(View block) {
        ListView list = (ListView) block.findViewById(R.id.listview_dwhf);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter, so every row is seen whatever the ListView
            // has laid out.
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    private List<String> names(View block) {
        List<String> names = new ArrayList<>();
        for (View row : files(block)) {
            names.add(text(row, R.id.file_name));
        }
        return names;
    }

    private int icon(View block) {
        // Compares the resource id the drawable was created from, so the test checks which icon is
        // set rather than its pixels.
        return shadowOf(((ImageView) block.findViewById(R.id.fujian_status)).getDrawable()).getCreatedFromResId();
    }
}
