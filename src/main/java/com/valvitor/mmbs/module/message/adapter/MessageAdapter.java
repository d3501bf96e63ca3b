/*
 * Binds Message rows into item_message and adds two helpers that the list screens use for paging:
 * removeAllItems empties the data and addItems appends one page.
 */
package com.valvitor.mmbs.module.message.adapter;

import android.content.Context;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Message;

import java.util.List;

/**
 * Rows of a message list: title, time and content (notices hold HTML, shown as its text).
 */
public class MessageAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

    public MessageAdapter(Context context) {
        super(R.layout.item_message);
        mContext = context;
    }

    public void removeAllItems() {
        setNewData(null);
    }

    public void addItems(List<Message> items) {
        if (items != null) {
            addData(items);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        helper.setText(R.id.tvTitle, item.title);
        helper.setText(R.id.tvDate, item.createDate);
        // Html.fromHtml turns the markup into styled text, toString keeps only its characters, and
        // trim drops whitespace at the edges; null content becomes an empty line.
        helper.setText(R.id.tvContent, Html.fromHtml(item.content == null ? "" : item.content).toString().trim());
    }
}
