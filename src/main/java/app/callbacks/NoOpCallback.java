package app.callbacks;

import com.facebook.GraphRequest;

/**
 * Request callback that ignores the response.
 */
public final class NoOpCallback implements GraphRequest.b_2 {

    @Override
    public final void onCompleted(com.facebook.f_2 response) {
    }
}
