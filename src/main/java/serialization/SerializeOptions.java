/*
 * A field annotation kept at runtime for reflection, carrying serialize and deserialize flags that
 * both default to true.
 */
package serialization;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface SerializeOptions {

    boolean serialize() default true;

    boolean deserialize() default true;
}
