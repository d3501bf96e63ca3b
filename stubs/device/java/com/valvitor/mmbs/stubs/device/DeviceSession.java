// Device stand-in (not a phone): the app's activity stack under Robolectric, worked by commands from stdin.
package com.valvitor.mmbs.stubs.device;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.zxing.activity.CaptureActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.Iterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** Not a test: DeviceMain runs it through JUnit so that the session lives in Robolectric's sandbox. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceSession {
    private static final String APP_PACKAGE = "com.valvitor.mmbs";
    private static final long STEP_MS = 50;
    private static final int MAX_SWIPES = 20;
    /** The extra under which the scanner stand-in (CaptureActivity) takes and returns a code. */
    private static final String SCAN_RESULT = "qr_scan_result";

    private final PrintStream mOut = System.out;
    private final Deque<Entry> mStack = new ArrayDeque<>();
    private Screen mScreen;

    private static final class Entry {
        final ActivityController<? extends Activity> mController;
        final int mRequestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            mController = controller;
            mRequestCode = requestCode;
        }

        Activity activity() {
            return mController.get();
        }
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The phone creates the manifest's content providers when the app starts (okdownload's among them).
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        // Its user has allowed what the manifest asks for (location, storage, camera).
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        mScreen = new Screen(app, mOut);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            mOut.println("no launcher activity in the manifest");
        } else {
            open(launch, -1);
        }
        settle();
        mScreen.show(top());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            mOut.println();
            mOut.println("> " + line);
            try {
                command(line);
                settle();
            } catch (Throwable t) {
                Screen.printError(mOut, t);
            }
            mScreen.show(top());
        }
    }

    private void command(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        String verb = words[0];
        String arg = words.length > 1 ? words[1] : null;
        if (verb.equals("show")) {
            return;
        } else if (verb.equals("back")) {
            mScreen.back(top());
        } else if (verb.equals("wait") && arg != null) {
            long end = System.nanoTime() + (long) (Double.parseDouble(arg) * 1e9);
            while (System.nanoTime() < end) {
                Thread.sleep(STEP_MS);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
                settle();
            }
        } else if (verb.equals("tap") && arg != null) {
            mScreen.tap(top(), line.substring(4).trim());
        } else if (verb.equals("type") && arg != null) {
            // A field named by id or hint, else the only field of the dialog on top, which takes the whole rest.
            TextView field = words.length == 3 ? mScreen.field(top(), arg) : null;
            String text = field != null ? words[2] : line.substring(4).trim();
            field = field != null ? field : mScreen.onlyField(top());
            if (field == null) {
                mOut.println("no text field " + arg);
            } else {
                field.requestFocus();
                field.setText(text);
            }
        } else if (verb.equals("enter")) {
            // The keyboard's action key (搜索, 完成, 下一项) on the field named, else on the focused one.
            TextView field = mScreen.field(top(), arg == null ? null : line.substring(5).trim());
            if (field == null) {
                mOut.println("no text field " + (arg == null ? "has the focus" : arg));
            } else {
                EditorInfo keyboard = new EditorInfo();
                field.onCreateInputConnection(keyboard);
                field.onEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
            }
        } else if (verb.equals("pull") && arg != null) {
            View v = mScreen.find(top(), line.substring(4).trim(), true);
            if (v == null) {
                mOut.println("nothing to pull: " + arg);
            } else {
                mScreen.swipe(v, true);
            }
        } else if (verb.equals("hold") && arg != null) {
            View v = mScreen.find(top(), line.substring(4).trim(), true);
            if (v == null) {
                mOut.println("nothing to hold: " + arg);
            } else {
                mScreen.hold(v, null);
            }
        } else if (verb.equals("drag") && line.contains(" to ")) {
            // A long press on the first view, then the finger moved onto the second, as a row is dragged.
            String from = line.substring(4, line.lastIndexOf(" to ")).trim();
            String to = line.substring(line.lastIndexOf(" to ") + 4).trim();
            View v = mScreen.find(top(), from, true);
            View target = mScreen.find(top(), to, true);
            if (v == null || target == null) {
                mOut.println("nothing to drag: " + (v == null ? from : to));
            } else {
                mScreen.hold(v, target);
            }
        } else if (verb.equals("time") && arg != null && arg.matches("([01]?\\d|2[0-3]):[0-5]\\d")) {
            mScreen.time(top(), Integer.parseInt(arg.split(":")[0]), Integer.parseInt(arg.split(":")[1]));
        } else if (verb.equals("scroll")) {
            scroll(arg == null ? null : line.substring(6).trim());
        } else if (verb.equals("scan") && arg != null) {
            scan(line.substring(4).trim());
        } else if (verb.equals("start") && arg != null) {
            start(line.substring(5).trim().split("\\s+"));
        } else if (verb.equals("png") && arg != null) {
            mScreen.png(top(), line.substring(3).trim());
        } else {
            mOut.println("commands: show | tap <id|text> | type [<id|hint>] <text> | enter [<id|hint>] | back | wait <s>"
                    + " | pull <id|text> | scroll [<id|text>] | hold <id|text> | drag <id|text> to <id|text> | time <hh:mm>"
                    + " | scan <code> | start <activity> [key=value ...] | png <file> | quit");
        }
    }

    /** Swipes up a page of the first list on the screen, or until the view named is made and on the screen. */
    private void scroll(String what) {
        for (int i = 0; ; i++) {
            if (what != null && mScreen.inSight(top(), what) != null) {
                return;
            }
            View list = i < MAX_SWIPES ? mScreen.scrollable(top(), what) : null;
            if (list == null) {
                break;
            }
            mScreen.swipe(list, false);
            settle();
            if (what == null) {
                return;
            }
        }
        mOut.println(what == null ? "nothing to scroll" : "not found by scrolling: " + what);
    }

    /** The camera pointed at a code while the scanner is open: it gets the code as the stand-in takes it, in its Intent. */
    private void scan(String code) {
        Entry scanner = mStack.peek();
        if (scanner == null || !(scanner.activity() instanceof CaptureActivity)) {
            mOut.println("no scanner open");
            return;
        }
        scanner.activity().getIntent().putExtra(SCAN_RESULT, code);
        scanner.mController.recreate();
    }

    private void start(String[] args) {
        Class<?> cls = null;
        for (String name : new String[]{APP_PACKAGE + "." + args[0].replaceFirst("^\\.", ""), args[0]}) {
            try {
                cls = Class.forName(name);
                break;
            } catch (ClassNotFoundException | LinkageError e) {
                // next form of the name
            }
        }
        if (cls == null || !Activity.class.isAssignableFrom(cls)) {
            mOut.println("no activity class " + args[0]);
            return;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq <= 0) {
                mOut.println("not key=value: " + args[i]);
                return;
            }
            String key = args[i].substring(0, eq);
            String value = args[i].substring(eq + 1);
            try {
                intent.putExtra(key, Integer.parseInt(value));
            } catch (NumberFormatException e) {
                intent.putExtra(key, value);
            }
        }
        open(intent, -1);
    }

    /** Builds the intent's activity on top of the stack, as the activity manager would. */
    private void open(Intent intent, int requestCode) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()) && top() != null) {
            // The phone's user answers 允许 to each runtime permission that the app asks for.
            String[] names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            mOut.println("permissions granted: " + String.join(", ", names));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            // The results array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so
            // every permission asked for reads as granted at once; Android would first show its
            // own permission dialog and deliver the user's answers later.
            shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
            return;
        }
        // An intent with no explicit component is only reported here, never resolved, unlike
        // Android, which matches implicit intents against installed apps and can start another
        // app's activity or show a chooser.
        if (intent.getComponent() == null) {
            mOut.println("leaves the app: " + intent);
            return;
        }
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException | LinkageError | ClassCastException e) {
            mOut.println("cannot open " + name + ": " + e);
            return;
        }
        if (name.equals("com.zhihu.matisse.ui.MatisseActivity") && !intent.hasExtra("extra_result_selection")) {
            // The phone's user picks from the gallery the camera folder's files, newest first.
            File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
            ArrayList<Uri> picked = new ArrayList<>();
            Arrays.stream(files == null ? new File[0] : files).sorted(Comparator.comparingLong(File::lastModified).reversed())
                    .forEach(f -> picked.add(Uri.fromFile(f)));
            mOut.println("picked from the camera folder: " + picked);
            intent.putParcelableArrayListExtra("extra_result_selection", picked);
        }
        Entry below = mStack.peek();
        if (below != null) {
            below.mController.pause();
        }
        try {
            mStack.push(new Entry(Robolectric.buildActivity(cls, intent).setup(), requestCode));
            if (below != null) {
                below.mController.stop();
            }
        } catch (Throwable t) {
            mOut.println("cannot open " + name + ":");
            Screen.printError(mOut, t);
            if (below != null) {
                below.mController.resume();
            }
        }
    }

    /** Runs what is due on the main looper, opens what was started and closes what has finished. */
    private void settle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
                open(next.intent, next.requestCode);
                changed = true;
            }
            Entry top = mStack.peek();
            for (Iterator<Entry> it = mStack.iterator(); it.hasNext(); ) {
                Entry e = it.next();
                if (e != top && e.activity().isFinishing()) {
                    e.mController.destroy();
                    it.remove();
                    changed = true;
                }
            }
            if (top != null && top.activity().isFinishing()) {
                mStack.pop();
                // The finishing activity is paused, stopped and destroyed before the one below
                // restarts, unlike Android, which stops and destroys the finishing activity only
                // after the one below it has resumed.
                top.mController.pause().stop().destroy();
                Entry back = mStack.peek();
                if (back != null) {
                    back.mController.restart();
                    if (top.mRequestCode >= 0) {
                        ShadowActivity done = shadowOf(top.activity());
                        shadowOf(back.activity()).callOnActivityResult(top.mRequestCode, done.getResultCode(),
                                done.getResultIntent());
                    }
                    back.mController.resume();
                }
                changed = true;
            }
            if (!changed) {
                return;
            }
        }
    }

    private Activity top() {
        return mStack.isEmpty() ? null : mStack.peek().activity();
    }
}
