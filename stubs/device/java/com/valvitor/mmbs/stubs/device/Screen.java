// Device stand-in (not a phone): prints, searches, taps and pictures the windows of the current screen.
package com.valvitor.mmbs.stubs.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

final class Screen {
    private final Context mContext;
    private final PrintStream mOut;

    Screen(Context context, PrintStream out) {
        mContext = context;
        mOut = out;
    }

    /** The dialog on top, if one is showing. */
    Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    void show(Activity activity, Dialog dialog) {
        mOut.println("activity: " + (activity == null ? "(none)" : activity.getClass().getName()));
        String toast = toastText();
        if (toast != null) {
            mOut.println("last toast: " + toast);
        }
        if (dialog != null) {
            mOut.println("dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView());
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
        // A list's row: the list's touch listeners (item taps) see a finger down and up on it too.
        if (v != null && v.isEnabled() && v.getParent() instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v.getParent();
            Rect at = new Rect(0, 0, found.getWidth(), found.getHeight());
            list.offsetDescendantRectToMyCoords(found, at);
            long t = SystemClock.uptimeMillis();
            list.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
            list.onInterceptTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        }
        if (v == null || !v.isClickable()) {
            mOut.println("nothing to tap: " + what);
        } else if (!v.isEnabled()) {
            mOut.println("disabled: " + what);
        } else {
            v.performClick();
        }
    }

    /** The shown view with the id name, else (if byText) the one whose text is what; the dialog first. */
    View find(Activity activity, String what, boolean byText) {
        List<View> views = new ArrayList<>();
        Dialog dialog = dialog();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), views);
        }
        if (activity != null) {
            collect(activity.getWindow().getDecorView(), views);
        }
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

    void png(Activity activity, String file) throws IOException {
        if (activity == null) {
            mOut.println("no window");
            return;
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = dialog();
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
