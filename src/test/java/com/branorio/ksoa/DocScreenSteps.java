package com.branorio.ksoa;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branorio.ksoa.model.DBGWListResponse;
import com.branorio.ksoa.ui.LoginActivity;
import com.branorio.ksoa.ui.GWGLActivity;
import com.branorio.ksoa.ui.MainActivity;
import com.branorio.ksoa.util.UserStore;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the document detail and sign-for tests: logging in through the login screen, opening
 * a home tile's list and a row of it, tapping, picking rows of the pickers, and reading the stand-in's
 * dispatch entries.
 */
abstract class DocScreenSteps extends OaTestCase {
    /** The intent the list last opened a row with, to hand that screen's result back. */
    protected Intent opened;

    /**
     * Taps a view and lets the main looper run, as a real tap would before the next one: ButterKnife's
     * listeners let one click through until a posted runnable enables them again.
     */
    protected static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the last tap posted, so that ButterKnife's clicks are enabled for the next test. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected MainActivity login(String name) {
        LoginActivity login = launch(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
        final String guid = UserStore.getInstance(login).getUser().guid;
        waitFor("captcha", () -> server.state.root.has("sessions")
                && server.state.root.getAsJsonObject("sessions").has(guid));
        ((EditText) login.findViewById(R.id.et_username)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        ((EditText) login.findViewById(R.id.et_authcode)).setText(
                server.state.root.getAsJsonObject("sessions").get(guid).getAsString());
        tap(login.findViewById(R.id.btn_login));
        waitFor("login", login::isFinishing);
        return follow(login, MainActivity.class);
    }

    /** The list a home tile opens, loaded. */
    protected <T extends Activity> T list(MainActivity main, int tile, Class<T> listClass) {
        tap(main.findViewById(tile));
        T list = follow(main, listClass);
        ListView rows = (ListView) list.findViewById(R.id.listview);
        waitFor("rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return list;
    }

    /** The 已阅 tab of the read/unread documents (the screen opens on 未阅), once it lists the document. */
    protected GWGLActivity readList(MainActivity main, String docId) {
        GWGLActivity list = list(main, R.id.ll_yywj, GWGLActivity.class);
        tap(list.findViewById(R.id.btn_read_doc));
        waitFor("read row " + docId, () -> row(list, docId) >= 0);
        return list;
    }

    /** The position of the document's row in the list, or -1. */
    protected static int row(Activity list, String docId) {
        ListView rows = (ListView) list.findViewById(R.id.listview);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof DBGWListResponse.GongwenBean && docId.equals(((DBGWListResponse.GongwenBean) item).getID())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the document's row and opens the screen the list starts for it. */
    protected <T extends Activity> T openRow(Activity list, String docId, Class<T> expected) {
        int i = row(list, docId);
        assertTrue("no row for " + docId, i >= 0);
        ((ListView) list.findViewById(R.id.listview)).performItemClick(null, i, i);
        opened = shadowOf(list).peekNextStartedActivity();
        return follow(list, expected);
    }

    /** Taps the picker's button and hands its result to the screen that opened it. */
    protected static void close(Activity screen, Activity picker, int button) {
        tap(picker.findViewById(button));
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(new Intent(screen, picker.getClass()),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Checks the last dialog's message and taps its 确定. */
    protected void confirmDialog(String message) {
        assertEquals(message, dialogMessage());
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the row that shows the text: the nearest clickable view around it. */
    protected static View click(Activity activity, String label) {
        View view = find(activity.getWindow().getDecorView(), label);
        assertNotNull("no " + label, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
        return view;
    }

    protected static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String day(int fromToday, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    // ---- the stand-in's dispatch entries ----

    /** The entry of the document that waits for the user. */
    protected JsonObject pendingEntry(String docId, String userId) {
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
            if (o.get("DocID").getAsString().equals(docId) && o.get("BureauID").getAsString().equals(bureauId) && o.has("Unit")) {
                found = o;
            }
        }
        assertNotNull("no unit entry of " + docId + " for " + bureauId, found);
        return found;
    }
}
