// Stand-in for com.moloco.sdk.publisher.MolocoAd (Moloco SDK, not served): an ad of an ad unit.
package com.moloco.sdk.publisher;

public interface MolocoAd {
    String getAdUnitId();
}
