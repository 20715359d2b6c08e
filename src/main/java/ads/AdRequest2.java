/*
 * Immutable holder of five request values, all set once in the constructor and read directly
 * through public final fields.
 */
package ads;

public final class AdRequest2 {
    public final String placement;
    public final String adUnitId;
    public final String creativeId;
    public final String adString;
    /**
     * A boxed Integer, so it may be null; no default is applied here.
     */
    public final Integer maxAdCount;

    public AdRequest2(String placement, String adUnitId, String creativeId, String adString, Integer maxAdCount) {
        this.placement = placement;
        this.adUnitId = adUnitId;
        this.creativeId = creativeId;
        this.adString = adString;
        this.maxAdCount = maxAdCount;
    }
}
