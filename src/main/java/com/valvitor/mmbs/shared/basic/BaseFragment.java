package com.valvitor.mmbs.shared.basic;

import android.support.v4.app.Fragment;
import android.view.View;

import com.valvitor.mmbs.shared.bean.MyStatus;

import io.reactivex.functions.Consumer;

/**
 * Base of the app's fragments; subclasses inflate their own views.
 */
public class BaseFragment extends Fragment {

    /**
     * True for a page shown only to a logged-in user.
     */
    protected boolean isNeedLogin() {
        return false;
    }

    /**
     * Sizes a spacer view to the status bar, for a page drawn under a translucent bar.
     */
    public void showStatusBar(View barPadding) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        barPadding.getLayoutParams().height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        barPadding.requestLayout();
    }

    public int getAndroiodScreenPropertyHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Size of the page's content, which a host pager uses to size itself.
     */
    public int getDataSize() {
        return 0;
    }

    /**
     * As BaseActivity's: the consumer runs only while the page has its views.
     */
    public void updateMystatus() {
        BaseActivity.fetchMystatus(status -> {
            Consumer<MyStatus> consumer = newMystatusConsumer();
            if (consumer != null && getView() != null) {
                consumer.accept(status);
            }
        });
    }

    public Consumer<MyStatus> newMystatusConsumer() {
        return null;
    }

    /**
     * Told by a host pager whether this page is the one in view.
     */
    public void setCurrenFragmentStats(boolean isCurrent) {
    }
}
