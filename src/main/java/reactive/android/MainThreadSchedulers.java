package reactive.android;

import android.os.Handler;
import android.os.Looper;

import reactive.Scheduler;

public final class MainThreadSchedulers {
    private static final Scheduler MAIN = new Scheduler() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void scheduleDirect(Runnable run) {
            handler.post(run);
        }
    };

    private MainThreadSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN;
    }
}
