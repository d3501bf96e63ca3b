package com.valvitor.mmbs.shared.manager;

import com.google.gson.Gson;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.api.RequestResult;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs requests off the main thread and answers the listener on it. A RequestResult is unwrapped:
 * success gives onSuccess(data), a failure onError with the server's message.
 */
public class APIManager {

    /**
     * Takes the contracts' Observable&lt;RequestResult&lt;T&gt;&gt; as well as an Observable&lt;T&gt;.
     */
    @SuppressWarnings("unchecked")
    public static <T> void startRequest(Observable<?> observable, BaseRequestListener<T> listener) {
        listener.onStart();
        observable.doOnNext(APIManager::checkResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> listener.onSuccess((T) (o instanceof RequestResult ? ((RequestResult) o).data : o)),
                        e -> listener.onError(e instanceof SocketTimeoutException ? new Exception("请求超时") : e),
                        listener::onComplete);
    }

    public static RequestBody buildJsonBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }

    private static void checkResult(Object o) throws Exception {
        if (!(o instanceof RequestResult) || !((RequestResult) o).isFail()) {
            return;
        }
        // Not logged in: the login screen is asked for once, until it closes.
        if (((RequestResult) o).code == 401 && !MyApplication.isShowNoLogin) {
            MyApplication.isShowNoLogin = true;
            EventBus.getDefault().post(new EventMessage(Event.goToLogin));
        }
        throw new Exception(((RequestResult) o).message);
    }
}
