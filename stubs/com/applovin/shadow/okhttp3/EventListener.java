// Stand-in for com.applovin.shadow.okhttp3.EventListener (OkHttp as shaded inside the AppLovin SDK;
// not served): a listener of a call's events, and the factory that gives one for each call.
package com.applovin.shadow.okhttp3;

public abstract class EventListener {

    public interface Factory {
        EventListener create(Call call);
    }
}
