package app.tasks;

import ads3.AdRetryHelper;

/**
 * A posted runnable whose job is chosen by its type. Type 1 is an ad retry: when the backoff delay
 * has passed, the helper's callback is told to load again.
 */
public final class SwitchRunnable implements Runnable {
    public final int type;
    public final Object owner;
    public final Object arg;

    public SwitchRunnable(int type, Object owner, Object arg) {
        this.type = type;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 1:
                ((AdRetryHelper.RetryCallback) arg).onRetry();
                break;
            // Other types do nothing, and owner and arg are not used.
            default:
                break;
        }
    }
}
