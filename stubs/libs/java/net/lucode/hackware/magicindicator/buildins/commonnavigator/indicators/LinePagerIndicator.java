// Stand-in for MagicIndicator 1.x: written from the app's calls, not the library's source.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

/** A line under the selected title; mode 0 spans the whole title, any other mode only its text. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Integer> mColors;
    private float mLineHeight;
    private int mMode;
    private float mLeft;
    private float mRight;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, View from, View to, float offset) {
        float fromInset = inset(from);
        float toInset = inset(to);
        mLeft = from.getLeft() + fromInset + (to.getLeft() + toInset - from.getLeft() - fromInset) * offset;
        mRight = from.getRight() - fromInset + (to.getRight() - toInset - from.getRight() + fromInset) * offset;
        if (mColors != null && !mColors.isEmpty()) {
            // Colors switch by page with no blend; the library fades between them as offset grows.
            mPaint.setColor(mColors.get(position % mColors.size()));
        }
        invalidate();
    }

    private float inset(View title) {
        // Any non-zero mode measures the text, so MODE_EXACTLY acts like wrap-content here.
        if (mMode == 0 || !(title instanceof TextView)) {
            return 0;
        }
        TextView textView = (TextView) title;
        float textWidth = textView.getPaint().measureText(textView.getText().toString());
        return Math.max(0, (title.getWidth() - textWidth) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRight > mLeft) {
            canvas.drawRect(mLeft, getHeight() - mLineHeight, mRight, getHeight(), mPaint);
        }
    }
}
