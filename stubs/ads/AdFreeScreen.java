// Stand-in for ads.AdFreeScreen (ad SDK side, not rebuilt): a marker that a screen shows no ads.
package ads;

public interface AdFreeScreen {
}
