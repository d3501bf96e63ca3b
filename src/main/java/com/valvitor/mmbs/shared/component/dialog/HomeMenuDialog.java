package com.valvitor.mmbs.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.MainActivity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom-right menu of the floating button: back to the main screen on its home, cart or user tab.
 */
public class HomeMenuDialog extends Dialog {
    public HomeMenuDialog(Context context) {
        super(context, R.style.Theme_Light_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_menu);
        ButterKnife.bind(this);
        CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM | Gravity.RIGHT);
        setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.tvMenuClose)
    protected void onClose() {
        dismiss();
    }

    @OnClick({R.id.tvMenuHome, R.id.tvMenuCart, R.id.tvMenuUser})
    protected void onMenuClicked(View view) {
        Event event;
        switch (view.getId()) {
            case R.id.tvMenuCart:
                event = Event.viewCart;
                break;
            case R.id.tvMenuUser:
                event = Event.viewUserCenter;
                break;
            default:
                event = Event.viewHome;
                break;
        }
        // The main screen stays at the bottom of the stack: clearing the screens above brings it
        // back, and the event switches its tab.
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getContext().startActivity(intent);
        EventBus.getDefault().post(new EventMessage(event));
        dismiss();
    }
}
