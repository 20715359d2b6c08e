// Stand-in for com.applovin.shadow.okhttp3.Call (OkHttp as shaded inside the AppLovin SDK; not served):
// only the type, as the app's code calls none of its members.
package com.applovin.shadow.okhttp3;

public interface Call {
}
