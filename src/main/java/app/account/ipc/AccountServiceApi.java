/*
 * Binder plumbing for the account service calls, in the same Stub/Proxy form as
 * AccountObserverApi. A Proxy in a client process writes the interface token and then the
 * arguments, and sends one synchronous transaction. The Stub in the service process checks the
 * token, decodes the arguments in the same order and calls the matching abstract method, which
 * AccountService implements. Observer and main-process arguments cross as binders and are turned
 * back into callable objects by the other interfaces' asInterface. UserInfo arguments reuse
 * AccountObserverApi.Stub's readUser and writeUser.
 */
package app.account.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralvonia.core.account.entity.UserInfo;

/**
 * Binder interface (AIDL form) of the account service that keeps the signed-in user in step
 * across processes: a process reports a login, a profile change or a logout, and the service
 * passes it on to every registered observer.
 */
public interface AccountServiceApi extends IInterface {

    void registerObserver(AccountObserverApi observer) throws RemoteException;

    void setMainProcess(MainProcessApi mainProcess) throws RemoteException;

    void notifyLogin(UserInfo info) throws RemoteException;

    void notifyStatus(UserInfo info, int code) throws RemoteException;

    void notifyUserInfo(UserInfo info) throws RemoteException;

    void wakeMainProcess() throws RemoteException;

    abstract class Stub extends Binder implements AccountServiceApi {
        // Same descriptor and codes as com.ralvonia.core.account.service.IAccountService (addObserver,
        // registerMainProcess, login, logout, startLogin, updateUserInfo): one binder serves both
        // account stacks.
        static final String DESCRIPTOR = "com.ralvonia.core.account.service.IAccountService";
        /**
         * The six codes run consecutively from FIRST_CALL_TRANSACTION, and the range test in
         * onTransact depends on that. A new code outside registerObserver..notifyUserInfo would go
         * to Binder unhandled.
         */
        static final int TRANSACTION_registerObserver = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setMainProcess = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_notifyLogin = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_notifyStatus = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_wakeMainProcess = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_notifyUserInfo = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AccountServiceApi asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AccountServiceApi) return (AccountServiceApi) iin;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside the range go to Binder's default handling before the token is checked.
            // The system's interface-query transaction is one of them.
            if (code < TRANSACTION_registerObserver || code > TRANSACTION_notifyUserInfo) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_registerObserver:
                    // readStrongBinder yields the observer's binder. asInterface gives back a
                    // Proxy when it comes from another process, or the local object itself, and
                    // null stays null.
                    registerObserver(AccountObserverApi.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_setMainProcess:
                    setMainProcess(MainProcessApi.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_notifyLogin:
                    notifyLogin(AccountObserverApi.Stub.readUser(data));
                    break;
                case TRANSACTION_notifyStatus:
                    UserInfo info = AccountObserverApi.Stub.readUser(data);
                    // The user is read before the code, matching the write order in
                    // Proxy.notifyStatus.
                    notifyStatus(info, data.readInt());
                    break;
                case TRANSACTION_wakeMainProcess:
                    wakeMainProcess();
                    break;
                // After the range test, only TRANSACTION_notifyUserInfo can reach this branch, so
                // it is handled as that call.
                default:
                    notifyUserInfo(AccountObserverApi.Stub.readUser(data));
                    break;
            }
            // This is reached only when the handler returns normally. Proxy.send's readException
            // then finds no exception.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements AccountServiceApi {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Each call starts its data Parcel here, so the interface token is always first, as
             * enforceInterface expects.
             */
            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * send takes ownership of data and recycles it along with the reply, even when
             * transact throws, so callers must not touch data afterwards.
             */
            private void send(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerObserver(AccountObserverApi observer) throws RemoteException {
                Parcel data = start();
                // A null observer is sent as a null binder, which the Stub turns back into null.
                data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                send(TRANSACTION_registerObserver, data);
            }

            @Override
            public void setMainProcess(MainProcessApi mainProcess) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(mainProcess != null ? mainProcess.asBinder() : null);
                send(TRANSACTION_setMainProcess, data);
            }

            @Override
            public void notifyLogin(UserInfo info) throws RemoteException {
                Parcel data = start();
                AccountObserverApi.Stub.writeUser(data, info);
                send(TRANSACTION_notifyLogin, data);
            }

            @Override
            public void notifyStatus(UserInfo info, int code) throws RemoteException {
                Parcel data = start();
                AccountObserverApi.Stub.writeUser(data, info);
                data.writeInt(code);
                send(TRANSACTION_notifyStatus, data);
            }

            @Override
            public void notifyUserInfo(UserInfo info) throws RemoteException {
                Parcel data = start();
                AccountObserverApi.Stub.writeUser(data, info);
                send(TRANSACTION_notifyUserInfo, data);
            }

            @Override
            public void wakeMainProcess() throws RemoteException {
                // No arguments follow the token for this call.
                send(TRANSACTION_wakeMainProcess, start());
            }
        }
    }
}
