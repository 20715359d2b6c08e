/*
 * Gives every subclass a fixed toString of the form ClassName(name); for NopLogger that is
 * app.logging2.NopLogger(NOP).
 */
package app.logging2;

public abstract class NamedLogger extends BaseLogger {

    private static final long serialVersionUID = 9044267456635152283L;

    @Override
    public final String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append(getClass().getName()).append('(').append(getName()).append(')');
        return sb.toString();
    }
}
