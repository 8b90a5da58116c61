/*
 * Runs the app once as a smoke run. Unlike OaTestCase it resets no library statics, keeps no
 * activity controllers and asserts nothing, so it passes whenever the launcher screen comes up,
 * and its value is the dump printed to standard output.
 */
package com.branorio.ksoa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branorio.ksoa.model.User;
import com.branorio.ksoa.util.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import oastub.OaServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): starts the stand-in server on a free loopback port (none with -Dstub=off),
 * points the app at it through its own server address setting, launches the manifest's launcher
 * activity under Robolectric and prints what the screen shows and the app's log.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The app's Log output goes to standard output alongside the screen dump.
        ShadowLog.stream = System.out;
        OaServer server = "off".equals(System.getProperty("stub")) ? null : OaServer.start(0);
        // Without a server, a port that was free a moment ago is stored, so the app's requests
        // reach an address where nothing listens.
        int port = server != null ? server.port() : freePort();
        User user = UserStore.getInstance(RuntimeEnvironment.getApplication()).getUser();
        user.baseHost = "127.0.0.1";
        user.baseport = String.valueOf(port);
        user.baseUrl = "http://127.0.0.1:" + port + "/";
        UserStore.saveUser(user);

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        // A fixed 100 rounds of idling with 30 ms pauses, about three seconds, instead of waiting
        // for a condition, because the screens to expect are not known.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        System.out.println("==== " + screen.getSimpleName() + " ====");
        print(activity.getWindow().getDecorView(), "");
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        if (server != null) {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only the app's own ids are named. Their top byte is the app package id 0x7f; for example
        // 0x7f0a0012 >>> 24 is 0x7f, while framework ids give "".
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && (((TextView) view).getText().length() > 0 || ((TextView) view).getHint() != null)) {
            TextView text = (TextView) view;
            // An empty text view is printed with its hint instead, so input fields still show what
            // they expect.
            System.out.println(indent + id + " \"" + text.getText() + "\"" + (text.getText().length() == 0 ? " (hint \"" + text.getHint() + "\")" : ""));
        } else if (view instanceof ImageView && !id.isEmpty()) {
            // Image views are printed only when they have an app id, and only as whether a picture
            // or background is set.
            System.out.println(indent + id + (view.getBackground() != null || ((ImageView) view).getDrawable() != null ? " [image set]" : " [no image]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static int freePort() throws Exception {
        // Port 0 makes the system pick a free port, and the socket is closed again straight away,
        // so nothing listens there afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
