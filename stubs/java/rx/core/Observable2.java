// Stand-in for rx.core's Observable2 (unknown library, not served): an interval timer on RxJava 2 that counts 0, 1, 2, ...
package rx.core;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

import rx.core.disposable.Timer2;
import rx.core.function.Consumer;

public final class Observable2 {
    private final long initialDelay;
    private final long period;
    private final TimeUnit unit;
    private Scheduler scheduler = io.reactivex.schedulers.Schedulers.computation();

    private Observable2(long initialDelay, long period, TimeUnit unit) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }

    public static Observable2 interval(long initialDelay, long period, TimeUnit unit) {
        return new Observable2(initialDelay, period, unit);
    }

    /** A timer subscribes on no thread of its own, so this changes nothing. */
    public Observable2 subscribeOn(Scheduler scheduler) {
        return this;
    }

    /** The ticks are timed and delivered on this scheduler (e.g. the main looper). */
    public Observable2 observeOn(Scheduler scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    public Timer2 subscribe(Consumer<Long> consumer) {
        return new Timer2(Observable.interval(initialDelay, period, unit, scheduler).subscribe(consumer::accept));
    }
}
