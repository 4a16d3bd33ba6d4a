/*
 * Holds the endpoint set for one environment: the HTTP API, push and upload base URLs plus the TCP
 * host and port. The constructor fills the public final fields from the private host constants
 * through a switch on Env. get lazily builds and caches one instance per Env in an array indexed
 * by ordinal, so repeated calls for the same environment return the same object.
 */
package com.ralvonia.imlib.utils;

public class JKIMHosts {

    private final String devTcpHost = "192.168.36.201";
    private final String tcpTestHost = "im.test.example";
    private final String tcpPreHost = "im.pre.example";
    private final String tcpPrdHost = "im.example";

    private final String cgiDevHost = "cgi-dev.example";
    private final String pushTestHost = "im.test.example";
    private final String pushPreHost = "im.pre.example";
    private final String pushPrdHost = "im.example";

    private final String pushCgiDevHost = "cgi-dev.example";
    private final String imTestHost = "im.test.example";
    private final String imPreHost = "im.pre.example";
    private final String imPrdHost = "im.example";

    private final String imCgiDevHost = "cgi-dev.example";
    private final String acgiTestHost = "acgi-test.example";
    private final String acgiPreHost = "acgi-pre.example";
    private final String cgiPrdHost = "cgi.example";

    public final String HTTP_HOST;
    public final String HTTP_PUSH_HOST;
    public final String UPLOAD_HOST;
    public final String TCP_HOST;
    public final int TCP_PORT;

    /**
     * One slot per Env constant. A slot is filled on the first get for that environment.
     */
    private static JKIMHosts[] instances = new JKIMHosts[Env.values().length];

    /**
     * DEV has no case of its own, so it takes the default branch: port 3101 and a numeric TCP
     * address. PRD uses https for every URL. TEST, PRE_PRD and DEV use http for the API and push
     * URLs and https for uploads. Each URL ends with "/".
     */
    private JKIMHosts(Env env) {
        switch (env) {
            case PRD: {
                HTTP_HOST = "https://" + imPrdHost + "/";
                HTTP_PUSH_HOST = "https://" + pushPrdHost + "/";
                UPLOAD_HOST = "https://" + cgiPrdHost + "/";
                TCP_HOST = tcpPrdHost;
                TCP_PORT = 8080;
                break;
            }
            case TEST: {
                HTTP_HOST = "http://" + imTestHost + "/";
                HTTP_PUSH_HOST = "http://" + pushTestHost + "/";
                UPLOAD_HOST = "https://" + acgiTestHost + "/";
                TCP_HOST = tcpTestHost;
                TCP_PORT = 8080;
                break;
            }
            case PRE_PRD: {
                HTTP_HOST = "http://" + imPreHost + "/";
                HTTP_PUSH_HOST = "http://" + pushPreHost + "/";
                UPLOAD_HOST = "https://" + acgiPreHost + "/";
                TCP_HOST = tcpPreHost;
                TCP_PORT = 8080;
                break;
            }
            default: {
                HTTP_HOST = "http://" + imCgiDevHost + "/";
                HTTP_PUSH_HOST = "http://" + pushCgiDevHost + "/";
                UPLOAD_HOST = "https://" + cgiDevHost + "/";
                TCP_HOST = devTcpHost;
                TCP_PORT = 3101;
            }
        }
    }

    public static JKIMHosts get(Env env) {
        // Ordinals are DEV 0, TEST 1, PRE_PRD 2, PRD 3. For example, get(PRD) uses slot 3.
        int index = env.ordinal();
        if (index >= instances.length) {
            index = 0;
        }
        if (instances[index] == null) {
            instances[index] = new JKIMHosts(env);
        }

        return instances[index];
    }

    /**
     * The order of these constants fixes the ordinal used as the cache index in get.
     */
    public enum Env {
        DEV, TEST, PRE_PRD, PRD
    }
}
