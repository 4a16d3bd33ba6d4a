package app.loading.api;

/**
 * interface for a class which can load error state.
 *
 */
public interface ErrorStateLoadable {

    public void error();

    public void error(String errorDetail);

    /**
     * Overloads add detail text, a code and a title, which are passed on to the error view.
     */
    public void error(String errorDetail, int code);

    public void error(String errorTitle, String errorDetail, int code);
}
