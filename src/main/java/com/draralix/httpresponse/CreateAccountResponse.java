/*
 * Response holding one access token, empty rather than null until the payload sets it.
 */
package com.draralix.httpresponse;

import java.io.Serializable;

public class CreateAccountResponse extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 2305797293507167902L;
    public String accesstoken = "";
}
