/*
 * Source-only annotation type holding one string key constant.
 */
package app.health.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HealthLineKeys
{
  String healthLine = "healthLine";
}
