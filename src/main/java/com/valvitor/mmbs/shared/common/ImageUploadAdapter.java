/*
 * Keeps an ordered list of image url strings, capped at mMaxCount, and binds it to
 * item_image_upload rows, each showing either a photo with its delete button or the add tile. The
 * list grows through addItem or addAllItem, which drop urls past the cap, and shrinks through the
 * delete button.
 */
package com.valvitor.mmbs.shared.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A grid of uploaded photos, each with a delete button, and an "add" tile while there is room.
 * The add tile posts Event.selectImage2Upload; the screen picks and uploads the photo, then
 * adds its url.
 */
public class ImageUploadAdapter extends RecyclerView.Adapter<ImageUploadAdapter.ViewHolder> {
    private final Context mContext;
    private final int mMaxCount;
    private final List<String> mItems = new ArrayList<>();

    public ImageUploadAdapter(Context context, int maxCount) {
        mContext = context;
        mMaxCount = maxCount;
    }

    /**
     * Adds urls in order until the cap is reached and drops the rest silently; a null list only
     * refreshes the grid.
     */
    public void addAllItem(List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                if (mItems.size() < mMaxCount) {
                    mItems.add(url);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void addItem(String url) {
        if (mItems.size() < mMaxCount) {
            mItems.add(url);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so the caller's changes show on the next
     * refresh.
     */
    public List<String> getItems() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        // One extra position for the add tile while below the cap: a cap of 3 with 2 urls gives 3
        // positions, and with 3 urls gives 3 and no add tile.
        return mItems.size() < mMaxCount ? mItems.size() + 1 : mItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image_upload, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The add tile is the position just past the last url, which exists only while the list is
        // below the cap.
        boolean isAdd = position == mItems.size();
        holder.mIvImage.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        holder.mTvDelete.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        holder.mTvAdd.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        if (isAdd) {
            holder.mTvAdd.setOnClickListener(v -> EventBus.getDefault().post(new EventMessage(Event.selectImage2Upload)));
        } else {
            holder.mIvImage.setImageURI(mItems.get(position));
            holder.mTvDelete.setOnClickListener(v -> {
                // Reads the holder's position at click time, since earlier deletions shift the
                // rows; a holder no longer bound gives an index outside the list and is ignored.
                int index = holder.getAdapterPosition();
                if (index >= 0 && index < mItems.size()) {
                    mItems.remove(index);
                    notifyDataSetChanged();
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView mIvImage;
        final TextView mTvAdd;
        final TextView mTvDelete;

        ViewHolder(View itemView) {
            super(itemView);
            mIvImage = itemView.findViewById(R.id.ivUploadImage);
            mTvAdd = itemView.findViewById(R.id.tvUploadAdd);
            mTvDelete = itemView.findViewById(R.id.tvUploadDelete);
        }
    }
}
