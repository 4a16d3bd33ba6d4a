/*
 * Unchecked exception that carries a response status; the status's info text becomes the message.
 */
package app.session;

import com.ralvonia.bj.network.impl.responses.BaseResponse;

public class ResponseStatusException extends IllegalStateException {

    private BaseResponse.Status status;

    public ResponseStatusException(BaseResponse.Status status) {
        // A null status throws NullPointerException here.
        super(status.getInfo());
        this.status = status;
    }

    public BaseResponse.Status getStatus() {
        return status;
    }
}
