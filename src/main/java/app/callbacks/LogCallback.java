/*
 * Holds a string given at construction, and when the callback reports true, parses it as an
 * ErrorRecord and writes it to ReportStore; it does nothing when the callback reports false.
 */
package app.callbacks;

import com.facebook.internal.m_2;

import errorreport.ErrorRecord;

import instrument.ReportStore;

public final class LogCallback implements m_2.a_2
{
    public final Object message;

    public LogCallback(Object log)
    {
        message = log;
    }

    @Override
    public void c(boolean gateKeeperEnabled)
    {
        String text = (String) message;
        if (gateKeeperEnabled) {
            try {
                ErrorRecord parser = new ErrorRecord(text);
                // Only records with both an error message and a timestamp are written, under the
                // record's file name; exceptions while parsing or writing are swallowed, so a bad
                // record is dropped.
                boolean parsed = parser.errorMessage != null && parser.timestamp != null;
                if (parsed) {
                    ReportStore.write(parser.fileName, parser.toString());
                }
            } catch (Exception ignored) {
            }
        }
    }
}
