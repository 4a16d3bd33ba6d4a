/*
 * Process-wide holder of the HeaderProvider that request headers come from. init must run before
 * getInstance, which otherwise throws IllegalStateException.
 */
package app.net.header;

import java.util.Map;

public class Session {

    private HeaderProvider headerProvider;
    private static volatile Session instance;

    private Session(HeaderProvider headerProvider) {
        this.headerProvider = headerProvider;
    }

    public static Session getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Session must init before getInstance");
        } else {
            return instance;
        }
    }

    /**
     * Double-checked locking on the volatile field: only the first call's provider is kept, and
     * later calls change nothing even with a different provider.
     */
    public static void init(HeaderProvider headerProvider) {
        if (instance == null) {
            synchronized (Session.class) {
                if (instance == null) {
                    instance = new Session(headerProvider);
                }
            }
        }
    }

    /**
     * Returns null when init was given a null provider.
     */
    public Map<String, String> getHeaders() {
        if (headerProvider == null) {
            return null;
        } else {
            return headerProvider.getHeaders();
        }
    }
}
