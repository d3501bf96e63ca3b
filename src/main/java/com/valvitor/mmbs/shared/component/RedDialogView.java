/*
 * Inflates the notice layout into this view as a centred column and keeps the count text view.
 * setData writes redEnvelopeNum into a sentence, and the close view gets the caller's listener. No
 * other state is held.
 */
package com.valvitor.mmbs.shared.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.RedDialog;

/**
 * The red-envelope notice shown in a WJDialog: how many envelopes wait, and a close button.
 */
public class RedDialogView extends LinearLayout {
    private final TextView mNumTv;

    public RedDialogView(Context context) {
        this(context, null);
    }

    public RedDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_red_dialog, this, true);
        mNumTv = findViewById(R.id.redDialogNumTv);
    }

    public void setCloseClickListener(OnClickListener listener) {
        // The close view is looked up on each call, and calling again replaces its listener.
        findViewById(R.id.redDialogCloseTv).setOnClickListener(listener);
    }

    public void setData(RedDialog data) {
        // %s formats the field whatever its type, and data must not be null.
        mNumTv.setText(String.format("您有%s个红包待领取", data.redEnvelopeNum));
    }
}
