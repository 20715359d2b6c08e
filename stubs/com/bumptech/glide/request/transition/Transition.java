// Stand-in for com.bumptech.glide.request.transition.Transition (Glide, not served as a jar): how a
// loaded resource is shown; the stand-in shows it at once.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
