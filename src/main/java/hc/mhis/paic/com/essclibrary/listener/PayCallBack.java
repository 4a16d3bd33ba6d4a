package hc.mhis.paic.com.essclibrary.listener;

/**
 * The card cashier asks the open card page to load a URL.
 */
public interface PayCallBack {
    void onpulldesk(String data);
}
