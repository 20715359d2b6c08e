// Stand-in for com.inmobi.unifiedId.InMobiUserDataModel (InMobi SDK, not served): user data handed to
// the unified-id service.
package com.inmobi.unifiedId;

public final class InMobiUserDataModel {
    private InMobiUserDataModel() {
    }
}
