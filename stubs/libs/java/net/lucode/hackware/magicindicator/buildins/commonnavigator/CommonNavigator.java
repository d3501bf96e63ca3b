// Stand-in for MagicIndicator 1.x: written from the app's calls, not the library's source.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * One title per adapter item in a row, with the adapter's indicator drawn over them. In adjust
 * mode the titles share the width; otherwise they keep their own width and the row scrolls.
 */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private int mLeftPadding;
    private int mRightPadding;
    private LinearLayout mTitleContainer;
    private View mIndicator;
    private HorizontalScrollView mScrollView;
    private int mSelected;
    private int mScrollPosition;
    private float mScrollOffset;

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * These setters rebuild the row at once; in the library they only store the value, which takes
     * effect when the navigator is attached or the adapter notifies.
     */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
        build();
    }

    public void setLeftPadding(int leftPadding) {
        mLeftPadding = leftPadding;
        build();
    }

    public void setRightPadding(int rightPadding) {
        mRightPadding = rightPadding;
        build();
    }

    /**
     * Observers from earlier adapters stay registered and are only ignored; the library
     * unregisters the old observer and returns early for the same adapter.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (mAdapter == adapter) {
                    build();
                }
            }
        });
        build();
    }

    private void build() {
        removeAllViews();
        mScrollView = null;
        if (mAdapter == null) {
            return;
        }
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setPadding(mLeftPadding, 0, mRightPadding, 0);
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView((View) title, lp);
        }
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        IPagerIndicator indicator = mAdapter.getIndicator(context);
        mIndicator = (View) indicator;
        if (mIndicator != null) {
            content.addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mSelected >= count) {
            mSelected = Math.max(0, count - 1);
            mScrollPosition = mSelected;
            mScrollOffset = 0;
        }
        onPageSelected(mSelected);
    }

    /**
     * Titles get only onSelect(boolean) here; the library's titles get onSelected or onDeselected
     * with the page count, and onEnter or onLeave while scrolling.
     */
    public void onPageSelected(int position) {
        mSelected = position;
        if (mTitleContainer == null) {
            return;
        }
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            ((IPagerTitleView) mTitleContainer.getChildAt(i)).onSelect(i == position);
        }
        View title = mTitleContainer.getChildAt(position);
        if (mScrollView != null && title != null) {
            mScrollView.smoothScrollTo(title.getLeft() + title.getWidth() / 2 - getWidth() / 2, 0);
        }
    }

    public void onPageScrolled(int position, float offset) {
        mScrollPosition = position;
        mScrollOffset = offset;
        if (mTitleContainer == null || !(mIndicator instanceof IPagerIndicator)) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        if (position < 0 || position >= count) {
            return;
        }
        View from = mTitleContainer.getChildAt(position);
        View to = mTitleContainer.getChildAt(Math.min(position + 1, count - 1));
        ((IPagerIndicator) mIndicator).onPageScrolled(position, from, to, offset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        onPageScrolled(mScrollPosition, mScrollOffset);
        if (changed) {
            onPageSelected(mSelected);
        }
    }
}
