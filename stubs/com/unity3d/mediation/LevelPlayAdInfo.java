// Stand-in for com.unity3d.mediation.LevelPlayAdInfo (ironSource LevelPlay, not served): what a loaded
// ad was. LevelPlay ads never load here, so none is handed out.
package com.unity3d.mediation;

/**
 * Unlike LevelPlay's class, this holds no revenue or instance data.
 */
public final class LevelPlayAdInfo {
    private final String adUnitId;
    private final String adNetwork;

    public LevelPlayAdInfo(String adUnitId, String adNetwork) {
        this.adUnitId = adUnitId;
        this.adNetwork = adNetwork;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdNetwork() {
        return adNetwork;
    }
}
