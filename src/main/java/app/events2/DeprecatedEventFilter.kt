/*
 * Removes events whose names are marked deprecated from a list in place, using names loaded from
 * the app's fetched settings. loadDeprecatedEvents parses a JSON string from those settings into
 * two shared collections: names of whole events to drop, and per-event lists of deprecated
 * parameters. removeDeprecatedEvents reads only the name set and does nothing unless filterEnabled
 * is true. Both methods return early when ErrorGuard reports them disabled, and both hand thrown
 * errors to ErrorGuard.
 */
package app.events2

import com.facebook.FacebookSdk
import com.facebook.appevents.d_2
import com.facebook.internal.k0_2
import com.facebook.internal.u_2
import crashguard.ErrorGuard
import org.json.JSONObject

object DeprecatedEventFilter {
    @JvmField
    var filterEnabled = false
    @JvmField
    val deprecatedEvents = ArrayList<DeprecatedEventConfig>()
    @JvmField
    val deprecatedEventNames = HashSet<String>()
    @JvmStatic
    fun removeDeprecatedEvents(events: ArrayList<d_2>) {
        if (ErrorGuard.isDisabled(
                DeprecatedEventFilter::class.java
            )) {
            return
        }
        try {
            if (!filterEnabled) {
                return
            }
            // Removal goes through the iterator so the list can shrink while it is walked; each
            // event whose e value is in deprecatedEventNames is dropped.
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event: d_2 = iterator.next()
                if (deprecatedEventNames.contains(event.e)) {
                    iterator.remove()
                }
            }
        } catch (e: Throwable) {
            ErrorGuard.handleError(
                DeprecatedEventFilter::class.java,
                e
            )
        }
    }

    @Synchronized
    fun loadDeprecatedEvents() {
        if (ErrorGuard.isDisabled(this)) {
            return
        }
        try {
            // If no settings come back for the current application id, nothing is loaded and
            // earlier contents stay.
            val settings = u_2.k(
                FacebookSdk.getApplicationId(), false
            ) ?: return
            val filterJsonStr = settings.l
            if (filterJsonStr != null && filterJsonStr.isNotEmpty()) {
                val filterJson = JSONObject(filterJsonStr)
                // Only the parameter configs are cleared on reload; names added to
                // deprecatedEventNames by earlier loads stay.
                deprecatedEvents.clear()
                // Example: {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["x"]}} adds
                // a to the names and a config for b listing x; a value that is not an object
                // throws, and the Exception catch ends the loop with the entries read so far.
                for (key in filterJson.keys()) {
                    val eventJson = filterJson.getJSONObject(key)
                    if (eventJson == null) {
                        continue
                    }
                    // Whole events are dropped by name; the others only list their deprecated parameters.
                    if (eventJson.optBoolean("is_deprecated_event")) {
                        deprecatedEventNames.add(key)
                    } else {
                        val paramsArr = eventJson.optJSONArray("deprecated_param")
                        val params = ArrayList<String>()
                        val config = DeprecatedEventConfig(key, params)
                        if (paramsArr != null) {
                            config.params = k0_2.g(paramsArr)
                        }
                        deprecatedEvents.add(config)
                    }
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            ErrorGuard.handleError(
                this,
                e
            )
        }
    }

    class DeprecatedEventConfig(
        var eventName: String,
        var params: ArrayList<String>
    )
}
