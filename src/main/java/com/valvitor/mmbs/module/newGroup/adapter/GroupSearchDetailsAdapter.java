/*
 * Binds each search hit to a details row: its text with HTML tags stripped, the update time, a
 * cover image and a "来自" location label. The label's text and visibility come from two setters
 * that apply to every row at its next bind, so they should be set before the data is shown, or the
 * list refreshed afterwards.
 */
package com.valvitor.mmbs.module.newGroup.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.model.SearchCategoryDetails;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.TextViewUtil;

import java.util.List;

/**
 * Community search results; with the location shown, each row names the part it was found in.
 */
public class GroupSearchDetailsAdapter extends BaseQuickAdapter<SearchCategoryDetails, BaseViewHolder> {
    private boolean mShowLocation;
    private String mTypeStr;

    public GroupSearchDetailsAdapter(@Nullable List<SearchCategoryDetails> data) {
        super(R.layout.item_group_search_details, data);
    }

    public void setShowLoaction(boolean showLocation) {
        mShowLocation = showLocation;
    }

    public void setTypeStr(String typeStr) {
        mTypeStr = typeStr;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchCategoryDetails item) {
        // The location text is built even when mTypeStr is null, which gives "来自 null", but the
        // label then stays hidden because visibility needs both mShowLocation and a non-null type
        // string.
        helper.setText(R.id.tvContent, TextViewUtil.delHTMLTag(item.content))
                .setText(R.id.tvTime, item.updateDate)
                .setText(R.id.tvLocation, "来自 " + mTypeStr)
                .setVisible(R.id.tvLocation, mShowLocation && mTypeStr != null);
        // Cover choice: with no exts the cover is null, a video (exts.type 3) uses its videoImage,
        // and anything else uses the first image url, or null when the list is null or empty. For
        // example, type 0 with urls [a, b] gives a.
        String cover = item.exts == null ? null : item.exts.type == 3 ? item.exts.videoImage
                : item.exts.iocUrl != null && !item.exts.iocUrl.isEmpty() ? item.exts.iocUrl.get(0) : null;
        FrescoUtil.loadRvItemImg(helper, R.id.ivImage, cover);
    }
}
