package com.valvitor.mmbs.shared.manager;

import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.util.SessionUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services on the API setting: the system property mmbs.api.url, else the
 * string resource api_base_url. Every request carries the session token, once there is one.
 */
public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
    private Retrofit mRetrofit;
    private String mBaseUrl;

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T createService(Class<T> service) {
        String url = System.getProperty("mmbs.api.url", MyApplication.getInstance().getString(R.string.api_base_url));
        // The setting may change while the process runs; the client follows it.
        if (!url.equals(mBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                String token = SessionUtil.getInstance().getOAuthToken();
                Request request = chain.request();
                return chain.proceed(token == null ? request : request.newBuilder().header("token", token).build());
            }).build();
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            mBaseUrl = url;
        }
        return mRetrofit.create(service);
    }
}
