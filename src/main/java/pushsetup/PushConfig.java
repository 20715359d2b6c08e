package pushsetup;

/**
 * Push setup given to PushManager (its licenseInfo); the topic calls need it set before they run.
 */
public class PushConfig {
}
