/*
 * Completion signal; AccountService counts each call toward releasing a waiting login dispatch.
 */
package app.account;

public interface AccountReadyListener {
    void onReady();
}
