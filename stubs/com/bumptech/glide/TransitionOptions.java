// Stand-in for com.bumptech.glide.TransitionOptions (not served as a jar): how a loaded image
// appears; RequestBuilder.transition(options) fades it in.
package com.bumptech.glide;

public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, TranscodeType>, TranscodeType> {
}
