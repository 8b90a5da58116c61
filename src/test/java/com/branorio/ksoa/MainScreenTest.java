/*
 * Logs test accounts into the main screen and checks its two tabs, home badges and tiles, the
 * personal tab, password change, logout and the update check. Expected badge numbers are not
 * hard-coded but read from the server itself through post() and pendingRows(). markRead() and
 * direct edits under the server state lock change that data between loads. Asynchronous loads are
 * awaited with waitFor or by idling the main looper. Started activities are read from the
 * Robolectric shadow, consuming each intent in turn.
 */
package com.branorio.ksoa;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branorio.ksoa.model.User;
import com.branorio.ksoa.ui.ChangePasswordActivity;
import com.branorio.ksoa.ui.DBGWListActivity;
import com.branorio.ksoa.ui.GWGLActivity;
import com.branorio.ksoa.ui.HomePageFragment;
import com.branorio.ksoa.ui.LeaveActivity;
import com.branorio.ksoa.ui.LoginActivity;
import com.branorio.ksoa.ui.MainActivity;
import com.branorio.ksoa.ui.PersonalFragment;
import com.branorio.ksoa.ui.SearchGongwenActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tabs, home badges and tiles, personal data, change password, log out, version check and update. */
public class MainScreenTest extends OaTestCase {

    @Test
    public void tabsSwitchFragmentTitleAndGearAndBackTwiceCloses() {
        MainActivity main = login("zhangsan");
        assertEquals(0, main.viewPager.getCurrentItem());
        // The home tab starts selected, with its tiles visible and the title bar hidden.
        assertTrue(main.findViewById(R.id.ll_bllwj).isShown());
        assertFalse(main.findViewById(R.id.titlebar).isShown());

        main.tabLayout.getTabAt(1).select();
        // idle() lets the pager and fragment views settle before visibility is checked.
        idle();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tv_name).isShown());
        // The gear button appears only on the personal tab, as the later check on the home tab
        // confirms.
        assertTrue(main.findViewById(R.id.btn_more).isShown());
        assertEquals("个人中心", text(main, R.id.title));

        main.tabLayout.getTabAt(0).select();
        idle();
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals("示例单位移动办公平台", text(main, R.id.title));
        assertFalse(main.findViewById(R.id.btn_more).isShown());

        // The first back press only warns with a toast; a second one right after closes the
        // screen.
        pressBack(main);
        waitForToast("再按一次退出程序");
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeBadgesEqualTheListsAndZeroHides() throws Exception {
        MainActivity main = login("lisi");
        // Counts load asynchronously, so the test waits for the leave badge and the launcher badge
        // log before comparing anything.
        waitFor("leave badge", () -> main.findViewById(R.id.blcount_badge).isShown());
        waitFor("launcher badge", () -> launcherBadge() != null);

        // Each expected count is fetched with the same Flag and Type that the tile sends, so the
        // badge must match the list the tile opens.
        assertBadge(main, R.id.bllwj_badge, pendingRows("lisi", "1", "1"));
        assertBadge(main, R.id.hytz_badge, pendingRows("lisi", "0", "2"));
        assertBadge(main, R.id.ptgw_badge, pendingRows("lisi", "0", "1"));
        assertBadge(main, R.id.xxjb_badge, pendingRows("lisi", "0", "3"));
        // The first tile's list is empty for this account, so its badge is hidden rather than
        // showing 0.
        assertFalse(main.findViewById(R.id.bllwj_badge).isShown());
        assertEquals("1", text(main, R.id.hytz_badge));
        assertEquals("badge number 2", launcherBadge());
        // The leave badge must equal the recordcount of the first paged entry the server returns
        // for reviews of type 0.
        JsonObject reviews = post("GetExamineLeaveApprovalfList", "lisi", "type", "0", "pagesize", "100", "pageindex", "0");
        assertEquals(reviews.getAsJsonArray("paged").get(0).getAsJsonObject().get("recordcount").getAsString(),
                text(main, R.id.blcount_badge));
    }

    @Test
    public void badgesReloadOnReturningToTheHomeTabAndOnResume() {
        MainActivity main = login("lisi");
        waitFor("meeting badge", () -> main.findViewById(R.id.hytz_badge).isShown());
        waitFor("leave badge", () -> main.findViewById(R.id.blcount_badge).isShown());
        // Marking one dispatch read lowers the meeting count, and switching away from and back to
        // the home tab must reload it, hiding the badge.
        markRead("2013");
        main.tabLayout.getTabAt(1).select();
        main.tabLayout.getTabAt(0).select();
        waitFor("meeting badge hidden", () -> !main.findViewById(R.id.hytz_badge).isShown());

        markRead("2018");
        // Edits to the server state hold its lock, since the server reads that state from its own
        // threads.
        synchronized (server.state) {
            server.state.find("leaves", "ID", "5").addProperty("Review", "1");
        }
        // This time the reload comes from onResume; idling the main looper for one second also
        // runs callbacks posted with a delay up to that long.
        pauseAndResume(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("general badge hidden", () -> !main.findViewById(R.id.ptgw_badge).isShown());
        // The leave badge must show the reloaded count rather than the value from before the
        // resume.
        waitFor("leave badge reloaded", () -> "5".equals(text(main, R.id.blcount_badge)));
    }

    @Test
    public void homeTilesOpenTheirScreensWithTheirExtras() {
        MainActivity main = login("zhangsan");
        // Each tile must start its screen with the flag and type extras given; screens that take
        // none get null for both.
        assertTile(main, R.id.ll_bllwj, DBGWListActivity.class, "1", "1");
        assertTile(main, R.id.ll_hytz, DBGWListActivity.class, "0", "2");
        assertTile(main, R.id.ll_ptgw, DBGWListActivity.class, "0", "1");
        assertTile(main, R.id.ll_xxjb, DBGWListActivity.class, "0", "3");
        assertTile(main, R.id.ll_yywj, GWGLActivity.class, null, null);
        assertTile(main, R.id.ll_gwcx, SearchGongwenActivity.class, null, null);

        tap(main, R.id.ll_ldqj);
        // The leave tile starts its screen only after an asynchronous rights check, hence the wait
        // instead of reading the intent at once.
        waitFor("leave screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent leave = shadowOf(main).getNextStartedActivity();
        assertEquals(LeaveActivity.class.getName(), leave.getComponent().getClassName());
        assertEquals("4", leave.getStringExtra("type"));
        // The rights value from that check is stored and survives a restart.
        restartProcess();
        assertEquals("4", user().isAllow);
    }

    @Test
    public void leaveTileWithoutRightsShowsNoPermission() {
        MainActivity main = login("zhouba");
        tap(main, R.id.ll_ldqj);
        waitForToast("暂无权限！");
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertEquals("0", user().isAllow);
    }

    @Test
    public void requestsFailingAfterTheTabsAreGoneDoNotCrash() {
        MainActivity main = login("zhangsan");
        HomePageFragment home = (HomePageFragment) main.fragments.get(0);
        PersonalFragment personal = (PersonalFragment) main.fragments.get(1);
        // Stopping the server first makes all four loads below fail.
        server.stop();
        home.loadDbgwCounts();
        home.loadWyqjCount();
        home.checkLeaveAllow();
        personal.checkVersion();
        // The fragments are removed at once, so the failure callbacks arrive after they are
        // detached.
        main.getSupportFragmentManager().beginTransaction().remove(home).remove(personal).commitNow();
        // Waits until no thread whose name starts with the OkHttp call prefix remains, meaning
        // every call has ended.
        waitFor("calls failed", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().startsWith("OkHttp http")));
        // Resuming and idling then run any main-thread work left from those callbacks; the test
        // passes if nothing throws.
        pauseAndResume(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void personalTabShowsTheLoginData() {
        MainActivity main = login("wangwu");
        main.tabLayout.getTabAt(1).select();
        idle();
        assertEquals("王五", text(main, R.id.tv_name));
        assertEquals("市政府办公室", text(main, R.id.tv_department));
        assertEquals("副主任", text(main, R.id.tv_zhiwu));
        assertEquals("13800000103", text(main, R.id.tv_phone));
    }

    @Test
    public void changePasswordStoresTheNewOneAndTheNextLoginNeedsIt() {
        MainActivity main = login("zhangsan");
        ChangePasswordActivity change = openChangePassword(main);
        setText(change, R.id.old_pwd, "111111");
        setText(change, R.id.new_pwd, "654321");
        tap(change, R.id.btn_change_pwd);
        // A wrong old password is rejected with a toast; the new password field keeps its value
        // for the next try.
        waitForToast("旧密码不正确");

        setText(change, R.id.old_pwd, "123456");
        tap(change, R.id.btn_change_pwd);
        confirmDialog("确定修改吗？");
        waitForToast("修改成功！");
        LoginActivity login = follow(change, LoginActivity.class);

        // A fresh captcha code is taken for each submit: the old password now gives the user
        // error, and the new one logs in.
        submit(login, "zhangsan", "123456", captcha());
        waitForDialog(login.getString(R.string.a_user_err));
        submit(login, "zhangsan", "654321", captcha());
        waitFor("main screen", login::isFinishing);
        follow(login, MainActivity.class);
    }

    @Test
    public void changePasswordWithRememberedLoginAsksForTheNewPassword() {
        MainActivity main = login("zhangsan", true);
        ChangePasswordActivity change = openChangePassword(main);
        setText(change, R.id.old_pwd, "123456");
        setText(change, R.id.new_pwd, "654321");
        tap(change, R.id.btn_change_pwd);
        confirmDialog("确定修改吗？");
        waitForToast("修改成功！");

        LoginActivity login = follow(change, LoginActivity.class);
        // Although this login was remembered, the password change ends the remembered state, so
        // neither this login screen nor one launched after a restart finishes on its own.
        assertFalse(login.isFinishing());
        restartProcess();
        LoginActivity restarted = launch(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
        assertFalse(restarted.isFinishing());
    }

    @Test
    public void logoutClearsTheStoredLoginAndReturnsToTheLoginScreen() {
        MainActivity main = login("zhangsan", true);
        main.tabLayout.getTabAt(1).select();
        idle();
        tap(main, R.id.rl_logout);
        confirmDialog("确定注销吗？");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // After a restart the stored user has its login flag and remember flag off, with
        // credentials, name and phone cleared, so a login screen launched with the same intent
        // shows the form.
        restartProcess();
        User user = user();
        assertEquals("false", user.isLogIn);
        assertEquals("0", user.savePassword);
        assertNull(user.userName);
        assertNull(user.password);
        assertNull(user.zwUsername);
        assertNull(user.phonenum);
        assertFalse(launch(LoginActivity.class, next).isFinishing());
    }

    @Test
    public void checkUpdateWithTheSameVersion() {
        MainActivity main = login("zhangsan");
        main.tabLayout.getTabAt(1).select();
        idle();
        tap(main, R.id.rl_check_version);
        // With the server's version left unchanged, the check reports the current version as the
        // latest.
        waitForToast("当前版本为最新版本！");
    }

    @Test
    public void checkUpdateWhenTheServerHasNoVersion() {
        MainActivity main = login("zhangsan");
        // Removing the version field under the state lock makes the check fail with its own toast.
        synchronized (server.state) {
            server.state.root.remove("version");
        }
        main.tabLayout.getTabAt(1).select();
        idle();
        tap(main, R.id.rl_check_version);
        waitForToast("获取版本失败！");
    }

    @Test
    public void newVersionAtMainStartDownloadsTheUpdateAndHandsItToTheInstaller() throws Exception {
        // External storage is marked mounted because the download is written under its KSOA/apk
        // directory, as checked below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A different server version makes the check at main-screen start offer an install, which
        // is confirmed here.
        server.state.root.addProperty("version", "2.0");
        MainActivity main = login("zhangsan");
        confirmDialog("是否安装新版本？");

        waitFor("installer", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        // The installer intent must view the APK through the app's file provider with the package
        // archive MIME type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.branorio.ksoa.fileProvider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/KSOA.apk"));
        File apk = new File(Environment.getExternalStorageDirectory(), "KSOA/apk/KSOA.apk");
        assertArrayEquals(server.state.file("KSOA.apk"), Files.readAllBytes(apk.toPath()));
        // After idling, the latest dialog is the progress dialog, left at 100 percent and already
        // dismissed.
        idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.update_progress)).getProgress());
        assertEquals("100%", ((TextView) progress.findViewById(R.id.updata_percent)).getText().toString());
        assertFalse(progress.isShowing());
    }

    @Test
    public void aFailedUpdateDownloadClosesItsProgressDialogAndSaysSo() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.state.root.addProperty("version", "2.0");
        // Removing the APK from the server's files makes the download fail after the progress
        // dialog appears.
        server.state.root.getAsJsonObject("files").remove("KSOA.apk");
        login("zhangsan");
        confirmDialog("是否安装新版本？");
        // The latest dialog counts as the progress dialog only once it contains the progress bar;
        // waiting for that avoids grabbing the confirm dialog.
        waitFor("progress dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.update_progress) != null);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("progress dialog closed", () -> !progress.isShowing());
        waitForToast("下载失败！");
    }

    @Test
    public void checkUpdateWithANewVersionShowsTheUpdateDialog() {
        MainActivity main = login("zhangsan");
        // The version changes only after login, so the start-up check saw no update and the dialog
        // can only come from the tap.
        server.state.root.addProperty("version", "2.0");
        main.tabLayout.getTabAt(1).select();
        idle();
        tap(main, R.id.rl_check_version);
        waitForDialog("是否安装新版本？");
    }

    // ---- steps ----

    private ChangePasswordActivity openChangePassword(MainActivity main) {
        // Opens the change-password screen from the personal tab and returns it once started.
        main.tabLayout.getTabAt(1).select();
        idle();
        tap(main, R.id.rl_change_pwd);
        return follow(main, ChangePasswordActivity.class);
    }

    /**
     * Taps a tile and checks the intent it started. getNextStartedActivity removes the intent from
     * the shadow's queue, so consecutive calls each read their own tile's intent. getStringExtra
     * gives null for an extra that was not set, which matches the null arguments.
     */
    private void assertTile(MainActivity main, int tile, Class<?> screen, String flag, String type) {
        tap(main, tile);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(flag, intent.getStringExtra("flag"));
        assertEquals(type, intent.getStringExtra("type"));
    }

    /**
     * A badge is shown exactly when the count is positive, and then its text is the count; rows 3
     * expects a visible badge reading "3", while rows 0 expects it hidden and leaves the text
     * unchecked.
     */
    private static void assertBadge(MainActivity main, int badge, int rows) {
        View view = main.findViewById(badge);
        assertEquals(rows > 0, view.isShown());
        if (rows > 0) {
            assertEquals(String.valueOf(rows), ((TextView) view).getText().toString());
        }
    }

    /** The number of rows the stand-in's pending list gives that user for one tile's Flag/Type. */
    private int pendingRows(String user, String flag, String type) throws Exception {
        // Page size 1000 at page index 0 puts every row on one page, so the array size is the full
        // count.
        return post("DaiBanGongWen", user, "Flag", flag, "Type", type, "pagesize", "1000", "pageindex", "0")
                .getAsJsonArray("gongwen").size();
    }

    /**
     * Sends a synchronous JSON POST to /Common/ plus the endpoint on the test server. The body
     * carries the account name, the fixed test password and the remaining arguments as name-value
     * pairs, so ("Flag","1","Type","2") adds Flag=1 and Type=2. An odd number of fields would
     * index past the end. try-with-resources closes the response after its body is read and parsed
     * as an object.
     */
    private JsonObject post(String endpoint, String user, String... fields) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("username", user);
        body.addProperty("userpassword", "123456");
        for (int i = 0; i < fields.length; i += 2) {
            body.addProperty(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/Common/" + endpoint)
                .post(RequestBody.create(MediaType.get("application/json"), body.toString())).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * Sets Read to "1" on every dispatch with this DocID addressed to user 102, the userId stored
     * for the account these badge tests use, holding the state lock while the server may read it.
     */
    private void markRead(String docId) {
        synchronized (server.state) {
            for (JsonElement e : server.state.array("dispatches")) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.get("DocID").getAsString().equals(docId) && "102".equals(entry.get("UserID").getAsString())) {
                    entry.addProperty("Read", "1");
                }
            }
        }
    }

    /**
     * Returns the message of the last log line under the BadgeNumberManager tag, or null if none
     * has been written yet; the launcher badge is checked through this log.
     */
    private static String launcherBadge() {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BadgeNumberManager")) {
            last = item.msg;
        }
        return last;
    }

    /**
     * Sends a back key down and then up, since Activity handles back on the up event of a tracked
     * down, so both are needed for one press.
     */
    private static void pressBack(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
