package com.valvitor.mmbs.shared.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.mmbs.R;

/**
 * An icon with a label under it and a count badge on its corner. In a layout the icon and label
 * come from android:src and android:text.
 */
public class ItemWithIcon extends LinearLayout {
    private final ImageView mIconIv;
    private final TextView mLabelTv;
    private final TextView mBadgeTv;

    public ItemWithIcon(Context context) {
        this(context, null);
    }

    public ItemWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_item_with_icon, this, true);
        mIconIv = findViewById(R.id.itemWithIconIv);
        mLabelTv = findViewById(R.id.itemWithIconLabelTv);
        mBadgeTv = findViewById(R.id.itemWithIconBadgeTv);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemWithIcon);
            int icon = a.getResourceId(R.styleable.ItemWithIcon_android_src, 0);
            if (icon != 0) {
                setIcon(icon);
            }
            mLabelTv.setText(a.getText(R.styleable.ItemWithIcon_android_text));
            a.recycle();
        }
        setBadge("");
    }

    public void setIcon(int iconRes) {
        mIconIv.setImageResource(iconRes);
    }

    public void setLabel(String label) {
        mLabelTv.setText(label);
    }

    /**
     * A count above zero shows on the badge, over 99 as "99+"; zero or less hides it.
     */
    public void setBadge(int count) {
        setBadge(count > 99 ? "99+" : count > 0 ? String.valueOf(count) : "");
    }

    /**
     * A text badge ("99+", "未绑定"); an empty one hides it.
     */
    public void setBadge(String badge) {
        mBadgeTv.setText(badge);
        mBadgeTv.setVisibility(TextUtils.isEmpty(badge) ? GONE : VISIBLE);
    }
}
