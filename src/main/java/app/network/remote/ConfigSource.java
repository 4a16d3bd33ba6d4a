/*
 * Marks a config proxy method with the top-level key it reads; runtime retention lets
 * invokeService find it by reflection.
 */
package app.network.remote;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigSource {
    
    String value();
}
