/*
 * Offers one shared way to make reflective members accessible, choosing the implementation once at
 * class load by whether Java is below 9.
 */
package reflection;

import java.lang.reflect.AccessibleObject;

import runtime.RuntimeVersion;

public abstract class AccessibilityHelper {
    // Implementation chosen by the running Java version
    public static final AccessibilityHelper instance = RuntimeVersion.majorJavaVersion < 9 ? new LegacyAccessibilityHelper() : new ModernAccessibilityHelper();

    public abstract void makeAccessible(AccessibleObject accessibleObject);
}
