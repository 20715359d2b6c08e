/*
 * Builds US-locale SimpleDateFormat patterns from java.text.DateFormat style constants, joining a
 * date part and a time part with a space. It also lazily resolves a process-wide session
 * repository through the service locator and ends its session when it reports itself as stale. Any
 * exception during that lookup or shutdown is swallowed.
 */
package app.session

import com.facebook.appevents.c0_2
import sessions.SessionRepository
import sessions.SessionRepositoryProvider
import services.ServiceLocator
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

object SessionHelper {
    lateinit var sharedSessionRepository: SessionRepository
    
    /**
     * For example, (MEDIUM, SHORT) yields "MMM d, yyyy h:mm a". FULL and LONG share the same time
     * pattern, and both include the zone.
     */
    fun createDateFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
        val sb = StringBuilder()
        sb.append(
            when (dateStyle) {
                DateFormat.FULL -> {
                    "EEEE, MMMM d, yyyy"
                }
                DateFormat.LONG -> {
                    "MMMM d, yyyy"
                }
                DateFormat.MEDIUM -> {
                    "MMM d, yyyy"
                }
                DateFormat.SHORT -> {
                    "M/d/yy"
                }
                else -> {
                    // A style other than the four DateFormat constants throws
                    // IllegalArgumentException, and the time style is checked the same way.
                    throw IllegalArgumentException(c0_2.b(dateStyle, "Unknown DateFormat style: "))
                }
            }
        )
        sb.append(" ")
        sb.append(
            when (timeStyle) {
                DateFormat.FULL -> {
                    "h:mm:ss a z"
                }
                DateFormat.LONG -> {
                    "h:mm:ss a z"
                }
                DateFormat.MEDIUM -> {
                    "h:mm:ss a"
                }
                DateFormat.SHORT -> {
                    "h:mm a"
                }
                else -> {
                    throw IllegalArgumentException(c0_2.b(timeStyle, "Unknown DateFormat style: "))
                }
            }
        )
        val format = sb.toString()
        // Locale.US fixes month names and the AM/PM marker regardless of the device locale.
        return SimpleDateFormat(format, Locale.US)
    }
    
    fun endStaleSession() {
        try {
            // Resolves the repository only on first use. Later calls reuse the same instance.
            if (!this::sharedSessionRepository.isInitialized) {
                sharedSessionRepository = ServiceLocator.instance()
                    .bind(SessionRepositoryProvider::class.java)
                    .build()
            }
            if (sharedSessionRepository.isStale) {
                sharedSessionRepository.endSession()
            }
        } catch (throwable: Exception) {
            // Failures are ignored.
        }
    }
}
