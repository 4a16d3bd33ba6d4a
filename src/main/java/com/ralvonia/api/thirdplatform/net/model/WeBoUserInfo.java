package com.ralvonia.api.thirdplatform.net.model;

/**
 * A Weibo user's profile (users/show).
 */
public class WeBoUserInfo {
    public String idstr;
    public String screen_name;
    public String profile_image_url;
}
