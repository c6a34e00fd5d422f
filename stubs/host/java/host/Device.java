/*
 * Stand-in for the phone: Robolectric runs the app, and this class plays the system around it. It
 * starts the backend stand-in and points the app's HTTP at it (http.proxyHost/Port), keeps the
 * activity stack (launch modes, results for startActivityForResult, finishing), waits for network
 * replies, taps views and dialogs as a user would, and saves each screen as a PNG.
 */
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

public class Device {
    public final BackendServer server;
    /** Intents for system screens (dialer, camera, gallery, installer), newest last: not opened here. */
    public final List<Intent> external = new ArrayList<>();
    private final List<Entry> stack = new ArrayList<>();
    private int shots;

    private static class Entry {
        ActivityController<? extends Activity> controller;
        Intent intent;
        Entry caller;
        int requestCode = -1;
    }

    public Device() {
        server = BackendServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Closes every screen, as when the app's task is swiped away. */
    public void closeAll() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).controller.pause().stop().destroy();
        }
        stack.clear();
    }

    public void shutdown() {
        closeAll();
        server.stop();
    }

    /** Starts cls as the launcher would, then settles. */
    public <T extends Activity> T launch(Class<T> cls) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T launch(Intent intent) {
        open(intent, null, -1);
        settle();
        return (T) top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> cls) {
        Activity a = top();
        if (!cls.isInstance(a)) {
            throw new AssertionError("expected " + cls.getSimpleName() + " on top, found " + (a == null ? "none" : a.getClass().getSimpleName()));
        }
        return (T) a;
    }

    /** Runs the main looper and follows started and finished activities until nothing moves. */
    public void settle() {
        long deadline = System.currentTimeMillis() + 15000;
        int quiet = 0;
        int served = -1;
        while (quiet < 6 && System.currentTimeMillis() < deadline) {
            boolean moved = step();
            int now = server.served();
            boolean working = working();
            quiet = moved || now != served || !shadowOf(Looper.getMainLooper()).isIdle() || working ? 0 : quiet + 1;
            served = now;
            if (quiet > 0 || working) {
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /** Whether a thread of the app's own (a request of HttpRequestHelper, photo work) still runs. */
    private static boolean working() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String cls = t.getClass().getName();
            if (cls.startsWith("cn.alvelix.") || cls.startsWith("cn.com.qualerix.")) {
                return true;
            }
        }
        return false;
    }

    /** Lets time pass on the device (timers, countdowns), then settles. */
    public void idleFor(Duration d) {
        // The looper clock moves only in these slices of at most 500 ms, and device time stands
        // still while each settle waits in wall-clock time; 1200 ms, for example, runs as slices
        // of 500, 500 and 200.
        for (long t = 0; t < d.toMillis(); t += 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(500, d.toMillis() - t)));
            settle();
        }
    }

    private boolean step() {
        shadowOf(Looper.getMainLooper()).idle();
        boolean moved = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (e.controller.get().isFinishing()) {
                close(e);
                moved = true;
            }
        }
        ShadowApplication inst = shadowOf(RuntimeEnvironment.getApplication());
        Intent next;
        while ((next = inst.getNextStartedActivity()) != null) {
            Entry caller = null;
            int request = -1;
            for (int i = stack.size() - 1; i >= 0 && caller == null; i--) {
                ShadowActivity s = shadowOf(stack.get(i).controller.get());
                ShadowActivity.IntentForResult r = s.peekNextStartedActivityForResult();
                if (r != null && r.intent == next) {
                    s.getNextStartedActivityForResult();
                    caller = stack.get(i);
                    request = r.requestCode;
                }
            }
            open(next, caller, request);
            moved = true;
        }
        return moved;
    }

    private void open(Intent intent, Entry caller, int request) {
        ComponentName c = intent.getComponent();
        // An intent with no component is never resolved here, even where an activity of the app
        // would answer it on Android; it is only recorded in external.
        if (c == null) {
            external.add(intent); // a system screen (dialer, camera, installer): the test reads the intent
            return;
        }
        int mode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(c, 0).launchMode;
        } catch (Exception ignored) {
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            boolean same = e.controller.get().getClass().getName().equals(c.getClassName());
            // Only singleTask or FLAG_ACTIVITY_CLEAR_TOP reuse an instance already on the stack,
            // and both always get onNewIntent; on Android a singleTop activity on top is reused
            // too, and CLEAR_TOP on a standard activity without FLAG_ACTIVITY_SINGLE_TOP recreates
            // it instead.
            if (same && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                while (stack.size() > i + 1) {
                    close(stack.get(stack.size() - 1));
                }
                e.controller.newIntent(intent);
                return;
            }
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(stack.get(stack.size() - 1));
            }
        }
        Entry e = new Entry();
        e.intent = intent;
        e.caller = caller;
        e.requestCode = request;
        try {
            Class<? extends Activity> cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
            Activity below = top();
            if (below != null) {
                stack.get(stack.size() - 1).controller.pause();
            }
            e.controller = Robolectric.buildActivity(cls, intent);
            stack.add(e);
            e.controller.create().start().postCreate(null).resume().visible();
            if (below != null && !below.isFinishing()) {
                stack.get(stack.indexOf(e) - 1).controller.stop();
            }
        } catch (ClassNotFoundException ex) {
            throw new AssertionError(ex);
        }
    }

    private void close(Entry e) {
        boolean wasTop = top() == e.controller.get();
        stack.remove(e);
        Activity a = e.controller.get();
        e.controller.pause();
        if (wasTop && !stack.isEmpty()) {
            Entry below = stack.get(stack.size() - 1);
            if (below == e.caller && e.requestCode >= 0) {
                ShadowActivity s = shadowOf(a);
                shadowOf(below.controller.get()).callOnActivityResult(e.requestCode, s.getResultCode(), s.getResultIntent());
            }
            below.controller.restart().resume();
        } else if (e.caller != null && e.requestCode >= 0 && stack.contains(e.caller)) {
            shadowOf(e.caller.controller.get()).callOnActivityResult(e.requestCode, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        }
        e.controller.stop().destroy();
    }

    /* ---------------- the user's hands ---------------- */

    public <V extends View> V view(int id) {
        V v = find(id);
        if (v == null) {
            throw new AssertionError("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id)
                    + " on " + top().getClass().getSimpleName());
        }
        return v;
    }

    /** The view with this id in the top window: a popup, a dialog or the top activity. */
    @SuppressWarnings("unchecked")
    private <V extends View> V find(int id) {
        PopupWindow p = popup();
        if (p != null && p.getContentView().findViewById(id) != null) {
            return (V) p.getContentView().findViewById(id);
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.findViewById(id) != null) {
            return (V) d.findViewById(id);
        }
        return (V) top().findViewById(id);
    }

    /** The root of the top window: a popup, a dialog or the top activity. */
    public View window() {
        PopupWindow p = popup();
        if (p != null) {
            return p.getContentView().getRootView();
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            return d.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    /** The latest popup if it shows over the top activity (one of a screen below or gone is not seen). */
    private PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p == null || !p.isShowing()) {
            return null;
        }
        ViewGroup.LayoutParams lp = p.getContentView().getRootView().getLayoutParams();
        return lp instanceof WindowManager.LayoutParams && ((WindowManager.LayoutParams) lp).token
                == top().getWindow().getDecorView().getApplicationWindowToken() ? p : null;
    }

    /** The first shown view of this type in the top window. */
    @SuppressWarnings("unchecked")
    public <V extends View> V view(Class<V> type) {
        List<View> all = new ArrayList<>();
        all.add(window());
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (type.isInstance(v) && v.isShown()) {
                return (V) v;
            }
            if (v instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
                    all.add(((ViewGroup) v).getChildAt(c));
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on screen");
    }

    /** Taps the shown view whose text is this, as a user reading the screen would. */
    public void clickText(String text) {
        List<View> all = new ArrayList<>();
        all.add(window());
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                View target = v;
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                settle();
                return;
            }
            if (v instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
                    all.add(((ViewGroup) v).getChildAt(c));
                }
            }
        }
        throw new AssertionError("no \"" + text + "\" on screen");
    }

    public void click(int id) {
        View v = view(id);
        // A real tap on a view with no click handling does nothing; here it fails the test, since
        // performClick returned false.
        if (!v.performClick()) {
            throw new AssertionError("nothing happens on tapping " + v);
        }
        settle();
    }

    public void type(int id, String text) {
        EditText e = view(id);
        // The text is set at once, with no key events or input method, so only listeners on the
        // text itself see the change.
        e.setText(text);
        settle();
    }

    /** Taps a button (DialogInterface.BUTTON_*) of the dialog on screen. */
    public void dialogButton(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog on screen");
        }
        View b = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((android.support.v7.app.AlertDialog) d).getButton(which);
        b.performClick();
        settle();
    }

    /** Saves the top window as target/screens/NN-name.png and returns the file. */
    public File screenshot(String name) {
        // Only the top activity's window is drawn, so a dialog or popup over it, which has its own
        // window, is missing from the image, unlike a real screenshot.
        View root = top().getWindow().getDecorView().getRootView();
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return f;
    }
}
