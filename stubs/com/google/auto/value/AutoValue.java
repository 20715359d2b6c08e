// Stand-in for com.google.auto.value.AutoValue (AutoValue annotations; served as auto-value-annotations,
// not on this build's compile classpath). No annotation processor runs here.
package com.google.auto.value;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AutoValue {
}
