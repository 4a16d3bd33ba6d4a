/*
 * Completion signal; AccountService counts its login latch down on each call.
 */
package com.ralvonia.core.account;

public interface IAsyncTaskListener {
    void onAsyncTaskDone();
}
