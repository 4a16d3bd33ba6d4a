/*
 * Holds one deep-link URI string constant used for user login.
 */
package com.ralvonia.manager;

public class DeepLinkingManager {
    public final static String USER_LOGIN_URI = "doctor://userlogin";
}
