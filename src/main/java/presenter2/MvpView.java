package presenter2;

import android.content.Context;

/**
 * A view bound to a presenter; gives the presenter the context it works in.
 */
public interface MvpView {
    /**
     * The context the presenter works in while this view is bound.
     */
    Context getContext();
}
