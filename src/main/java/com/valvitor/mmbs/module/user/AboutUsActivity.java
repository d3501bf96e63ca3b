/*
 * The about screen requests the service number as soon as it is created. The result goes both into
 * the global Constants.SERVICE_TEL and into the label. Tapping the label calls CSUtils.start with
 * this activity.
 */
package com.valvitor.mmbs.module.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.Constants;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.ServiceTel;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.CSUtils;

/**
 * 关于我们：应用名称和客服电话
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tvServiceTel)
    TextView mTvServiceTel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        setTitle("关于我们");
        setLeftBlack();
        // The request starts in onCreate, so until it succeeds the label keeps the text from the
        // layout.
        APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class).getServiceTel(), new BaseRequestListener<ServiceTel>(this) {
            @Override
            public void onSuccess(ServiceTel serviceTel) {
                // The fetched number is written to the shared Constants.SERVICE_TEL before it is
                // shown, so code that reads that field afterwards sees this value.
                Constants.SERVICE_TEL = serviceTel.tel;
                mTvServiceTel.setText(String.format("客服电话：%s", serviceTel.tel));
            }
        });
    }

    @OnClick(R.id.tvServiceTel)
    public void onServiceTelClicked() {
        CSUtils.start(this);
    }
}
