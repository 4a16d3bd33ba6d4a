/*
 * Unwraps a response envelope: code 0 returns its data, and any other code throws ApiException
 * with the message and code.
 */
package jkim.net;

import com.ralvonia.imlib.model.JKIMLibBaseResponse;

public class ResponseHelper {

    public static <R> R unwrapResponse(JKIMLibBaseResponse<R> response) {
        if (response.getCode() != 0) {
            throw new ApiException(response.getMessage(), response.getCode());
        }
        return response.getData();
    }

}
