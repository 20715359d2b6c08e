// Stand-in for io.bidmachine.utils.lazy.LazyValue (the BidMachine SDK's lazily made value; not served).
// The app's merged callbacks implement it for cases only the SDK reaches: get() makes the value.
package io.bidmachine.utils.lazy;

public interface LazyValue {
    Object get();
}
