/*
 * A menu dialog anchored bottom-right that launches publishing screens. Set the post type and
 * category id before the user taps. The web and video entries both open PublishPicActivity with
 * those values and a key_video flag of false or true. The record entry opens PublishHisActivity,
 * and close only dismisses. If UiUtils.checkUserLogin returns false, a publishing tap returns
 * before starting anything or dismissing.
 */
package com.valvitor.mmbs.module.newGroup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.activity.PublishHisActivity;
import com.valvitor.mmbs.module.newGroup.activity.PublishPicActivity;
import com.valvitor.mmbs.shared.util.CommonUtil;
import com.valvitor.mmbs.shared.util.UiUtils;

public class GroupMenuDialog extends Dialog {

    //0 分享好物（普通会员） 1 定制产品（服务商） 2 原材料（服务商） 3 达人日记（普通会员） 4 工具推荐（普通会员）
    private int type;
    /**
     * Passed through as an extra unchanged; it is null if setCategoryId was never called, and type
     * is 0 in that case.
     */
    private String categoryId;

    public void setType(int type) {
        this.type = type;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public GroupMenuDialog(@NonNull Context context) {
        super(context, R.style.Theme_Light_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_menu);
        ButterKnife.bind(this);
        // Content has to be set before the window is adjusted, so the gravity call comes after
        // setContentView.
        CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM | Gravity.RIGHT);
    }

    @OnClick(R.id.tvMenuClose)
    public void onMTvMenuCloseClicked() {
        dismiss();
    }

    @OnClick({R.id.tvMenuWeb, R.id.tvMenuVideo, R.id.tvMenuRecord})
    public void onViewClicked(View view) {
        if (!UiUtils.checkUserLogin(getContext())) {
            return;
        }
        // intent stays null for any id not in the switch, and the null check below then starts
        // nothing.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tvMenuWeb:
                intent = new Intent(getContext(), PublishPicActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("key_video", false);
                break;
            case R.id.tvMenuVideo:
                intent = new Intent(getContext(), PublishPicActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("categoryId", categoryId);
                // key_video is the only extra that separates the video entry from the web entry.
                intent.putExtra("key_video", true);
                break;
            case R.id.tvMenuRecord:
                // The record screen gets no type or category extras.
                intent = new Intent(getContext(), PublishHisActivity.class);
                break;
        }
        if (intent != null) {
            getContext().startActivity(intent);
        }
        // The dialog dismisses after any tap that passes the login check, whether or not an
        // activity was started.
        dismiss();
    }
}
