/*
 * Callback contract reporting either completion or a failure with an error message.
 */
package callbacks;

public interface Listener {

    void onComplete();

    void onFailure(String error);
}
