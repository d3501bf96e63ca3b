// Stand-in for Matisse 0.5: written from the app's calls, not the library's source.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** No gallery: the picker screen returns only the uris handed to it (see MatisseActivity). */
public final class Matisse {

    /** Result extra: ArrayList of the picked Uris. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    private final Activity mActivity;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public Matisse choose(Set<MimeType> mimeTypes) {
        return this;
    }

    public Matisse maxSelectable(int maxSelectable) {
        return this;
    }

    public void forResult(int requestCode) {
        mActivity.startActivityForResult(new Intent(mActivity, MatisseActivity.class), requestCode);
    }

    /** The uris in the result Intent: its selection extra, else its data uri, else none. */
    public static List<Uri> obtainResult(Intent data) {
        ArrayList<Uri> uris = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        if (uris != null) {
            return uris;
        }
        return data.getData() != null ? Collections.singletonList(data.getData()) : Collections.<Uri>emptyList();
    }
}
