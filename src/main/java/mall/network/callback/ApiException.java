/*
 * Unchecked exception that carries a server's business-failure message.
 */
package mall.network.callback;

/**
 * 异常基类的派生类，主要记录网络有结果，但是业务逻辑上的异常
 */
public class ApiException extends IllegalStateException {
    public ApiException(String detailMessage) {
        super(detailMessage);
    }
}
