/*
 * Holds a single shared Logger, tagged "PushTrackHelper", for other code to log through.
 */
package app.push2;

import app.core2.Logger;

public final class PushTrackConstants {
   public static final Logger logger = new Logger("PushTrackHelper");
}
