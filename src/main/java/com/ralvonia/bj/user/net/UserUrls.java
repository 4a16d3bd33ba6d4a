/*
 * Base URLs and page addresses for the user module, each read from Hosts.get(3) when the class
 * first loads. The fields are public and not final, so they can be reassigned. APIs already cached
 * by UserService keep the host they were built with.
 */
package com.ralvonia.bj.user.net;

import com.ralvonia.bj.network.Hosts;

public class UserUrls
{

    /**
     * 用户中心聚合接口地址
     */
    public static String HOST = Hosts.get(3).ACGI;

    public static String THIRD_LOGIN_URL = Hosts.get(3).AUTH;

    /**
     * 服务器上传图片地址
     */
    public static String UPLOAD_HOST = Hosts.get(3).GZ_UPLOAD;

    /**
     * 北京注册和网关
     */
    public static String BJ_HOST = Hosts.get(3).BJ_MAIN;
    /**
     * Hosts.appendPath adds a path onto a host value; the same pattern builds the two
     * protocol-page addresses below.
     */
    public static String GZ_HYBRID = Hosts.appendPath(Hosts.get(3).HYBRID, "/delClause");

    /**
     * 广东WebGateWay
     */
    public static String GZ_WEB_GATEWAY = Hosts.get(3).WEB_GATEWAY;


    /**
     * H5平台服务协议地址
     */
    public static String LOGIN_H5_SERVICE_PROTOCOL = Hosts.appendPath(Hosts.get(3).BJ_H5, "/PlatformServiceProtocol.html");

    public static String LOGIN_H5_SECRET_PROTOCOL = Hosts.appendPath(Hosts.get(3).BJ_H5, "/jkDoctor/doctorPrivacyPolicy.html");
}
