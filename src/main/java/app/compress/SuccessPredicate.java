/*
 * Keeps results whose success flag is set; CompressRunnable counts these for its completion
 * notification.
 */
package app.compress;

import videomodel.CompressResult;

import java.util.function.Predicate;

public final class SuccessPredicate implements Predicate {
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return ((CompressResult) obj).success;
    }
}
