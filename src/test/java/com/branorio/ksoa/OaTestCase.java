/*
 * Base class for the app's Robolectric screen tests. Before each test it clears library statics,
 * starts an OaServer on a port the system picks, and saves that port into the stored User, so
 * every screen a test opens talks to that server over loopback. Tests drive screens only through
 * launch, follow and the tap helpers: these record each ActivityController and run the main looper
 * after every step. Tests wait on server answers with waitFor, which polls while idling the
 * looper. After each test the server is stopped only once no OkHttp call thread remains.
 */
package com.branorio.ksoa;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.branorio.ksoa.model.User;
import com.branorio.ksoa.ui.LoginActivity;
import com.branorio.ksoa.ui.MainActivity;
import com.branorio.ksoa.util.UserStore;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import oastub.OaServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric against a fresh stand-in server on a free loopback port,
 * which the app reaches through its own server address setting; and the steps every area takes through them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OaTestCase {
    /**
     * Started fresh for every test and stopped in stopServer. Subclasses read and change
     * server.state directly, so reads that race the server's own threads lock on it, as session
     * does.
     */
    protected OaServer server;
    /**
     * Keyed by instance identity, so an activity's own equals cannot merge entries. Only
     * activities opened through launch or follow are here, and pauseAndResume on any other
     * activity finds no controller.
     */
    private final Map<Activity, ActivityController<?>> controllers = new IdentityHashMap<>();

    @Before
    public void startServer() throws Exception {
        // Runs before any screen exists, so no listener or FileProvider call can see values left
        // over from the previous test in this JVM.
        resetStatics();
        // Port 0 lets the system pick a free port; server.port() reports the port that was chosen.
        server = OaServer.start(0);
        User user = user();
        // All three address fields must name the same host and port, because the stored User is
        // the only place the app takes its server address from.
        user.baseHost = "127.0.0.1";
        user.baseport = String.valueOf(server.port());
        user.baseUrl = "http://127.0.0.1:" + server.port() + "/";
        // Persisting it is what lets restartProcess and later screens read the same address back.
        UserStore.saveUser(user);
    }

    @After
    public void stopServer() {
        // OkHttp names its call threads "OkHttp http…". Waiting until none is left keeps a call
        // still in flight from reaching a closed port after the test has ended.
        waitFor("calls on their way", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().startsWith("OkHttp http")));
        server.stop();
    }

    /**
     * Library statics that outlive a test in this JVM: ButterKnife's click debounce flag (set back by a
     * posted runnable that a test may end before), and FileProvider's roots (each test has its own
     * external storage folder).
     */
    private static void resetStatics() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The listener is static and only re-enabled by a posted runnable. If a test ended between
        // a tap and that runnable, every click in the next test would be swallowed.
        enabled.setBoolean(null, true);
        // The map is cleared, not replaced, so FileProvider keeps its own instance but rebuilds
        // each path root against the new test's storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    // ---- waiting ----

    /** Runs the main looper until the condition holds; the server's answers arrive on other threads. */
    protected void waitFor(String what, Callable<Boolean> condition) {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // The looper is idled before each check, so callbacks that deliver a server answer
                // to the UI have run when the condition is evaluated.
                idle();
                // Boolean.TRUE.equals makes a null result count as not yet.
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, which is not an Exception, so it escapes the
                    // catch below with the timeout message. The condition is always tried once
                    // more after the deadline before fail is reached.
                    fail("timed out waiting for " + what);
                }
                // Sleeping between rounds gives the HTTP and server threads time to produce the
                // next answer.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition, or an interrupted sleep, ends the wait at once as
            // an assertion naming what was awaited.
            throw new AssertionError(what, e);
        }
    }

    protected void waitForToast(final String text) {
        // Only the latest toast is compared, so this passes at once if the same text was already
        // the latest toast before the step under test.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a dialog with that message. */
    protected void waitForDialog(String message) {
        // The null check comes first because dialogMessage asserts that a dialog exists.
        waitFor("dialog " + message, () -> ShadowDialog.getLatestDialog() != null && message.equals(dialogMessage()));
    }

    /** Runs what the main looper has due. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- screens ----

    protected <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        // setup runs the activity through create, start, resume and becoming visible, as opening
        // it on a device would.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        // Recorded so pauseAndResume can drive the same controller later.
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Opens the activity that the given one started next, as the system would (permission requests passed over). */
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Intents without a component, such as the permission request the login screen starts, are
        // dropped until an explicit screen intent is found.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("no activity started", next);
        // Only the class name is compared, and the failure message names the screen that was
        // started instead.
        if (!next.getComponent().getClassName().equals(expected.getName())) {
            fail("started " + next.getComponent().getClassName());
        }
        // The started intent itself is reused, so its extras reach the new screen exactly as the
        // app put them.
        return launch(expected, next);
    }

    /** Pauses and resumes a launched activity, as leaving it and coming back does. */
    protected void pauseAndResume(Activity activity) {
        // Throws a NullPointerException for an activity that was not opened through launch or
        // follow.
        controllers.get(activity).pause().resume();
    }

    /**
     * Taps a view and lets the main looper run, as a real tap would before the next one: ButterKnife's
     * listeners let one click through until a posted runnable enables them again.
     */
    protected static void tap(View view) {
        // performClick returns false when the view has no click listener, so tapping a dead view
        // fails the test here and not later.
        assertTrue(view.performClick());
        idle();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the row that shows the text: the nearest clickable view around it. */
    protected static View click(Activity activity, String label) {
        View view = find(activity, label);
        assertNotNull("no " + label, view);
        // Climbs from the matched text to the first ancestor with a click listener. A label inside
        // a list row therefore taps the row itself.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
        return view;
    }

    /** The first text view of the screen that shows the text, or null. */
    protected static TextView find(Activity activity, String label) {
        return find(activity.getWindow().getDecorView(), label);
    }

    private static TextView find(View view, String label) {
        // The search is depth-first in child order and needs the whole text to match exactly, so
        // the first matching view in layout order wins.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The message of the dialog shown last (support or framework AlertDialog). */
    protected String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // Both AlertDialog kinds keep their message under android.R.id.message. A dialog without
        // such a view, such as a date picker, gives null.
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Waits for the AlertDialog (support or framework) with that message and taps its positive button. */
    protected void confirmDialog(String message) {
        waitForDialog(message);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The support AlertDialog is not a subclass of the framework one, so it is checked first.
        // Any other dialog type fails the cast.
        tap(dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Opens a date row's picker and sets the date (month from 0) as the user would. */
    protected static void pickDate(Activity screen, int row, int year, int month, int day) {
        tap(screen, row);
        // The latest dialog is assumed to be the picker the row tap just opened.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so 0 sets January and 11 sets December.
        picker.updateDate(year, month, day);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Takes the device off the network: the app's NetworkUtils.isNetworkAvailable answers false. */
    protected static void offline() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what makes the app's network check answer false. Clearing it
        // changes nothing else on the shadow.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    // ---- logging in and the home screen ----

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static User user() {
        // Reads through the UserStore singleton, so after restartProcess this returns a User
        // rebuilt from the preferences.
        return UserStore.getInstance(app()).getUser();
    }

    /** A new process: UserStore forgets its User and reads it back from the preferences. */
    protected static void restartProcess() {
        try {
            Field instance = UserStore.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // Clearing the static field makes the next getInstance build a new store. Values
            // written with saveUser survive; values set on the old User without saving are lost.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Grants the storage permissions that the login screen asks for. */
    protected static void grantStorage() {
        // Has to run before openLogin if a test needs the login screen to skip its permission
        // request.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The login screen as the launcher opens it, its storage permission request (if any) taken off the started ones. */
    protected LoginActivity openLogin() {
        // The launcher intent comes from the manifest, so the cast in launch fails if the launcher
        // activity is ever not LoginActivity.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        LoginActivity login = launch(LoginActivity.class, launcher);
        // The next intent is only peeked, so an explicit screen intent stays queued for follow.
        // Only the component-less permission request is removed.
        Intent next = shadowOf(login).peekNextStartedActivity();
        if (next != null && next.getComponent() == null) {
            shadowOf(login).getNextStartedActivity();
        }
        return login;
    }

    /** The captcha the stand-in drew for the current Guid, once the login screen has asked for it. */
    protected String captcha() {
        // The Guid is read before waiting, because the captcha session on the server is keyed by
        // the Guid the app had when it asked.
        final String guid = user().guid;
        waitFor("captcha session", () -> session(guid) != null);
        return session(guid);
    }

    private String session(String guid) {
        // Locks the state the server threads write, so the JSON tree is not read while it is being
        // changed.
        synchronized (server.state) {
            JsonObject sessions = server.state.root.getAsJsonObject("sessions");
            // Null while there is no "sessions" object yet or no entry for this Guid, which keeps
            // captcha's waitFor polling.
            return sessions != null && sessions.has(guid) ? sessions.get(guid).getAsString() : null;
        }
    }

    /** Fills in the login form and taps 登录. */
    protected static void submit(Activity login, String name, String password, String code) {
        setText(login, R.id.et_username, name);
        setText(login, R.id.et_password, password);
        setText(login, R.id.et_authcode, code);
        tap(login, R.id.btn_login);
    }

    /** Logs in through the login screen with the stand-in's captcha and opens the main screen. */
    protected MainActivity login(String name) {
        return login(name, false);
    }

    protected MainActivity login(String name, boolean remember) {
        LoginActivity login = openLogin();
        if (remember) {
            // The remember-password row is tapped before the form is submitted, so the choice is
            // part of that login.
            tap(login, R.id.ll_remeber_pwd);
        }
        // Every login uses the password 123456 with whatever captcha the server drew for this
        // Guid.
        submit(login, name, "123456", captcha());
        // The login screen finishing is the sign that the server accepted the login; a rejected
        // login leaves it open until waitFor times out.
        waitFor("login", login::isFinishing);
        return follow(login, MainActivity.class);
    }

    /** Taps a home tile and opens the screen it starts. */
    protected <T extends Activity> T openTile(MainActivity main, int tile, Class<T> screen) {
        tap(main, tile);
        return follow(main, screen);
    }
}
