// Device stand-in (not a phone): prints, searches, taps and pictures the windows of the current screen.
package com.valvitor.mmbs.stubs.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.Checkable;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

final class Screen {
    /** How far a dragging finger moves a frame. */
    private static final int DRAG_STEP_PX = 8;

    private final Context mContext;
    private final PrintStream mOut;
    private ClipData mShownClip;

    Screen(Context context, PrintStream out) {
        mContext = context;
        mOut = out;
    }

    /**
     * The windows the activity has opened over its own (dialogs, popups), the newest first. As on a phone, a
     * covered screen's windows lie under the screen on top and a finished screen's are gone: neither is listed.
     */
    List<View> windows(Activity activity) {
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<View> out = new ArrayList<>();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            Activity owner = owner(root.getContext());
            if (root.getVisibility() == View.VISIBLE && (owner == null || owner == activity)
                    && ((WindowManager.LayoutParams) root.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                out.add(root);
            }
        }
        return out;
    }

    /** The dialog on top of the activity, if one is showing. */
    Dialog dialog(Activity activity) {
        List<View> windows = windows(activity);
        return windows.isEmpty() ? null : dialog(windows.get(0));
    }

    /** The dialog showing in the window, if it is a dialog's. */
    private static Dialog dialog(View window) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow().peekDecorView() == window) {
                return d;
            }
        }
        return null;
    }

    /** The popup showing in the window, if it is a popup's. */
    private static PopupWindow popup(View window) {
        return window.getClass().getName().equals(PopupWindow.class.getName() + "$PopupDecorView")
                ? ReflectionHelpers.getField(window, "this$0") : null;
    }

    /** The back key: it closes the top dialog or focusable popup, else goes to the activity. */
    void back(Activity activity) {
        List<View> windows = windows(activity);
        Dialog dialog = windows.isEmpty() ? null : dialog(windows.get(0));
        PopupWindow popup = windows.isEmpty() ? null : popup(windows.get(0));
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (popup != null && popup.isFocusable()) {
            popup.dismiss();
        } else if (activity != null) {
            activity.onBackPressed();
        }
    }

    void show(Activity activity) {
        mOut.println("activity: " + (activity == null ? "(none)" : activity.getClass().getName()));
        String toast = toastText();
        if (toast != null) {
            mOut.println("last toast: " + toast);
        }
        // As the phone previews what was just copied, a new clip is shown once.
        ClipData clip = mContext.getSystemService(ClipboardManager.class).getPrimaryClip();
        if (clip != null && clip != mShownClip && clip.getItemCount() > 0) {
            mOut.println("copied: " + clip.getItemAt(0).coerceToText(mContext));
        }
        mShownClip = clip;
        for (View window : windows(activity)) {
            Dialog dialog = dialog(window);
            PopupWindow popup = popup(window);
            mOut.println(dialog != null ? "dialog: " + dialog.getClass().getName()
                    : popup != null ? "popup: " + popup.getClass().getName() : "window: " + window.getClass().getName());
            print(window);
        }
        if (activity != null) {
            mOut.println("views:");
            print(activity.getWindow().getDecorView());
        }
    }

    /** Clicks the shown view with the id name, else the one showing the text (or its clickable parent). */
    void tap(Activity activity, String what) {
        View v = find(activity, what, true);
        View found = v;
        while (v != null && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        // Each list that holds the view, the outer first, sees the finger go down and up on it (its touch
        // listeners take taps on a row and on the buttons inside one).
        List<RecyclerView> lists = new ArrayList<>();
        for (ViewParent p = found == null ? null : found.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof RecyclerView) {
                lists.add(0, (RecyclerView) p);
            }
        }
        if (v != null && !v.isEnabled()) {
            lists.clear();
        }
        for (RecyclerView list : lists) {
            Rect at = new Rect(0, 0, found.getWidth(), found.getHeight());
            list.offsetDescendantRectToMyCoords(found, at);
            long t = SystemClock.uptimeMillis();
            list.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
            list.onInterceptTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        }
        if (v == null || !v.isClickable()) {
            if (lists.isEmpty()) {
                mOut.println("nothing to tap: " + what);
            }
        } else if (!v.isEnabled()) {
            mOut.println("disabled: " + what);
        } else {
            v.performClick();
        }
    }

    /** The shown views: those of the windows over the activity, newest first, then the activity's. */
    private List<View> views(Activity activity) {
        List<View> views = new ArrayList<>();
        for (View window : windows(activity)) {
            collect(window, views);
        }
        if (activity != null) {
            collect(activity.getWindow().getDecorView(), views);
        }
        return views;
    }

    /**
     * The shown view with the id name, else (if byText) the one whose text is what; the windows over the activity
     * first, and of the views that match, one on the screen.
     */
    View find(Activity activity, String what, boolean byText) {
        List<View> views = views(activity);
        // Those on the screen first: a pager's other pages hold views of the same names off it.
        views.sort(Comparator.comparing(v -> !v.getGlobalVisibleRect(new Rect())));
        for (View v : views) {
            if (what.equals(idName(v))) {
                return v;
            }
        }
        for (View v : views) {
            if (byText && v instanceof TextView && what.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        // A view with neither id nor text (a page made in code) is tapped by its class name, the clickable one.
        for (View v : views) {
            if (byText && v.isClickable() && v.getId() == View.NO_ID && what.equals(v.getClass().getSimpleName())) {
                return v;
            }
        }
        return null;
    }

    /** The shown text field with the id name, else the editable one with the hint; null names the focused one. */
    TextView field(Activity activity, String what) {
        List<View> views = views(activity);
        for (View v : views) {
            if (v instanceof TextView && (what == null ? v.isFocused() && v.onCheckIsTextEditor() : what.equals(idName(v)))) {
                return (TextView) v;
            }
        }
        for (View v : views) {
            if (what != null && v instanceof TextView && v.onCheckIsTextEditor() && what.contentEquals(String.valueOf(((TextView) v).getHint()))) {
                return (TextView) v;
            }
        }
        return null;
    }

    /** The only editable field of the dialog (or popup) on top, as a finger finds it with no id or hint needed. */
    TextView onlyField(Activity activity) {
        List<View> windows = windows(activity);
        List<View> views = new ArrayList<>();
        if (!windows.isEmpty()) {
            collect(windows.get(0), views);
        }
        views.removeIf(v -> !(v instanceof TextView && v.onCheckIsTextEditor()));
        return views.size() == 1 ? (TextView) views.get(0) : null;
    }

    /**
     * The view on the screen that can still scroll down: the one that holds the view named, if that is made,
     * else the first one, in the windows over the activity first.
     */
    View scrollable(Activity activity, String what) {
        List<View> around = new ArrayList<>();
        for (View v = what == null ? null : find(activity, what, true); v != null && v.getParent() instanceof View; ) {
            v = (View) v.getParent();
            around.add(v);
        }
        for (View v : around.isEmpty() ? views(activity) : around) {
            if (v.canScrollVertically(1) && v.getGlobalVisibleRect(new Rect())) {
                return v;
            }
        }
        return null;
    }

    /** The view, if it is shown and on the screen (a list's row below the edge isn't made yet, so isn't found). */
    View inSight(Activity activity, String what) {
        View v = find(activity, what, true);
        return v != null && v.getGlobalVisibleRect(new Rect()) ? v : null;
    }

    /**
     * A finger drag over the view through its window: put down an eighth in from the edge it leaves, moved
     * three quarters of the view's shown height down (pull) or up (scroll) a frame a step, held still, lifted.
     */
    void swipe(View v, boolean down) {
        Rect shown = new Rect();
        if (!v.getGlobalVisibleRect(shown)) {
            mOut.println("not on the screen: " + v);
            return;
        }
        View window = v.getRootView();
        float x = shown.exactCenterX();
        float from = down ? shown.top + shown.height() / 8f : shown.bottom - shown.height() / 8f;
        float to = from + (down ? 0.75f : -0.75f) * shown.height();
        long start = SystemClock.uptimeMillis();
        touch(window, start, MotionEvent.ACTION_DOWN, x, from);
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            touch(window, start, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        touch(window, start, MotionEvent.ACTION_MOVE, x, to);
        touch(window, start, MotionEvent.ACTION_UP, x, to);
        // What the lifted finger set going (a list's settling, a refresh header's spring) plays out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A finger put down on the view and held past the long-press time; then, given a view to go to, moved onto
     * that view's far edge, an eighth in, a step a frame, held still and lifted.
     */
    void hold(View v, View to) {
        Rect shown = new Rect();
        Rect target = new Rect();
        if (!v.getGlobalVisibleRect(shown) || to != null && (!to.getGlobalVisibleRect(target) || to.getRootView() != v.getRootView())) {
            mOut.println("not on the screen: " + (v.getGlobalVisibleRect(shown) ? to : v));
            return;
        }
        View window = v.getRootView();
        float x = shown.exactCenterX();
        float from = shown.exactCenterY();
        float dest = to == null ? from : target.centerY() > from ? target.bottom - target.height() / 8f : target.top + target.height() / 8f;
        long start = SystemClock.uptimeMillis();
        touch(window, start, MotionEvent.ACTION_DOWN, x, from);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        int steps = Math.max(1, (int) Math.abs(dest - from) / DRAG_STEP_PX);
        for (int i = 1; to != null && i <= steps; i++) {
            touch(window, start, MotionEvent.ACTION_MOVE, x, from + (dest - from) * i / steps);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        touch(window, start, MotionEvent.ACTION_UP, x, dest);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The time picker on top, its clock set to the hour and minute as a finger on its dial would. */
    void time(Activity activity, int hour, int minute) {
        for (View v : views(activity)) {
            if (v instanceof TimePicker) {
                ((TimePicker) v).setHour(hour);
                ((TimePicker) v).setMinute(minute);
                return;
            }
        }
        mOut.println("no time picker open");
    }

    private static void touch(View window, long downTime, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        window.dispatchTouchEvent(e);
        e.recycle();
    }

    void png(Activity activity, String file) throws IOException {
        if (activity == null) {
            mOut.println("no window");
            return;
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = dialog(activity);
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        mOut.println("png: " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    static void printError(PrintStream out, Throwable t) {
        Throwable root = t;
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        out.println("error: " + root);
        int n = 0;
        for (StackTraceElement e : root.getStackTrace()) {
            if (n < 4 && (n == 0 || e.getClassName().startsWith("com.valvitor.mmbs."))
                    && !e.getClassName().startsWith(Screen.class.getPackage().getName())) {
                out.println("    at " + e);
                n++;
            }
        }
    }

    private String toastText() {
        String text = ShadowToast.getTextOfLatestToast();
        Toast toast = ShadowToast.getLatestToast();
        if (text == null && toast != null && toast.getView() != null) {
            List<View> views = new ArrayList<>();
            collect(toast.getView(), views);
            StringBuilder sb = new StringBuilder();
            for (View v : views) {
                if (v instanceof TextView && ((TextView) v).length() > 0) {
                    sb.append(sb.length() > 0 ? " " : "").append(((TextView) v).getText());
                }
            }
            text = sb.toString();
        }
        return text;
    }

    private void print(View root) {
        for (String line : render(root)) {
            mOut.println("  " + line);
        }
    }

    /** Shown views as indented lines; a view with no id or text and fewer than two such children is skipped. */
    private List<String> render(View v) {
        List<String> kids = new ArrayList<>();
        int direct = 0;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                    for (String line : render(group.getChildAt(i))) {
                        direct += line.startsWith(" ") ? 0 : 1;
                        kids.add(line);
                    }
                }
            }
        }
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        CharSequence hint = v instanceof TextView ? ((TextView) v).getHint() : null;
        if (id == null && (text == null || text.length() == 0) && hint == null && direct < 2) {
            return kids;
        }
        StringBuilder sb = new StringBuilder();
        if (id != null) {
            sb.append(id).append(' ');
        }
        sb.append(v.getClass().getSimpleName());
        if (text != null && (text.length() > 0 || hint == null)) {
            sb.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
        } else if (hint != null) {
            sb.append(" hint \"").append(hint).append('"');
        }
        if (!v.isEnabled()) {
            sb.append(" [disabled]");
        }
        if (v instanceof Checkable) {
            sb.append(((Checkable) v).isChecked() ? " [checked]" : " [unchecked]");
        }
        if (v.isSelected()) {
            sb.append(" [selected]");
        }
        List<String> lines = new ArrayList<>();
        lines.add(sb.toString());
        for (String kid : kids) {
            lines.add("  " + kid);
        }
        return lines;
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                    collect(group.getChildAt(i), out);
                }
            }
        }
    }

    /** The activity a window's or view's context belongs to, if any. */
    private static Activity owner(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The id's entry name; framework ids count as none. */
    private String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            Resources res = mContext.getResources();
            return "android".equals(res.getResourcePackageName(v.getId())) ? null : res.getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
