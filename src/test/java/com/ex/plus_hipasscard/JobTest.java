package com.ex.plus_hipasscard;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.dialog.Common;

import stub.server.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A job runs through the app's real screens under Robolectric against the backend stand-in, which
 * starts with fresh state for each test on a free loopback port (the app reaches it through
 * app.net.ServerSetting).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected StubServer server;
    private final List<Activity> screens = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Each test gets a new application; the app's per-process handles (the shared preferences,
        // the card database, the receipt printer, TedPermission's context) would otherwise still point at the last test's.
        for (String[] handle : new String[][] {{"app.dialog.Common", "prefs"}, {"app.cardstore.CardDatabase", "database"},
                {"app.callback.ReceiptPrinter", "context"}, {"app.callback.ReceiptPrinter", "progressDialog"},
                {"com.gun0912.tedpermission.provider.TedPermissionProvider", "context"}}) {
            Field field = Class.forName(handle[0]).getDeclaredField(handle[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // FileProvider keeps each authority's roots, i.e. the last test's external-files folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ScreenTracker());
        server = StubServer.start();
    }

    /**
     * The test's screens are closed (their timers stop in onDestroy) and its queued requests answered
     * before the stand-in stops, so that nothing of this test runs into the next one.
     */
    @After
    public void stopServer() throws Exception {
        for (Activity screen : screens) {
            if (!screen.isDestroyed()) {
                try {
                    InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
                } catch (RuntimeException ignored) {
                    // a screen that cannot close from its current state is left as it is
                }
            }
        }
        CountDownLatch queued = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
        queued.await(20, TimeUnit.SECONDS);
        server.stop();
    }

    private class ScreenTracker implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity activity, Bundle state) { screens.add(activity); }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }

    /**
     * The session a successful login leaves (LoginActivity's JEGUBUN_LOGIN 1000 branch), written for a
     * member of the stand-in, for jobs that start on a screen the member reaches after logging in.
     */
    protected void signIn(String userId) throws Exception {
        JSONObject member = server.store().one("members", "user_id", userId);
        Context context = RuntimeEnvironment.getApplication();
        Common prefs = new Common();
        prefs.setPrefEncryptedString(context, "SHARED_YEJBID", member.getString("user_key"));
        prefs.setPrefEncryptedString(context, "SHARED_USER_ID", member.getString("user_id"));
        prefs.setPrefEncryptedString(context, "SHARED_USER_IPIN_CI", member.getString("user_ipin_ci"));
        prefs.setPrefEncryptedString(context, "SHARED_USER_NAME", member.getString("user_name"));
        prefs.setPrefEncryptedString(context, "SHARED_USER_CERT_TYPE", member.getString("cert_type"));
        prefs.setPrefEncryptedString(context, "SHARED_BIZ_NO", member.getString("biz_no"));
        prefs.setPrefEncryptedString(context, "SHARED_USER_TYPE", member.getString("user_type"));
        prefs.setPrefEncryptedString(context, "SHARED_BIZ_NAME", member.getString("biz_name"));
        prefs.setPrefString(context, "STEP_CD", member.getString("step_cd"));
        prefs.setPrefEncryptedString(context, "SHARED_USER_ID_PUSH", member.getString("user_id"));
        prefs.setPrefEncryptedString(context, "SHARED_LOGIN_TYPE",
                "2".equals(member.getString("user_type")) ? "LOGIN_TYPE_CORP" : "LOGIN_TYPE_PERSON");
    }

    /** Runs the main looper until the condition holds: the app's requests answer on other threads. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** The screen the app started last, which the test then runs. */
    protected static Intent waitForStarted(Class<? extends Activity> type) {
        final Intent[] started = new Intent[1];
        waitFor(type.getSimpleName() + " started", () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is showing", dialog);
        return dialog;
    }
}
