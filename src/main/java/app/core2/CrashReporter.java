/*
 * Process-wide crash-report gate: errors passed to any of the three record methods reach Firebase
 * Crashlytics only after init has stored a non-null reporter, and are dropped before that.
 */
package app.core2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CrashReporter {

    public static final Logger LOG = Logger.forClass(CrashReporter.class);

    public static volatile CrashReporter instance;

    /**
     * Lazy singleton; the volatile field plus the second check under the class lock give every
     * thread the same instance.
     */
    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    /** The crash-report backend handed over at app start by init; null until then. */
    public Object reporter;

    public final void init(Object reporter) {
        this.reporter = reporter;
    }

    public final void recordError(Throwable throwable) {
        // The reporter object only switches forwarding on; the exception itself always goes to the
        // default FirebaseCrashlytics instance.
        if (reporter != null) {
            // Firebase
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    public final void logException(Throwable throwable) {
        recordError(throwable);
    }

    public final void recordException(Throwable throwable) {
        recordError(throwable);
    }
}
