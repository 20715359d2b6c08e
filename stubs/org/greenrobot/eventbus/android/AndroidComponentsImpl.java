// Stand-in for org.greenrobot.eventbus.android.AndroidComponentsImpl of the EventBus Android
// library (only the plain eventbus-java jar is served). eventbus-java looks this class up when it
// runs on Android; it supplies the Android logger and main-thread delivery.
package org.greenrobot.eventbus.android;

import android.os.Looper;
import android.util.Log;

import java.util.logging.Level;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;
import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.Poster;

public class AndroidComponentsImpl extends AndroidComponents {
    public AndroidComponentsImpl() {
        super(new AndroidLogger("EventBus"), new MainThreadSupport() {
            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper() == Looper.myLooper();
            }

            @Override
            public Poster createPoster(EventBus eventBus) {
                return new HandlerPoster(eventBus, Looper.getMainLooper());
            }
        });
    }

    /** Logs to the Android log. */
    public static class AndroidLogger implements Logger {
        private final String tag;

        public AndroidLogger(String tag) {
            this.tag = tag;
        }

        @Override
        public void log(Level level, String msg) {
            // Level.OFF falls to ERROR and is logged here; EventBus's AndroidLogger skips OFF
            // messages.
            Log.println(priority(level), tag, msg);
        }

        @Override
        public void log(Level level, String msg, Throwable th) {
            Log.println(priority(level), tag, msg + "\n" + Log.getStackTraceString(th));
        }

        private static int priority(Level level) {
            int value = level.intValue();
            if (value < 800) {
                return value < 500 ? Log.VERBOSE : Log.DEBUG;
            } else if (value < 900) {
                return Log.INFO;
            } else if (value < 1000) {
                return Log.WARN;
            }
            return Log.ERROR;
        }
    }
}
