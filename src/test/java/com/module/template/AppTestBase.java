package com.module.template;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server on a free port for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("helper.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, 100 ms of its clock at a time, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            StartApp.idle();
        }
        fail("condition not met");
    }

    /** Lets pending requests and delayed posts run. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            StartApp.idle();
        }
    }


    protected static <A extends Activity> A launch(Class<A> type, int shopid) {
        return start(type, shopid).get();
    }

    protected static <A extends Activity> A launch(Class<A> type, int shopid, Intent intent) {
        return start(type, shopid, intent).get();
    }

    /** Logs the shop in, sets the screen up and lets its first requests answer; the controller drives it on. */
    protected static <A extends Activity> ActivityController<A> start(Class<A> type, int shopid) {
        return start(type, shopid, new Intent(BaseApplication.getInstance(), type));
    }

    protected static <A extends Activity> ActivityController<A> start(Class<A> type, int shopid, Intent intent) {
        BaseApplication.getInstance().setshopid(shopid);
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        settle();
        return c;
    }

    /** The screen that the activity started next (waiting for it), or fails. */
    protected static Intent next(Activity from) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps 确定 (true) or 取消 (false) on the MyAlertDialog on screen. */
    protected static void confirm(boolean sure) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(sure ? R.id.sure_tv : R.id.cancel_tv).performClick();
        settle();
    }

    /** Binds row position of the list and returns its view. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    protected JSONObject find(String table, String key, Object value) {
        JSONArray rows = server.data().optJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            if (String.valueOf(value).equals(rows.optJSONObject(i).optString(key))) {
                return rows.optJSONObject(i);
            }
        }
        return null;
    }
}
