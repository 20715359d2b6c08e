/*
 * Producer that ignores all state and always returns null from invoke.
 */
package delegates;

import functions.Producer;

/**
 * Null value getter.
 */
public final class NullValueGetter implements Producer {

    @Override
    public Object invoke() {
        return null;
    }

}
