// Stand-in for com.google.android.exoplayer2.ui.b_2 (a part of the legacy ExoPlayer UI as shipped,
// obfuscated; not served). Named only by a case of the app's merged runnable that the SDK's own
// views post; nothing in the app makes one, so e(boolean) has nothing to change.
package com.google.android.exoplayer2.ui;

public class b_2 {
    public void e(boolean show) {
    }
}
