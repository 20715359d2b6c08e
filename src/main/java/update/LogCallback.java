/*
 * logMessage appends an integer to a prefix and logs the result at info level, e.g. ("status:", 3)
 * logs status:3. invoke only casts its argument, so it throws ClassCastException on any other
 * type.
 */
package update;

import app.core2.Logger;

import p4.l_2;

public final class LogCallback implements l_2.a_2 {
    public static void logMessage(String prefix, int value, Logger logger) {
        StringBuilder logMessageBuilder = new StringBuilder(prefix);
        logMessageBuilder.append(value);
        logger.info(logMessageBuilder.toString());
    }

    @Override
    public void invoke(Object obj) {
        ((u4.b_2) obj).getClass();
    }
}
