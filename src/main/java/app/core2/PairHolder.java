/*
 * Plain holder that pairs a LogSink with one of its entries in public fields and has no behaviour
 * of its own.
 */
package app.core2;

import log.LogSink;

public final class PairHolder {

    public LogSink.Entry secondary;
    public LogSink primary;

    public PairHolder() {

    }
}
