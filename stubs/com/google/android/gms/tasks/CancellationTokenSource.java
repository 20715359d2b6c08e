// Stand-in for com.google.android.gms.tasks.CancellationTokenSource (Play services tasks, not served):
// cancel() tells every listener registered on its token, once.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class CancellationTokenSource {
    private final Token token = new Token();

    public CancellationToken getToken() {
        return token;
    }

    public void cancel() {
        token.cancel();
    }

    private static final class Token extends CancellationToken {
        private final List<OnTokenCanceledListener> listeners = new ArrayList<>();
        private boolean canceled;

        @Override
        public synchronized boolean isCancellationRequested() {
            return canceled;
        }

        @Override
        public CancellationToken onCanceledRequested(OnTokenCanceledListener listener) {
            boolean now;
            synchronized (this) {
                now = canceled;
                if (!now) {
                    listeners.add(listener);
                }
            }
            if (now) {
                listener.onCanceled();
            }
            return this;
        }

        /**
         * Listeners run on the thread that cancels or registers; Play services calls them on the
         * main thread.
         */
        void cancel() {
            List<OnTokenCanceledListener> toCall;
            synchronized (this) {
                if (canceled) {
                    return;
                }
                canceled = true;
                toCall = new ArrayList<>(listeners);
                listeners.clear();
            }
            for (OnTokenCanceledListener listener : toCall) {
                listener.onCanceled();
            }
        }
    }
}
