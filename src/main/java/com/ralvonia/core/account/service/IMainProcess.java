/*
 * Lets the account service reach back into the main process with one call, startLogin: the main
 * process passes a Stub through IAccountService.registerMainProcess, and the service side turns
 * the received binder into a Proxy through asInterface.
 */
package com.ralvonia.core.account.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AIDL interface (written out by hand) through which the account service asks the main process
 * to open the login screen.
 */
public interface IMainProcess extends IInterface {

    void startLogin() throws RemoteException;

    abstract class Stub extends Binder implements IMainProcess {
        private static final String DESCRIPTOR = "com.ralvonia.core.account.service.IMainProcess";
        /**
         * The only code this interface answers; any other goes to Binder's default handling, which
         * returns false for unknown codes.
         */
        static final int TRANSACTION_startLogin = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Within the process that created the Stub it comes back directly, so startLogin runs as a
         * plain call on the caller's thread.
         */
        public static IMainProcess asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMainProcess) {
                return (IMainProcess) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_startLogin) {
                data.enforceInterface(DESCRIPTOR);
                startLogin();
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMainProcess {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void startLogin() throws RemoteException {
                // The request carries only the interface token; transact with flag 0 waits until
                // startLogin has returned in the main process, and readException rethrows anything
                // reported there.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_startLogin, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
