package app.prinenix.cn.www.http.retrofit2;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the HTTP client and the request service. Every request names its full URL, so the base URL
 * given to Retrofit is never used. OkHttp's own silent retry is off: TryWhenObserver is the one
 * retry policy.
 */
public class NetWorkManager {

    private static NetWorkManager instance;
    private RequestService request;

    public static synchronized NetWorkManager getInstance() {
        if (instance == null) {
            instance = new NetWorkManager();
        }
        return instance;
    }

    public void init(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
        request = new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RequestService.class);
    }

    /** Set up by init, which AppContext.onCreate calls. */
    public static RequestService getRequest() {
        return getInstance().request;
    }
}
