/*
 * Checked exception with no message, cause or code, so only its type tells callers what happened.
 */
package app.ralvorio;

public final class ScanException extends Exception {

    public ScanException() {
    }

}
