// Stand-in for com.google.firebase.perf.util.Timer (Firebase Performance, not served): a start
// instant, wall clock (a, epoch micros) and monotonic (b, micros). Member names are those of the shipped
// (obfuscated) library: c() restarts, a() is micros since the start, b(end) micros from this to end.
package com.google.firebase.perf.util;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class Timer {
    public long a;
    public long b;

    public Timer() {
        c();
    }

    public Timer(long epochMicros, long elapsedRealtimeMicros) {
        this.a = epochMicros;
        this.b = elapsedRealtimeMicros;
    }

    private static long nowElapsedMicros() {
        return TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos());
    }

    /** Restarts the timer now. */
    public void c() {
        a = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
        b = nowElapsedMicros();
    }

    /** Micros elapsed since the start. */
    public long a() {
        return nowElapsedMicros() - b;
    }

    /** Micros from this timer's start to {@code end}'s start. */
    public long b(Timer end) {
        return end.b - b;
    }
}
