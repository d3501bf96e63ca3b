/*
 * Lets the user pick the shop's opening and closing times with two 24-hour time pickers and saves
 * them to the server. On start, the stored range in MyApplication.SHOP.shopHours is split into
 * mStartTime and mEndTime. Whenever a time is set, setInitDialogTimeData parses it back into hour
 * and minute fields, so the next picker opens at that time and the label turns black. onConfirm
 * requires both times, posts them, and on success broadcasts a shopUpdate event before closing.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.StringUtils;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改门店营业时间
 */
public class EditShopHoursActivity extends BaseActivity {
    /**
     * The view binder writes these fields directly, so they must not be private; tapping either
     * label opens its picker.
     */
    @BindView(R.id.tvStartHours) TextView mTvStartTime;
    @BindView(R.id.tvEndHours) TextView mTvEndTime;
    /**
     * Hour and minute each picker opens at; they stay at 9:00 and 18:00 until a stored or chosen
     * time replaces them.
     */
    private int initStartHour = 9;
    private int initStartMinute = 0;
    private int initEndHour = 18;
    private int initEndMinute = 0;
    /**
     * Chosen times as "HH:mm" text; they stay null until loaded from the shop or picked, and
     * onConfirm treats null as missing.
     */
    private String mStartTime;
    private String mEndTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_edit_hours);
        ButterKnife.bind(this);
        // initView writes to the bound labels, so it must run after ButterKnife.bind.
        initView();
    }

    private void initView() {
        setTitle("营业时间");
        setLeftBlack();
        String shopHours = MyApplication.SHOP.shopHours;
        // With no stored hours, the pickers keep their 9:00 and 18:00 defaults and the labels keep
        // the text from the layout.
        if (!TextUtils.isEmpty(shopHours)) {
            // Text before the first '-' becomes the start and the rest the end: "09:00-18:00"
            // gives "09:00" and "18:00".
            mStartTime = shopHours.substring(0, shopHours.indexOf("-"));
            mEndTime = shopHours
                    .substring(shopHours.indexOf("-") + 1, shopHours.length());
            setInitDialogTimeData();
        }
    }


    @OnClick({R.id.tvStartHours, R.id.tvEndHours})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvStartHours:
                // Each picker opens at the last parsed time and uses the 24-hour clock (the final
                // true); picking hour 9 and minute 5 formats as "09:05".
                TimePickerDialog startTime = new TimePickerDialog(this, (picker, hourOfDay, minute) -> {
                    mStartTime = String.format("%02d:%02d", hourOfDay, minute);
                    mTvStartTime.setText(mStartTime);
                    // Re-parsing keeps initStartHour and initStartMinute in step, so reopening the
                    // picker starts at the new choice.
                    setInitDialogTimeData();
                }, initStartHour, initStartMinute, true);
                startTime.show();
                break;
            case R.id.tvEndHours:
                TimePickerDialog endTime = new TimePickerDialog(this, ((picker, hourOfDay, minute) -> {
                    mEndTime = String.format("%02d:%02d", hourOfDay, minute);
                    mTvEndTime.setText(mEndTime);
                    setInitDialogTimeData();
                }), initEndHour, initEndMinute, true);
                endTime.show();
                break;
        }
    }


    private void setInitDialogTimeData() {
        if (!StringUtils.isEmpty(mStartTime)) {
            // The hour is the text before ':' and the minute the text after it, each trimmed
            // before parsing: "09:30" gives 9 and 30.
            initStartHour = Integer.valueOf(mStartTime.substring(0, mStartTime.indexOf(":")).trim());
            initStartMinute = Integer.valueOf(mStartTime.substring(mStartTime.indexOf(":") + 1, mStartTime.length()).trim());
            mTvStartTime.setText(mStartTime);
            mTvStartTime.setTextColor(getResources().getColor(R.color.text_black));
        }
        if (!StringUtils.isEmpty(mEndTime)) {
            initEndHour = Integer.valueOf(mEndTime.substring(0, mEndTime.indexOf(":")).trim());
            initEndMinute = Integer.valueOf(mEndTime.substring(mEndTime.indexOf(":") + 1, mEndTime.length()).trim());
            mTvEndTime.setText(mEndTime);
            mTvEndTime.setTextColor(getResources().getColor(R.color.text_black));
        }
    }

    @OnClick(R.id.confirmBtn)
    protected void onConfirm() {
        // Both times are required; the first missing one is reported and nothing is sent.
        if (TextUtils.isEmpty(mStartTime)) {
            ToastUtil.error("请选择开门时间");
            return;
        }
        if (TextUtils.isEmpty(mEndTime)) {
            ToastUtil.error("请选择打烊时间");
            return;
        }

        IShopService service = ServiceManager.getInstance().createService(IShopService.class);
        HashMap<String, String> params = new HashMap<>();
        // The server receives the times under fromTime and toTime as trimmed "HH:mm" strings.
        params.put("fromTime", mStartTime.trim());
        params.put("toTime", mEndTime.trim());

        ToastUtil.showLoading(this);
        APIManager.startRequest(service.shopUpdate("shop/update-open-time", params), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                ToastUtil.success("修改成功");
                // Posting shopUpdate lets subscribers reload the shop data before this screen
                // closes.
                EventBus.getDefault().post(new EventMessage(Event.shopUpdate));
                EditShopHoursActivity.this.finish();
            }
        });
    }
}
