package io.bidmachine.media3.common;

/**
 * The app's merged lambda (not BidMachine code), filed under this package name. Kind 1: the data
 * sender of the daily report (DailyReportController hands it to the report manager, whose task
 * only runs with a sender set).
 */
public final class u0_2 {
    /**
     * Stored as given; nothing here checks its range.
     */
    public final int kind;

    public u0_2(int kind) {
        this.kind = kind;
    }
}
