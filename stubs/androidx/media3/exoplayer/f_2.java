// Stand-in for androidx.media3.exoplayer.f_2 (the shipped, obfuscated ExoPlayerImplInternal of media3;
// not served). Only named by the app's merged callback mireria.ui.task.TypedRunnable in a constructor
// that only the player's own internals call; no instance is made here.
package androidx.media3.exoplayer;

public final class f_2 {
    private f_2() {
    }
}
