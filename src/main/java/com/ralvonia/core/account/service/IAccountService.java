/*
 * Carries the account service calls across Binder: Stub.onTransact on the service side unpacks
 * each call and runs the implementation, while Proxy on the caller side packs the same arguments,
 * sends them synchronously and rethrows any exception the service reported. asInterface chooses
 * between the two, so callers in the service's own process get the object directly and skip
 * marshalling. UserInfo values travel with IObserver.Stub's null-marker helpers, so the two files
 * must keep that format in step.
 */
package com.ralvonia.core.account.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralvonia.core.account.entity.UserInfo;

/**
 * AIDL interface (written out by hand) of the account service bound from every process: it
 * keeps the signed-in user and relays login, logout and updates to the registered observers, and
 * login requests to the main process.
 */
public interface IAccountService extends IInterface {

    void addObserver(IObserver observer) throws RemoteException;

    void registerMainProcess(IMainProcess mainProcess) throws RemoteException;

    void login(UserInfo userInfo) throws RemoteException;

    void logout(UserInfo userInfo, int kickType) throws RemoteException;

    void startLogin() throws RemoteException;

    void updateUserInfo(UserInfo userInfo) throws RemoteException;

    abstract class Stub extends Binder implements IAccountService {
        public static final String DESCRIPTOR = "com.ralvonia.core.account.service.IAccountService";
        /**
         * Codes are positional from FIRST_CALL_TRANSACTION and shared by Stub and Proxy, so
         * reordering them changes which method a given code reaches.
         */
        static final int TRANSACTION_addObserver = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerMainProcess = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_login = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_logout = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_startLogin = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_updateUserInfo = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; queryLocalInterface finds the Stub only in its own process,
         * where attachInterface registered it, and otherwise calls go through a Proxy.
         */
        public static IAccountService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAccountService) {
                return (IAccountService) local;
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
                case TRANSACTION_addObserver:
                    // enforceInterface checks the token Proxy.start wrote, so a parcel meant for
                    // another interface fails here instead of being misread.
                    data.enforceInterface(DESCRIPTOR);
                    addObserver(IObserver.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_registerMainProcess:
                    data.enforceInterface(DESCRIPTOR);
                    registerMainProcess(IMainProcess.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_login:
                    data.enforceInterface(DESCRIPTOR);
                    login(IObserver.Stub.readUser(data));
                    break;
                case TRANSACTION_logout:
                    data.enforceInterface(DESCRIPTOR);
                    // The user is read before the kick type because Proxy.logout writes them in
                    // that order; swapping either side would read UserInfo bytes as the int.
                    UserInfo user = IObserver.Stub.readUser(data);
                    logout(user, data.readInt());
                    break;
                case TRANSACTION_startLogin:
                    data.enforceInterface(DESCRIPTOR);
                    startLogin();
                    break;
                case TRANSACTION_updateUserInfo:
                    data.enforceInterface(DESCRIPTOR);
                    updateUserInfo(IObserver.Stub.readUser(data));
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // Each handled call answers with an empty no-exception reply, which Proxy.finish
            // reads; an exception thrown by an implementation leaves this line unreached.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IAccountService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void addObserver(IObserver observer) throws RemoteException {
                Parcel data = start();
                // A null observer is sent as a null binder, which asInterface on the service side
                // turns back into null.
                data.writeStrongBinder(observer == null ? null : observer.asBinder());
                finish(TRANSACTION_addObserver, data);
            }

            @Override
            public void registerMainProcess(IMainProcess mainProcess) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(mainProcess == null ? null : mainProcess.asBinder());
                finish(TRANSACTION_registerMainProcess, data);
            }

            @Override
            public void login(UserInfo userInfo) throws RemoteException {
                Parcel data = start();
                IObserver.Stub.writeUser(data, userInfo);
                finish(TRANSACTION_login, data);
            }

            @Override
            public void logout(UserInfo userInfo, int kickType) throws RemoteException {
                Parcel data = start();
                IObserver.Stub.writeUser(data, userInfo);
                data.writeInt(kickType);
                finish(TRANSACTION_logout, data);
            }

            @Override
            public void startLogin() throws RemoteException {
                finish(TRANSACTION_startLogin, start());
            }

            @Override
            public void updateUserInfo(UserInfo userInfo) throws RemoteException {
                Parcel data = start();
                IObserver.Stub.writeUser(data, userInfo);
                finish(TRANSACTION_updateUserInfo, data);
            }

            /**
             * Every request starts with the interface token that onTransact's enforceInterface
             * checks.
             */
            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Flag 0 makes transact block until the service returns; readException rethrows an
             * exception recorded in the reply, and both parcels go back to the pool even when
             * transact or readException throws, so callers must not reuse data afterwards.
             */
            private void finish(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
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
