/*
 * For runtimes before Java 9, grants access by calling setAccessible(true) directly.
 */
package reflection;

import java.lang.reflect.AccessibleObject;

public final class LegacyAccessibilityHelper extends AccessibilityHelper {
    @Override
    public final void makeAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }
}
