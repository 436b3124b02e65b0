/*
 * Base for the app's Robolectric tests: each test gets its own MangoServer and the setup Android
 * gives an installed app, then drives screens by idling the main looper. Every request the app
 * sends through its HTTP client pool or an AsyncTask passes a counting executor. That counter lets
 * repliesIn() and the @After step wait until all replies are handled. Subclasses set state with
 * registered(), open screens with start(), and read outcomes through next(), dialogText() and
 * texts().
 */
package com.allelin.mango;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import com.allelin.mango.model.MyProperty;
import com.allelin.mango.model.network.MangoRestClient;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.MangoServer;

/** Joins the app as Android does, against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The number registered by registered(), which subclasses also use when asking MangoServer
     * what this user did.
     */
    protected static final String PHONE = "01012345678";
    protected MangoServer server;
    protected Context app;
    /** The app's requests (HTTP client and AsyncTasks) started in this test and not yet answered. */
    private final AtomicInteger pending = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // Started per test and stopped in stopServer.
        server = MangoServer.start();
        app = RuntimeEnvironment.getApplication();
        // What Android gives every app: the manifest's providers started, and a device id.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.allelin.mango.com.squareup.picasso");
        // A fixed non-empty device id, the same in every test.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c1e7b5d4e60");
        // The user's answer to the launcher's permission request: all granted.
        shadowOf((android.app.Application) app).grantPermissions(IntroActivity.PERMISSIONS);
        // The app's own threads, counted, so a test can tell when every reply is in. Requests go one
        // at a time: the HTTP client shares one HttpContext between its requests, so concurrent ones
        // can pick up each other's released connection ("Connection has been shut down").
        MangoRestClient.getClient().setThreadPool(new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>()) {
            @Override public void execute(Runnable r) {
                // Counted before the task is queued, so the counter is never zero while a request
                // still waits.
                pending.incrementAndGet();
                super.execute(counted(r));
            }
        });
        // AsyncTasks join the same count, and SERIAL_EXECUTOR still runs them one after another.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            pending.incrementAndGet();
            AsyncTask.SERIAL_EXECUTOR.execute(counted(r));
        });
    }

    private Runnable counted(Runnable r) {
        return () -> {
            // Decremented in finally, so a task that throws still counts down and repliesIn() does
            // not wait out its timeout.
            try { r.run(); } finally { pending.decrementAndGet(); }
        };
    }

    @After
    public void stopServer() {
        repliesIn();   // a reply left over would land in the next test (a network error dialog on top)
        server.stop();
    }

    /** A user who verified the number, picked English and registered with the stand-in. */
    protected void registered() {
        // Sets everything IntroActivity.route() checks. Pay number, pin number and barcode path
        // come from server.register in that array order, plus the language "en" and the "lang"
        // flag.
        MyProperty p = MyProperty.getInstance();
        p.setContext(app);
        p.setPhoneNumber(PHONE);
        p.setLangCode("en");
        // commit() writes at once, so the flag is readable before any screen starts.
        app.getSharedPreferences("mango", Context.MODE_PRIVATE).edit().putBoolean("lang", true).commit();
        String[] reg = server.register(PHONE);
        p.setPayNumber(reg[0]);
        p.setPinNumber(reg[1]);
        p.setBarcodePath(reg[2]);
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Without an intent the screen gets a plain explicit one. setup() runs the lifecycle up to
        // a resumed, visible activity, and idle() then runs what onCreate and onResume posted.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent == null ? new Intent(app, cls) : intent);
        T a = c.setup().get();
        idle();
        return a;
    }

    /** Runs the main looper until the condition holds, letting the stand-in answer meanwhile. */
    protected void waitFor(BooleanSupplier condition) {
        // Wall-clock deadline of 30 seconds: the server and pool threads run in real time, while
        // the main looper moves only when idled.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; showing: " + showing());
            // The short sleep gives background threads time to answer before the next idle.
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Runs the main looper until every request the app sent has been answered and its reply handled. */
    protected void repliesIn() {
        // Two checks around an idle, because a reply delivered by that idle may send a new
        // request. In that case pending is back at 1, the second check fails and the loop runs
        // again.
        waitFor(() -> {
            if (pending.get() > 0 || parsing()) return false;
            idle();                          // the replies posted meanwhile, which may send more
            return pending.get() == 0 && !parsing();
        });
    }

    /**
     * Whether the HTTP client still reads a reply outside its pool: its JSON handler parses each
     * reply on a thread of its own (new Thread, so named "Thread-n") and then posts the result.
     */
    private static boolean parsing() {
        // Scans every live thread's stack, which finds parser threads the counter cannot see.
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (!t.getKey().isAlive()) continue;
            StackTraceElement[] stack = t.getValue();
            // A thread named Thread-n with no frames yet counts as a parser about to start.
            if (stack.length == 0 && t.getKey().getName().startsWith("Thread-")) return true;   // not yet running
            // Any frame from the com.loopj.android.http package means a reply is still being read
            // or parsed.
            for (StackTraceElement e : stack) if (e.getClassName().startsWith("com.loopj.android.http.")) return true;
        }
        return false;
    }

    protected void idle() {
        // Runs every task due now on the main looper without moving its clock; delayed tasks stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Intent next() {
        // Returns the oldest started-activity intent not yet read, or null when none is left, so
        // each call sees the next one.
        return shadowOf((android.app.Application) app).getNextStartedActivity();
    }

    protected void click(Activity a, int id) {
        // performClick skips touch dispatch, so a view that reacts only to touches needs touch()
        // instead.
        a.findViewById(id).performClick();
        idle();
    }

    /** Measures and lays out the window the view is in at 1080x1920, as the screen does. */
    protected static void laidOut(View v) {
        View root = v.getRootView();
        // Exact specs force the root to 1080x1920 whatever its layout asks for; a GONE view still
        // ends with size zero.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Touches the centre of the view as a finger does: the window gets the touch, not the view. */
    protected void touch(View v) {
        // Laid out first so size and position are real. A zero-sized view cannot be hit and fails
        // the test at once.
        laidOut(v);
        if (v.getWidth() == 0 || v.getHeight() == 0) throw new AssertionError("no size to touch: " + v);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Centre in window coordinates: a 300x80 view at (100, 200) is touched at (250, 240).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up share time t, so the pair is a tap and never a long press.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * setText runs the view's TextWatchers synchronously, as typing does; nothing is idled
     * afterwards.
     */
    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Waits for a dialog to show and gives its text. */
    protected String dialogText() {
        // Waits for the most recently created dialog to be showing, not for a new one. Callers
        // therefore reset ShadowDialog when they need the next dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        // An AlertDialog's message view is read directly. Custom dialogs, and alerts with no
        // message view, fall back to every visible text in the window.
        if (d instanceof AlertDialog) {
            TextView m = d.findViewById(android.R.id.message);
            if (m != null) return m.getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        texts(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /** The dialogs left showing, with their texts, for a timed-out wait's message. */
    private static String showing() {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing()) continue;
            sb.append('[').append(d.getClass().getSimpleName()).append(": ");
            texts(d.getWindow().getDecorView(), sb);
            sb.append(']');
        }
        // Newlines are flattened so the listing fits the one-line timeout message.
        return sb.toString().replace('\n', ' ');
    }

    /** Runs the action; gives the status of the System.exit it reached, or null when none was reached. */
    @SuppressWarnings("removal")
    protected static Integer exitStatus(Runnable action) {
        // Installs a SecurityManager that allows everything but turns System.exit into an
        // exception carrying the status. The previous manager is restored in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) {}
            @Override public void checkExit(int status) { throw new ExitTrapped(status); }
        });
        try {
            action.run();
            return null;
        } catch (RuntimeException e) {
            // The exit may arrive wrapped in other exceptions, so the cause chain is searched; any
            // other exception is rethrown unchanged.
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof ExitTrapped) return ((ExitTrapped) t).status;
            }
            throw e;
        } finally {
            System.setSecurityManager(before);
        }
    }

    /**
     * Extends SecurityException, so it is unchecked and passes through code that does not declare
     * it.
     */
    private static class ExitTrapped extends SecurityException {
        final int status;
        ExitTrapped(int status) { this.status = status; }
    }

    protected static void texts(View v, StringBuilder sb) {
        // A hidden view is skipped with its whole subtree. Each visible TextView, buttons
        // included, adds its text and a newline, in depth-first order.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
        }
    }
}
