// Stand-in for rx.core's Timer2 (unknown library, not served): a running timer that dispose() stops.
package rx.core.disposable;

import io.reactivex.disposables.Disposable;

public final class Timer2 {
    private final Disposable disposable;

    public Timer2(Disposable disposable) {
        this.disposable = disposable;
    }

    public void dispose() {
        disposable.dispose();
    }
}
