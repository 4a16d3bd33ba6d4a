/*
 * Holds a process-wide singleton that supplies request headers through an IHeader provider. init
 * must run before getInstance, which otherwise throws. Only the first init creates the instance;
 * later headers are ignored.
 */
package com.ralvonia.bj.network.core;

import java.util.Map;

public class Session {
    private static volatile Session instance;
    private IHeader header;// header 提供者

    private Session(IHeader header) {
        this.header = header;
    }

    public static Session getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Session must init before getInstance");
        }
        return instance;
    }

    public static void init(IHeader header) {
        if (instance == null) {
            synchronized (Session.class) {
                if (instance == null) {
                    instance = new Session(header);
                }
            }
        }
    }

    public Map<String, String> getHeaders() {
        // Null when init was given a null provider.
        if (header == null) return null;
        return header.getHeaders();
    }
}
