// Stand-in for ug.p_2 (the legacy ExoPlayer UI's styled control view layout manager as shipped,
// obfuscated; not served): g() = reset the hide timer, q / r = the overflow show / hide animations.
// Named by a case of the app's merged click listener that only the SDK's own player views reach.
package ug;

import android.animation.AnimatorSet;

public class p_2 {
    public final AnimatorSet q = new AnimatorSet();
    public final AnimatorSet r = new AnimatorSet();

    public void g() {
    }
}
