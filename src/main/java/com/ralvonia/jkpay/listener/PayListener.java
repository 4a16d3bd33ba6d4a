/*
 * Payment outcome callbacks; AlipayEx calls one of these per payment, on the UI thread.
 */
package com.ralvonia.jkpay.listener;

public interface PayListener {

    void onPaySuccess();

    void onWaiting();

    void onPayFailure(String payFailureStatus, String payResultMessage);

    void onPayCancel(String payFailureStatus, String payResultMessage);
}
