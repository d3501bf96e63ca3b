// Stand-in for DropDownMenu 1.0.4: written from the app's calls, not the library's source.
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs above a content view. A tab opens its popup view in a window over the content,
 * with a dimmed area below it that closes the menu when touched.
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout mTabBar;
    private final List<TextView> mTabs = new ArrayList<>();
    private final List<View> mPopupViews = new ArrayList<>();
    private PopupWindow mPopup;
    private int mCurrentTab;

    /**
     * Only the base view reads attrs: the library's dd* styled attributes are ignored, so tab
     * colors, text size, mask color and icons are fixed here.
     */
    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabBar = new LinearLayout(context);
        mTabBar.setBackgroundColor(Color.WHITE);
        int height = (int) (44 * context.getResources().getDisplayMetrics().density);
        addView(mTabBar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        mTabBar.removeAllViews();
        mTabs.clear();
        mPopupViews.clear();
        mPopupViews.addAll(popupViews);
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextColor(Color.DKGRAY);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean reopen = !isShowing() || mCurrentTab != index;
                    closeMenu();
                    if (reopen) {
                        openMenu(index);
                    }
                }
            });
            mTabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTabs.add(tab);
        }
        if (contentView != null && contentView.getParent() == null) {
            addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    private boolean isShowing() {
        return mPopup != null && mPopup.isShowing();
    }

    private void openMenu(int index) {
        mCurrentTab = index;
        View popupView = mPopupViews.get(index);
        if (popupView.getParent() != null) {
            ((ViewGroup) popupView.getParent()).removeView(popupView);
        }
        LinearLayout frame = new LinearLayout(getContext());
        frame.setOrientation(VERTICAL);
        frame.addView(popupView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View mask = new View(getContext());
        mask.setBackgroundColor(0x88888888);
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        frame.addView(mask, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mPopup = new PopupWindow(frame, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                for (TextView tab : mTabs) {
                    tab.setTextColor(Color.DKGRAY);
                }
            }
        });
        mPopup.showAsDropDown(mTabBar);
        mTabs.get(index).setTextColor(Color.RED);
    }

    /** Sets the text of the tab whose menu was opened last. */
    public void setTabText(String text) {
        if (mCurrentTab < mTabs.size()) {
            mTabs.get(mCurrentTab).setText(text);
        }
    }

    public void closeMenu() {
        if (isShowing()) {
            mPopup.dismiss();
        }
    }
}
