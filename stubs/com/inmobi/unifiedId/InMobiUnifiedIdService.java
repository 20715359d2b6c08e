// Stand-in for com.inmobi.unifiedId.InMobiUnifiedIdService (InMobi SDK, not served). a() and a(model)
// are the shipped (obfuscated) library's steps that start the service and push user data; with no SDK
// there is no service, so nothing is started or sent.
package com.inmobi.unifiedId;

public final class InMobiUnifiedIdService {
    private InMobiUnifiedIdService() {
    }

    public static void a() {
    }

    public static void a(InMobiUserDataModel userDataModel) {
    }
}
