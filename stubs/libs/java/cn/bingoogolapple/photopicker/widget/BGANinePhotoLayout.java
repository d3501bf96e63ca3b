// Stand-in for BGAPhotoPicker 1.2: written from the app's calls, not the library's source.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** Its photos as square ImageViews, three to a row; a tap goes to the delegate. */
public class BGANinePhotoLayout extends ViewGroup {

    private static final int COLUMNS = 3;

    private final int mGap;
    private ArrayList<String> mPhotos = new ArrayList<>();
    private Delegate mDelegate;

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 4dp gap is fixed here, and no layout attribute is read, whereas the library takes
        // its item spacing from XML attributes.
        mGap = Math.round(4 * getResources().getDisplayMetrics().density);
    }

    public void setData(ArrayList<String> photos) {
        mPhotos = photos;
        removeAllViews();
        // Each photo becomes one grid cell here, even when there is only one; the library by
        // default shows a lone photo larger, on its own.
        for (int i = 0; i < photos.size(); i++) {
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(v -> {
                if (mDelegate != null) {
                    mDelegate.onClickNinePhotoItem(this, v, position, mPhotos.get(position), mPhotos);
                }
            });
            addView(image);
            Glide.with(getContext()).load(photos.get(i)).into(image);
        }
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    private int cellSize(int width) {
        return (width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * mGap) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = getPaddingTop() + getPaddingBottom() + (rows == 0 ? 0 : rows * cell + (rows - 1) * mGap);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + mGap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + mGap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }
}
