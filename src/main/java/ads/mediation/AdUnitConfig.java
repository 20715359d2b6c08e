/*
 * Groups an AppOpenAdManager with an ad unit id and a placement string; all three fields are final
 * and set only in the constructor.
 */
package ads.mediation;

public final class AdUnitConfig {
    public final AppOpenAdManager loader;
    public final String unitId;
    public final String placement;

    public AdUnitConfig(AppOpenAdManager loadItem, String adUnitId, String placement) {
        this.loader = loadItem;
        this.unitId = adUnitId;
        this.placement = placement;
    }
}
