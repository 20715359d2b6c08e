// Stand-in for com.google.android.play.core.install.InstallException (Play Core, not served).
package com.google.android.play.core.install;

public class InstallException extends Exception {
    public static final int ERROR_API_NOT_AVAILABLE = -3;
    public static final int ERROR_PLAY_STORE_NOT_FOUND = -9;

    private final int errorCode;

    public InstallException(int errorCode) {
        super("Install Error(" + errorCode + ")");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
