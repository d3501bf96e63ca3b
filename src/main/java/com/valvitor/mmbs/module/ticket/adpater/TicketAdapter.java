/*
 * Adapts Ticket items to item_ticket rows. It adds one header on demand, and the constructor sets
 * a click handler that opens TicketDetailActivity. Each row shows the type, date and status, plus
 * a signed amount whose colour follows its sign. getItems and addItems wrap the base data.
 */
package com.valvitor.mmbs.module.ticket.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.ticket.activity.TicketDetailActivity;
import com.valvitor.mmbs.shared.bean.CommonExtra;
import com.valvitor.mmbs.shared.bean.Ticket;
import com.valvitor.mmbs.shared.util.ConvertUtil;

import java.util.List;

/**
 * The subsidy log under a header with the number of entries and the "什么是补贴" link. A row opens
 * its detail: entries of an order (types 2, 3, 4) and refunds (6) are fetched by id, the others
 * shown as they are.
 */
public class TicketAdapter extends BaseQuickAdapter<Ticket, BaseViewHolder> {
    private View mHeader;

    public TicketAdapter(Context context) {
        super(R.layout.item_ticket);
        // The context is set from the argument so that the header inflation and the detail intent
        // can use it.
        mContext = context;
        setOnItemClickListener((adapter, view, position) -> {
            Ticket ticket = getItem(position);
            // getItem returns null for a position outside the data, and such clicks are ignored.
            if (ticket == null) {
                return;
            }
            Intent intent = new Intent(mContext, TicketDetailActivity.class);
            // Type 5, for example, takes the else branch and carries the full Ticket, which
            // putExtra accepts only as Serializable or Parcelable.
            if (ticket.type == 2 || ticket.type == 3 || ticket.type == 4 || ticket.type == 6) {
                intent.putExtra("ticketLogId", ticket.id);
            } else {
                intent.putExtra("data", ticket);
            }
            // The type is sent in both branches.
            intent.putExtra("type", ticket.type);
            mContext.startActivity(intent);
        });
    }

    public List<Ticket> getItems() {
        return getData();
    }

    public void addItems(List<Ticket> items) {
        // A null list is skipped rather than passed to addData.
        if (items != null) {
            addData(items);
        }
    }

    public void setHeaderData(CommonExtra extra, View.OnClickListener onIntroClick) {
        // The header is inflated and added only once; later calls just update its count and its
        // click listener.
        if (mHeader == null) {
            mHeader = LayoutInflater.from(mContext).inflate(R.layout.view_ticket_header, null);
            addHeaderView(mHeader);
        }
        ((TextView) mHeader.findViewById(R.id.tvTotal)).setText(String.format("共%d条记录", extra.total));
        mHeader.findViewById(R.id.tvIntro).setOnClickListener(onIntroClick);
    }

    @Override
    protected void convert(BaseViewHolder helper, Ticket item) {
        helper.setText(R.id.tvType, item.typeStr);
        helper.setText(R.id.tvDate, item.createDate);
        helper.setText(R.id.tvStatus, item.statusStr);
        // A positive amount gets a leading plus: 150 cents shows a plus before the converted
        // value. Zero and negative amounts get no added sign.
        helper.setText(R.id.tvMoney, (item.ticket > 0 ? "+" : "") + ConvertUtil.cent2yuan(item.ticket));
        // Negative amounts use color_coupon; zero and positive amounts use red.
        helper.setTextColor(R.id.tvMoney, mContext.getResources().getColor(item.ticket < 0 ? R.color.color_coupon : R.color.red));
    }
}
