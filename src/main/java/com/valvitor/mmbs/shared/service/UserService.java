package com.valvitor.mmbs.shared.service;

import android.app.Activity;

import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.HasPasswordModel;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

public class UserService {

    /**
     * Keeps the logged-in user in the session.
     */
    public static void login(User user) {
        SessionUtil.getInstance().setLoginUser(user);
    }

    /**
     * Runs onHasPassword only if the user has set a payment password; otherwise asks for one.
     */
    public static void checkHasPassword(Activity activity, Runnable onHasPassword) {
        ToastUtil.showLoading(activity);
        IUserService service = ServiceManager.getInstance().createService(IUserService.class);
        APIManager.startRequest(service.hasPassowrd(), new BaseRequestListener<HasPasswordModel>() {
            @Override
            public void onSuccess(HasPasswordModel data) {
                // Closed before the callback, which may open a dialog of its own.
                ToastUtil.hideLoading();
                if (data != null && data.hasPassword) {
                    onHasPassword.run();
                } else {
                    ToastUtil.error("请先设置支付密码");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.hideLoading();
            }
        });
    }
}
