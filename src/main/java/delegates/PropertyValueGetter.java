/*
 * Produces a delegate's current value by passing the owner and its stored value to the accessor in
 * the owner's PropertyInfo; it throws rather than run before that value is set.
 */
package delegates;

import functions.Producer;

/**
 * Property value getter.
 */
public final class PropertyValueGetter implements Producer {

    public final PropertyDelegate owner;

    public PropertyValueGetter(final PropertyDelegate owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        final PropertyInfo info = owner.info;
        final Object value = owner.value;
        if (value != null) {
            return info.accessor.invoke(owner, value);
        }

        throw new IllegalArgumentException("Value should be initialized");
    }

}
