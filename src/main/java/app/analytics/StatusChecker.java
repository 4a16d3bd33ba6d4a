/*
 * Treats status 1 or 4 as complete and every other value as not.
 */
package app.analytics;

/**
 * 状态校验
 */
public class StatusChecker {

    public static boolean isCompletedStatus(int status) {
        return status == 1 ||
                status == 4;
    }
}
