/*
 * Binds publish-record rows: the date, the text with tags stripped, a count label ("共N张" for
 * postType 0, "视频" otherwise) and a cover. The review-status label is shown only while no member
 * id is set, which the code takes to mean the viewer's own records.
 */
package com.valvitor.mmbs.module.newGroup.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.model.SearchCategoryDetails;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.TextViewUtil;

/**
 * Publishing records: date, text, first picture or video cover, and for one's own records the
 * review state.
 */
public class HisQuickAdapter extends BaseQuickAdapter<SearchCategoryDetails, BaseViewHolder> {
    /**
     * Indexed by auditStatus: 0, 1 and 2 map to the three labels in this order.
     */
    private static final String[] AUDIT = {"审核中", "已发布", "审核失败"};
    private String mMemberId;

    public HisQuickAdapter() {
        super(R.layout.item_publish_his, null);
    }

    public void setMemberId(String memberId) {
        mMemberId = memberId;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchCategoryDetails item) {
        helper.setText(R.id.tvTime, item.updateDate)
                .setText(R.id.tvContent, TextViewUtil.delHTMLTag(item.content))
                .setText(R.id.tvCount, item.postType == 0 ? "共" + item.imageTotal + "张" : "视频");
        // Unlike the search adapter, postType 1 picks the video cover even when exts.type isn't 3.
        String cover = item.exts == null ? null : item.exts.type == 3 || item.postType == 1 ? item.exts.videoImage
                : item.exts.iocUrl != null && !item.exts.iocUrl.isEmpty() ? item.exts.iocUrl.get(0) : null;
        FrescoUtil.loadRvItemImg(helper, R.id.ivImage, cover);
        // A null or empty member id means own records, so calling setMemberId with a member's id
        // hides the status for every row.
        boolean own = TextUtils.isEmpty(mMemberId);
        helper.setVisible(R.id.tvStatus, own);
        // Statuses outside 0 to 2, such as 3 or -1, leave the label's text unchanged.
        if (own && item.auditStatus >= 0 && item.auditStatus < AUDIT.length) {
            helper.setText(R.id.tvStatus, AUDIT[item.auditStatus]);
        }
    }
}
