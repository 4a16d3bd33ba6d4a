/*
 * Documented annotation for method parameters that carries one optional description string, empty
 * by default, and is retained for runtime reflection.
 */
package app.notify;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 参数描述
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ParamDesc {  
	String value() default "";
}
