package app.prinenix.cn.www.http.retrofit2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * The retry policy for retryWhen: a request that fails with an I/O error (no connection, a
 * dropped connection, a timeout) is sent again after RETRY_DELAY_MS, at most MAX_RETRIES times.
 * Any other error, and the I/O error after the last retry, ends the request with that error.
 */
public class TryWhenObserver implements Function<Observable<Throwable>, ObservableSource<?>> {

    public static final int MAX_RETRIES = 3;
    public static final long RETRY_DELAY_MS = 1000;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
        final int[] retries = {0};
        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable error) {
                if (error instanceof IOException && retries[0] < MAX_RETRIES) {
                    retries[0]++;
                    return Observable.timer(RETRY_DELAY_MS, TimeUnit.MILLISECONDS);
                }
                return Observable.error(error);
            }
        });
    }
}
