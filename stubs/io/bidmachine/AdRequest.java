// Stand-in for io.bidmachine.AdRequest (the BidMachine SDK's ad request; not served). The single-letter
// statics are the shipped (obfuscated) lazy factories that the app's merged LazyValue callbacks
// (app.lazy.*) name in cases only the SDK reaches; no request is ever made here, so they give nothing.
package io.bidmachine;

public class AdRequest {
    public static Object c() {
        return null;
    }

    public static Object e() {
        return null;
    }

    public static Object i() {
        return null;
    }
}
