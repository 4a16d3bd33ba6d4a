/*
 * Hand-written Binder plumbing for the observer callbacks. A Stub subclass receives transactions
 * in its own process and turns each into a call on onLogin, onStatus or onUserInfo. Proxy, which
 * asInterface builds for a binder from another process, packs the same calls into Parcels. Both
 * sides use readUser and writeUser, so a UserInfo always travels as a presence flag followed by
 * its fields, and onStatus adds the int code after it. AccountServiceApi reuses the same two
 * helpers for its own user arguments.
 */
package app.account.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralvonia.core.account.entity.UserInfo;

/**
 * Binder interface (AIDL form) through which the account service tells a process about a login,
 * a changed profile, or a logout (onStatus with the reason code).
 */
public interface AccountObserverApi extends IInterface {

    void onUserInfo(UserInfo info) throws RemoteException;

    void onLogin(UserInfo info) throws RemoteException;

    void onStatus(UserInfo info, int code) throws RemoteException;

    abstract class Stub extends Binder implements AccountObserverApi {
        // Same descriptor and codes as com.ralvonia.core.account.service.IObserver (login, logout,
        // update): the two are one wire interface, so either stack's observers get both stacks' news.
        private static final String DESCRIPTOR = "com.ralvonia.core.account.service.IObserver";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION. Renumbering one breaks every peer that still
         * sends the old number.
         */
        static final int TRANSACTION_onLogin = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onStatus = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onUserInfo = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from the same process resolves through queryLocalInterface to the Stub itself,
         * so calls run directly without parcelling. A remote binder is wrapped in a Proxy instead.
         */
        public static AccountObserverApi asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AccountObserverApi) return (AccountObserverApi) iin;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onUserInfo:
                    // enforceInterface checks the token that Proxy.call writes first, and throws
                    // SecurityException on a mismatch before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    onUserInfo(readUser(data));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onLogin:
                    data.enforceInterface(DESCRIPTOR);
                    onLogin(readUser(data));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onStatus:
                    data.enforceInterface(DESCRIPTOR);
                    // The user is read before the code because Proxy.call writes them in that
                    // order. Swapping them would read the presence flag as the code.
                    UserInfo info = readUser(data);
                    onStatus(info, data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static UserInfo readUser(Parcel data) {
            // A leading 0 means null and nothing more is read. For example, writeUser(data, null)
            // writes only 0, and this returns null.
            return data.readInt() != 0 ? UserInfo.CREATOR.createFromParcel(data) : null;
        }

        static void writeUser(Parcel data, UserInfo info) {
            if (info != null) {
                data.writeInt(1);
                info.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
        }

        private static class Proxy implements AccountObserverApi {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * status is null for onUserInfo and onLogin, so no int follows the user. For onStatus
             * the code is appended. Flags 0 makes the call synchronous, and readException rethrows
             * an exception the receiver reported.
             */
            private void call(int code, UserInfo info, Integer status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeUser(data, info);
                    if (status != null) data.writeInt(status);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onUserInfo(UserInfo info) throws RemoteException {
                call(TRANSACTION_onUserInfo, info, null);
            }

            @Override
            public void onLogin(UserInfo info) throws RemoteException {
                call(TRANSACTION_onLogin, info, null);
            }

            @Override
            public void onStatus(UserInfo info, int code) throws RemoteException {
                call(TRANSACTION_onStatus, info, code);
            }
        }
    }
}
