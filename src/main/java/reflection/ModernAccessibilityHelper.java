package reflection;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;

/**
 * Used on Java 9 and later: sets the accessible flag through sun.misc.Unsafe, which module checks
 * do not stop, and falls back to setAccessible when Unsafe is not there.
 */
public final class ModernAccessibilityHelper extends AccessibilityHelper {
    /**
     * Both are looked up once, at class load. When either is null, every call goes to
     * setAccessible.
     */
    private static final Object unsafe = findUnsafe();
    private static final Field overrideField = findOverrideField();

    private static Object findUnsafe() {
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field field = unsafeClass.getDeclaredField("theUnsafe");
            // theUnsafe is private and static, so it has to be opened before get(null).
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static Field findOverrideField() {
        try {
            // This is the private flag that setAccessible sets. Writing it directly skips the
            // module check.
            return AccessibleObject.class.getDeclaredField("override");
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    @Override
    public final void makeAccessible(AccessibleObject accessibleObject) {
        if (unsafe != null && overrideField != null) {
            try {
                Class<?> unsafeClass = unsafe.getClass();
                // Unsafe is reached by reflection, so this class does not link against it. The
                // offset finds override in any AccessibleObject.
                long offset = (Long) unsafeClass.getMethod("objectFieldOffset", Field.class).invoke(unsafe, overrideField);
                unsafeClass.getMethod("putBoolean", Object.class, long.class, boolean.class).invoke(unsafe, accessibleObject, offset, true);
                return;
            } catch (Exception e) {
                // Falls through to the plain call.
            }
        }
        // Reached when Unsafe or override is missing, or when the Unsafe calls failed. On Java 9
        // and later this can throw for module-checked members.
        accessibleObject.setAccessible(true);
    }
}
