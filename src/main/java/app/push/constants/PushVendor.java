/*
 * Annotation type holding vendor name constants, which are implicitly public static final.
 */
package app.push.constants;

public @interface PushVendor {
    String VENDOR_XIAOMI = "XIAOMI";
    String VENDOR_HW = "HW";
}
