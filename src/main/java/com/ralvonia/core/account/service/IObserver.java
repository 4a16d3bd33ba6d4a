/*
 * Delivers account events from the service to each process's observer: the service calls a Proxy,
 * whose call method packs the token, the user and, for logout, the kick type, and the observer's
 * Stub.onTransact unpacks them in the same order and runs login, logout or update. Its readUser
 * and writeUser helpers also encode UserInfo for IAccountService, so one wire format serves both
 * interfaces.
 */
package com.ralvonia.core.account.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralvonia.core.account.entity.UserInfo;

/**
 * AIDL interface (written out by hand) through which the account service tells every process of
 * a login, a logout (with its kick type) and a changed user.
 */
public interface IObserver extends IInterface {

    void login(UserInfo userInfo) throws RemoteException;

    void logout(UserInfo userInfo, int kickType) throws RemoteException;

    void update(UserInfo userInfo) throws RemoteException;

    abstract class Stub extends Binder implements IObserver {
        private static final String DESCRIPTOR = "com.ralvonia.core.account.service.IObserver";
        /**
         * Login, logout and update take codes 0, 1 and 2 above FIRST_CALL_TRANSACTION; each reply
         * carries only the no-exception marker.
         */
        static final int TRANSACTION_login = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_logout = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_update = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IObserver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IObserver) {
                return (IObserver) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_login:
                    data.enforceInterface(DESCRIPTOR);
                    login(readUser(data));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_logout:
                    data.enforceInterface(DESCRIPTOR);
                    UserInfo user = readUser(data);
                    logout(user, data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_update:
                    data.enforceInterface(DESCRIPTOR);
                    update(readUser(data));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Reads the presence flag writeUser put first: 0 yields null without touching the rest of
         * the parcel, and any other value reads a UserInfo through its CREATOR.
         */
        static UserInfo readUser(Parcel data) {
            return data.readInt() != 0 ? UserInfo.CREATOR.createFromParcel(data) : null;
        }

        /**
         * A user is written as a leading 1 followed by its own fields, and null as a single 0, so
         * readUser can tell whether to parse a UserInfo; for logout(user, 3) the parcel holds the
         * token, 1, the user's fields, then 3.
         */
        static void writeUser(Parcel data, UserInfo userInfo) {
            if (userInfo != null) {
                data.writeInt(1);
                userInfo.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
        }

        private static class Proxy implements IObserver {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void login(UserInfo userInfo) throws RemoteException {
                call(TRANSACTION_login, userInfo, null);
            }

            @Override
            public void logout(UserInfo userInfo, int kickType) throws RemoteException {
                call(TRANSACTION_logout, userInfo, kickType);
            }

            @Override
            public void update(UserInfo userInfo) throws RemoteException {
                call(TRANSACTION_update, userInfo, null);
            }

            /**
             * extra is boxed so that null can mean no argument: login and update pass null and
             * write nothing after the user, while logout's kick type follows it, matching the
             * single readInt in onTransact's logout branch.
             */
            private void call(int code, UserInfo userInfo, Integer extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeUser(data, userInfo);
                    if (extra != null) {
                        data.writeInt(extra);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
