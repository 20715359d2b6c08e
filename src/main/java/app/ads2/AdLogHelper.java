/*
 * Appends a fragment to the builder, then logs the builder's full accumulated text at info level.
 */
package app.ads2;

import app.core2.Logger;

public final class AdLogHelper
{
    public static void appendAndLog(StringBuilder sb, String s, Logger logger)
    {
        sb.append(s);
        logger.info(sb.toString());
    }
}
