// Stand-in for com.applovin.mediation.MaxError (AppLovin MAX, not served).
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
