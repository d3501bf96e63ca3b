/*
 * Shows the logged-in user's avatar, nickname, phone, invitation code and member level. The
 * nickname can be edited and saved, phone binding opens when no phone is bound, and logout follows
 * a confirmation dialog. Views are filled by ButterKnife. The user comes first from the session
 * cache in onCreate and then from the server on every onResume, and each successful reply is
 * written back to the session. Saving the nickname and logging out both update the session before
 * posting on the default EventBus.
 */
package com.valvitor.mmbs.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.auth.event.MsgStatus;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.dialog.WJDialog;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息：头像、昵称、手机号、邀请码、会员等级，退出登录
 */
public class ProfileActivity extends BaseActivity {
    /**
     * These are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.ivAvatar)
    SimpleDraweeView mIvAvatar;
    @BindView(R.id.etNickname)
    EditText mEtNickname;
    @BindView(R.id.tvPhone)
    TextView mTvPhone;
    @BindView(R.id.tvInvitationCode)
    TextView mTvInvitationCode;
    @BindView(R.id.tvLevel)
    TextView mTvLevel;
    private IUserService mUserService;
    /**
     * The last user passed to setUserView, kept even when it is null; a null user makes
     * onPhoneClicked do nothing.
     */
    private User mUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        setTitle("个人信息");
        setLeftBlack();
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        // The cached user fills the screen at once, before the onResume request has answered.
        setUserView(SessionUtil.getInstance().getLoginUser());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning from BindPhoneActivity shows a newly bound
        // phone.
        APIManager.startRequest(mUserService.getUserInfo(), new BaseRequestListener<User>() {
            @Override
            public void onSuccess(User user) {
                SessionUtil.getInstance().setLoginUser(user);
                setUserView(user);
            }
        });
    }

    private void setUserView(User user) {
        mUser = user;
        if (user == null) {
            return;
        }
        FrescoUtil.setImage(mIvAvatar, user.avatar);
        mEtNickname.setText(user.nickname);
        // A null or empty phone shows a fixed placeholder text instead of a blank row.
        mTvPhone.setText(StringUtils.isEmpty(user.phone) ? "未绑定" : user.phone);
        mTvInvitationCode.setText(user.invitationCode);
        mTvLevel.setText(user.memberTypeStr);
    }

    @OnClick(R.id.tvSave)
    public void onSaveClicked() {
        String nickname = mEtNickname.getText().toString().trim();
        // The name is trimmed first, so a nickname made only of spaces is rejected before any
        // request is sent.
        if (StringUtils.isEmpty(nickname)) {
            ToastUtil.error("请输入昵称");
            return;
        }
        ToastUtil.showLoading(this);
        APIManager.startRequest(mUserService.editNickname(nickname), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.success("修改成功");
                // The local user and the session copy take the trimmed name directly rather than
                // being fetched again.
                mUser.nickname = nickname;
                SessionUtil.getInstance().setLoginUser(mUser);
                EventBus.getDefault().post(new MsgStatus(16));
            }
        });
    }

    @OnClick(R.id.layoutPhone)
    public void onPhoneClicked() {
        // Only a loaded user with no phone opens BindPhoneActivity; once a phone is bound, tapping
        // the row does nothing.
        if (mUser != null && StringUtils.isEmpty(mUser.phone)) {
            startActivity(new Intent(this, BindPhoneActivity.class));
        }
    }

    @OnClick(R.id.tvLogout)
    public void onLogoutClicked() {
        WJDialog dialog = new WJDialog(this);
        dialog.show();
        dialog.setContentText("确定退出登录吗？");
        dialog.setConfirmText("退出");
        dialog.setCancelText("取消");
        dialog.setOnConfirmListener(v -> {
            dialog.dismiss();
            // The dialog is dismissed before the request is sent. The token and user are cleared
            // only on success, so a logout request that fails keeps the session.
            APIManager.startRequest(mUserService.logout(), new BaseRequestListener<Object>(this) {
                @Override
                public void onSuccess(Object result) {
                    // The token and the user are both cleared before the logout event is posted,
                    // so a subscriber that reads the session finds it already empty.
                    SessionUtil.getInstance().setOAuthToken(null);
                    SessionUtil.getInstance().setLoginUser(null);
                    EventBus.getDefault().post(new EventMessage(Event.logout));
                    finish();
                }
            });
        });
    }
}
