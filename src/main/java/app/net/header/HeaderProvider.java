/*
 * Supplies the request header map that Session.getHeaders passes on to its callers.
 */
package app.net.header;

import java.util.Map;

public interface HeaderProvider {
    Map<String, String> getHeaders();
}
