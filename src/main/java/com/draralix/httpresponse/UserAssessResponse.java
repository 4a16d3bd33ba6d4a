/*
 * Response with one int count, which stays 0 when parsing leaves it unset.
 */
package com.draralix.httpresponse;

import java.io.Serializable;

public class UserAssessResponse extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 4863726647304575308L;

    public int count;

}
