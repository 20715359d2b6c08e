// Stand-in for com.facebook.b_2 (an internal class of the Facebook SDK, shipped under this obfuscated name; the SDK is
// not served). The app's merged callbacks name it in cases that only the SDK's own objects reach; no
// instance is ever made here, so its steps have nothing to do.
package com.facebook;

public class b_2 {
    public void a() {
    }
}
