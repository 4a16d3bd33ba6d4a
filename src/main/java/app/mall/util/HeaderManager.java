/*
 * Lazily created singleton that hands out the header map of whichever HeaderProvider was
 * registered. setHeaderProvider must be called before getHeaders, which calls the provider
 * directly.
 */
package app.mall.util;

import java.util.Map;

public class HeaderManager {
    private static HeaderManager instance;

    private HeaderProvider headerProvider;

    private HeaderManager() {
    }

    public static HeaderManager getInstance() {
        if (instance == null) {
            instance = new HeaderManager();
        }
        return instance;
    }

    public Map<String, String> getHeaders() {
        return headerProvider.getHeaders();
    }

    public void setHeaderProvider(HeaderProvider headerProvider) {
        this.headerProvider = headerProvider;
    }

    /**
     * The provider is asked again on every getHeaders call, so each request can carry different
     * headers.
     */
    public interface HeaderProvider {
        Map<String, String> getHeaders();
    }
}
