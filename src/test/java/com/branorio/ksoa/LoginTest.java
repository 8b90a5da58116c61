/*
 * Drives the login activity against the OaServer and checks what it stores and what it shows. Each
 * test opens the screen or logs in through inherited helpers and acts on views. It then waits for
 * a toast, dialog or started activity, because requests finish off the main thread. Server state
 * is read through sessions(), which takes a snapshot under the state lock. restartProcess() shows
 * that addresses and logins persist. Permission results are fed straight into
 * onRequestPermissionsResult instead of going through a system dialog.
 */
package com.branorio.ksoa;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.branorio.ksoa.model.User;
import com.branorio.ksoa.ui.LoginActivity;
import com.branorio.ksoa.ui.MainActivity;
import com.branorio.ksoa.ui.SetServerAddressActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.net.ServerSocket;
import java.util.Arrays;

import oastub.OaServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Server address, captcha, login and its error dialogs, remembered login, storage permission. */
public class LoginTest extends OaTestCase {

    @Test
    public void serverAddressFromLoginIsVerifiedSavedAndUsedByTheNewLoginScreen() throws Exception {
        // A second server on a system-chosen free port is the target of the address change, and
        // the finally block stops it even when an assertion fails.
        OaServer other = OaServer.start(0);
        try {
            LoginActivity login = openLogin();
            tap(login, R.id.service_address);
            SetServerAddressActivity address = follow(login, SetServerAddressActivity.class);
            // The form starts filled with the current server's host and port.
            assertEquals("127.0.0.1", text(address, R.id.et_host));
            assertEquals(String.valueOf(server.port()), text(address, R.id.et_port));

            setText(address, R.id.et_port, String.valueOf(other.port()));
            tap(address, R.id.btn_confirm);
            // Confirming first verifies the new address, so the restarted login screen appears
            // only after a request completes; waiting avoids reading a null intent.
            waitFor("login restarted", () -> shadowOf(address).peekNextStartedActivity() != null);
            Intent restart = shadowOf(address).peekNextStartedActivity();
            // The restart clears the task, so no screen bound to the old address stays behind.
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            assertEquals("http://127.0.0.1:" + other.port() + "/", user().baseUrl);
            assertEquals(String.valueOf(other.port()), user().baseport);

            follow(address, LoginActivity.class);
            // The new login screen must fetch its captcha from the other server: a session under
            // the stored guid appears there, while the original server has none.
            waitFor("captcha from the new server", () -> sessions(other).has(user().guid));
            assertFalse(sessions(server).has(user().guid));
            // After a simulated process restart the stored address is still the new one, so it was
            // written to storage, not only held in memory.
            restartProcess();
            assertEquals("http://127.0.0.1:" + other.port() + "/", user().baseUrl);
        } finally {
            other.stop();
        }
    }

    @Test
    public void unreachableAddressFromTheGearShowsFailureAndKeepsTheOldOne() throws Exception {
        MainActivity main = login("zhangsan");
        main.tabLayout.getTabAt(1).select();
        assertTrue(main.findViewById(R.id.btn_more).isShown());
        tap(main, R.id.btn_more);
        SetServerAddressActivity address = follow(main, SetServerAddressActivity.class);
        int closed;
        // Binding port 0 and closing the socket at once yields a port with nothing listening, so
        // the confirm request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        setText(address, R.id.et_port, String.valueOf(closed));
        tap(address, R.id.btn_confirm);
        waitForToast("请求失败！");
        // On failure no activity starts, and the stored base URL stays the original server's.
        assertNull(shadowOf(address).peekNextStartedActivity());
        assertEquals("http://127.0.0.1:" + server.port() + "/", user().baseUrl);
    }

    @Test
    public void tappingTheCaptchaAsksTheSameSessionForANewImage() {
        LoginActivity login = openLogin();
        final ImageView image = (ImageView) login.findViewById(R.id.iv_authcode);
        waitFor("captcha image", () -> image.getBackground() instanceof BitmapDrawable);
        String guid = user().guid;
        captcha();
        // Clearing the background makes the wait below pass only when a fresh image is set, not on
        // the old one.
        image.setBackground(null);

        tap(image);
        waitFor("new captcha image", () -> image.getBackground() instanceof BitmapDrawable);
        // The same guid and a single session show that the tap reused the existing session instead
        // of opening a new one.
        assertEquals(guid, user().guid);
        assertEquals(1, sessions(server).size());
        assertTrue(((BitmapDrawable) image.getBackground()).getBitmap().getWidth() > 0);
    }

    @Test
    public void loginStoresTheUserDataAndOpensTheMainScreen() {
        login("lisi");
        User user = user();
        assertEquals("true", user.isLogIn);
        assertEquals("7", user.bureauID);
        assertEquals("102", user.userId);
        assertEquals("李四", user.zwUsername);
        assertEquals("市政府办公室", user.danWei);
        assertEquals("秘书科科长", user.zhiWu);
        assertEquals("13800000102", user.phonenum);
        assertEquals("0", user.savePassword);
        // The restart shows that the user data was written to storage.
        restartProcess();
        assertEquals("李四", user().zwUsername);
    }

    @Test
    public void loginErrors() {
        LoginActivity login = openLogin();
        String code = captcha();

        submit(login, "lisi", "123456", "");
        waitForToast("用户名、密码、验证码不能为空!");

        // Picks a code that can never match: if the real code is "0000" it sends "0001", otherwise
        // "0000", so only the captcha check fails.
        submit(login, "lisi", "123456", code.equals("0000") ? "0001" : "0000");
        waitForDialog(login.getString(R.string.a_authcode_err));

        // A correct captcha with a wrong password yields the user error dialog.
        submit(login, "lisi", "654321", code);
        waitForDialog(login.getString(R.string.a_user_err));

        // This account is refused with the IMSI error dialog and no screen is started, unlike the
        // same account in the permission test below.
        submit(login, "wujiu", "123456", code);
        waitForDialog(login.getString(R.string.a_imsi_err));
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void grantedPhoneStateLogsInWithTheSimsSubscriberId() {
        LoginActivity login = openLogin();
        // The shadow telephony manager reports a subscriber id, and the permission is granted both
        // in the shadow app and through the callback, so the login can read that id.
        shadowOf((TelephonyManager) login.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        login.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        submit(login, "wujiu", "123456", captcha());
        // Finishing the login activity is the sign of success here, in contrast to the error
        // dialog the same account got without the permission.
        waitFor("login", login::isFinishing);
    }

    @Test
    public void rememberedLoginGoesStraightToTheMainScreenAfterARestart() {
        login("zhangsan", true);
        restartProcess();
        // With a remembered login the screen finishes at once and starts the main screen, which
        // then loads badge counts with the stored credentials.
        LoginActivity login = openLogin();
        assertTrue(login.isFinishing());
        MainActivity main = follow(login, MainActivity.class);
        assertEquals("zhangsan", user().userName);
        waitFor("counts with the remembered login", () -> main.findViewById(R.id.bllwj_badge).isShown());
    }

    @Test
    public void loginWithoutRememberShowsTheFormAfterARestart() {
        login("zhangsan");
        restartProcess();
        LoginActivity login = openLogin();
        // Without remembering, the form stays up, starts nothing and shows a captcha.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).peekNextStartedActivity());
        captcha();
    }

    @Test
    public void grantedStoragePermissionRunsTheVersionCheck() {
        // Replacing the server's version makes the check that follows the storage grant find an
        // update and offer it.
        server.state.root.addProperty("version", "2.0");
        LoginActivity login = openLogin();
        answerStoragePermission(login, PackageManager.PERMISSION_GRANTED);
        waitForDialog("是否安装新版本？");
    }

    @Test
    public void deniedStoragePermissionShowsTheToasts() {
        shadowOf(app().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // With a rationale allowed, a denial gives the first toast.
        LoginActivity login = openLogin();
        answerStoragePermission(login, PackageManager.PERMISSION_DENIED);
        waitForToast("拒绝授权将无法正常使用！");

        shadowOf(app().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        // A fresh login screen is needed because answerStoragePermission reads the last request
        // that screen made; with no rationale the other toast appears.
        answerStoragePermission(openLogin(), PackageManager.PERMISSION_DENIED);
        waitForToast("请到设置中放开权限，否则正常使用！");
    }

    /**
     * Answers the activity's last permission request with one result for every requested
     * permission. On a grant it updates the shadow app first, so permission checks made inside the
     * callback agree with the result. The request code is passed back unchanged so the activity
     * recognises its own request.
     */
    private void answerStoragePermission(LoginActivity login, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        }
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Returns a deep copy of the server's sessions object taken under the state lock, so the
     * caller can read it while the server thread keeps changing the original. With no sessions yet
     * it returns an empty object, making has() false instead of throwing.
     */
    private static JsonObject sessions(OaServer s) {
        synchronized (s.state) {
            return s.state.root.has("sessions") ? s.state.root.getAsJsonObject("sessions").deepCopy()
                    : new JsonObject();
        }
    }
}
