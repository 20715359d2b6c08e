/*
 * Supplies the user agent string that UserAgentBuilder assembles.
 */
package versioning;

public interface UserAgentSource {

	String getUserAgent();
}
