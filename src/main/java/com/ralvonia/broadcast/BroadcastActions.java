package com.ralvonia.broadcast;

/**
 * App-wide broadcasts of the legacy screens (login state and pages the mall should open), and the
 * values sent with them.
 */
public class BroadcastActions {

    /** A user signed in. */
    public static final String ACTION_LOGIN = "com.ralvonia.doctor.action.LOGIN";
    /** The login screen was left without signing in. */
    public static final String ACTION_LOGIN_CANCEL = "com.ralvonia.doctor.action.LOGIN_CANCEL";
    /** The signed-in user's token changed; web pages sign in again. */
    public static final String ACTION_REFRESH_LOGIN = "com.ralvonia.doctor.action.REFRESH_LOGIN";
    /** The mall should open PAGE_URL. */
    public static final String ACTION_LOAD_PAGE = "com.ralvonia.doctor.action.LOAD_PAGE";

    /** The page ACTION_LOAD_PAGE opens, set by its sender. */
    public static String PAGE_URL = "";
    /** The partner hospital account the hospital pages are opened with (empty until known). */
    public static String UID = "";
    public static String ACCESS_TOKEN = "";
}
