// Stand-in for rx.core's Schedulers (unknown library, not served): RxJava 2's schedulers.
package rx.core.scheduler;

import io.reactivex.Scheduler;

public final class Schedulers {
    private Schedulers() {
    }

    public static Scheduler io() {
        return io.reactivex.schedulers.Schedulers.io();
    }
}
