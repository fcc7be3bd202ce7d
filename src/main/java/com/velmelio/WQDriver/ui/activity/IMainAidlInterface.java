/*
 * Binder contract with a single call, startUpload, which the monitor service uses to reach the
 * main process. Stub receives transactions and dispatches to startUpload; Proxy sends them
 * carrying only the interface token, as a blocking call that rethrows remote exceptions.
 * asInterface returns the local Stub within one process, a Proxy across processes, and null for a
 * null binder.
 */
package com.velmelio.WQDriver.ui.activity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 主进程回调接口（按 aidl 生成代码的结构手写）：远程监控服务通过它要求主进程恢复上传
 */
public interface IMainAidlInterface extends IInterface {

    void startUpload() throws RemoteException;

    abstract class Stub extends Binder implements IMainAidlInterface {
        private static final String DESCRIPTOR = "com.velmelio.WQDriver.ui.activity.IMainAidlInterface";
        /**
         * The only call code; Proxy sends and onTransact matches this same constant.
         */
        static final int TRANSACTION_startUpload = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMainAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMainAidlInterface) {
                return (IMainAidlInterface) local;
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
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_startUpload:
                    // Checks the token so a parcel meant for another interface is rejected before
                    // startUpload runs.
                    data.enforceInterface(DESCRIPTOR);
                    startUpload();
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMainAidlInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void startUpload() throws RemoteException {
                // Pooled parcels; the finally block recycles both even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the caller wait until startUpload has returned in the main
                    // process.
                    remote.transact(TRANSACTION_startUpload, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
