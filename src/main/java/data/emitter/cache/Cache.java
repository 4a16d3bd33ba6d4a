/*
 * Runtime-visible method marker read by CacheHelper. maxAge is in milliseconds, and -1 means no
 * age limit. bindUser ties stored rows to the logged-in user.
 */
package data.emitter.cache;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Cache {

    CachePolicy type() default CachePolicy.NET_CACHE;

    long maxAge() default -1;

    boolean bindUser() default false;
}
