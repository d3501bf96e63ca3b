/*
 * Builds two text views in code, the content and a switch under it, and caps long content at
 * FOLDED_LINES lines. setText resets the state to unfolded and hides the switch, then counts the
 * lines in a posted step and only then shows the switch. A click on the switch flips mExpanded,
 * and applyState sets both the line cap and the switch text from that one flag, so the two never
 * disagree.
 */
package com.valvitor.mmbs.shared.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text folded to a few lines with a "全文" / "收起" switch under it when it is longer.
 */
public class ExpandTextView extends LinearLayout {
    private static final int FOLDED_LINES = 5;

    private final TextView mContentTv;
    private final TextView mSwitchTv;
    private boolean mExpanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContentTv = new TextView(context);
        mContentTv.setTextColor(Color.parseColor("#333333"));
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mContentTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSwitchTv = new TextView(context);
        mSwitchTv.setTextColor(Color.parseColor("#576B95"));
        mSwitchTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mSwitchTv.setVisibility(GONE);
        mSwitchTv.setOnClickListener(v -> {
            mExpanded = !mExpanded;
            applyState();
        });
        addView(mSwitchTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the whole text first; once it is laid out, a text over the folded lines is folded.
     */
    public void setText(CharSequence text) {
        mExpanded = false;
        mSwitchTv.setVisibility(GONE);
        // Lifts any cap left from the previous text, so a new text always starts unfolded.
        mContentTv.setMaxLines(Integer.MAX_VALUE);
        mContentTv.setText(text);
        // The line count is only known once the text has a layout, so the check waits for a posted
        // run. A text of five lines or fewer keeps the switch hidden and is never capped.
        mContentTv.post(() -> {
            if (mContentTv.getLineCount() > FOLDED_LINES) {
                mSwitchTv.setVisibility(VISIBLE);
                applyState();
            }
        });
    }

    /**
     * Folded, for example, a 9-line text shows 5 lines and the switch reads "全文"; expanded, it
     * shows all 9 and reads "收起".
     */
    private void applyState() {
        mContentTv.setMaxLines(mExpanded ? Integer.MAX_VALUE : FOLDED_LINES);
        mSwitchTv.setText(mExpanded ? "收起" : "全文");
    }
}
