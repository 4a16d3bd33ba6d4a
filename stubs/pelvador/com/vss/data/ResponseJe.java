// Stand-in for the live-streaming SDK's VSS room service (pelvador.com.vss), whose module source is not in the tree beyond the
// VssApiRx interface and the chat, doc, qa, question, lottery and advertisement managers: a plain stand-in (a streaming service
// cannot be had here) that lets the live screens run.
// The service's answer: a code (200 = success), a message and the data.
package pelvador.com.vss.data;

public class ResponseJe<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
