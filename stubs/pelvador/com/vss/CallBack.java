// Stand-in for the live-streaming SDK's VSS room service (pelvador.com.vss), whose module source is not in the tree beyond the
// VssApiRx interface and the chat, doc, qa, question, lottery and advertisement managers: a plain stand-in (a streaming service
// cannot be had here) that lets the live screens run.
// The result callback of every room call.
package pelvador.com.vss;

public interface CallBack<T> {
    void onSuccess(T data);

    void onError(int code, String msg);
}
