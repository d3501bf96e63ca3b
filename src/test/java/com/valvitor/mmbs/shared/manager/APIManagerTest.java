/*
 * Runs APIManager.startRequest on real service observables and on a hand-made one, and records
 * each listener callback in a Recorder to check what arrives and in which order. The cases cover a
 * server error message, a socket time-out reported as 请求超时, and a missing login. For the missing
 * login, two failed requests raise goToLogin on the EventBus just once. A last case hides the
 * loading dialog from a worker thread.
 */
package com.valvitor.mmbs.shared.manager;

import android.app.Activity;
import android.app.Dialog;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.service.contract.IPageService;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import io.reactivex.Observable;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The rules every request rests on: how answers, failures and time-outs reach the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class APIManagerTest {

    /** Collects what a listener is told, in order; the default onError still toasts. */
    private static class Recorder<T> extends BaseRequestListener<T> {
        /**
         * Records data objects, error messages prefixed with the word error, and the word
         * complete, in arrival order. The list's toString gives the text that the asserts compare.
         */
        final List<Object> mCalls = new ArrayList<>();

        @Override
        public void onSuccess(T data) {
            mCalls.add(data);
        }

        @Override
        public void onError(Throwable e) {
            // Calls the base onError, which shows the message as a toast, before recording the
            // call.
            super.onError(e);
            mCalls.add("error " + e.getMessage());
        }

        @Override
        public void onComplete() {
            mCalls.add("complete");
        }

        /**
         * Waits until at least count calls have arrived, then returns the live list, which later
         * calls can still extend.
         */
        List<Object> await(int count) {
            Backend.waitUntil(() -> mCalls.size() >= count);
            return mCalls;
        }
    }

    /**
     * Records only the event type of each message posted while it is registered.
     */
    public static class Events {
        final List<Event> mEvents = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            mEvents.add(message.getEvent());
        }
    }

    @Test
    public void failedAnswerReachesOnErrorWithTheServersMessage() {
        // Starts the server replacement so the request gets a real answer; the unknown shop id
        // produces its error.
        Backend.server();
        Recorder<Object> recorder = new Recorder<>();
        APIManager.startRequest(ServiceManager.getInstance().createService(IPageService.class).getShopInfo("nope"), recorder);
        // The listener receives the server's own message, and the base onError toasts the same
        // text.
        assertEquals("[error 门店不存在]", recorder.await(1).toString());
        assertEquals("门店不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timeOutArrivesAsRequestTimedOut() {
        Recorder<Object> recorder = new Recorder<>();
        // No server is needed here: the observable fails at once with a socket time-out, which
        // reaches onError reworded.
        APIManager.startRequest(Observable.error(new SocketTimeoutException("timeout")), recorder);
        assertEquals("[error 请求超时]", recorder.await(1).toString());
    }

    @Test
    public void notLoggedInAsksForTheLoginScreenOnce() {
        Backend.server();
        // Clearing the token makes each request fail as not logged in.
        SessionUtil.getInstance().setOAuthToken(null);
        Events subscriber = new Events();
        EventBus.getDefault().register(subscriber);
        try {
            IUserService service = ServiceManager.getInstance().createService(IUserService.class);
            Recorder<Object> recorder = new Recorder<>();
            APIManager.startRequest(service.getUserInfo(), recorder);
            // Lets the first request finish before the second starts, so the two run one after the
            // other.
            recorder.await(1);
            APIManager.startRequest(service.getUserInfo(), recorder);
            assertEquals("[error 请先登录, error 请先登录]", recorder.await(2).toString());
            // Two failures produce a single goToLogin event, so the login screen is requested
            // once.
            assertEquals("[goToLogin]", subscriber.mEvents.toString());
        } finally {
            EventBus.getDefault().unregister(subscriber);
            // isShowNoLogin is static and outlives this test, so it is set back to false even when
            // an assert fails.
            MyApplication.isShowNoLogin = false;
        }
    }

    @Test
    public void loadingIsHiddenFromAWorkerThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastUtil.showLoading(activity);
        Dialog loading = ShadowDialog.getLatestDialog();
        // hideLoading runs off the main thread, and join only guarantees that this call has
        // returned.
        Thread worker = new Thread(ToastUtil::hideLoading);
        worker.start();
        worker.join();
        // The dialog may close later on the main thread, so the test waits for it instead of
        // checking right after join.
        Backend.waitUntil(() -> !loading.isShowing());
        assertFalse(loading.isShowing());
    }
}
