/*
 * Single-method Binder interface in the same Stub/Proxy form as the account interfaces. A Proxy
 * sends a synchronous transaction with no arguments, and the Stub in the main process checks the
 * token and calls wake. AccountService keeps the object passed to setMainProcess and calls wake on
 * it in wakeMainProcess.
 */
package app.account.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (AIDL form) the main process registers with the account service, so another
 * process can ask it to open the login screen.
 */
public interface MainProcessApi extends IInterface {

    void wake() throws RemoteException;

    abstract class Stub extends Binder implements MainProcessApi {
        // Same descriptor and code as com.ralvonia.core.account.service.IMainProcess: the two are one wire interface.
        private static final String DESCRIPTOR = "com.ralvonia.core.account.service.IMainProcess";
        static final int TRANSACTION_wake = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Inside the main process this returns the Stub itself. From another process it returns a
         * Proxy over the binder.
         */
        public static MainProcessApi asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof MainProcessApi) return (MainProcessApi) iin;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every other code falls through to Binder's own handling.
            if (code == TRANSACTION_wake) {
                data.enforceInterface(DESCRIPTOR);
                wake();
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements MainProcessApi {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void wake() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 blocks until the main process's wake returns. readException then
                    // rethrows anything it reported.
                    remote.transact(TRANSACTION_wake, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
