package com.moloco.sdk.internal.error.crash

import com.moloco.sdk.acm.MetricEvent
import com.moloco.sdk.internal.MolocoLogger
import kotlin.system.exitProcess

/**
 * A custom exception handler that can filter exceptions and report them.
 */
internal class CrashHandler(
    val service: CrashHandlerService
) : Thread.UncaughtExceptionHandler {

    /**
     * Every uncaught exception passes through here; it only logs and records, then always hands
     * off or exits.
     */
    override fun uncaughtException(thread: Thread?, ex: Throwable?) {
        val config = service.currentConfig
        // The JVM always supplies a throwable here, so a null would fail fast.
        val exception = ex!!

        // Only crashes matching at least one configured filter count as SDK crashes; empty filters
        // report nothing.
        val shouldReport = config.filters.any {
            it.matches(exception)
        }

        if (shouldReport) {
            // Report the crash caused by the SDK
            config.eventRecorder.record(
                MetricEvent(name = "crash_detected")
            )
            MolocoLogger.error(tag = "ErrorReportingApi", msg = "SDK Crashed", exception = exception)
        } else {
            MolocoLogger.error(tag = "CrashHandlerService", msg = "App Crashed")
        }

        val defaultHandler = service.defaultHandler
        // With no previous handler, the process exits with status 2 so it never keeps running
        // after a crash.
        if (defaultHandler == null) {
            // Ensure the app terminates if there's no other handler
            exitProcess(2)
        } else {
            // Delegate to the original default handler
            defaultHandler.uncaughtException(thread, exception)
        }
    }
}
