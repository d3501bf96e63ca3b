/*
 * Loads one notice through IMessageService and shows its title, date and HTML content. The request
 * path is built from the intent before the call, and the screen title falls back to a default when
 * none is given.
 */
package com.valvitor.mmbs.module.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Message;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IMessageService;

/**
 * One notice: by "id", or a page by "title" and its relative "url" (such as "intro/ticket").
 */
public class NoticeDetailsActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    protected TextView mTvTitle;
    @BindView(R.id.tvDate)
    protected TextView mTvDate;
    @BindView(R.id.tvContent)
    protected TextView mTvContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        // A null title and an empty title both use the default.
        setTitle(TextUtils.isEmpty(title) ? "公告详情" : title);
        setLeftBlack();
        String id = getIntent().getStringExtra("id");
        // An id takes precedence over url: id "12" requests "notice/12". With neither extra, a
        // null path is sent.
        String url = id != null ? "notice/" + id : getIntent().getStringExtra("url");
        IMessageService service = ServiceManager.getInstance().createService(IMessageService.class);
        APIManager.startRequest(service.getNotice(url), new BaseRequestListener<Message>(this) {
            @Override
            public void onSuccess(Message notice) {
                mTvTitle.setText(notice.title);
                mTvDate.setText(notice.createDate);
                // Null content renders as empty text; the rest is parsed as HTML, so its tags
                // become styling.
                mTvContent.setText(Html.fromHtml(notice.content == null ? "" : notice.content));
            }
        });
    }
}
