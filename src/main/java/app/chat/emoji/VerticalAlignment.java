package app.chat.emoji;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** text alignment mode */
@Retention(RetentionPolicy.SOURCE)
public @interface VerticalAlignment {
    /** Align the image's bottom edge with the line's bottom. */
    int ALIGN_BOTTOM = 0;
    /** Align the image's middle vertically with the line's middle. */
    int ALIGN_CENTER = 1;
}
