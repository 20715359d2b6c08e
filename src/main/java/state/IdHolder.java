package state;

/**
 * Immutable wrapper around one string value, which may be null.
 */
public final class IdHolder
{

    public final String value;

    public IdHolder(String value)
    {
        this.value = value;
    }


}
