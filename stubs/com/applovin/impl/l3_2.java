// Stand-in for com.applovin.impl.l3_2 (an internal list adapter of the AppLovin MAX SDK, shipped under this obfuscated name; the SDK
// is not served). The app's merged callbacks name it in cases that only the SDK's own objects reach; no
// instance is ever made here, so its steps have nothing to do.
package com.applovin.impl;

public class l3_2 {
    public void notifyDataSetChanged() {
    }
}
