/*
 * Holds the endpoints for one of four deployment environments: base URLs for the IM and CGI
 * services, plus the IM host and port. getInstance builds at most one object per environment,
 * keeps it in a static array indexed by the enum ordinal, and returns the cached one afterwards.
 * The constructor sets all five final fields in a single switch.
 */
package app.im.util;

public class ServerConfig {

    public final String imBaseUrl;
    public final String imFileUrl;
    public final String cgiBaseUrl;
    public final String imDomain;
    public final int imPort;

    private ServerConfig(Environment environment) {
        // Each branch assigns all five final fields exactly once; DEV shares the default branch
        // and is the only environment with a different port.
        switch (environment) {
            case PRD:
                imBaseUrl = "https://im.example/";
                imFileUrl = "https://im.example/";
                cgiBaseUrl = "https://cgi.example/";
                // The host fields are declared below but have constant initializers, which are
                // already in place when the constructor body runs, so these reads see their
                // values.
                imDomain = prdImHost;
                imPort = 8080;
                break;

            case TEST:
                imBaseUrl = "http://im-test.example/";
                imFileUrl = "http://im-test.example/";
                cgiBaseUrl = "https://acgi-test.example/";
                imDomain = testImHost;
                imPort = 8080;
                break;

            case PRE_PRD:
                imBaseUrl = "http://im-pre.example/";
                imFileUrl = "http://im-pre.example/";
                cgiBaseUrl = "https://acgi-pre.example/";
                imDomain = preImHost;
                imPort = 8080;
                break;

            case DEV:
            default:
                imBaseUrl = "http://cgi-dev.example/";
                imFileUrl = "http://cgi-dev.example/";
                cgiBaseUrl = "https://cgi-dev.example/";
                imDomain = devIp;
                imPort = 3101;
                break;
        }
    }

    public enum Environment {
        DEV,
        TEST,
        PRE_PRD,
        PRD
    }

    /**
     * One slot per environment, sized from the enum so every ordinal has a place, and filled
     * lazily by getInstance.
     */
    private static ServerConfig[] instances = new ServerConfig[Environment.values().length];

    private final String devIp = "192.168.36.201";

    private final String testImHost = "im-test.example";

    private final String preImHost = "im-pre.example";

    private final String prdImHost = "im.example";

    private final String devCgiHost = "cgi-dev.example";


    private final String testImHostB = "im-test.example";

    private final String preImHostB = "im-pre.example";

    private final String prdImHostB = "im.example";

    private final String devCgiHostB = "cgi-dev.example";

    private final String testImHostC = "im-test.example";

    private final String preImHostC = "im-pre.example";

    private final String prdImHostC = "im.example";

    private final String devCgiHostC = "cgi-dev.example";

    /*CGI配置*/
    private final String testAcgiHost = "acgi-test.example";

    private final String preAcgiHost = "acgi-pre.example";

    private final String prdCgiHost = "cgi.example";

    public static ServerConfig getInstance(Environment environment) {
        // Ordinals beyond the cache fall back to the first slot.
        int index = environment.ordinal() < instances.length ? environment.ordinal() : 0;

        // Created on the first request for that environment; later calls return the same object.
        if (instances[index] == null) {
            instances[index] = new ServerConfig(environment);
        }

        return instances[index];
    }
}
