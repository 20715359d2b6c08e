// Stand-in for com.applovin.mediation.MaxReward (AppLovin MAX, not served).
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();
}
