/*
 * Holds two service section titles as constants inside an annotation type that is kept only in
 * source.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ServiceTitles {
    String SERVICE_TITLE_FIRST = "问诊服务";
    String SERVICE_TITLE_SECOND = "动态";
}
