/*
 * Searches community posts. On open it loads the hot keywords and adds each one as a tappable tag.
 * A tag, the search button and the keyboard's search action all go through search, which trims the
 * text and rejects blank text with a toast. On success, search hides the hot keywords and lists
 * one row per part. Tapping a row opens GroupSearchAllMoreActivity for that part with the last
 * searched keyword.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.api.IGroupService;
import com.valvitor.mmbs.module.newGroup.manage.GroupManage;
import com.valvitor.mmbs.module.newGroup.model.SearchCategory;
import com.valvitor.mmbs.module.newGroup.model.SearchCategoryDetails;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Keyword;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.TextViewUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import java.util.List;

/**
 * Community search: hot keywords, then the hits of a keyword by part (分享, 素材, 干货, ...);
 * a part opens all its hits.
 */
public class GroupSearchAllActivity extends BaseActivity {
    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);
    private EditText mKeywordEt;
    private FlexboxLayout mLayoutHot;
    private String mKeyword;
    private BaseQuickAdapter<SearchCategory, BaseViewHolder> mAdapter = new BaseQuickAdapter<SearchCategory, BaseViewHolder>(R.layout.item_group_search_category, null) {
        @Override
        protected void convert(BaseViewHolder helper, SearchCategory item) {
            // Each row shows the part's name and total, then at most its first three hits with
            // HTML tags removed, one per line. Example: a part with 5 hits and a total of 12 shows
            // "<typeStr> · 共12条" above three lines.
            StringBuilder contents = new StringBuilder();
            for (int i = 0; item.list != null && i < item.list.size() && i < 3; i++) {
                SearchCategoryDetails details = item.list.get(i);
                contents.append(i > 0 ? "\n" : "").append(TextViewUtil.delHTMLTag(details.content));
            }
            helper.setText(R.id.tvType, item.typeStr + " · 共" + item.total + "条")
                    .setText(R.id.tvContent, contents.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_search_all);
        showHeader();
        setTitle("搜索");
        setLeftBlack();
        mKeywordEt = findViewById(R.id.keywordEt);
        mLayoutHot = findViewById(R.id.layoutHot);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Shown when a search returns an empty list.
        mAdapter.setEmptyView(View.inflate(this, R.layout.cmp_no_search_data, null));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, GroupSearchAllMoreActivity.class);
            // mKeyword holds the trimmed keyword of the last search, not the field's current text,
            // so edits made after searching do not change which hits the next screen loads.
            intent.putExtra("keyWord", mKeyword);
            intent.putExtra("type", mAdapter.getItem(position).type);
            startActivity(intent);
        });
        findViewById(R.id.tvSearch).setOnClickListener(v -> search(mKeywordEt.getText().toString()));
        mKeywordEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v.getText().toString());
                return true;
            }
            return false;
        });
        APIManager.startRequest(GroupManage.getHotKeyWords(), new BaseRequestListener<List<Keyword>>(this) {
            @Override
            public void onSuccess(List<Keyword> result) {
                super.onSuccess(result);
                for (Keyword keyword : result) {
                    TextView tag = new TextView(GroupSearchAllActivity.this);
                    tag.setText(keyword.keyWord);
                    tag.setBackgroundResource(R.drawable.bg_keyword);
                    tag.setOnClickListener(v -> search(keyword.keyWord));
                    // Each tag is 30dp high and as wide as its text, with 5dp on every side;
                    // dip2px converts these values to pixels for the screen's density.
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, ConvertUtil.dip2px(30));
                    int margin = ConvertUtil.dip2px(5);
                    params.setMargins(margin, margin, margin, margin);
                    mLayoutHot.addView(tag, params);
                }
            }
        });
    }

    private void search(String keyword) {
        // The text is trimmed before the check, so text of only spaces counts as empty. Example: "
        // tea " is searched as "tea", and the field is rewritten to "tea".
        if (TextUtils.isEmpty(keyword.trim())) {
            ToastUtil.error("请输入关键词");
            return;
        }
        mKeyword = keyword.trim();
        mKeywordEt.setText(mKeyword);
        APIManager.startRequest(mService.getGroupAllSearch(mKeyword), new BaseRequestListener<List<SearchCategory>>(this) {
            @Override
            public void onSuccess(List<SearchCategory> result) {
                super.onSuccess(result);
                // Once a search succeeds, the hot keywords stay hidden; no code here shows them
                // again.
                mLayoutHot.setVisibility(View.GONE);
                mAdapter.setNewData(result);
            }
        });
    }
}
