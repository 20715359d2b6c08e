// Stand-in for io.bidmachine.util.Executable (a BidMachine SDK callback; not served). The app's merged
// callbacks implement it for cases only the SDK reaches: execute(value) runs the step on one value.
package io.bidmachine.util;

public interface Executable {
    void execute(Object value);
}
