/*
 * Defines three distinct view type constants, 1 to 3, inside an annotation type kept only in
 * source.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ViewTypes {
    int VIEW_TYPE_FIRST = 0x01;
    int VIEW_TYPE_SECOND = 0x02;
    int VIEW_TYPE_THIRD = 0x03;
}
