/*
 * Shows a screen with the shared tab-page layout and attaches the view binder to it; nothing
 * beyond the base activity's behaviour is added.
 */
package com.valvitor.mmbs.module.team;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseActivity;

public class TeamMemberActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_tab_page);
        ButterKnife.bind(this);
    }
}
