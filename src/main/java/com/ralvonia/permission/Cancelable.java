package com.ralvonia.permission;

/**
 * <p>Can be cancelled.<p/>
 */
public interface Cancelable {

    /**
     * Set the content to cancel.
     */
    void cancel();

}
