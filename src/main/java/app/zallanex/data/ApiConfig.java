/*
 * Holds the API base URL in a non-final static field, so it can be reassigned at runtime.
 */
package app.zallanex.data;

public class ApiConfig {

    public static String BASE_URL = "https://im.example/";
}
