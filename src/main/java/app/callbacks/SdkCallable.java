/*
 * Callable that returns whatever FacebookSdk.h() returns, each time it is called.
 */
package app.callbacks;

import com.facebook.FacebookSdk;

import java.util.concurrent.Callable;

public final class SdkCallable implements Callable
{
    @Override
    public final Object call()
    {
        return FacebookSdk.h();
    }
}
