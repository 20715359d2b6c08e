// Stand-in for io.bidmachine.LazyValues (the BidMachine SDK's lazy value factories; not served).
// create / createAlternate are the shipped steps that the app's merged LazyValue callbacks name in
// cases only the SDK reaches; no holder is ever made here, so they have nothing to give.
package io.bidmachine;

public class LazyValues {
    public static Object create(LazyHolder holder) {
        return null;
    }

    public static Object createAlternate(LazyHolder holder) {
        return null;
    }
}
