// Stand-in for the live-streaming SDK's VSS room service (pelvador.com.vss), whose module source is not in the tree beyond the
// VssApiRx interface and the chat, doc, qa, question, lottery and advertisement managers: a plain stand-in (a streaming service
// cannot be had here) that lets the live screens run.
// Unwraps the service's answer: its data when the code is 200, else an ApiException with the service's code and message.
package pelvador.com.vss.utils.rxutils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import pelvador.com.vss.data.ResponseJe;

public class ResponseTransformer {
    public static final int SUCCESS = 200;

    public static <T> ObservableTransformer<ResponseJe<T>, T> handleResult() {
        return upstream -> upstream.flatMap(response -> {
            if (response.getCode() != SUCCESS) {
                return Observable.error(new ApiException(response.getCode(), response.getMsg()));
            }
            if (response.getData() == null) {
                return Observable.error(new ApiException(response.getCode(), "no data"));
            }
            return Observable.just(response.getData());
        });
    }

    public static class ApiException extends RuntimeException {
        public final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
