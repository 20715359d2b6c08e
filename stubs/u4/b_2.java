// Stand-in for u4.b_2 (media3's AnalyticsListener as shipped, obfuscated; media3 is not served), with its
// EventTime a_2. The app's merged callbacks cast the player's listener to it in cases only the player
// reaches; the callbacks they name do nothing here.
package u4;

public interface b_2 {
    default void f(a_2 eventTime, Object data) {
    }

    default void a(Object payload) {
    }

    final class a_2 {
    }
}
