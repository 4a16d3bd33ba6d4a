// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid), which cannot be had here: the identifiers handed to the callback.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
