// Stand-in for com.bumptech.glide.request.FutureTarget (not served as a jar): the result of submit().
package com.bumptech.glide.request;

import java.util.concurrent.Future;

/**
 * Glide's FutureTarget also extends Target; this stub does not.
 */
public interface FutureTarget<R> extends Future<R> {
}
