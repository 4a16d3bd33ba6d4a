package com.ralvonia.permission;

/**
 * <p>The popup layer displayed before you don't agree rights.<p/>
 *
 */
public interface Rationale extends Cancelable {

    /**
     * Resume.
     */
    void resume();

}
