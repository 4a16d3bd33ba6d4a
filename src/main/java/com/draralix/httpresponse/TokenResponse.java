/*
 * Response holding a token and a user id as strings, both null until parsed.
 */
package com.draralix.httpresponse;

import java.io.Serializable;

/**
 * usertoken数据类
 */
public class TokenResponse extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 4863726647304575308L;
    public String token;
    public String user_id;

}
