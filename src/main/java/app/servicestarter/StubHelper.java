/*
 * setReserved ignores its argument, and isSupported always returns true.
 */
package app.servicestarter;

public final class StubHelper {
    public static void setReserved(int param) {
    }

    public static boolean isSupported() {
        return true;
    }
}
