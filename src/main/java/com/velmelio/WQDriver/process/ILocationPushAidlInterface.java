/*
 * Defines the binder contract between the main process and the monitor service, with three calls:
 * register a callback, unregister it, and stop the periodic check. Stub is the receiving side; its
 * constructor attaches the descriptor so asInterface can hand back the same object within one
 * process, and onTransact unpacks each transaction code and dispatches to the abstract methods.
 * Proxy is the sending side; it writes the interface token, adds the callback binder for register
 * and unregister, makes a blocking transaction and rethrows any exception the remote side
 * reported. Both sides read the same descriptor and codes, so they stay in step.
 */
package com.velmelio.WQDriver.process;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.velmelio.WQDriver.ui.activity.IMainAidlInterface;

/**
 * 远程监控服务接口（按 aidl 生成代码的结构手写）
 */
public interface ILocationPushAidlInterface extends IInterface {

    void register(IMainAidlInterface cb) throws RemoteException;

    void unregister(IMainAidlInterface cb) throws RemoteException;

    void stop() throws RemoteException;

    abstract class Stub extends Binder implements ILocationPushAidlInterface {
        private static final String DESCRIPTOR = "com.velmelio.WQDriver.process.ILocationPushAidlInterface";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in the order register, unregister, stop;
         * Proxy sends and onTransact matches these same constants.
         */
        static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregister = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder; within the same process queryLocalInterface finds the
         * Stub attached in the constructor, so calls go straight to it with no parceling;
         * otherwise the binder is wrapped in a Proxy.
         */
        public static ILocationPushAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILocationPushAidlInterface) {
                return (ILocationPushAidlInterface) local;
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
                // Answers the framework's descriptor query without an interface token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_register:
                    // Each call first checks the token Proxy wrote, so a parcel meant for another
                    // interface fails here instead of being misread.
                    data.enforceInterface(DESCRIPTOR);
                    // The binder read back becomes a callback through IMainAidlInterface.Stub; a
                    // null binder from Proxy becomes a null callback.
                    register(IMainAidlInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregister:
                    data.enforceInterface(DESCRIPTOR);
                    unregister(IMainAidlInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stop:
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILocationPushAidlInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Shared send path for all three calls; stop passes no binder, so its parcel holds
             * only the token, which is exactly what the stop case in onTransact reads.
             */
            private void call(int code, IMainAidlInterface cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code != TRANSACTION_stop) {
                        data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    }
                    // Flags 0 makes the call synchronous: it waits for the service, and
                    // readException rethrows any exception written into the reply.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both pooled parcels go back in finally, even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void register(IMainAidlInterface cb) throws RemoteException {
                call(TRANSACTION_register, cb);
            }

            @Override
            public void unregister(IMainAidlInterface cb) throws RemoteException {
                call(TRANSACTION_unregister, cb);
            }

            @Override
            public void stop() throws RemoteException {
                call(TRANSACTION_stop, null);
            }
        }
    }
}
