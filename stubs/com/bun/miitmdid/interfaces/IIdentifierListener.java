// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid), which cannot be had here: the identifier callback.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
