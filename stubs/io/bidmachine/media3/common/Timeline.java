// Stand-in for io.bidmachine.media3.common.Timeline (media3's Timeline as repackaged inside the BidMachine SDK; the SDK is
// not served). The app's merged callbacks name it in cases that only the SDK's own objects reach; no
// instance is ever made here.
package io.bidmachine.media3.common;

public abstract class Timeline {
}
