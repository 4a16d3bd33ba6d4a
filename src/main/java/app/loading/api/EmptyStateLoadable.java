/*
 * Declares the empty-state calls, from no arguments up to title, detail and code.
 */
package app.loading.api;

public interface EmptyStateLoadable {

    public void loadEmpty();

    public void loadEmpty(String emptyDetail);

    public void loadEmpty(String emptyDetail, int code);

    public void loadEmpty(String emptyTitle, String emptyDetail, int code);
}
