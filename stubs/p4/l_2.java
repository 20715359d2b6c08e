// Stand-in for p4.l_2 (media3's ListenerSet as shipped, obfuscated; media3 is not served). a_2 is its
// Event: the app's merged callbacks (app.cleanup.CacheSizeCallback, app.purchase.FirebaseIdListener,
// update.LogCallback, app.main.listener.DispatchCallback) implement it for cases only the player reaches.
package p4;

public final class l_2 {
    private l_2() {
    }

    public interface a_2 {
        void invoke(Object listener);
    }
}
