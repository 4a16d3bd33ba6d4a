/*
 * Shared protocol, client and identifier values, read as compile-time constants by the rest of the
 * library.
 */
package app.im.util;

public interface Constants {

    int PROTOCOL_VERSION = 2;

    int CLIENT_TYPE = 3;

    String APP_TAG = "app";

    int KEY_LENGTH = 16;

    int MESSAGE_KIND = 43;

    long SERVICE_ID = 0x1010;

    long INVALID_ID = -999L;

    int[] ALLOWED_CODES = new int[]{1000, 1001, 1002};
}
