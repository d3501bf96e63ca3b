package com.valvitor.mmbs.shared.basic;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.MyStatus;
import com.valvitor.mmbs.shared.bean.api.RequestResult;
import com.valvitor.mmbs.shared.component.HeaderLayout;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the screens: the content goes under a title bar, which stays hidden until the screen
 * gives it a title, a back button or asks for it.
 */
public class BaseActivity extends AppCompatActivity {
    protected InputMethodManager mInputMethodManager;
    private HeaderLayout mHeaderLayout;
    private View mBarPading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        mHeaderLayout = findViewById(R.id.baseHeader);
        mBarPading = findViewById(R.id.baseBarPading);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.baseContent), true);
    }

    public HeaderLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public void showHeader() {
        mHeaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mHeaderLayout != null) {
            showHeader();
            mHeaderLayout.setTitle(title);
        }
    }

    /**
     * A black back arrow that closes the screen.
     */
    public void setLeftBlack() {
        showHeader();
        mHeaderLayout.setLeftDrawable(R.drawable.ic_back_black);
        mHeaderLayout.setOnLeftClickListener(v -> finish());
    }

    public void setTitleNoLine() {
        findViewById(R.id.headerLine).setVisibility(View.GONE);
    }

    /**
     * Room above the title bar, for a screen drawn under a translucent status bar.
     */
    public void setBarPadingHeight(int height) {
        mBarPading.getLayoutParams().height = height;
        mBarPading.requestLayout();
    }

    public void setBarPadingColor(@ColorInt int color) {
        mBarPading.setBackgroundColor(color);
    }

    /**
     * Asks the server for the user's counters, keeps them on the app and hands them to
     * newMystatusConsumer.
     */
    public void updateMystatus() {
        fetchMystatus(newMystatusConsumer());
    }

    public Consumer<MyStatus> newMystatusConsumer() {
        return null;
    }

    static void fetchMystatus(Consumer<MyStatus> consumer) {
        ServiceManager.getInstance().createService(IUserService.class).getMyStatus()
                .filter(result -> !result.isFail() && result.data != null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    MyApplication.getInstance().setMyStatus(result.data);
                    if (consumer != null) {
                        consumer.accept(result.data);
                    }
                }, e -> {
                });
    }

    /**
     * Runs the request off the main thread; the subscriber gets the data of a successful answer
     * on the main thread, and nothing otherwise.
     */
    public <T> void execute(Observable<RequestResult<T>> observable, BaseSubscriber<T> subscriber) {
        observable.filter(result -> !result.isFail() && result.data != null)
                .map(result -> result.data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
