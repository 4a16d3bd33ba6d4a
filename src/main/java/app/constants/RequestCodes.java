/*
 * Holds five distinct, odd integer request codes as constants inside an annotation type that is
 * kept only in source.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RequestCodes {
    int REQUEST_PICK_IMAGE = 101;
    int REQUEST_CAMERA = 103;
    int REQUEST_SELECT_HOSPITAL = 105;
    int REQUEST_SELECT_DRUG = 107;
    int REQUEST_SELECT_DOCTOR = 109;
}
