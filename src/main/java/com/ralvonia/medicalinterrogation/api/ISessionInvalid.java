/*
 * Callback fired when the IM connection reports that the user was kicked out.
 */
package com.ralvonia.medicalinterrogation.api;

public interface ISessionInvalid {
    void onSessionInvalid();
}
