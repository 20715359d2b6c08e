// Stand-in for ads.AdsProvider of the ad SDK layer (left out of the build): the marker interface
// that screens showing ads implement. It has no members.
package ads;

public interface AdsProvider {
}
