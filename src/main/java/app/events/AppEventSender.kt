/*
 * Turns a (token, resCode) callback into an EventSendTask carrying resCode and params, run on the
 * Facebook SDK executor; token is unused.
 */
package app.events

import com.facebook.FacebookSdk

class AppEventSender (val params : List<Map<String,Any>>) : (String, Int) -> Unit {
    override fun invoke(token: String, resCode: Int) {
        val task = EventSendTask(0, resCode, params)
        try {
            FacebookSdk.getExecutor().execute(task)
        } catch (e: Exception) {
            // Failures to schedule the task are ignored.
        }
    }
}
