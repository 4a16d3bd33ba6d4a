/*
 * Holds two int constants inside an annotation kept only in source, not at runtime.
 */
package app.medical.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ChannelCodes {

    int MODE_ONE = 1;
    int MODE_THREE = 3;
}
