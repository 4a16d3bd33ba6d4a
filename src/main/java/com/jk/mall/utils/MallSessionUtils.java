/*
 * Holds one process-wide header provider and hands out its request headers on demand; init must
 * run before getIHeader, since header stays null until then.
 */
package com.jk.mall.utils;

import java.util.Map;

public class MallSessionUtils {

    private static MallSessionUtils instances;

    private IHeader header;

    private MallSessionUtils() {
    }

    public static MallSessionUtils getInstance() {
        if (instances == null) {
            instances = new MallSessionUtils();
        }
        return instances;
    }

    public void init(IHeader header) {
        this.header = header;
    }

    public Map<String,String> getIHeader() {
        return header.getHeaders();
    }

    public interface IHeader {
        Map<String,String> getHeaders();
    }
}
