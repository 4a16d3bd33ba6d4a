// Stand-in for trinea android-common (cn.trinea.android.common), not served by Maven Central: only what this app calls.
package cn.trinea.android.common.entity;

/** Why getting an image failed. */
public class FailedReason {

    private final Throwable cause;

    public FailedReason(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
