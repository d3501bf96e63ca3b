// Stand-in for QMUI Android 1.x: written from the app's calls, not the library's source.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/** The app only subclasses it; showing, content and dismissing are the platform Dialog's. */
public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
