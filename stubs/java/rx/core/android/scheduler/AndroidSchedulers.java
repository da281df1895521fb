// Stand-in for rx.core's AndroidSchedulers (unknown library, not served): RxAndroid's main-thread scheduler.
package rx.core.android.scheduler;

import io.reactivex.Scheduler;

public final class AndroidSchedulers {
    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }
}
