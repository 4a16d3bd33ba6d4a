/*
 * Single callback that hands a jump url string to the implementer to handle.
 */
package com.ralvonia.live.listener;

public interface LiveExportInterface {

    void handleJumpUrl(String url);

}
