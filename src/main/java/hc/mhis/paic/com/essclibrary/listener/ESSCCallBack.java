package hc.mhis.paic.com.essclibrary.listener;

/**
 * Receives the card pages' results (a JSON string with an actionType) for the host app.
 */
public interface ESSCCallBack {
    void onESSCResult(String result);
}
