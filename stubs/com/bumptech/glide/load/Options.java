// Stand-in for com.bumptech.glide.load.Options (not served as a jar): options passed to model
// loaders; this plain Glide sets none.
package com.bumptech.glide.load;

public final class Options {
    public Options() {
    }
}
